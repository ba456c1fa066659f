/*
 * Shows the photo dialog as soon as it starts, uploads the picked image, returns its remote URL
 * and local path to the caller, then closes. The dialog listener handed to PhotoUtils finishes the
 * screen without setting a result, so the caller then sees a cancel.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.fewa.xhea.R;

import java.io.File;

public class ImgUploadTransparentActivity extends BaseActivity {
    public static final String URL_EXTRA = "url";
    public static final String PATH_EXTRA = "path";

    public static Intent createIntent(Context context) {
        return new Intent(context, ImgUploadTransparentActivity.class);
    }

    PhotoUtils photoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_img_transparent);
        // The lambda given to PhotoUtils finishes this activity when called with the dialog.
        photoUtils = new PhotoUtils(mContext
                , dialog -> onPickerCancelled(dialog)
        );
        initTitle();
        startPicking();
    }

    private void onPickerCancelled(DialogInterface dialog) {
        finish();
    }

    private void initTitle() {
        setTitle("上传图片");
    }

    private void startPicking() {
        pickImage();
    }

    public void pickImage() {
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                //不显示自带加载状态
            }

            @Override
            public void onPhotoPicked(String path) {
                AppUiUtils.uploadFile(mContext, new File(path), new AppUiUtils.UploadCallback() {
                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onUploaded(String prefix, String key) {
                        // Returns the URL, built from the api.fileUrl system property or its
                        // default base plus the key, and the picked local path. The upload's
                        // prefix argument is not used here.
                        setResult(RESULT_OK, new Intent()
                                .putExtra(URL_EXTRA, System.getProperty("api.fileUrl", "http://cdn.media-app.example/") + key)
                                .putExtra(PATH_EXTRA, path)
                        );
                        finish();
                    }
                });
            }
        });
        photoUtils.showPhotoDialog();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen explicitly after the default handling.
        super.onBackPressed();
        finish();//直接退出
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Camera and gallery results go to PhotoUtils regardless of request code.
        photoUtils.handleActivityResult(requestCode, resultCode, intent);
    }
}
