// Stand-in for the Android-PickerView fork's own time-range picker (not served by the registry): start and end times of day, reported as {start, end} in milliseconds since midnight.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;

public class TimeRangePickerView extends BasePickerView {

    public interface OnRangeSelectListener {
        void onRangeSelect(Long[] range);
    }

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long MINUTE = 60 * 1000L;

    private final NumberPicker startHour;
    private final NumberPicker startMinute;
    private final NumberPicker endHour;
    private final NumberPicker endMinute;
    private OnRangeSelectListener rangeSelectListener;

    public TimeRangePickerView(Context context) {
        super(context);
        LinearLayout startRow = addRow("开始");
        startHour = addNumberWheel(startRow, 0, 23, "");
        startMinute = addNumberWheel(startRow, 0, 59, "");
        LinearLayout endRow = addRow("结束");
        endHour = addNumberWheel(endRow, 0, 23, "");
        endMinute = addNumberWheel(endRow, 0, 59, "");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        startHour.setValue(hour);
        endHour.setValue(Math.min(hour + 1, 23));
    }

    public void setOnRangeSelectListener(OnRangeSelectListener rangeSelectListener) {
        this.rangeSelectListener = rangeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (rangeSelectListener != null) {
            rangeSelectListener.onRangeSelect(new Long[]{
                    startHour.getValue() * HOUR + startMinute.getValue() * MINUTE,
                    endHour.getValue() * HOUR + endMinute.getValue() * MINUTE});
        }
    }
}
