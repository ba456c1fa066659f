/*
 * Edits a list of class time slots, each a TimeBean holding start and end epoch milliseconds as
 * strings plus an editable title. The list arrives as a JSON string in the "time" extra, is shown
 * in a RecyclerView through TimeAdapter, and goes back as JSON with RESULT_OK when submit is
 * tapped. Slots come from a single date-time range picker or, in bulk, from
 * ChooseMoreTimeActivity; every addition or modification passes through addTime, which rejects any
 * slot overlapping an existing one, after which the list is re-sorted and the adapter refreshed.
 * Rows can be deleted or re-picked, and clear-all asks for confirmation first.
 */
package com.solvovio.client.module.classroom.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.DateTimeRangePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.TimeBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChooseTimeActivity extends BaseActivity {
    TextView rootEmpty;
    RecyclerView recyclerView;

    TimeAdapter adapter;
    /**
     * Backing list handed to the adapter as this same object; it is changed in place, each change
     * is followed by a refresh, and it is kept sorted with Collections.sort.
     */
    List<TimeBean> timeList = new ArrayList<>();

    /**
     * The time argument is a JSON array of TimeBean; onCreate parses it from the same "time" key.
     */
    public static Intent createIntent(Context context, String time) {
        Intent intent = new Intent(context, ChooseTimeActivity.class);
        intent.putExtra("time", time);
        return intent;
    }

    /**
     * One picker serves both adding and modifying; whichever caller shows it sets its listener
     * first, because the last listener set stays in place.
     */
    private DateTimeRangePickerView rangePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_time);
        setTitle(getString(R.string.class_52));
        setRightText(getString(R.string.submit));
        rightIcon.setImageResource(R.drawable.tijiao);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setPadding(AppUiUtils.dpToPx(this, 7.5F), 0, 0, 0);

        // A missing extra parses to null and an empty array to an empty list; both leave the list
        // empty.
        timeList.clear();
        List<TimeBean> list = new Gson().fromJson(getIntent().getStringExtra("time"), new TypeToken<List<TimeBean>>() {
        }.getType());
        if (list != null && !list.isEmpty()) {
            for (TimeBean time : list) {
                // A 10-digit start is taken as seconds and both ends get three zeros appended,
                // e.g. "1234567890" becomes "1234567890000".
                if (time.getStart().length() == 10) {//秒级时间戳转为毫秒
                    time.setStart(time.getStart() + "000");
                    time.setEnd(time.getEnd() + "000");
                }
                timeList.add(time);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, getResources().getDimensionPixelSize(R.dimen.content_margin_top), null));
        // The list is filled before the adapter is created from it, so the first layout already
        // shows the parsed slots.
        adapter = new TimeAdapter(timeList);
        adapter.bindToRecyclerView(recyclerView);

        rangePicker = new DateTimeRangePickerView(mContext);
    }

    @Override
    public void updateMusicIcon(boolean isPlay) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_single:
                // Resets the listener to the add handler, since a row's modify button may have
                // replaced it.
                rangePicker.setOnRangeSelectListener(this::onRangePicked);
                rangePicker.show();
                break;
            case R.id.btn_more:
                // Request code 1 is matched in onActivityResult.
                Intent intent = new Intent(mContext, ChooseMoreTimeActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_right:
                Intent data = new Intent();
                data.putExtra("time", new Gson().toJson(timeList));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.btn_delAll:
                // showLoadingDialog is overridden below to ask for confirmation before clearing
                // all slots.
                showLoadingDialog();
                break;
        }
    }

    /**
     * Handles the picker result for a new slot; addTime may reject it, and the list is sorted and
     * redrawn either way.
     */
    private void onRangePicked(Long[] rime) {
        //起始-结束
        TimeBean bean = new TimeBean();
        bean.setStart(rime[0].toString());
        bean.setEnd(rime[1].toString());

        addTime(bean);

        Collections.sort(timeList);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void addTime(TimeBean bean) {
        //上课时间与课程时间无交集为可插入
        Long start = Long.valueOf(bean.getStart());
        // Appends bean only when it overlaps no slot in timeList, treating each slot as start
        // inclusive and end exclusive; otherwise it shows a toast. The modify path compares list
        // sizes to learn whether the bean was added.
        Long end = Long.valueOf(bean.getEnd());
        boolean isInvalid = false;
        for (TimeBean timeBean : timeList) {
            // A slot fits against an existing one if it starts at or after that one's end, or
            // starts before and ends no later than its start. With an existing 10:00-11:00,
            // 11:00-12:00 and 09:00-10:00 pass, while 10:30-11:30 and 09:00-12:00 fail both tests
            // and stop the scan.
            if (start >= Long.valueOf(timeBean.getEnd())) {
                continue;
            } else if (start < Long.valueOf(timeBean.getStart()) && end <= Long.valueOf(timeBean.getStart())) {
                continue;
            }
            isInvalid = true;
            break;
        }

        if (isInvalid) {
            // The message shows the rejected start as date and time and the end as time only, in
            // the device zone.
            SimpleDateFormat startFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            SimpleDateFormat endFormat = new SimpleDateFormat("HH:mm");
            Date startDate = new Date(Long.valueOf(bean.getStart()));
            Date endDate = new Date(Long.valueOf(bean.getEnd()));
            Toast.makeText(mContext, getString(R.string.class_53) + startFormat.format(startDate) + "~" + endFormat.format(endDate), Toast.LENGTH_SHORT).show();
        } else {
            timeList.add(bean);
        }
    }

    /**
     * Raw BaseQuickAdapter over timeList; convert casts each item back to TimeBean.
     */
    class TimeAdapter extends BaseQuickAdapter {
        /**
         * The formats are built once per adapter from string resources.
         */
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(getString(R.string.format_YY_MM_dd_HH_mm));
        SimpleDateFormat timeFormat = new SimpleDateFormat(getString(R.string.format_HH_mm));

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (TimeBean) item);
        }

        public TimeAdapter(List<TimeBean> data) {
            super(R.layout.item_choose_time, data);
        }

        protected void bindItem(BaseViewHolder helper, TimeBean timeBean) {
            // Subtracting header rows gives the index in timeList, displayed one-based.
            int position = helper.getLayoutPosition() - getHeaderLayoutCount();
            Date startDate = new Date(Long.valueOf(timeBean.getStart()));
            Date endDate = new Date(Long.valueOf(timeBean.getEnd()));

            helper.setText(R.id.tv_time, (position + 1) + ". " + dateTimeFormat.format(startDate) + timeFormat.format(endDate));
            // The click handlers capture the index at bind time; every list change triggers
            // notifyDataSetChanged, which rebinds rows with fresh indexes.
            helper.getView(R.id.btn_del).setOnClickListener(v -> onDeleteClick(position, v));
            helper.getView(R.id.btn_modify).setOnClickListener(v -> onModifyClick(timeBean, position, v));

            EditText editText = (EditText) helper.getView(R.id.et_title);
            // A recycled EditText still carries its previous row's watcher in this tag; removing
            // it before setText stops that text being written into the previous row's bean and
            // stops watchers piling up.
            Object oldWatcher = editText.getTag(R.id.et_title);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            editText.setText(timeBean.title);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The title is written into the bean on every keystroke, so submit sends
                    // whatever is typed without a separate save step.
                    timeBean.title = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText.setTag(R.id.et_title, watcher);
            editText.addTextChangedListener(watcher);
        }

        private void onDeleteClick(int position, View v) {
            removeItem(position);
        }

        private void onModifyClick(TimeBean timeBean, int position, View v) {
            // Preloads the picker with the row's current range and points its listener at this
            // row.
            rangePicker.setRange(timeBean.getStart(), timeBean.getEnd());
            rangePicker.setOnRangeSelectListener((time) -> onModifyRangePicked(position, time));
            rangePicker.show();
        }

        private void onModifyRangePicked(int position, Long[] time) {
            // The old slot is removed first so addTime does not reject the new range for
            // overlapping the slot it replaces.
            TimeBean old = timeList.remove(position);
            int size = timeList.size();

            TimeBean bean = new TimeBean();
            bean.setStart(time[0].toString());
            bean.setEnd(time[1].toString());
            addTime(bean);
            // An unchanged size means addTime rejected the new range, so the old slot goes back at
            // its former index; e.g. three slots drop to two, stay at two, and the old one is
            // reinserted.
            if (timeList.size() == size) {
                timeList.add(position, old);
            }

            Collections.sort(timeList);
            notifyDataSetChanged();
        }

        void removeItem(int position) {
            timeList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Merges slots returned by ChooseMoreTimeActivity, which answers with result code 1 to request
     * code 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1 && data != null) {
            List<TimeBean> list = new Gson().fromJson(data.getStringExtra("time"), new TypeToken<List<TimeBean>>() {
            }.getType());
            // Each returned slot goes through addTime on its own: overlapping ones produce a toast
            // and are skipped, the rest are added, and later ones are checked against earlier ones
            // from the same batch.
            for (TimeBean bean : list) {
                addTime(bean);
            }

            Collections.sort(timeList);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Back closes an open range picker before it can leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (rangePicker != null && rangePicker.isShowing()) {
            rangePicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Overrides the base method to show a confirmation dialog for clearing all slots, 267 dp wide.
     */
    @Override
    public void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog, null, false);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnCall = (TextView) view.findViewById(R.id.btn_call);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);

        tvInfo.setText(getString(R.string.class_54));
        btnCall.setText(getString(R.string.confirm));

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUiUtils.dpToPx(this, 267);
        dialog.getWindow().setAttributes(params);

        btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));
        btnCall.setOnClickListener(v -> clearAllTimes(dialog, v));
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Clears the list in place and refreshes, so the adapter still holds the same list object.
     */
    private void clearAllTimes(AlertDialog dialog, View v) {
        dialog.dismiss();
        timeList.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

}
