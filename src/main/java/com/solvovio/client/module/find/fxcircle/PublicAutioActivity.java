/*
 * Lets the user post text to a circle, with an optional voice clip recorded by press-and-hold on
 * the record area. Pressing starts an MP3 recording after a 200 ms delay, and a one-second
 * interval counts elapsed seconds up to a cap. Sliding more than 80 pixels upward marks the take
 * to be discarded on release. The touch handlers, stopRecording, submitPost and onDestroy share
 * the flags pendingStart, recording and cancelRecording, plus audioPath, recorder and
 * timerDisposable. Publishing uploads the clip first when its file exists and sends post type "3"
 * with the file URL; otherwise it sends post type "5" with the text alone.
 */
package com.solvovio.client.module.find.fxcircle;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.Mp3Recorder;
import com.solvovio.client.module.common.PlayerActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PermissionUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PublicAutioActivity extends BaseActivity {
    EditText et_content;
    LinearLayout ll_record_voice;
    LinearLayout ll_cancel_record;
    View view_record_ripple;
    TextView tv_time_length;
    LinearLayout ll_music;

    /**
     * The interval tick compares against this cap: tick 300 arrives about 301 s after the start,
     * stops the recording, and the label then shows 301.
     */
    int maxRecordSeconds = 300;//录音最长时间：5分钟
    /**
     * Raw screen Y of the press that started the current recording; ACTION_MOVE measures the
     * upward slide from it.
     */
    float recordStartY;
    /**
     * Set by an upward slide and consumed by stopRecording, which then deletes the clip instead of
     * keeping it.
     */
    boolean cancelRecording = false;
    boolean recording = false;
    /**
     * Set on press and cleared on release, cancel or destroy, so the delayed start is skipped if
     * the finger lifts within 200 ms.
     */
    boolean pendingStart = false;
    Disposable timerDisposable;
    Mp3Recorder recorder;
    String audioUrl, coterieId;
    /**
     * Path of the current clip in the cache dir; an empty string or a missing file means there is
     * no clip.
     */
    String audioPath;

    /**
     * Grows the ripple with loudness: volumes up to 30 keep the base size of dip2px(106), and each
     * unit above 30 adds dip2px(69)/65, so a volume of 95 adds roughly dip2px(69).
     */
    Mp3Recorder.VolumeListener volumeListener = new Mp3Recorder.VolumeListener() {
        @Override
        public void onVolumeChanged(double volume) {
            double rate = dip2px(69) / 65;
            double v = (volume - 30) > 0.0 ? (volume - 30) : 0.0;
            final int size = (int) (rate * v + dip2px(106));

            final RelativeLayout.LayoutParams params = (RelativeLayout
                    .LayoutParams) view_record_ripple
                    .getLayoutParams();
            params.width = size;
            params.height = size;
            runOnUiThread(() -> setRippleParams(params));

            // Once recording is false, a second update puts the ripple back to its 106 dp base
            // size.
            if (!recording) {
                params.width = AppUiUtils.dpToPx(mContext, 106);
                params.height = AppUiUtils.dpToPx(mContext, 106);
                runOnUiThread(() -> resetRippleParams(params));
            }
        }

        private void resetRippleParams(RelativeLayout.LayoutParams params) {
            view_record_ripple.setLayoutParams(params);
        }

        private void setRippleParams(RelativeLayout.LayoutParams params) {
            view_record_ripple.setLayoutParams(params);
        }

    };

    /**
     * onCreate reads the circle id back from the "coterie_id" extra.
     */
    public static Intent newIntent(Context context, String coterieId) {
        return new Intent(context, PublicAutioActivity.class)
                .putExtra("coterie_id", coterieId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_public_audio);
        coterieId = getIntent().getStringExtra("coterie_id");
        // Besides asking for the permission, this sets the title and the publish button.
        requestRecordPermission();
    }

    private void requestRecordPermission() {
        setTitle("发帖");
        setRight("发布", this::onPublishClick);
        PermissionUtils.requestPermission(mContext, getResources().getString(R
                        .string.request_set_recording),
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The record area gets its touch listener only here and in
                        // onAlreadyGranted, so without the permission pressing it does nothing.
                        ll_record_voice.setOnTouchListener(
                                (view1, motionEvent) -> onRecordTouch
                                        (motionEvent));
                    }

                    @Override
                    public void onAlreadyGranted() {
                        ll_record_voice.setOnTouchListener(
                                (view1, motionEvent) -> onRecordTouch
                                        (motionEvent));
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Denying RECORD_AUDIO closes the screen.
                        finish();
                    }
                }, Manifest.permission.RECORD_AUDIO);
    }

    private void onPublishClick(View v) {
        if (doubleClick()) {
            return;
        }
        submitPost();
    }

    /**
     * The view binding wires this handler to the clip row and the close button.
     */
    public void onClick(View v) {
        if (doubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_music:
                if (!TextUtils.isEmpty(audioPath) &&
                        new File(audioPath).exists()) {
                    // Plays the local clip through PlayerActivity as a file URI.
                    startActivity(PlayerActivity.createIntent
                            (mContext, new File(audioPath)
                                    .toURI()
                                    .toString()));
                }
                break;
            case R.id.ibtn_close:
                // Clearing the path makes submitPost take the text-only branch.
                ll_music.setVisibility(View.GONE);
                audioUrl = "";
                audioPath = "";
                break;
        }
    }

    /**
     * Returns true for every action so that the view keeps receiving the move and up events of the
     * same gesture.
     */
    public boolean onRecordTouch(MotionEvent s) {
        switch (s.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 若已经有录音 点击询问是否删除之前录音 发帖
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath)
                        .exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder
                            (mContext);
                    builder.setTitle("重新上传");
                    builder.setMessage("确定重新上传录音，已上传录音将会被删除！");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        // Confirming only discards the old clip; this press does not start
                        // recording, so the user must press again.
                        new File(audioPath).delete();
                        audioPath = "";
                        ll_music.setVisibility(View.GONE);
                        tv_time_length.setText("0");
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                    return true;
                }

                pendingStart = true;
                tv_time_length.setText("0"); //初始置为0
                // Captured now but copied to recordStartY only if the delayed start actually runs.
                final float downY = s.getRawY();

                //延迟 200ms 启动录音  避免操作过快
                Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (!pendingStart) {
                        return;
                    }

                    recordStartY = downY;

                    try {
                        // The timestamp in the name gives each take its own file.
                        audioPath = getCacheDir().getAbsolutePath() +
                                "/audio_" + System.currentTimeMillis() + ".mp3";
                        recorder = new Mp3Recorder(new File(audioPath));
                        recorder.setListener(volumeListener);
                        recorder.startRecording();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On failure the path is cleared so that later checks see no clip and
                        // recording stays false.
                        recorder = null;
                        new File(audioPath).delete();
                        audioPath = "";
                        return;
                    }

                    recording = true;
                    timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong1 -> {
                                if (aLong1 >= maxRecordSeconds) {
                                    // stopRecording does not dispose the timer itself, so the tick
                                    // must stop it here.
                                    timerDisposable.dispose();
                                    stopRecording();
                                }
                                tv_time_length.setText(aLong1 + 1 + "");
                            });
                });
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves made before the delayed start has fired are ignored.
                if (!recording) {
                    return true;
                }

                //间距超过80
                float rawY = s.getRawY();
                // Raw Y shrinks as the finger moves up. For example, a press at 1000 and a finger
                // at 910 gives 90 > 80 and marks the take as cancelled; moving back down does not
                // clear the mark.
                if ((recordStartY - rawY) > 80) {
                    //标记为取消，松开时停止录音并删除
                    ll_cancel_record.setVisibility(View.VISIBLE);
                    cancelRecording = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                // A release before the start fired only clears pendingStart inside stopRecording.
                stopRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                pendingStart = false;
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                if (!recording) {
                    break;
                }
                // A system cancel discards the take outright, without the cancel overlay or the
                // label reset done by stopRecording.
                recorder.stopRecording();
                recording = false;
                File file = new File(audioPath);
                if (file.exists()) file.delete();
                break;
        }
        return true;
    }

    /**
     * Ends a take on release or at the time cap, and does nothing if no recording is running; a
     * cancelled take is deleted and the label is reset to 0, otherwise the clip row is shown.
     */
    private void stopRecording() {
        pendingStart = false;
        if (!recording) {
            return;
        }

        if (cancelRecording) {
            recorder.stopRecording();
            ll_cancel_record.setVisibility(View.GONE);
            cancelRecording = false;
            recording = false;
            tv_time_length.setText("0");
            File file = new File(audioPath);
            if (file.exists()) file.delete();
        } else {
            recorder.stopRecording();
            recording = false;
            ll_music.setVisibility(View.VISIBLE);
        }
    }

    private void submitPost() {
        // Text is required in both branches; a clip alone is not enough to post.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            showToast("请输入分享新鲜事");
            return;
        }

        if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
            AppUiUtils.uploadFile(mContext, new File(audioPath),
                    new AppUiUtils.UploadCallback() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onUploaded(String url, String key) {
                            // The public URL is the "api.fileUrl" system property (or its default
                            // base) followed by the storage key returned by the upload.
                            audioUrl = System.getProperty("api.fileUrl", "http://cdn.app.example/") + key;

                            Map<String, String> params = new HashMap<>();
                            addParams(params, "coterie_id", coterieId);
                            addParams(params, "type", "3");
                            addParams(params, "title", et_content
                                    .getText().toString().trim());
                            String files = audioUrl;
                            if (TextUtils.isEmpty(audioUrl)) {
                                files = "";
                            }
                            addParams(params, "files", files);

                            new ResponseObservable<>(ApiClient.createApi
                                    (FxCircleAPIService.class).addDynamic
                                    (params))
                                    .subscribe(o -> {
                                        showToast("发布成功");
                                        finish();
                                        // The published event is posted to EventBus subscribers
                                        // after the screen is asked to finish.
                                        EventBus.getDefault()
                                                .post(new
                                                        MessageEvent(MessageEvent.CODE_DYNAMIC_PUBLISHED,
                                                        true));
                                    });
                        }
                    });
        } else {
            // Text-only post: no "files" parameter is sent.
            Map<String, String> params = new HashMap<>();
            addParams(params, "coterie_id", coterieId);
            addParams(params, "type", "5");
            addParams(params, "title", et_content.getText().toString()
                    .trim());

            new ResponseObservable<>(ApiClient.createApi
                    (FxCircleAPIService.class).addDynamic(params))
                    .subscribe(o -> {
                        showToast("发布成功");
                        finish();
                        EventBus.getDefault().post(new
                                MessageEvent(MessageEvent.CODE_DYNAMIC_PUBLISHED, true));
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pendingStart = false;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (recorder != null) {
            recorder.stopRecording();
            if (TextUtils.isEmpty(audioPath)) {
                return;
            }
            File file = new File(audioPath);
            if (file.exists()) file.delete();
        }
    }
}
