/*
 * Lets the user pick a file of the type named by the fileType extra, uploads it at once and hands
 * back its URL. onCreate sets up PhotoUtils with a callback and opens the matching dialog. Picker
 * results reach PhotoUtils through onActivityResult, and the picked path is uploaded with
 * AppUiUtils.uploadFile while a progress bar tracks it. When the upload completes, the preview is
 * set by type and filePath is stored. Confirming posts that path with the forType extra as a
 * MessageEvent and finishes.
 */
package com.solvovio.client.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.UploadFileBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PhotoUtils;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 上传文件
 *
 */
public class UploadMediaActivity extends BaseActivity {
    /**
     * fileType values chosen by callers; they select the dialog in startPicking and the preview in
     * onUploaded, and any other value falls back to the general file dialog.
     */
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO_SELECT = "video-select";

    public static Intent newIntent(BaseActivity context, String fileType, String forType) {
        Intent ins = new Intent(context, UploadMediaActivity.class)
                .putExtra("fileType", fileType)
                .putExtra("forType", forType);
        return ins;
    }

    ImageView iv_preview;

    LinearLayout ll_progress;

    ProgressBar pb_progress;

    TextView tv_progress_text;

    String fileType;
    String forType;
    String filePath;

    PhotoUtils photoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_media);

        setTitle("文件上传");
        setNoRight();
        fileType = getIntent().getStringExtra("fileType");
        forType = getIntent().getStringExtra("forType");

        // Null extras become "" because a switch on a null String throws NullPointerException; ""
        // then reaches the default file dialog.
        if (TextUtils.isEmpty(fileType)) fileType = "";
        if (TextUtils.isEmpty(forType)) forType = "";

        pb_progress.setMax(100);

        photoUtils = new PhotoUtils(mContext);
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override
            public void onLoadingChanged(boolean loading) {

            }

            @Override
            public void onPhotoPicked(String cutPath) {
                File file = new File(cutPath);

                // Each pick resets the bar to 0 and uploads immediately; progress arrives as a
                // percentage, so 45 shows "45%" on a bar whose max is 100.
                ll_progress.setVisibility(View.VISIBLE);
                pb_progress.setProgress(0);
                AppUiUtils.uploadFile(mContext, file, new AppUiUtils.UploadCallback() {
                    @Override
                    public void onUploaded(String baseUrl, String fileArgs) {
                        // filePath is set only when the upload completes, which is what bt_confirm
                        // checks; for example, baseUrl "base/" and fileArgs "a.jpg" give
                        // "base/a.jpg".
                        filePath = baseUrl + fileArgs;

                        switch (fileType) {
                            case TYPE_PHOTO:
                                ImageLoader.load(mContext, filePath).into(iv_preview);
                                break;
                            case TYPE_VIDEO:
                            case TYPE_VIDEO_SELECT:
                                iv_preview.setImageBitmap(BitmapUtils.getVideoThumbnail(filePath));
                                break;
                            case TYPE_AUDIO:
                                iv_preview.setImageResource(R.mipmap.icon_course_music);
                                break;
                        }
                    }

                    @Override
                    public void onProgress(int i) {
                        tv_progress_text.setText(i + "%");
                        pb_progress.setProgress(i);
                    }
                });
            }
        });

        // Photo and video types open the chooser right after their dialog is shown; audio and
        // other types only show their dialog.
        startPicking();
        if (TextUtils.equals(fileType, TYPE_PHOTO) || 
                TextUtils.equals(fileType, TYPE_VIDEO)
                ||TextUtils.equals(fileType, TYPE_VIDEO_SELECT)) {
            photoUtils.openChooser();
        }
    }

    public void startPicking() {
        switch (fileType) {
            case TYPE_PHOTO:
                photoUtils.showPhotoDialog();
                break;
            case TYPE_VIDEO:
                photoUtils.showDefaultVideoDialog();
                break;
            case TYPE_VIDEO_SELECT:
                photoUtils.showVideoDialog(true);
                break;
            case TYPE_AUDIO:
                photoUtils.createAudioDialog();
                break;
            default:
                photoUtils.createFileDialog();
                break;
        }
    }

    /**
     * bt_reload shows the picking dialog again. bt_confirm refuses until an upload has finished,
     * then posts an UploadFileBean of filePath and forType as JSON through EventBus and closes.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_reload:
                startPicking();
                break;
            case R.id.bt_confirm:
                if (TextUtils.isEmpty(filePath)) {
                    showToast("请选择文件");
                    return;
                }

                String uploadFileJson = new Gson().toJson(new UploadFileBean(filePath, forType));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_UPLOAD_FILE_PICKED, true, uploadFileJson));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to photoUtils is how a picked file reaches onPhotoPicked.
        photoUtils.handleActivityResult(requestCode, resultCode, data);
    }
}
