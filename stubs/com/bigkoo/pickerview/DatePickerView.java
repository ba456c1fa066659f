// Stand-in for the Android-PickerView fork's own date picker (not served by the registry): year, month and day wheels that report {year, month, day}.
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;

public class DatePickerView extends BasePickerView {

    public interface OnDateSelectListener {
        /** date is {year, month 1-12, day of month}. */
        void onDateSelect(int[] date);
    }

    private final DateWheels wheels;
    private OnDateSelectListener dateSelectListener;

    public DatePickerView(Context context) {
        super(context);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        wheels = new DateWheels(addRow(null), year - 100, year + 100);
    }

    public void setCyclic(boolean cyclic) {
        wheels.setCyclic(cyclic);
    }

    public void setOnDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (dateSelectListener != null) {
            Calendar date = wheels.get();
            dateSelectListener.onDateSelect(new int[]{
                    date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)});
        }
    }
}
