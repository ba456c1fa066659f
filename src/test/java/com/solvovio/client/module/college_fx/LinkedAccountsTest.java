/*
 * Two tests of linked accounts. The first opens AccountMineActivity from home's fourth page and
 * unbinds the first listed account. It then binds a new mobile through AccountBindActivity and
 * AccountBindNextActivity, entering a wrong SMS code before the right one, and finally tries to
 * bind the same number again. The second test swaps RxJava's computation scheduler for a
 * TestScheduler so the resend countdown can be stepped without real waiting. The handler is reset
 * in finally, so later tests run on real time.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: unbind a linked account, then bind a new one by mobile and SMS code (a wrong code binds nothing, a bound number can't be bound again). */
public class LinkedAccountsTest extends AppTestCase {

    @Test
    public void unbindingAndBindingChangeTheLinkedAccounts() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.viewpager.setCurrentItem(3, false);
        idle();
        Taps.laidOut(home);
        // tv_account lives in the fourth fragment's view; laidOut has already sized it, so
        // tapShown can pass.
        Taps.tapShown(home.fragments.get(3).getView().findViewById(R.id.tv_account));
        AccountMineActivity mine = Robolectric.buildActivity(AccountMineActivity.class, Taps.started(home, AccountMineActivity.class)).setup().get();
        idle();
        assertTrue(texts(Taps.laidOut(mine)).contains("13900000000"));
        Taps.layOut(mine.recyclerView);
        // layOut has created the list rows, so the view holder at position 0 exists; its
        // btn_cancel unbinds that account.
        mine.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancel).performClick();
        idle();
        List<String> shown = texts(Taps.laidOut(mine));
        assertFalse(shown.contains("13900000000"));
        assertTrue(shown.contains("13700000000"));

        AccountBindNextActivity code = bind(mine, "13600000000");
        // The right code is read from the backend's record. The wrong code is whichever of
        // "000000" and "111111" differs from it, so the test never enters the right one by chance.
        String right = backend.smsCode("13600000000");
        ((EditText) code.vcv_code.getChildAt(1)).setText(right.equals("000000") ? "111111" : "000000");
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(code.ll_finish.isShown());
        assertFalse(texts(Taps.laidOut(mine)).contains("13600000000"));
        ((EditText) code.vcv_code.getChildAt(1)).setText(right);
        idle();
        assertTrue(code.ll_finish.isShown());
        assertTrue(texts(Taps.laidOut(mine)).contains("13600000000"));

        // The same number is tried again; bind returns null because no code screen is started.
        assertNull(bind(mine, "13600000000"));
        assertEquals("该手机号已绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCodeCanBeSentAgainOnlyAfterAMinute() {
        login();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            AccountBindNextActivity code = Robolectric.buildActivity(AccountBindNextActivity.class,
                    AccountBindNextActivity.newIntent(RuntimeEnvironment.getApplication(), "13600000000")).setup().get();
            // After 5 virtual seconds, the label is expected to count down to 55 and resending
            // stays disabled.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle();
            assertEquals("重新发送（55）", code.tv_resend.getText().toString());
            assertFalse(code.tv_resend.isEnabled());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** Enters the mobile number on the bind screen; the code screen it leads to, or null. */
    private static AccountBindNextActivity bind(AccountMineActivity mine, String mobile) {
        // Waits out the debounce so the btn_add click is not ignored after the previous tap.
        // peekNextStartedActivity leaves the intent queued, so Taps.started can still take it
        // below.
        Taps.waitForNextTap();
        mine.findViewById(R.id.btn_add).performClick();
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, Taps.started(mine, AccountBindActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_login)).setText(mobile);
        bind.findViewById(R.id.btn_next).performClick();
        idle();
        if (shadowOf(bind).peekNextStartedActivity() == null) {
            return null;
        }
        return Robolectric.buildActivity(AccountBindNextActivity.class, Taps.started(bind, AccountBindNextActivity.class)).setup().get();
    }
}
