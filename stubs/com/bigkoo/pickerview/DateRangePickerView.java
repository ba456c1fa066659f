// Stand-in for the Android-PickerView fork's own date-range picker (not served by the registry): start and end dates, reported as {start, end} in milliseconds at local midnight.
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;

public class DateRangePickerView extends BasePickerView {

    public interface OnRangeSelectListener {
        void onRangeSelect(Long[] range);
    }

    private final DateWheels start;
    private final DateWheels end;
    private OnRangeSelectListener rangeSelectListener;

    public DateRangePickerView(Context context) {
        super(context);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        start = new DateWheels(addRow("开始"), year - 10, year + 10);
        end = new DateWheels(addRow("结束"), year - 10, year + 10);
    }

    public void setOnRangeSelectListener(OnRangeSelectListener rangeSelectListener) {
        this.rangeSelectListener = rangeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (rangeSelectListener != null) {
            rangeSelectListener.onRangeSelect(new Long[]{
                    start.get().getTimeInMillis(), end.get().getTimeInMillis()});
        }
    }
}
