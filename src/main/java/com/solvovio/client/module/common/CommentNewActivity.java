/*
 * Lets the user write a reply to a comment on a dynamic, with text plus at most one kind of
 * attachment: up to nine images, one video, or one recorded voice clip. Three toggle icons choose
 * the attachment kind; mediaType and each icon's boolean tag record the choice, and switching
 * kinds while something is attached first asks for confirmation, then clears mediaPaths. Picked
 * files come back through onActivityResult as URLs added to mediaPaths, which the grid adapter
 * shares. Voice is recorded by pressing and holding the record area, and on sending the audio file
 * is uploaded first so its location travels with the comment.
 */
package com.solvovio.client.module.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PermissionUtils;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 添加评论
 */
public class CommentNewActivity extends BaseActivity {
    EditText et_content;
    ImageView iv_img, iv_camera, iv_voice;
    RecyclerView rv_media;
    RelativeLayout rl_voice_input;
    LinearLayout ll_record_voice;
    TextView tv_desc, tv_speak_times, tv_voice_content;
    View view_record_ripple;
    MediaAdapter mediaAdapter;
    View footerView;
    /**
     * Side length in pixels of each grid cell and of the add tile, set in initView.
     */
    int itemSize;

    /**
     * Whole seconds of the last finished recording, truncated, so a 4.9 second take is stored as
     * 4.
     */
    long recordedSeconds;//录制的总时长
    /**
     * Wall-clock milliseconds when the current recording started; the tick label and
     * finishRecording both measure from it.
     */
    long recordStartTime;//本次录制开始时间
    /**
     * A new recorder is built for every recording; it is null until the first start, and again
     * after a start that failed with IOException.
     */
    Mp3Recorder recorder;
    /**
     * Holds only the one-second tick subscription. The 200 ms start timer is not stored here, so
     * disposing this does not stop a pending start; pendingStart guards that case instead.
     */
    Disposable timerDisposable;
    /**
     * Raw screen Y of the press that began the current recording; ACTION_MOVE measures the upward
     * swipe from it.
     */
    float touchStartY;

    String beCommentId; //被评论对象id
    String dynamicId; //动态id
    String commentName; //被评论对象名称

    /**
     * An empty string means no recording. After a cancelled take the path stays set but the file
     * is deleted, which is why the checks below also test that the file exists.
     */
    String audioPath; //录音后的文件保存地址
    /**
     * The same list object is handed to MediaAdapter as its data, so changes here show in the grid
     * after notifyDataSetChanged; submitComment sends it as an array.
     */
    List<String> mediaPaths = new ArrayList<>(); //评论媒体资源路径 录音、图片、视频
    public final int TYPE_NONE = 0, TYPE_IMAGE = 1, TYPE_CAMERA = 2, TYPE_VOICE = 3;
    /**
     * Kept in step with the icon tags; it picks the send checks, the attachment limit and how grid
     * items are drawn.
     */
    int mediaType = TYPE_NONE; //评论媒体资源 none=0 image=1 camera=2 voice=3

    /**
     * 300 seconds, compared against the tick count in onRecordTick.
     */
    int maxRecordSeconds = 5 * 60; //最大录音时长
    /**
     * Set by an upward swipe while recording and used once by finishRecording; moving the finger
     * back down does not clear it.
     */
    boolean cancelPending = false; //取消录音标志
    /**
     * True only between a successful recorder start and finishRecording.
     */
    boolean recording = false; //录音进行标志
    /**
     * True from the press until the finger lifts or the gesture is cancelled; the delayed start
     * runs only while it is still true.
     */
    boolean pendingStart = false; //录音等待标志

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static Intent createIntent(Context context, String dynamicId, String becommmentId, String commentName) {
        return new Intent(context, CommentNewActivity.class)
                .putExtra("dynamic_id", dynamicId)
                .putExtra("comment_name", commentName)
                .putExtra("be_comment_id", becommmentId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_new);
        setTitle("回复");
        setRight("发送", v -> submit(v));
        // Extras are read before initView because the input hint there uses commentName; a missing
        // extra yields null, and string concatenation would show it as "null" in the hint.
        dynamicId = getIntent().getStringExtra("dynamic_id");
        beCommentId = getIntent().getStringExtra("be_comment_id");
        commentName = getIntent().getStringExtra("comment_name");
        // Hides the voice panel whenever the text box gains focus.
        et_content.setOnFocusChangeListener((v, hasFocus) -> onContentFocusChange(v, hasFocus));
        initView();
    }

