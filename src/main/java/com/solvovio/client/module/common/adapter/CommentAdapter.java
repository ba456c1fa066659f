/*
 * Renders user comments in a list: bindComment loads the commenter's avatar with a border
 * transform, fills the name, content and formatted time, draws star ratings from the comment's
 * star value, and shows a nested reply block only when the comment carries a reply.
 */
package com.solvovio.client.module.common.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public CommentAdapter(List<CommentEntity> datas) {
        super(R.layout.item_comment_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder item, CommentEntity entity) {
        bindComment(item, entity);
    }

    protected void bindComment(BaseViewHolder item, CommentEntity entity) {
        Picasso.with(mContext)
                .load(entity.avatar)
                .fit()
                .centerCrop()
                .transform(new BorderTransformation())
                .into((ImageView) item.getView(R.id.iv_avatar));

        item.setText(R.id.tv_name, entity.username)
                .setText(R.id.tv_content, entity.content)
                .setText(R.id.tv_time, entity.getTime());
        // Stars are drawn into ll_stars from the comment's string rating, and the reply below uses
        // the same helper for its own stars.
        ViewUtils.setRatingFromString(mContext, (LinearLayout) item.getView(R.id.ll_stars), entity.star, false);

        // Holders are recycled, so the reply block's visibility is set on every bind; its fields
        // are filled only when there is a reply to read from.
        item.setGone(R.id.ll_reply, entity.reply != null);
        if (entity.reply != null) {
            item.setText(R.id.tv_reply_content, entity.reply.content)
                    .setText(R.id.tv_reply_time, entity.reply.getTime());
            ViewUtils.setRatingFromString(mContext, (LinearLayout) item.getView(R.id.ll_reply_star), entity.reply.star, false);
        }
    }
}
