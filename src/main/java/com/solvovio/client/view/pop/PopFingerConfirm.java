/*
 * A PopBase popup whose content is the pop_finger_confirm layout, inflated in initView; it adds no
 * fields, listeners or behaviour of its own.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.fewa.xhea.R;

public class PopFingerConfirm extends PopBase {

    public PopFingerConfirm(Activity context) {
        super(context);
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_finger_confirm,null);
    }
}
