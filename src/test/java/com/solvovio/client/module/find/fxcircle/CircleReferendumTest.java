package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.view.LabelsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 64: from a circle's admin team, petition to recall a member: the reasons show and the petition is accepted. */
@Config(qualifiers = "h2000dp")
public class CircleReferendumTest extends AppTestCase {

    @Test
    public void petitionToRecallAdminFromCircleDetail() {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(host, "16001")).setup().get();
        idle();
        detail.findViewById(R.id.iv_select_more).performClick();
        idle();
        int candidate = -1;
        for (int i = 0; i < detail.adminTeamList.size(); i++) {
            if ("陈思远".equals(detail.adminTeamList.get(i).user_name)) candidate = i;
        }
        detail.rv_member_list.findViewHolderForAdapterPosition(candidate).itemView.performLongClick();
        idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        findText(menu, "投票").performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MemberRecallActivity.class.getName(), intent.getComponent().getClassName());

        MemberRecallActivity recall = Robolectric.buildActivity(MemberRecallActivity.class, intent).setup().get();
        idle();
        assertTrue(texts(recall.getWindow().getDecorView()).contains("滥用管理权限"));
        findText(recall.labels, "滥用管理权限").performClick();
        ((EditText) recall.findViewById(R.id.et_recall)).setText("连续三个月未处理投诉");
        recall.findViewById(R.id.bt_recall).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2).performClick();
        idle();
        assertTrue(recall.isFinishing());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
