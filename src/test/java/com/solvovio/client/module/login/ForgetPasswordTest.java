/*
 * Resets a forgotten password across three screens and proves that the new password replaced the
 * old one. The login screen is first switched to password mode so that the forgot button can be
 * reached. Each screen's next intent is taken from its shadow and used to build the following
 * screen, so the steps must run in this order. Finally the login API is called directly and must
 * accept the new password and reject the old one.
 */
package com.solvovio.client.module.login;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: reset a forgotten password (ForgetPassActivity1 -> MessageCodeActivity type 1 -> ForgetPassActivity2). */
public class ForgetPasswordTest extends AppTestCase {

    @Test
    public void aNewPasswordIsSetWithTheSmsCodeAndSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Taps.tap(login.getWindow().getDecorView(), "手机号登录");
        // Each tap on the login screen waits with waitForNextTap before the next tap, so that the
        // second tap is not dropped.
        Taps.waitForNextTap();
        Taps.tap(login.getWindow().getDecorView(), "账号密码登录");
        Taps.waitForNextTap();
        Taps.tapShown(login.findViewById(R.id.btn_forget));
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetPassActivity1 step1 = Robolectric.buildActivity(ForgetPassActivity1.class, next).setup().get();
        ((EditText) step1.findViewById(R.id.et_phone)).setText("13800000000");
        step1.findViewById(R.id.bt_next).performClick();

        next = shadowOf(step1).getNextStartedActivity();
        // The code screen decides from this type whether it resets a password, so the flow depends
        // on the first step passing it.
        assertEquals(MessageCodeActivity.TYPE_RESET_PASSWORD, next.getIntExtra("type", 0));
        MessageCodeActivity step2 = Robolectric.buildActivity(MessageCodeActivity.class, next).setup().get();
        idle();
        ((EditText) ((ViewGroup) step2.findViewById(R.id.vcv_code)).getChildAt(1)).setText(backend.smsCode("13800000000"));
        idle();

        next = shadowOf(step2).getNextStartedActivity();
        assertEquals(ForgetPassActivity2.class.getName(), next.getComponent().getClassName());
        ForgetPassActivity2 step3 = Robolectric.buildActivity(ForgetPassActivity2.class, next).setup().get();
        ((EditText) step3.findViewById(R.id.et_pass)).setText("abc789");
        step3.findViewById(R.id.bt_done).performClick();
        idle();
        // Saving the new password also signs the user in, so a token must exist before the screen
        // finishes.
        assertNotNull(App.token);
        assertTrue(step3.isFinishing());

        UserAPIService api = ApiClient.createApi(UserAPIService.class);
        assertEquals(0, api.login("13800000000", "abc789", "").blockingFirst().getCode());
        // The old password "123456" now gets error code 400050 instead of 0, which shows it no
        // longer signs in.
        assertEquals(400050, api.login("13800000000", "123456", "").blockingFirst().getCode());
    }
}