    /**
     * doubleClick ignores rapid repeat taps. With no attachment kind, text is required; with
     * images or video, either text or at least one attachment is enough. In voice mode with an
     * existing file, the file is uploaded first and the comment is sent from the upload callback.
     */
    private void submit(View v) {
        if (doubleClick())
            return;

        // Captured once, so the asynchronous voice upload path sends the text as it was at the
        // moment of tapping send.
        final String content = et_content.getText().toString().trim();
        switch (mediaType) {
            case TYPE_NONE:
                if (TextUtils.isEmpty(content)) {
                    showToast("请添加内容");
                    return;
                } else {
                    submitComment(content);
                }
                break;
            case TYPE_IMAGE:
                if (mediaPaths.isEmpty() && TextUtils.isEmpty(content)) {
                    showToast("请添加内容");
                    return;
                } else {
                    submitComment(content);
                }
                break;
            case TYPE_CAMERA:
                if (mediaPaths.isEmpty() && TextUtils.isEmpty(content)) {
                    showToast("请添加内容");
                    return;
                } else {
                    submitComment(content);
                }
                break;
            case TYPE_VOICE://语音评论
                // A cancelled take leaves audioPath set but deletes the file, so the existence
                // test routes that case to the text-only branch.
                if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {//无音频文件
                    if (TextUtils.isEmpty(content)) {
                        showToast("请添加内容");
                        return;
                    }
                    submitComment(content);
                } else {//有音频文件
                    AppUiUtils.uploadFile(mContext, new File(audioPath), new AppUiUtils.UploadCallback() {
                        @Override
                        public void onProgress(int percent) {
                        }

                        @Override
                        public void onUploaded(String url, String path) {
                            // The entry stored for the audio is the two callback values joined
                            // into one string.
                            mediaPaths.add(url + path);
                            submitComment(content);
                        }
                    });
                }
                break;
        }
    }

