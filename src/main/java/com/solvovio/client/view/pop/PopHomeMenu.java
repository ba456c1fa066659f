/*
 * Shows a small home menu, sized to its content, with a scan entry and an optional message entry;
 * each tap runs the listener the caller set for that entry, if any, and then closes the menu.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fewa.xhea.R;

/**
 * 首页菜单
 */
public class PopHomeMenu extends PopBase {


    View.OnClickListener scanListener;
    View.OnClickListener msgListener;
    TextView ibtn_msg;

    public PopHomeMenu(Activity context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_home_menu, null);
    }

    public void onClick(View v){
        switch (v.getId()) {
            case R.id.ibtn_scan:
                if (scanListener != null) {
                    scanListener.onClick(v);
                }
                break;
            case R.id.ibtn_msg:
                if (msgListener != null) {
                    msgListener.onClick(v);
                }
                break;
        }
        // Dismiss runs for any click, even when no listener is set.
        dismiss();
    }

    public void setScanListener(View.OnClickListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setMsgListener(View.OnClickListener msgListener) {
        this.msgListener = msgListener;
        // Setting a listener is what shows the message entry; without this call it keeps the
        // visibility from the layout.
        ibtn_msg.setVisibility(View.VISIBLE);
    }

    public void setMsgNew(boolean isNew) {
        // Zero for top, right and bottom means no drawable there, so only the left icon changes.
        ibtn_msg.setCompoundDrawablesWithIntrinsicBounds(isNew ? R.mipmap.icon_msg_new : R.mipmap.icon_msg,0,0,0);
    }

}
