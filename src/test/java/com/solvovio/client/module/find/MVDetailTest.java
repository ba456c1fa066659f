/*
 * Opens an MV by id and checks its title, its recommended list and its existing comments. It then
 * posts a comment and finds it in the comment list, starts the download, and waits on App's
 * download manager. The screen ignores a second tap that follows the previous one too quickly, so
 * afterTheDoubleTapGuard waits between taps.
 */
package com.solvovio.client.module.find;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 45: an MV shows its details and comments; a posted comment is read back, and the MV downloads. */
public class MVDetailTest extends AppTestCase {

    @Test
    public void anMvIsCommentedOnAndDownloaded() throws Exception {
        login();
        // The MV is opened by its id, with an empty cover.
        MVDetailActivity mv = Robolectric.buildActivity(MVDetailActivity.class,
                MVDetailActivity.newIntentWithCover(RuntimeEnvironment.getApplication(), "14501", "")).setup().get();
        idle();
        assertEquals("星空小夜曲 MV", ((TextView) mv.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(mv.findViewById(R.id.rv_recommend_mv)).contains("春日奏鸣 现场版"));
        assertTrue(texts(mv.findViewById(R.id.rcy_comment)).contains("画面好美"));

        mv.findViewById(R.id.tv_msg).performClick();
        // Tapping the message entry counts as a tap, so the send below must wait out the guard.
        afterTheDoubleTapGuard();
        ((EditText) mv.findViewById(R.id.et_info)).setText("想听现场版");
        mv.findViewById(R.id.btn_send).performClick();
        idle();
        RecyclerView comments = mv.findViewById(R.id.rcy_comment);
        // Scrolls to the last item so the new comment's row is bound before the texts are read.
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(texts(comments).contains("想听现场版"));

        afterTheDoubleTapGuard();
        mv.findViewById(R.id.btn_download).performClick();
        idle();
        String url = backend.url() + "files/mv_14501.mp4";
        // The download task is registered as soon as the button is tapped.
        assertTrue(App.getDm().hasTask(url));
        // Allows at most 400 passes of 50 ms, about 20 s, without idling the main looper in
        // between.
        for (int i = 0; i < 400 && !App.getDm().isDownloaded(url); i++) {
            Thread.sleep(50);
        }
        assertTrue(App.getDm().isDownloaded(url));
    }

    /** The screen drops a second tap that comes within 600 ms of wall-clock time of the last one. */
    private static void afterTheDoubleTapGuard() throws InterruptedException {
        // 700 ms is 100 ms beyond the 600 ms window, measured in real time, so sleeping rather
        // than idling is needed.
        Thread.sleep(700);
        idle();
    }
}
