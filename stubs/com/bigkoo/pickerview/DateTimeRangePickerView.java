// Stand-in for the Android-PickerView fork's own range picker (not served by the registry): a start and an end date and time, reported as {start, end} in epoch milliseconds.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;

public class DateTimeRangePickerView extends BasePickerView {

    public interface OnRangeSelectListener {
        void onRangeSelect(Long[] range);
    }

    private final DateTimeWheels start;
    private final DateTimeWheels end;
    private OnRangeSelectListener rangeSelectListener;

    public DateTimeRangePickerView(Context context) {
        super(context);
        start = new DateTimeWheels(addRow("开始"));
        end = new DateTimeWheels(addRow("结束"));
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MINUTE, 0);
        start.set(now.getTimeInMillis());
        end.set(now.getTimeInMillis() + 60 * 60 * 1000L);
    }

    /** Moves the wheels to the given start and end, each epoch milliseconds as text; other text is ignored. */
    public void setRange(String startMillis, String endMillis) {
        try {
            start.set(Long.parseLong(startMillis));
        } catch (NumberFormatException | NullPointerException ignored) {
            // keeps the current start
        }
        try {
            end.set(Long.parseLong(endMillis));
        } catch (NumberFormatException | NullPointerException ignored) {
            // keeps the current end
        }
    }

    public void setOnRangeSelectListener(OnRangeSelectListener rangeSelectListener) {
        this.rangeSelectListener = rangeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (rangeSelectListener != null) {
            rangeSelectListener.onRangeSelect(new Long[]{start.get(), end.get()});
        }
    }

    private class DateTimeWheels {
        private final DateWheels date;
        private final NumberPicker hour;
        private final NumberPicker minute;

        DateTimeWheels(LinearLayout row) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            date = new DateWheels(row, year - 10, year + 10);
            hour = addNumberWheel(row, 0, 23, "");
            minute = addNumberWheel(row, 0, 59, "");
        }

        void set(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            date.set(calendar);
            hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            minute.setValue(calendar.get(Calendar.MINUTE));
        }

        long get() {
            Calendar calendar = date.get();
            calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
            calendar.set(Calendar.MINUTE, minute.getValue());
            return calendar.getTimeInMillis();
        }
    }
}
