/*
 * Checks the Settings screen while signed out, against the test backend and with the Bugly SDK. It
 * covers the login the screen starts on its own, the push and WiFi switches, clearing the cache
 * through a confirm dialog, and the about page saving its text. It ends with an update check that
 * runs with no active network. Rows are found by their labels, and each switch is checked to share
 * a parent with its label, so a label cannot belong to another row.
 */
package com.solvovio.client.module.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.login.LoginActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: settings: the push switch, clearing the cache, the about page and the update check (Bugly, with no
 * network here); signed out, the account line asks for a login.
 */
public class SettingsTest extends AppTestCase {

    @Test
    public void pushCacheAndAbout() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Signed out, the logout button reads "登录" instead of a logout label.
        assertEquals("登录", ((Button) settings.findViewById(R.id.btn_logout)).getText().toString());
        idle();
        // After idling, the signed-out screen has started LoginActivity without any tap.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings.getApplication()).getNextStartedActivity().getComponent().getClassName());

        View screen = Taps.laidOut(settings);
        // The push switch and the "消息推送" label share a parent, which ties this switch to that row.
        assertEquals(settings.findViewById(R.id.btn_msg).getParent(), Taps.find(screen, "消息推送").getParent());
        Taps.tapShown(settings.findViewById(R.id.btn_msg));
        // One tap leaves push turned off in the stored preferences.
        assertFalse(UserPrefs.isPush());
        assertEquals(settings.findViewById(R.id.btn_wifi).getParent(), Taps.find(screen, "仅在WiFi下播放和下载").getParent());
        Taps.tapShown(settings.findViewById(R.id.btn_wifi));

        // A file in a subfolder of the cache dir shows that clearing reaches nested files too.
        File cached = new File(settings.getCacheDir(), "img/cover.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.btn_cache).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确定要清除缓存吗？"));
        // `btn_call` is the dialog's confirm button; the file is gone right after the click, with
        // no idle in between.
        dialog.findViewById(R.id.btn_call).performClick();
        assertFalse(cached.exists());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.btn_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        String content = "音乐课堂是一个音乐与艺术教育平台：课程、直播课、音乐播放、圈子、考级与演出，让艺术学习更简单。";
        assertTrue(texts(about.getWindow().getDecorView()).contains(content));
        // The about text is also saved under "about" in the "about" preferences, matching what is
        // shown.
        SharedPreferences saved = about.getSharedPreferences("about", 0);
        assertEquals(content, saved.getString("about", ""));

        // Bugly reads the network of the context it was started with.
        shadowOf((ConnectivityManager) Bugly.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Thread.sleep(650);
        settings.findViewById(R.id.btn_update).performClick();
        idle();
        // Any of Bugly's three upgrade-check toasts passes; the test only requires that the check
        // reported back through a toast.
        List<String> reports = Arrays.asList(Beta.strToastCheckingUpgrade, Beta.strToastYourAreTheLatestVersion, Beta.strToastCheckUpgradeError);
        assertTrue(reports.contains(ShadowToast.getTextOfLatestToast()));
    }
}
