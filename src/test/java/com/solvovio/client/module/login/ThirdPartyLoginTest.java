/*
 * Covers third-party sign-in and binding it to a phone account, with each outcome checked against
 * the backend's users table. One test signs in twice to show that the same user is found again
 * rather than created again. Two tests reach BindWechatActivity, one through the SMS code screen
 * and one built directly, to bind or to skip. The last starts from the home screen's tip for a
 * user already signed in. The helper user finds the first table row whose column matches, and it
 * throws if none does.
 */
package com.solvovio.client.module.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: sign in with WeChat (Umeng stand-in), and bind WeChat to a phone account, after the SMS code or from the home tip. */
public class ThirdPartyLoginTest extends AppTestCase {

    @Test
    public void weChatSignInRegistersTheWeChatUserOnce() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Taps.tap(Taps.laidOut(login), "微信登录");
        idle();
        assertNotNull(App.token);
        assertTrue(login.isFinishing());
        // login_type 2 marks the row as created or bound by third-party sign-in; the same value is
        // checked after each bind below.
        JsonObject row = user("user_id", App.user.getUser_id());
        assertEquals(2, row.get("login_type").getAsInt());
        int users = backend.table("users").size();

        // Clearing only the token, with a new login screen, makes the second tap a real sign-in
        // rather than reuse of the session.
        App.token = null;
        Taps.tap(Taps.laidOut(Robolectric.buildActivity(LoginActivity.class).setup().get()), "微信登录");
        idle();
        assertEquals(row.get("user_id").getAsString(), App.user.getUser_id());
        // The row count is unchanged and the user_id is the same, so the second sign-in found the
        // existing user.
        assertEquals(users, backend.table("users").size());
    }

    @Test
    public void weChatIsBoundToThePhoneAccountAfterTheSmsCode() {
        MessageCodeActivity codeScreen = Robolectric.buildActivity(MessageCodeActivity.class,
                new Intent().putExtra("phone", "13800000000").putExtra("type", MessageCodeActivity.TYPE_LOGIN)).setup().get();
        idle();
        ((EditText) ((ViewGroup) codeScreen.findViewById(R.id.vcv_code)).getChildAt(1)).setText(backend.smsCode("13800000000"));
        idle();
        Intent bind = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(BindWechatActivity.class.getName(), bind.getComponent().getClassName());
        BindWechatActivity activity = Robolectric.buildActivity(BindWechatActivity.class, bind).setup().get();
        activity.findViewById(R.id.btn_bind).performClick();
        idle();
        assertEquals("13800000000", App.user.getMobile());
        assertTrue(activity.isFinishing());
        JsonObject row = user("mobile", "13800000000");
        assertEquals(2, row.get("login_type").getAsInt());
        // Binding stores a non-empty third_unique on the phone account's row.
        assertTrue(row.get("third_unique").getAsString().length() > 0);
    }

    @Test
    public void skippingTheBindShowsNoAlertOnTheClosedScreen() {
        // Reroutes the mobile-code login so that its reply carries an alert_info flagged to alert;
        // skipping must still show no dialog once the screen has closed.
        backend.route("POST v2/user/loginByMobileCode", new JsonParser().parse("{\"do\": \"AccountRoutes.loginByMobileCode\","
                + " \"with\": {\"alert_info\": {\"is_alert\": 1, \"msg\": \"notice\"}}}").getAsJsonObject());
        // Requesting a code with type 2 makes the backend hold a code for the number, which is
        // then passed to the bind screen as its "content" extra.
        ApiClient.createApi(CommonApi.class).sendMobileCode("13800000000", 2).blockingFirst();
        BindWechatActivity bind = Robolectric.buildActivity(BindWechatActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindWechatActivity.class)
                .putExtra("phone", "13800000000").putExtra("content", backend.smsCode("13800000000"))).setup().get();
        bind.findViewById(R.id.tv_skip).performClick();
        idle();
        assertEquals("13800000000", App.user.getMobile());
        // No AlertDialog may appear, even though the reply asked for one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theHomeTipBindsWeChatToTheSignedInUser() {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        View tip = main.findViewById(R.id.rl_wechat_bind_tip);
        assertTrue(tip.isShown());
        // Earlier intents from the home screen are cleared, so the next started activity is the
        // one the tip opened.
        shadowOf(main).clearNextStartedActivities();
        Taps.tap(Taps.laidOut(main), "绑定微信，登录更便捷");
        BindWechatActivity bind = Robolectric.buildActivity(BindWechatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        bind.findViewById(R.id.btn_bind).performClick();
        idle();
        assertTrue(bind.isFinishing());
        assertEquals(2, user("mobile", "13800000000").get("login_type").getAsInt());
        // The login API now reports had_bind_weixin as 1 for the phone account's password login.
        assertEquals(1, ApiClient.createApi(UserAPIService.class).login("13800000000", "123456", "").blockingFirst().getData().had_bind_weixin);
        // The home screen is destroyed so that it does not keep running into later tests.
        controller.destroy();
    }

    private static JsonObject user(String column, String value) {
        for (JsonElement e : backend.table("users")) {
            // The has() check skips rows that lack the column, so rows with a missing mobile do
            // not throw.
            if (e.getAsJsonObject().has(column) && e.getAsJsonObject().get(column).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user with " + column + " " + value);
    }
}
