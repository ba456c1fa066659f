/*
 * Opens the system file picker as soon as it starts, filtered by the requested kind of file. It
 * uploads the chosen file and returns its remote URL, local path and a detected resource type to
 * the caller. A cancelled pick or an unresolved path closes the screen without result data. For
 * pdf and audio requests the path is checked for the expected extension, and a mismatch shows a
 * message whose confirmation opens the picker again.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.FileUtils;
import com.solvovio.client.view.MessageBox;
import com.fewa.xhea.R;

import java.io.File;

/**
 * 上传文件，使用上传文件
 */
public class FileUpload2Activity extends BaseActivity {
    /**
     * Read from the "type" extra; FILE_TYPE_EXTRA is the key of the returned resource type, not of
     * this input.
     */
    String fileType;
    public static final String URL_EXTRA = "url";
    public static final String PATH_EXTRA = "path";
    public static final String FILE_TYPE_EXTRA = "fileType";//文件类型


    /**
     * Values callers can pass to createIntent to narrow the picker.
     */
    public static final String TYPE_PDF = "pdf";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO_AUDIO = "video|audio";
    public static final String TYPE_VIDEO_IMAGE = "video|image";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    public static Intent createIntent(Context context, String fileType) {
        return new Intent(context, FileUpload2Activity.class)
                .putExtra("type", fileType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file2);
        fileType = getIntent().getStringExtra("type");
        initView();

        openFilePicker();
    }

    private void openFilePicker() {
        startFilePicker();
    }

    private void startFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Starts from any type, and only the listed cases narrow it. A null, empty or unlisted
        // value, TYPE_VIDEO_AUDIO among them, offers every file.
        String type = "*/*";
        if (!TextUtils.isEmpty(fileType)) {
            switch (fileType) {
                case TYPE_PDF:
                    type = "application/pdf";
                    break;
                case TYPE_AUDIO:
                    type = "audio/*";
                    break;
                // Video or image needs two MIME types, so the type stays open and the pair goes in
                // EXTRA_MIME_TYPES.
                case TYPE_VIDEO_IMAGE:
                    type = "*/*";
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
                    break;
                case TYPE_IMAGE:
                    type = "image/*";
                    break;
                case TYPE_VIDEO:
                    type = "video/*";
                    break;
            }
        }
        intent.setType(type);
        // Limits the picker to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // Turns the returned content URI into a file path through FileUtils; an empty path ends
        // the screen.
        final String filePath = FileUtils.getPath(mContext, data.getData());
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(filePath)) {
            if (TYPE_PDF.equals(fileType)) {
                // The check is a substring test on the whole path: /docs/a.pdf passes and
                // /docs/a.doc does not.
                if (!filePath.contains(".pdf")) {
                    MessageBox.showMessage(mContext, "请选择pdf文件", (dialog1, which) -> onPdfWarningConfirmed(dialog1, which));
                    // Returning keeps the activity open behind the message until its confirm
                    // button reopens the picker.
                    return;
                }
            } else if (TYPE_AUDIO.equals(fileType)) {
                if (!filePath.contains(".mp3")) {
                    MessageBox.showMessage(mContext, "请选择mp3文件", (dialog1, which) -> onAudioWarningConfirmed(dialog1, which));
                    return;
                }
            }
        }

        AppUiUtils.uploadFile(mContext, new File(filePath), new AppUiUtils.UploadCallback() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onUploaded(String prefix, String key) {
                // After the upload, the full URL is the api.fileUrl system property, or the
                // built-in base when it is unset, plus the key. Its type is looked up before the
                // result is returned.
                FileUtils.loadResourceType(System.getProperty("api.fileUrl", "http://cdn.media-app.example/") + key, (type) -> returnResult(key, filePath, type));
            }

            private void returnResult(String key, String path, int type) {
                // The result carries that same URL, the local path and the int type from
                // loadResourceType.
                setResult(RESULT_OK, new Intent()
                        .putExtra(URL_EXTRA, System.getProperty("api.fileUrl", "http://cdn.media-app.example/") + key)
                        .putExtra(PATH_EXTRA, path)
                        .putExtra(FILE_TYPE_EXTRA, type)
                );
                finish();
            }
        });

    }

    private void onPdfWarningConfirmed(DialogInterface dialog, int which) {
        //打开文件选择器
        startFilePicker();
    }

    private void onAudioWarningConfirmed(DialogInterface dialog, int which) {
        //打开文件选择器
        startFilePicker();
    }

    private void initView() {

    }
}
