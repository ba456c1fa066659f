/*
 * Fragment page that lists order coupons from a JSON string passed in its arguments, in one of two
 * modes: TYPE_ABLE shows a checkbox per coupon and a confirm button, and TYPE_UNABLE hides both.
 * initData parses the list and shows the empty state when there is nothing to list. Otherwise it
 * restores the coupon already chosen on ConfirmOrderActivity and keeps a single selection as items
 * are tapped. Confirm reports the checked coupon over EventBus.
 */
package com.solvovio.client.view.pop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.DiscountCouponBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.List;

public class PopOrderCouponFragment extends BaseFragment {
    public static final int TYPE_ABLE = 1;
    public static final int TYPE_UNABLE = 2;

    /**
     * Parsed coupon list. Its isChecked flags are the selection state that the adapter draws and
     * that confirm reads.
     */
    List<DiscountCouponBean.Coupons> data;
    MyAdapter myAdapter;
    /**
     * Read from the "type" argument. Any value other than TYPE_ABLE behaves like TYPE_UNABLE: the
     * confirm button and the checkboxes are hidden.
     */
    int currType;

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_pop_order_coupon, null);
    }

    @Override
    public void initData() {
        super.initData();

        // The arguments must carry "data", a JSON array of coupons, and "type"; getInt returns 0
        // when "type" is absent.
        Bundle bundle = getArguments();
        String value = bundle.getString("data");
        currType = bundle.getInt("type");
        Type type = new TypeToken<List<DiscountCouponBean.Coupons>>() {
        }.getType();
        data = new Gson().fromJson(value, type);



        if (data == null || data.isEmpty() || data.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bt_confirm.setVisibility(View.GONE);
            return;
        }
        //恢复订单页已选中的优惠券
        ConfirmOrderActivity activity = (ConfirmOrderActivity) getActivity();
        // Reads the static selectedCouponId. A value of 0 means nothing is selected, and the
        // isChecked values from the JSON are kept. Any other value unchecks every coupon and
        // checks only those whose user_coupon_id matches.
        user_coupon_id = ConfirmOrderActivity.selectedCouponId;
        if (user_coupon_id != 0) {
            for (DiscountCouponBean.Coupons coupons : data) {
                coupons.isChecked = false;
                if (coupons.user_coupon_id == user_coupon_id) coupons.isChecked = true;
            }
        }
        bt_confirm.setVisibility(currType == TYPE_ABLE ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(data);
        // The listener is set in both modes, so taps change isChecked even in TYPE_UNABLE.
        // Clearing every flag before setting the tapped one leaves one coupon checked: tapping
        // position 2 after position 0 leaves only position 2 checked.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (DiscountCouponBean.Coupons coupons : data) {
                coupons.isChecked = false;
            }
            data.get(position).isChecked = true;
            // Redraws every row so the box that was checked before is cleared as well.
            myAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(myAdapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Posts CODE_COUPON_PICKED once for every coupon that is checked. After any tap,
                // the item click leaves exactly one checked.
                for (DiscountCouponBean.Coupons coupons : data) {
                    if (coupons.isChecked) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COUPON_PICKED, coupons));
                    }
                }
                break;
        }
    }

    /**
     * Assigned by the generated binding; initData reads all three, so binding has to run before
     * it.
     */
    RecyclerView recyclerView;
    Button bt_confirm;
    LinearLayout ll_empty;

    class MyAdapter extends BaseQuickAdapter<DiscountCouponBean.Coupons, BaseViewHolder> {
        public MyAdapter(List<DiscountCouponBean.Coupons> data) {
            super(R.layout.item_order_coupon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscountCouponBean.Coupons item) {
            helper.setText(R.id.tv_price, item.discount_text)
                    .setText(R.id.tv_desc, item.price_limit_desc)
                    .setText(R.id.tv_date, item.time_desc_v2)
                    .setText(R.id.tv_title, item.title);

            if (currType == TYPE_ABLE) {
                CheckBox checkBox = helper.getView(R.id.cb_check);
                // Each rebind sets the checkbox from item.isChecked, so a recycled row never keeps
                // another coupon's state.
                checkBox.setChecked(item.isChecked);
            } else {
                helper.setVisible(R.id.cb_check, false);
            }

        }
    }

    /**
     * Copy of ConfirmOrderActivity.selectedCouponId taken in initData.
     */
    int user_coupon_id;
}
