/*
 * Shows the profile area as a guest and then signed in, and saves an edited address. As a guest,
 * the profile button opens LoginActivity and the teacher button is hidden. After login() a
 * LoginEvent is posted so the same home screen refreshes its VIP strip and buttons. The profile
 * screen gets its new address through InputActivity's result, and the save is checked in the
 * backend. At the end a second user's token and another LoginEvent show the member text.
 */
package com.solvovio.client.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.event.LoginEvent;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.InputActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 68: the profile button is login-gated; signed in, my VIP strip and teacher button show, the profile shows with the birthday and an edited address is saved. */
public class EditProfileTest extends AppTestCase {

    @Test
    public void profileIsLoginGatedAndAnEditedAddressIsSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "我的");
        idle();
        main.findViewById(R.id.btn_user_info).performClick();
        // started() skips started intents with no component, so the check sees the login screen
        // and not a permission request.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.btn_score).getVisibility());

        login();
        // Signing in alone does not redraw the home screen; posting the event makes it reload the
        // user's strip and buttons.
        EventBus.getDefault().post(new LoginEvent());
        idle();
        assertEquals("未开通会员 立即开通", ((TextView) main.findViewById(R.id.tv_vip_status)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_score).getVisibility());
        // The profile button was already tapped as a guest, so the double-click guard is waited
        // out first.
        pause();
        main.findViewById(R.id.btn_user_info).performClick();
        Intent next = started(main);
        assertEquals(StudentInfoActivity.class.getName(), next.getComponent().getClassName());

        StudentInfoActivity info = Robolectric.buildActivity(StudentInfoActivity.class, next).setup().get();
        idle();
        assertEquals("张小芬", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2008年05月12日", ((TextView) info.findViewById(R.id.tv_time)).getText().toString());
        info.findViewById(R.id.tv_address).performClick();
        Intent input = shadowOf(info).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        // InputActivity returns the typed text under "content", which is what the profile screen
        // reads.
        shadowOf(info).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("content", "上海市徐汇区漕溪北路1号"));
        // The save tap comes soon after the address tap, so the guard is waited out again.
        pause();
        info.findViewById(R.id.btn_send).performClick();
        idle();

        assertTrue(info.isFinishing());
        for (JsonElement row : backend.table("users")) {
            if (row.getAsJsonObject().get("id").getAsInt() == 1) {
                assertEquals("上海市徐汇区漕溪北路1号", row.getAsJsonObject().get("address").getAsString());
                // Saving the address must leave the stored birthday value unchanged.
                assertEquals("1210550400", row.getAsJsonObject().get("birthday").getAsString());
            }
        }

        // Only the token is swapped to the user with phone 13800000001, and the posted event makes
        // the strip read that user's member state.
        App.token = ApiClient.createApi(UserAPIService.class).login("13800000001", "654321", "").blockingFirst().getData().getToken();
        EventBus.getDefault().post(new LoginEvent());
        idle();
        assertEquals("已开通会员 立即续费", ((TextView) main.findViewById(R.id.tv_vip_status)).getText().toString());
    }
}
