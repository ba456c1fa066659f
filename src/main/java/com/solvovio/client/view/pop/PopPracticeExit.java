/*
 * Supplies PopBase with a view inflated from pop_practice_exit, and decides in onClick what a tap
 * on that view does.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.fewa.xhea.R;

/**
 * Full-screen confirmation for leaving a trainer. tv_exit runs the confirm listener, tv_cancel
 * only closes; either tap closes the popup.
 */
public class PopPracticeExit extends PopBase {

    View.OnClickListener confirmListener;

    public PopPracticeExit(Activity context) {
        super(context);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_practice_exit, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                break;
            case R.id.tv_cancel:
                break;
        }
        // Dismiss runs after the switch for any id, including ids not listed, so the confirm
        // listener runs before the popup closes.
        dismiss();
    }
}
