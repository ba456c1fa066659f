/*
 * Runs the student side of an incoming video call through the Hyphenate call manager. onCreate
 * requests camera and microphone permissions, and only after they are granted does initCall set up
 * audio, the video surfaces, a looping ringtone and the call state listener. initCall also reads
 * the caller and lesson ids from the session's ext data and starts a seconds counter. Taps in
 * onClick answer, reject, pause or end the lesson. Each of these actions posts an event record
 * whose returned id is passed on to the next record call. The state listener moves its UI work
 * onto the main thread and switches between the incoming-call, in-call and ended panels, and
 * onDestroy detaches the listener and releases the video renderers.
 */
package com.solvovio.client.module.living;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.CallEventRecordBean;
import com.solvovio.client.module.mine.evaluate.EvaluateActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.LivingAPIService;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallSession;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.squareup.picasso.Picasso;
import com.superrtc.sdk.VideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 学生端视频通话
 */

public class StudentCallActivity extends AppCompatActivity {


    /**
     * These view fields are dereferenced without null checks in initCall, the state listener and
     * onClick, so they have to be set before permission is granted.
     */
    TextView bt_reject_call;
    EMLocalSurfaceView localSurface;
    EMOppositeSurfaceView oppositeSurface;
    TextView btn_answer_call;
    RelativeLayout ll_call_view;
    ImageView iv_header;
    TextView tv_nick;
    TextView tv_tip;
    TextView tv_call_desc;
    ImageView iv_background;
    TextView tv_network_unstable;
    RelativeLayout rl_video_call;
    LinearLayout ll_call_end;
    Button btn_comment;
    Button btnBack;
    ImageView btnMore;
    ImageView iv_call_pause;
    /**
     * Read in initCall from the intent extras "orderid", "class_id" and "class_num_id".
     */
    String orderId, classId, classNumId;
    /**
     * 用来标识是否拨打成功（即呼叫是否被接受）
     * abandoned或是canceled的话callAccepted为false
     */
    boolean callAccepted = false;
    /**
     * Starts as "0". saveEventId overwrites it with each record response, so a later record call
     * sends the id from the most recent response that has already arrived.
     */
    String eventId = "0";
    /**
     * Parsed from the session ext in initCall. It stays null when the ext is empty or equals
     * "123", and lessonId then stays null as well.
     */
    ImExt extInfo;
    Context context;
    Button bt_start;
    protected AudioManager audioManager;
    private Ringtone ringtone;
    private String lessonId;
    /**
     * Counts seconds since initCall into waitSeconds. It is disposed on answer, reject or
     * disconnect, which freezes that count.
     */
    Disposable callTimer;
    /**
     * Drives the countdown in the leave dialog. onDestroy disposes it in case the activity closes
     * before the countdown ends.
     */
    Disposable dialogTimer;
    private AlertDialog leaveDialog;
    /**
     * Holds the latest tick index from callTimer, which runs about one second behind the real
     * elapsed time.
     */
    long waitSeconds = 0;
    /**
     * Created together with the activity and handed to the SDK in initCall, which then passes
     * every camera frame through it before the frame is sent.
     */
    private StudentCallActivity.CameraBrightnessProcessor cameraDataProcessor = new StudentCallActivity.CameraBrightnessProcessor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);
        context = this;
        // These flags let an incoming call wake the device and appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // Keep the screen on
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON // Turn the screen on
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // Show above lock screen
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Both permissions are requested together. Either granted callback starts the call, and
        // any denial closes the screen without touching the call manager.
        PermissionUtils.requestPermissions(context, getResources().getString(R.string.request_set_camera_recording), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                initCall();
            }

            @Override
            public void onAlreadyGranted() {
                initCall();
            }

            @Override
            public void onDenied(List<String> strings) {
                StudentCallActivity.this.finish();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private void initCall() {
        // audioManager has to be assigned before setupAudio, which dereferences it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //Turn on the loudspeaker and set the audio mode to the call state
        setupAudio();
        //Set the local preview Z-Order above the SurfaceView, so it is not covered by the opposite end's video
        localSurface.setZOrderMediaOverlay(true);
        //Set the display mode of the remote video to aspect fill
        oppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        localSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        //Set the call local and remote SurfaceView to Hyphenate voice and video SDK
        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
        //Set callback for the SDK to transfer the camera data, used to adjust the brightness
        EMClient.getInstance().callManager().setCameraDataProcessor(cameraDataProcessor);
        orderId = getIntent().getStringExtra("orderid");
        classId = getIntent().getStringExtra("class_id");
        classNumId = getIntent().getStringExtra("class_num_id");
        //Play the incoming call ringtone
        startRingtone();
        //Add SDK call status listener
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
        EMCallSession callSession = EMClient.getInstance().callManager().getCurrentCallSession();
        if (callSession == null) {
            finish();
            return;
        }
        String extString = callSession.getExt();
        // An ext that is empty or equals "123" is skipped. Any other value is parsed as JSON into
        // ImExt for the lesson id and the caller's user id, and a null lesson id is later sent in
        // records and to the evaluation screen.
        if (!TextUtils.isEmpty(extString) && !"123".equals(extString)) {//从Ext拿信息
            extInfo = new Gson().fromJson(extString, ImExt.class);
            lessonId = extInfo.lesson_id;
            loadUserInfo(extInfo.user_id);
            Log.e("111", "lession_id==" + lessonId + " user_id: " + extInfo.user_id);
        }
        // Shows the incoming-call panel with answer and reject, and hides the end-of-lesson
        // description and the start button.
        iv_background.setVisibility(View.VISIBLE);
        ll_call_view.setVisibility(View.VISIBLE);
        tv_call_desc.setVisibility(View.GONE);
        bt_start.setVisibility(View.GONE);
        // Observable.interval emits on RxJava's computation scheduler. The first tick is 0 after
        // one second, so after 10 real seconds waitSeconds is 9.
        callTimer = Observable.interval(1, TimeUnit.SECONDS).subscribe(this::updateWaitSeconds);
        VideoPlayerManager.getInstance().closeFloatingPlayer();
    }

    /**
     * Stores the tick index as it arrives, for example 50 on the tick roughly 51 seconds after
     * initCall.
     */
    private void updateWaitSeconds(Long aLong) throws Exception {
        waitSeconds = aLong;
    }

    /**
     * Call state listener
     */
    private EMCallStateChangeListener callStateListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            // Every state is logged. Only ACCEPTED, DISCONNECTED, the two network states and
            // VIDEO_PAUSE change the screen.
            com.socks.library.KLog.d(callState);
            switch (callState) {
                case CONNECTING:
                    com.socks.library.KLog.d("呼叫状态CallState： CONNECTING");
                    break;
                case CONNECTED:
                    com.socks.library.KLog.d("呼叫状态CallState： CONNECTED");
                    break;
                case RINGING:
                    com.socks.library.KLog.d("呼叫状态CallState： RINGING");
                    break;
                case ANSWERING:
                    com.socks.library.KLog.d("呼叫状态CallState： ANSWERING");
                    break;
                case ACCEPTED:
                    // The ringtone is stopped here as well as on the answer tap, because
                    // acceptance can be reported without that tap having run.
                    if (ringtone != null && ringtone.isPlaying())
                        ringtone.stop();
                    runOnUiThread(() -> showCallAccepted());
                    break;
                case DISCONNECTED:
                    if (ringtone != null && ringtone.isPlaying())
                        ringtone.stop();
                    // Stopping the counter fixes waitSeconds at the moment of disconnect, and
                    // onCallDisconnected reads that value.
                    callTimer.dispose();
                    runOnUiThread(() -> onCallDisconnected());
                    break;
                case NETWORK_UNSTABLE:
                    runOnUiThread(() -> showNetworkUnstable());
                    com.socks.library.KLog.d("呼叫状态CallState： NETWORK_UNSTABLE");
                    break;
                case NETWORK_NORMAL:
                    runOnUiThread(() -> hideNetworkUnstable());
                    break;
                case VIDEO_PAUSE:
                    // The listener is removed first because showLeaveDialog ends the call. Without
                    // this, the resulting DISCONNECTED would also run onCallDisconnected and show
                    // its tips or end panel under the dialog.
                    EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
                    runOnUiThread(() -> onVideoPaused());
                    break;
                default:
                    break;
            }
        }

        // In the shown code this is the only place callAccepted becomes true, and
        // onCallDisconnected uses it to pick between the missed-call path and the lesson-ended
        // path.
        private void showCallAccepted() {
            callAccepted = true;
            rl_video_call.setVisibility(View.VISIBLE);
            iv_background.setVisibility(View.GONE);
            ll_call_view.setVisibility(View.GONE);
        }

        private void onCallDisconnected() {
            // Not accepted: if waitSeconds is 50 or more (about 51 seconds of ringing), the
            // unanswered-request tip is shown, otherwise the request-terminated tip. Both buttons
            // are then disabled and the screen closes after 3 seconds.
            if (!callAccepted) {
                if (waitSeconds >= 50)
                    postTip("未接听教师上课请求");
                else
                    postTip("已终止上课请求");
                bt_reject_call.setClickable(false);
                btn_answer_call.setClickable(false);
                tv_call_desc.postDelayed(() -> closeAfterDelay(), 3000);
            } else {
                // Accepted: the in-call and incoming panels are hidden and the ended panel is
                // shown with the finished-lesson text over the background image.
                tv_call_desc.setText("课程已结束");
                ll_call_view.setVisibility(View.GONE);
                rl_video_call.setVisibility(View.GONE);
                ll_call_end.setVisibility(View.VISIBLE);
                tv_call_desc.setVisibility(View.VISIBLE);
                iv_background.setVisibility(View.VISIBLE);
            }
        }

        private void closeAfterDelay() {
            finish();
        }

        private void showNetworkUnstable() {
            tv_network_unstable.setVisibility(View.VISIBLE);
        }

        private void hideNetworkUnstable() {
            tv_network_unstable.setVisibility(View.GONE);
        }

        private void onVideoPaused() {
            showLeaveDialog();
        }
    };

    private void startRingtone() {
        // Uses the device's default ringtone URI, and getRingtone builds a Ringtone object for it.
        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(this, ringUri);
        // Make the ringtone loop through the hidden local player
        try {
            // Looping is set through reflection on Ringtone's hidden mLocalPlayer field. If that
            // field is missing or not accessible, the exception is only printed and the ringtone
            // plays once.
            Field field = Ringtone.class.getDeclaredField("mLocalPlayer");
            field.setAccessible(true);
            ((MediaPlayer) field.get(ringtone)).setLooping(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Plays whether or not looping could be enabled.
        ringtone.play();
    }

    private void loadUserInfo(String user_id) {
        // Fetches the caller's profile for chat, and showUserInfo fills in the name and avatar
        // when the response arrives.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
                .getForChat(user_id))
                .subscribe(this::showUserInfo);
    }

    private void showUserInfo(Bean bean) throws Exception {
        tv_nick.setText(bean.username);
        // The avatar is scaled to fit iv_header, center-cropped and cut into a circle by
        // CircleTransform.
        Picasso.with(context)
                .load(bean.avatar)
                .fit()
                .centerCrop()
                .transform(new CircleTransform())
                .into(iv_header);
    }

    /**
     * One handler serves every clickable view and chooses the action by view id. Ids that are not
     * listed are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_call_pause://暂停课程
                // pauseLesson detaches the listener before ending the call, so the ended call
                // does not reach the disconnect handling.
                AppUiUtils.showCancelConfirmDialog(this, "  确定暂停私教课程教学吗？", this::pauseLesson);
                break;
            case R.id.bt_reject_call:
                // Disposing the counter here keeps waitSeconds from growing while the reject
                // finishes.
                if (callTimer != null)
                    callTimer.dispose();

                try {
                    // The record request is asynchronous, so it goes out with whatever eventId was
                    // stored last, even if the call has no active session.
                    recordEvent(eventId, "answer_reject");
                    //Reject the call
                    EMClient.getInstance().callManager().rejectCall();
                    bt_reject_call.setClickable(false);
                    btn_answer_call.setClickable(false);
                    postTip("聊天已取消");
                    // The 3-second delay leaves the cancelled tip on screen before the activity
                    // closes. If rejectCall throws, none of these steps run and the screen stays
                    // open.
                    ll_call_view.postDelayed(() -> closeActivity(), 3000);
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_answer_call:
                if (callTimer != null)
                    callTimer.dispose();

                // Answer is disabled so a second tap cannot answer twice, while reject stays
                // clickable. The panels only switch once the ACCEPTED state arrives.
                btn_answer_call.setClickable(false);
                if (ringtone != null)
                    ringtone.stop();
                try {
                    //Answer the call
                    recordEvent(eventId, "answer_start");
                    EMClient.getInstance().callManager().answerCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_camera_switch:
                EMClient.getInstance().callManager().switchCamera();
                break;
            case R.id.btn_close:
                onBackPressed();
                break;
            case R.id.btn_comment:
                // The screen is closed before the evaluation screen opens, so back from evaluation
                // does not return here. The lesson id is passed along for the rating.
                finish();
                startActivity(EvaluateActivity.buildStudentIntent(this, "0", lessonId, "5", "1", "0", ""));
                break;
            default:
                break;
        }
    }

    private void closeActivity() {
        finish();
    }

    private void pauseLesson(View view) {
        // Video and voice are paused before the call ends. If any call manager step throws, the
        // later steps, including finish, are skipped and the screen stays open.
        try {
            EMClient.getInstance().callManager().pauseVideoTransfer();
            EMClient.getInstance().callManager().pauseVoiceTransfer();
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
            EMClient.getInstance().callManager().endCall();
            recordEvent(eventId, "answer_pause");
            finish();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开扬声器并设置通话模式
     */
    protected void setupAudio() {
        try {
            //Turn on the loudspeaker
            if (!audioManager.isSpeakerphoneOn())
                audioManager.setSpeakerphoneOn(true);
            // Set the audio mode to the communication mode
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the incoming panel is visible, so the student has to use answer
        // or reject. On the ended panel, back simply closes the screen.
        if (ll_call_view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (ll_call_end.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            // During a call, back asks for confirmation before endLesson ends the call.
            AppUiUtils.showCancelConfirmDialog(this, "确定结束本次私教课程吗？", this::endLesson);
        }
    }

    private void endLesson(View view) {
        try {
            rl_video_call.setVisibility(View.GONE);
            recordEvent(eventId, "answer_end");
            //end the call
            EMClient.getInstance().callManager().endCall();
            iv_background.setVisibility(View.VISIBLE);
            tv_call_desc.setText("课程结束");
            ll_call_view.setVisibility(View.GONE);
            rl_video_call.setVisibility(View.GONE);
            ll_call_end.setVisibility(View.VISIBLE);
            tv_call_desc.setVisibility(View.VISIBLE);
            iv_background.setVisibility(View.VISIBLE);
        } catch (EMNoActiveCallException e) {
            // With no active call, back falls through to the default behaviour, which closes the
            // activity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The ringtone is stopped and the listener removed first, so no further state callback can
        // touch views that are about to be released.
        if (ringtone != null && ringtone.isPlaying())
            ringtone.stop();
        if (callStateListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        if (dialogTimer != null)
            dialogTimer.dispose();
        if (leaveDialog != null && leaveDialog.isShowing())
            leaveDialog.dismiss();
        // Each renderer is released before its surface field is nulled, and this happens before
        // super.onDestroy.
        localSurface.getRenderer().dispose();
        localSurface = null;
        oppositeSurface.getRenderer().dispose();
        oppositeSurface = null;
        super.onDestroy();
    }

    public void showLeaveDialog() {
        try {
            // The call is ended before the dialog is built. This method is reached from
            // VIDEO_PAUSE, which has already removed the listener, so the disconnect does not
            // update the screen.
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_message);
        TextView tv_item_1 = (TextView) contentView.findViewById(R.id.tv_item_1);

        contentView.findViewById(R.id.view_split).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_item_2).setVisibility(View.GONE);

        tv_item_1.setTextColor(ContextCompat.getColor(context, R.color.b9));
        // The starting label shows three seconds, and updateCountdown replaces it once per second.
        tv_item_1.setText("返回主页面（03s）");
        tv_item_1.setOnClickListener(this::returnHome);
        tv_content.setText("老师君暂时离开了(-｡-;\n请您退出视频窗口等待重新发起。");

        builder.setView(contentView);
        // observeOn moves the ticks to the main thread so the label can be updated. builder.show
        // both builds and displays the dialog, and its result is stored so onDestroy can dismiss
        // it.
        dialogTimer = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateCountdown(tv_item_1, aLong));
        leaveDialog = builder.show();
    }

    private void returnHome(View view) {
        finish();
    }

    private void updateCountdown(TextView tv_item_1, Long aLong) throws Exception {
        // Ticks 0, 1 and 2 show 03s, 02s and 01s. Tick 3, about four seconds after the dialog
        // opens, stops the timer and closes the screen.
        if (aLong >= 3) {
            dialogTimer.dispose();
            finish();
        } else {
            // The fixed "0" prefix gives two-digit labels only because the remaining count never
            // goes above 3.
            tv_item_1.setText("返回主页面（0" + (3 - aLong) + "s）");
        }
    }

    private void recordEvent(String eventId, String action) {
        // Posts the event id, action name and lesson id. The response is handed to saveEventId,
        // which links this record to the next one.
        new ResponseObservable<>(ApiClient.createApi(LivingAPIService.class)
                .record(eventId, action, lessonId))
                .subscribe(this::saveEventId);
    }

    private void saveEventId(CallEventRecordBean bean) throws Exception {
        eventId = bean.event_id;
    }

    private void postTip(String text) {
        // The listener can call this from any thread, and runOnUiThread makes showTip run on the
        // main thread.
        runOnUiThread(() -> showTip(text));
    }

    private void showTip(String text) {
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip.setText(text);
    }

    /**
     * Adds a shared signed delta to every byte of the first width-times-height bytes of each
     * camera frame and clamps each result to the range 16 to 235.
     */
    class CameraBrightnessProcessor implements EMCallManager.EMCameraDataProcessor {
        /**
         * A signed byte from -128 to 127, where a negative value darkens the frame and a positive
         * one brightens it.
         */
        byte uDelta = 0;

        /**
         * Synchronized with onProcessData, so a new delta never takes effect partway through a
         * frame.
         */
        synchronized void setBrightnessDelta(byte uDelta) {
            Log.d("VideoCallActivity", "brigntness uDelta:" + uDelta);

            this.uDelta = uDelta;
        }

        @Override
        public synchronized void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngle) {
            // Only the first width × height bytes are changed, 307200 for a 640 × 480 frame, and
            // any bytes after that are left as they are.
            int ts = width * height;
            for (int i = 0; i < ts; i++) {
                // The mask reads the byte as unsigned, so a stored -6 becomes 250 instead of -6.
                int u = data[i] & 0x00FF;
                u += uDelta;
                // Clamping keeps results inside 16 to 235: 250 plus 10 gives 260 and becomes 235,
                // and 20 minus 10 gives 10 and becomes 16. Even with a delta of 0, values outside
                // that range are clamped.
                if (u < 16) {
                    u = 16;
                }
                if (u > 235) {
                    u = 235;
                }
                data[i] = (byte) u;
            }
        }
    }
}
