/*
 * Lists the notification categories returned by UserAPIService.getMessageCategorys, showing a
 * title and a circular icon per row. Tapping a row opens AuditOrTradeActivity with that category's
 * title and type. The adapter and the click handler both work on notifyMenus, so the asynchronous
 * load only has to append to that list and notify the adapter.
 */
package com.solvovio.client.module.mine.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.NotifyInfoBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class NotifyListFragment extends BaseFragment {

    RecyclerView rv_notify;

    /**
     * Backing list handed to the adapter. Click positions index straight into it, so rows and list
     * entries stay aligned.
     */
    List<NotifyInfoBean.NotifyMenu> notifyMenus = new ArrayList<>();

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_notify_list, null);
    }

    @Override
    public void initData() {
        super.initData();
        rv_notify.setLayoutManager(new LinearLayoutManager(getContext()));

        // The divider gets 13dp converted to pixels plus a 0, using the device density.
        rv_notify.addItemDecoration(new LinearDividerDecoration(mContext, AppUiUtils.dpToPx(mContext, 13.0F), 0));

        NotifyListAdapter notifyAdapter = new NotifyListAdapter(R.layout.item_notify_list, notifyMenus);
        // bindToRecyclerView attaches the adapter and lets setEmptyView take a layout id later on.
        notifyAdapter.bindToRecyclerView(rv_notify);
        notifyAdapter.setOnItemClickListener(this::onItemClick);

        new ApiClient();
        Observable<ResultData<List<NotifyInfoBean.NotifyMenu>>> messageCategorys = ApiClient.createApi(UserAPIService.class)
                .getMessageCategorys();

        // The categories arrive asynchronously, so the list stays empty until onMenusLoaded runs.
        new ResponseObservable<List<NotifyInfoBean.NotifyMenu>>(messageCategorys)
                .subscribe3(categorys -> onMenusLoaded(notifyAdapter, categorys));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), AuditOrTradeActivity.class);
        intent.putExtra("title", notifyMenus.get(position).title);
        intent.putExtra("type", notifyMenus.get(position).type);
        startActivity(intent);
    }

    private void onMenusLoaded(NotifyListAdapter notifyAdapter, List<NotifyInfoBean.NotifyMenu> categorys) throws Exception {
        // Appends to the same list instance the adapter holds, which is why notifyDataSetChanged
        // alone refreshes the rows.
        notifyMenus.addAll(categorys);
        notifyAdapter.notifyDataSetChanged();
        // The empty view is set only after the response, so the placeholder does not flash while
        // the request is pending.
        notifyAdapter.setEmptyView(R.layout.empty_view_new);
    }

    class NotifyListAdapter extends BaseQuickAdapter<NotifyInfoBean.NotifyMenu, BaseViewHolder> {

        public NotifyListAdapter(int layoutResId, List<NotifyInfoBean.NotifyMenu> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NotifyInfoBean.NotifyMenu item) {
            bindMenuItem(helper, item);
        }

        /**
         * fit() with centerCrop() scales the icon to the ImageView's measured size before
         * CircleTransform crops it round.
         */
        protected void bindMenuItem(BaseViewHolder helper, NotifyInfoBean.NotifyMenu item) {
            helper.setText(R.id.tv_item_title, item.title);
            Picasso.with(mContext)
                    .load(item.left_icon)
                    .fit()
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into((ImageView) helper.getView(R.id.iv_item_icon));
        }
    }
}
