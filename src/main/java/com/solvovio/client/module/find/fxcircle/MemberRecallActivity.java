/*
 * Collects a complaint, removal or application against one member of a circle, as chosen by the
 * type passed in through newIntent. onCreate sets the screen texts for that type, fetches that
 * type's selectable tags into labels, and connects a three-column grid of up to three screenshots.
 * Each picked photo is uploaded at once, and its returned reference is appended to picList. When
 * the button is pressed, OnClick checks the input, then submitRecord sends the tag ids, the text,
 * picList and the type. Complaints first fetch tip text and ask for confirmation in a dialog. A
 * successful submit shows a toast and closes the screen.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ReferendumTagBean;
import com.solvovio.client.bean.TipInfoBean;
import com.solvovio.client.module.common.adapter.ResAppendAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.view.LabelsView;
import com.fewa.xhea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MemberRecallActivity extends BaseActivity {

    /**
     * These codes travel in the "type" extra and are sent unchanged to the server, both for the
     * tag lookup and with the record.
     */
    public static final int TYPE_COMPLAINT = 1;
    public static final int TYPE_AVOID = 2;
    public static final int TYPE_APPLY = 3;

    /**
     * The extra keys here must match the ones read back in onCreate.
     */
    public static Intent newIntent(BaseActivity context, String coterieId, String userId, int type) {
        return new Intent(context, MemberRecallActivity.class)
                .putExtra("coterie_id", coterieId)
                .putExtra("user_id", userId)
                .putExtra("type", type);
    }

    LabelsView labels;
    EditText et_recall;
    TextView tv_desc;
    TextView tv_title;
    RecyclerView rv_pic;

    String coterieId;
    ResAppendAdapter picAdapter;
    /**
     * Shared by reference with picAdapter, which renders it. Entries are appended only after an
     * upload finishes, and the list is read only when the record is submitted.
     */
    public List<String> picList = new ArrayList<>();
    PhotoUtils photoUtils;
    String userId;

    int type;
    /**
     * Reset to empty on each complaint submit before the tip fragments are appended, so repeated
     * clicks do not pile up old tips.
     */
    String tipHtml = "";
    Button bt_recall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recall);

        coterieId = getIntent().getStringExtra("coterie_id");
        userId = getIntent().getStringExtra("user_id");
        // A missing extra gives 0, which matches no case below, so the layout's default texts stay
        // and 0 is sent as the type.
        type = getIntent().getIntExtra("type", 0);

        switch (type) {
            case TYPE_COMPLAINT:
                setTitle("投诉理由");
                tv_title.setText("请选择投诉的理由");
                bt_recall.setText("投诉");
                tv_desc.setText(Html.fromHtml("<font color='#B50000'>*</font>请上传投诉内容的相关截图"));
                break;
            case TYPE_AVOID:
                setTitle("罢免理由");
                tv_title.setText("请选择罢免的理由");
                bt_recall.setText("罢免");
                tv_desc.setText(Html.fromHtml("<font color='#B50000'>*</font>请上传罢免内容的相关截图"));
                break;
            case TYPE_APPLY:
                setTitle("申请理由");
                tv_title.setText("请选择申请的理由");
                bt_recall.setText("申请");
                tv_desc.setText(Html.fromHtml("<font color='#B50000'>*</font>请上传申请内容的相关截图"));
                break;
        }

        // The tag request is asynchronous, and labels stays empty until loadTags runs with the
        // response.
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getReferendumTags(type)).subscribe(this::loadTags);
        rv_pic.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter holds the same picList instance, so appending to picList and then calling
        // refreshFooter updates the grid. The adapter's append action opens the photo dialog.
        picAdapter = new ResAppendAdapter(this, picList, this::showPhotoPicker);
        picAdapter.setMaxCount(3);
        rv_pic.setAdapter(picAdapter);

        photoUtils = new PhotoUtils(mContext);
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override
            public void onLoadingChanged(boolean loading) {

            }

            @Override
            public void onPhotoPicked(String path) {
                // Each picked file is uploaded immediately. A submit made before the upload
                // callback fires sends picList without that picture.
                AppUiUtils.uploadFile(mContext, new File(path), new AppUiUtils.UploadCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onUploaded(String uploadedPath, String uploadedType) {
                        // The stored entry is the uploaded path and the upload type concatenated
                        // into one string.
                        picList.add(uploadedPath + uploadedType);
                        picAdapter.refreshFooter();
                    }
                });
            }
        });
    }

    /**
     * Each tag object is handed to labels, and getTagContent supplies the text shown for it.
     */
    private void loadTags(ReferendumTagBean tags) throws Exception {
        labels.setLabels(tags.referendum_tags, MemberRecallActivity::getTagContent);
    }

    private static CharSequence getTagContent(TextView textView, int position, ReferendumTagBean.ReferendumTags referendumTags) {
        return referendumTags.content;
    }


    private void showPhotoPicker() {
        photoUtils.showPhotoDialog();
    }

    /**
     * Called by the binding's click listener. doubleClick drops rapid repeat taps before any
     * validation.
     */
    public void OnClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.bt_recall:
                String content = et_recall.getText().toString().trim();
                List<Integer> tags = new ArrayList<>();

                // Tags are checked before the text, so with nothing selected only the tag toast
                // appears. The pictures are not checked here.
                if (labels.getSelectLabelDatas() == null || labels.getSelectLabelDatas().isEmpty()) {
                    showToast("请选择标签");
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    showToast("请填写补充理由");
                    return;
                }

                // Selected label data is cast back to the tag objects that loadTags supplied, and
                // only their tag_id values are sent.
                for (int i = 0; i < labels.getSelectLabelDatas().size(); i++) {
                    tags.add(((ReferendumTagBean.ReferendumTags) labels.getSelectLabelDatas().get(i)).tag_id);
                }

                // Only complaints go through the tip-and-confirm step. Removal and application
                // submit directly.
                if (type == TYPE_COMPLAINT) {
                    new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getAddReferendumTip())
                            .subscribe(tipInfoBean -> submitWithTips(content, tags, tipInfoBean));
                } else {
                    submitRecord(content, tags);
                }
                break;
        }
    }

    /**
     * Builds the dialog message by wrapping each tip fragment in a font tag with its own colour.
     * For example, two fragments give two adjacent font elements, shown in order.
     */
    private void submitWithTips(String content, List<Integer> tags, TipInfoBean tipInfoBean) throws Exception {
        List<TipInfoBean.TipInfo> tipInfos = tipInfoBean.tip_info;
        tipHtml = "";
        for (int i = 0; i < tipInfos.size(); i++) {
            tipHtml += "<font color='" + tipInfos.get(i).color + "'>" + tipInfos.get(i).text + "</font>";
        }

        // The confirm action ignores the clicked view and submits with the content and tags
        // captured at click time.
        AppUiUtils.showCancelConfirmDialog(mContext, tipHtml, v -> submitRecall(content, tags, v));
    }

    private void submitRecall(String content, List<Integer> tags, View v) {
        submitRecord(content, tags);
    }

    private void submitRecord(String content, List<Integer> tags) {
        // Both lists are converted to arrays at the moment of the call, so uploads that finish
        // later are not included.
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).addReferendumRecord(coterieId, userId, tags.toArray(new Integer[tags.size()]), content, picList.toArray(new String[picList.size()]), type)).subscribe(this::onSubmitSuccess);
    }

    private void onSubmitSuccess(Object o) throws Exception {
        showToast("提交成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result lets PhotoUtils handle results of the picker it started, which
        // in turn triggers onPhotoPicked.
        photoUtils.handleActivityResult(requestCode, resultCode, data);
    }
}
