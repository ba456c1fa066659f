/*
 * Lets the user pick or record a video, previews a frame, uploads the file to Qiniu storage with
 * live progress, and returns the result to the caller. onCreate previews an incoming url if there
 * is one and immediately simulates a tap on the add image. The PhotoUtils callback then previews
 * the chosen file and calls onVideoSelected, which fetches an upload token and measures the
 * duration. startUpload resets the shared progress fields, updateProgress throttles and posts
 * speed and percent, and onUploadComplete stores the key and reveals submit. Submit packs path,
 * key, id, seconds and title into the result.
 */
package com.solvovio.client.module.teacher.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.QiniuTokenBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.KeyboardUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.fewa.xhea.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadQiNiuActivity extends BaseActivity {

    /**
     * Video duration in whole seconds, truncated: 90,500 ms becomes 90; it keeps its earlier
     * value, 0 at first, if MediaPlayer cannot open the file.
     */
    int timeLength;
    String videoId;
    /**
     * Set only by a successful upload, to the response's key; submit refuses while it is empty, so
     * a url passed in the intent is previewed but never returned as is.
     */
    String uploadedUrl;
    String uploadedPath;

    ImageView iv_add_video;
    ImageView iv_video_del;

    LinearLayout ll_progress;
    ProgressBar uploadProgressBar;
    TextView uploadSpeedTextView;
    TextView uploadFileLengthTextView;
    TextView uploadPercentageTextView;
    EditText et_title;
    Button btn_submit;
    PhotoUtils photoUtils;

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TIME_LENGTH = "timelength";
    public static final String EXTRA_TITLE = "title";

    /**
     * showTitle is true for any non-null title, including an empty string; a null title keeps the
     * title field hidden.
     */
    public static Intent createIntent(Context context, String url, String title) {
        return new Intent(context, VideoUploadQiNiuActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra("showTitle", title != null)
                .putExtra(EXTRA_TITLE, title);
    }

    /**
     * Same as createIntent plus the id, which is returned unchanged in the result.
     */
    public static Intent createIntentWithId(Context context, String id, String url, String title) {
        return new Intent(context, VideoUploadQiNiuActivity.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_URL, url)
                .putExtra("showTitle", title != null)
                .putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload_qiniu);
        setTitle(getString(R.string.file_04));

        photoUtils = new PhotoUtils(this);

        //有标题时
        if (getIntent().getBooleanExtra("showTitle", false)) {
            et_title.setVisibility(View.VISIBLE);
            et_title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        }

        String url = getIntent().getStringExtra(EXTRA_URL);
        videoId = getIntent().getStringExtra(EXTRA_ID);
        if (!TextUtils.isEmpty(url)) {  //已有视频，进行预览
            Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                Bitmap bitmap = BitmapUtils.getVideoThumbnail(url);
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> showFrame(bitmap));
        }

        // Opens the video source dialog as soon as the screen appears, through the same onClick
        // path a user tap takes.
        iv_add_video.performClick();    //打开时直接触发点击事件
    }

    /**
     * Also shows the delete control, even though uploadedUrl is still empty for a preview from the
     * intent.
     */
    private void showFrame(Bitmap bitmap) throws Exception {
        iv_add_video.setImageBitmap(bitmap);
        iv_video_del.setVisibility(View.VISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_video: //点击上传视频
                photoUtils.setCallback(new PhotoUtils.Callback2() {
                    @Override
                    public void onPhotoPicked(String path) {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        // A path that cannot be read throws IllegalArgumentException; the preview
                        // is then left unchanged but the upload below still starts.
                        try {
                            media.setDataSource(path);
                            Bitmap bitmap = media.getFrameAtTime();

                            iv_add_video.setImageBitmap(bitmap);
                            iv_add_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv_video_del.setVisibility(View.VISIBLE);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        } finally {
                            try {
                                media.release();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Reached after the preview attempt whether or not it succeeded.
                        onVideoSelected(path);
                    }

                    @Override
                    public void onLoadingChanged(boolean show) {
                    }
                });
                photoUtils.showDefaultVideoDialog();
                break;
            case R.id.iv_video_del:
                iv_video_del.setVisibility(View.GONE);
                // The preview is reset and uploadedUrl and uploadedPath are cleared.
                uploadedUrl = null;
                uploadedPath = null;
                iv_add_video.setTag("");
                iv_add_video.setImageResource(R.mipmap.btn_add_grey);
                iv_add_video.setScaleType(ImageView.ScaleType.CENTER);
                break;

            case R.id.btn_submit:   //提交
                // Blocks submitting before an upload finishes or after the delete control cleared
                // it.
                if (TextUtils.isEmpty(uploadedUrl)) {
                    showToast(getString(R.string.check_13));
                    return;
                }
                // EXTRA_URL carries the storage key from the upload response, and
                // EXTRA_TIME_LENGTH the duration in seconds.
                setResult(Activity.RESULT_OK,
                        new Intent()
                                .putExtra(EXTRA_PATH, uploadedPath)
                                .putExtra(EXTRA_URL, uploadedUrl)
                                .putExtra(EXTRA_ID, videoId)
                                .putExtra(EXTRA_TIME_LENGTH, timeLength)
                                .putExtra(EXTRA_TITLE, et_title.getText() == null ? null : et_title.getText().toString()));
                finish();
                break;
        }
    }

    private void onVideoSelected(String path) {
        // The token request is asynchronous; the upload starts only when it emits, while the
        // duration below is measured synchronously on this thread.
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getUploadToken())
                .subscribe(bean -> uploadVideo(path, bean));

        MediaPlayer mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            timeLength = mPlayer.getDuration() / 1000;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mPlayer.release();
        }
    }

    private void uploadVideo(String path, QiniuTokenBean bean) throws Exception {
        startUpload(bean.upload_token, path);
    }

    /**
     * Created on the first upload and reused for later picks in the same activity.
     */
    private UploadManager uploadManager;
    /**
     * Time of the last displayed progress update, moved forward by updateProgress; the completion
     * handler gets its own copy of the upload start.
     */
    private long startTime;
    private long totalBytes;
    /**
     * Bytes counted at the last displayed update, so speed comes from the difference since then.
     */
    private long lastUploadedBytes;

    private void startUpload(String upToken, String filePath) {
        ll_progress.setVisibility(View.VISIBLE);

        if (uploadManager == null) {
            uploadManager = com.solvovio.client.utils.AppUiUtils.createUploadManager();
        }

        File file = new File(filePath);
        // Only the progress handler is supplied.
        UploadOptions uploadOptions = new UploadOptions(
                null,
                null,
                false,
                (key, percent) -> onUploadProgress(key, percent),
                null);

        // Kept as a local too, because the field is overwritten by each shown progress update
        // while onUploadComplete needs the original start.
        long startTime = System.currentTimeMillis();
        long fileLength = file.length();
        // Resetting these per upload keeps a second pick's speed from being measured against the
        // first file.
        this.totalBytes = fileLength;
        this.startTime = startTime;
        this.lastUploadedBytes = 0;
        AsyncRun.runInMain(() -> showInitialProgress(fileLength));

        // No key is passed, so the stored key is read from the response in onUploadComplete.
        uploadManager.put(
                file,
                null,
                upToken,
                (key, info, response) -> onUploadComplete(startTime, filePath, key, info, response),
                uploadOptions);
    }

    private void onUploadProgress(String key, double percent) {
        updateProgress(percent);
    }

    private void showInitialProgress(long fileLength) {
        uploadPercentageTextView.setText("0 %");
        uploadSpeedTextView.setText("0 KB/s");
        uploadFileLengthTextView.setText(KeyboardUtils.formatFileSize(fileLength));
    }

    private void onUploadComplete(long startTime, String filePath, String key, ResponseInfo info, JSONObject res) {
        // The bar is set to 100 for every completion, whether or not info reports success.
        AsyncRun.runInMain(() -> completeProgress());

        long time = System.currentTimeMillis() - startTime;
        if (info.isOK()) {
            try {
                // Both 'key' and 'hash' must be present: a missing 'hash' throws JSONException and
                // nothing is recorded, even though 'key' was read.
                String hash = res.getString("key");
                String hash2 = res.getString("hash");

                System.out.println(info.host);
                System.out.println(info.ip);
                System.out.println(info.port);
                System.out.println(info.path);
                System.out.println(hash);

                uploadedPath = filePath;
                // The key is what the result returns as EXTRA_URL; the submit button appears only
                // after this point.
                uploadedUrl = hash;
                showToast(getString(R.string.success_upload));
                btn_submit.setVisibility(View.VISIBLE);
            } catch (JSONException ex) {

            }
        }
    }

    private void completeProgress() {
        uploadProgressBar.setProgress(100);
    }

    private void updateProgress(double percent) {
        long now = System.currentTimeMillis();
        long dT = now - startTime;

        // percent is a fraction of the file from 0 to 1: with totalBytes 2,000,000 and percent
        // 0.25, uploadedBytes is 500,000, and if 300,000 were counted last time, dB is 200,000.
        long uploadedBytes = (long) (totalBytes * percent);
        long dB = uploadedBytes - lastUploadedBytes;
        // Updates within 100 ms of the last shown one are dropped without moving startTime or
        // lastUploadedBytes, so the next shown update covers the whole gap, for example 200,000
        // bytes over 400 ms.
        if (dT <= 100) return;

        String uploadSpeedForDisplay = KeyboardUtils.formatSpeed(dB, dT);

        startTime = now;
        lastUploadedBytes = uploadedBytes;

        AsyncRun.runInMain(() -> showProgress(percent, uploadSpeedForDisplay));
    }

    private void showProgress(double percent, String uploadSpeedForDisplay) {
        // Truncates, so 0.256 shows as 25 %.
        int currentPercent = (int) (percent * 100);
        uploadProgressBar.setProgress(currentPercent);
        uploadPercentageTextView.setText(String.valueOf(currentPercent) + " %");
        uploadSpeedTextView.setText(uploadSpeedForDisplay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored before reaching photoUtils.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // results of the PhotoUtils picker
        switch (requestCode) {
            // Only the picker's two request codes are forwarded, to photoUtils, whose callback was
            // set when iv_add_video was clicked.
            case PhotoUtils.REQUEST_PICK_VIDEO:
            case PhotoUtils.REQUEST_VIDEO_RECORD:
                photoUtils.handleActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
