/*
 * Alert-style popup menu on PopBase: initView supplies the pop_menu_alert layout, and callers
 * append rows with addMenu before showing it. Each row is a centred 45dp text item followed by a
 * 0.5dp grey divider, added to ll_menus, which the generated binding assigns. Every bound click
 * ends in dismiss(), and only the cancel view also reaches the listener given to the constructor.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

public class PopMenuAlert extends PopBase {

    View.OnClickListener cancelListener;

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_menu_alert, null);
    }

    public PopMenuAlert(Activity activity, View.OnClickListener cancelListener) {
        super(activity);
        this.cancelListener = cancelListener;
    }

    /**
     * The binding routes both ll_root and tv_cancel here, so a tap on the root closes the popup
     * without calling cancelListener.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (cancelListener != null) cancelListener.onClick(view);
                break;
        }
        dismiss();
    }

    LinearLayout ll_menus;

    /**
     * ll_menus must already be bound when this runs, because both the row and its divider are
     * added to it.
     */
    public void addMenu(String title, View.OnClickListener onClickListener) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AppUiUtils.dp2px(mContext, 45));
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setLayoutParams(layoutParams);
        textView.setTextAppearance(mContext, R.style.text16);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_normal));
        textView.setGravity(Gravity.CENTER);
        // Runs the caller's listener first and dismisses afterwards, so the listener runs while
        // the popup is still showing.
        textView.setOnClickListener(v -> {
                onClickListener.onClick(v);
                dismiss();
        });

        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AppUiUtils.dp2px(mContext, 0.5f));
        View lineView = new View(mContext);
        lineView.setLayoutParams(lineLayoutParams);
        lineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_divider));

        ll_menus.addView(textView);
        ll_menus.addView(lineView);
    }

}
