/*
 * Checks, on circle 16001, a member's vote against a team bid and an owner's recall petition. The
 * member list under iv_select_more is driven through menu, which long-presses the row whose name
 * matches in adminTeamList and then taps a popup item by its text. After the vote the list closes,
 * and when reopened it shows 50%. The recall choice starts MemberRecallActivity, where two labels
 * and a reason are sent and the stored referendum record is read back from the backend.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static com.solvovio.client.ListItems.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 64: a member votes on a bid to join a circle's team, and the owner petitions to recall an admin for several reasons. */
@Config(qualifiers = "h2000dp")
public class CircleReferendumTest extends AppTestCase {

    @Test
    public void voteOnABidThenPetitionToRecallAnAdmin() {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(host, "16001")).setup().get();
        idle();
        detail.findViewById(R.id.iv_select_more).performClick();
        idle();
        // 陈思远's row gets 投票 (vote), and bt_disagree in the popup that follows casts a vote
        // against.
        menu(detail, "陈思远", "投票");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_disagree).performClick();
        idle();
        // After voting the member list is no longer shown, and reopening it reloads the rows.
        assertFalse(detail.rv_member_list.isShown());
        detail.findViewById(R.id.iv_select_more).performClick();
        idle();
        Taps.laidOut(detail);
        // The failure message prints all row texts, so a missing percentage shows what was listed
        // instead.
        assertTrue(texts(detail.rv_member_list).toString(), texts(detail.rv_member_list).contains("50%"));

        // Choosing 罢免 (recall) on 王晓岚's row starts MemberRecallActivity rather than a popup.
        menu(detail, "王晓岚", "罢免");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MemberRecallActivity.class.getName(), intent.getComponent().getClassName());
        MemberRecallActivity recall = Robolectric.buildActivity(MemberRecallActivity.class, intent).setup().get();
        idle();
        // Two labels are tapped by their text before the reason is typed, and both must reach the
        // record as tag ids.
        viewWithText(recall.labels, "发布广告").performClick();
        viewWithText(recall.labels, "恶意灌水").performClick();
        ((EditText) recall.findViewById(R.id.et_recall)).setText("连续在圈内发布推销链接");
        recall.findViewById(R.id.bt_recall).performClick();
        idle();
        assertTrue(recall.isFinishing());
        JsonObject record = backend.table("referendum_records").get(1).getAsJsonObject();
        // user_id, sponsor_id and tag_ids are packed into one string so that a failure shows all
        // three at once. The two tapped labels must arrive as tag ids 18203 and 18204.
        assertEquals("[3, 1, [18203,18204]]", "[" + record.get("user_id") + ", " + record.get("sponsor_id") + ", " + record.get("tag_ids") + "]");
    }

    private static void menu(CircleDetailActivity detail, String member, String item) {
        // The index in adminTeamList is used as the adapter position. If no name matches, nothing
        // is long-pressed and the latest popup may be an earlier one.
        for (int i = 0; i < detail.adminTeamList.size(); i++) {
            if (member.equals(detail.adminTeamList.get(i).user_name)) {
                detail.rv_member_list.findViewHolderForAdapterPosition(i).itemView.performLongClick();
            }
        }
        idle();
        // The item is found by its text in the most recent popup, so the long press must already
        // have opened it.
        viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
        idle();
    }
}
