package com.solvovio.client.module.teacher.lesson;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.classroom.teacher.ChooseTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 79: a teacher copies a class, picks level, address and a time slot, and publishes it as a new class. */
public class EditClassTest extends AppTestCase {

    @Test
    public void aCopiedClassIsPublishedWithItsNewLevelAddressAndTime() throws Exception {
        login();
        BigClassEditActivity activity = Robolectric.buildActivity(BigClassEditActivity.class,
                BigClassEditActivity.createIntent(RuntimeEnvironment.getApplication(), 2, 18500, true)).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.et_title)).setText("少儿钢琴进阶小班课");

        activity.findViewById(R.id.tv_level).performClick();
        idle();
        ViewGroup levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.content_view);
        levels.getChildAt(1).performClick();
        Thread.sleep(650);
        activity.findViewById(R.id.tv_address).performClick();
        idle();
        tapConfirm();
        Thread.sleep(650);
        activity.findViewById(R.id.tv_time).performClick();
        idle();

        Intent chooseTime = shadowOf(activity).getNextStartedActivity();
        ChooseTimeActivity times = Robolectric.buildActivity(ChooseTimeActivity.class, chooseTime).setup().get();
        times.findViewById(R.id.btn_single).performClick();
        idle();
        tapConfirm();
        idle();
        Thread.sleep(650);
        times.findViewById(R.id.btn_right).performClick();
        shadowOf(activity).receiveResult(chooseTime, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        idle();
        Thread.sleep(650);
        activity.findViewById(R.id.btn_submit).performClick();
        idle();

        assertTrue(activity.isFinishing());
        JsonArray rows = backend.table("teacher_classes");
        JsonObject posted = new JsonParser().parse(rows.get(rows.size() - 1).getAsJsonObject().get("param").getAsString()).getAsJsonObject();
        assertEquals("少儿钢琴进阶小班课", posted.get("title").getAsString());
        assertEquals("18522", posted.get("level").getAsString());
        assertEquals("18531", posted.get("city").getAsString());
        assertEquals(1, posted.getAsJsonArray("time").size());
        assertEquals("18510", posted.get("category_id").getAsString());
    }

    private static void tapConfirm() {
        Dialog picker = ShadowDialog.getLatestDialog();
        for (android.view.View view : picker.getWindow().getDecorView().getTouchables()) {
            if (view instanceof android.widget.TextView && "确定".contentEquals(((android.widget.TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no confirm button");
    }
}
