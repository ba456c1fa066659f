/*
 * Plays a trial, paid or locked live stream and relays gifts, barrage comments and join notices
 * through a Hyphenate group chat. onCreate reads the intent, builds the barrage and gift lists,
 * and then either asks before using mobile data or fetches the play path at once. applyPlayData
 * sets up VideoPlayerManager and the payment UI from the first video quality's had_pay value.
 * Player callbacks start a per-second trial countdown that records watch progress and raises a pay
 * overlay when the free allowance runs out, and a FlagEvent lifts that overlay again. A
 * main-looper Handler polls the room status every 3 seconds, and EventBus events drive the network
 * dialogs and incoming chat messages.
 */
package com.solvovio.client.module.living;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.App;
import com.solvovio.client.im.ImHelper;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.playback.MusicNotificationManager;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.CallEventRecordBean;
import com.solvovio.client.bean.GiftBean;
import com.solvovio.client.bean.LivingBarrageBean;
import com.solvovio.client.bean.LivingBean;
import com.solvovio.client.bean.LivingGiftBean;
import com.solvovio.client.bean.LivingUserBean;
import com.solvovio.client.bean.PreviewOrderBean;
import com.solvovio.client.event.StatusEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.module.mine.account.AccountNewActivity;
import com.solvovio.client.module.mine.evaluate.EvaluateActivity;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.api.LivingAPIService;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.KeyboardHelper;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.view.FadeInLeftAnimator;
import com.solvovio.client.view.pop.PopLivingDefinition;
import com.solvovio.client.view.pop.PopLivingGiftLists;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pili.pldroid.player.PLMediaPlayer;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CustomAdapt so AndroidAutoSize scales this screen with getSizeInDp and isBaseOnWidth
 * below instead of the global design size.
 */
public class LivingActivity extends BaseActivity implements CustomAdapt {
    RecyclerView recyclerViewGift;
    RecyclerView rv_barrage;
    BarrageAdapter mAdapter;
    GiftAdapter giftAdapter;
    SurfaceView mSurfaceView;
    /**
     * Shared player from VideoPlayerManager.getInstance, assigned in applyPlayData. It stays null
     * until a play-path response with code 0 and at least one quality arrives, which is why
     * onResume, onPause and onDestroy test it first.
     */
    VideoPlayerManager player;
    ImageView iv_bg;
    ImageView iv_live_load;
    LinearLayout llTitleContent;
    // 清晰度选择
    TextView tvLivingDefinition;
    TextView tvLivingDefinitionTitle;
    /**
     * Created on the first click of either definition label. onPayStatusRefreshed treats a
     * non-null value as the signal to dismiss it and restart playback.
     */
    PopLivingDefinition definitionPopup;
    /**
     * The only message handler acts on. scheduleStatusCheck posts it, and showPayOverlay and
     * onDestroy remove it.
     */
    private static final int MSG_CHECK_STATUS = 1;
    /**
     * Values of the chat "type" attribute: gift, barrage comment and room entry. The send methods
     * set them and onMessageReceived(EMMessage) switches on them.
     */
    private static final String TYPE_GIFT = "100";
    private static final String TYPE_BARRAGE = "200";
    public static final String TYPE_ENTER = "201";
    /**
     * Mirror the had_pay values 0, 1 and 2 (trial, paid, locked) that applyPlayData and onInfo2
     * test. Those methods compare the literals directly.
     */
    private static final int PAY_STATE_TRIAL = 0;
    private static final int PAY_STATE_PAID = 1;
    private static final int PAY_STATE_LOCKED = 2;
    /**
     * Indexes into the array built by getScreenDimension: 0 is height and 1 is width. Callers pass
     * the literals.
     */
    private static final int SCREEN_HEIGHT_INDEX = 0;
    private static final int SCREEN_WIDTH_INDEX = 1;
    RelativeLayout rlInteraction;
    FrameLayout flContent;
    LinearLayout rootBottomBar;
    TextView tv_hint;
    LinearLayout ll_live_status;
    /**
     * URL of the first quality from the play-path response. Every player re-init in this class
     * reuses it.
     */
    private String videoUrl = null;
    /**
     * Set by applyOrientation from the configuration at creation. It picks the lock, keyboard and
     * reset branches.
     */
    private boolean isLandscape = false;
    TextView tvOpenKeyBoard;
    RelativeLayout rlOpenKeyBoard;
    EditText et_open_key_board;
    ImageView iv_open_key_board_send;
    FrameLayout activityLiving;
    View barrageInputView;
    EditText barrageInput;
    PopLivingGiftLists giftPopup;
    LinearLayout llLivingPay;
    PopupWindow payPopup;
    /**
     * Set true once the pay overlay is shown and cleared by onPayStatus. onResume passes it to
     * player.setPaused so that resuming does not unpause a locked stream.
     */
    private boolean isPayRequired = false;
    /**
     * Record id returned by the watch-record API. It is 0 before the first response and is then
     * sent back, so later calls update the same record.
     */
    private int recordId = 0;
    /**
     * Seconds counted by the trial timer in the current play session. For locked (had_pay 2)
     * streams it is forced to 0 before recording.
     */
    private int recordLength = 0;
    /**
     * Free-watch allowance in seconds. The 600 default holds only until a play-path response
     * overwrites it.
     */
    private int tryPlayLength = 600;
    /**
     * Seconds already watched according to the server. It is -1 before the response and after a
     * payment, so the playLength < tryPlayLength test in onInfo2 passes in those states.
     */
    private int playLength = -1;
    CheckBox cb_living_lock;
    ImageView ivShare;
    LinearLayout llToolBar;
    String balance;
    /**
     * Set by the lock checkbox. While it is true, onBackPressed refuses to leave.
     */
    private boolean isScreenLocked = false;
    /**
     * Filled by onPrepared2 and read by adjustSurfaceSize. Both stay 0 until the player is
     * prepared.
     */
    int videoHeight = 0;
    int videoWidth = 0;
    Bean livingInfo;
    String lessonId;
    private String livingId;
    private int livingType;
    private String liveTitle;
    private String payOrderId;
    private String recordData;
    /**
     * Starts as "0" and is replaced by the event_id that recordEvent returns, so each later event
     * report carries the server's id.
     */
    String eventId = "0";
    /**
     * Group that every outgoing message targets and that incoming messages are matched against. It
     * is null until applyPlayData runs, so incoming messages are dropped before then.
     */
    private String chatGroupId;
    private LivingUserBean userBean;
    /**
     * Model id of the first quality. The definition popup callbacks overwrite it, and it is handed
     * to goToPay.
     */
    int modelId;
    /**
     * Copied from the room-status response when the status is 3. A value of 1 makes the back
     * button offer the evaluate dialog instead of the exit confirmation.
     */
    int canComment;

