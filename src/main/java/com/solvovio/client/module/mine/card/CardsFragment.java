/*
 * Lists cards page by page, with swipe refresh, load-more, and use and share actions on each card.
 * The page counter drives every load: refresh and onResume set it to 1, load-more increments it,
 * and a failed load rolls it back. onCardsLoaded then either replaces or appends rows and decides
 * whether more pages exist. Using a card asks for confirmation and sharing reports back to the
 * server; both reload from the first page on success.
 */
package com.solvovio.client.module.mine.card;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.CardsBean;
import com.solvovio.client.bean.ShareInfoBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class CardsFragment extends BaseFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    CardsAdapter adapter;
    RecyclerView recyclerView;
    List<CardsBean.Card> cards = new ArrayList<>();

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_cards, null);
    }


    /**
     * The adapter is bound to the recycler view before the load-more listener is set, because that
     * listener needs the view. The first empty view carries a no-cards text, which onCardsLoaded
     * replaces after an empty first page.
     */
    @Override
    public void initData() {
        super.initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearDividerDecoration(getContext(), dip2px(24), dip2px(30), false, R.color.white));
        adapter = new CardsAdapter(cards);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnLoadMoreListener(this::loadNextPage,recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refreshCards);
        adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "还没有卡片"));
    }

    /**
     * Only a card whose card_is_send is "0" reacts to its buttons; any other value shows a toast
     * instead. The use button waits for confirmation in a dialog before calling useCard, and the
     * share button starts sharing. These child clicks reach here because convertCard registers
     * them.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CardsBean.Card card = (CardsBean.Card) adapter.getData().get(position);
        if (card.getCard_is_send().equals("0")) {
            switch (view.getId()) {
                case R.id.btnUse:
                    //使用

                    new XPopup.Builder(getContext())
                            .asConfirm(getString(R.string.class_70), "是否使用体验卡",
                                    getString(R.string.cancel), getString(R.string.confirm), new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            useCard(card.getId());

                                        }
                                    }, null, false).show();

                    break;
                case R.id.tv_share:
                    //分享
                    shareCard(card,position);
                    break;

                default:
                    break;
            }
        } else {
            showToast("已经使用");
        }


    }

    /**
     * Increments before loading; the error path in loadCards undoes it so the same page is
     * requested again.
     */
    private void loadNextPage() {
        page++;
        loadCards();
    }

    /**
     * Page 1 makes onCardsLoaded replace the list instead of appending to it.
     */
    private void refreshCards() {
        page = 1;
        loadCards();
    }


    /**
     * The request is composed with mCompositeDisposable. Success reloads the list, and failure
     * only shows the error.
     */
    private void useCard(int id) {
        ApiClient.createApi(UserAPIService.class).use(id)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onUseSuccess, CardsFragment::onUseError);

    }

    /**
     * After a card is used, the list is reloaded from the first page to show its new state.
     */
    private void onUseSuccess(ResultData data) throws Exception {
        //操作成功就 直接刷新数据 得了....
        refreshCards();
    }

    private static void onUseError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);

    }

    /**
     * Builds the share content from the card's share fields, marks it shareable and passes a
     * callback that reports the share for this card.
     */
    private void shareCard(CardsBean.Card card, int position) {
        ShareInfoBean infoBean = new ShareInfoBean();
        infoBean.url = card.getUrl();
        infoBean.desc = card.getShare_card_detail();
        infoBean.can_share = 1;
        infoBean.title = card.getShare_card_name();
        infoBean.img = card.getShare_img();
        ShareUtils.share(mActivity, mActivity.getWindow().getDecorView(),infoBean, () -> shareCardAfterConfirm(card));

    }

    private void shareCardAfterConfirm(CardsBean.Card card) {

        submitShareCallback(card.getId(), card.getCard_code());

    }

    /**
     * Reports the shared card's id and code. On success the list is reloaded from page 1 so the
     * card's new state shows; on failure only the error is shown.
     */
    private void submitShareCallback(int id, String card_code) {

        ApiClient.createApi(UserAPIService.class).shareCallBack(id, card_code)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onShareSuccess, CardsFragment::onShareError);



    }

    private void onShareSuccess(ResultData data) throws Exception {

        refreshCards();
    }

    private static void onShareError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);

    }

    /**
     * Reloads from the first page on every resume, so the list is fresh when the user returns to the
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCards();
    }

    /**
     * On failure the refresh spinner stops, load-more is marked failed and the page steps back.
     * For example, if page 3 fails the counter returns to 2, so the next load-more asks for 3
     * again; page 1 stays 1.
     */
    private void loadCards() {
        new ResponseObservable<> (ApiClient.createApi(UserAPIService.class).getMyCards(page))
        .subscribe2(this::onCardsLoaded, throwable -> {
            swipeRefreshLayout.setRefreshing(false);
            adapter.loadMoreFail();
            if (page > 1) {
                page--;
            }
            onLoadError(throwable);
        });
    }

    /**
     * An empty first page clears all rows, swaps in the no-records empty view and returns without
     * changing the load-more state. An empty later page ends load-more.
     */
    private void onCardsLoaded(CardsBean data) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        if (data.getCardList().isEmpty()) {
            if (page > 1) {
                adapter.loadMoreEnd();
                return;
            }
            adapter.setNewData(null);

            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无记录"));
            return;
        }
        // A first page replaces all rows; later pages are appended to them.
        if (page == 1) {
            adapter.setNewData(data.getCardList());
            adapter.loadMoreComplete();
        } else {
            adapter.addData(data.getCardList());
        }
        // With total_page 3, page 2 leaves load-more open and page 3 ends it. A single-page result
        // ends it right after the first load.
        if (page < data.getPage_info().getTotal_page()) {
            adapter.loadMoreComplete();

        } else {
            adapter.loadMoreEnd();

        }
    }

    private static void onLoadError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }


    /**
     * Rows use item_card. The share and use buttons are registered as child click views, so their
     * taps reach onItemChildClick with the row position.
     */
    class CardsAdapter extends BaseQuickAdapter<CardsBean.Card, BaseViewHolder> {


        public CardsAdapter(List<CardsBean.Card> data) {
            super(R.layout.item_card, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CardsBean.Card item) {
            convertCard(helper, item);
        }

        protected void convertCard(BaseViewHolder helper, CardsBean.Card item) {
            helper.setText(R.id.tv_title, item.getCard_name())
                    .setText(R.id.tv_tips, item.getCard_detail())
                    .addOnClickListener(R.id.tv_share)
                    .addOnClickListener(R.id.btnUse);
            // The share button shows only while the list holds more than one card; with a single
            // card it is gone.
            helper.setGone(R.id.tv_share, mData.size() > 1);

        }

    }
}
