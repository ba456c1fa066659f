/*
 * Lets a user write a question with a title and description, attach up to nine images, a video or
 * a held-to-record voice clip, and post it to a circle. The toolbar buttons set mediaType and open
 * the image or video picker screens. Their results come back through onActivityResult into the
 * uploads list, which UploadAdapter shows in a three-column grid. Pressing the record area drives
 * a small state machine across handleRecordTouch, the timers and stopRecording, using
 * recordPending, recording and recordCancelled. Publishing checks the text, uploads the voice file
 * first if one exists, then sends every file URL in one request; on success it closes the screen
 * and posts an event.
 */
package com.solvovio.client.module.find.fxcircle;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ImgUpload;
import com.solvovio.client.divider.GridSpacingDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.ImgUploadTransparentActivity;
import com.solvovio.client.module.common.Mp3Recorder;
import com.solvovio.client.module.common.PlayerActivity;
import com.solvovio.client.module.common.VideoUploadTransparentActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.FileUriUtils;
import com.solvovio.client.utils.FileUtils;
import com.solvovio.client.utils.PermissionUtils;
import com.fewa.xhea.R;
import com.suke.widget.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PublicAskActivity extends BaseActivity {
    EditText et_title;
    EditText et_content;

    //音频上传
    TextView tv_tip;
    LinearLayout ll_record;
    RelativeLayout rl_record_item;
    LinearLayout ll_record_voice;
    LinearLayout ll_cancel_record;
    /**
     * Grid data. A trailing entry with showAdd true is the add placeholder, which publish skips
     * and picker results fill.
     */
    List<ImgUpload> uploads = new ArrayList<>();
    UploadAdapter uploadAdapter;
    View view_record_ripple;
    TextView tv_time_length;
    SwitchButton btn_anonymous;
    LinearLayout ll_music;

    LinearLayout ll_reward;
    EditText et_reward_value;

    RecyclerView rv_public;

    String coterieId;
    /**
     * Decides which picker a grid tap opens and how submitPost and bindItem treat entries. Only
     * the toolbar buttons change it, and it starts as images.
     */
    String mediaType = "1";     //1图片 2视频 3音频

    /**
     * Callers start the screen through this so the circle id is stored under the key onCreate
     * reads.
     */
    public static Intent newIntent(Context context, String coterieId) {
        return new Intent(context, PublicAskActivity.class).putExtra("coterie_id", coterieId);
    }

    /**
     * The recorder is created per recording and kept so onDestroy can stop it.
     */
    Mp3Recorder recorder;
    /**
     * Cleared whenever a clip is discarded; an empty path or a missing file means no voice
     * attachment.
     */
    String audioPath;
    /**
     * In seconds; it caps a live recording and, in bindItem, the length of an accepted video.
     */
    int maxDuration = 300;//最大录制的时间
    int maxImages = 9;
    /**
     * Holds only the one-second recording clock. The 200 ms start delay is not stored, so
     * recordPending is what stops that delay from starting a recording.
     */
    Disposable timerDisposable;
    float startY;
    /**
     * recordPending covers the time from press to delayed start, recording covers start to stop,
     * and recordCancelled marks an upward slide during a recording.
     */
    boolean recordCancelled = false;
    boolean recording = false;
    boolean recordPending = false;

    /**
     * Index of the slot that the next picker result fills in onActivityResult.
     */
    int clickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_public_ask);
        coterieId = getIntent().getStringExtra("coterie_id");
        initView();

        // The grid starts with only the add slot, so the first tap on it opens the image picker.
        addUploadPlaceholder();
    }

    private void initView() {
        setTitle("问答");
        setRight("发布", this::onPublishClick);

        // The record button only gets its touch handling from these callbacks, so until one fires
        // a press does nothing. A refusal leaves it so, and one that can't be asked again closes
        // the screen.
        PermissionUtils.requestPermission(mContext, getResources().getString(R.string.request_set_recording), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                ll_record_voice.setOnTouchListener((v, event) -> handleRecordTouch(event));
            }

            @Override
            public void onPermanentlyDenied(List<String> permissions) {
                finish();
            }
        }, Manifest.permission.RECORD_AUDIO);

        et_title.setOnClickListener(this::hideRecordOnTitleClick);
        et_content.setOnClickListener(this::hideRecordOnContentClick);
        et_reward_value.setOnEditorActionListener(this::onRewardEditorAction);

        rv_public.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_public.addItemDecoration(new GridSpacingDecoration(3, dip2px(6), dip2px(6)));
        uploadAdapter = new UploadAdapter(uploads);
        uploadAdapter.bindToRecyclerView(rv_public);
        uploadAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onPublishClick(View view) {
        // Returns early when doubleClick reports a repeated tap, so a quick second press does not
        // send the post twice.
        if (doubleClick()) {
            return;
        }
        submitPost();
    }

    private void hideRecordOnTitleClick(View view) {
        ll_record.setVisibility(View.GONE);
    }

    private void hideRecordOnContentClick(View view) {
        ll_record.setVisibility(View.GONE);
    }

    /**
     * Always returns true, so every editor action on the reward field is consumed. Only Done also
     * toggles the keyboard and hides the reward row.
     */
    private boolean onRewardEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AppUiUtils.toggleKeyboard(mContext);
            ll_reward.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Request code 0 is images and 1 is video. onActivityResult ignores the code and relies on
     * mediaType instead.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickPosition = position;
        if ("1".equals(mediaType)) {
            startActivityForResult(ImgUploadTransparentActivity.createIntent(mContext), 0);
        } else {
            startActivityForResult(VideoUploadTransparentActivity.createIntent(mContext), 1);
        }
    }

    private void addUploadPlaceholder() {
        uploads.add(new ImgUpload(true));
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the bound toolbar and audio-row clicks. The photo and camera cases point
     * clickPosition at the last slot, which is the placeholder while one exists. The record case
     * hides the grid and leaves the recording itself to the touch listener.
     */
    public void onClick(View v) {
        if (doubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_reward:
                ll_reward.setVisibility(View.VISIBLE);
                et_reward_value.requestFocus();
                AppUiUtils.toggleKeyboard(mContext);
                break;
            case R.id.ibtn_camera:
                mediaType = "2";
                clickPosition = uploads.size() - 1;
                ll_record.setVisibility(View.GONE);
                rl_record_item.setVisibility(View.GONE);
                rv_public.setVisibility(View.VISIBLE);
                tv_tip.setText("视频不超过五分钟");
                startActivityForResult(VideoUploadTransparentActivity.createIntent(mContext), 1);
                break;
            case R.id.ibtn_photo:
                mediaType = "1";
                clickPosition = uploads.size() - 1;
                ll_record.setVisibility(View.GONE);
                rl_record_item.setVisibility(View.GONE);
                rv_public.setVisibility(View.VISIBLE);
                tv_tip.setText("最多上传9张图片");
                startActivityForResult(ImgUploadTransparentActivity.createIntent(mContext), 0);
                break;
            case R.id.ibtn_record:
                mediaType = "3";
                AppUiUtils.toggleKeyboard(mContext);
                ll_record.setVisibility(View.VISIBLE);
                rl_record_item.setVisibility(View.VISIBLE);
                rv_public.setVisibility(View.GONE);
                tv_tip.setText("录音时间不超过5分钟");
                break;
            // Discards the recorded clip so that submitPost finds no audio and publishes without
            // it.
            case R.id.ibtn_close:
                ll_music.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    new File(audioPath).delete();
                }
                audioPath = "";
                break;
            case R.id.ll_music:
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    startActivity(PlayerActivity.createIntent(mContext, new File(audioPath).toURI().toString()));
                }
                break;
        }
    }

    /**
     * Returns true for every event, so the record area keeps receiving the rest of a gesture after
     * ACTION_DOWN.
     */
    public boolean handleRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                stopRecording();
                break;
            case MotionEvent.ACTION_DOWN:
                // An existing clip blocks a new recording. This press only asks whether to delete
                // it, and the user must press again after confirming.
                if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("重新上传");
                    builder.setMessage("确定重新上传录音，已上传录音将会被删除！");
                    builder.setPositiveButton("确定", (dialog, which) -> {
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

                // recording only starts if the finger is still down after 200 ms
                recordPending = true;
                final float downY = event.getRawY();
                // If the finger lifts within 200 ms, stopRecording clears recordPending, so this
                // callback exits and no file is created.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            if (!recordPending) {
                                return;
                            }
                            startY = downY;
                            try {
                                // Each recording gets a new timestamped file in the cache dir. If
                                // starting fails, the path is cleared so submitPost treats it as
                                // having no clip.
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
                            // Emission n arrives about n+1 seconds in and shows n+1. With
                            // maxDuration 300, the stop runs on emission 300, about 301 seconds
                            // in, and the display then reads 301.
                            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        if (aLong >= maxDuration) {
                                            timerDisposable.dispose();
                                            stopRecording();
                                        }
                                        tv_time_length.setText("" + (aLong + 1));
                                    });
                        });
                break;
            case MotionEvent.ACTION_MOVE:
                if (!recording) {
                    break;
                }
                float moveY = event.getRawY();
                // sliding up cancels the recording
                if (startY - moveY > 80) {
                    ll_cancel_record.setVisibility(View.VISIBLE);
                    recordCancelled = true;
                }
                break;
            // When the system takes the gesture away, any clip in progress is discarded rather
            // than kept.
            case MotionEvent.ACTION_CANCEL:
                recordPending = false;
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                if (!recording) {
                    break;
                }
                recorder.stopRecording();
                recording = false;
                File file = new File(audioPath);
                if (file.exists()) {
                    file.delete();
                }
                break;
        }
        return true;
    }

    /**
     * Runs on release or when the time cap is reached. A cancelled clip is stopped and its file
     * deleted, so submitPost finds no file. Otherwise the file is kept, audioPath stays set and
     * the playback row appears.
     */
    private void stopRecording() {
        recordPending = false;
        if (!recording) {
            return;
        }
        if (recordCancelled) {
            recorder.stopRecording();
            ll_cancel_record.setVisibility(View.GONE);
            recordCancelled = false;
            recording = false;
            tv_time_length.setText("0");

            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        } else {
            recorder.stopRecording();
            recording = false;
            ll_music.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales the ripple behind the record button with loudness. At volume 30 or below the width
     * stays at the 106 dp button size; above 30 it grows linearly by multiple per unit. Layout
     * changes go through runOnUiThread, so the listener may be called from any thread. Once
     * recording is false, a second post resets the size to 106 dp.
     */
    Mp3Recorder.VolumeListener volumeListener = new Mp3Recorder.VolumeListener() {
        @Override
        public void onVolumeChanged(double volume) {
            double default_size = dip2px(106);    //录音按钮的尺寸
            double multiple = dip2px(69) / 65;
            double value = volume - 30;
            value = value > 0 ? value : 0;
            int width = (int) (default_size + multiple * value);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view_record_ripple.getLayoutParams();
            lp.width = width;
            lp.height = width;
            runOnUiThread(() -> setRippleParams(lp));

            if (!recording) {
                lp.width = AppUiUtils.dpToPx(mContext, 106);
                lp.height = AppUiUtils.dpToPx(mContext, 106);
                runOnUiThread(() -> resetRippleParams(lp));
            }
        }

        private void resetRippleParams(RelativeLayout.LayoutParams lp) {
            view_record_ripple.setLayoutParams(lp);
        }

        private void setRippleParams(RelativeLayout.LayoutParams lp) {
            view_record_ripple.setLayoutParams(lp);
        }
    };

    /**
     * Title and description must be non-empty after trimming. Only mediaType "3" differs. With a
     * clip on disk, it uploads the file first, publishes from the callback and stores the URL in
     * videoUrl. With no clip, or for any other type, it publishes at once using the picker URLs
     * already in uploads.
     */
    private void submitPost() {
        final String title = et_title.getText().toString().trim();
        final String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入问题标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入问题描述");
            return;
        }

        switch (mediaType) {
            // default sits with "1", so video and any unknown type publish directly.
            default:
            case "1":
                publish(title, content);
                break;
            case "3":
                if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
                    publish(title, content);
                    return;
                }

                AppUiUtils.uploadFile(mContext, new File(audioPath), new AppUiUtils.UploadCallback() {
                    @Override
                    public void onUploaded(String bucket, String key) {
                        // The base comes from the api.fileUrl system property when it is set, with
                        // a built-in fallback, followed by the storage key.
                        videoUrl = System.getProperty("api.fileUrl", "http://cdn.example/") + key;
                        publish(title, content);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
                break;
        }
    }

    /**
     * URL of the uploaded voice clip, placed first in the files list. It stays empty unless an
     * audio upload has finished.
     */
    String videoUrl = "";

    /**
     * Sends one request with the post type fixed at 4 and every attachment in one comma-joined
     * files field, skipping the placeholder. For example, an empty videoUrl with images u1 and u2
     * gives "u1,u2", and clip URL a with image u1 gives "a,u1".
     */
    private void publish(String title, String content) {
        HashMap<String, String> map = new HashMap<>();
        addParams(map, "coterie_id", coterieId);
        addParams(map, "type", "4");
        addParams(map, "title", title);
        addParams(map, "desc", content);
        addParams(map, "anonymous", btn_anonymous.isChecked() ? "1" : "0");
        String files = videoUrl == null ? "" : videoUrl;
        for (ImgUpload upload : uploads) {
            if (upload.showAdd) {
                continue;
            }
            if (files.length() > 0) {
                files = files + ",";
            }
            files = files + upload.url;
        }
        addParams(map, "files", files);

        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).addDynamic(map)).subscribe3(this::onPublishSuccess);
    }

    /**
     * Posts CODE_DYNAMIC_PUBLISHED so that other screens can react to the new post.
     */
    private void onPublishSuccess(Object result) throws Exception {
        showToast("发布成功");
        finish();

        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_DYNAMIC_PUBLISHED, true));
    }

    /**
     * Stops any live clock and recorder. If a recorder was ever created, it deletes the current
     * clip file, including after a successful publish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordPending = false;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (recorder != null) {
            recorder.stopRecording();

            if (TextUtils.isEmpty(audioPath))
                return;

            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        String url = data.getStringExtra("url");
        String path = data.getStringExtra("path");
        // clickPosition is updated by grid taps. Results from the photo and camera buttons
        // fill the last slot of the list.
        final ImgUpload upload = uploads.get(clickPosition);
        upload.showAdd = false;
        upload.url = url;
        upload.path = path;
        // Only images make the list grow: filling the last slot adds a new placeholder while there
        // are fewer than nine entries. For example, [a, b, +] with a pick in slot 2 becomes [a, b,
        // c, +]. At nine entries, the ninth image fills the last slot and no placeholder follows.
        if ("1".equals(mediaType)) {
            if (uploads.size() < maxImages && clickPosition == uploads.size() - 1) {
                uploads.add(new ImgUpload(true));
            }
        }
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * Shows uploads in the grid. It reads mediaType and maxDuration from the activity and edits
     * uploads directly from its close buttons.
     */
    class UploadAdapter extends BaseQuickAdapter<ImgUpload, BaseViewHolder> {
        public UploadAdapter(List<ImgUpload> data) {
            super(R.layout.item_circle_public, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImgUpload item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, ImgUpload item) {
            if (item.showAdd) {
                holder.setImageResource(R.id.iv_one, R.mipmap.icon_circle_append);
            } else {
                // Video length is read off the main thread, and a clip over maxDuration resets the
                // whole list to one placeholder. The value is divided by 1000 as integers, so
                // 300999 gives 300 and is kept, while 301000 gives 301 and is rejected.
                if ("2".equals(mediaType)) {
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                            e.onNext(FileUtils.getVideoDuration(item.path));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(duration -> {
                                if (duration / 1000 > maxDuration) {
                                    showToast("视频时长不能超过5分钟");
                                    uploads.clear();
                                    uploads.add(new ImgUpload(true));
                                    notifyDataSetChanged();
                                } else {
                                    // The thumbnail loads on an io thread. Once it is set, the
                                    // close button is hidden again, overriding the visibility set
                                    // below for this holder.
                                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                                            e.onNext(BitmapUtils.loadBitmap(item.path));
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(bitmap -> {
                                                ((ImageView) holder.getView(R.id.iv_one)).setImageBitmap(bitmap);
                                                holder.setVisible(R.id.ibtn_close, false);
                                            });
                                }
                            });
                } else {
                    ((ImageView) holder.getView(R.id.iv_one)).setImageURI(FileUriUtils.getFileUri(mContext, new File(item.path)));
                }
            }
            // Placeholders never show a close button.
            holder.setVisible(R.id.ibtn_close, !item.showAdd);
            holder.getView(R.id.ibtn_close).setOnClickListener(v -> {
                // After a removal, a placeholder is appended only if there are fewer than nine
                // entries and none ends the list. For example, nine filled entries drop to eight,
                // and a new placeholder brings the list back to nine.
                uploads.remove(item);
                // keep only one add placeholder at the end of the list
                boolean hasPlaceholder = !uploads.isEmpty() && uploads.get(uploads.size() - 1).showAdd;
                if (uploads.size() < maxImages && !hasPlaceholder) {
                    uploads.add(new ImgUpload(true));
                }
                notifyDataSetChanged();
            });
        }
    }
}
