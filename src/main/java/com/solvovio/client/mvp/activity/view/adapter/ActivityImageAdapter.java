/*
 * Shows a list of image strings, one ImageView per row, and loads each URL through Picasso with a
 * fallback image on error.
 */
package com.solvovio.client.mvp.activity.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

public class ActivityImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ActivityImageAdapter() {
        super(R.layout.item_activity_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        loadImage(helper, item);
    }

    protected void loadImage(BaseViewHolder holder, String item) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv);
        // Only items containing "http" get a load call. For any other string, the ImageView is
        // cleared.
        if(item.contains("http")) {
            // pdf_img replaces the picture when the load fails.
            Picasso.with(mContext).load(item).error(R.drawable.pdf_img).into(imageView);
        } else {
            // Cancelling first stops a request still pending from this row's earlier item from
            // filling the view after it is cleared.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        // setGone with false hides the tv view on every row.
        holder.setGone(R.id.tv, false);
    }
}
