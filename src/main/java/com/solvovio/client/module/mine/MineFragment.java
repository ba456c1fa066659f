/*
 * Drives the mine screen: it shows the signed-in user's name, avatar and VIP status and an artist
 * button, and routes taps to other screens, most of them behind a login check. refreshUserInfo is
 * the shared refresh path. It runs when the activity is created, on resume, when the fragment is
 * unhidden, and on login or update events, which arrive only between onResume and onPause.
 * loadMenu stores an apk url that the download flow uses later when the companion app is missing.
 * That flow saves the file to app-specific external storage off the main thread and then opens the
 * system installer.
 */
package com.solvovio.client.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.AppMyMenu;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.bean.UserBean;
import com.solvovio.client.bean.VipUserInfoBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.LoginEvent;
import com.solvovio.client.event.UpdateEvent;
import com.solvovio.client.module.examination.SelectGradeActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.account.AccountNewActivity;
import com.solvovio.client.module.mine.card.CardsActivity;
import com.solvovio.client.module.mine.client.ClientActivity;
import com.solvovio.client.module.mine.collection.CollectionActivity;
import com.solvovio.client.module.mine.data.DataActivity;
import com.solvovio.client.module.mine.invite.InviteRegisterPopup;
import com.solvovio.client.module.mine.order.OrderHomeActivity;
import com.solvovio.client.module.mine.settlement.SettlementActivity;
import com.solvovio.client.module.mine.vip.AmbassadorActivity;
import com.solvovio.client.module.mine.vip.VipActivity;
import com.solvovio.client.module.settings.SettingsActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.DownloadService;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.FileUriUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.view.MessageBox;
import com.solvovio.client.view.pop.PopMineShare;
import com.fewa.xhea.R;
import com.lxj.xpopup.XPopup;
import com.squareup.picasso.Picasso;

import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的主界面
 */

