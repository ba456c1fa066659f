/*
 * Drives the ask-a-teacher flow through Robolectric. After login, the home screen's "提问" entry
 * starts AskActivity, and the test fills in a title, attaches a photo file and submits. It then
 * checks that the home's third page lists the new question next to a seeded question and its
 * answer. Finally it taps the picture in the last row and reads back the image URL handed to
 * PhotoViewActivityNew, so the uploaded bytes must survive the round trip. The steps must run in
 * order, because each activity is built from the intent its predecessor recorded.
 */
package com.solvovio.client.module.college_fx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.common.PhotoViewActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: ask the teacher from a today course with a photo, then read the question, its photo and the teachers' answers in the question tab. */
public class AskTeacherTest extends AppTestCase {

    @Test
    public void theAskedQuestionAndTheAnswersShowInTheQuestionTab() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Taps.tapShown(Taps.find(Taps.laidOut(home), "提问"));
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, Taps.started(home, AskActivity.class)).setup().get();
        ((EditText) ask.findViewById(R.id.et_title)).setText("音阶换指时总是断开怎么办？");
        File photo = new File(ask.getCacheDir(), "hand.jpg");
        // The bytes are kept so the photo served back at the end can be compared with them
        // exactly; ISO-8859-1 turns each char below 256 into one byte.
        byte[] bytes = "\u00ff\u00d8 hand position photo".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(photo.toPath(), bytes);
        Taps.tap(Taps.laidOut(ask), "添加图片");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(ask).getNextStartedActivity();
        // Delivers the file URI as the result of the picker intent, as if the user had chosen this
        // photo.
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo is handled asynchronously, so this idles until photoView1 gets a tag or ten
        // seconds (10_000_000_000 ns) pass, then goes on either way.
        for (long end = System.nanoTime() + 10_000_000_000L; ask.photoView1.getTag() == null && System.nanoTime() < end; ) {
            idle();
        }
        // Idles and sleeps past the tap debounce; without this the submit click could be ignored.
        Taps.waitForNextTap();
        ask.findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(ask.isFinishing());

        home.viewpager.setCurrentItem(2);
        idle();
        List<String> shown = texts(Taps.laidOut(home));
        assertTrue(shown.toString(), shown.contains("音阶换指时总是断开怎么办？"));
        assertTrue(shown.contains("音阶练习时手腕总是僵硬怎么办？"));
        assertTrue(shown.contains("先放慢速度，保持手腕放松，每天练习十分钟。"));

        HomeQuestionFragment questions = (HomeQuestionFragment) home.fragments.get(2);
        // The last adapter position is where the test expects the newly asked question with its
        // picture row.
        ViewGroup pictures = questions.recyclerView.findViewHolderForAdapterPosition(questions.questions.size() - 1)
                .itemView.findViewById(R.id.ll_title_pic);
        pictures.getChildAt(0).performClick();
        String shownPhoto = Taps.started(home, PhotoViewActivityNew.class).getStringArrayExtra("images")[0];
        try (InputStream in = new URL(shownPhoto).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
