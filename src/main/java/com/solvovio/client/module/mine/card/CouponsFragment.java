/*
 * Shows the user's coupons in a list that loads once, with no paging or pull-to-refresh. initView
 * inflates the layout, and initData styles the list, attaches a CouponAdapter over the shared
 * coupons list, and then fires the one request. On success the response's user_coupons are
 * appended to that same list and the adapter is notified; a failure is passed to
 * ResponseObservable.showError. recyclerView and ll_root are filled by CouponsFragment_ViewBinding
 * and must be set before initData runs.
 */
package com.solvovio.client.module.mine.card;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.Coupon;
import com.solvovio.client.bean.CouponsBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class CouponsFragment extends BaseFragment {
    RecyclerView recyclerView;
    LinearLayout ll_root;
    CouponAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; showCoupons appends to this same
     * instance and then notifies, so it must not be replaced by another list.
     */
    List<Coupon> coupons = new ArrayList<>();

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_list_no_refresh, null);
    }

    @Override
    public void initData() {
        super.initData();
        ll_root.setBackgroundColor(getColorByRes(R.color.white));
        ((LinearLayout.LayoutParams)recyclerView.getLayoutParams()).setMargins(dip2px(13),0,dip2px(13),0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearDividerDecoration(getContext(), dip2px(24), dip2px(30), false, R.color.white));
        adapter = new CouponAdapter(coupons);
        // After binding, the empty view set next shows while coupons has no rows, which includes
        // the time before the response arrives.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "还没有优惠券"));
        loadCoupons();
    }

    private void loadCoupons(){
        // The error handler is static because it touches no fragment state.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getMyCoupons()).subscribe(this::showCoupons, CouponsFragment::onLoadError);
    }

    private void showCoupons(CouponsBean bean) throws Exception {
        // Rows are appended, not replaced, so a second load would duplicate entries; nothing
        // changes when checkNull reports the list as null or empty.
        if(!checkNull(bean.user_coupons)){
            coupons.addAll(bean.user_coupons);
            adapter.notifyDataSetChanged();
        }
    }

    private static void onLoadError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
        public CouponAdapter(List<Coupon> data) {
            super(R.layout.item_coupon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Coupon item) {
            bindCoupon(helper, item);
        }

        /**
         * Fills the five text fields straight from the coupon, then loads its background image
         * with 3dp rounded corners into iv_bg.
         */
        protected void bindCoupon(BaseViewHolder helper, Coupon item) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_coupon_desc, item.coupon_desc)
                    .setText(R.id.tv_discount_text, item.discount_text)
                    .setText(R.id.tv_discount_unit, item.discount_unit)
                    .setText(R.id.tv_time_desc, item.time_desc);
            ImageLoader.load(mContext, item.bg_url).transform(new RoundedCornersTransform(dip2px(3))).into((ImageView) helper.getView(R.id.iv_bg));
        }
    }


}
