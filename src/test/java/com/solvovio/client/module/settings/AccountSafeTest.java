/*
 * Tests the account security flows against the test backend, with Robolectric shadows standing in
 * for fingerprint hardware and the keyguard. The payment-password and phone-binding tests walk
 * screens by building each next activity from the intent the previous one started. The `enter`
 * helper types a code into the input screen, taking the SMS code from the backend when none is
 * given. A fingerprint scan needs a key store, and Robolectric has none, so the nested
 * `AndroidKeyStore` provider keeps generated AES keys in a static map. Only the test that turns
 * fingerprint pay on installs that provider; `@After` removes it, so the other tests run with no
 * key store.
 */
package com.solvovio.client.module.settings;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.content.Intent;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.SpUtils;
import com.solvovio.client.constants.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: account security: set the payment password through the SMS check (the next read shows it set, a wrong
 * code sets nothing); bind a new phone, also as a user signed up through WeChat; bind WeChat; fingerprint pay asks for the fingerprint to turn on, and turns off.
 */
public class AccountSafeTest extends AppTestCase {

    @After
    public void removeKeyStore() {
        // Removing by name undoes the provider added in
        // `turningFingerprintPayOnAsksForTheFingerprint`; when no such provider is installed,
        // `removeProvider` does nothing. The test for a scan that cannot start depends on the key
        // store being absent.
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void thePaymentPasswordIsSetAfterTheSmsCheck() {
        login();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        idle();
        List<String> texts = texts(safe.getWindow().getDecorView());
        // Before any change the row reads as not set; the third child (index 2) of `ll_content` is
        // the payment password row clicked next.
        assertTrue(texts.toString(), texts.contains("支付密码") && texts.contains("未设置"));
        ((ViewGroup) safe.findViewById(R.id.ll_content)).getChildAt(2).performClick();

        Activity screen = Robolectric.buildActivity(SetPayPswActivity.class, shadowOf(safe).getNextStartedActivity()).setup().get();
        Taps.tap(screen.getWindow().getDecorView(), "支付密码");
        // The first code screen is for the SMS code, so `enter` reads the code the backend sent to
        // 13800000000.
        screen = enter(shadowOf(screen).getNextStartedActivity(), "13800000000", null);
        // The next two code screens take the new password and its confirmation; both must be the
        // same six digits.
        screen = enter(shadowOf(screen).getNextStartedActivity(), null, "246810");
        screen = enter(shadowOf(screen).getNextStartedActivity(), null, "246810");

        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(CodeSuccessActivity.class.getName(), done.getComponent().getClassName());
        CodeSuccessActivity success = Robolectric.buildActivity(CodeSuccessActivity.class, done).setup().get();
        assertTrue(texts(success.getWindow().getDecorView()).contains("密码设置成功"));

        // A freshly built screen loads its state again from the server, so "已设置" proves the
        // password was stored, not just shown.
        safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        idle();
        assertTrue(texts(safe.getWindow().getDecorView()).contains("已设置"));
    }

    @Test
    public void aPaymentPasswordSentWithAWrongSmsCodeIsNotSet() {
        login();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The confirm step is opened directly with "000000" where the sent code goes, and with a
        // matching password, so only the code is wrong.
        Activity screen = enter(InputCodeActivity.createPayIntent(safe, "", "246810", "000000", InputCodeActivity.TYPE_CONFIRM_PASSWORD, false), null, "246810");
        // No next screen starts when the server refuses the code.
        assertNull(shadowOf(screen).getNextStartedActivity());
        safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        idle();
        assertTrue(texts(safe.getWindow().getDecorView()).contains("未设置"));
    }

    @Test
    public void weChatIsBoundFromTheSecurityScreen() {
        login();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        idle();
        ViewGroup rows = safe.findViewById(R.id.ll_content);
        // The second row (index 1) is the WeChat row, unbound at first.
        assertTrue(texts(rows.getChildAt(1)).contains("未绑定"));
        rows.getChildAt(1).performClick();
        idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The same row view is read again, so the label must have been updated in place after
        // binding.
        assertTrue(texts(rows.getChildAt(1)).toString(), texts(rows.getChildAt(1)).contains("已绑定"));
    }

    @Test
    public void aNewPhoneNumberIsBoundWithTheCodeSentToIt() {
        login();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, BindMobileActivity.getStartIntent(safe)).setup().get();
        EditText phone = bind.findViewById(R.id.et_phone);
        phone.setText("1390000000");
        // Ten digits leave the next button disabled; eleven digits enable it.
        assertFalse("下一步 takes a number one digit short", bind.findViewById(R.id.bt_next).isEnabled());
        phone.setText("13900000002");
        assertTrue(bind.findViewById(R.id.bt_next).isEnabled());
        Taps.tapShown(Taps.laidOut(bind).findViewById(R.id.bt_next));
        // The code screen opened for the new number takes the SMS code the backend sent to that
        // number.
        Activity screen = enter(shadowOf(bind).getNextStartedActivity(), "13900000002", null);

        Intent done = shadowOf(screen).getNextStartedActivity();
        CodeSuccessActivity success = Robolectric.buildActivity(CodeSuccessActivity.class, done).setup().get();
        assertTrue(texts(success.getWindow().getDecorView()).contains("绑定成功"));
        assertEquals("13900000002", App.user.getMobile());
        // A login with the new number succeeding (code 0) shows that the backend, not just the
        // app's user object, now holds it.
        assertEquals(0, ApiClient.createApi(UserAPIService.class).login("13900000002", "123456", "").blockingFirst().getCode());
    }

