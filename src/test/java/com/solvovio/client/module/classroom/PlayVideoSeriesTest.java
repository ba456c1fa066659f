package com.solvovio.client.module.classroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.ListItems.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: an episode without free time offers buying or VIP instead of playing or downloading; buying ends in an unpaid order. */
public class PlayVideoSeriesTest extends AppTestCase {

    @Test
    public void anEpisodeWithoutFreeTimeOffersBuyingAndTheOrderStaysUnpaid() {
        login();
        PlayVideoActivityNew video = Robolectric.buildActivity(PlayVideoActivityNew.class,
                PlayVideoActivityNew.newIntent(RuntimeEnvironment.getApplication(), "14701", backend.url() + "files/video_14701.png")).setup().get();
        idle();
        assertEquals("钢琴启蒙动画 第一季", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(video.findViewById(R.id.rcy_comment)).contains("孩子每天都要看"));

        video.findViewById(R.id.btn_download).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开通会员免费下载"));
        ShadowDialog.getLatestDialog().dismiss();

        video.findViewById(R.id.btn_play).performClick();
        idle();
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(choices).contains("开通会员免费看"));
        viewWithText(choices, "购买全集 ¥30.00").performClick();
        idle();

        Intent pay = shadowOf(video).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        JsonObject order = backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
        assertEquals("14701", order.get("goods_id").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
    }
}
