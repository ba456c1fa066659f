/*
 * Application entry point: it restores the saved token and user into static fields, initializes
 * the cache, API client, video player and Bugly, and registers itself on the default EventBus.
 * Other code reads login state through the static token and user, and isLogin checks only the
 * token. getDm builds one download manager on first use, and its listener turns manager callbacks
 * into MessageEvents on the bus. The NeedLoginEvent and LogoutEvent handlers both open
 * LoginActivity, and logout first clears the in-memory and stored session.
 */
package com.solvovio.client;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.golshadi.majid.core.DownloadManagerPro;
import com.golshadi.majid.core.interfaces.DownloadManagerListener;
import com.solvovio.client.bean.DownloadProcess;
import com.solvovio.client.bean.UserBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.LogoutEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.event.NeedLoginEvent;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.tencent.bugly.Bugly;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends Application {

    /**
     * Session token read from UserPrefs in onCreate; isLogin treats null as logged out, and
     * onLogout sets it back to null.
     */
    public static String token;
    public static UserBean user;
    public static boolean inited;

    /**
     * Set in onCreate; getDm passes it to the download manager, so getDm must not run before the
     * application is created.
     */
    private static App instance;
    private static DownloadManagerPro dm;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CacheUtils.init(this);
        token = UserPrefs.getToken();
        user = UserPrefs.getUser();
        ApiClient.init();
        VideoPlayerManager.getInstance().init(this);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        EventBus.getDefault().register(this);
    }

    public static boolean isLogin() {
        // Only the token decides the answer; user is not checked, so it can be null while this
        // returns true.
        return token != null;
    }

    /** The download manager; its events reach the download screens as CODE_DOWNLOAD_ events. */
    public static synchronized DownloadManagerPro getDm() {
        // The method is synchronized, so concurrent first calls still create only one manager;
        // later calls return the same instance.
        if (dm == null) {
            dm = new DownloadManagerPro(instance);
            // Downloads are stored in the app-specific external Downloads directory, and the
            // listener is attached once, when the manager is built.
            dm.init(instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), 1, new DownloadManagerListener() {
                @Override
                public void OnDownloadStarted(long taskId) {
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.CODE_DOWNLOAD_STARTED, taskId));
                }

                @Override
                public void OnDownloadPaused(long taskId) {
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.CODE_DOWNLOAD_PAUSED, taskId));
                }

                @Override
                public void onDownloadProcess(long taskId, double percent, long downloadedLength) {
                    // Progress events carry a DownloadProcess with percent and downloaded bytes
                    // instead of the bare id; the long task id is narrowed to int here.
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.CODE_DOWNLOAD_PROGRESS, new DownloadProcess((int) taskId, percent, downloadedLength)));
                }

                // Nothing is posted here; subscribers learn that a task ended only from
                // CODE_DOWNLOAD_COMPLETED.
                @Override
                public void OnDownloadFinished(long taskId) {
                }

                @Override
                public void OnDownloadCompleted(long taskId) {
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.CODE_DOWNLOAD_COMPLETED, taskId));
                }

                @Override
                public void connectionLost(long taskId) {
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.CODE_DOWNLOAD_CONNECTION_LOST, taskId));
                }
            });
        }
        return dm;
    }

    /** A fragment's login prompt opens the login screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLogin(NeedLoginEvent event) {
        openLogin();
    }

    /** The server ended the session: it is cleared and the login screen opens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // The in-memory session is cleared before the stored one, so isLogin returns false as soon
        // as this handler runs.
        token = null;
        user = null;
        UserPrefs.clearLogin();
        openLogin();
    }

    private void openLogin() {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context, which is not an Activity.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
