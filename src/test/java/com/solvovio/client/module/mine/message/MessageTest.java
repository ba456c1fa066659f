/*
 * Opens the message center, where the first notification menu leads to audit notices and the
 * second to trade messages, both in AuditOrTradeActivity. A teacher's bill from trades opens in
 * TradeInfoActivity. Confirming it writes to the backend's messages table, and a screen rebuilt
 * from the same intent must no longer offer 确认收款. A problem feedback with a photo is then sent
 * from the trade screen, and its stored image URL must serve the photo's bytes.
 */
package com.solvovio.client.module.mine.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 66: the audit notices, a teacher's bill from the trade messages confirmed, and feedback with a photo. */
@Config(qualifiers = "h2000dp")
public class MessageTest extends AppTestCase {

    @Test
    public void readNoticesConfirmABillAndGiveFeedback() throws Exception {
        login();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        idle();
        // The texts list is the failure message, so a failed check shows what the screen held.
        assertTrue(texts(messages.getWindow().getDecorView()).toString(), texts(messages.getWindow().getDecorView()).contains("审核提醒"));

        RecyclerView menus = messages.findViewById(R.id.rv_notify);
        menus.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(AuditOrTradeActivity.class.getName(), next.getComponent().getClassName());
        AuditOrTradeActivity audit = Robolectric.buildActivity(AuditOrTradeActivity.class, next).setup().get();
        idle();
        List<String> texts = texts(audit.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("圈子“合唱团之家”审核通过"));
        // The audit notices must not include the bill, which is listed under trades.
        assertFalse(texts.contains("课时账单：钢琴陪练4课时"));

        menus.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        AuditOrTradeActivity trades = Robolectric.buildActivity(AuditOrTradeActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        idle();
        // rv_remind is read as a field of the activity rather than through findViewById.
        trades.rv_remind.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent bill = shadowOf(trades).getNextStartedActivity();
        TradeInfoActivity trade = Robolectric.buildActivity(TradeInfoActivity.class, bill).setup().get();
        idle();
        texts = texts(trade.getWindow().getDecorView());
        // containsAll requires the fee title, the amount, the payer's name and the lesson count
        // together.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("钢琴陪练课时费", "¥320.00", "陈思远", "4课时")));
        Taps.tap(Taps.laidOut(trade), "确认收款");
        idle();
        // Row index 2 of the messages table holds the bill, whose value must become 已确认 after the
        // tap.
        assertEquals("已确认", backend.table("messages").get(2).getAsJsonObject().get("value").getAsString());
        // Rebuilt from the same bill intent, so the confirmed state has to come from the backend,
        // not from the first screen.
        TradeInfoActivity confirmed = Robolectric.buildActivity(TradeInfoActivity.class, bill).setup().get();
        idle();
        texts = texts(Taps.laidOut(confirmed));
        assertTrue(texts.toString(), texts.contains("¥320.00") && !texts.contains("确认收款"));

        // Feedback starts from the first trade screen, not from the rebuilt one.
        Taps.tap(trade.getWindow().getDecorView(), "问题反馈");
        ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class, shadowOf(trade).getNextStartedActivity()).setup().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        // The file holds known text bytes so the uploaded copy can be compared exactly.
        Files.write(photo.toPath(), "receipt photo".getBytes("UTF-8"));
        feedback.findViewById(R.id.iv_pic).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        // The picker may start other activities first, so intents are drained until one has
        // ACTION_GET_CONTENT. If none comes, getNextStartedActivity returns null and the loop
        // throws a NullPointerException.
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) {
            pick = shadowOf(feedback).getNextStartedActivity();
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        ((EditText) feedback.findViewById(R.id.et_input_problem)).setText("账单课时比实际多了一节");
        feedback.findViewById(R.id.btn_send).performClick();
        idle();
        // The first feedback row is taken, so this feedback is expected to be the table's first
        // entry.
        JsonObject sent = backend.table("problem_feedbacks").get(0).getAsJsonObject();
        assertEquals("账单课时比实际多了一节", sent.get("feedback_content").getAsString());
        // The stored image URL is opened directly with URL.openStream and must return the file's
        // exact text.
        try (InputStream in = new URL(sent.getAsJsonArray("feedback_imgs").get(0).getAsString()).openStream()) {
            assertEquals("receipt photo", new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
