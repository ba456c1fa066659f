/*
 * Lets the user describe a problem, attach up to six pictures and submit both as feedback. Picture
 * slots are inflated into at most two rows inside ll_pictures, four in the first and two in the
 * second, and tapping an empty slot opens a photo picker. A picked file is shown locally and
 * uploaded; on success its returned URL is stored both as the slot image's tag and in
 * uploadedUrls, and a new empty slot is appended. Deleting a slot removes its URL and reflows the
 * rows as traced in removePictureRow. Sending posts the trimmed text with the collected URLs and
 * closes the screen on success.
 */
package com.solvovio.client.module.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.UploadBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.FileUriUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProblemFeedbackActivity extends BaseActivity {
    private String tag = getClass().getSimpleName();
    EditText et_input_problem;
    LinearLayout ll_pictures;
    LinearLayout firstPictureRow;
    LinearLayout secondPictureRow;
    /**
     * URLs returned by completed uploads, in upload order. A slot's URL is also kept as the tag of
     * its iv_pic view, which is how a slot and its entry are matched on delete.
     */
    ArrayList<String> uploadedUrls = new ArrayList<>();


    /**
     * Kept in a field so onActivityResult can hand the picker's result to the instance whose
     * callback uploads into the tapped slot. Each tap on an empty slot replaces it.
     */
    PhotoUtils photoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        setTitle("问题反馈");
        setNoRight();

        setupPictures();
    }

    private void setupPictures() {
        // The screen starts with a single empty slot in the first row.
        addPictureView();
    }

    private void addPictureView() {
        View view = getLayoutInflater().inflate(R.layout.layout_message_append_pic, null);
        bindPictureClicks(view);

        // ll_pictures holds row layouts, not slots. With zero rows the first slot creates row one;
        // with one row, slots fill it to four before row two opens; with two rows the second takes
        // at most two, so the grid caps at six slots.
        if (ll_pictures.getChildCount() == 0) {
            firstPictureRow = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            firstPictureRow.setLayoutParams(lp);

            firstPictureRow.addView(view);
            ll_pictures.addView(firstPictureRow);
        } else if (ll_pictures.getChildCount() == 1) {
            if (firstPictureRow.getChildCount() < 4) {
                firstPictureRow.addView(view);
            } else {
                secondPictureRow = new LinearLayout(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                secondPictureRow.setLayoutParams(lp);

                secondPictureRow.addView(view);
                ll_pictures.addView(secondPictureRow);
            }

        } else if (ll_pictures.getChildCount() == 2) {
            // second row is full: no more pictures can be added
            if (secondPictureRow.getChildCount() == 2) {
                return;
            }
            secondPictureRow.addView(view);
        }

    }

    private void bindPictureClicks(View view) {
        ImageView picView = (ImageView) view.findViewById(R.id.iv_pic);
        ImageView delView = (ImageView) view.findViewById(R.id.iv_del);

        picView.setOnClickListener(v -> {
            onPictureClick(picView, delView, v);
        });

        delView.setOnClickListener(v -> {
            onDeleteClick(delView, v);
        });

    }

    private void onPictureClick(ImageView picView, ImageView delView, View v) {
        // A slot's iv_pic tag stays empty until its upload succeeds, so only empty slots open the
        // picker and taps on uploaded pictures do nothing.
        if (TextUtils.isEmpty((String) v.getTag())) {
            photoUtils = new PhotoUtils(mContext);
            photoUtils.setCallback(new PhotoUtils.Callback2() {

                @Override
                public void onPhotoPicked(String filePath) {
                    uploadPicture(filePath, picView, delView);
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    // The dialog is hidden here when loading ends, or later by onUploadSuccess or onUploadError.
                    if (isLoading) {
                        showLoadingDialogLong();
                    } else {
                        hideLoadingDialog();
                    }
                }
            });
            photoUtils.showPhotoDialog();

        }
    }

    private void onDeleteClick(ImageView delView, View v) {
        // The delete icon's parent is the inflated slot, and that slot's parent is the row holding
        // it.
        ViewGroup pictureContainer = (ViewGroup) delView.getParent();
        if (pictureContainer != null) {
            removePictureRow(pictureContainer);

            // The URL is read after the slot has left its row; findViewById still finds iv_pic
            // because the slot keeps its own children. List.remove drops only the first equal
            // entry.
            uploadedUrls.remove((String) pictureContainer.findViewById(R.id.iv_pic).getTag());
        }
    }

    private void removePictureRow(ViewGroup container) {
        if (container != null) {
            // secondRow here is the row that held the deleted slot, which may be either the first
            // or the second row.
            ViewGroup secondRow = (ViewGroup) container.getParent();
            if (secondRow != null) {
                secondRow.removeView(container);

                ViewGroup pictureLayout = (ViewGroup) secondRow.getParent();
                // Case one: a slot left the second row and one slot remains there. If that
                // remaining slot already holds an upload, a new empty slot is appended after it.
                if (pictureLayout.getChildAt(1) == secondRow && secondRow.getChildCount() == 1) {
                    if (!TextUtils.isEmpty((String) secondRow.findViewById(R.id.iv_pic).getTag())) {
                        addPictureView();
                    }
                } else if (secondRow.getChildCount() == 3) {
                    ViewGroup thirdRow = (ViewGroup) pictureLayout.getChildAt(1);

                    if (thirdRow != null) {
                        // The second row's only slot is discarded with its row, and addPictureView
                        // then sees one row holding three slots and appends a new empty slot to
                        // it.
                        if (thirdRow.getChildCount() == 1) {
                            pictureLayout.removeView(thirdRow);
                            addPictureView();
                        } else if (thirdRow.getChildCount() == 2) {
                            // move the first picture of the next row up into this row
                            View thridChild = thirdRow.getChildAt(0);
                            thirdRow.removeView(thridChild);
                            secondRow.addView(thridChild);

                            // Example: row one held four uploads and row two an upload plus an
                            // empty slot. Deleting from row one moves the upload up, leaving the
                            // empty slot alone in row two, so nothing is added. If the slot left
                            // behind holds an upload, an empty slot is appended after it.
                            if (!TextUtils.isEmpty((String) thirdRow.getChildAt(0).findViewById(R.id.iv_pic).getTag())) {
                                addPictureView();
                            }

                        }
                    }
                }
            }
        }
    }

    private void uploadPicture(String filePath, ImageView picView, ImageView delView) {

        File file = new File(filePath);

        // Shows the local file in the slot right away, before the upload finishes.
        Picasso.with(mContext).load(FileUriUtils.getUriForFile(mContext, file)).fit().centerCrop().transform(new RoundedCornersTransform()).into(picView);

        // Uploads the same file; success and failure go to the handlers below, and both of them
        // hide the loading dialog.
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).uploadImg(PhotoUtils.createFilePart(file), 5))
                .subscribe2(bean -> onUploadSuccess(picView, delView, bean), this::onUploadError);

    }

    private void onUploadSuccess(ImageView picView, ImageView delView, UploadBean bean) throws Exception {
        hideLoadingDialog();

        // Setting the tag marks the slot as uploaded, which stops its picker from opening and
        // serves as the key when deleting.
        picView.setTag(bean.url);
        delView.setVisibility(View.VISIBLE);

        Toast.makeText(mContext, "图片上传成功", Toast.LENGTH_SHORT).show();

        // Appends the next empty slot; addPictureView returns without adding once the second row
        // has two slots, which caps pictures at six.
        addPictureView();
        uploadedUrls.add(bean.url);

    }

    private void onUploadError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
        hideLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoUtils is null until the first empty slot is tapped, so results arriving before that
        // are ignored here.
        if (photoUtils != null) {
            photoUtils.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClick(View view) {
        // doubleClick() comes from the base class; a true result drops this click.
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_send:
                // Whitespace-only text counts as empty and blocks sending, so pictures alone
                // cannot be submitted.
                if (TextUtils.isEmpty(et_input_problem.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the URLs as an array in upload order, the trimmed text and the fixed value
                // "5"; only a success handler is given.
                new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).addFeedback(uploadedUrls.toArray(new String[uploadedUrls.size()]), et_input_problem.getText().toString().trim(), "5")).subscribe3(this::onFeedbackSuccess);
                break;
        }
    }

    private void onFeedbackSuccess(List o) throws Exception {
        finish();
        showTips("提交反馈成功！", R.drawable.duigou);
    }
}
