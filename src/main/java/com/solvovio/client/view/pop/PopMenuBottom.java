/*
 * Bottom-anchored popup menu that inflates pop_menu_bottom2, binds it with Butter Knife and starts
 * with an empty ll_menu, so only rows added through addMenu appear. Each row is a 46dp white text
 * item with a 9dp gap below it, and clicking one runs its listener and then closes the menu.
 * show() places the popup at the bottom of the activity's decor view and dims the activity window
 * until it is dismissed.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

public class PopMenuBottom extends PopupWindow {

    View view;
    LinearLayout ll_menu;
    private Activity mContext;

    public PopMenuBottom(Activity activity) {
        mContext = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.pop_menu_bottom2, null, false);
        // Binding must happen before ll_menu is used below, because the binding is what assigns
        // it.
        ButterKnife.bind(this, view);
        setContentView(view);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key input while it is shown.
        setFocusable(true);

        // Removes any children the layout itself declares in ll_menu.
        ll_menu.removeAllViews();
    }

    public void addMenu(String title, View.OnClickListener onClickListener) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AppUiUtils.dp2px(mContext, 46));
        layoutParams.setMargins(0, 0, 0, AppUiUtils.dp2px(mContext, 9));
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        textView.setTextAppearance(mContext, R.style.text17);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
        textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Runs the caller's listener before dismiss(), so the listener runs while the menu is
        // still showing.
        textView.setOnClickListener(v -> {
                onClickListener.onClick(v);
                dismiss();
        });

        ll_menu.addView(textView);
    }

    /**
     * The binding routes only tv_cancel here, so this switch has a single case.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void show() {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popOutShadow();
    }

    private void popOutShadow() {
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Sets the whole activity window to 70% opacity; the dismiss listener below puts it back
        // to 1.0.
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        // Each show() installs a new dismiss listener, which replaces any listener set earlier,
        // including one from a caller.
        setOnDismissListener(() -> {
            final WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
        });
    }

}
