/*
 * Lets the user describe damage to an order, attach photos, and submit both for that order. Picked
 * photos go through PhotoUtils and are uploaded through AppUiUtils, and each returned address is
 * appended to imagePaths, the list also handed to the grid adapter, which is then refreshed. The
 * commit button, wired to OnClick by the separate binding class, checks for text and at least one
 * photo before sending the request, and closes the screen on success. onActivityResult forwards
 * results to photoUtils so picked photos can reach the callback set in onCreate.
 */
package com.solvovio.client.module.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.module.common.adapter.ResAppendAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.fewa.xhea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadBrokenInfoActivity extends BaseActivity {

    TextView tv_tip;
    EditText et_info;
    RecyclerView rv_broken_info;

    PhotoUtils photoUtils;
    ResAppendAdapter imageAdapter;
    /**
     * Items are added only after an upload succeeds, so the list holds uploaded addresses rather
     * than local file paths.
     */
    public List<String> imagePaths = new ArrayList<>();

    String orderNum;

    public static Intent newIntent(BaseActivity baseActivity, String orderNum) {
        return new Intent(baseActivity, UploadBrokenInfoActivity.class)
                .putExtra("order_num", orderNum);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_broken_info);
        setTitle("上传凭证");

        // Read once and kept for the submit request; null if the intent lacks the extra.
        orderNum = getIntent().getStringExtra("order_num");

        photoUtils = new PhotoUtils(mContext);
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override public void onPhotoPicked(String data) {
                AppUiUtils.uploadImage(mContext, new File(data), new AppUiUtils.UploadCallback() {

                    @Override
                    public void onUploaded(String url, String key) {
                        // The stored image path is the two returned parts joined together
                        imagePaths.add(url + key);
                        imageAdapter.refreshFooter();
                    }

                    @Override
                    public void onProgress(int progress) {
                        // The loading dialog is requested on every progress report rather than
                        // once at the start.
                        showLoadingDialog();
                    }
                });
            }

            // Left empty, so the picker's loading state is not shown in the UI.
            @Override public void onLoadingChanged(boolean isDealing) {
            }
        });
        initViews();
    }

    private void initViews() {
        tv_tip.setText(Html.fromHtml("<font color='#FF3C00'>*</font> 请上传破损凭证照片，最多上传9张图片"));

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rv_broken_info.setLayoutManager(layoutManager);
        // The grid has three columns; the lambda is the adapter's hook for adding a photo and
        // opens the picker dialog.
        imageAdapter = new ResAppendAdapter(this, imagePaths, () -> choosePhoto());
        rv_broken_info.setAdapter(imageAdapter);
    }

    private void choosePhoto() {
        photoUtils.showPhotoDialog();
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // Trimming first means input of only spaces counts as empty and is rejected below.
                String brokenInfo = et_info.getText().toString().trim();

                if (TextUtils.isEmpty(brokenInfo)) {
                    showToast("请描述破损具体内容");
                    return;
                }

                if (imagePaths.isEmpty()) {
                    showToast("请上传破损照片");
                    return;
                }

                // The second argument is an empty string, and the path list is copied into an
                // array of matching size. On success, onSubmitSuccess shows a toast and closes the
                // screen.
                new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).uploadBrokenForOrder(orderNum, "",
                        imagePaths.toArray(new String[imagePaths.size()]), brokenInfo)).subscribe3(this::onSubmitSuccess);
                break;
        }
    }

    private void onSubmitSuccess(Object res) throws Exception {
        showToast("提交成功");
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to photoUtils to decide whether it is a
        // photo pick.
        photoUtils.handleActivityResult(requestCode, resultCode, data);
    }
}
