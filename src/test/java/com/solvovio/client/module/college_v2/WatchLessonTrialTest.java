package com.solvovio.client.module.college_v2;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: an unpaid lesson with no free time is not played, a trial lesson stops at its free time; both lead to the course's order. */
public class WatchLessonTrialTest extends AppTestCase {

    @Test
    public void anUnpaidLessonOffersThePurchase() {
        login();
        PartDetailActivity activity = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12011")).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.college_20), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        dialog.findViewById(R.id.tv_item_2).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("course-12001", next.getStringExtra("pay_order"));
    }

    @Test
    public void aTrialLessonStopsAtItsFreeTimeAndOffersThePurchase() {
        login();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/schedule_12012.mp4"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<PartDetailActivity> controller = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12012")).setup();
        PartDetailActivity activity = controller.get();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2).performClick(); // play on mobile data
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(40));
        Dialog trial = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.class_20), ((TextView) trial.findViewById(R.id.tv_info)).getText().toString());

        trial.findViewById(R.id.btn_call).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
        idle();
        assertTrue(backend.table("course_records").get(0).getAsJsonObject().get("data").getAsString().contains("\"c_id\":12001"));
    }
}
