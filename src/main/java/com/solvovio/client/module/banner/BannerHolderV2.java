/*
 * Supplies ConvenientBanner with one page view per holder: createView inflates the item layout and
 * keeps its image view, and UpdateUI loads the banner's img into that view with corners rounded by
 * the radius3 dimension. createView must run before UpdateUI, because UpdateUI draws into the
 * image view that createView stores.
 */
package com.solvovio.client.module.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

public class BannerHolderV2 implements Holder<BannerBeanV2.Banner> {

    ImageView imageView;
    View rootView;

    @Override
    public View createView(Context context) {
        // Inflated with no parent; the banner attaches the returned view itself.
        rootView = View.inflate(context, R.layout.item_home_banner, null);
        imageView = (ImageView) rootView.findViewById(R.id.iv_img);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBeanV2.Banner bannerBean) {
        ImageLoader.loadImage(context, bannerBean.img)
                .transform(new RoundedCornersTransform(context.getResources().getDimensionPixelSize(R.dimen.radius3)))
                .into(imageView);
    }

}
