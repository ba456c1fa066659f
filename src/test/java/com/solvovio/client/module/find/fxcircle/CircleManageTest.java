/*
 * Works through the owner's tools for circle 18000 and reads each change back from the backend or
 * from a screen rebuilt with the same intent. The first test edits the announcement and circle
 * info and bans or unbans members. It switches the circle ban and settles a complaint. The second
 * test uses the detail page to add an admin, hand the circle over and step down, then checks the
 * role of each member row. The pick, longPress and member helpers find rows by name or group in
 * the screens' own lists and tap them.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.ListItems.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 65: the owner runs a circle: announcement, info, member and circle bans, complaints, then the team (an admin added, the circle handed over, stepping down). */
@Config(qualifiers = "h2000dp")
public class CircleManageTest extends AppTestCase {

    @Test
    public void ownerEditsTheCircleBansMembersAndHandlesAComplaint() {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleManageActivity manage = Robolectric.buildActivity(CircleManageActivity.class,
                CircleManageActivity.createIntent(host, "18000", 1)).setup().get();
        idle();
        assertTrue(texts(manage.getWindow().getDecorView()).contains("当前身份：圈主"));

        manage.findViewById(R.id.tv_announce).performClick();
        // The intent is kept so that a second screen built from it reloads the announcement from
        // the backend.
        Intent announceIntent = shadowOf(manage).getNextStartedActivity();
        AnnounceActivity announce = Robolectric.buildActivity(AnnounceActivity.class, announceIntent).setup().get();
        idle();
        EditText input = announce.findViewById(R.id.et_input);
        assertEquals("本周六下午三点线上回课", input.getText().toString());
        input.setText("下周起改为周日上午回课");
        announce.findViewById(R.id.bt_confirm).performClick();
        idle();
        assertTrue(announce.isFinishing());
        AnnounceActivity again = Robolectric.buildActivity(AnnounceActivity.class, announceIntent).setup().get();
        idle();
        assertEquals("下周起改为周日上午回课", ((EditText) again.findViewById(R.id.et_input)).getText().toString());

        manage.findViewById(R.id.tv_info).performClick();
        CircleInfoActivity info = Robolectric.buildActivity(CircleInfoActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        ((EditText) info.findViewById(R.id.et_slogan)).setText("每天练琴一小时，每周回课一次");
        info.findViewById(R.id.btn_right).performClick();
        idle();
        // Row index 1 of the circles table is the circle edited here; slogan, category id and
        // category name are joined so that one check covers all three.
        JsonObject circle = backend.table("coteries").get(1).getAsJsonObject();
        assertEquals("每天练琴一小时，每周回课一次 1 钢琴", circle.get("slogan").getAsString() + " " + circle.get("category_id") + " " + circle.get("category_name").getAsString());

        manage.findViewById(R.id.tv_ban).performClick();
        Intent banIntent = shadowOf(manage).getNextStartedActivity();
        CircleBanActivity ban = Robolectric.buildActivity(CircleBanActivity.class, banIntent).setup().get();
        idle();
        // At the start, one member shows a ban with 3 days left.
        assertTrue(texts(ban.getWindow().getDecorView()).contains("禁言剩余3天"));
        member(ban, 1).performClick();
        // In an AlertDialog, button1 is the positive button, so this confirms lifting the ban.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(texts(ban.getWindow().getDecorView()).contains("禁言剩余3天"));
        // This is the first member of group 0, and after confirming it shows a ban of 1 day.
        member(ban, 0).performClick();
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        assertTrue(texts(ban.getWindow().getDecorView()).contains("禁言剩余1天"));
        // The circle ban is switched off on screen, yet a rebuilt ban screen still reads as
        // checked from the backend.
        ban.sb_ban.toggle(false);
        idle();
        CircleBanActivity banAgain = Robolectric.buildActivity(CircleBanActivity.class, banIntent).setup().get();
        idle();
        assertTrue(banAgain.sb_ban.isChecked());

        manage.findViewById(R.id.tv_complain).performClick();
        Intent complainIntent = shadowOf(manage).getNextStartedActivity();
        CircleComplainActivity complaints = Robolectric.buildActivity(CircleComplainActivity.class, complainIntent).setup().get();
        idle();
        assertTrue(texts(complaints.getWindow().getDecorView()).contains("审核中"));
        Taps.laidOut(complaints);
        // The tap opens the first complaint's post, whose detail page handles it.
        Taps.tapShown(complaints.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_more));
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, shadowOf(complaints).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("出售二手练习琴，价格私聊"));
        detail.findViewById(R.id.tv_dispose).performClick();
        idle();
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Taps.layOut(reasons);
        Taps.tap(reasons, "确定");
        idle();
        // A rebuilt complaint list reloads the complaint, which now reads as handled.
        complaints = Robolectric.buildActivity(CircleComplainActivity.class, complainIntent).setup().get();
        idle();
        assertTrue(texts(complaints.getWindow().getDecorView()).contains("已处理"));
    }

    @Test
    public void ownerAddsAnAdminHandsTheCircleOverAndStepsDown() {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(host, "18000")).setup().get();
        idle();
        Taps.tapShown(Taps.laidOut(detail).findViewById(R.id.iv_select_more));
        Taps.tapShown(Taps.laidOut(detail).findViewById(R.id.tv_append));
        // The first pick adds this member as an admin, from the screen that the append tap opened.
        pick(detail, "陈思远");
        detail.findViewById(R.id.iv_select_more).performClick();
        idle();
        // The owner's menu hands the circle over to the member picked next.
        longPress(detail, "小芬", "转让圈子");
        pick(detail, "王晓岚");
        longPress(detail, "小芬", "放弃管理员身份");
        // The popup that opens after stepping down is answered with its bt_disagree button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_disagree).performClick();
        idle();
        StringBuilder roles = new StringBuilder();
        // Role texts are joined in table order for circle 18000 only, giving one string to
        // compare.
        for (JsonElement m : backend.table("coterie_users")) {
            if (m.getAsJsonObject().get("coterie_id").getAsInt() == 18000) roles.append(m.getAsJsonObject().get("role_type_text").getAsString());
        }
        assertEquals("成员管理员圈主", roles.toString());
        // After all this the user still follows the circle.
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.tv_manage)).getText().toString());
    }

    /** Picks a member on the screen the detail opened, confirms, and comes back to the reloaded detail. */
    private static void pick(CircleDetailActivity detail, String name) {
        // Every row whose username matches is clicked, then the dialog's left button confirms the
        // pick.
        CircleOperateActivity operate = Robolectric.buildActivity(CircleOperateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        idle();
        for (int i = 0; i < operate.users.size(); i++) {
            if (name.equals(operate.users.get(i).username)) operate.rv_manage.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        idle();
        assertTrue(operate.isFinishing());
    }

    private static void longPress(CircleDetailActivity detail, String member, String item) {
        // Every admin row whose name matches is long-pressed, and the named item is tapped in the
        // popup that opens.
        for (int i = 0; i < detail.adminTeamList.size(); i++) {
            if (member.equals(detail.adminTeamList.get(i).user_name)) detail.rv_member_list.findViewHolderForAdapterPosition(i).itemView.performLongClick();
        }
        idle();
        viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
        idle();
    }

    private static View member(CircleBanActivity ban, int group) {
        // Each ban group holds its own nested list, and the view returned is that list's first
        // member row.
        RecyclerView members = ban.rv_ban.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.rv_list);
        return members.findViewHolderForAdapterPosition(0).itemView;
    }
}
