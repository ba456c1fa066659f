/*
 * Drives the teacher's class editing under Robolectric, building each next screen from the Intent
 * the previous one recorded and handing activity results back by hand. After each submit it reads
 * the backend's teacher_classes rows to check what was stored. One test publishes a copied class
 * with new level, address and time, then edits another class and checks that no row was added.
 * Another fills a recorded class's lessons and sends it for review while collecting stray RxJava
 * errors. A third deletes a class. tapConfirm presses the 确定 button of the latest picker dialog.
 */
package com.solvovio.client.module.teacher.lesson;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.classroom.PlayClassActivityNew;
import com.solvovio.client.module.classroom.teacher.ChooseTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 79: a teacher publishes a copied class with a new level, address and time, and edits a class of theirs in place; fills a recorded class's lessons (a lesson video that can't be read shows no picture) and sends it for review; deletes a class. */
public class EditClassTest extends AppTestCase {

    @Test
    public void aCopiedClassIsPublishedWithItsNewLevelAddressAndTime() throws Exception {
        login();
        BigClassEditActivity activity = Robolectric.buildActivity(BigClassEditActivity.class,
                BigClassEditActivity.createIntent(RuntimeEnvironment.getApplication(), 2, 18500, true)).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.et_title)).setText("少儿钢琴进阶小班课");

        // The level picker is a popup; its third child is picked, which the posted row must carry
        // as level 18523 named 高级.
        activity.findViewById(R.id.tv_level).performClick();
        idle();
        ViewGroup levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.content_view);
        levels.getChildAt(2).performClick();
        Thread.sleep(650);
        activity.findViewById(R.id.tv_address).performClick();
        idle();
        // The address picker's positions are set directly to 1, 0, 0, 0 and confirmed through the
        // dialog; the posted row must then name 上海市 徐汇区 with city 18534.
        activity.addressPicker.setSelectOptions(1, 0, 0, 0);
        tapConfirm();
        Thread.sleep(650);
        Taps.tapShown(Taps.laidOut(activity).findViewById(R.id.tv_time));
        idle();

        // The time chooser is built from the Intent the edit screen recorded; one single session
        // is added and confirmed, and btn_right sets the chooser's result.
        Intent chooseTime = shadowOf(activity).getNextStartedActivity();
        ChooseTimeActivity times = Robolectric.buildActivity(ChooseTimeActivity.class, chooseTime).setup().get();
        times.findViewById(R.id.btn_single).performClick();
        idle();
        tapConfirm();
        idle();
        Thread.sleep(650);
        times.findViewById(R.id.btn_right).performClick();
        // Robolectric does not carry a result between separately built activities, so the
        // chooser's result Intent is handed back to the edit screen with RESULT_OK by hand.
        shadowOf(activity).receiveResult(chooseTime, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        idle();
        Thread.sleep(650);
        Taps.tapShown(activity.findViewById(R.id.btn_submit));
        idle();

        assertTrue(activity.isFinishing());
        JsonArray rows = backend.table("teacher_classes");
        // Rows are appended, so the last row is the class just published.
        JsonObject posted = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("少儿钢琴进阶小班课", posted.get("title").getAsString());
        assertEquals("18523", posted.get("level").getAsString());
        assertEquals("18534", posted.get("city").getAsString());
        assertEquals("高级 上海市 徐汇区", posted.get("level_name").getAsString() + " " + posted.get("province_name").getAsString()
                + " " + posted.get("city_name").getAsString());
        // One entry, from the single session picked in the time chooser.
        assertEquals(1, posted.getAsJsonArray("time").size());
        assertEquals("18510", posted.get("category_id").getAsString());

        // The row count is kept to prove that editing class 18501 below changes its row in place
        // instead of adding one.
        int count = rows.size();
        PlayClassActivityNew page = Robolectric.buildActivity(PlayClassActivityNew.class,
                PlayClassActivityNew.newTeacherIntent(RuntimeEnvironment.getApplication(), "18501")).setup().get();
        idle();
        Taps.tap(page.findViewById(R.id.ll_footer_btn), "编辑");
        BigClassEditActivity edit = Robolectric.buildActivity(BigClassEditActivity.class, Taps.started(page, BigClassEditActivity.class)).setup().get();
        idle();
        ((EditText) edit.findViewById(R.id.et_title)).setText("声乐基础线上课（修订版）");
        edit.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(count, rows.size());
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("id").getAsInt() == 18501) {
                assertEquals("声乐基础线上课（修订版）", row.getAsJsonObject().get("title").getAsString());
            }
        }
    }

    /**
     * Copies a recorded class, adds a video to one lesson, deletes another and sends the class for
     * review.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aCopiedRecordedClassGetsItsLessonVideosAndIsSentForReview() {
        login();
        // Registers a 16 by 9 frame at 1,000,000 microseconds, one second, for the new lesson
        // video only, so that URL yields a picture.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(backend.url() + "files/lesson_new.mp4", new HashMap<>()),
                1000000, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that cannot be delivered are collected instead of thrown; the handler is
        // reset to null before the check so later tests get the default again.
        RxJavaPlugins.setErrorHandler(crashes::add);
        BigClassEditActivity edit = Robolectric.buildActivity(BigClassEditActivity.class,
                BigClassEditActivity.createIntent(RuntimeEnvironment.getApplication(), 15, 18502, true)).setup().get();
        idle();
        ((EditText) edit.findViewById(R.id.et_title)).setText("钢琴演奏录播进阶课");
        // Submitting the recorded class stores it as a new row and starts
        // RecordingVideoEditActivity, which is built from the recorded Intent.
        edit.findViewById(R.id.btn_submit).performClick();
        idle();
        RecordingVideoEditActivity videos = Robolectric.buildActivity(RecordingVideoEditActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        idle();
        JsonArray rows = backend.table("teacher_classes");
        JsonObject made = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("钢琴演奏录播进阶课", made.get("title").getAsString());

        RecyclerView lessons = videos.findViewById(R.id.recyclerView);
        lessons.getChildAt(1).findViewById(R.id.iv_add_video).performClick();
        // Answers the video picker of the second lesson row with a url, the title 双手练习 and a
        // timelength of 240.
        shadowOf(videos).receiveResult(shadowOf(videos).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("url", backend.url() + "files/lesson_new.mp4").putExtra("title", "双手练习").putExtra("timelength", 240));
        idle();
        // After the first lesson row is deleted, only the added video is left in the row's time
        // list.
        lessons.getChildAt(0).findViewById(R.id.btn_del).performClick();
        idle();
        assertEquals(1, made.getAsJsonArray("time").size());
        assertEquals("双手练习", made.getAsJsonArray("time").get(0).getAsJsonObject().get("title").getAsString());
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());

        // Sending for review must finish the screen, mark the row 审核中 and keep the one lesson.
        videos.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(videos.isFinishing());
        assertEquals("审核中", made.get("verify_status").getAsString());
        assertEquals(1, made.getAsJsonArray("time").size());
    }

    @Test
    public void aTeacherDeletesAClass() {
        login();
        PlayClassActivityNew page = Robolectric.buildActivity(PlayClassActivityNew.class,
                PlayClassActivityNew.newTeacherIntent(RuntimeEnvironment.getApplication(), "18501")).setup().get();
        idle();
        ((ViewGroup) page.findViewById(R.id.ll_footer_btn)).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_call).performClick();
        idle();
        assertTrue(page.isFinishing());
        for (JsonElement row : backend.table("teacher_classes")) {
            assertNotEquals(18501, row.getAsJsonObject().get("id").getAsInt());
        }
    }

    /**
     * Clicks the first touchable of the latest dialog whose text reads 确定; contentEquals compares
     * any CharSequence, and a dialog without such a button fails the test.
     */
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
