/*
 * Shows picked resource URLs in a grid followed by an add tile built from the same item layout as
 * a footer. Tapping the footer or any image calls the callback; tapping an image's close icon
 * removes that URL and refreshFooter rebinds the list. The footer is dropped once the count
 * reaches maxCount, default 9.
 */
package com.solvovio.client.module.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.List;

/**
 * 资源选择
 */
public class ResAppendAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Activity activity;
    ResAppendCallback callback;
    /**
     * Read only by refreshFooter, so a new value from setMaxCount takes effect at the next
     * refresh.
     */
    int maxCount = 9;
    //尾部视图
    View footerView;
    //图片大小
    int itemSize;

    public ResAppendAdapter(Activity context, List<String> list, ResAppendCallback callback) {
        super(R.layout.item_res_append, list);
        this.activity = context;
        this.callback = callback;
        // Inflated with no parent, so its image size is set directly below.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_res_append, null);
        footerView.setOnClickListener(v -> notifyCallback(callback, v));
        // Three cells share the screen width less 48 dp; at 1080 px and density 3 that is (1080 -
        // 144) / 3 = 312 px.
        itemSize = (AppUiUtils.getScreenWidth(activity) - AppUiUtils.dpToPx(activity, 48)) / 3;
        ImageView ivImg = (ImageView) footerView.findViewById(R.id.iv_img);
        ivImg.getLayoutParams().height = itemSize;
        ivImg.getLayoutParams().width = itemSize;
        ivImg.setLayoutParams(ivImg.getLayoutParams());
        addFooterView(footerView);
        // Lets the footer sit in the grid flow like an item instead of spanning a full row.
        setFooterViewAsFlow(true);
    }

    private static void notifyCallback(ResAppendCallback callback, View v) {
        callback.callback();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder helper, String url) {
        ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivImg.getLayoutParams();
        layoutParams.height = layoutParams.width = itemSize;
        ivImg.setLayoutParams(layoutParams);
        ImageLoader.load(activity, url).into(ivImg);
        ivImg.setOnClickListener(v -> onAddClick(v));
        helper.getView(R.id.iv_close).setOnClickListener(v -> onDeleteClick(helper, v));
        helper.setVisible(R.id.iv_close, true);
    }

    private void onAddClick(View v) {
        callback.callback();
    }

    /**
     * Removes the URL at the row's current position from the adapter's data before refreshing.
     */
    private void onDeleteClick(BaseViewHolder helper, View v) {
        getData().remove(helper.getAdapterPosition());
        refreshFooter();
    }

    /**
     * Removes the footer, then adds it back only while fewer than maxCount items exist; with
     * maxCount 9, nine items show no add tile and deleting one brings it back.
     */
    public void refreshFooter() {
        notifyDataSetChanged();
        removeAllFooterView();
        if (getData().size() < maxCount)
            addFooterView(footerView);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public interface ResAppendCallback {
        void callback();
    }
}
