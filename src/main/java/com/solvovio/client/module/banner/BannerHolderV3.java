/*
 * Supplies ConvenientBanner with one page view per holder: createView inflates the same item
 * layout used for the other banner type, and UpdateUI loads the banner's image URL into it with no
 * transform. createView must run first, since it sets the imageView field that UpdateUI uses.
 */
package com.solvovio.client.module.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solvovio.client.bean.BannerBeanV3;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

public class BannerHolderV3 implements Holder<BannerBeanV3.Banner> {

    ImageView imageView;
    View rootView;

    @Override
    public View createView(Context context) {
        rootView = View.inflate(context, R.layout.item_home_banner, null);
        imageView = (ImageView) rootView.findViewById(R.id.iv_img);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBeanV3.Banner bannerBean) {
        // The image comes from getImg() and is loaded unchanged, with no rounding.
        ImageLoader.loadImage(context, bannerBean.getImg())
                .into(imageView);
    }

}