    private void onContentFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            rl_voice_input.setVisibility(View.GONE);
    }

    /**
     * Sends the dynamic id, the commented id, the text and every entry in mediaPaths; the other
     * arguments are fixed values. Only a successful response reaches onCommentSuccess.
     */
    private void submitComment(String content) {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                .addFileComment(dynamicId, "", 1022, 0, beCommentId, content, "", 0, mediaPaths.toArray(new String[mediaPaths.size()])))
                .subscribe3(data -> {
                    onCommentSuccess(data);
                });
    }

    /**
     * Shows the success toast, toggles the keyboard off and closes the screen.
     */
    private void onCommentSuccess(CommentEntity data) throws Exception {
        showToast("回复成功");
        AppUiUtils.toggleKeyboard(mContext);
        finish();
    }

    /**
     * Each icon tag starts as false, meaning that kind is not chosen; onClick casts these tags to
     * boolean, so they must be set before any click is handled.
     */
    private void initView() {
        iv_img.setTag(false);
        iv_camera.setTag(false);
        iv_voice.setTag(false);
        // The record touch listener is attached only once RECORD_AUDIO is granted, and refusing
        // the permission closes the screen.
        PermissionUtils.requestPermission(mContext, getResources().getString(R.string.request_set_recording), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                ll_record_voice.setOnTouchListener((v, event) -> handleRecordTouch(event));
            }

            @Override
            public void onAlreadyGranted() {
                ll_record_voice.setOnTouchListener((v, event) -> handleRecordTouch(event));
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                finish();
            }
        }, Manifest.permission.RECORD_AUDIO);

        et_content.setHint("回复@" + commentName);
        // Screen width minus 26dp, split three ways with integer division; a 1080 px wide screen
        // at 3x density gives (1080 - 78) / 3 = 334 px.
        itemSize = (AppUiUtils.getScreenWidth(this) - AppUiUtils.dpToPx(mContext, 26)) / 3;
        rv_media.setLayoutManager(new GridLayoutManager(mContext, 3));
        mediaAdapter = new MediaAdapter(mediaPaths);
        mediaAdapter.setOnItemChildClickListener((adapter, v, position) -> onItemChildClick(adapter, v, position));
        // Inflated without a parent, so it is given explicit cell-sized layout params to match the
        // items.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_append_comment, null);
        footerView.setOnClickListener(v -> onFooterClick(v));
        footerView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        // Lets the add tile sit in the grid flow like an item cell.
        mediaAdapter.setFooterViewAsFlow(true);
        mediaAdapter.setFooterView(footerView);
        rv_media.setAdapter(mediaAdapter);
    }

    /**
     * No header is set, so an item's adapter position equals its index in mediaPaths. After a
     * removal the add tile comes back when there is room again, for example 9 images minus one
     * leaves 8 < 9 and re-adds it, while video brings it back only when the list is empty.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        if (v.getId() == R.id.iv_close) {
            mediaPaths.remove(position);
            switch (mediaType) {
                case TYPE_IMAGE:
                    if (mediaPaths.size() < 9 && mediaAdapter.getFooterLayoutCount() == 0) {
                        mediaAdapter.addFooterView(footerView);
                    }
                    break;
                case TYPE_CAMERA:
                    if (mediaPaths.size() == 0 && mediaAdapter.getFooterLayoutCount() == 0) {
                        mediaAdapter.addFooterView(footerView);
                    }
                    break;
            }
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request code 0 is not checked in onActivityResult; any mode other than images asks for
     * "video".
     */
    private void onFooterClick(View v) {
        String type = mediaType == TYPE_IMAGE ? "image" : "video";
        startActivityForResult(FileUpload2Activity.createIntent(mContext, type), 0);
    }

    /**
     * Returns true for every action so this view keeps receiving the rest of the gesture.
     */
    private boolean handleRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://语音轻点
                //若已有音频文件 弹窗提示是否重新录制
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("重新上传");
                    builder.setMessage("确定重新上传录音，已上传录音将会被删除！");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        new File(audioPath).delete();
                        audioPath = "";
                        tv_speak_times.setText("0s");
                        tv_voice_content.setText("");
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.show();
                    return true;
                }
                pendingStart = true;
                // The Y value is copied now, because the event is read again only inside the timer
                // callback.
                float downY = event.getRawY();
                //增加定时器 200ms后开始录音，过滤轻点操作
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> startRecording(downY, aLong));
                break;
            case MotionEvent.ACTION_MOVE://语音移动
                if (!recording)
                    return true;
                float currentY = event.getRawY();
                // Raw Y shrinks as the finger moves up, so a move from 1500 to 1410 gives 90 > 80
                // and marks the take for cancelling.
                if (touchStartY - currentY > 80)
                    cancelPending = true;
                break;
            // Stops the tick and finishes; finishRecording does nothing if recording never
            // started.
            case MotionEvent.ACTION_UP://语音抬起
                pendingStart = false;
                if (timerDisposable != null)
                    timerDisposable.dispose();
                finishRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                // On a system cancel a pending start is dropped, the tick timer stopped and a
                // running recorder stopped. The duration labels are left unchanged.
                pendingStart = false;
                if (timerDisposable != null)
                    timerDisposable.dispose();
                if (!recording)
                    break;
                recorder.stopRecording();
                break;
        }
        return true;
    }

    /**
     * Runs on the main thread 200 ms after the press and returns if the finger has already lifted.
     */
    private void startRecording(float downY, Long aLong) throws Exception {
        if (!pendingStart)
            return;
        touchStartY = downY;
        try {
            // A timestamped name in the cache directory gives each take its own file.
            audioPath = getCacheDir().getAbsolutePath() + "/audio_" + System.currentTimeMillis() + ".mp3";
            recorder = new Mp3Recorder(new File(audioPath));
            recorder.setListener(volumeListener);
            recorder.startRecording();
        } catch (IOException e) {
            e.printStackTrace();
            recorder = null;
            new File(audioPath).delete();
            audioPath = "";
            return;
        }
        recording = true;
        //记录开始录音时间
        recordStartTime = System.currentTimeMillis();
        //开启定时器  记录每次录音时间
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onRecordTick(s));
    }

    /**
     * The interval emits 0 after one second and n after n+1 seconds, so the limit is reached about
     * 301 seconds in. The label uses wall-clock time, so 2.7 s shows "2s".
     */
    private void onRecordTick(Long s) throws Exception {
        //录音达最大时限 停止录入
        if (s >= maxRecordSeconds) {
            timerDisposable.dispose();
            finishRecording();
        }
        tv_speak_times.setText((System.currentTimeMillis() - recordStartTime) / 1000 + "s");
    }

    /**
     * Ignored unless a recording is running. A cancelled take resets both labels to "0s" and
     * deletes its file; a kept take stores whole seconds in recordedSeconds and shows them in both
     * labels.
     */
    private void finishRecording() {
        if (!recording)
            return;
        if (cancelPending) {
            recorder.stopRecording();
            cancelPending = false;
            recording = false;
            tv_speak_times.setText("0s");
            tv_voice_content.setText("0s");
            //删除音频文件
            File audioFile = new File(audioPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        } else {//停止录音
            recorder.stopRecording();
            recording = false;
            recordedSeconds = (System.currentTimeMillis() - recordStartTime) / 1000;
            tv_speak_times.setText(recordedSeconds + "s");
            tv_voice_content.setText(recordedSeconds + "s");
        }
    }

    /**
     * Grows the ring around the record button with loudness: volume at or below 30 keeps the 106dp
     * base size, and each unit above 30 adds scale pixels. Layout changes are posted with
     * runOnUiThread before the view is touched.
     */
    Mp3Recorder.VolumeListener volumeListener = new Mp3Recorder.VolumeListener() {

        @Override
        public void onVolumeChanged(double volume) {
            //根据录音音量 改变圆环大小
            double scale = dip2px(69) / 65;
            int offset = (int) (dip2px(106) + scale * (volume - 30 > 0 ? (volume - 30) : 0));
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_record_ripple.getLayoutParams();
            params.width = offset;
            params.height = offset;
            runOnUiThread(() -> updateRippleLayout(params));

            //还原录音圆环
            if (!recording) {
                params.width = AppUiUtils.dpToPx(mContext, 106);
                params.height = AppUiUtils.dpToPx(mContext, 106);
                runOnUiThread(() -> resetRippleLayout(params));
            }
        }

        private void updateRippleLayout(FrameLayout.LayoutParams params) {
            view_record_ripple.setLayoutParams(params);
        }

        private void resetRippleLayout(FrameLayout.LayoutParams params) {
            view_record_ripple.setLayoutParams(params);
        }
    };

    /**
     * Each icon works as a toggle. If nothing is chosen, it selects its own kind; if another kind
     * is chosen, it switches at once when nothing is attached, otherwise after a confirm dialog;
     * if its own kind is chosen, it deselects it and clears the attachments.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img://点击选择图片资源
                boolean imgSelected = (boolean) iv_img.getTag();
                boolean cameraSelected = (boolean) iv_camera.getTag();
                boolean audioSelected = (boolean) iv_voice.getTag();
                if (!imgSelected && !cameraSelected && !audioSelected) {
                    iv_img.setTag(true);
                    mediaType = TYPE_IMAGE;
                    rv_media.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.VISIBLE);
                    iv_img.setImageResource(R.mipmap.icon_comment_img_2);
                } else if (cameraSelected || audioSelected) {
                    // The image switch is immediate when video mode has no attachments or voice
                    // mode has no recording path.
                    if ((mediaType == TYPE_CAMERA && mediaPaths.isEmpty()) || (mediaType == TYPE_VOICE && TextUtils.isEmpty(audioPath))) {
                        switchToImage();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("你确定要更换资源类型吗?点击\"确定\"后已经上传的资源将被移除!")
                            .setNegativeButton("取消", (dialog, which) -> onImgSwitchCancelled(dialog, which))
                            .setPositiveButton("确定", (dialog, which) -> onImgSwitchConfirmed(dialog, which));
                    builder.show();
                    return;
                } else if (imgSelected) {
                    iv_img.setTag(false);
                    mediaType = TYPE_NONE;
                    mediaPaths.clear();
                    mediaAdapter.notifyDataSetChanged();
                    // Putting the add tile back covers the case where it was removed at the
                    // attachment limit.
                    mediaAdapter.setFooterView(footerView);
                    rv_media.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.GONE);
                    iv_img.setImageResource(R.mipmap.icon_comment_img_1);
                }
                // Runs after every branch that does not return, resetting the voice panel and the
                // other two icons.
                tv_voice_content.setVisibility(View.GONE);
                rl_voice_input.setVisibility(View.GONE);
                iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
                iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);
                break;
            case R.id.iv_camera://点击选择视频资源
                boolean imageSelected = (boolean) iv_img.getTag();
                boolean cameraSelected1 = (boolean) iv_camera.getTag();
                boolean audioSelected1 = (boolean) iv_voice.getTag();
                if (!imageSelected && !cameraSelected1 && !audioSelected1) {
                    iv_camera.setTag(true);
                    mediaType = TYPE_CAMERA;
                    rv_media.setVisibility(View.VISIBLE);
                    iv_camera.setImageResource(R.mipmap.icon_comment_camera_2);
                } else if (imageSelected || audioSelected1) {
                    if ((mediaType == TYPE_IMAGE && mediaPaths.isEmpty()) || (mediaType == TYPE_VOICE && TextUtils.isEmpty(audioPath))) {
                        switchToCamera();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("你确定要更换资源类型吗?点击\"确定\"后已经上传的资源将被移除!")
                            .setNegativeButton("取消", (dialog, which) -> onCameraSwitchCancelled(dialog, which))
                            .setPositiveButton("确定", (dialog, which) -> onCameraSwitchConfirmed(dialog, which));
                    builder.show();
                    return;
                } else if (cameraSelected1) {
                    iv_camera.setTag(false);
                    mediaType = TYPE_NONE;
                    mediaPaths.clear();
                    mediaAdapter.notifyDataSetChanged();
                    mediaAdapter.setFooterView(footerView);
                    rv_media.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.GONE);
                    iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
                }
                tv_voice_content.setVisibility(View.GONE);
                rl_voice_input.setVisibility(View.GONE);
                tv_desc.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.icon_comment_img_1);
                iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);
                break;
            // Closes the keyboard first because the voice panel takes the space below the text
            // box.
            case R.id.iv_voice:
                AppUiUtils.toggleKeyboard(mContext);
                boolean imageSelected1 = (boolean) iv_img.getTag();
                boolean cameraSelected2 = (boolean) iv_camera.getTag();
                boolean audioSelected2 = (boolean) iv_voice.getTag();
                if (!imageSelected1 && !cameraSelected2 && !audioSelected2) {
                    iv_voice.setTag(true);
                    mediaType = TYPE_VOICE;
                    iv_voice.setImageResource(R.mipmap.icon_comment_voice_2);
                    tv_voice_content.setVisibility(View.VISIBLE);
                    rl_voice_input.setVisibility(View.VISIBLE);
                } else if (imageSelected1 || cameraSelected2) {
                    // Only image or video can be chosen here, so an empty mediaPaths means nothing
                    // would be lost.
                    if (mediaPaths.isEmpty()) {
                        switchToVoice();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("你确定要更换资源类型吗?点击\"确定\"后已经上传的资源将被移除!")
                            .setNegativeButton("取消", (dialog, which) -> onVoiceSwitchCancelled(dialog, which))
                            .setPositiveButton("确定", (dialog, which) -> onVoiceSwitchConfirmed(dialog, which));
                    builder.show();
                    return;
                } else if (audioSelected2) {
                    iv_voice.setTag(false);
                    mediaType = TYPE_NONE;
                    mediaPaths.clear();
                    rv_media.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.GONE);
                    iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);
                    tv_voice_content.setVisibility(View.GONE);
                    rl_voice_input.setVisibility(View.GONE);
                }
                rv_media.setVisibility(View.GONE);
                tv_desc.setVisibility(View.GONE);
                iv_img.setImageResource(R.mipmap.icon_comment_img_1);
                iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
                break;

            // Plays the current recording only when its file still exists, passing the file's URI
            // string.
            case R.id.tv_voice_content:
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    startActivity(PlayerActivity.createIntent(mContext, new File(audioPath).toURI().toString()));
                }
                break;
        }
    }

    /**
     * No action is needed on cancel because the dialog closes when any button is pressed.
     */
    private static void onImgSwitchCancelled(DialogInterface dialog, int which) {
    }

    /**
     * Clears the attachments, refreshes the grid and restores the add tile before switchToImage
     * sets the new state.
     */
    private void onImgSwitchConfirmed(DialogInterface dialog, int which) {
        mediaPaths.clear();
        mediaAdapter.notifyDataSetChanged();
        mediaAdapter.setFooterView(footerView);
        switchToImage();
    }

    private static void onCameraSwitchCancelled(DialogInterface dialog, int which) {
    }

    private void onCameraSwitchConfirmed(DialogInterface dialog, int which) {
        mediaPaths.clear();
        mediaAdapter.notifyDataSetChanged();
        mediaAdapter.setFooterView(footerView);
        switchToCamera();
    }

    private static void onVoiceSwitchCancelled(DialogInterface dialog, int which) {
    }

    private void onVoiceSwitchConfirmed(DialogInterface dialog, int which) {
        mediaPaths.clear();
        mediaAdapter.notifyDataSetChanged();
        mediaAdapter.setFooterView(footerView);
        switchToVoice();
    }

    /**
     * Sets the three tags so that only one is true and clears audioPath, so later existence checks
     * treat voice as absent; the file itself is not deleted here.
     */
    private void switchToImage() {
        iv_img.setTag(true);
        iv_camera.setTag(false);
        iv_voice.setTag(false);
        mediaType = TYPE_IMAGE;
        rv_media.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.VISIBLE);
        iv_img.setImageResource(R.mipmap.icon_comment_img_2);
        tv_voice_content.setVisibility(View.GONE);
        rl_voice_input.setVisibility(View.GONE);
        iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);
        iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);

        tv_voice_content.setText("");
        tv_speak_times.setText("");
        audioPath = "";
    }

    /**
     * Unlike switchToImage, this hides tv_desc.
     */
    private void switchToCamera() {
        iv_img.setTag(false);
        iv_camera.setTag(true);
        iv_voice.setTag(false);
        mediaType = TYPE_CAMERA;
        rv_media.setVisibility(View.VISIBLE);
        iv_camera.setImageResource(R.mipmap.icon_comment_camera_2);
        tv_voice_content.setVisibility(View.GONE);
        rl_voice_input.setVisibility(View.GONE);
        tv_desc.setVisibility(View.GONE);
        iv_img.setImageResource(R.mipmap.icon_comment_img_1);
        iv_voice.setImageResource(R.mipmap.icon_comment_voice_1);

        tv_voice_content.setText("");
        tv_speak_times.setText("");
        audioPath = "";
    }

    /**
     * The grid is hidden; mediaPaths has already been cleared by the caller or was empty.
     */
    private void switchToVoice() {
        iv_img.setTag(false);
        iv_camera.setTag(false);
        iv_voice.setTag(true);
        mediaType = TYPE_VOICE;
        iv_voice.setImageResource(R.mipmap.icon_comment_voice_2);
        tv_voice_content.setVisibility(View.VISIBLE);
        rl_voice_input.setVisibility(View.VISIBLE);
        rv_media.setVisibility(View.GONE);
        tv_desc.setVisibility(View.GONE);
        iv_img.setImageResource(R.mipmap.icon_comment_img_1);
        iv_camera.setImageResource(R.mipmap.icon_comment_camera_1);

        tv_voice_content.setText("");
        tv_speak_times.setText("");
        audioPath = "";
    }

    /**
     * Uses the raw adapter type, so each item arrives as Object and is cast to the String entry
     * from mediaPaths.
     */
    class MediaAdapter extends BaseQuickAdapter {

        public MediaAdapter(List<String> data) {
            super(R.layout.item_comment_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (String) item);
        }

        /**
         * Reads mediaType at bind time: images load from the entry through ImageLoader, a video
         * entry is decoded with BitmapUtils.decodeFile, and any other mode leaves the image unset.
         * The close button is routed to onItemChildClick.
         */
        protected void bindItem(BaseViewHolder helper, String item) {
            //设置视图大小
            helper.getConvertView().setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
            if (mediaType == TYPE_IMAGE) {
                ImageLoader.load(mContext, item).into((ImageView) helper.getView(R.id.iv_img));
            } else if (mediaType == TYPE_CAMERA) {
                ((ImageView) helper.getView(R.id.iv_img)).setImageBitmap(BitmapUtils.decodeFile(item));
            }

            helper.addOnClickListener(new int[]{R.id.iv_close});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Toggles the keyboard whenever the screen is paused.
        AppUiUtils.toggleKeyboard(mContext);
    }

    /**
     * Clears pendingStart so a start timer that is still pending does nothing, then stops the tick
     * and the recorder. It deletes the current audio file only when a path is set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pendingStart = false;
        if (timerDisposable != null)
            timerDisposable.dispose();
        if (recorder != null) {
            recorder.stopRecording();
            if (TextUtils.isEmpty(audioPath))
                return;

            File audioFile = new File(audioPath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }
    }

    /**
     * Any request code is accepted. A non-OK result adds nothing, and an OK result adds its "url"
     * extra. The add tile is removed when the list reaches 9 images or 1 video.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        final String url = data.getStringExtra("url");
        mediaPaths.add(url);
        switch (mediaType) {
            case TYPE_IMAGE:
                if (mediaPaths.size() == 9) {
                    mediaAdapter.removeAllFooterView();
                }
                break;
            case TYPE_CAMERA:
                if (mediaPaths.size() == 1) {
                    mediaAdapter.removeAllFooterView();
                }
                break;
        }
        mediaAdapter.notifyDataSetChanged();
    }
}
