/*
 * Tests session handling against the test backend. It covers logout from Settings, the token
 * refresh after the backend expires a token, a dropped session sending the user to LoginActivity,
 * and a fragment's login prompt when nobody is signed in. The refresh test then builds its own
 * retry chain with `RetryWithDelay` around a deferred request. `nextStarted` reads the
 * application's queue of started activities, so it also sees starts that did not come from an
 * activity the test holds.
 */
package com.solvovio.client.module.settings;

import android.content.Intent;
import android.widget.Button;

import com.fewa.xhea.R;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.module.find.album.AlbumCommentActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.RetryWithDelay;
import com.solvovio.client.network.api.CommonApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: log out from Settings (the server forgets the token); an expired token is refreshed and the request
 * repeated; a session the server no longer knows and a fragment's login prompt open LoginActivity.
 */
public class LogoutTest extends AppTestCase {

    @Test
    public void logoutClearsTheSession() {
        login();
        // The token is kept so that, after logout clears it, it can be sent once more to check the
        // server side.
        String token = App.token;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Button logout = settings.findViewById(R.id.btn_logout);
        assertEquals("退出登录", logout.getText().toString());
        logout.performClick();
        idle();
        assertNull(App.token);
        assertNull(UserPrefs.getToken());
        assertTrue(settings.isFinishing());
        // Putting the old token back makes the request carry it; the answer code 10001 instead of
        // 0 shows the server no longer accepts it.
        App.token = token;
        assertEquals(10001, ApiClient.createApi(CommonApi.class).securitySetting().blockingFirst().getCode());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRepeated() {
        login();
        String token = App.token;
        // The backend marks the token expired, so the security screen's first request has to
        // trigger a refresh before it loads.
        backend.expire(token);
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        idle();
        assertTrue(texts(safe.getWindow().getDecorView()).contains("支付密码"));
        assertNotNull(App.token);
        // A non-null token different from the old one shows a refresh happened and was stored.
        assertNotEquals(token, App.token);

        backend.expire(App.token);
        // `defer` builds a fresh request on every subscription, so each retry reads the token
        // current at that moment. Code 100002 is turned into an error whose message is the code
        // followed by ";", which is what `retryWhen` sees, and the chain must finally yield 0.
        Observable<Integer> codes = Observable.defer(() -> ApiClient.createApi(CommonApi.class).securitySetting()).map(ResultData::getCode)
                .flatMap(code -> code == 100002 ? Observable.error(new Throwable(code + ";")) : Observable.just(code));
        assertEquals(0, (int) codes.retryWhen(new RetryWithDelay(0, 0)).blockingFirst());
    }

    @Test
    public void anExpiredSessionOpensLogin() throws IOException {
        login();
        // Reloading the backend leaves the client's token unknown to the server, so the next
        // request finds no session.
        backend.load();
        Robolectric.buildActivity(AccountSafeActivity.class).setup();
        idle();
        assertNull(App.token);
        assertNull(UserPrefs.getToken());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void aFragmentsLoginPromptOpensLogin() {
        // No `login()` is called, so the comment button meets a signed-out user.
        AlbumCommentActivity album = Robolectric.buildActivity(AlbumCommentActivity.class,
                AlbumCommentActivity.createIntent(RuntimeEnvironment.getApplication(), "201", 1, "雨后的钢琴", "")).setup().get();
        idle();
        album.findViewById(R.id.tv_do_comment).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    /**
     * Returns null when nothing was started, so a failed check shows null rather than a
     * `NullPointerException`.
     */
    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
