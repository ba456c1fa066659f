package com.solvovio.client.module.mine.invite;

import android.widget.PopupWindow;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.module.mine.Screens.pause;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 76: the invite card and my share card show the user's invitation and learning data. */
public class InviteAndShareTest extends AppTestCase {

    @Test
    public void inviteCardAndShareCardShowTheUsersData() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_mine).performClick();
        idle();

        main.findViewById(R.id.tvInvite).performClick();
        idle();
        android.view.View invite = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(invite).contains("邀请好友注册，双方各得20元优惠券"));
        ShadowDialog.getLatestDialog().dismiss();

        pause();
        main.findViewById(R.id.ll_share).performClick();
        idle();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(share.getContentView()).contains("我已坚持学习128天"));
    }
}
