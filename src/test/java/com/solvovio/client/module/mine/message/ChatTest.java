/*
 * Opens a private chat from an intent with a username and user id. It sends a text through the
 * editor's send action and checks that the text is shown, cleared from the input and still present
 * in a freshly built chat. It then writes a 48x32 PNG to the cache and returns it as the album
 * pick. The image message's remote file must land in the chat files dir with identical bytes, and
 * then the chat is reported. The second test checks that sending with empty input adds no list
 * item.
 */
package com.solvovio.client.module.mine.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;

import com.fewa.xhea.R;
import com.hyphenate.chat.EMImageMessageBody;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.ChatReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 67: a text sent in a private chat shows in the list and stays on reopening, an album photo sent there is fetched back over http; the chat is then reported. */
@Config(qualifiers = "h2000dp")
public class ChatTest extends AppTestCase {

    @Test
    public void sendTextThenReportChat() throws IOException {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("username", "陈思远").putExtra("user_id", "2");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        EditText input = chat.findViewById(R.id.et_chat);
        input.setText("老师，明天的课改到几点？");
        // onEditorAction with IME_ACTION_SEND runs the field's editor action listener, the same
        // path as the keyboard's send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        // A successful send must leave the input empty.
        assertEquals("", input.getText().toString());
        assertTrue(texts(chat.getWindow().getDecorView()).contains("老师，明天的课改到几点？"));
        // A second activity built from the same intent must show the message too, so the message
        // is not held only by the first screen's views.
        ChatActivity reopened = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        assertTrue(texts(reopened.getWindow().getDecorView()).contains("老师，明天的课改到几点？"));

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Any valid PNG works here, because the bytes are compared later, not the pixels.
            Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        reopened.findViewById(R.id.iv_camera).performClick();
        idle();
        // The camera button opens a popup. Its 相册 entry starts a pick activity whose intent is
        // answered below.
        Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册");
        Intent pick = shadowOf(reopened).getNextStartedActivity();
        // receiveResult delivers RESULT_OK with the file URI to the chat as the picked photo.
        shadowOf(reopened).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        Taps.laidOut(reopened);
        idle();
        // The expected file is the last path segment of the message's remote URL plus .png, inside
        // the chat files dir. pendingImageMessage is read straight from the activity.
        File shown = new File(reopened.getExternalFilesDir("chat"), Uri.parse(((EMImageMessageBody) reopened.pendingImageMessage.getBody()).getRemoteUrl()).getLastPathSegment() + ".png");
        // The message body's toString is the failure message, so the remote URL is visible when
        // the file is missing.
        assertTrue(reopened.pendingImageMessage.getBody().toString(), shown.isFile());
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(shown.toPath())));
        Taps.waitForNextTap();

        reopened.findViewById(R.id.tv_report).performClick();
        Intent reportIntent = shadowOf(reopened).getNextStartedActivity();
        assertEquals(ChatReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        ChatReportActivity report = Robolectric.buildActivity(ChatReportActivity.class, reportIntent).setup().get();
        idle();
        assertTrue(texts(report.getWindow().getDecorView()).contains("广告诈骗"));
        ((RecyclerView) report.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) report.findViewById(R.id.et_input)).setText("反复发送推销链接");
        // Position 1 of the reasons list is selected and a detail text is entered before the right
        // button submits. A finishing activity marks the submit as done.
        report.findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(report.isFinishing());
    }

    @Test
    public void sendOnAnEmptyInputSendsNothing() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("username", "陈思远").putExtra("user_id", "2");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        // The item count is taken before the send and compared after idle.
        int shown = list.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.et_chat)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals(shown, list.getAdapter().getItemCount());
    }
}
