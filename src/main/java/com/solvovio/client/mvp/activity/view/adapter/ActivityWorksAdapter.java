/*
 * Binds each WorksBean row: the cover picture as the row background, a circular author avatar, the
 * author name, title, view count and a rank label taken from the row position. Because the cover
 * becomes a LinearLayout background, it loads through a Picasso Target kept in the layout's tag.
 * Each bind cancels and clears the previous Target first so a recycled row never gets an older
 * row's bitmap.
 */
package com.solvovio.client.mvp.activity.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.WorksBean;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ActivityWorksAdapter extends BaseQuickAdapter<WorksBean, BaseViewHolder> {
    /**
     * Context given to every Picasso call; set once by the constructor.
     */
    private Context context;

    public ActivityWorksAdapter(Context context) {
        super(R.layout.item_activity_works);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksBean item) {
        bindWorks(helper, item);
    }

    protected void bindWorks(BaseViewHolder holder, WorksBean item) {
        final LinearLayout lineWorks = (LinearLayout) holder.getView(R.id.line_works_bg);
        String cover = item.getPicture_address();
        // The tag is stored under the layout's own id, so it holds only the cover Target and does
        // not disturb the default tag.
        Object previous = lineWorks.getTag(R.id.line_works_bg);
        if (previous instanceof Target) {
            Picasso.with(context).cancelRequest((Target) previous);
        }
        // The tag and background are reset before any load, so a row without a cover shows no
        // leftover picture.
        lineWorks.setTag(R.id.line_works_bg, null);
        lineWorks.setBackground(null);
        if (!TextUtils.isEmpty(cover)) {
            // A Target is used instead of an ImageView because the bitmap becomes the background
            // of a LinearLayout. On failure or while loading, the cleared background is kept.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    lineWorks.setBackground(new BitmapDrawable(bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // The tag keeps a strong reference to the Target; Picasso holds Targets weakly, so
            // without it the anonymous Target could be collected before the bitmap arrives.
            lineWorks.setTag(R.id.line_works_bg, target);
            Picasso.with(context).load(cover).error(R.mipmap.icon_circle_music).into(target);
        }

        // The avatar is cropped by CircleTransform and loaded straight into its ImageView.
        Picasso.with(context).load(item.getAvatar()).transform(new CircleTransform()).into((ImageView) holder.getView(R.id.iv_works_author_avatar));

        // The rank is one-based, so adapter position 0 is shown as "NO.1".
        holder.setText(R.id.tv_works_author_name, item.getUsername())
                .setText(R.id.tv_works_title, item.getProduct_name())
                .setText(R.id.tv_works_count, item.getView_counts())
                .setText(R.id.tv_works_no1, "NO." + (holder.getAdapterPosition() + 1));
    }
}
