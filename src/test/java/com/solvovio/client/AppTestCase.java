package com.solvovio.client;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in. Network calls and the chat sign-in run on
 * the calling thread, and their results reach the screens when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendServer.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Robolectric's process has no /proc entry, so Bugly names it by its pid: Bugly's upgrade module starts in it.
        Beta.initProcessName = String.valueOf(android.os.Process.myPid());
    }

    @Before
    public void prepareDevice() throws Exception {
        backend.load();
        // Bugly's crash handler ends the process after an uncaught exception unless a handler stands behind it
        // (the runtime's, on a device): here the exception is printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        // ButterKnife turns clicks back on with a post that a finished test's looper may have dropped.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Screens of earlier tests stay subscribed on the shared bus: each test gets a new bus with its own App on it.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(app);
        // FileProvider keeps the folders it resolved once per process; each test has folders of its own.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), music.onBind(new Intent()));
    }

    /** Signs in as the seed's user through the app's login endpoint and keeps the session as LoginActivity does. */
    protected static void login() {
        login("13800000000", "123456");
    }

    protected static void login(String mobile, String password) {
        LoginBean bean = ApiClient.createApi(UserAPIService.class).login(mobile, password, "").blockingFirst().getData();
        App.token = bean.getToken();
        App.user = bean.getUser();
        UserPrefs.setToken(bean.getToken());
        UserPrefs.setUserId(bean.getUser().getUser_id());
        UserPrefs.setUser(bean.getUser());
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The texts of the views that are shown, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
