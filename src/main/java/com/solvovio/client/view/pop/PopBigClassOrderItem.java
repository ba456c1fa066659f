/*
 * Lets the user pick order items for a course. It shows the course image and title above a
 * five-column grid of items the user can tick, with each item labelled by its price text or count
 * text according to cb_showprice. Checked state is kept on the OrderItem objects in the caller's
 * list, so the caller can see the selection. Each selection change refreshes the total price, the
 * count and the submit label through updateChosen, and single-item taps also update the select-all
 * box. Submit closes the popup and passes the click to the caller's listener, which can then read
 * getCheckIds and getCheckNum.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.bean.OrderItemsBean;
import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PopBigClassOrderItem extends PopupWindow {

    private Activity mContext;
    View view;
    TextView btn_submit;
    ImageView iv_avatar;
    TextView tv_title;
    TextView tv_price;
    TextView tv_chosen;
    CheckBox cb_select_all;
    CheckBox cb_showprice;
    RecyclerView recyclerView;
    View.OnClickListener clickListener;
    /**
     * The empty initial list is replaced by the caller's list in the constructor.
     */
    List<OrderItemsBean.OrderItem> itemList = new ArrayList<>();//订单个本身的data
    MyAdapter myAdapter;

    /**
     * convert reads this on every bind to choose between price text and count text.
     */
    boolean showPrice;

    public PopBigClassOrderItem(Activity context, VideoBean album, List<OrderItemsBean.OrderItem> items, View.OnClickListener clickListener) {
        super();
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_bigclass_order_item, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        this.clickListener = clickListener;

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // 课程信息
        ImageLoader.load(context, album.img)
                .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(context, 4.0F)))
                .into(iv_avatar);
        tv_title.setText(album.title);

        // Keeps the caller's list itself, so setChecked changes the caller's objects.
        itemList = items;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        myAdapter = new MyAdapter(itemList);
        myAdapter.bindToRecyclerView(recyclerView);
        myAdapter.notifyDataSetChanged();

        // 切换显示价格或数量
        cb_showprice.setOnCheckedChangeListener((compoundButton, b) -> {
            // Only the labels change on rebind; checked state is untouched and totals are not
            // recomputed.
            showPrice = b;
            myAdapter.notifyDataSetChanged();
        });
        cb_select_all.setOnClickListener(view -> {
            // Sets every item to the box state, including items whose isCheckable is false, while
            // a single-row tap skips those items.
            for (OrderItemsBean.OrderItem item : itemList) {
                item.setChecked(cb_select_all.isChecked());
            }
            cb_select_all.setText(context.getString(cb_select_all.isChecked() ? R.string.cancel : R.string.check_all));
            myAdapter.notifyDataSetChanged();
            updateChosen();
        });
    }

    /**
     * 点击监听
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // With nothing checked, submit does nothing. Otherwise the popup closes before the
                // listener runs, and the items stay checked for the listener to read.
                if (getCheckNum() == 0) {
                    return;
                }
                dismiss();
                if (clickListener != null)
                    clickListener.onClick(view);
                break;
        }
    }

    private void updateSelectAll() {
        // The box is checked only when every item is checked; an empty list gives 0 == 0, so it is
        // checked.
        cb_select_all.setChecked(getCheckNum() == itemList.size());
        cb_select_all.setText(mContext.getString(cb_select_all.isChecked() ? R.string.cancel : R.string.check_all));
    }

    private void updateChosen() {
        tv_price.setText("￥" + getCheckPrice());
        tv_chosen.setText(mContext.getString(R.string.class_84, getCheckNum()));
        btn_submit.setText(mContext.getString(R.string.class_85, "(" + getCheckNum() + ")"));
    }

    private String getCheckPrice() {
        // Adds getPriceFloat of the checked items as a float and formats the sum to two decimals.
        // For example, 9.9 and 10.1 give "20.00", and no checked items give "0.00".
        float cost = 0;
        for (OrderItemsBean.OrderItem item : itemList) {
            if (item.isChecked()) {
                cost += item.getPriceFloat();
            }
        }
        DecimalFormat decimal = new DecimalFormat("#0.00");
        return decimal.format(cost);
    }

    public int getCheckNum() {
        int count = 0;
        for (OrderItemsBean.OrderItem item : itemList) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public String getCheckIds() {
        // Joins the goods_item_id of checked items with commas in list order, for example "12,15",
        // and returns an empty string when none are checked.
        StringBuilder builder = new StringBuilder();
        for (OrderItemsBean.OrderItem item : itemList) {
            if (item.isChecked()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(item.goods_item_id);
            }
        }
        return builder.toString();
    }

    public void show(View view) {
        if (view != null) {
            showAsDropDown(view);
        } else {
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        popOutShadow();
    }


    @Override
    public void showAsDropDown(View view) {

        // Same rule as PopActorInfo: on API 24 and up, the height fills the space from the
        // anchor's visible bottom to the screen bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect frame = new Rect();
            view.getGlobalVisibleRect(frame);
            int height = view.getResources().getDisplayMetrics().heightPixels - frame.bottom;
            setHeight(height);
        }


        super.showAsDropDown(view);
    }

    private void popOutShadow() {
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        // Undoes the 0.7 dimming however the popup is closed.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp12 = mContext.getWindow().getAttributes();
            lp12.alpha = 1f;
            mContext.getWindow().setAttributes(lp12);
        });
    }


    /**
     * Inner class, so each bind reads the outer showPrice and mContext.
     */
    class MyAdapter extends BaseQuickAdapter<OrderItemsBean.OrderItem, BaseViewHolder> {

        public MyAdapter(List<OrderItemsBean.OrderItem> data) {
            super(R.layout.item_pop_bigclass_order_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderItemsBean.OrderItem orderItem) {
            ImageLoader.load(mContext, orderItem.icon).into((ImageView) holder.getView(R.id.iv_item));
            // setGone shows a view when its flag is true. The icon appears only when the icon
            // string is non-empty, the check mark appears when the item is checked, and items that
            // cannot be checked get the lighter text color.
            holder.setText(R.id.tv_item, showPrice ? orderItem.price_text : orderItem.num_text)
                    .setGone(R.id.iv_item, !TextUtils.isEmpty(orderItem.icon))
                    .setGone(R.id.iv_check, orderItem.isChecked())
                    .setTextColor(R.id.tv_item, ContextCompat.getColor(mContext, orderItem.isCheckable() ? R.color.text_color_normal : R.color.text_color_lighter2));
            ImageView check = (ImageView) holder.getView(R.id.iv_check);
            RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_item);
            // A new listener is set on every bind, so it always refers to the item now in this
            // row; taps on items that cannot be checked are ignored.
            rl.setOnClickListener(v -> {
                if (!orderItem.isCheckable()) {
                    return;
                }
                orderItem.setChecked(!orderItem.isChecked());
                // Only this row's check mark is updated, without notifying the adapter, before the
                // totals and the select-all box are refreshed.
                holder.setGone(R.id.iv_check, orderItem.isChecked());
                updateChosen();
                updateSelectAll();
            });
        }
    }
}
