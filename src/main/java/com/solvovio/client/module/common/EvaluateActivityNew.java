/*
 * Collects a text review, three star ratings and optional photos for one order line and posts them
 * as a comment. Each photo is uploaded as soon as it is picked, and its URL is appended to a list
 * that the image grid adapter shows. Submit is wired to the title bar's right button and reads
 * that list, the text and the ratings. Each rating bar updates its own label through a listener
 * built by the same factory.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.StarDataBean;
import com.solvovio.client.module.common.adapter.ResAppendAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateActivityNew extends BaseActivity {
    RecyclerView rv_img;
    //图片上传
    PhotoUtils photoUtils;
    /**
     * Holds remote URLs, not local paths. The same list instance is handed to the adapter, so what
     * is appended here is what the grid displays.
     */
    List<String> imagePaths = new ArrayList<>();
    ResAppendAdapter imageAdapter;

    EditText et_content;

    public static Intent createIntent(Context context, String orderNum, String productId, String stock_id) {
        return new Intent(context, EvaluateActivityNew.class)
                .putExtra("order_num", orderNum)
                .putExtra("stock_id", stock_id)
                .putExtra("product_id", productId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_new);
        setTitle("评价");
        String orderNum = getIntent().getStringExtra("order_num");
        String stockId = getIntent().getStringExtra("stock_id");
        String productId = getIntent().getStringExtra("product_id");
        // The order, product and stock ids from the intent are captured by this lambda and passed
        // on to submitEvaluation.
        setRight("提交", v -> submitEvaluation(orderNum, productId, stockId, v));
        //图片上传
        photoUtils = new PhotoUtils(mContext);
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                // The picker's loading state is mirrored in the loading dialog.
                if (isLoading) {
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            }

            @Override
            public void onPhotoPicked(String path) {
                AppUiUtils.uploadFile(mContext, new File(path), new AppUiUtils.UploadCallback() {
                    @Override
                    public void onProgress(int percent) {

                    }

                    @Override
                    public void onUploaded(String prefix, String key) {
                        // The stored URL is the returned prefix joined directly with the key;
                        // upload progress is ignored.
                        imagePaths.add(prefix + key);
                        imageAdapter.refreshFooter();
                    }
                });
            }
        });
        initViews();
    }

    private void submitEvaluation(String orderNum, String productId, String stockId, View view) {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容");
            return;
        }
        //评分
        float rating1 = rb_star1.getRating();
        float rating2 = rb_star2.getRating();
        float rating3 = rb_star3.getRating();
        // Submission needs every bar above zero; a single empty bar stops it with a prompt.
        if (rating1 != 0 && rating2 != 0 && rating3 != 0) {
        } else {
            showToast("请评分~");
            return;
        }

        // Joins URLs with commas, then drops the last comma: two URLs a and b give a,b, and then
        // a,b. With no photos the files parameter is left out.
        String mUrl = "";
        if (!imagePaths.isEmpty()) {
            for (String imgUrl : imagePaths) {
                mUrl += imgUrl + ",";
            }
        }
        HashMap<String, String> param = new HashMap<>();
        addParams(param, "comment_type", "1003");//评论类型
        addParams(param, "order_num", orderNum);//订单号
        addParams(param, "relation_id", productId);//订单明细对应的产品id
        addParams(param, "stock_id", stockId);
        addParams(param, "content", content);//内容
        // The three ratings travel as one JSON string built by Gson from StarDataBean.
        addParams(param, "star_data", new Gson().toJson(new StarDataBean(rating1, rating2, rating3)));
        if (!imagePaths.isEmpty()) {
            addParams(param, "files", mUrl.substring(0, mUrl.length() - 1));
        }
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addComment(param))
                .subscribe3(result -> onEvaluateSuccess(result));
    }

    private void onEvaluateSuccess(Object result) {
        showToast("评价成功");
        finish();
    }

    RatingBar rb_star1;
    RatingBar rb_star2;
    RatingBar rb_star3;
    TextView tv_desc_1;
    TextView tv_desc_2;
    TextView tv_desc_3;

    private void initViews() {
        // Three images per row; the adapter's callback opens the photo dialog.
        rv_img.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new ResAppendAdapter(this, imagePaths, () -> showPhotoPicker());
        rv_img.setAdapter(imageAdapter);

        // Each bar gets its own listener, bound to the label beside it.
        rb_star1.setOnRatingBarChangeListener(createRatingListener(tv_desc_1));
        rb_star2.setOnRatingBarChangeListener(createRatingListener(tv_desc_2));
        rb_star3.setOnRatingBarChangeListener(createRatingListener(tv_desc_3));

    }

    private void showPhotoPicker() {
        photoUtils.showPhotoDialog();
    }

    private RatingBar.OnRatingBarChangeListener createRatingListener(TextView tv_desc_1) {
        return (ratingBar, rating, fromUser) -> updateRatingDesc(tv_desc_1, ratingBar, rating, fromUser);
    }

    /**
     * Maps a rating to a label by whole-star band; for example, 3.5 falls in [3, 4) and shows the
     * third label. A rating of 0 or below is set back to 1 on the bar.
     */
    private static void updateRatingDesc(TextView tv_desc_1, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating <= 0) {
            ratingBar.setRating(1);
        }
        if (rating >= 1 && rating < 2) {
            tv_desc_1.setText("非常差");
        }
        if (rating >= 2 && rating < 3) {
            tv_desc_1.setText("差");
        }
        if (rating >= 3 && rating < 4) {
            tv_desc_1.setText("一般");
        }
        if (rating >= 4 && rating < 5) {
            tv_desc_1.setText("满意");
        }
        if (rating >= 5) {
            tv_desc_1.setText("非常满意");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every activity result to PhotoUtils, whatever the request code.
        photoUtils.handleActivityResult(requestCode, resultCode, intent);
    }
}
