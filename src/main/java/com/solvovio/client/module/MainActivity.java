/*
 * Hosts the main screen with four tabs and wires app-wide listeners around it. onCreate builds the
 * home tab, registers with the chat client, EventBus, a network broadcast receiver and audio
 * focus, starts and binds the music service, and asks the server whether to show a voucher card;
 * onDestroy undoes those registrations. Tab clicks go through onClick to switchTab and selectTab,
 * which hide every created fragment and then add or show the chosen one. The fields voucherId,
 * sign and sellerId are filled either by the server check or by a scanned QR event, and the detail
 * and activate requests read them. Each resume scans the clipboard for an exchange code that can
 * open a popup.
 */
package com.solvovio.client.module;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.socks.library.KLog;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.Coupon;
import com.solvovio.client.bean.CouponBean;
import com.solvovio.client.bean.ExchangeStatusBean;
import com.solvovio.client.bean.QrCodeInfoBean;
import com.solvovio.client.bean.VoucherActivateBean;
import com.solvovio.client.bean.VoucherDetailBean;
import com.solvovio.client.bean.VoucherShowBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.event.SearchEvent;
import com.solvovio.client.event.StatusEvent;
import com.solvovio.client.event.ValueEvent;
import com.solvovio.client.module.common.Web2Activity;
import com.solvovio.client.module.find.fxcircle.CircleFragment;
import com.solvovio.client.module.login.BindWechatActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.MineFragment;
import com.solvovio.client.module.studyPlan.StudyPlanFragment;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.ActivityAPIService;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.utils.AppInfo;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.utils.SpUtils;
import com.solvovio.client.utils.ActivityStack;
import com.solvovio.client.view.pop.CustomWebPopup;
import com.solvovio.client.view.pop.PopConfirm;
import com.solvovio.client.view.pop.PopFxCard;
import com.solvovio.client.view.pop.PopFxCardCashCoupon;
import com.solvovio.client.view.pop.PopFxCardFinish;
import com.fewa.xhea.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    protected RelativeLayout rl_wechat_bind_tip;
    protected FrameLayout contentView;
    /**
     * Runs hideWechatTipRunnable once the bind tip's delay has passed; the iv_close click removes
     * the pending callback so it does not fire after the tip is already gone.
     */
    Handler handler = new Handler();
    FrameLayout fl_guide;
    LinearLayout ll_home;
    LinearLayout ll_learn;
    LinearLayout ll_circle;
    LinearLayout ll_mine;
    ImageView iv_fx_card;
    /**
     * ll_guide_3 to ll_guide_5 are the main-screen guide pages inside fl_guide, and fl_guide
     * clicks step through them; ll_guide_1 and ll_guide_2 are the study guide pages inside
     * ll_guide.
     */
    LinearLayout ll_guide, ll_guide_1, ll_guide_2, ll_guide_3, ll_guide_4, ll_guide_5;
    /**
     * Voucher identity sent with the detail and activate requests; showVoucher sets it from the
     * server, and a scanned voucher QR event overwrites it.
     */
    String voucherId;
    String sign;
    String sellerId;
    /**
     * Each tab fragment is created on its first switchTab and reused afterwards by hide and show,
     * so null means that tab has never been opened.
     */
    HomeFragment3 homeFragment;
    StudyPlanFragment studyPlanFragment;
    CircleFragment circleFragment;
    MineFragment mineFragment;
    AudioManager audioManager;
    AudioFocusListener audioFocusListener;
    /**
     * Time of the last back press that only showed the exit toast; onBackPressed compares the next
     * press against it.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the fragment manager restores no
        // fragments, so the tab fields start null and switchTab builds every tab fresh.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ActivityStack.getInstance().push(this);
        setToolbarColor(R.color.white);
        // Builds and shows the home fragment before any other tab exists, then marks the home item
        // as the selected one in the tab bar.
        switchTab(0);
        selectTab(ll_home);

        // Exceptions from the chat client are swallowed, so a chat failure does not stop the
        // screen from starting; onDestroy removes the listener in the same guarded way.
        try {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        } catch (Exception e) {
        }

        // The subscriber methods below receive ValueEvent, SearchEvent and MessageEvent only after
        // this registration; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        registerWifiReceiver();
        HashMap<String, String> map = new HashMap<>();
        map.put("user1", "张三");
        map.put("num", "1");
        MobclickAgent.onEvent(mContext, "visit", map);
        initAudioFocus();

        loadVoucher();

        PermissionUtils.requestPermissions(this,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }

                    @Override
                    public void onRationale() {

                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        );

        // The flag defaults to true, so the main guide appears until the user taps past its last
        // page in onClick, which stores false.
        if (SpUtils.getBoolean("config", "main_guide", true)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_guide_4.getLayoutParams();
            // Scales an offset of 29 on a 375-wide design to the real screen width; on a
            // 1080-pixel screen that is 1080 * 29 / 375 = 83 pixels, as integer division drops the
            // fraction.
            layoutParams.leftMargin = AppUiUtils.getScreenWidth(mContext) * 29 / 375;
            ll_guide_4.setLayoutParams(layoutParams);
            // The guide opens on page 3; each fl_guide click moves it from 3 to 4, from 4 to 5,
            // and then closes it.
            fl_guide.setVisibility(View.VISIBLE);
            ll_guide_3.setVisibility(View.VISIBLE);
            ll_guide_3.findViewById(R.id.ibtn_msg).setVisibility(View.VISIBLE);
        }

        // A started service keeps running after its last client unbinds, so starting it before
        // binding keeps it alive beyond this activity's unbindService in onDestroy.
        startMusicService();
        bindService(new Intent(this, MusicService.class),serviceConnection, Service.BIND_AUTO_CREATE );
    }

    /**
     * Reposts each received chat message as its own EventBus event; command messages,
     * acknowledgements and changes are ignored.
     */
    public EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EventBus.getDefault().post(message);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private void startMusicService(){
       startService(new Intent(this,MusicService.class));

    }

    /**
     * Stays null until onServiceConnected runs, which happens after bindService returns, so it is
     * not available during onCreate.
     */
    private MusicService musicService = null;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast assumes that binding to MusicService yields its LocalBinder; the service is
            // then passed on to MusicPlayerManager.
            MusicService.LocalBinder localBinder = (MusicService.LocalBinder) iBinder;
            musicService = localBinder.getService();
            MusicPlayerManager.getInstance().setService(musicService);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.d("alex", "MainActivity " + AppUiUtils.getScreenLongSide(this));
    }

    private void initAudioFocus() {
        audioManager = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));
        audioFocusListener = new AudioFocusListener();
        // Requests lasting focus on the music stream; later focus changes reach
        // AudioFocusListener, which turns them into playback events.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void loadVoucher() {
        fetchShowVoucher();
    }

    /**
     * Also run again by CODE_50 events, so the card can be refreshed without recreating the
     * screen.
     */
    private void fetchShowVoucher() {
        new ResponseObservable<>(ApiClient
                .createApi(ActivityAPIService.class)
                .isShowVoucher())
                .subscribe(this::showVoucher);
    }

    /**
     * Shows or hides the floating card from the server flag and stores the voucher identity even
     * when the card is hidden. The first time a visible card arrives, the code taps it itself so
     * the detail opens at once.
     */
    private void showVoucher(VoucherShowBean bean) throws Exception {
        iv_fx_card.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        voucherId = bean.voucher_id;
        sign = bean.sign;
        sellerId = bean.seller_id;
        if (bean.isShow()) {
            ImageLoader.load(mContext, bean.img_url).into(iv_fx_card);
            if (!UserPrefs.isHasShowVoucher()) {
                // performClick takes the same path as a user tap; handleVoucherDetail then records
                // the voucher as shown, so this automatic tap happens only until a detail response
                // arrives.
                iv_fx_card.performClick();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getIntExtra("itemId", 1);
    }

    @Subscribe
    public void onMusicPlayChangeEvent(ValueEvent event) {
        Intent intent = new Intent(this, MusicService.class);
        if (event.value == -2) {
            return;
        } else if (event.value == -1) {
            intent.putExtra("action", "MEDIA_NEXT");
            intent.putExtra("next", true);
        } else {
            intent.putExtra("action", "MEDIA_PLAY");
            intent.putExtra("position", event.value);
        }
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an exchange code copied in another app is picked up when the
        // user comes back.
        checkClipboard();
        AppInfo.initLanguage();
    }

    private void checkClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboardManager.hasPrimaryClip()) {
            return;
        }
        // Only the first item of a plain-text clip is examined; other clip types are ignored.
        if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                String text = item.getText().toString();
                // The exchange code sits between the full-width colon and the closing quote
                int startIndex = text.indexOf("：");
                int endIndex = text.indexOf("”，");
                // For text such as abc：X12”，def, startIndex is 3 and endIndex is 7, startIndex
                // moves past the colon to 4, and the code is X12. Text missing either marker, or
                // with the quote before the colon, is ignored, and only the first occurrence of
                // each marker counts.
                if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
                    startIndex++;
                    String code = text.substring(startIndex, endIndex);
                    exchangePop(code);
                }
            }
        }
    }

    /**
     * Asks the server about the code; errors go to the shared error display instead of a popup.
     */
    private void exchangePop(String code) {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).exchange_Pop(code))
                .subscribe(this::handleExchangeStatus, MainActivity::handleError);
    }

    private void handleExchangeStatus(ExchangeStatusBean data) throws Exception {
        // Only status 1 opens the popup; any other status leaves the clipboard as it is, so the
        // same text is checked again on the next resume.
        if (data.getStatus() == 1) {
            showExchangePopup(data);
        }
    }

    private static void handleError(Throwable error) throws Exception {
        ResponseObservable.showError(error);
    }

    /**
     * The callback returns true from onBackPressed, which consumes the back key so it does not
     * dismiss the popup.
     */
    private void showExchangePopup(ExchangeStatusBean bean) {
        CustomWebPopup popupView = new CustomWebPopup(this, bean);
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .popupAnimation(PopupAnimation.values()[3])
                .autoFocusEditText(true)
                .asCustom(popupView)
                .show();
        // Runs after the popup is shown, so the next onResume does not find the same code and open
        // it again.
        clearClipboard();
    }

    /**
     * Static, and it takes its context from CacheUtils, so it needs no activity instance;
     * clipboard exceptions are only printed.
     */
    public static void clearClipboard() {
        ClipboardManager manager = (ClipboardManager) CacheUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            try {
                ClipData clipData = manager.getPrimaryClip();
                manager.setPrimaryClip(clipData);
                manager.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate. unregisterReceiver and unbindService throw
        // when no matching register or bind happened, so these calls must stay paired with the
        // ones in onCreate.
        super.onDestroy();
        try {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        } catch (Exception e) {
        }
        unregisterWifiReceiver();
        audioManager.abandonAudioFocus(audioFocusListener);
        EventBus.getDefault().unregister(this);
        unbindService(serviceConnection);
    }

    // Hides every tab fragment that has been created
    private void hideFragments() {
        // Commits its own transaction, separate from the one switchTab opens afterwards to show
        // the chosen tab.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft, homeFragment);
        hideFragment(ft, circleFragment);
        hideFragment(ft, mineFragment);
        hideFragment(ft, studyPlanFragment);

        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            if (fragment.isVisible())
                ft.hide(fragment);
            // The hint is cleared even for fragments that were not visible, so every created tab
            // is flagged hidden before switchTab flags the new one.
            fragment.setUserVisibleHint(false);
        }
    }

    /**
     * Handles clicks for the tab bar, the WeChat bind tip, the voucher card and both guides by
     * view id; each tab case pairs switchTab with selectTab for the same index.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                switchTab(0);
                selectTab(ll_home);
                break;
            case R.id.ll_learn:
                switchTab(1);
                selectTab(ll_learn);
                break;
            case R.id.ll_circle:
                switchTab(2);
                selectTab(ll_circle);
                break;
            case R.id.ll_mine:
                switchTab(3);
                selectTab(ll_mine);
                break;
            case R.id.rl_wechat_bind_tip:
                startActivity(BindWechatActivity.newIntent(mContext, "", ""));
                break;
            case R.id.iv_close:
                handler.removeCallbacks(hideWechatTipRunnable);
                rl_wechat_bind_tip.setVisibility(View.GONE);
                break;
            case R.id.iv_fx_card:
                // An empty id means no voucher was stored, so the card is hidden and no request is
                // sent.
                if (TextUtils.isEmpty(voucherId)) {
                    iv_fx_card.setVisibility(View.GONE);
                    return;
                }
                fetchDetailVoucher();
                break;
            case R.id.fl_guide:
                if (ll_guide_3.getVisibility() == View.VISIBLE) {
                    ll_guide_3.setVisibility(View.GONE);
                    ll_guide_4.setVisibility(View.VISIBLE);
                } else if (ll_guide_4.getVisibility() == View.VISIBLE) {
                    ll_guide_4.setVisibility(View.GONE);
                    ll_guide_5.setVisibility(View.VISIBLE);
                } else {
                    ll_guide_5.setVisibility(View.GONE);
                    fl_guide.setVisibility(View.GONE);
                    SpUtils.putBoolean("config", "main_guide", false);
                }
                break;
            case R.id.ll_guide:
                // The study guide has two pages; the tap after the second page hides the whole
                // container and stores study_guide as true.
                if (ll_guide_1.getVisibility() == View.VISIBLE) {
                    ll_guide_1.setVisibility(View.GONE);
                    ll_guide_2.setVisibility(View.VISIBLE);
                } else {
                    ll_guide.setVisibility(View.GONE);
                    SpUtils.putBoolean("config", "study_guide", true);
                }
                break;
        }
    }

    private void fetchDetailVoucher() {
        new ResponseObservable<>(ApiClient
                .createApi(ActivityAPIService.class)
                .detailVoucher(voucherId, sign, sellerId))
                .subscribe(this::handleVoucherDetail);
    }

    /**
     * Marks the voucher as shown before branching, so responses with no coupon, or with a
     * page_type other than 1 or 2, still stop later automatic taps.
     */
    private void handleVoucherDetail(VoucherDetailBean bean) throws Exception {
        UserPrefs.setHasShowVoucher(true);
        switch (bean.page_type) {
            case 1:
                // Type 1 is an activation card; its confirm button leads to showActivateConfirm
                // and then to activateVoucher2.
                new PopFxCard(mContext, bean, this::showActivateConfirm)
                        .showFullScreen();
                break;
            case 2:
                if (bean.coupon == null) {
                    return;
                }
                showCouponPopup(bean.coupon);
                break;
        }
    }

    private void showActivateConfirm(View clickView) {
        PopConfirm popConfirm = new PopConfirm(mContext, this::activateVoucher2, null);
        popConfirm.setContent("卡片将与您的微信账户绑定，请确认！");
        popConfirm.showFullScreen();
    }

    /**
     * Reads the shared voucher fields at confirm time rather than the detail bean, so it uses
     * whichever identity was stored last.
     */
    private void activateVoucher2(View clickView) {
        new ResponseObservable<>(ApiClient
                .createApi(ActivityAPIService.class)
                .activateVoucher(voucherId, sign, sellerId))
                .subscribe(this::handleActivateResult, ResponseObservable::showError);
    }

    private void handleActivateResult(VoucherActivateBean bean) throws Exception {
        // Only a successful response shows the finish popup and hides the floating card; otherwise
        // nothing visible happens here.
        if (bean.isSuccess()) {
            new PopFxCardFinish(mContext, bean)
                    .showFullScreen();
            iv_fx_card.setVisibility(View.GONE);
        }

    }

    private void showCouponPopup(Coupon couponBean) {
        // The lambda captures the coupon, so the claim button sends that coupon's id_identify.
        new PopFxCardCashCoupon(mContext, couponBean, clickView -> this.receiveReward(couponBean, clickView))
                .showFullScreen();
    }

    private void receiveReward(Coupon couponBean, View clickView) {
        new ResponseObservable<>(ApiClient
                .createApi(ActivityAPIService.class)
                .receiveReword(couponBean.id_identify))
                .subscribe(this::showReceiveSuccess);
    }

    private void showReceiveSuccess(CouponBean bean) throws Exception {
        PopConfirm popConfirm = new PopConfirm(mContext, clickView -> openCouponPage(bean, clickView), null);
        popConfirm.setContent("领取成功");
        popConfirm.setConfirmtext("查看优惠券");
        popConfirm.showFullScreen();
        // The card is hidden once the reward is claimed, while the confirm popup offers the coupon
        // page.
        iv_fx_card.setVisibility(View.GONE);
    }

    private void openCouponPage(CouponBean bean, View clickView) {
        startActivity(Web2Activity.createIntent(mContext,bean.coupon_html_url, getString(R.string.order_64)));
    }

    @Subscribe
    public void loginEvent(SearchEvent event) {
        // Any SearchEvent opens the login screen; the event's contents are not read.
        startActivity(new Intent(this, LoginActivity.class));

    }

    /**
     * CODE_BIND_INFO_LOADED shows the WeChat bind tip, CODE_VOUCHER_SCANNED loads a scanned
     * voucher, CODE_COUPON_SCANNED shows a scanned coupon, CODE_50 re-checks the card, and
     * CODE_SHOW_STUDY_GUIDE starts the study guide.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            case MessageEvent.CODE_BIND_INFO_LOADED: {
                // The payload must be a BindInfo, or the cast throws; the tip appears only when
                // had_bind_weixin is 0.
                BannerBeanV2.BindInfo bindInfo = (BannerBeanV2.BindInfo) event.payload;
                if (bindInfo.had_bind_weixin == 0) {
                    rl_wechat_bind_tip.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(rl_wechat_bind_tip, "alpha", 0f, 1f).setDuration(1).start();
                    // weixin_time_length is in seconds and is turned into milliseconds, so a value
                    // of 5 hides the tip after 5000 ms.
                    handler.postDelayed(hideWechatTipRunnable, bindInfo.weixin_time_length * 1000);
                }
                break;
            }
            case MessageEvent.CODE_VOUCHER_SCANNED: {
                QrCodeInfoBean.QrCodeInfo qrCodeInfo = (QrCodeInfoBean.QrCodeInfo) event.payload;
                // A scanned voucher replaces the identity from the server check, so a later
                // activation uses the scanned one.
                voucherId = qrCodeInfo.voucher_id;
                sign = qrCodeInfo.sign;
                sellerId = qrCodeInfo.seller_id;
                fetchDetailVoucher();
                break;
            }
            case MessageEvent.CODE_COUPON_SCANNED: {
                QrCodeInfoBean.QrCodeInfo qrCodeInfo = (QrCodeInfoBean.QrCodeInfo) event.payload;
                // Without a coupon in the payload the scan is ignored.
                if (qrCodeInfo.coupon != null) {
                    showCouponPopup(qrCodeInfo.coupon);
                }
                break;
            }
            case MessageEvent.CODE_50: {
                fetchShowVoucher();
                break;
            }
            case MessageEvent.CODE_SHOW_STUDY_GUIDE: {
                ll_guide.setVisibility(View.VISIBLE);
                ll_guide_1.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks in onClick cancels the same object that
     * onEvent posted.
     */
    Runnable hideWechatTipRunnable = () -> MainActivity.this.hideWechatTip();

    private void hideWechatTip() {
        // Fades out over 500 ms and only then sets the tip to GONE, so it takes no clicks once the
        // fade ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_wechat_bind_tip, "alpha", 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_wechat_bind_tip.setVisibility(View.GONE);
            }
        });
        animator.setDuration(500).start();
    }

    @Override
    public void onBackPressed() {
        // A second press within 1500 ms exits. A press 1000 ms after the last one leaves; a press
        // 2000 ms after only resets the time and shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 1500) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getString(R.string.main_01), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears every tab item before selecting one, so exactly one item shows as selected.
     */
    private void selectTab(View view) {
        ll_home.setSelected(false);
        ll_learn.setSelected(false);
        ll_circle.setSelected(false);
        ll_mine.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Hides every tab in one transaction and shows the target in a second. Home and circle use the
     * white toolbar, while the study and mine tabs call hideLeft and use the accent toolbar.
     */
    private void switchTab(int position) {
        hideFragments();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                setToolbarWhite();
                if (homeFragment == null) {
                    homeFragment = new HomeFragment3();
                    ft.add(R.id.content_view, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                // The new fragment gets its hint right after add, before the transaction below
                // commits.
                homeFragment.setUserVisibleHint(true);
                updateMusicIcon(false);
                break;
            case 1:
                // The study tab is the only branch that does not call updateMusicIcon(false).
                hideLeft();
                setToolbarAccent();
                if (studyPlanFragment == null) {
                    studyPlanFragment = new StudyPlanFragment();
                    ft.add(R.id.content_view, studyPlanFragment);
                } else {
                    ft.show(studyPlanFragment);
                }
                studyPlanFragment.setUserVisibleHint(true);
                break;
            case 2:
                setToolbarWhite();
                if (circleFragment == null) {
                    circleFragment = new CircleFragment();
                    ft.add(R.id.content_view, circleFragment);
                } else {
                    ft.show(circleFragment);
                }
                circleFragment.setUserVisibleHint(true);
                updateMusicIcon(false);
                break;
            case 3:
                hideLeft();
                setToolbarAccent();
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.content_view, mineFragment);
                } else {
                    ft.show(mineFragment);
                }
                mineFragment.setUserVisibleHint(true);
                updateMusicIcon(false);
                break;
        }
        ft.commit();
    }

    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        // Five actions are registered, but onReceive acts only on WIFI_STATE_CHANGED and
        // CONNECTIVITY_CHANGE; the other three arrive and do nothing.
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
        filter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        registerReceiver(wifiReceiver, filter);
    }

    private void unregisterWifiReceiver() {
        unregisterReceiver(wifiReceiver);
    }

    BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // -1 is returned when the extra is missing; it matches no case, so nothing is
                // posted.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                KLog.e("WIFI状态", "wifiState:" + wifiState);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        EventBus.getDefault().post(StatusEvent.WIFI_DISENABLED);
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        KLog.e("WIFI状态", "wifiState:" + "WIFI_STATE_DISABLING");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        EventBus.getDefault().post(StatusEvent.WIFI_ENABLED);
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        KLog.e("WIFI状态", "wifiState:" + "WIFI_STATE_ENABLING");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        KLog.e("WIFI状态", "wifiState:" + "WIFI_STATE_UNKNOWN");
                        break;
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    // Connected and available posts WIFI_CONNECTED or MOBILE_CONNECTED by network
                    // type, and other connected types post nothing. Any other state posts
                    // NETWORK_UNAVAILABLE, while a missing NetworkInfo posts nothing.
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            EventBus.getDefault().post(StatusEvent.WIFI_CONNECTED);
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            EventBus.getDefault().post(StatusEvent.MOBILE_CONNECTED);
                        }
                    } else {
                        EventBus.getDefault().post(StatusEvent.NETWORK_UNAVAILABLE);
                    }
                }
            }
        }
    };

    /**
     * Focus gain posts CODE_RESUME_PLAYBACK and transient loss posts CODE_PAUSE_PLAYBACK. Permanent
     * loss abandons focus without an event, and focus is requested only in onCreate.
     */
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_RESUME_PLAYBACK, true));
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Ducking is handled like a transient loss, so playback pauses instead of playing
                // on at a lower volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAUSE_PLAYBACK, true));
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    audioManager.abandonAudioFocus(audioFocusListener);
                    break;
            }
        }
    }
}
