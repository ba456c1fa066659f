/*
 * Shows a picker of purchasable membership cards and turns the chosen card into an order. onCreate
 * registers with EventBus and requests the card list. showVipInfo fills the header and a
 * three-column grid, preselecting the first card; item clicks then move the single checked flag
 * and the selectedCard field together. The commit click sends selectedCard's order fields to
 * addOrder and opens the payment screen with the returned order number, and a TypeEvent of type 7
 * closes the screen.
 */
package com.solvovio.client.module.mine.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.VipUserBean;
import com.solvovio.client.event.TypeEvent;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipPayActivity extends BaseActivity {


    TextView tv_welcome;
    ImageView iv_avatar;
    RecyclerView rv_card;
    /**
     * Card whose fields the commit click sends. It is set only once a non-empty list arrives, so
     * with an empty list it stays null and commit does nothing.
     */
    VipUserBean.VipCardsBean selectedCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        // Registered here and unregistered in onDestroy; the pair stops the bus from keeping a
        // reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        init();

        loadVipCards();
    }

    private void init() {
    }

    private void loadVipCards() {
        // Success goes to showVipInfo and failure to onLoadError, which closes the screen, so a
        // failed load leaves the page instead of showing an empty picker.
        new ResponseObservable<>(
                ApiClient.createApi(UserAPIService.class).getPurchasableVipCards())
                .subscribe2(this::showVipInfo, this::onLoadError);
    }

    private void showVipInfo(VipUserBean vipUserBean) throws Exception {
        // The user header is optional; with a null user, the welcome text and avatar keep their
        // layout defaults.
        if (vipUserBean.user != null) {
            tv_welcome.setText(vipUserBean.user.welcome_text);
            ImageLoader.load(mContext, vipUserBean.user.avatar)
                    .transform(new CircleTransform())
                    .into(iv_avatar);
        }
        // Preselecting index 0 keeps the checked flag and selectedCard in step from the start, so
        // commit works before any tap.
        if (!checkNull(vipUserBean.vip_cards)) {
            //默认选中第一项
            vipUserBean.vip_cards.get(0).isChecked = true;
            selectedCard = vipUserBean.vip_cards.get(0);

            rv_card.setLayoutManager(new GridLayoutManager(mContext, 3));
            VipCardAdapter cardAdapter = new VipCardAdapter(vipUserBean.vip_cards);
            cardAdapter.bindToRecyclerView(rv_card);

            // The listener captures this response's list and adapter, so taps act on exactly the
            // list being shown.
            cardAdapter.setOnItemClickListener((adapter, view, position) ->
                    onCardSelected(vipUserBean, cardAdapter, adapter, view, position)
            );
        }
    }

    private void onCardSelected(VipUserBean vipUserBean, VipCardAdapter cardAdapter, BaseQuickAdapter adapter, View view, int position) {
        //点击处理方式
        for (VipUserBean.VipCardsBean cardsBean : vipUserBean.vip_cards) {
            cardsBean.isChecked = false;
        }
        VipUserBean.VipCardsBean chosenCard = vipUserBean.vip_cards.get(position);
        chosenCard.isChecked = !chosenCard.isChecked;
        // A full redraw is needed because the previously checked card, at any position, must
        // repaint as unchecked.
        cardAdapter.notifyDataSetChanged();
        if (chosenCard.isChecked) {
            selectedCard = chosenCard;
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
        finish();
    }

    public void onClick(View view) {
        // A tap that the base class's doubleClick reports as repeated is dropped before any order
        // request is made.
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_commit:
                if (selectedCard == null) {
                    return;
                }
                new ResponseObservable<>(ApiClient.createApi(CommonApi.class)
                        .addOrder(selectedCard.order_type, selectedCard.goods_id, selectedCard.model_id))
                        .subscribe3(this::startPayment);
                break;
            case R.id.tv_agreement:
                AppUiUtils.openWebPage(mContext, "24", "服务协议");
                break;
            default:
                break;
        }
    }

    private void startPayment(CommitOrdersBean commitOrdersBean) throws Exception {
        // Only the order number from the response is passed on to the payment screen.
        startActivity(PayActivityNew.newIntent(mContext, commitOrdersBean.getOrder_num(), -1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TypeEvent event) {
        // Any other event type is ignored.
        if (event.type == 7) {
            finish();
        }
    }

    class VipCardAdapter extends BaseQuickAdapter<VipUserBean.VipCardsBean, BaseViewHolder> {
        public VipCardAdapter(List<VipUserBean.VipCardsBean> data) {
            super(R.layout.item_vip_pay_card, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipUserBean.VipCardsBean item) {
            convertCard(helper, item);
        }

        protected void convertCard(BaseViewHolder helper, VipUserBean.VipCardsBean item) {
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_price, item.card_price_text);
            helper.setText(R.id.tv_daily_price, item.daily_price_text);
            // The checked state drives the text colors and the body background, so these rows must
            // be redrawn whenever isChecked changes.
            helper.setTextColor(R.id.tv_title, Color.parseColor(item.isChecked ? "#5A4736" : "#F6E9CD"));
            helper.setTextColor(R.id.tv_price, Color.parseColor(item.isChecked ? "#5A4736" : "#F6E9CD"));
            helper.setBackgroundRes(R.id.ll_body, item.isChecked ? R.drawable.bg_vip_pay_card_gradient : R.drawable.bg_vip_pay_card);
        }

    }
}
