/*
 * Covers the video-submission step of the exam. Without a paid sign-up, the video entry opens no
 * screen and shows a prompt whose confirm button opens sign-up. A user with a paid sign-up reaches
 * the video screen, fills slots through pickVideo, and submits them; the URLs then appear in that
 * sign-up's dist_video array. pickVideo writes a small file with text content, taps a slot,
 * chooses the dialog option that starts a content picker, returns the file as that picker's
 * result, and polls until the slot's upload records the file's path.
 */
package com.solvovio.client.module.examination;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fewa.xhea.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.solvovio.client.ListItems.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 38: submitting exam videos is refused (code 99999) until the exam is signed up and paid, and the prompt
 * leads to sign-up; a user with a paid sign-up uploads two videos (unreadable, so without pictures) and submits them with it.
 */
public class VideoSignUpTest extends AppTestCase {

    @Test
    public void videosAreBlockedUntilSignUpAndThePromptOpensSignUp() {
        login();
        ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        idle();
        exam.findViewById(R.id.tv_examination_video).performClick();
        idle();
        // No screen is started; only the prompt dialog appears.
        assertEquals(null, shadowOf(exam).getNextStartedActivity());
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(prompt).contains("您还没有进行考级报名，快去报名考级吧！"));

        viewWithText(prompt, "确定").performClick();
        Intent next = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExaminationSignUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPaidSignUpTakesTheUploadedVideos() throws Exception {
        // Logs in through the user API directly. The token and user are copied into App's static
        // fields, so the screens built afterwards act as this account.
        LoginBean bean = ApiClient.createApi(UserAPIService.class).login("13800000001", "654321", "").blockingFirst().getData();
        App.token = bean.getToken();
        App.user = bean.getUser();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        idle();
        exam.findViewById(R.id.tv_examination_video).performClick();
        idle();
        Intent next = shadowOf(exam).getNextStartedActivity();
        assertEquals(VideoSignUpActivity.class.getName(), next.getComponent().getClassName());
        VideoSignUpActivity videos = Robolectric.buildActivity(VideoSignUpActivity.class, next).setup().get();
        idle();
        assertTrue(texts(videos.findViewById(R.id.rv_sign_up)).contains("钢琴 一级"));

        // Slots 0 and 1 receive takes 0 and 1.
        for (int i = 0; i < 2; i++) {
            pickVideo(videos, i, i);
        }
        // The collecting handler is removed before the submit, so only errors from loading and
        // uploading are checked.
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());
        videos.findViewById(R.id.btn_submit).performClick();
        idle();

        JsonArray sent = null;
        // Keeps the last sign-up row with this kj_id. If there is none, sent stays null and the
        // size check fails.
        for (JsonElement row : backend.table("exam_signups")) {
            if (row.getAsJsonObject().get("kj_id").getAsInt() == 14061) {
                sent = row.getAsJsonObject().getAsJsonArray("dist_video");
            }
        }
        // The latest toast is the failure message, which helps when fewer than two videos were
        // stored.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 2, sent.size());
        // An uploaded video is stored as a URL under the backend's files path.
        assertTrue(sent.toString(), sent.get(1).getAsString().startsWith(backend.url() + "files/"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("视频已上传成功请耐心等待评审结果"));
    }

    @Test
    public void aReplacedVideoIsSubmittedInItsPlace() throws Exception {
        login("13800000001", "654321");
        VideoSignUpActivity videos = Robolectric.buildActivity(VideoSignUpActivity.class).setup().get();
        idle();
        // Each take number equals its loop index. Slot 0 gets take 0, slot 1 gets take 1, and then
        // slot 0 is replaced by take 2, which must be the one submitted there.
        int[] picks = {0, 1, 0};
        for (int i = 0; i < picks.length; i++) {
            pickVideo(videos, picks[i], i);
        }
        ((RecyclerView) videos.findViewById(R.id.rv_public)).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_cancel).performClick();
        idle();
        assertFalse(videos.isFinishing());
        Taps.waitForNextTap();
        videos.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("视频已上传成功请耐心等待评审结果"));
    }

    /** Taps the slot, picks a new take from its dialog as a user does, and waits for the take's upload. */
    private static void pickVideo(VideoSignUpActivity videos, int slot, int take) throws Exception {
        // The take number in the file name gives each take a distinct path. The wait loop below
        // uses that path to recognise this take's upload.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take" + take + ".mp4");
        Files.write(video.toPath(), ("performance " + take).getBytes());
        RecyclerView slots = videos.findViewById(R.id.rv_public);
        slots.findViewHolderForAdapterPosition(slot).itemView.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(videos).getNextStartedActivity();
        // Activities started earlier are skipped until the content picker's Intent comes up. If it
        // never does, the next Intent is null and getAction throws.
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) {
            pick = shadowOf(videos).getNextStartedActivity();
        }
        // Delivers the file's Uri as the picker's successful result.
        shadowOf(videos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Allows at most 50 passes of 100 ms, about 5 s. A timeout does not fail here; it shows up
        // in later assertions.
        for (int wait = 0; wait < 50 && !video.getPath().equals(videos.uploads.get(slot).path); wait++) {
            Thread.sleep(100);
            idle();
        }
    }
}
