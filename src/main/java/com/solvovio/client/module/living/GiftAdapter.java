/*
 * Shows incoming gifts as rows of sender name, gift name, gift picture and round avatar, read from
 * an in-memory list of LivingBean items. addGift appends a row and, when it is the only one,
 * starts a main-looper Handler chain that drops the oldest row after 1200 ms and then every 700 ms
 * until the list is empty.
 */
package com.solvovio.client.module.living;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.bean.LivingBean;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter{
    private Context context;

    List<LivingBean> gifts = new ArrayList<>();

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvAuthor;
        TextView tvGiftDesc;
        ImageView ivIcon;
        ImageView ivAvatar;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    private static final int REMOVE_WHAT = 2;

    // 每700ms移除最早的一条礼物，直到列表为空
    protected Handler removeHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // The size check ends the chain once the list is empty, so no message is left queued.
            if(msg.what == REMOVE_WHAT && gifts.size() > 0){
                removeGift(0);
                removeHandler.sendEmptyMessageDelayed(REMOVE_WHAT,700);
            }
        }
    };
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftHolder( parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGiftHolder((ViewHolder)holder, position);
    }

    public GiftAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder createGiftHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift2,parent,false));
    }

    public void bindGiftHolder(ViewHolder holder, int position) {
        // Picks the gift by the holder's current layout position rather than the position
        // argument.
        LivingBean giftBean = gifts.get(holder.getLayoutPosition());
        holder.tvAuthor.setText(giftBean.getLivingUserBean().getUsername());
        holder.tvGiftDesc.setText("送出"+giftBean.getLivingGiftBean().getGift_name());
        // Both images load through Picasso, fitted and center-cropped to their views; the avatar
        // also passes through CircleTransform.
        Picasso.with(context).load(giftBean.getLivingGiftBean().getGift_pic()).fit().centerCrop().into(holder.ivIcon);
        Picasso.with(context).load(giftBean.getLivingUserBean().getAvatar()).fit().centerCrop().transform(new CircleTransform()).into(holder.ivAvatar);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void removeGift(int position){
        gifts.remove(position);
        notifyItemRemoved(position);
    }

    public void addGift(LivingBean giftBean){
        gifts.add(giftBean);
        // Only a gift landing in an empty list schedules removal, and later gifts ride the running
        // chain; three gifts added together leave at 1200, 1900 and 2600 ms.
        if(gifts.size() == 1) {
            removeHandler.removeCallbacksAndMessages(null);
            removeHandler.sendEmptyMessageDelayed(REMOVE_WHAT,1200);
        }
        notifyItemInserted(gifts.size() - 1);
    }
}
