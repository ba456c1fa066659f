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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: an unpaid lesson with no free time is not played; its dialog leads to the course's order. */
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
}
