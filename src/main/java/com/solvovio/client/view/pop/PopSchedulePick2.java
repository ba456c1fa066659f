/*
 * Popup for picking lesson items of a course and starting an order for them. initData shows the
 * course details and lists its schedule items with a select-all header; taps update each item's
 * curr_select_status and the selected count num, which drives the confirm label. On confirm, the
 * selected item ids are sent to previewOrder. An already-paid result posts a pay-finished event,
 * and any other result opens the order confirmation screen; either way the popup is dismissed.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CourseDetailBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.PriviewOrderParam;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PopSchedulePick2 extends PopBase {
    ImageView iv_img;
    TextView tv_title;
    TextView tv_price;
    TextView tv_class_num;
    RecyclerView rv_schedule;
    TextView tv_confirm;
    /**
     * Holds the same item objects as courseDetail.course.schedule_items, so selection changes made
     * here are visible through courseDetail as well.
     */
    List<Courses.ScheduleItem> schedules_item = new ArrayList<>();
    public CourseDetailBean courseDetail;

    public PopSchedulePick2(Activity activity, CourseDetailBean courseDetail) {
        super(activity);
        this.courseDetail = courseDetail;
        initData();
    }

    /**
     * Number of items whose curr_select_status is 2; recomputed on each tap or select-all and
     * reset to 0 on dismiss.
     */
    int num = 0;
    String schedule_item_ids;

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_schedule_pick2, null);
    }

    /**
     * rl_root and tv_cancel both close the popup; tv_confirm validates the selection and places
     * the order preview request.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // mContext must be a BaseActivity here or the cast throws; doubleClick returning
                // true skips a rapid repeat tap.
                if (((BaseActivity) mContext).doubleClick()) return;
                schedule_item_ids = "";
                // With nothing selected a short toast is shown and no request is sent.
                if (num == 0) {
                    Toast.makeText(mContext, "请选择课时", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds a comma-joined id list with a trailing comma; items 11 and 13 selected
                // out of 11, 12, 13 give "11,13,".
                for (int i = 0; i < schedules_item.size(); i++) {
                    schedule_item_ids = schedule_item_ids + (schedules_item.get(i).curr_select_status == 2 ? schedules_item.get(i).item_id + "," : "");
                }
                PriviewOrderParam param = new PriviewOrderParam();
                param.pay_order = courseDetail.pay_order;
                param.schedule_item_ids = schedule_item_ids;
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .previewOrder(courseDetail.pay_order, schedule_item_ids))
                        .subscribe2(bean -> {
                            // had_pay == 1 means the order is already paid: the server's message
                            // is shown and other screens are told through the pay-finished event;
                            // otherwise the confirmation screen gets the same pay_order and ids.
                            if (bean.order.had_pay == 1) {
                                Toast.makeText(mContext, bean.order.had_pay_msg, Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, true));
                                dismiss();
                            } else {
                                mContext.startActivity(ConfirmOrderActivity.newIntentWithPayOrderItems(mContext, courseDetail.pay_order, schedule_item_ids));
                                dismiss();
                            }
                        }, throwable -> {
                            // On failure the popup closes before the error is shown.
                            dismiss();
                            ResponseObservable.showError(throwable);
                        });
                break;
        }
    }

    private void initData() {
        // courseDetail.course must be non-null and the view fields bound, since every line below
        // reads them.
        ImageLoader.load(mContext, courseDetail.course.course_img).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(iv_img);
        tv_title.setText(courseDetail.course.course_title);
        tv_price.setText(courseDetail.course.course_price);
        tv_class_num.setText(courseDetail.course.sell_num_text);
        rv_schedule.setLayoutManager(new LinearLayoutManager(mContext));
        // Copying select_status into curr_select_status lets taps change the working status while
        // select_status keeps the server's value.
        schedules_item.addAll(courseDetail.course.schedule_items);
        for (Courses.ScheduleItem item : schedules_item)
            item.curr_select_status = item.select_status;
        MyAdapter myAdapter = new MyAdapter(R.layout.item_schedule_pick, schedules_item);
        // Header row acting as a "select all" toggle
        View headerView = View.inflate(mContext, R.layout.item_schedule_pick, null);
        CheckBox cb_schedule = (CheckBox) headerView.findViewById(R.id.cb_schedule);
        cb_schedule.setEnabled(true);
        cb_schedule.setClickable(true);
        cb_schedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkAll(isChecked,myAdapter);
            }
        });
        TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_title.setText("全选");
        TextView tv_status = (TextView) headerView.findViewById(R.id.tv_status);
        tv_status.setVisibility(View.GONE);
        myAdapter.setHeaderView(headerView);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position counts data rows only, while getViewByPosition needs the adapter row, so
            // the header count is added; data position 0 with one header is adapter row 1.
            final CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.cb_schedule);
            // Items with status 0 render a disabled checkbox, so tapping them changes nothing.
            if (checkBox.isEnabled()) {
                final Courses.ScheduleItem checkWarp = schedules_item.get(position);
                checkBox.setChecked(!checkBox.isChecked());
                // 2 marks selected and 1 unselected, matching the cases in convert.
                checkWarp.curr_select_status = checkBox.isChecked() ? 2 : 1;
                num = 0;
                for (Courses.ScheduleItem s : schedules_item) {
                    if (s.curr_select_status == 2) num++;
                }
                // The confirm label gets a count suffix only when num is above 0, e.g. a count of
                // 3 in full-width parentheses.
                tv_confirm.setText("确认报名" + (num == 0 ? "" : "（" + num + "）"));
            }
        });
        myAdapter.bindToRecyclerView(rv_schedule);
    }

    /**
     * Items with status 0 stay unselectable; every other item is set to the header's checked
     * state, num is recounted, and all rows are redrawn.
     */
    private void checkAll(boolean isChecked,MyAdapter myAdapter) {
        num = 0;
        for (Courses.ScheduleItem s : schedules_item) {
            if (s.curr_select_status == 0) continue;
            s.curr_select_status = isChecked ? 2 : 1;
            if (s.curr_select_status == 2) num++;
        }
        tv_confirm.setText("确认报名" + (num == 0 ? "" : "（" + num + "）"));
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the counter and the id string after closing; the items' curr_select_status values are
     * left as they were.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        num =0;
        schedule_item_ids = "";
    }

    class MyAdapter extends BaseQuickAdapter<Courses.ScheduleItem, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<Courses.ScheduleItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses.ScheduleItem item) {
            final CheckBox checkBox = helper.getView(R.id.cb_schedule);
            // 0: not selectable, 1: unselected, 2: selected
            switch (item.curr_select_status) {
                case 0:
                    checkBox.setEnabled(false);
                    checkBox.setChecked(false);
                    break;
                case 1:
                    checkBox.setEnabled(true);
                    checkBox.setChecked(false);
                    break;
                case 2:
                    checkBox.setEnabled(true);
                    checkBox.setChecked(true);
                    break;
            }
            // buy_text is shown when it is non-empty, otherwise price_text, each with its own
            // color.
            helper.setText(R.id.tv_title, item.item_title)
                    .setText(R.id.tv_status, TextUtils.isEmpty(item.buy_text) ? item.price_text : item.buy_text)
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, TextUtils.isEmpty(item.buy_text) ? R.color.color_living_user : R.color.font_color_3));
        }
    }
}
