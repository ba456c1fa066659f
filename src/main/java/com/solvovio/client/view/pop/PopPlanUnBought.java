/*
 * Shows a two-button prompt. Cancel dismisses the popup. The other button opens CollegeActivity
 * and leaves the popup showing.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solvovio.client.module.college_v2.CollegeActivity;
import com.fewa.xhea.R;

public class PopPlanUnBought extends PopBase {
    Activity context;

    public PopPlanUnBought(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_plan_un_bought, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_to_buy:
                // The intent is built with the Activity passed to the constructor, and it is
                // started through mContext.
                mContext.startActivity(new Intent(context, CollegeActivity.class));
                break;
        }
    }

}
