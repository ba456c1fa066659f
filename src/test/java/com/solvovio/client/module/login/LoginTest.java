/*
 * Signs in with a phone number and password, and separately with a phone number and an SMS code,
 * checking what a successful sign-in leaves behind. The password test first tries a wrong password
 * on one screen and then the right one on a fresh screen built by openPasswordLogin. The SMS test
 * follows the intent from the login screen to MessageCodeActivity and fills in the code the
 * backend issued. Each test reads the shared App.token and App.user, which a successful sign-in
 * sets.
 */
package com.solvovio.client.module.login;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: log in with phone + password, or with phone + an SMS code (an account with WeChat bound signs in at once). */
public class LoginTest extends AppTestCase {

    @Test
    public void phoneAndPasswordSignIn() {
        LoginActivity login = openPasswordLogin();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("12345x");
        Taps.waitForNextTap();
        Taps.tap(login.getWindow().getDecorView(), "登录");
        idle();
        // A failed sign-in must leave the token unset, show the error toast and keep the screen
        // open.
        assertNull("a wrong password signs nobody in", App.token);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // A fresh screen is built for the second attempt, so nothing from the failed attempt
        // carries over.
        login = openPasswordLogin();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        Taps.waitForNextTap();
        Taps.tap(login.getWindow().getDecorView(), "登录");
        idle();
        assertNotNull(App.token);
        assertEquals("小芬", App.user.getUsername());
        // The token is kept in memory and also persisted through UserPrefs, and the two copies
        // must be equal.
        assertEquals(App.token, UserPrefs.getToken());
        // The phone number is remembered under "last_phone" in the "login" preferences, and only
        // after a successful sign-in.
        assertEquals("13800000000", SpUtils.getString("login", "last_phone", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneAndSmsCodeSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Taps.tap(login.getWindow().getDecorView(), "手机号登录");
        assertTrue(login.findViewById(R.id.et_phone_login).isShown());
        ((EditText) login.findViewById(R.id.et_phone_login)).setText("13800000001");
        Taps.waitForNextTap();
        Taps.tap(login.getWindow().getDecorView(), "验证码登录");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MessageCodeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MessageCodeActivity> controller = Robolectric.buildActivity(MessageCodeActivity.class, next).setup();
        idle();
        // A null here would mean the code screen never asked the backend to send a code.
        String code = backend.smsCode("13800000001");
        assertNotNull("the screen asked for a code", code);
        ViewGroup codeView = controller.get().findViewById(R.id.vcv_code);
        ((EditText) codeView.getChildAt(1)).setText(code);
        idle();
        assertNotNull(App.token);
        assertEquals("13800000001", App.user.getMobile());
        // A correct code signs the user in straight from the code screen, which then closes.
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Switches a new login screen from its entry view to phone login and then to
     * account-and-password mode, and confirms that the password field is showing before the test
     * types into it.
     */
    private static LoginActivity openPasswordLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Taps.tap(login.getWindow().getDecorView(), "手机号登录");
        Taps.waitForNextTap();
        Taps.tap(login.getWindow().getDecorView(), "账号密码登录");
        assertTrue(login.findViewById(R.id.et_password).isShown());
        return login;
    }
}