    @Test
    public void theSendCodeButtonWorksAgainAfterTheServerRefusesTheNewNumber() {
        login();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
                ChangePhoneActivity.createStepIntent(RuntimeEnvironment.getApplication(), true, true)).setup().get();
        ((EditText) change.findViewById(R.id.et_phone)).setText("139 0000 0002");
        // The number is typed with spaces; the server refuses it with a field validation error
        // instead of sending a code.
        View send = change.findViewById(R.id.btn_send_num);
        send.performClick();
        idle();
        assertEquals("字段校验失败", ShadowToast.getTextOfLatestToast());
        assertTrue("发送验证码 stays tappable after a refused send", send.isClickable());
    }

    @Test
    public void aUserSignedUpThroughWeChatReachesThePhoneRowToBindAPhone() {
        // A WeChat sign-up through `openLogin` makes a user who has no phone number.
        LoginBean bean = ApiClient.createApi(UserAPIService.class).openLogin("wx_new_user", 2, "微信新用户", "", "wx_token", "").blockingFirst().getData();
        // The session is put both in the `App` fields and in `UserPrefs`, so screens reading
        // either one see the WeChat user.
        App.token = bean.getToken();
        App.user = bean.getUser();
        UserPrefs.setToken(bean.getToken());
        UserPrefs.setUserId(bean.getUser().getUser_id());
        UserPrefs.setUser(bean.getUser());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        Taps.laidOut(settings);
        Taps.tapShown(settings.findViewById(R.id.btn_account));
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, Taps.started(settings, AccountSafeActivity.class)).setup().get();
        idle();
        View root = Taps.laidOut(safe);
        List<String> texts = texts(root);
        // For this user the phone row is unbound, WeChat is bound and no payment password is set.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("手机号", "未绑定", "微信", "已绑定", "支付密码", "未设置")));
        Taps.assertShown(Taps.find(root, "手机号"));
        Taps.tap(root, "手机号");
        assertEquals(BindMobileActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintPayIsTurnedOffFromThePaymentSettings() {
        // Hardware present, one enrolled fingerprint and a secure keyguard are the device
        // conditions the fingerprint screens check.
        Application app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // Stores fingerprint pay as already on, matching the status 1 extra passed to the payment
        // settings screen.
        SpUtils.putInt("finger", "open_status", 1);
        SetPayPswActivity pay = Robolectric.buildActivity(SetPayPswActivity.class,
                new Intent().putExtra("mobile", "138****0000").putExtra("status", 1)).setup().get();
        assertTrue(texts(pay.getWindow().getDecorView()).contains("已开启"));
        Taps.tap(Taps.laidOut(pay), "已开启");

        FingerOpenActivity finger = Robolectric.buildActivity(FingerOpenActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertTrue(texts(finger.getWindow().getDecorView()).contains("已开启指纹支付"));
        finger.findViewById(R.id.bt_open_finger).performClick();
        // The second item of the confirm dialog turns fingerprint pay off.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2).performClick();
        idle();
        // The read defaults to 1, so getting 0 back proves the status was written as off, not
        // merely missing.
        assertEquals(0, SpUtils.getInt("finger", "open_status", 1));
        assertTrue(finger.isFinishing());
    }

    @Test
    public void turningFingerprintPayOnAsksForTheFingerprint() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // With the in-memory key store installed, key generation succeeds and the scan prompt can
        // stay open.
        Security.addProvider(new AndroidKeyStore());
        FingerOpenActivity finger = Robolectric.buildActivity(FingerOpenActivity.class).setup().get();
        Taps.tap(finger.getWindow().getDecorView(), "立即开启");
        View prompt = shadowOf(app).getLatestPopupWindow().getContentView();
        Taps.layOut(prompt);
        assertTrue(texts(prompt).contains("请验证指纹"));
        // Opening the prompt does not turn fingerprint pay on; the status stays unset until a
        // fingerprint is verified.
        assertEquals(0, SpUtils.getInt("finger", "open_status", 0));
    }

    @Test
    public void aFingerprintScanThatCannotStartClosesItsPopup() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        FingerOpenActivity finger = Robolectric.buildActivity(FingerOpenActivity.class).setup().get();
        Taps.tap(finger.getWindow().getDecorView(), "立即开启");
        // With no key store installed the scan cannot start, and the popup that was opened for it
        // is closed again.
        assertFalse("the popup of a scan with no key store stays open", shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(0, SpUtils.getInt("finger", "open_status", 0));
    }

    /** The device's key store, which Robolectric lacks: AES keys made for a KeyGenParameterSpec are kept in memory under its alias. */
    public static class AndroidKeyStore extends Provider {
        /**
         * One static map is shared by every `Store` and `Generator` instance the security
         * framework creates, so a key made by the generator can be read back through the key
         * store.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        AndroidKeyStore() {
            // The name must be "AndroidKeyStore" so that lookups by that name find this provider,
            // and so the `@After` removal by name matches it.
            super("AndroidKeyStore", 1.0, "in-memory key store for tests");
            // Clearing on construction keeps keys from one test out of the next, since the map is
            // static.
            KEYS.clear();
            // The framework creates these classes by name through reflection, so both must be
            // public static classes with public no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        /**
         * Holds only secret-key entries; passwords are ignored, certificate lookups answer null or
         * false, and load and store do nothing, so loading with a null stream succeeds.
         */
        public static class Store extends KeyStoreSpi {
            public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            public int engineSize() { return KEYS.size(); }
            public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            /**
             * Raw key bytes and certificate entries are not supported and throw.
             */
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
            public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
            public Certificate[] engineGetCertificateChain(String alias) { return null; }
            public Certificate engineGetCertificate(String alias) { return null; }
            public String engineGetCertificateAlias(Certificate cert) { return null; }
            public Date engineGetCreationDate(String alias) { return null; }
            public boolean engineIsCertificateEntry(String alias) { return false; }
            public void engineStore(OutputStream stream, char[] password) { }
            public void engineLoad(InputStream stream, char[] password) { }
        }

        /**
         * The alias comes only from a `KeyGenParameterSpec`; any other spec type fails the cast
         * with a `ClassCastException`.
         */
        public static class Generator extends KeyGeneratorSpi {
            private String alias;
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            /**
             * These forms leave `alias` unchanged, so a key generated after them alone is stored
             * under a null alias, which `HashMap` accepts.
             */
            protected void engineInit(SecureRandom random) { }
            protected void engineInit(int keySize, SecureRandom random) { }

            protected SecretKey engineGenerateKey() {
                try {
                    // `addProvider` puts this provider last, so a request for "AES" goes first to
                    // the JDK's own generator rather than back into this class.
                    SecretKey key = KeyGenerator.getInstance("AES").generateKey();
                    KEYS.put(alias, key);
                    return key;
                } catch (Exception e) {
                    // `engineGenerateKey` cannot declare checked exceptions, so a missing
                    // algorithm is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Opens the code screen of the intent and types the six digits into it, or else the SMS code it sent to the mobile. */
    private static Activity enter(Intent intent, String mobile, String digits) {
        // Fails at once if the previous step started some screen other than the code input.
        assertEquals(InputCodeActivity.class.getName(), intent.getComponent().getClassName());
        InputCodeActivity screen = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        idle();
        if (digits == null) {
            // A null `digits` means the screen waits for an SMS code, which the backend recorded
            // for that mobile.
            digits = backend.smsCode(mobile);
        }
        ((EditText) ((ViewGroup) screen.findViewById(R.id.vcv_code)).getChildAt(1)).setText(digits);
        // The digits go into the second child of the code view; idling then lets whatever the
        // screen sends for a full code finish before the caller reads the next started activity.
        idle();
        return screen;
    }
}
