/*
 * Runs a lesson call from the student side. The test initialises the IM helper, has the call
 * manager receive a video call whose JSON names lesson 12021, and expects the app to start
 * StudentCallActivity. Answering shows the video view and logs answer_start. Ending the call swaps
 * the buttons for 评价 (rate), which opens EvaluateActivity, and the submitted star count lands in
 * the backend's comments table.
 */
package com.solvovio.client.module.living;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.hyphenate.chat.EMClient;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.im.ImHelper;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.mine.evaluate.EvaluateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: a teacher's video call reaches the student, who answers; after the lesson the rating screen opens with its tags, and the rating given is kept. */
public class VideoLessonCallTest extends AppTestCase {

    @Test
    public void anAnsweredLessonCallEndsInTheRating() throws Exception {
        login();
        // Every media source reports a duration of 30000 ms, so data sources the call screens set
        // on a MediaPlayer have media info to play with.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // init2 runs with new-thread work moved onto the trampoline, so that work finishes on this
        // thread before the call arrives. The finally restores the default handler even if init2
        // throws.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ImHelper.getInstance().init2(app);
        } finally {
            RxJavaPlugins.setNewThreadSchedulerHandler(null);
        }
        assertTrue(EMClient.getInstance().callManager().receiveCall("teacher_12001", "video", "{\"lesson_id\":\"12021\",\"user_id\":\"12001\"}"));
        idle();
        // The call screen is started from the application, so it is read from the application's
        // started activities.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(StudentCallActivity.class.getName(), call.getComponent().getClassName());

        StudentCallActivity activity = Robolectric.buildActivity(StudentCallActivity.class, call).setup().get();
        idle();
        assertEquals("周明远老师", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        View screen = Taps.laidOut(activity);
        // Before answering, 接听 (answer) and 挂断 (hang up) show and 评价 does not.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("接听", "挂断")) && !texts(screen).contains("评价"));
        assertTrue(Taps.find(screen, "接听").getHeight() > 0);
        Taps.tap(screen, "接听");
        idle();
        // Once answered, the video layout is shown and 接听 disappears, and the backend's first call
        // event must be answer_start.
        assertTrue(activity.findViewById(R.id.rl_video_call).isShown());
        assertFalse(texts(screen).toString(), texts(screen).contains("接听"));
        assertEquals("answer_start", backend.table("call_events").get(0).getAsJsonObject().get("event").getAsString());

        // endCall ends the call from the manager's side. The screen is laid out again because the
        // buttons change visibility.
        EMClient.getInstance().callManager().endCall();
        idle();
        Taps.laidOut(activity);
        // screen was captured before the call ended and still holds the views, so it reflects the
        // new buttons.
        assertTrue(texts(screen).toString(), texts(screen).contains("评价") && !texts(screen).contains("接听") && !texts(screen).contains("挂断"));
        assertTrue(Taps.find(screen, "评价").getHeight() > 0);
        Taps.tap(screen, "评价");
        Intent rating = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), rating.getComponent().getClassName());
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, rating).setup().get();
        idle();
        // The rating screen must show the tags 讲解清晰 and 收获很大 before anything is filled in.
        assertTrue(texts(evaluate.getWindow().getDecorView()).containsAll(Arrays.asList("讲解清晰", "收获很大")));
        ((android.widget.RatingBar) evaluate.findViewById(R.id.rb_star)).setProgress(4);
        ((android.widget.EditText) evaluate.findViewById(R.id.et_content)).setText("讲解清楚，纠正了指法");
        evaluate.findViewById(R.id.btn_submit).performClick();
        idle();
        com.google.gson.JsonArray comments = backend.table("comments");
        // setProgress(4) on the rating bar is read back as the star value "4" in the newest
        // comments row.
        assertEquals("4", comments.get(comments.size() - 1).getAsJsonObject().get("star").getAsString());
    }
}
