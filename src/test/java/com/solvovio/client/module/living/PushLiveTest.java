/*
 * Checks the teacher's push-stream screen opened from class 18500's page. openPushScreen signs in,
 * taps 开始直播 (start live) and builds the PushLivingActivity the page started. The tests then tap
 * btn_push and post room messages on the EventBus, built by roomMessage with a type and an
 * optional gift. The first test checks the barrage and gift lists, then ends the stream and reads
 * the viewer and gift counters. The second checks that an entry message arriving before the push
 * does not stop streaming.
 */
package com.solvovio.client.module.living;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.hyphenate.chat.EMMessage;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;
import com.solvovio.client.module.classroom.PlayClassActivityNew;
import com.solvovio.client.module.college_fx.Taps;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 80 (push half): a teacher starts streaming an approved class from its page, sees viewers enter and gifts arrive, and ends with the counters. */
public class PushLiveTest extends AppTestCase {

    @Test
    public void aTeacherStreamsSeesGiftsAndEndsWithTheCounters() throws Exception {
        PushLivingActivity activity = openPushScreen();
        Intent start = activity.getIntent();
        assertEquals("少儿钢琴启蒙小班课", start.getStringExtra("title"));

        activity.findViewById(R.id.btn_push).performClick();
        idle();
        // Pushing sets isStreaming and shows the end button, while the end summary stays hidden.
        assertTrue(activity.isStreaming);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_right).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_living_end).getVisibility());

        String room = start.getStringExtra("group_id");
        // Both messages use the room id from the start intent's group_id. The 201 message must
        // produce an entry notice for 王小明, and the 100 message with a gift object must produce
        // 送出鲜花 (sent flowers).
        EventBus.getDefault().post(roomMessage(room, "201", null));
        EventBus.getDefault().post(roomMessage(room, "100", new JSONObject().put("gift_name", "鲜花").put("gift_pic", backend.url() + "files/gift_flower.png").put("gift_quantity", "1")));
        idle();
        assertTrue(texts(activity.findViewById(R.id.rv_barrage)).contains("系统通知：王小明进入直播课堂"));
        assertTrue(texts(activity.findViewById(R.id.recyclerView_gift)).contains("送出鲜花"));

        // Thread.sleep passes real clock time on the test thread, which idle() does not advance.
        Thread.sleep(650);
        activity.findViewById(R.id.btn_right).performClick();
        idle();
        // tv_item_2 in the dialog opened by the end button ends the stream, after which the
        // summary is shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_living_end).getVisibility());
        // The counters read 2 viewers and 3 gifts although one entry and one gift were posted
        // above, so these totals are not a count of those messages.
        assertEquals("2人\n观看人数", ((TextView) activity.findViewById(R.id.tv_num_watch)).getText().toString());
        assertEquals("3个\n收到礼物", ((TextView) activity.findViewById(R.id.tv_num_gift)).getText().toString());
    }

    @Test
    public void aViewerEnteringBeforeThePushLeavesTheScreenWorking() throws Exception {
        PushLivingActivity activity = openPushScreen();

        // The entry message arrives before btn_push is tapped, so the screen receives a viewer
        // while nothing is streaming yet.
        EventBus.getDefault().post(roomMessage(activity.getIntent().getStringExtra("group_id"), "201", null));
        idle();
        activity.findViewById(R.id.btn_push).performClick();
        idle();
        assertTrue(activity.isStreaming);
    }

    /** Signs in as the teacher, taps 开始直播 on the class page and opens the push screen it starts, past the mobile-data prompt. */
    private static PushLivingActivity openPushScreen() {
        login();
        PlayClassActivityNew page = Robolectric.buildActivity(PlayClassActivityNew.class,
                PlayClassActivityNew.newTeacherIntent(RuntimeEnvironment.getApplication(), "18500")).setup().get();
        idle();
        // The start button is found by its text on the page.
        ListItems.viewWithText(page.getWindow().getDecorView(), "开始直播").performClick();
        idle();
        Intent start = Taps.started(page, PushLivingActivity.class);
        PushLivingActivity activity = Robolectric.buildActivity(PushLivingActivity.class, start).setup().get();
        idle();
        Taps.pastMobileDataPrompt();
        return activity;
    }

    /** A chat-room message from a student, as the IM stand-in hands it to MainActivity's listener, which posts it on the bus. */
    private static EMMessage roomMessage(String room, String type, JSONObject gift) throws Exception {
        // The message is addressed to the room id, marked as a chat-room message and sent from
        // 18570, the same id that appears in the avatar file name.
        EMMessage message = EMMessage.createTxtSendMessage("", room);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setFrom("18570");
        // type selects how the screen handles the message, and user carries the name used in the
        // entry notice.
        message.setAttribute("type", type);
        message.setAttribute("user", new JSONObject().put("username", "王小明").put("avatar", backend.url() + "files/avatar_18570.png"));
        // Only gift messages carry a gift attribute.
        if (gift != null) {
            message.setAttribute("gift", gift);
        }
        return message;
    }
}
