package com.solvovio.client.module.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.constants.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: settings: the push switch, clearing the cache and the about page. */
public class SettingsTest extends AppTestCase {

    @Test
    public void pushCacheAndAbout() throws IOException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("登录", ((Button) settings.findViewById(R.id.btn_logout)).getText().toString());

        settings.findViewById(R.id.btn_msg).performClick();
        assertFalse(UserPrefs.isPush());

        File cached = new File(settings.getCacheDir(), "img/cover.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.btn_cache).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确定要清除缓存吗？"));
        dialog.findViewById(R.id.btn_call).performClick();
        assertFalse(cached.exists());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.btn_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        String content = "音乐课堂是一个音乐与艺术教育平台：课程、直播课、音乐播放、圈子、考级与演出，让艺术学习更简单。";
        assertTrue(texts(about.getWindow().getDecorView()).contains(content));
        SharedPreferences saved = about.getSharedPreferences("about", 0);
        assertEquals(content, saved.getString("about", ""));
    }
}
