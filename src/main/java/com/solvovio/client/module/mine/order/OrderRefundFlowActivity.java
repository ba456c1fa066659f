/*
 * Shows refund progress for one order. The order number arrives through the launching intent, a
 * request fetches the refund details for it, and the response fills three header texts and a
 * vertical list with one row per refund record. The view fields are filled by a separate
 * view-binding class, not in this class.
 */
package com.solvovio.client.module.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.OrderRefundBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.TimeUtils;
import com.fewa.xhea.R;

import java.util.List;

public class OrderRefundFlowActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView tv_order_num;
    TextView tv_refund_money;
    TextView tv_refund_desc;

    /**
     * The extra key written here must match the one read in loadRefundFlow and showRefundInfo, or
     * the order number comes back null.
     */
    public static Intent newIntent(Context context, String orderNum) {
        return new Intent(context, OrderRefundFlowActivity.class)
                .putExtra("order_num", orderNum);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_flow);
        setToolbarColor(R.color.white);
        setTitle(getString(R.string.order_53));

        loadRefundFlow();
    }

    /**
     * Runs once from onCreate and hands the response to showRefundInfo through subscribe3, so the
     * header and list stay empty until data arrives.
     */
    private void loadRefundFlow() {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
                .getRefundFlow(getIntent().getStringExtra("order_num")))
                .subscribe3(this::showRefundInfo);
    }

    private void showRefundInfo(OrderRefundBean orderRefundBean) {
        tv_order_num.setText(getIntent().getStringExtra("order_num"));
        // The amount is shown as received with a yuan sign in front, e.g. a refund_money of 12.50
        // displays as ￥12.50; no formatting or rounding is applied here.
        tv_refund_money.setText("￥" + orderRefundBean.refund_money);
        tv_refund_desc.setText(orderRefundBean.refund_desc);

        // The layout manager and a new adapter are attached only when a response arrives, so the
        // list has no adapter before then.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new MyAdapter(orderRefundBean.refund_records));
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Held by reference; a null list would make getItemCount throw.
         */
        List<OrderRefundBean.Record> records;

        public MyAdapter(List<OrderRefundBean.Record> records) {
            this.records = records;
        }

        @Override public OrderRefundFlowActivity.MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_refund_flow, parent, false);
            return new ViewHolder(view);
        }

        @Override public void onBindViewHolder(ViewHolder holder, int position) {
            OrderRefundBean.Record record = records.get(position);

            holder.tv_title.setText(record.title);
            holder.tv_time.setText(TimeUtils.formatTime(Long.valueOf(record.record_time)));
            holder.tv_content.setText(record.content);

            // Only status 1 gets the highlighted icon; 0, 2, 3 and any other value get the grey
            // one.
            holder.iv_status.setImageResource(record.record_status == 1 ? R.mipmap.ic_flow : R.mipmap.ic_flow_grey);
            // Status 0 hides the time entirely, so such a step shows no timestamp even when
            // record_time is set.
            holder.tv_time.setVisibility(record.record_status == 0 ? View.GONE : View.VISIBLE);

            // The default covers values outside 0 to 3, and case 2 picks the same colour, so only
            // 0, 1 and 3 differ from it. For example, status 3 draws title and content in red and
            // status 1 in the accent colour.
            int colorId = R.color.text_color_light;
            switch (record.record_status) {
                case 0:
                    colorId = R.color.text_color_lighter;
                    break;
                case 1:
                    colorId = R.color.colorAccent;
                    break;
                case 2:
                    colorId = R.color.text_color_light;
                    break;
                case 3:
                    colorId = R.color.text_color_red;
                    break;
            }

            // Title and content share the colour chosen above; the time text keeps its layout
            // colour.
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, colorId));
            holder.tv_content.setTextColor(ContextCompat.getColor(mContext, colorId));

        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_status;
            TextView tv_title;
            TextView tv_time;
            TextView tv_content;

            /**
             * Binding in the constructor means the views of each inflated row are looked up once
             * and reused on every later onBindViewHolder.
             */
            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

        }
    }
}
