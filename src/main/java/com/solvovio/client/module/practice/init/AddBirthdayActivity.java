/*
 * Second step of the practice setup flow: it reads the user info filled in by the category screen,
 * embeds a year-month-day wheel picker in the layout, and on confirm writes the picked date into
 * that info before starting the sex screen and closing itself. The info object moves between
 * screens only as a serializable intent extra under one shared key.
 */
package com.solvovio.client.module.practice.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PraticeUserInfo;
import com.fewa.xhea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddBirthdayActivity extends BaseActivity {
    PraticeUserInfo userInfo;
    LinearLayout ll_body;
    TimePickerView timePicker;

    /**
     * Packs the partly filled user info under the same extra key that onCreate reads back.
     */
    public static Intent createIntent(Context context, PraticeUserInfo userInfo) {
        return new Intent(context, AddBirthdayActivity.class).putExtra("praticeUserInfo", userInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_add_birthday);
        userInfo = (PraticeUserInfo) getIntent().getSerializableExtra("praticeUserInfo");
        initPicker();
        initData();
    }

    /**
     * ll_body must already be bound when this runs, because the picker's content view is added
     * inline to it instead of shown as a dialog. Years run from 1900 to the current year, and the
     * wheel starts on today.
     */
    private void initPicker() {
        timePicker = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        timePicker.setTitle(getString(R.string.birthday));
        timePicker.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.hideTitleBar();
        ll_body.addView(timePicker.getContentView());
    }

    private void initData() {
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_ok:
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                // Formats the picked date as eight digits with no separators, e.g. 5 March 1990
                // becomes "19900305".
                userInfo.birthday = formatter.format(timePicker.getTime());
                startActivity(AddSexActivity.createIntent(mContext, userInfo));
                finish();
                break;
        }
    }
}
