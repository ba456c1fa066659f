/*
 * Invisible host screen that opens a video picker as soon as it is created, uploads the chosen
 * file and returns its public URL and local path. onCreate builds PhotoUtils with a handler that
 * finishes the activity, and chooseVideo installs the pick callback and shows the picker dialog.
 * onActivityResult passes picker results to PhotoUtils, which delivers the chosen path to
 * onPhotoPicked. A successful upload sets RESULT_OK with URL_KEY and PATH_KEY, while leaving by
 * back or through the dialog handler finishes without setting a result.
 */
package com.solvovio.client.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.fewa.xhea.R;

import java.io.File;

public class VideoUploadTransparentActivity extends BaseActivity {

    /**
     * Extra keys the caller reads from the result intent.
     */
    public static final String URL_KEY = "url";
    public static final String PATH_KEY = "path";

    PhotoUtils photoUtils;

    public static Intent createIntent(Context context) {
        return new Intent(context, VideoUploadTransparentActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_img_transparent);
        // PhotoUtils calls this lambda with a dialog, and the activity then finishes.
        photoUtils = new PhotoUtils(mContext, k -> finishOnDismiss(k));

        setUploadTitle();
        startUpload();
    }

    private void finishOnDismiss(DialogInterface dialog) {
        finish();
    }

    private void setUploadTitle() {
        setTitle("上传视频");
    }

    private void startUpload() {
        chooseVideo();
    }


    public void chooseVideo() {
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override public void onLoadingChanged(boolean isLoading) {

            }

            @Override public void onPhotoPicked(String path) {
                AppUiUtils.uploadFile(mContext, new File(path), new AppUiUtils.UploadCallback() {
                    @Override public void onUploaded(String url, String filename) {
                        // The URL is the api.fileUrl system property, or the built-in fallback
                        // base when unset, followed by the uploaded filename, so filename v.mp4
                        // gives that base plus v.mp4.
                        setResult(Activity.RESULT_OK, new Intent().putExtra(URL_KEY, System.getProperty("api.fileUrl", "http://cdn.example/") + filename).putExtra(PATH_KEY, path));
                        finish();
                    }

                    @Override public void onProgress(int percent) {

                    }
                });
            }
        });
        photoUtils.showDefaultVideoDialog();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * PhotoUtils only sees the picker's result if it is forwarded here.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoUtils.handleActivityResult(requestCode, resultCode, data);
    }
}
