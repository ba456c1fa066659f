// Stand-in for Android-PickerView 2.x (local fork, not served by the registry): a year-month-day picker that reports the chosen date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final DateWheels wheels;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        wheels = new DateWheels(addRow(null), 1900, 2100);
    }

    public void setRange(int startYear, int endYear) {
        wheels.setYearRange(startYear, endYear);
    }

    /** Moves the wheels to date; null means today. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        wheels.set(calendar);
    }

    public void setCyclic(boolean cyclic) {
        wheels.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /** For a picker placed in the caller's own layout, whose own button confirms. */
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /** The wheels (and title bar), detached from any parent so the caller can add them to a layout. */
    public View getContentView() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /** The date on the wheels, at local midnight. */
    public Date getTime() {
        return wheels.get().getTime();
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime());
        }
    }
}
