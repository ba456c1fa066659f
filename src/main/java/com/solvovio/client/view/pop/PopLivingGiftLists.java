/*
 * A bottom popup that shows a horizontal strip of gifts and the user's balance. The constructor
 * turns each Bean.LivingGift into a LivingBean marked as a gift message. Each bean pairs the
 * current user's name and avatar with the gift's name, picture and price, and the parsed gift ids
 * are kept in a parallel list. GiftListAdapter renders these beans and reports a tapped row to the
 * OnGiftClickListener with its bean, position and gift id. The balance is requested at
 * construction and again on each updateMoney call.
 */
package com.solvovio.client.view.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.App;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.LivingBean;
import com.solvovio.client.bean.LivingGiftBean;
import com.solvovio.client.bean.LivingUserBean;
import com.solvovio.client.module.mine.account.AccountNewActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PopLivingGiftLists extends PopupWindow {
    RecyclerView recyclerView;


    /**
     * livingLists and gifIdLists are filled in the same loop, so index i in each refers to the
     * same gift.
     */
    ArrayList<LivingBean> livingLists = new ArrayList<>();
    List<Integer> gifIdLists = new ArrayList<>();
    private Context mContext;

    /**
     * The list passed in is kept by reference and decides the adapter's item count.
     */
    ArrayList<Bean.LivingGift> mLists;
    /**
     * Type marker stored on every LivingBean built here.
     */
    private static final String TYPE_LIVING_GIFT = "100";

    TextView tv_money;

    public PopLivingGiftLists(Context context, ArrayList<Bean.LivingGift> mLiv) {
        mContext = context;
        this.mLists = mLiv;
        View rooView = LayoutInflater.from(mContext).inflate(R.layout.layout_gift_popu, null);
        this.setContentView(rooView);

        ButterKnife.bind(this, rooView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.popup_anim_style);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        for (Bean.LivingGift livingGift : mLiv) {

            // gift_id must be a decimal integer string. Anything else makes parseInt throw, and
            // the constructor fails.
            gifIdLists.add(Integer.parseInt(livingGift.gift_id));
            LivingBean livingBean = new LivingBean();
            livingBean.setType(TYPE_LIVING_GIFT);
            // Reads App.user, so a user must be set before this popup is created.
            livingBean.setLivingUserBean(new LivingUserBean(App.user.getUsername(), App.user.getAvatar()));

            livingBean.setLivingGiftBean(new LivingGiftBean(livingGift.gift_name, livingGift.gift_pic, livingGift.gift_price));

            livingLists.add(livingBean);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new GiftListAdapter());
        // The balance request starts here, and the label changes only when the response arrives.
        updateMoney();
    }

    /**
     * 弹出pop
     *
     * @param view
     */
    public void show(View view) {
        // Placed at the bottom of the anchor view's window with no offset.
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    class GiftListAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gift, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // A final copy of the index lets the click lambda report the position this row was
            // bound at.
            final int position = i;
            final LivingBean livingBean = livingLists.get(i);

            Picasso.with(mContext).load(livingBean.getLivingGiftBean().getGift_pic()).into(viewHolder.ivIcon);
            viewHolder.tvTitle.setText(livingBean.getLivingGiftBean().getGift_name());
            viewHolder.tvPrice.setText("¥ " + livingBean.getLivingGiftBean().getGift_quantity());


            // mListener is read when the row is tapped, not when it is bound. It can therefore be
            // set after the adapter, but it must be non-null by the first tap.
            viewHolder.itemView.setOnClickListener(v -> mListener.onGiftClick(livingBean, position, gifIdLists.get(position)));
        }


        @Override
        public int getItemCount() {
            // The count comes from mLists while rows come from livingLists. They match because the
            // constructor builds exactly one bean per gift, and mLists must keep that size
            // afterwards.
            return mLists.size();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Starts AccountNewActivity from the popup's context without dismissing the popup.
     */
    public void OnClick() {
        mContext.startActivity(new Intent(mContext, AccountNewActivity.class));
    }


    OnGiftClickListener mListener;

    public interface OnGiftClickListener {
        void onGiftClick(LivingBean livingBean, int position, int giftId);
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Fetches the balance and writes the returned string into the label when it arrives.
     * subscribe3 is given only this success handler.
     */
    public void updateMoney() {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getBalance()).subscribe3(s -> tv_money.setText(s));

    }

    /**
     * Sends the same balance request but ignores its result. The label shows residueMoney, and
     * only once the request has responded.
     */
    public void setResidueMoney(String residueMoney) {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getBalance()).subscribe3(result -> {
            tv_money.setText(residueMoney);
        });
    }


}