public class MineFragment extends BaseFragment {
    LinearLayout ll_toolbar, ll_vip, ll_romote;
    TextView tv_username, tv_vip_status;
    TextView btn_artist;
    ImageView iv_avatar, iv_avatar_vip;
    /**
     * Url of the avatar currently drawn, so the image is reloaded only when it changes; null means
     * the guest picture is shown or nothing has loaded yet.
     */
    String avatarUrl;
    /**
     * Download url taken from the menu response; it stays null until loadMenu succeeds.
     */
    String apkUrl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUserInfo();
        loadMenu();
    }

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_mine_new, null);
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void loadMenu() {
        new ResponseObservable<>(
                ApiClient.createApi(CommonAPIService.class).getAppMyMenu()
        ).subscribe3(this::onMenuLoaded);
    }

    /**
     * Only the apk url is kept from the menu response.
     */
    private void onMenuLoaded(AppMyMenu data) throws Exception {
        apkUrl = data.apk_url;
    }

    /**
     * Update events trigger the same refresh as a login.
     */
    @Subscribe
    public void onLogout(UpdateEvent event) {
        refreshUserInfo();
    }

    @Subscribe
    public void onLoginSuccess(LoginEvent event) {
        refreshUserInfo();
    }

    /**
     * Hidden fragments skip refreshing; showing the fragment again reloads the user data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event delivery to the period while
        // the fragment is resumed.
        EventBus.getDefault().register(this);
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows either the guest state or the cached user profile, depending on whether a token
     * exists. It then requests VIP info and the artist status for guests and users alike. Any
     * exception thrown while starting these calls is printed and swallowed.
     */
    private void refreshUserInfo() {
        try {
            // Skips all work while the fragment is not marked as visible to the user.
            if (!getUserVisibleHint()) return;
            if (TextUtils.isEmpty(App.token)) {
                showGuestState();
            } else {
                loadUserInfoCached();
            }
            new ResponseObservable<>(
                    ApiClient.createApi(UserAPIService.class).getUserInfoNew()
            ).subscribe3(this::showVipInfo);
            // This call is composed with the fragment's composite disposable, and its errors go to
            // onError, which shows them.
            ApiClient.createApi(UserAPIService.class).getTeacher()
                    .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                    .subscribe(this::showArtistButton, MineFragment::onError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without user_info. Otherwise it shows the VIP badge only for VIP users, always
     * reveals the VIP row, and writes the status text followed by the button text.
     */
    private void showVipInfo(VipUserInfoBean bean) throws Exception {
        if (bean.user_info == null) return;
        iv_avatar_vip.setVisibility(bean.user_info.isVip() ? View.VISIBLE : View.GONE);
        ll_vip.setVisibility(View.VISIBLE);
        tv_vip_status.setText(bean.user_info.vip_status_text + " " + bean.user_info.btn_text);
    }

    /**
     * Shows the artist button for any status other than 1; nothing here hides it again, so once
     * shown it stays visible.
     */
    private void showArtistButton(StatusBean bean) throws Exception {
        if (bean.getData() == null) return;
        if (bean.getData().getStatus() != 1) {
            btn_artist.setVisibility(View.VISIBLE);
        }
    }

    private static void onError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    /**
     * Reads the profile through a cache keyed by user id. When UserPrefs.isUpdataUser() is true,
     * the EvictProvider drops the cached entry and a fresh copy is fetched. onUserInfoLoaded
     * clears that flag, so later calls are served from the cache until the flag is set again.
     */
    private void loadUserInfoCached() {
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedUser(
                        ApiClient.createApi(com.solvovio.client.network.apiv3.UserAPIService.class).getUserInfo(),
                        new DynamicKey(UserPrefs.getUserId()),
                        new EvictProvider(UserPrefs.isUpdataUser())
                )
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onUserInfoLoaded, MineFragment::onError);
    }

    private void onUserInfoLoaded(UserBean data) throws Exception {
        // Reloads the round avatar only when the url has changed, for example after showGuestState
        // has reset avatarUrl to null. Load errors are printed and the text still updates.
        if (avatarUrl == null || !avatarUrl.equals(data.getData().getAvatar())) {
            avatarUrl = data.getData().getAvatar();
            try {
                ImageLoader.load(mContext, data.getData().getAvatar())
                        .transform(new CircleTransform())
                        .into(iv_avatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String username = data.getData().getUsername();
        // Puts the name on the first line and the user id, in brackets, on the second.
        tv_username.setText(username + "\n(ID:" + data.getData().getUser_id() + ")");
        // Keeps the profile both in App.user and in preferences.
        App.user = data.getData();
        UserPrefs.setUser(data.getData());
        UserPrefs.setUpdataUser(false);
    }

    /**
     * Clears avatarUrl so the next signed-in load redraws the avatar, then shows a local
     * placeholder and the not-logged-in label.
     */
    private void showGuestState() {
        avatarUrl = null;
        Picasso.with(getContext()).load(R.drawable.weidenglubeijingtu)
                .fit().centerCrop()
                .transform(new CircleTransform()).into(iv_avatar);
        tv_username.setText(getString(R.string.not_logged_in));
    }

    /**
     * A doubleClick guard drops repeated taps. Cases that need an account open LoginActivity when
     * App.token is empty. Downloads, score, settings, share, VIP, follows and the app switch open
     * without that check.
     */
    public void onClick(View v) {
        if (doubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_user_info:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(StudentInfoActivity.createIntent(getContext(), true));
                }
                break;
            case R.id.btn_data:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, DataActivity.class));
                }
                break;
            case R.id.btn_client:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, ClientActivity.class));
                }
                break;
            // Opens the companion app if it is installed; otherwise offers to download it from
            // apkUrl.
            case R.id.btn_switch: {
                Intent intent = getActivity().getPackageManager()
                        .getLaunchIntentForPackage("com.solvovio.teacher");
                if (intent != null) {
                    startActivity(intent);
                } else {
                    MessageBox.showMessage(mContext, "下载并安装星桥助手app",
                            this::onDownloadConfirm,
                            MineFragment::onDownloadCancel
                    );
                }
                break;
            }

            case R.id.btn_cards:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), CardsActivity.class));
                }
                break;
            case R.id.btn_download:
                startActivity(new Intent(getContext(), DownloadManagerActivity.class));
                break;
            case R.id.btn_favorite:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), CollectionActivity.class));
                }
                break;
            case R.id.btn_wallet:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), AccountNewActivity.class));
                }
                break;
            case R.id.btn_order:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), OrderHomeActivity.class));
                }
                break;
            case R.id.btn_score:
                startActivity(SelectGradeActivity.newIntent(mContext, 1));
                break;
            case R.id.btn_settlement:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, SettlementActivity.class));
                }
                break;
            case R.id.ibtn_settings:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;
            case R.id.ll_share:
                new PopMineShare(mActivity).showFullScreen();
                break;
            case R.id.tvInvite:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The invite popup opens only when a network connection exists; otherwise a
                    // toast is shown.
                    if (AppUiUtils.isNetworkConnected(mActivity)) {
                        new XPopup.Builder(getContext())
                                .hasStatusBarShadow(true)
                                .autoFocusEditText(true)
                                .asCustom(new InviteRegisterPopup(getContext()))
                                .show();
                    } else {
                        showToast("网路连接失败");
                    }

                }
                break;
            case R.id.tvMember:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, AmbassadorActivity.class));
                }
                break;
            case R.id.ll_vip:
                startActivity(new Intent(mContext, VipActivity.class));
                break;
            case R.id.tv_follow:
                startActivity(new Intent(mContext, FollowArtistActivity.class));
                break;
        }
    }

    private void onDownloadConfirm(DialogInterface dialogInterface, int i) {
        downloadApk(apkUrl);
    }

    /**
     * Cancelling only closes the box.
     */
    private static void onDownloadCancel(DialogInterface dialogInterface, int i) {

    }

    /**
     * Saves to a fixed file name in the app's external Downloads directory, and FileOutputStream
     * overwrites any earlier copy. Subscription and observation both run on the io scheduler, so
     * writing the file and starting the installer happen off the main thread. Failures are only
     * printed.
     */
    private void downloadApk(String url) {
        String file;
        File imgPath = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        file = imgPath.getPath();
        file = file + "/" + "fxartist.apk";
        File f = new File(file);
        ApiClient.createApiService(DownloadService.class)
                .downFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(body -> onApkDownloaded(f, body), Throwable::printStackTrace);
    }

    /**
     * Installs only if the file exists; writeToFile deletes the file on a write error, so a failed
     * copy skips the installer.
     */
    private void onApkDownloaded(File f, ResponseBody body) throws Exception {
        writeToFile(body, f);
        if (f.exists()) installApk(f);
    }

    /**
     * Streams the body into the file in 4 KB chunks until read returns -1; the try-with-resources
     * block closes both streams.
     */
    public void writeToFile(ResponseBody body, File f) {
        try (InputStream inputStream = body.byteStream();
             OutputStream os = new FileOutputStream(f)) {
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial file so it is not treated as a complete download.
            f.delete();
        }
    }

    /**
     * Opens the system package installer for the file, using the uri from FileUriUtils.
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setType and setData each clear the other's field, so the later setDataAndType is what
        // leaves both the uri and the apk mime type set.
        intent.setType("application/vnd.android.package-archive");
        intent.setData(FileUriUtils.getUriForFile(mContext, file));
        intent.setDataAndType(FileUriUtils.getUriForFile(mContext, file), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
