/*
 * Shows the user's VIP status and a list of buyable VIP cards, and turns a card purchase into an
 * order that is opened on the payment screen. Each resume fetches the user and card data.
 * showUserInfo fills the header and then rebuilds one row per card. A row's buy button posts an
 * order for that card, and startPay opens the payment screen with the returned order number. The
 * four view fields are assigned by VipActivityBak_ViewBinding.
 */
package com.solvovio.client.module.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.VipUserBean;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import java.util.List;

public class VipActivityBak extends BaseActivity {
    LinearLayout rootVip;
    ImageView iv_vip_avatar;
    TextView tv_user;
    TextView tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_bak);
        setTitle(getString(R.string.pay_12));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so the status and cards are fetched again
        // after returning from the payment screen.
        loadVipCards();
    }

    private void loadVipCards() {
        // Only showUserInfo dismisses this dialog, once the data has arrived.
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getPurchasableVipCards())
                .subscribe3(this::showUserInfo);
    }

    private void showUserInfo(VipUserBean bean) throws Exception {
        hideLoadingDialog();
        tv_user.setText(bean.user.username);
        tv_desc.setText(bean.user.vip_status_text);
        ImageLoader.load(mContext, bean.user.avatar)
                .transform(new CircleTransform())
                .into(iv_vip_avatar);
        showVipCards(bean.vip_cards);
    }

    private void showVipCards(List<VipUserBean.VipCardsBean> vip_cards) {
        // Drops the rows from the previous load; without this, each resume would append a second
        // copy of every card.
        rootVip.removeAllViews();
        for (int i = 0; i < vip_cards.size(); i++) {
            VipUserBean.VipCardsBean bean = vip_cards.get(i);
            // After the next lines, tv_title holds the concatenation of title, price and unit (for
            // example "Gold" + "30" + "/month" gives "Gold30/month"), because the second setText
            // replaces the first.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip, null);
            ((TextView)view.findViewById(R.id.tv_title)).setText(bean.title);
            ((TextView)view.findViewById(R.id.tv_card_price)).setText(bean.card_price);
            ((TextView)view.findViewById(R.id.tv_good_unit)).setText(bean.good_unit);
            ((TextView)view.findViewById(R.id.tv_title)).setText(bean.title + bean.card_price + bean.good_unit);
            ((TextView)view.findViewById(R.id.tv_desc)).setText(bean.card_desc);
            // bean is a fresh local in each iteration, so each button orders its own card.
            view.findViewById(R.id.btn_buy).setOnClickListener(view1 -> buyCard(bean, view1));
            rootVip.addView(view);
        }
    }

    private void buyCard(VipUserBean.VipCardsBean bean, View view) {
        showLoadingDialog();
        // The order is described entirely by the card's order_type, goods_id and model_id fields.
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class)
                .addOrder(bean.order_type, bean.goods_id, bean.model_id))
                .subscribe3(this::startPay);
    }

    private void startPay(CommitOrdersBean bean) throws Exception {
        hideLoadingDialog();
        // The payment screen only gets the order number from the server's order response.
        startActivity(PayActivityNew.newIntent(mContext, bean.getOrder_num(), -1));
    }
}
