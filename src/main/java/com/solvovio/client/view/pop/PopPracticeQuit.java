/*
 * Supplies PopBase with a view inflated from pop_practice_quit, and in onClick routes taps on
 * tv_confirm and tv_cancel to listeners that are set separately.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.fewa.xhea.R;

/**
 * Full-screen question whether to quit a practice video. tv_confirm and tv_cancel run their
 * listener, if set, and close the popup.
 */
public class PopPracticeQuit extends PopBase {

    /**
     * Either listener may stay null, since onClick checks each one before calling it.
     */
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    public PopPracticeQuit(Activity context) {
        super(context);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_practice_quit, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                break;
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                break;
        }
        // Closes after any listener has run and also for ids the switch does not handle, so every
        // view passed to onClick dismisses the popup.
        dismiss();
    }
}
