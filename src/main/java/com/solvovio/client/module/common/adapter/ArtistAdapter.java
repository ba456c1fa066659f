/*
 * Binds each artist record to one list row: convert hands the holder and bean to bindArtist, which
 * loads a circle-cropped avatar, fills the name, organisation, slogan and description texts,
 * toggles the optional views, and rebuilds a strip of small bordered labels from the category
 * names. Subclasses can override bindArtist to change the binding while keeping the same layout.
 */
package com.solvovio.client.module.common.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import java.util.List;

public class ArtistAdapter extends BaseQuickAdapter<ArtistBean2.Artist, BaseViewHolder> {

    public ArtistAdapter(List<ArtistBean2.Artist> artists) {
        super(R.layout.item_artist_new, artists);
    }

    @Override
    protected void convert(BaseViewHolder item, ArtistBean2.Artist bean) {
        bindArtist(item, bean);
    }

    protected void bindArtist(BaseViewHolder item, ArtistBean2.Artist artist) {
        ImageLoader.load(mContext, artist.artist_img)
                .transform(new CircleTransform())
                .into(item.<ImageView>getView(R.id.iv_avatar));

        // setGone treats its boolean as "visible", so the slogan shows only when it is non-empty,
        // and the hot label and the divider follow the bean's showHot and showLine flags.
        item.setText(R.id.tv_artist_name, artist.artist_name)
                .setText(R.id.tv_org_name, artist.org_name)
                .setText(R.id.tv_slogan, artist.artist_slogan)
                .setText(R.id.tv_desc, artist.sub_desc)
                .setGone(R.id.tv_slogan, !TextUtils.isEmpty(artist.artist_slogan))
                .setGone(R.id.tv_hot_text, artist.showHot)
                .setGone(R.id.v_line, artist.showLine);

        LinearLayout ll = item.getView(R.id.ll_category_names);
        // Rows are recycled, so labels left by the previously bound artist must be cleared before
        // this artist's labels are added.
        ll.removeAllViews();
        // One TextView is added per category name, in array order; an empty array leaves the strip
        // empty.
        for (int i = 0; i < artist.category_names.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setText(artist.category_names[i]);
            tv.setBackgroundResource(R.drawable.bg_grey_border_corner3);
            tv.setPadding(AppUiUtils.dpToPx(mContext, 6)
                    , AppUiUtils.dpToPx(mContext, 3)
                    , AppUiUtils.dpToPx(mContext, 6)
                    , AppUiUtils.dpToPx(mContext, 3));
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.b6));
            tv.setTextSize(10);
            tv.setLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 10dp gap after each label keeps the labels apart horizontally, and the 6dp by
            // 3dp padding above sizes the bordered background around the text.
            lp.rightMargin = AppUiUtils.dpToPx(mContext, 10);
            ll.addView(tv, lp);
        }
    }



}
