/*
 * Drives post 701's detail screen through a like, a comment, a reply under a comment and then the
 * replies-to-me list. A second test covers CommentNewActivity's media picker. Comments go through
 * send, which opens the CommentNewActivity the detail started, types text and taps send. The
 * detail is then paused and resumed so it shows the new count and children. The media test
 * switches between video, voice and image and clears a type, accepting dialogs with confirm and
 * answering each picker with pick, and it passes if none of these steps throws.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.CommentNewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 62: read a post, like it, comment on it, reply under a comment, and see the replies to me until marked read. */
@Config(qualifiers = "h2000dp")
public class DynamicDetailTest extends AppTestCase {

    @Test
    public void readLikeCommentReplyAndSeeRepliesToMe() {
        login();
        ActivityController<DynamicDetailActivity> controller = Robolectric.buildActivity(DynamicDetailActivity.class,
                DynamicDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "701")).setup();
        DynamicDetailActivity detail = controller.get();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), texts(detail.getWindow().getDecorView()).contains("坚持就是胜利，加油！"));
        // The title counts 2 comments before any is sent and 3 after one top-level comment and one
        // nested reply, so the reply is not counted.
        assertEquals("全部评论（2条）", detail.tv_comment_title.getText().toString());

        View screen = Taps.laidOut(detail);
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("36", "回复", "分享")));
        // Neither complaint-handling label may appear on this post's screen.
        assertFalse(texts(screen).toString(), texts(screen).contains("处理投诉") || texts(screen).contains("不予处理"));
        // A non-zero width shows that 36 has been laid out, so the tap below lands on a sized
        // view.
        assertTrue(Taps.find(screen, "36").getWidth() > 0);
        Taps.tap(screen, "36");
        idle();
        // Tapping the like count raises it from 36 to 37 in tv_collection.
        assertEquals("37", ((TextView) detail.findViewById(R.id.tv_collection)).getText().toString());

        Taps.waitForNextTap();
        Taps.tap(screen, "回复");
        idle();
        send(detail, "每天进步一点点");
        // The comment is found by content rather than a fixed position because new comments can
        // shift it. The loop runs past the list end if it is missing.
        int cheer = 0;
        while (!"坚持就是胜利，加油！".equals(detail.comments.get(cheer).content)) cheer++;
        // btn_reply_2 on that row starts a comment screen for a reply under it, which send then
        // checks by class.
        detail.rv_comment.findViewHolderForAdapterPosition(cheer).itemView.findViewById(R.id.btn_reply_2).performClick();
        send(detail, "谢谢鼓励，一起加油");
        // Pausing and resuming the controller is what brings the new comment and reply into view
        // before the asserts.
        controller.pause().resume();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("每天进步一点点"));
        assertEquals("全部评论（3条）", detail.tv_comment_title.getText().toString());
        cheer = 0;
        while (!"坚持就是胜利，加油！".equals(detail.comments.get(cheer).content)) cheer++;
        // The reply sent under that comment is its first child.
        assertEquals("谢谢鼓励，一起加油", detail.comments.get(cheer).children.get(0).content);

        CircleReplyActivity replies = Robolectric.buildActivity(CircleReplyActivity.class,
                CircleReplyActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        assertTrue(texts(replies.getWindow().getDecorView()).contains("每天半小时够了，关键是专注"));
        // Any content other than the expected reply at index 0 sends the menu tap to row 1.
        int row = replies.replies.get(0).content.equals("每天半小时够了，关键是专注") ? 0 : 1;
        replies.rv_circle.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ibtn_menu).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_menu)).getChildAt(0).performClick();
        idle();
        assertFalse(texts(replies.getWindow().getDecorView()).contains("每天半小时够了，关键是专注"));
        assertTrue(texts(replies.getWindow().getDecorView()).contains("可以先从十五分钟开始"));
    }

    @Test
    public void aReplyCanAddMediaAgainAfterItsTypeIsSwitchedOrCleared() {
        login();
        CommentNewActivity comment = Robolectric.buildActivity(CommentNewActivity.class,
                CommentNewActivity.createIntent(RuntimeEnvironment.getApplication(), "701", "", "小明")).setup().get();
        // Camera and a pick add a video. Switching to voice with a video attached raises a dialog
        // that confirm accepts.
        tapIcon(comment, R.id.iv_camera);
        pick(comment, "video0");
        tapIcon(comment, R.id.iv_voice);
        confirm();
        tapIcon(comment, R.id.iv_camera);
        pick(comment, "video1");
        // Tapping camera twice turns the type off and on again, and a pick must still find the add
        // cell after that.
        tapIcon(comment, R.id.iv_camera);
        tapIcon(comment, R.id.iv_camera);
        pick(comment, "video2");
        tapIcon(comment, R.id.iv_img);
        confirm();
        // Nine photos are picked, then img is tapped twice, and a tenth pick must still find the
        // add cell.
        for (int i = 0; i < 9; i++) pick(comment, "photo" + i);
        tapIcon(comment, R.id.iv_img);
        tapIcon(comment, R.id.iv_img);
        pick(comment, "photo9");
    }

    private static void confirm() {
        // Only the positive button of the most recent alert dialog is pressed, so a dialog must
        // have been shown before this call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void tapIcon(CommentNewActivity comment, int id) {
        comment.findViewById(id).performClick();
        idle();
    }

    /** Taps the add cell and returns a picked file for it. */
    private static void pick(CommentNewActivity comment, String name) {
        // The add cell is found by its text, and the picker it started is answered with RESULT_OK
        // and a url under api.fileUrl.
        Taps.tap(Taps.laidOut(comment), "添加");
        shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("url", System.getProperty("api.fileUrl") + name));
        idle();
    }

    private static void send(DynamicDetailActivity detail, String text) {
        // send reads the activity the detail started most recently, so each call must follow a tap
        // that opened a comment screen.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentNewActivity.class.getName(), next.getComponent().getClassName());
        CommentNewActivity comment = Robolectric.buildActivity(CommentNewActivity.class, next).setup().get();
        ((EditText) comment.findViewById(R.id.et_content)).setText(text);
        comment.findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(comment.isFinishing());
    }
}
