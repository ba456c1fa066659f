/*
 * View holder with helpers that load an image into a child ImageView with Picasso, from a resource
 * id or a URL, showing R.drawable.b_banner when loading fails.
 */
package com.solvovio.client.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

public class ImageViewHolder extends BaseViewHolder {

    public ImageViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder loadImageResource(int viewId, int preImageResId) {
        ImageView iv = getView(viewId);
        Picasso.with(iv.getContext())
                .load(preImageResId)
                .error(R.drawable.b_banner)
                .into(iv);
        // Returns this so that calls can be chained.
        return this;
    }

    /**
     * Unlike the other two loaders, this one takes its Picasso context from the caller rather than
     * from the ImageView.
     */
    public BaseViewHolder loadImage(Context mContext, int viewId, String preImageUrl) {
        ImageView iv = getView(viewId);
        Picasso.with(mContext)
                .load(preImageUrl)
                .error(R.drawable.b_banner)
                .into(iv);
        return this;
    }

    public BaseViewHolder loadImageUrl(int viewId, String preImageUrl) {
        ImageView iv = getView(viewId);
        Picasso.with(iv.getContext())
                .load(preImageUrl)
                .error(R.drawable.b_banner)
                .into(iv);
        return this;
    }
}
