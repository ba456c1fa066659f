/*
 * Shows one trade message. Its id arrives as the "id" intent extra, the detail is fetched once on
 * create, and the response fills a header, a list of rows and an optional bottom bar. The relation
 * id from that response is what the confirm-receipt button sends; on success a full-screen popup
 * repeats the header value. Closing that popup with its finish button or with back dismisses it
 * and opens the message list, while the feedback entry opens ProblemFeedbackActivity with the same
 * message id.
 */
package com.solvovio.client.module.mine.message;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.NotifyInfoBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.List;

public class TradeInfoActivity extends BaseActivity {

    TextView tv_control_title;
    TextView tv_control_value;
    TextView tv_control_desc;
    LinearLayout ll_rule_details;
    LinearLayout ll_bottom;
    LinearLayout ll_trade_info;
    View top;
    /**
     * Read from the intent in loadMessageDetail and passed on to the feedback screen.
     */
    String messageId;
    /**
     * Null until showDetail runs; sent unchanged when receipt is confirmed.
     */
    String relationId;
    PopupWindow receiptPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_info);
        setTitle("交易信息");
        setNoRight();

        loadMessageDetail();
    }

    private void loadMessageDetail() {
        messageId = getIntent().getStringExtra("id");
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getMessageDetail(messageId)).subscribe3(this::showDetail);

        // Routing the title-bar back button through onBackPressed lets it close the receipt popup
        // the same way as the system back key.
        btnLeft.setOnClickListener(this::onBackClick);
    }

    private void showDetail(NotifyInfoBean bean) throws Exception {
        tv_control_title.setText(bean.controls.header.title);
        tv_control_value.setText(bean.controls.header.value);
        tv_control_desc.setText(bean.controls.header.desc);

        relationId = bean.relation_info.relation_id;

        // Only 0 and 1 change the bottom bar; any other value leaves the layout's own visibility.
        if (0 == bean.controls.show_bottom_btn) {
            ll_bottom.setVisibility(View.GONE);
        } else if (1 == bean.controls.show_bottom_btn) {
            ll_bottom.setVisibility(View.VISIBLE);
        }

        // Rows are appended to ll_rule_details in response order.
        for (NotifyInfoBean.BaseItems baseItems : bean.controls.base_items) {
            addDetailRow(baseItems);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void addDetailRow(NotifyInfoBean.BaseItems baseItems) {
        View view = View.inflate(mContext, R.layout.activity_order_detail_class_baseitem, null);
        View v_line_dash = view.findViewById(R.id.v_line_dash);
        // top_line picks the separator above the row: 1 shows the dashed line, 2 the solid line,
        // anything else neither.
        v_line_dash.setVisibility(baseItems.top_line == 1 ? View.VISIBLE : View.GONE);

        View v_line = view.findViewById(R.id.v_line);
        v_line.setVisibility(baseItems.top_line == 2 ? View.VISIBLE : View.GONE);


        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_value = (TextView) view.findViewById(R.id.tv_value);

        tv_title.setText(baseItems.title);
        tv_value.setText(baseItems.value);

        // font_color 0 keeps the layout's colors; 1 paints title and value in the accent color and
        // 2 in red.
        if (0 != baseItems.font_color) {
            int color = 0;
            if (1 == baseItems.font_color) {
                color = R.color.colorAccent;
            } else if (2 == baseItems.font_color) {
                color = R.color.text_color_red;
            }
            tv_title.setTextColor(ContextCompat.getColor(mContext, color));
            tv_value.setTextColor(ContextCompat.getColor(mContext, color));
        }

        ll_rule_details.addView(view);
    }

    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_confirm_receipt:
                new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).confirmTeacherBill(relationId)).subscribe3(this::onConfirmReceiptSuccess);
                break;
            case R.id.ll_problem_feedback:
                Intent intent = new Intent(this, ProblemFeedbackActivity.class);
                intent.putExtra("id", messageId);
                startActivity(intent);
                break;
        }
    }

    private void onConfirmReceiptSuccess(List o) throws Exception {
        showReceiptPopup();
    }

    private void showReceiptPopup() {
        receiptPopup = new PopupWindow(mContext);
        receiptPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        receiptPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        receiptPopup.setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(mContext, R.color.transparent)));

        View view = getLayoutInflater().inflate(R.layout.pop_receipt_success, null);
        TextView tv_receipt_value = (TextView) view.findViewById(R.id.tv_receipt_value);
        tv_receipt_value.setText(tv_control_value.getText().toString());

        view.findViewById(R.id.tv_finish).setOnClickListener(this::onReceiptFinish);

        receiptPopup.setContentView(view);
        // Placed at the window's left edge; the y offset is the top view's height plus 30dp
        // converted by dpToPx.
        receiptPopup.showAtLocation(ll_trade_info, Gravity.NO_GRAVITY, 0, top.getHeight() + AppUiUtils.dpToPx(mContext, 30.0F));

    }

    private void onReceiptFinish(View view) {
        // Neither this path nor the popup branch of onBackPressed calls finish, so this activity
        // stays below the message list.
        receiptPopup.dismiss();
        openMessageList();
    }


    @Override
    public void onBackPressed() {
        // While the popup shows, back dismisses it and opens the message list instead of leaving
        // this screen.
        if (receiptPopup != null && receiptPopup.isShowing()) {
            receiptPopup.dismiss();

            openMessageList();
        } else {
            super.onBackPressed();
        }
    }

    private void openMessageList() {
        Intent intent = new Intent(this, MessageActivity.class);
        startActivity(intent);
    }
}
