/*
 * Supplies banner pages for a carousel: createView builds one center-cropped ImageView per holder
 * and keeps it in a field, and UpdateUI later loads the image at the given path into that same
 * view, so createView must run before UpdateUI.
 */
package com.solvovio.client.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

public class BannerImageLoader implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String path) {
        // fit() waits until the view has a size and scales the image to it; the banner placeholder
        // shows while loading.
        Picasso.with(context)
                .load(path)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.b_banner)
                .into(imageView);
    }
}
