package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 65: the owner edits the circle's announcement and bans the whole circle; the next reads show both. */
public class CircleManageTest extends AppTestCase {

    @Test
    public void ownerEditsAnnouncementAndBansCircle() {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleManageActivity manage = Robolectric.buildActivity(CircleManageActivity.class,
                CircleManageActivity.createIntent(host, "18000", 1)).setup().get();
        idle();
        assertTrue(texts(manage.getWindow().getDecorView()).contains("当前身份：圈主"));

        manage.findViewById(R.id.tv_announce).performClick();
        Intent announceIntent = shadowOf(manage).getNextStartedActivity();
        AnnounceActivity announce = Robolectric.buildActivity(AnnounceActivity.class, announceIntent).setup().get();
        idle();
        EditText input = announce.findViewById(R.id.et_input);
        assertEquals("本周六下午三点线上回课", input.getText().toString());
        input.setText("下周起改为周日上午回课");
        announce.findViewById(R.id.bt_confirm).performClick();
        idle();
        assertTrue(announce.isFinishing());
        AnnounceActivity again = Robolectric.buildActivity(AnnounceActivity.class, announceIntent).setup().get();
        idle();
        assertEquals("下周起改为周日上午回课", ((EditText) again.findViewById(R.id.et_input)).getText().toString());

        manage.findViewById(R.id.tv_ban).performClick();
        Intent banIntent = shadowOf(manage).getNextStartedActivity();
        CircleBanActivity ban = Robolectric.buildActivity(CircleBanActivity.class, banIntent).setup().get();
        idle();
        assertTrue(texts(ban.getWindow().getDecorView()).contains("禁言剩余3天"));
        ban.sb_ban.toggle(false);
        idle();
        CircleBanActivity banAgain = Robolectric.buildActivity(CircleBanActivity.class, banIntent).setup().get();
        idle();
        assertTrue(banAgain.sb_ban.isChecked());
    }
}
