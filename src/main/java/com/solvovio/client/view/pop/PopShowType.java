/*
 * Popup offering up to two sell modes, taken from the first two list entries, as tv_1 and tv_2. A
 * buyable mode's view is tagged with its SellModes; when tapped, it passes that view to the
 * caller's listener and closes the popup. A mode that cannot be bought is greyed and gets no click
 * action. Taps on the root or cancel area also close it.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovio.client.bean.ShowBuyOptInfo;
import com.fewa.xhea.R;

import java.util.List;

public class PopShowType extends PopBase {

    TextView tv_1;
    TextView tv_2;

    View.OnClickListener typeListener;

    public PopShowType(Activity mActivity, List<ShowBuyOptInfo.SellModes> sellModes, View.OnClickListener typeListener) {
        super(mActivity);

        initData();
        this.typeListener = typeListener;
        // A null list leaves both views as inflated; with one mode only tv_1 is filled.
        if (sellModes == null) return;
        if (sellModes.size() > 0) {
            tv_1.setText(sellModes.get(0).mode_name);
            tv_1.setTag(sellModes.get(0));
            if (sellModes.get(0).buyEnable()) {
                tv_1.setOnClickListener(v -> {
                    // The lambda reads the constructor argument, not the field. The caller gets
                    // the clicked view and reads the SellModes from its tag.
                    if (null != typeListener) typeListener.onClick(v);
                    dismiss();
                });
            } else
                tv_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter2));
        }
        if (sellModes.size() > 1) {
            tv_2.setText(sellModes.get(1).mode_name);
            tv_2.setTag(sellModes.get(1));
            if (sellModes.get(1).buyEnable()) {
                tv_2.setOnClickListener(v -> {
                    if (null != typeListener) typeListener.onClick(v);
                    dismiss();
                });
            } else
                tv_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter2));
        }
    }


    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_show_type, null);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:

                break;
            case R.id.tv_cancel:
                break;
        }
        dismiss();
    }

    private void initData() {

    }
}
