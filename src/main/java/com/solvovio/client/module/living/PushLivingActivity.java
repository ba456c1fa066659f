/*
 * Runs the host side of a live broadcast. onCreate reads the stream address, room id, type, chat
 * group and title from the intent, then builds the camera, microphone and encoding settings and
 * prepares the streaming manager; the push button later starts the stream. Streaming-state
 * callbacks keep isStreaming current, and after a disconnect they poll every two seconds to
 * restart. Chat messages for the room's group arrive over EventBus between onResume and onPause.
 * They reach the gift and barrage lists only once the push button has created the adapters. Ending
 * the broadcast calls the close API, stops the stream and shows the watch and gift totals.
 */
package com.solvovio.client.module.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.solvovio.client.bean.GiftBean;
import com.solvovio.client.bean.LivingBarrageBean;
import com.solvovio.client.bean.LivingBean;
import com.solvovio.client.bean.LivingGiftBean;
import com.solvovio.client.bean.LivingUserBean;
import com.solvovio.client.bean.ShareInfoBean;
import com.solvovio.client.event.StatusEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.LivingAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.view.FadeInLeftAnimator;
import com.fewa.xhea.R;
import com.hyphenate.chat.EMMessage;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PushLivingActivity extends AppCompatActivity {
    protected StreamingProfile streamingProfile;
    protected CameraStreamingSetting cameraSetting;
    protected MicrophoneStreamingSetting microphoneSetting;
    /**
     * Created in onCreate and used by every callback and click handler; onResume, onPause and
     * onDestroy resume, pause and destroy it.
     */
    protected MediaStreamingManager streamingManager;

    com.qiniu.pili.droid.streaming.widget.AspectFrameLayout afl;
    GLSurfaceView cameraPreviewFrameView;
    ImageView iv_camera_switch;
    private String tag = getClass().getSimpleName();
    Activity hostActivity;
    Button btnPush;
    ImageView btn_share;
    LinearLayout btn_left;
    LinearLayout btn_right;
    LinearLayout rootBottomBar;
    TextView tv_num_watch;
    TextView tv_num_gift;
    TextView titleText;
    LinearLayout ll_living_end;
    TextView tv_network_tip;
    RecyclerView recyclerViewGift;
    RecyclerView rvBarrage;
    AlertDialog wifiTipDialog;
    AlertDialog networkDialog;
    GiftAdapter giftAdapter;
    BarrageAdapter barrageAdapter;
    /**
     * Holds the two-second restart poll started on DISCONNECTED. It is replaced on each disconnect
     * and disposed in onDestroy.
     */
    Disposable retryDisposable;
    /**
     * Set true by the STREAMING state, and false on DISCONNECTED or when the broadcast ends. The
     * retry poll and onBackPressed both read it.
     */
    boolean isStreaming;
    int cameraId = 0;
    /**
     * Values of a chat message's type attribute that select gift, barrage or user-enter handling
     * in onMessageReceived; a message with any other type is ignored.
     */
    private static final String TYPE_GIFT = "100";
    private static final String TYPE_BARRAGE = "200";
    public final static String TYPE_USER_ENTER = "201";
    /**
     * The what code the handler acts on. Each handled message removes the first gift row and
     * schedules the same message again 700 ms later.
     */
    private static final int MSG_SCROLL_GIFT = 2;
    String pushPath;
    String livingId;
    String groupId;
    int livingType;
    String title;

    /**
     * Packs the arguments under the extra keys that onCreate and the share button read back, so
     * the two sets of keys must match. share_info is read with getSerializableExtra and cast back
     * to ShareInfoBean.
     */
    public static Intent newIntent(Context mContext, String livingId, int livingType, String pushPath, String groupId, String title, ShareInfoBean shareInfo) {
        Intent intent = new Intent(mContext, PushLivingActivity.class);
        intent.putExtra("share_info", shareInfo);
        intent.putExtra("id", livingId);
        intent.putExtra("title", title);
        intent.putExtra("type", livingType);
        intent.putExtra("pushPath", pushPath);
        intent.putExtra("group_id", groupId);
        return intent;
    }

    /**
     * Only STREAMING and DISCONNECTED change anything; other states are just logged.
     */
    private StreamingStateChangedListener streamingStateListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState streamingState, Object extra) {
            KLog.a("testpush:onStateChanged", "StreamingState streamingState:" + streamingState + ",extra:" + extra);
            switch (streamingState) {
                case STREAMING:
                    isStreaming = true;
                    break;
                case DISCONNECTED: //当前推流中断
                    isStreaming = false;
                    KLog.d(tag, "当前流中断DISCONNECTED");
                    // The stream is stopped first, so each retry below starts it again with
                    // startStreaming.
                    streamingManager.stopStreaming();
                    // An earlier poll is disposed so that only one retry loop runs at a time. For
                    // example, two disconnects in a row leave only the second interval active.
                    if (retryDisposable != null) {
                        retryDisposable.dispose();
                    }
                    //每2秒检查一次，未在推流则重新开始推流，已在推流则停止检查
                    retryDisposable = Observable.interval(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(time -> {
                                KLog.d(tag, "当前time：" + time + " 是否正在直播：" + isStreaming);
                                // The interval ticks on the main thread every two seconds, first
                                // two seconds after the disconnect. With a disconnect at 0 s, the
                                // ticks at 2 s and 4 s call startStreaming while isStreaming is
                                // still false. Once the STREAMING state sets it true, the next
                                // tick takes the branch below.
                                if (!isStreaming) {
                                    streamingManager.startStreaming();
                                } else {
                                    // The poll stops itself from inside its own subscriber once
                                    // streaming has resumed. Each further DISCONNECTED disposes the
                                    // previous interval and assigns a fresh one to retryDisposable.
                                    retryDisposable.dispose();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pass-through drawing: onDrawFrame returns its first argument unchanged, and the other hooks
     * do nothing.
     */
    private SurfaceTextureCallback surfaceTextureCallback = new SurfaceTextureCallback() {
        @Override
        public void onSurfaceCreated() {
        }

        @Override
        public void onSurfaceChanged(int i, int i1) {
        }

        @Override
        public void onSurfaceDestroyed() {
        }

        @Override
        public int onDrawFrame(int i, int i1, int i2, float[] floats) {
            return i;
        }
    };
    /**
     * Only logs the audio bitrate; how often it reports is set by the StreamStatusConfig in
     * onCreate.
     */
    private StreamStatusCallback streamStatusCallback = new StreamStatusCallback() {
        @Override
        public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
            KLog.a("testpush:notifyStreamStatusChanged", "streamStatus" + streamStatus.audioBitrate);
        }
    };
    /**
     * Accepts every preview frame without reading its bytes.
     */
    private StreamingPreviewCallback previewCallback = new StreamingPreviewCallback() {
        @Override
        public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotation, int fmt, long tsInNanoTime) {
            return true;
        }
    };
    private StreamingSessionListener sessionListener = new StreamingSessionListener() {
        @Override
        public boolean onRecordAudioFailedHandled(int err) {
            KLog.i("testpush:onRecordAudioFailedHandled");
            streamingManager.updateEncodingType(AVCodecType.HW_VIDEO_CODEC);
            streamingManager.startStreaming();
            return true;
        }

        @Override
        public boolean onRestartStreamingHandled(int err) {
            // Returns whether the restart succeeded, as reported by startStreaming.
            KLog.i("testpush:onRestartStreamingHandled");
            return streamingManager.startStreaming();
        }

        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            if (list != null) {
                for (Camera.Size size : list) {
                    if (size.height >= 480) {
                        return size;
                    }
                }
            }
            return null;
        }
    };

    /**
     * Prefers an external third camera, then the front camera, and falls back to the back camera
     * when neither is reported.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacing() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) { //是否有OTG相机
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) { //是否有前置摄像头
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings are built before MediaStreamingManager is created because prepare takes them as
        // arguments, and the listeners are attached after prepare. Streaming is not started here,
        // only from the push button.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(PushLivingActivity.this);
        setContentView(R.layout.activity_push_living);
        ButterKnife.bind(this);
        hostActivity = this;
        pushPath = getIntent().getStringExtra("pushPath");
        groupId = getIntent().getStringExtra("group_id");
        livingId = getIntent().getStringExtra("id");
        livingType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        titleText.setText(title);

        // Keeps the display awake for as long as the preview layout is shown.
        afl.setKeepScreenOn(true);

        // init camera
        CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId = chooseCameraFacing();
        //相机采集设置
        cameraSetting = new CameraStreamingSetting();
        //设置摄像头的编号
        cameraId = 0;
        cameraSetting.setCameraId(cameraId)
                .setContinuousFocusModeEnabled(true) //否开启连续聚焦
                .setRecordingHint(false)
                .setCameraFacingId(cameraFacingId) //使用哪个摄像头
                .setBuiltInFaceBeautyEnabled(false) //美颜效果
                .setResetTouchFocusDelayInMs(3000) //恢复聚焦的时间
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE) //预览质量
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

        // init microphone
        //初始化麦克风设置
        microphoneSetting = new MicrophoneStreamingSetting();
        microphoneSetting.setBluetoothSCOEnabled(true);//是否开启蓝牙麦克风采集音频。

        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL); //预览采用全屏模式

        // 96 * 1024 = 98,304 bits per second of audio at a 44,100 Hz sample rate.
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 96 * 1024); //音频编码的采样率码率(1024=1k)
        // The video bitrate is 1000 * 1024 = 1,024,000 bits per second at 30 frames per second.
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(30, 1000 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);

        streamingProfile = new StreamingProfile();
        streamingProfile.setAVProfile(avProfile);

        // A malformed pushPath only prints the stack trace, and setup continues without a publish
        // URL.
        try {
            //设置推流地址
            streamingProfile.setPublishUrl(pushPath);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Adaptive bitrate and frame-rate control let the library move away from the fixed AV
        // profile above as network conditions change.
        streamingProfile.setVideoQuality(11).setAudioQuality(10)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setDnsManager(createDnsManager())
                .setAdaptiveBitrateEnable(true) //自适应码率
                .setFpsControllerEnable(true) //帧率控制
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
        StreamingEnv.init(PushLivingActivity.this);

        // The manager draws the preview into afl and the GL view and encodes with hardware video
        // and audio. sessionListener may later switch it to video-only hardware encoding.
        streamingManager = new MediaStreamingManager(PushLivingActivity.this, afl, cameraPreviewFrameView, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
        streamingManager.prepare(cameraSetting, microphoneSetting, null, streamingProfile);
        streamingManager.setStreamingStateListener(streamingStateListener);
        streamingManager.setSurfaceTextureCallback(surfaceTextureCallback);
        streamingManager.setStreamStatusCallback(streamStatusCallback);
        streamingManager.setStreamingPreviewCallback(previewCallback); //设置预览帧回调
        streamingManager.setStreamingSessionListener(sessionListener); //设置流的重启等状态回调

        // Warns at launch when not on Wi-Fi. The dialog is kept in wifiTipDialog so that later
        // network events can dismiss it, or skip showing a second one.
        if (!AppUiUtils.isWifiConnected(this)) {
            wifiTipDialog = AppUiUtils.showCancelConfirmDialogFlag(this, "当前为非Wi-Fi网络环境，继续直播会消耗手机流量。", v -> ignoreMobileDataOnCreate(v), true);
        }

        // Closes the app's floating player, if one is open, when the broadcast screen opens.
        VideoPlayerManager.getInstance().closeFloatingPlayer();
    }

    /**
     * Called only from the push button, so gift and barrage messages that arrive earlier are
     * dropped by the null checks in addGift and addBarrage. Calling it again would replace both
     * adapters and their contents.
     */
    private void initAdapters() {
        giftAdapter = new GiftAdapter(this);
        recyclerViewGift.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerViewGift.setAdapter(giftAdapter);
        recyclerViewGift.setItemAnimator(new FadeInLeftAnimator());
        recyclerViewGift.setFocusableInTouchMode(false);
        recyclerViewGift.setFocusable(false);

        barrageAdapter = new BarrageAdapter(this);
        barrageAdapter.setRecyclerView(rvBarrage);
        rvBarrage.setLayoutManager(new LinearLayoutManager(hostActivity));
        rvBarrage.setItemAnimator(new FadeInLeftAnimator());
        rvBarrage.setAdapter(barrageAdapter);
        // The barrage list starts with a tip row added right after setup.
        barrageAdapter.addTipMessage();
    }

    //网络切换的通知
    @Subscribe
    public void onMessageReceived(StatusEvent statusMessage) {
        // Wi-Fi closes both dialogs. Mobile data closes the disconnect dialog and shows the data
        // warning, unless a warning is already on screen. Loss of network shows the disconnect
        // dialog with exit and settings choices.
        if (statusMessage.equals(StatusEvent.WIFI_CONNECTED)) {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            if (wifiTipDialog != null && wifiTipDialog.isShowing()) {
                wifiTipDialog.dismiss();
            }
        } else if (statusMessage.equals(StatusEvent.MOBILE_CONNECTED)) {
            KLog.d(tag, (networkDialog != null) + " -前后状态- " + (networkDialog != null && networkDialog.isShowing()));
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            if (wifiTipDialog != null && wifiTipDialog.isShowing()) {
                return;
            }
            wifiTipDialog = AppUiUtils.showCancelConfirmDialogFlag(this, "当前为非Wi-Fi网络环境，继续直播会消耗手机流量。", v -> ignoreMobileData(v), true);
        } else if (statusMessage.equals(StatusEvent.NETWORK_UNAVAILABLE)) {
            // Exit finishes the activity, and the settings choice opens the system Wi-Fi settings
            // screen. Each such event assigns a new dialog to networkDialog.
            networkDialog = AppUiUtils.showCallDialog(this, "网络已断开连接，请检查您的网络设置。", "退出", v -> exitLiving(v),
                    "去设置", v -> openWifiSettings(v), false);
        }
    }

    private static void ignoreMobileData(View v) {
    }

    private static void ignoreMobileDataOnCreate(View v) {
    }

    private void openWifiSettings(View v) {
        // Uses the platform Wi-Fi settings action string directly.
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(wifiSettingsIntent);
    }

    private void exitLiving(View v) {
        finish();
    }

    @Subscribe
    public void onMessageReceived(final EMMessage message) {
        // Messages addressed to any other chat group are ignored.
        if (!message.getTo().equals(groupId)) {
            return;
        }
        // Any missing attribute or JSON key throws. The catch logs the message body and drops that
        // one message, and later messages are still handled.
        try {
            KLog.d(tag, "Subscribe onMessageReceived -> " + message.getBody().toString());
            KLog.d(tag, "Subscribe onMessageReceived -> " + message.getStringAttribute("type"));
            KLog.d(tag, "Subscribe onMessageReceived -> " + message.getStringAttribute("user").toString());
            LivingBean livingBean = new LivingBean();
            String type = message.getStringAttribute("type");
            // Every type needs a user object with username and avatar, and both are read before
            // the type is checked. A user-enter message without them is therefore dropped too.
            JSONObject user = message.getJSONObjectAttribute("user");
            String author = user.getString("username");
            String head = user.getString("avatar");

            livingBean.setType(type);
            livingBean.setLivingUserBean(new LivingUserBean(author, head));

            if (TextUtils.equals(type, TYPE_GIFT)) { //礼物
                KLog.d(tag, "Subscribe onMessageReceived -> " + message.getStringAttribute("gift").toString());
                // A gift needs gift_name, gift_pic and gift_quantity, all read as strings; the
                // quantity is not parsed as a number.
                JSONObject product = message.getJSONObjectAttribute("gift");
                String giftName = product.getString("gift_name");
                String giftIcon = product.getString("gift_pic");
                String giftCount = product.getString("gift_quantity");

                livingBean.setLivingGiftBean(new LivingGiftBean(giftName, giftIcon, giftCount));
                // post queues the adapter update on the UI thread, whatever thread delivered the
                // event.
                recyclerViewGift.post(() -> {
                    addGift(livingBean);
                });
            } else if (TextUtils.equals(type, TYPE_BARRAGE)) {//弹幕
                KLog.d(tag, "Subscribe onMessageReceived -> " + message.getStringAttribute("barrage").toString());
                JSONObject product = message.getJSONObjectAttribute("barrage");
                String barrageText = product.getString("message");
                livingBean.setLivingBarrageBean(new LivingBarrageBean(barrageText));
                rvBarrage.post(() -> {
                    addBarrage(livingBean);
                });

            } else if (TextUtils.equals(type, TYPE_USER_ENTER)) { //进入直播间
                // User-enter messages carry no text, so an empty barrage bean is attached before
                // the row is added.
                livingBean.setLivingBarrageBean(new LivingBarrageBean());
                rvBarrage.post(() -> {
                    addEnterBarrage(livingBean);
                });
            }
        } catch (Exception e) {
            KLog.d(tag, "被恶意灌输非法数据，内容为：" + message.getBody().toString());
            e.printStackTrace();
        }
    }

    //要显示的礼物队列
    List<GiftBean> giftQueue = new ArrayList<>();
    /**
     * Bound to the main looper. When a MSG_SCROLL_GIFT arrives and giftQueue is not empty, it
     * removes the top gift row from the adapter and sends itself again after 700 ms. Removal
     * therefore repeats every 700 ms while that condition holds.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL_GIFT) {
                if (giftQueue.size() > 0) {
                    giftAdapter.removeGift(0);
                    handler.sendEmptyMessageDelayed(MSG_SCROLL_GIFT, 700);
                }
            }
        }
    };

    private void addGift(LivingBean livingBean) {
        // Drops the gift if the push button has not yet created the adapters.
        if (giftAdapter == null) {
            return;
        }
        giftAdapter.addGift(livingBean);
    }

    private void addBarrage(LivingBean livingBean) {
        if (barrageAdapter == null) {
            return;
        }
        barrageAdapter.addBarrage(livingBean);
    }

    /**
     * Takes the same path as addBarrage; the entry row differs only by the type stored in its
     * bean.
     */
    private void addEnterBarrage(LivingBean livingBean) { //加入到直播间
        if (barrageAdapter == null) {
            return;
        }
        barrageAdapter.addBarrage(livingBean);
    }


    @Override
    protected void onResume() {
        super.onResume();
        streamingManager.resume();
        // Registering here and unregistering in onPause means network and chat events are received
        // only while the screen is in the foreground. The calls must stay paired, because EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        streamingManager.pause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The retry poll is disposed before the manager is destroyed, so no later tick can call
        // startStreaming on a destroyed manager.
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
        streamingManager.destroy();
    }

    private static DnsManager createDnsManager() {
        // Builds the resolver list in this order: HTTP DNS, the system resolver, then a UDP
        // resolver at a fixed server. If creating the UDP resolver fails, its slot in the array
        // stays null.
        com.qiniu.android.dns.http.DnspodFree httpDns = new com.qiniu.android.dns.http.DnspodFree();
        com.qiniu.android.dns.IResolver local = com.qiniu.android.dns.local.AndroidDnsServer.defaultResolver();
        com.qiniu.android.dns.local.Resolver udpDns = null;
        try {
            udpDns = new com.qiniu.android.dns.local.Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new DnsManager(NetworkInfo.normal, new com.qiniu.android.dns.IResolver[]{httpDns, local, udpDns});
    }

    public void onClick(View v) {

        // Dispatches on the clicked view's id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                // The back button returns result code 2 to the caller before finishing.
                setResult(2);
                finish();
                break;
            case R.id.btn_left:
                // Goes through onBackPressed, which notifies the server when streaming is live.
                onBackPressed();
                break;
            case R.id.btn_push:
                // Pushes are ignored while the disconnect dialog is showing.
                if (networkDialog != null && networkDialog.isShowing()) {
                    return;
                }
                // With no network, shows the disconnect dialog instead of starting. Its choices
                // either finish the activity or open the Wi-Fi settings.
                if (!AppUiUtils.isNetworkConnected(this)) {
                    networkDialog = AppUiUtils.showCallDialog(this, "网络已断开连接，请检查您的网络设置。", "退出", v1 -> exitLivingFromPushButton(v1),
                            "去设置", v1 -> openWifiSettingsFromPushButton(v1), false);
                    return;

                }
                // Swaps the push and share controls for the end button, then starts streaming.
                // Only after that are the message lists created.
                btn_right.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                btn_share.setVisibility(View.GONE);
                boolean result = streamingManager.startStreaming();
                initAdapters();
                break;
            case R.id.btn_right:
                // Ending the broadcast needs confirmation; on confirm, endLiving contacts the
                // server first.
                AppUiUtils.showCancelConfirmDialog(this, "你确定要结束本次直播吗？", v1 -> endLiving(v1));
                break;
            case R.id.btn_share:
                // Shares the ShareInfoBean passed to newIntent, anchored to the bottom bar.
                ShareUtils.share(hostActivity, rootBottomBar, (ShareInfoBean) getIntent().getSerializableExtra("share_info"));
                break;
            case R.id.iv_camera_switch:
                streamingManager.switchCamera();
                break;
        }
    }

    private void endLiving(View v) {
        // The stream is stopped in this request's callback, only after the close call answers.
        new ResponseObservable<String>(ApiClient.createApi(LivingAPIService.class).closeLiving(livingId, livingType))
                .subscribe3(s -> {
                    onLivingEnded(s);
                });
    }

    private void onLivingEnded(String s) throws Exception {
        // Requests the watch and gift totals, then stops streaming. It clears isStreaming so that
        // back navigation no longer calls leaveLiving, and replaces the controls with the end
        // panel.
        loadLivingStats();
        streamingManager.stopStreaming();
        isStreaming = false;
        ll_living_end.setVisibility(View.VISIBLE);
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.GONE);
        btnPush.setVisibility(View.GONE);
    }

    private void openWifiSettingsFromPushButton(View v) {
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(wifiSettingsIntent);
    }

    private void exitLivingFromPushButton(View v) {
        finish();
    }

    private void loadLivingStats() {
        // Two independent requests; each fills its own counter when it answers, in either order.
        new ResponseObservable<String>(ApiClient.createApi(LivingAPIService.class).getPlayNum(livingId, livingType))
                .subscribe3(s -> {
                    showWatchCount(s);
                });

        new ResponseObservable<String>(ApiClient.createApi(LivingAPIService.class).getGiftNum(livingId, livingType))
                .subscribe3(s -> {
                    showGiftCount(s);
                });
    }

    private void showWatchCount(String s) throws Exception {
        // Appends a unit and a label on a second line. For example, s = "25" shows as "25人"
        // followed by the label.
        tv_num_watch.setText(s + "人\n观看人数");
    }

    private void showGiftCount(String s) throws Exception {
        tv_num_gift.setText(s + "个\n收到礼物");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI as well, which the share button's flow
        // uses.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While live, reports leaving to the server. The request is only sent; the activity closes
        // without waiting for the answer.
        if (isStreaming) {
            new ResponseObservable<String>(ApiClient.createApi(LivingAPIService.class).leaveLiving(livingId, livingType))
                    .subscribe3(s -> {
                        onLeaveLivingResult(s);
                    });
        }
        super.onBackPressed();
    }

    private static void onLeaveLivingResult(String s) throws Exception {

    }

    /**
     * Row holder whose tvAuthor and ivIcon are filled by
     * PushLivingActivity$ViewHolder2_ViewBinding when ButterKnife.bind runs on the item view.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tvAuthor;
        ImageView ivIcon;

        ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
