/*
 * Builds a batch of recurring class slots from three choices: a set of weekdays, a date range and
 * a time-of-day range, each picked in its own dialog and kept in the fields below. Each choice is
 * stored only after its picker or dialog reports back, and the matching label is then refreshed
 * from the stored value. Tapping submit runs save(), which refuses to proceed until all three are
 * set, then walks every day of the date range and emits one TimeBean per day whose weekday is
 * selected. The list goes back to the caller as a JSON string in the "time" extra with result code
 * 1.
 */
package com.solvovio.client.module.classroom.teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.DateRangePickerView;
import com.bigkoo.pickerview.TimeRangePickerView;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.TimeBean;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ChooseMoreTimeActivity extends BaseActivity{
    TextView tvTimes;
    TextView tvInterval;
    TextView tvTime;

    /**
     * Holds Calendar.DAY_OF_WEEK values (1 for Sunday through 7 for Saturday); rebuilt from the
     * dialog's selected views only when Apply is pressed.
     */
    List<Integer> weekdays = new ArrayList<>();
    /**
     * Start and end instants in epoch milliseconds; assigned only when the end is not before the
     * start.
     */
    Long[] dateRange;
    /**
     * Start and end as millisecond offsets that save() adds to each day's instant, so 32400000
     * means nine hours after it.
     */
    Long[] timeRange;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_more_time);
        ButterKnife.bind(this);
        setTitle(getString(R.string.class_58));
        setRightText(getString(R.string.submit));
        rightIcon.setImageResource(R.drawable.tijiao);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setPadding(AppUiUtils.dpToPx(this, 7.5F), 0, 0, 0);
    }

    @Override
    public void updateMusicIcon(boolean isPlay) {

    }

    /**
     * Single click entry point for the three labels and the right-hand title button, wired by the
     * view binding.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_times:
                showWeekDialog();
                break;
            case R.id.tv_interval:
                showDatePicker();
                break;
            case R.id.tv_time:
                showTimePicker();
                break;
            case R.id.btn_right:
                save();
                break;
        }

    }

    public void save() {
        // All three choices are required; if any is missing a toast is shown and nothing is
        // returned.
        if (weekdays.isEmpty() || dateRange == null || timeRange == null) {
            Toast.makeText(mContext, getString(R.string.class_60), Toast.LENGTH_SHORT).show();
            return;
        }

        List<TimeBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Iteration starts at the exact instant of the range start, and each slot offset is added
        // to that instant, keeping its time-of-day part.
        calendar.setTime(new Date(dateRange[0]));

        // days + 1 iterations make both ends inclusive: a range whose ends are exactly two days
        // apart visits three days.
        int days = daysBetween(new Date(dateRange[0]), new Date(dateRange[1]));
        for (int i = 0; i < days + 1; i++) {
            if (weekdays.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                TimeBean bean = new TimeBean();
                // The long addition happens before the string concatenation, so for a day instant
                // D and offsets 32400000 and 36000000 the bean gets D+32400000 and D+36000000 as
                // decimal strings.
                bean.setStart(calendar.getTimeInMillis() + timeRange[0] + "");
                bean.setEnd(calendar.getTimeInMillis() + timeRange[1] + "");
                list.add(bean);
            }
            // Advances one calendar day, so the day of week moves on at every step, across month
            // ends too.
            calendar.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent();
        intent.putExtra("time", new Gson().toJson(list));
        // Result code 1 is what ChooseTimeActivity checks for, together with request code 1,
        // before merging the list.
        setResult(1, intent);
        finish();
    }

    /**
     * 计算两个日期相差的天数
     */
    public static int daysBetween(Date early, Date late) {
        // Integer division truncates partial days: 36 hours between the two instants gives 1.
        return (int) ((late.getTime() - early.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Shows a custom weekday picker whose buttons are the tagged TextViews inside the layout's
     * first child; each starts selected when its day is already in weekdays, so reopening shows
     * the current choice.
     */
    public void showWeekDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_dialog_week, null, false);
        ViewGroup weekLayout = (ViewGroup) layout.getChildAt(0);
        View btnCancel = layout.findViewById(R.id.btn_cancel);
        View btnApply = layout.findViewById(R.id.btn_apply);

        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom layout is set after show(), and the 267 dp width is then written into the
        // window attributes.
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // A BitmapDrawable with no bitmap draws nothing behind the custom layout.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUiUtils.dpToPx(this, 267);
        dialog.getWindow().setAttributes(params);

        for (int i = 0; i < weekLayout.getChildCount(); i++) {
            View view = weekLayout.getChildAt(i);
            if (view instanceof TextView) {
                if (view.getTag() != null) {
                    view.setOnClickListener(v -> toggleSelected(v));
                    // Child index i maps to day i / 2 + 1 with 8 wrapped to 1: i = 2 gives 2
                    // (Monday) and i = 14 gives 8, then 1 (Sunday). applyWeekSelection uses the
                    // same mapping, so both must change together.
                    int day = i / 2 + 1;
                    if (day == 8)
                        day = 1;
                    if (weekdays.contains(day)) {
                        ((TextView) view).setSelected(true);
                    }
                }
            }
        }
        // Cancel leaves weekdays untouched, so toggles made in this dialog are dropped.
        btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));
        btnApply.setOnClickListener(v -> applyWeekSelection(weekLayout, dialog, v));
    }

    /**
     * The view's selected state is the only record of a toggle until Apply reads it back.
     */
    private static void toggleSelected(View v) {
        v.setSelected(!v.isSelected());
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void applyWeekSelection(ViewGroup weekLayout, AlertDialog dialog, View v) {
        // Clearing first makes the result exactly the set of selected views, with nothing left
        // over from earlier selections.
        weekdays.clear();
        for (int i = 0; i < weekLayout.getChildCount(); i++) {
            View view = weekLayout.getChildAt(i);
            if (view instanceof TextView) {
                if (view.getTag() != null) {
                    if (view.isSelected()) {
                        int day = i / 2 + 1;
                        if (day == 8)
                            day = 1;
                        weekdays.add(day);
                    }
                }
            }
        }

        updateWeekText();
        dialog.dismiss();
    }

    /**
     * Builds the weekday label in Monday-to-Sunday order regardless of selection order, separating
     * names with a full-width comma.
     */
    public void updateWeekText() {
        StringBuilder sb = new StringBuilder();
        if (weekdays.isEmpty()) {
            sb.append(getString(R.string.class_61));
        } else {
            if (weekdays.contains(2)) {
                sb.append(getString(R.string.class_611));
                sb.append("，");
            }
            if (weekdays.contains(3)) {
                sb.append(getString(R.string.class_612));
                sb.append("，");
            }
            if (weekdays.contains(4)) {
                sb.append(getString(R.string.class_613));
                sb.append("，");
            }
            if (weekdays.contains(5)) {
                sb.append(getString(R.string.class_614));
                sb.append("，");
            }
            if (weekdays.contains(6)) {
                sb.append(getString(R.string.class_615));
                sb.append("，");
            }
            if (weekdays.contains(7)) {
                sb.append(getString(R.string.class_616));
                sb.append("，");
            }
            if (weekdays.contains(1)) {
                sb.append(getString(R.string.class_617));
                sb.append("，");
            }
            // Drops the trailing separator; weekdays only ever holds values 1 to 7, so at least
            // one name and comma were appended. For {1, 2} the label is the Monday text, a comma,
            // then the Sunday text.
            sb.deleteCharAt(sb.length() - 1);
        }

        tvTimes.setText(sb.toString());
    }

    private DateRangePickerView datePicker;

    private void showDatePicker() {
        // The picker and its listener are created once and reused on later taps.
        if (datePicker == null) {
            datePicker = new DateRangePickerView(mContext);
            datePicker.setOnRangeSelectListener(this::onDateRangePicked);
        }

        datePicker.show();
    }

    private void onDateRangePicked(Long[] ime) {
        // A reversed range is rejected and the previous dateRange and label are kept; equal ends
        // are accepted and give a single day.
        if (ime[1] < ime[0]) {
            Toast.makeText(mContext, getString(R.string.class_62), Toast.LENGTH_SHORT).show();
            return;
        }
        dateRange = ime;
        updateDateText();
    }

    public void updateDateText() {
        if (dateRange == null)
            return;
        // Dates are formatted in the device zone; the start shows its year, the end only month and
        // day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日-");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日");
        tvInterval.setText(simpleDateFormat.format(new Date(dateRange[0])) + simpleDateFormat1.format(new Date(dateRange[1])));
    }

    private TimeRangePickerView timePicker;

    private void showTimePicker() {
        // Created once, like the date picker, so it keeps its listener across taps.
        if (timePicker == null) {
            timePicker = new TimeRangePickerView(mContext);
            timePicker.setOnRangeSelectListener(this::onTimeRangePicked);
        }

        timePicker.show();
    }

    /**
     * Stores the range as given and refreshes the label; save() reads timeRange directly.
     */
    private void onTimeRangePicked(Long[] ime) {
        //起始-结束
        timeRange = ime;
        updateTimeText();
    }

    public void updateTimeText() {
        SimpleDateFormat startFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat endFormat = new SimpleDateFormat("HH:mm");
        startFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        endFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Offsets are formatted in UTC, so an offset of 32400000 is shown as 09:00 in any device
        // zone. Called only after timeRange has been assigned.
        tvTime.setText(startFormat.format(new Date(timeRange[0])) + "~" + endFormat.format(new Date(timeRange[1])));
    }

}
