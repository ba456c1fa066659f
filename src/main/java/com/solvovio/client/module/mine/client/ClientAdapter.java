/*
 * Renders each client row in item_client: a circle-transformed avatar loaded by Picasso, the
 * registration time formatted into a string resource, the username and the price.
 */
package com.solvovio.client.module.mine.client;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.adapter.ImageViewHolder;
import com.solvovio.client.bean.ClientUserBean;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

/**
 * This is a raw adapter. Every item must be a ClientUserBean, or convert throws
 * ClassCastException.
 */
public class ClientAdapter extends BaseQuickAdapter {

    public ClientAdapter() {
        super(R.layout.item_client);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindClientView(helper, (ClientUserBean) item);
    }

    protected void bindClientView(BaseViewHolder holder, ClientUserBean p) {
        // Picasso loads the avatar asynchronously and applies the transform before setting it on
        // ivAvatar.
        Picasso.with(mContext).load(p.getAvatar()).transform(new CircleTransform()).into((ImageView) holder.getView(R.id.ivAvatar));
        holder.
                setText(R.id.tvRegisterTime, String.format(mContext.getString(R.string.register_time), p.getCreated_at()))
                .setText(R.id.tvName, p.getUsername())
                .setText(R.id.tvIncome, String.format("￥%s元", p.getPrice()))
        ;
    }
}
