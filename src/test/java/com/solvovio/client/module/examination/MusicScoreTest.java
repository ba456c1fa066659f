package com.solvovio.client.module.examination;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.solvovio.client.ListItems.itemWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: unpaid sheet-music audio stops after the 30 s audition, and buying leads to an unpaid order. */
public class MusicScoreTest extends AppTestCase {

    @Test
    public void unpaidAudioStopsAfterTheAuditionAndBuyingOpensPayment() {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        DataListActivity files = Robolectric.buildActivity(DataListActivity.class,
                DataListActivity.newIntent(RuntimeEnvironment.getApplication(), "钢琴一级曲目", "钢琴")).setup().get();
        idle();
        itemWithText((RecyclerView) files.findViewById(R.id.recyclerView), "小步舞曲.mp3").performClick();
        Intent next = shadowOf(files).getNextStartedActivity();
        assertEquals(MusicScoreActivity.class.getName(), next.getComponent().getClassName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.getStringExtra("musicUrl")), new ShadowMediaPlayer.MediaInfo(180000, 0));

        MusicScoreActivity score = Robolectric.buildActivity(MusicScoreActivity.class, next).setup().get();
        idle();
        Button buy = score.findViewById(R.id.btn_buy);
        assertEquals("购买3.00元", buy.getText().toString());
        score.findViewById(R.id.btn_play).performClick();
        idle();
        assertTrue(score.findViewById(R.id.btn_play).isSelected());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(score.findViewById(R.id.btn_play).isSelected());

        buy.performClick();
        idle();
        Intent pay = shadowOf(score).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        JsonObject order = backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
        assertEquals(pay.getStringExtra("order_num"), order.get("order_num").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
    }
}