    /**
     * Quality list from the play-path response; null before that response and replaced after
     * payment. Index 0 supplies the URL, model id and had_pay, and a size of exactly 2 enables the
     * definition labels.
     */
    ArrayList<Bean.VideoQuality> videoQualities;
    ArrayList<Bean.LivingGift> liveGifts;
    AlertDialog mobileDataDialog;
    AlertDialog evaluateDialog;
    AlertDialog disconnectDialog;
    /**
     * Built on the IO thread by sendBarrageMessage and added to the local list by
     * resetInputAfterSend on the main thread. The sender therefore sees their own comment without
     * waiting for the chat echo.
     */
    LivingBean lastBarrageBean;
    /**
     * playTimerSubscription drives the per-second trial countdown, and the other two hold one-shot
     * main-thread runs of reloadConsumer. All three are disposed after payment and in onDestroy.
     */
    Disposable playTimerSubscription, recordTimerSubscription, freeWatchSubscription;
    private static final String TAG = LivingActivity.class.getSimpleName();
    /**
     * Ends the free trial. It disposes the countdown first so no further tick re-triggers it,
     * saves progress with the current recordLength, then shows the pay overlay and releases the
     * player.
     */
    Consumer<Object> reloadConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
            if (playTimerSubscription != null) {
                playTimerSubscription.dispose();
            }
            recordWatchProgress();
            showPayOverlay();
            player.release();
        }
    };
    /**
     * Registered on the player in applyPlayData. It reacts to preparation, the first rendered
     * frame and retries.
     */
    VideoPlayerManager.PlayerCallback playerCallback = new VideoPlayerManager.PlayerCallback() {
        @Override
        public void onPrepared2(PLMediaPlayer plMediaPlayer) {
            // The video dimensions are only known once the player is prepared, so the surface is
            // sized here and not at creation.
            videoHeight = plMediaPlayer.getVideoHeight();
            videoWidth = plMediaPlayer.getVideoWidth();
            adjustSurfaceSize();
        }

        @Override
        public boolean onInfo2(PLMediaPlayer plMediaPlayer, int i, int i1) {
            // Only the first-frame info event is acted on. Once pixels are on screen, the loading
            // overlay, spinner and cover image are hidden.
            if (i == PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                ll_live_status.setVisibility(View.GONE);
                iv_live_load.setVisibility(View.GONE);
                iv_bg.setVisibility(View.GONE);
                // Branches on the first quality's payment state. For a trial (0), the countdown
                // starts only while recordLength is still 0, i.e. on the first render of a
                // session.
                if (videoQualities.get(0).had_pay == 0) {
                    if (recordLength == 0) {
                        // Example: playLength 550 and tryPlayLength 600. The interval's first
                        // tick, 0, arrives after one second. At tick 51, 51 + 550 > 600, so
                        // reloadConsumer runs. If playLength is already 600 or more, the else
                        // branch ends the trial at once.
                        if (playLength < tryPlayLength) {
                            recordWatchProgress();
                            playTimerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                                    .subscribe(aLong -> {
                                        recordLength = Integer.parseInt(aLong + "");
                                        System.out.println("record_length: " + recordLength);
                                        // The comparison is strict. Every tick past the limit
                                        // schedules another reloadConsumer run until that consumer
                                        // disposes this timer.
                                        if (recordLength + playLength > tryPlayLength) {
                                            recordTimerSubscription = Observable.just(1)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(reloadConsumer);
                                        }
                                    });
                        } else {
                            freeWatchSubscription = Observable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(reloadConsumer);
                        }
                    }
                } else if (videoQualities.get(0).had_pay == 1) {
                    // Paid streams record progress without any countdown.
                    recordWatchProgress();
                } else if (videoQualities.get(0).had_pay == 2) {
                    // Locked streams report zero watched seconds.
                    recordLength = 0;
                    recordWatchProgress();
                }
            }
            // Reports every info event as handled to the player, whatever its code.
            return true;
        }

        @Override
        public void onRetry() {
            // Called when the player retries. The cover image reappears and room-status polling
            // begins; a later status of 1 restarts playback.
            iv_bg.setVisibility(View.VISIBLE);
            scheduleStatusCheck();
        }
    };
    /**
     * Bound to the main looper, so requestLivingStatus starts from the UI thread. Messages other
     * than MSG_CHECK_STATUS are ignored.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_CHECK_STATUS) {
                return;
            }
            requestLivingStatus();
        }
    };

    /**
     * Puts the image, id, title and type extras; onCreate reads id, title and type back.
     */
    public static Intent newIntent(Context context, String img, String id, int type, String title, String extra) {
        Intent intent = new Intent(context, LivingActivity.class);
        intent.putExtra("img", img);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        return intent;
    }

    public static Intent newIntent(Context context, String img, String id, int type, String title) {
        Intent intent = new Intent(context, LivingActivity.class);
        intent.putExtra("img", img);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyTransparent(this);
        setContentView(R.layout.activity_living);

        // Takes audio focus for the music stream with no listener. onDestroy abandons it.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        livingId = getIntent().getStringExtra("id");
        liveTitle = getIntent().getStringExtra("title");
        livingType = getIntent().getIntExtra("type", 0);

        // Registering with EventBus lets the @Subscribe methods receive network, payment and chat
        // events. onDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ImHelper.getInstance().init2(this);

        // When checkLogin() returns true, the activity closes here, before App.user is read for
        // userBean.
        if (checkLogin()) {
            finish();
            return;
        }

        // Identity attached to every outgoing barrage, gift and enter message and used by the
        // local barrage list.
        userBean = new LivingUserBean(App.user.getUsername(), App.user.getAvatar());

        setTitle(liveTitle);
        // Only a landscape start changes the layout here. Portrait keeps the inflated XML layout.
        applyOrientation();
        initBarrageList();
        // 初始化礼物列表
        initGiftList();

        MusicNotificationManager.getInstance().setPlayerActivity(LivingActivity.class);

        // The loading overlay and its frame animation stay up until onInfo2 sees the first
        // rendered frame.
        ll_live_status.setVisibility(View.VISIBLE);
        iv_live_load.setVisibility(View.VISIBLE);
        tv_hint.setText("加载中...");
        AnimationDrawable frameAnim = (AnimationDrawable) iv_live_load.getBackground();
        if (!frameAnim.isRunning()) {
            frameAnim.start();
        }

        // On a non-Wi-Fi connection, the play path is requested only after the user picks continue
        // in the dialog. On Wi-Fi it is requested immediately.
        if (!AppUiUtils.isWifiConnected(this)) {

            mobileDataDialog = AppUiUtils.showCallDialog(this, "当前为非Wi-Fi网络环境，继续观看会消耗手机流量",
                    "退出", this::onExitClick,
                    "继续", this::onContinueWatchClick, false
            );
        } else {
            // The request runs on the IO scheduler and its result is handled on the main thread,
            // because applyPlayData touches views. Errors go to ResponseObservable.showError.
            ApiClient.createApi(LivingAPIService.class).getPlayPath(livingId, livingType)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onPlayPathReceived(data), ResponseObservable::showError);
        }

    }

    private void onExitClick(View v) {
        finish();
    }

    /**
     * Continue button handler. The Wi-Fi event also calls it with a null view when no player
     * exists yet.
     */
    private void onContinueWatchClick(View v) {
        ApiClient.createApi(LivingAPIService.class).getPlayPath(livingId, livingType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onPlayPathRetrieved(data), ResponseObservable::showError);
    }

    /**
     * Caches the payment order, record payload, lesson id and trial lengths before applyPlayData.
     * playLength and tryPlayLength are read later by onInfo2.
     */
    private void onPlayPathRetrieved(ResultData data) throws Exception {
        payOrderId = ((Bean) data.getData()).pay_order;
        recordData = ((Bean) data.getData()).record_data;
        lessonId = ((Bean) data.getData()).lesson_id;
        tryPlayLength = ((Bean) data.getData()).try_play_length;
        playLength = ((Bean) data.getData()).play_length;
        applyPlayData(data);
    }

    /**
     * Does the same field copy as onPlayPathRetrieved, for the request made directly on Wi-Fi in
     * onCreate.
     */
    private void onPlayPathReceived(ResultData data) throws Exception {
        payOrderId = ((Bean) data.getData()).pay_order;
        recordData = ((Bean) data.getData()).record_data;
        lessonId = ((Bean) data.getData()).lesson_id;
        tryPlayLength = ((Bean) data.getData()).try_play_length;
        playLength = ((Bean) data.getData()).play_length;
        applyPlayData(data);
    }

    /**
     * Configures the screen from a play-path response with code 0; any other code shows an error
     * toast and closes the activity. Only the first entry of the quality list decides the URL,
     * model id and payment state.
     */
    private void applyPlayData(ResultData<Bean> data) {
        if (data.getCode() == 0) {
            livingInfo = data.getData();
            videoQualities = data.getData().getVideo_qualitys();
            // An empty quality list returns before the player is created, leaving player null.
            if (videoQualities.size() == 0) {
                return;
            }
            videoUrl = videoQualities.get(0).video_url;
            modelId = videoQualities.get(0).model_id;
            chatGroupId = data.getData().group_id;

            // Gift catalogue that is handed to PopLivingGiftLists when the gift button is pressed.
            liveGifts = data.getData().getLive_gifts();
            // A definition label appears only when exactly two qualities exist. Landscape uses the
            // title-bar label and portrait uses the overlay label.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (videoQualities.size() == 2) {
                    tvLivingDefinitionTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (videoQualities.size() == 2) {
                    tvLivingDefinition.setVisibility(View.VISIBLE);
                }
            }
            tvLivingDefinitionTitle.setText(videoQualities.get(0).quality_text);
            tvLivingDefinition.setText(videoQualities.get(0).quality_text);
            // The singleton player is bound to this surface and URL. init prepares it and play
            // starts it.
            player = VideoPlayerManager.getInstance(LivingActivity.this);
            player.setCallback(playerCallback);
            player.setSurfaceView(mSurfaceView).setUrl(videoUrl).init();
            // had_pay 0 (trial) shows the pay bar and plays, and 1 hides the bar. 2 shows the
            // overlay, releases the player and returns before play, the share check and the enter
            // message. Any other value leaves the bar as it was and plays.
            if (videoQualities.get(0).had_pay == 0) {
                llLivingPay.setVisibility(View.VISIBLE);
            } else if (videoQualities.get(0).had_pay == 1) {
                llLivingPay.setVisibility(View.GONE);
            } else if (videoQualities.get(0).had_pay == 2) {
                showPayOverlay();
                llLivingPay.setVisibility(View.VISIBLE);
                player.release();
                return;
            }
            // play() is called here only when the surface holder is not in the middle of being
            // created.
            if (!mSurfaceView.getHolder().isCreating()) {
                player.play();
            }
            if (!livingInfo.getShareInfo().canShare()) {
                ivShare.setVisibility(View.GONE);
            }
            // Announces this viewer to the chat group once playback has been set up.
            sendEnterMessage();
        } else {
            Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The gift feed is made non-focusable, so touch and key navigation never move focus onto it.
     */
    private void initGiftList() {
        giftAdapter = new GiftAdapter(this);
        recyclerViewGift.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewGift.setItemAnimator(new FadeInLeftAnimator());
        recyclerViewGift.setAdapter(giftAdapter);
        recyclerViewGift.setFocusableInTouchMode(false);
        recyclerViewGift.setFocusable(false);
    }

    /**
     * Fetches the wallet balance asynchronously. setBalance stores the string that the gift
     * listener later parses as a double.
     */
    private void loadBalance() {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getBalance())
                .subscribe3(this::setBalance);
    }

    private void setBalance(String s) throws Exception {
        this.balance = s;
    }

    /**
     * @Desc 显示支付浮层
     */
    private void showPayOverlay() {
        // Stops playback, restores the cover image and replaces the slim pay bar with a
        // full-screen, focusable popup over activityLiving. Its buttons close the popup or open
        // payment.
        player.release();

        iv_bg.setVisibility(View.VISIBLE);
        llLivingPay.setVisibility(View.GONE);

        // A new popup is created on every call, and payPopup keeps only the latest one.
        payPopup = new PopupWindow(LivingActivity.this);
        View view = getLayoutInflater().inflate(R.layout.pop_free_watch, null);
        View iv_close = view.findViewById(R.id.iv_close);
        View btn_pay = view.findViewById(R.id.btn_pay);
        payPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        payPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        payPopup.setContentView(view);
        payPopup.setOutsideTouchable(false);
        payPopup.setClippingEnabled(false);
        payPopup.setFocusable(true);
        payPopup.setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(mContext, R.color.black_55_transparent)));
        payPopup.showAtLocation(activityLiving, Gravity.NO_GRAVITY, 0, 0);

        iv_close.setOnClickListener(this::onPayCloseClick);
        btn_pay.setOnClickListener(this::onPayButtonClick);
        // Marks payment as required and pauses the player. Room-status polling is cancelled,
        // because a status of 1 in applyLivingStatus would otherwise restart playback behind the
        // overlay.
        isPayRequired = true;
        player.setPaused(isPayRequired);
        handler.removeMessages(MSG_CHECK_STATUS);
    }

    private void onPayCloseClick(View view) {
        payPopup.dismiss();
    }

    private void onPayButtonClick(View view) {
        goToPay(modelId);
    }

    /**
     * Applies the landscape layout only when the activity starts in landscape. In both cases
     * isLandscape records the orientation at creation time.
     */
    private void applyOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutLandscape();
            isLandscape = true;
        } else {
            isLandscape = false;
        }
    }

    /**
     * Sets up the barrage list with welcome messages and wires the landscape comment box. The IME
     * action sends the text, and the text watcher swaps the send icon.
     */
    private void initBarrageList() {
        mAdapter = new BarrageAdapter(this);
        mAdapter.setLivingUser(userBean);
        mAdapter.setRecyclerView(rv_barrage);
        rv_barrage.setLayoutManager(new LinearLayoutManager(mContext));
        rv_barrage.setItemAnimator(new FadeInLeftAnimator());
        rv_barrage.setAdapter(mAdapter);
        mAdapter.addWelcomeMessages();
        et_open_key_board.setOnEditorActionListener(this::onEditorSend);
        et_open_key_board.addTextChangedListener(barrageTextWatcher);
    }

    /**
     * Editor action of the landscape box. It hides the keyboard, sends only for IME_ACTION_SEND
     * (see onBarrageAction), then clears the field. Returning false leaves the action unconsumed.
     */
    private boolean onEditorSend(TextView textView, int actionId, KeyEvent event) {
        AppUiUtils.hideKeyboard(this);
        onBarrageAction(textView.getText().toString().trim(), actionId);
        et_open_key_board.setText("");
        et_open_key_board.clearFocus();
        return false;
    }

    TextWatcher barrageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text shows the default send icon; any text shows the pressed one.
            if (s.length() == 0) {
                iv_open_key_board_send.setBackgroundResource(R.mipmap.living_send_default);
            } else {
                iv_open_key_board_send.setBackgroundResource(R.mipmap.living_send_press);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shared checked-change handler for the barrage toggle and the screen lock. A checked barrage
     * box turns barrages off.
     */
    public void onChecked(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.cb_barrage_isshow:
                if (checked) {
                    mAdapter.setBarrageEnabled(false);
                } else {
                    mAdapter.setBarrageEnabled(true);
                }
                AppUiUtils.hideKeyboard(this);
                break;
            case R.id.cb_living_lock:
                // In landscape, both lock states request sensor landscape. Only the visibility of
                // the toolbar, bottom bar, share icon and title changes.
                if(isLandscape) {
                    if (checked) {
                        llToolBar.setVisibility(View.GONE);
                        rootBottomBar.setVisibility(View.GONE);
                        ivShare.setVisibility(View.GONE);
                        llTitleContent.setVisibility(View.GONE);
                        isScreenLocked = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        llToolBar.setVisibility(View.VISIBLE);
                        rootBottomBar.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.VISIBLE);
                        llTitleContent.setVisibility(View.VISIBLE);
                        isScreenLocked = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }else{
                    // In portrait, locking pins the orientation to portrait and also hides the
                    // definition label. Unlocking hands orientation back to the system and
                    // restores the label only when two qualities exist.
                    if (checked) {
                        AppUiUtils.hideKeyboard(this);
                        llToolBar.setVisibility(View.GONE);
                        rootBottomBar.setVisibility(View.GONE);
                        ivShare.setVisibility(View.GONE);
                        llTitleContent.setVisibility(View.GONE);
                        tvLivingDefinition.setVisibility(View.GONE);
                        isScreenLocked = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        llToolBar.setVisibility(View.VISIBLE);
                        rootBottomBar.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.VISIBLE);
                        llTitleContent.setVisibility(View.VISIBLE);
                        if (videoQualities.size() == 2) {
                            tvLivingDefinition.setVisibility(View.VISIBLE);
                        }
                        isScreenLocked = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
                break;
        }
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    /**
     * 竖屏时弹幕(评论文本) 礼物 分享的布局调整
     */
    private void layoutPortrait() {
        // Portrait layout: gift feed 165dp high, barrage list 288x170dp below it, a 64dp bottom
        // bar, and the share icon floating bottom-right just above that bar. It also sets the lock
        // box 200dp from the top and shows the tap-to-type label instead of the inline box.
        if(videoQualities!=null&&videoQualities.size()==2) {
            tvLivingDefinition.setVisibility(View.VISIBLE);
            tvLivingDefinitionTitle.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppUiUtils.dpToPx(this, 165));
        recyclerViewGift.setLayoutParams(params);

        RelativeLayout.LayoutParams barrageParams = new RelativeLayout.LayoutParams(AppUiUtils.dpToPx(this, 288), AppUiUtils.dpToPx(this, 170));

        barrageParams.addRule(RelativeLayout.BELOW, R.id.recyclerView_gift);
        barrageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rv_barrage.setLayoutParams(barrageParams);

        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUiUtils.dpToPx(this, 64));
        bottomBarParams.gravity = Gravity.BOTTOM;
        rootBottomBar.setLayoutParams(bottomBarParams);

        ((ViewGroup) ivShare.getParent()).removeView(ivShare);

        // ivShare is detached from its parent on the line above. Android throws if a view that
        // still has a parent is added elsewhere, so that removal must come before
        // flContent.addView.
        FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        shareParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        shareParams.rightMargin = AppUiUtils.dpToPx(this, 13);
        shareParams.bottomMargin = AppUiUtils.dpToPx(this, 64);

        ivShare.setLayoutParams(shareParams);

        flContent.addView(ivShare);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cb_living_lock.getLayoutParams();
        layoutParams.topMargin = AppUiUtils.dpToPx(mContext,200);
        cb_living_lock.setLayoutParams(layoutParams);

        tvOpenKeyBoard.setVisibility(View.VISIBLE);
        rlOpenKeyBoard.setVisibility(View.GONE);
        AppUiUtils.hideKeyboard(this);
        rootBottomBar.setVisibility(View.VISIBLE);
        flContent.setVisibility(View.VISIBLE);
    }

    /**
     * Scales the surface to the video's aspect ratio and centres it. Landscape fixes the height to
     * the screen height (index 0), and portrait fixes the width to the screen width (index 1).
     */
    private void adjustSurfaceSize() {
        int deviceOrientation = this.getResources().getConfiguration().orientation;
        if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();

            // Example: screen height 720 and a 1280x720 video give width 720 * 1280/720 = 1280.
            // The else branch gives the same result with the ratio written inverted.
            if (videoWidth > videoHeight) {
                lp.height = getScreenDimension(0);
                lp.width = (int) (getScreenDimension(0) * ((float) videoWidth / videoHeight));
            } else {
                lp.height = getScreenDimension(0);
                lp.width = (int) (getScreenDimension(0) / ((float) videoHeight / videoWidth));
            }
            lp.gravity = Gravity.CENTER;
            if (lp.width == 1920) {
                lp.width = 1908;
            }
            mSurfaceView.setLayoutParams(lp);

        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();

            // Example: screen width 1080 and a 1280x720 video give height 1080 / 1.777 = 607 after
            // truncation. A 720x1280 video gives 1080 * 1.777 = 1920.
            if (videoWidth > videoHeight) {
                lp.width = getScreenDimension(1);
                lp.height = (int) (getScreenDimension(1) / ((float) videoWidth / videoHeight));
            } else {
                lp.width = getScreenDimension(1);
                lp.height = (int) (getScreenDimension(1) * ((float) videoHeight / videoWidth));
            }
            lp.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(lp);
        }
    }

    /**
     * 横屏时弹幕(评论文本) 礼物 分享的布局调整
     */
    private void layoutLandscape() {
        // Landscape layout: gift feed pinned right with a 187dp top margin, barrage list on the
        // left at 178dp, and the share icon moved into the bottom bar. The lock box sits at 120dp,
        // and the inline comment box replaces the tap-to-type label.
        if(videoQualities!=null&&videoQualities.size()==2) {
            tvLivingDefinition.setVisibility(View.GONE);
            tvLivingDefinitionTitle.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppUiUtils.dpToPx(this, 165));
        params.topMargin = AppUiUtils.dpToPx(this, 187);
        params.rightMargin = AppUiUtils.dpToPx(this, 15);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        recyclerViewGift.setLayoutParams(params);

        RelativeLayout.LayoutParams barrageParams = new RelativeLayout.LayoutParams(AppUiUtils.dpToPx(this, 288), AppUiUtils.dpToPx(this, 170));
        barrageParams.topMargin = AppUiUtils.dpToPx(this, 178);
        barrageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rv_barrage.setLayoutParams(barrageParams);

        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        shareParams.rightMargin = AppUiUtils.dpToPx(this, 13);
        ivShare.setLayoutParams(shareParams);

        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUiUtils.dpToPx(this, 64));
        bottomBarParams.gravity = Gravity.BOTTOM;
        ((ViewGroup) ivShare.getParent()).removeView(ivShare);
        // ivShare is detached on the line above before it joins the bottom bar, for the same
        // single-parent rule as in layoutPortrait.
        rootBottomBar.addView(ivShare);
        rootBottomBar.setLayoutParams(bottomBarParams);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cb_living_lock.getLayoutParams();
        layoutParams.topMargin = AppUiUtils.dpToPx(mContext,120);
        cb_living_lock.setLayoutParams(layoutParams);


        rootBottomBar.setVisibility(View.VISIBLE);

        tvOpenKeyBoard.setVisibility(View.GONE);
        rlOpenKeyBoard.setVisibility(View.VISIBLE);
        AppUiUtils.hideKeyboard(this);

        // 横屏取消输入状态
        if (barrageInputView != null && barrageInputView.getVisibility() == View.VISIBLE) {
            // A portrait comment panel that is still open is removed and the interaction area
            // slides back, because landscape uses the inline box.
            removeBarrageInput();
            slideInteractionIn();

        }
    }

    /**
     * Reacts to network-state events posted on EventBus.
     */
    @Subscribe
    public void onMessageReceived(StatusEvent event) {
        if (event.equals(StatusEvent.WIFI_CONNECTED)) {
            // Returning to Wi-Fi after a disconnect rebuilds playback from the stored URL.
            if (disconnectDialog != null && disconnectDialog.isShowing()) {
                disconnectDialog.dismiss();
                player.release();
                player.setSurfaceView(mSurfaceView).setUrl(videoUrl).init();
                player.play();
            }
            if (mobileDataDialog != null && mobileDataDialog.isShowing()) {
                mobileDataDialog.dismiss();
                // A prompt from onCreate means no player exists yet, so the play path is fetched
                // as if continue had been pressed. When the prompt came from a later switch to
                // mobile data, the player exists and playback is not restarted here.
                if (player == null) {
                    onContinueWatchClick(null);
                }
            }
        } else if (event.equals(StatusEvent.MOBILE_CONNECTED)) {
            if (disconnectDialog != null && disconnectDialog.isShowing()) {
                disconnectDialog.dismiss();
            }
            // An open prompt is not stacked with a second one. Otherwise playback stops until the
            // user confirms, which calls retryPlayAfterWifi.
            if (mobileDataDialog != null && mobileDataDialog.isShowing()) {
                return;
            }
            player.release();
            mobileDataDialog = AppUiUtils.showCancelConfirmDialogFlag(this, "当前为非Wi-Fi网络环境，继续观看直播会消耗手机流量。",
                    this::retryPlayAfterWifi, false);
        } else if (event.equals(StatusEvent.NETWORK_UNAVAILABLE)) {
            // Losing the network offers a choice between exit and the Wi-Fi settings screen.
            disconnectDialog = AppUiUtils.showCallDialog(this, "网络已断开连接，请检查您的网络设置。", "退出",
                    this::exitOnNetworkLost, "去设置", this::openWifiSettings, false);
        }
    }

    private void retryPlayAfterWifi(View view) {
        player.setSurfaceView(mSurfaceView).setUrl(videoUrl).init();
        player.play();
    }

    private void openWifiSettings(View view) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private void exitOnNetworkLost(View view) {
        finish();
    }

    /**
     * Handles incoming chat messages delivered over EventBus. Only messages addressed to the
     * current group are used, and the "type" attribute and a "user" JSON attribute are read from
     * each one.
     */
    @Subscribe
    public void onMessageReceived(EMMessage event) {
        if (!event.getTo().equals(chatGroupId)) {
            return;
        }
        try {
            LivingBean bean = new LivingBean();
            String type = event.getStringAttribute("type");
            JSONObject jsonObject = event.getJSONObjectAttribute("user");
            String username = jsonObject.getString("username");
            String avatar = jsonObject.getString("avatar");
            bean.setType(type);
            bean.setLivingUserBean(new LivingUserBean(username, avatar));
            // Gift messages carry a "gift" object with name, picture and quantity, and barrage
            // messages carry a "barrage" object with the text. Enter messages need only the user,
            // and any other type is ignored.
            if (TextUtils.equals(type, TYPE_GIFT)) {
                JSONObject person = event.getJSONObjectAttribute("gift");
                String giftName = person.getString("gift_name");
                String giftPic = person.getString("gift_pic");
                String giftQuantity = person.getString("gift_quantity");
                bean.setLivingGiftBean(new LivingGiftBean(giftName, giftPic, giftQuantity));
                // The adapter update goes through View.post, so it runs on the UI thread whichever
                // thread delivered the event.
                recyclerViewGift.post(() -> addGiftMessage(bean));
            } else if (TextUtils.equals(type, TYPE_BARRAGE)) {
                JSONObject person = event.getJSONObjectAttribute("barrage");
                String message = person.getString("message");
                bean.setLivingBarrageBean(new LivingBarrageBean(message));
                rv_barrage.post(() -> addBarrageMessage(bean));
            } else if (TextUtils.equals(type, TYPE_ENTER)) {
                /**
                 * 入会消息
                 */
                bean.setLivingBarrageBean(new LivingBarrageBean());
                rv_barrage.post(() -> addEnterMessage(bean));
            }
        } catch (Exception e) {
            // A missing attribute or malformed JSON drops only this message.
            e.printStackTrace();
        }
    }

    /**
     * 添加礼物信息
     */
    private void addGiftMessage(LivingBean bean) {
        giftAdapter.addGift(bean);
    }

    private void addBarrageMessage(LivingBean bean) {
        mAdapter.addBarrage(bean);
    }

    private void addEnterMessage(LivingBean bean) {
        mAdapter.addBarrage(bean);
    }

    /**
     * Runs after a payment completes. It disposes the trial timers, resets playLength to -1,
     * records progress and unpauses the player. It then broadcasts a CODE_PAY_FINISHED
     * MessageEvent, restarts polling and refetches the play path to refresh the payment data.
     */
    @Subscribe
    public void onPayStatus(FlagEvent recordEvent) {
        if (playTimerSubscription != null) {
            playTimerSubscription.dispose();
        }
        playLength = -1;
        recordWatchProgress();
        isPayRequired = false;
        player.setPaused(isPayRequired);

        if (recordTimerSubscription != null) {
            recordTimerSubscription.dispose();
        }
        if (freeWatchSubscription != null) {
            freeWatchSubscription.dispose();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, true));

        scheduleStatusCheck();
        ApiClient.createApi(LivingAPIService.class).getPlayPath(livingId, livingType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onPayStatusRefreshed(data));
    }

    /**
     * Replaces the quality list and payment fields from the refetched path. videoUrl is not
     * reassigned here, so the restart below uses the URL chosen in applyPlayData. The restart
     * happens only if the definition popup was ever created, while the overlay and pay bar are
     * cleared in every case.
     */
    private void onPayStatusRefreshed(ResultData data) throws Exception {
        videoQualities = ((Bean) data.getData()).getVideo_qualitys();
        payOrderId = ((Bean) data.getData()).pay_order;
        recordData = ((Bean) data.getData()).record_data;
        lessonId = ((Bean) data.getData()).lesson_id;
        tryPlayLength = ((Bean) data.getData()).try_play_length;
        playLength = ((Bean) data.getData()).play_length;
        if (definitionPopup != null) {
            definitionPopup.dismiss();
            player.release();
            player.setSurfaceView(mSurfaceView).setUrl(videoUrl).init();
            player.play();
        }
        if (payPopup != null && payPopup.isShowing()) {
            payPopup.dismiss();
        }
        llLivingPay.setVisibility(View.GONE);
    }

    /**
     * Back is blocked while the screen is locked. If the room ended with can_comment 1, the user
     * is asked to evaluate; otherwise an exit confirmation appears. Only confirmExit reaches
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        et_open_key_board.clearFocus();
        if (isScreenLocked) {
            Toast.makeText(this, "请先解除锁定状态", Toast.LENGTH_SHORT).show();
            return;
        }
        if (canComment == 1) {
            evaluateDialog = AppUiUtils.showCallDialog(this, "直播已结束，请您对本次直播活动进行评价。", "暂不评价",
                    this::exitWithoutEvaluate, "评价", this::openEvaluate, false);
            return;
        }
        AppUiUtils.showCancelConfirmDialog(this, "你确定要结束观看本次直播吗？", this::confirmExit);
    }

    private void exitWithoutEvaluate(View v) {
        finish();
    }

    /**
     * Opens the evaluation screen for this live session and lesson, then closes the player.
     */
    private void openEvaluate(View v) {
        startActivity(EvaluateActivity.buildStudentIntent(mContext, livingId, lessonId, livingType + "", "1", "0", ""));
        finish();
    }

    /**
     * Reports the living_exit event with the last known eventId before leaving.
     */
    private void confirmExit(View v) {
        recordEvent(eventId, "living_exit");
        super.onBackPressed();
    }

    /**
     * Single click handler for the player controls. A click is dropped whenever doubleClick()
     * returns true.
     */
    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.fl_content:
                AppUiUtils.hideKeyboard(this);
                et_open_key_board.clearFocus();
                break;
            case R.id.iv_share:
                AppUiUtils.hideKeyboard(this);
                et_open_key_board.clearFocus();
                ShareUtils.share(mContext, rootBottomBar, livingInfo.getShareInfo());
                break;
            case R.id.tv_living_definition_title:
            case R.id.tv_living_definition:
                AppUiUtils.hideKeyboard(this);
                // A fresh popup is built each time from the current qualities, with the entry
                // matching the portrait label's text preselected. An open pay overlay is dismissed
                // so the two popups do not stack.
                definitionPopup = new PopLivingDefinition(LivingActivity.this);
                definitionPopup.setOnDefinitionChangeListener(definitionChangeListener);
                definitionPopup.setVideoQuality(videoQualities);
                definitionPopup.setChecked(tvLivingDefinition.getText().toString());
                definitionPopup.showAtLocation(activityLiving, Gravity.NO_GRAVITY, 0, 0);
                if (payPopup != null && payPopup.isShowing()) {
                    payPopup.dismiss();
                }
                break;
            case R.id.tv_open_key_board:
                // The keyboard listener is registered before the panel and keyboard open, so
                // onKeyboardShown sees the opening. onKeyboardHidden unregisters it again.
                KeyboardHelper.register(this, keyboardListener);
                showBarrageInput();
                AppUiUtils.toggleKeyboard(this);
                break;
            case R.id.iv_open_key_board_send:
                // The text is read before the field is cleared. sendBarrage ignores empty strings.
                sendBarrage(et_open_key_board.getText().toString().trim());
                et_open_key_board.setText("");
                et_open_key_board.clearFocus();
                AppUiUtils.hideKeyboard(this);
                break;
            case R.id.ll_living_pay:
                goToPay(modelId);
                break;
            case R.id.btn_gift:
                AppUiUtils.hideKeyboard(this);
                et_open_key_board.clearFocus();

                // loadBalance is triggered on the IO scheduler and the popup opens on the main
                // thread. loadBalance is itself asynchronous, so the popup can open before balance
                // is set; the gift listener handles a null balance.
                Observable.just(0)
                        .doOnNext(o -> loadBalance())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            giftPopup = new PopLivingGiftLists(mContext, liveGifts);
                            giftPopup.setOnGiftClickListener(giftClickListener);
                            giftPopup.updateMoney();
                            giftPopup.show(activityLiving);
                        });
                break;
        }
    }

    /**
     * Checks the cached balance before sending. With no balance yet, it requests one and drops
     * this click.
     */
    PopLivingGiftLists.OnGiftClickListener giftClickListener = new PopLivingGiftLists.OnGiftClickListener() {
        @Override
        public void onGiftClick(LivingBean bean, int position, int id) {
            if (balance == null) {
                loadBalance();
                return;
            }
            // Example: balance "10.00" and gift quantity "3" leave 7.0, which is stored as "7.00".
            // A negative remainder opens the recharge prompt instead. Both strings must parse as
            // numbers, or parseDouble throws.
            double residueMoney = Double.parseDouble(balance) - Double.parseDouble(bean.getLivingGiftBean().getGift_quantity());
            DecimalFormat df = new DecimalFormat("#0.00");
            if (residueMoney >= 0) {
                balance = residueMoney + "";
                balance = df.format(residueMoney);
                // Sending runs on a new thread. The chat send and the API call happen there, and
                // the local list update is posted back to the UI thread.
                new Thread(() -> sendGift(bean, id)).start();
            } else {
                AppUiUtils.showConfirmDialog(mContext, "余额不足",
                        "当前的余额不足，充值才可以继续送礼，是否去充值？", this::openRecharge);
            }
        }

        // Builds the outgoing gift. The text body is GiftBean JSON with id and price, and the
        // "type", "user" and "gift" attributes match what onMessageReceived(EMMessage) parses. A
        // JSONException leaves the matching attribute value null.
        private void sendGift(LivingBean bean, int id) {
            //发送环信信息
            //构造json数据
            bean.setType(TYPE_GIFT);
            bean.getLivingUserBean().setUsername(App.user.getUsername());
            bean.getLivingUserBean().setAvatar(App.user.getAvatar());
            LivingGiftBean giftBean = new LivingGiftBean(bean.getLivingGiftBean().getGift_name(),
                    bean.getLivingGiftBean().getGift_pic(),
                    bean.getLivingGiftBean().getGift_quantity());
            bean.setLivingGiftBean(giftBean);
            bean.setLivingUserBean(new LivingUserBean(App.user.getUsername(), App.user.getAvatar()));
            GiftBean gift = new GiftBean();
            gift.setGift_pic(bean.getLivingGiftBean().getGift_pic());
            gift.setGift_name(bean.getLivingGiftBean().getGift_name());
            gift.setGift_price(bean.getLivingGiftBean().getGift_quantity());
            gift.setUsername(App.user.getUsername());
            gift.setId(id);

            EMMessage message = EMMessage.createTxtSendMessage(new Gson().toJson(gift), chatGroupId);
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setAttribute("type", TYPE_GIFT);
            JSONObject giftObject = null;
            JSONObject userObject = null;
            try {
                // The "user" attribute is serialized from userBean, the identity fixed in
                // onCreate.
                userObject = new JSONObject(new Gson().toJson(userBean));
                giftObject = new JSONObject(new Gson().toJson(giftBean));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setAttribute("user", userObject);
            message.setAttribute("gift", giftObject);
            EMClient.getInstance().chatManager().sendMessage(message);
            runOnUiThread(() -> addGiftLocally(bean));
            // The server is told about the gift after the chat send. On success, refreshBalance
            // pushes the already reduced local balance into the popup.
            new ResponseObservable<>(ApiClient.createApi(LivingAPIService.class).sendGift(id + "", livingId, livingType))
                    .subscribe3(this::refreshBalance);
        }

        private void addGiftLocally(LivingBean bean) {
            giftAdapter.addGift(bean);
        }

        private void refreshBalance(String result) throws Exception {
            giftPopup.setResidueMoney(balance);
        }

        private void openRecharge(View view) {
            Intent intent = new Intent(mContext, AccountNewActivity.class);
            mContext.startActivity(intent);
        }
    };

    /**
     * Both callbacks only record the chosen quality's modelId for goToPay. Neither changes the
     * stream here.
     */
    PopLivingDefinition.OnDefinitionChangeListener definitionChangeListener = new PopLivingDefinition.OnDefinitionChangeListener() {
        @Override
        public void normalDefinitionChange(String quality, String text, double codeRate, int modelId) {
            LivingActivity.this.modelId = modelId;
        }

        @Override
        public void highDefinitionChange(String quality, String text, double codeRate, int modelId) {
            LivingActivity.this.modelId = modelId;
        }
    };
    /**
     * In portrait, the interaction area slides up while the keyboard is open. When the keyboard
     * closes, it slides back, the comment panel is removed and the bottom bar returns. In both
     * orientations the share icon is hidden while typing, as is the definition label when two
     * qualities exist.
     */
    KeyboardHelper.KeyboardListener keyboardListener = new KeyboardHelper.KeyboardListener() {
        @Override
        public void onKeyboardShown(int height) {
            if (!isLandscape) {
                slideInteractionOut();
            }
            if (videoQualities.size() == 2) {
                tvLivingDefinition.setVisibility(View.GONE);
            }
            ivShare.setVisibility(View.GONE);
        }

        @Override
        public void onKeyboardHidden(int height) {
            // Unregisters itself on the first hide, matching the register call made each time the
            // comment panel opens.
            KeyboardHelper.unregister();
            if (!isLandscape) {
                removeBarrageInput();
                slideInteractionIn();
                rootBottomBar.setVisibility(View.VISIBLE);
            }
            if (videoQualities.size() == 2) {
                tvLivingDefinition.setVisibility(View.VISIBLE);
            }
            ivShare.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Previews the order for payOrderId and, when that succeeds, opens ConfirmOrderActivity for
     * the same order.
     */
    private void goToPay(int modelId) {
        addParams(new HashMap<>(), "pay_order", payOrderId);
        new ResponseObservable<PreviewOrderBean>(ApiClient.createApi(CommonAPIService.class).previewOrder(payOrderId))
                .subscribe3(this::onPreviewOrderLoaded);
    }

    private void onPreviewOrderLoaded(PreviewOrderBean previewOrderBean) throws Exception {
        startActivity(ConfirmOrderActivity.newIntentWithPayOrder(mContext, payOrderId));
    }

    /**
     * Inflates a new bottom-aligned comment panel into flContent on each call and hides the bottom
     * bar. removeBarrageInput detaches the panel again.
     */
    private void showBarrageInput() {
        barrageInputView = View.inflate(this, R.layout.layout_edit_view, null);
        barrageInput = (EditText) barrageInputView.findViewById(R.id.et_barrage);
        ImageView send = (ImageView) barrageInputView.findViewById(R.id.iv_send_barrage);
        barrageInput.setOnEditorActionListener(this::onBarrageEditorAction);
        barrageInput.requestFocus();
        send.setOnClickListener(this::onBarrageSendClick);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        barrageInputView.setLayoutParams(lp);
        flContent.addView(barrageInputView);

        rootBottomBar.setVisibility(View.GONE);

    }

    /**
     * IME action in the panel. Only IME_ACTION_SEND sends, but the panel closes and the bottom bar
     * returns for any action.
     */
    private boolean onBarrageEditorAction(TextView textView, int actionId, KeyEvent event) {
        onBarrageAction(textView.getText().toString().trim(), actionId);
        removeBarrageInput();
        rootBottomBar.setVisibility(View.VISIBLE);
        return false;
    }

    private void onBarrageSendClick(View v) {
        sendBarrage(barrageInput.getText().toString().trim());
        removeBarrageInput();
        rootBottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the panel was never created or is already detached.
     */
    private void removeBarrageInput() {
        if (barrageInputView != null && barrageInputView.getParent() != null) {
            ((ViewGroup) barrageInputView.getParent()).removeView(barrageInputView);
        }
    }

    private void slideInteractionOut() {
        // Moves the interaction area up by half the screen height less 80 px. For example, a 1920
        // px screen gives -880 px.
        ObjectAnimator.ofFloat(rlInteraction, "translationY", 0 - getScreenDimension(0) / 2 + 80).setDuration(300).start();
    }

    private void slideInteractionIn() {
        ObjectAnimator.ofFloat(rlInteraction, "translationY", 0).setDuration(300).start();
    }

    /**
     * Empty text is filtered out. subscribeOn runs the chat send in doOnNext on the IO scheduler,
     * and observeOn hands the result to the main thread for resetInputAfterSend.
     */
    private void sendBarrage(String message) {
        Observable.just(message)
                .filter(LivingActivity::isNonEmpty)
                .doOnNext(this::onBarrageFiltered)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::onBarrageSent);
    }

    private static boolean isNonEmpty(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    private void onBarrageFiltered(String s) throws Exception {
        sendBarrageMessage(s);
    }

    private void onBarrageSent(String s) throws Exception {
        resetInputAfterSend();
    }

    /**
     * Sends only for IME_ACTION_SEND; any other action sends nothing.
     */
    private boolean onBarrageAction(String text, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // Send barrage message.
            sendBarrage(text);
        }
        return true;
    }

    /**
     * Adds the just-sent comment to the local list and clears both input fields. In portrait it
     * restores the interaction area, the share icon and, with two qualities, the definition label.
     * It then hides the keyboard and drops the keyboard listener.
     */
    private void resetInputAfterSend() {
        mAdapter.addBarrage(lastBarrageBean);
        if (barrageInput != null) {
            barrageInput.setText("");
        }
        if (et_open_key_board != null) {
            et_open_key_board.setText("");
        }
        if (!isLandscape) {
            slideInteractionIn();
            if (videoQualities.size() == 2) {
                tvLivingDefinition.setVisibility(View.VISIBLE);
            }
            ivShare.setVisibility(View.VISIBLE);
        }
        AppUiUtils.hideKeyboard(this);
        KeyboardHelper.unregister();
    }

    /**
     * Sends a TYPE_ENTER message with the user attribute to the group. Receivers show it in their
     * barrage list through addEnterMessage.
     */
    private void sendEnterMessage() {
        LivingBean bean = new LivingBean();
        bean.setType(TYPE_ENTER);
        bean.setLivingUserBean(userBean);
        bean.setLivingBarrageBean(new LivingBarrageBean(""));
        EMMessage message = EMMessage.createTxtSendMessage(new Gson().toJson(bean), chatGroupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("type", bean.getType());
        JSONObject userObject = null;
        try {
            userObject = new JSONObject(new Gson().toJson(bean.getLivingUserBean()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("user", userObject);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Builds lastBarrageBean and sends it as the message body with "type", "user" and "barrage"
     * attributes; resetInputAfterSend later shows it locally. Called on the IO scheduler from
     * sendBarrage.
     */
    private void sendBarrageMessage(String message) {
        LivingBarrageBean livingBarrageBean = new LivingBarrageBean(message);
        lastBarrageBean = new LivingBean();
        lastBarrageBean.setType(TYPE_BARRAGE);
        lastBarrageBean.setLivingUserBean(userBean);
        lastBarrageBean.setLivingBarrageBean(livingBarrageBean);
        EMMessage environmentMessage = EMMessage.createTxtSendMessage(new Gson().toJson(lastBarrageBean), chatGroupId);
        environmentMessage.setChatType(EMMessage.ChatType.GroupChat);
        environmentMessage.setAttribute("type", TYPE_BARRAGE);
        JSONObject barrageObject = null;
        JSONObject userObject = null;
        try {
            userObject = new JSONObject(new Gson().toJson(lastBarrageBean.getLivingUserBean()));
            barrageObject = new JSONObject(new Gson().toJson(lastBarrageBean.getLivingBarrageBean()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        environmentMessage.setAttribute("user", userObject);
        environmentMessage.setAttribute("barrage", barrageObject);
        EMClient.getInstance().chatManager().sendMessage(environmentMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that Umeng share flows started from this screen
        // receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops the countdown first so no tick changes recordLength, then records the final progress,
     * with locked streams reporting 0 seconds. After that it releases the timers, polling, player,
     * audio focus and EventBus registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playTimerSubscription != null) {
            playTimerSubscription.dispose();
        }
        if (videoQualities != null && videoQualities.size() != 0 && videoQualities.get(0).had_pay == 2) {
            recordLength = 0;
        }
        recordWatchProgress();
        if (reloadConsumer != null) {
            if (recordTimerSubscription != null) {
                recordTimerSubscription.dispose();
            }
            if (freeWatchSubscription != null) {
                freeWatchSubscription.dispose();
            }
        }
        handler.removeMessages(MSG_CHECK_STATUS);
        if (player != null) {
            player.release();
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Pairs with the ImHelper.init2 call in onCreate.
        ImHelper.getInstance().unregisterCallReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases the player, so every resume rebuilds it from videoUrl. The paused flag
        // is applied first so a locked stream stays paused.
        if (player != null) {
            player.setPaused(isPayRequired);
            player.setSurfaceView(mSurfaceView).setUrl(videoUrl).init();
            player.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
        }
    }

    /**
     * Clears every pending message and callback on handler, so at most one status check is queued,
     * then queues a single MSG_CHECK_STATUS.
     */
    private void scheduleStatusCheck() {
        // Query the living status again in 3s.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_STATUS), 3000);
    }

    // 直播状态
    private boolean requestLivingStatus() {
        // A failed request schedules another check, so polling continues through network errors.
        // The method always returns true.
        ApiClient.createApi(LivingAPIService.class).getLivingStatus(livingId, livingType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> applyLivingStatus(data), e -> scheduleStatusCheck());
        return true;
    }

    /**
     * Shows the server's status text over the cover. Status 0 and 2 keep polling every 3 s, and 2
     * also hides the spinner. 1 restarts playback; 3 stops polling and stores can_comment unless
     * the evaluate dialog is already showing. Other values stop polling.
     */
    private void applyLivingStatus(ResultData data) throws Exception {
        iv_bg.setVisibility(View.VISIBLE);
        ll_live_status.setVisibility(View.VISIBLE);
        iv_live_load.setVisibility(View.VISIBLE);
        tv_hint.setText(((Bean) data.getData()).living_status_desc);
        if (((Bean) data.getData()).living_room_status == 0) {
            scheduleStatusCheck();
        } else if (((Bean) data.getData()).living_room_status == 1) {
            iv_live_load.setVisibility(View.INVISIBLE);
            player.release();
            player.setSurfaceView(mSurfaceView).setUrl(videoUrl).init();
            player.play();
        } else if (((Bean) data.getData()).living_room_status == 2) {
            iv_live_load.setVisibility(View.INVISIBLE);
            scheduleStatusCheck();
        } else if (((Bean) data.getData()).living_room_status == 3) {
            iv_live_load.setVisibility(View.INVISIBLE);
            if (evaluateDialog != null && evaluateDialog.isShowing()) {
                return;
            }
            canComment = ((Bean) data.getData()).can_comment;
        }
    }

    /**
     * 记录播放状态
     */
    private void recordWatchProgress() {
        // Sends recordId, recordLength and recordData. The returned record_id replaces recordId,
        // so the first call (id 0) creates the record that later calls refer to.
        new ResponseObservable<Bean>(ApiClient.createApi(LivingAPIService.class).recordWatch(recordId, recordLength, recordData))
                .subscribe3(this::saveRecordId);
    }

    private void saveRecordId(Bean bean) throws Exception {
        recordId = bean.record_id;
    }

    /**
     * With isBaseOnWidth false, AndroidAutoSize treats these 375 dp as the design height of the
     * screen.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * The body is empty, so buffering changes reported through this override have no effect on
     * this screen.
     */
    @Override
    public void updateMusicIcon(boolean isBuffering) {

    }

    /**
     * 获取屏幕的高度或宽度
     *
     * @param mode 传递不同的参数获取不同的值，0：屏幕的高度，1：屏幕的宽度
     */
    public int getScreenDimension(int mode) {
        // Reads the default display's metrics and indexes {heightPixels, widthPixels}. A mode
        // other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(
                outMetrics);
        int[] resolution = new int[]{outMetrics.heightPixels, outMetrics.widthPixels};
        return resolution[mode];
    }


    /**
     * 事件统计上传
     *
     * @param eventId
     */
    private void recordEvent(String eventId, String event) {
        // Reports a named event for this live session. The returned event_id replaces eventId for
        // the next report.
        new ResponseObservable<CallEventRecordBean>(ApiClient.createApi(LivingAPIService.class)
                .record(eventId, event, livingId))
                .subscribe3(this::saveEventId);
    }

    private void saveEventId(CallEventRecordBean livingEventIdBean) throws Exception {
        eventId = livingEventIdBean.event_id;
    }
}
