/*
 * Shows a list of tips in a bottom sheet style PopupWindow with an optional title. The constructor
 * inflates the layout, binds the views with ButterKnife and fills the list through TipsAdapter.
 * show places the popup below an anchor, or at the bottom of the activity window when the anchor
 * is null. While it is open the activity window is dimmed to 0.7 alpha, and dismissing restores it
 * to 1. The close and submit buttons both just dismiss.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.bean.Tips;
import com.solvovio.client.module.common.adapter.TipsAdapter;
import com.fewa.xhea.R;

import java.util.List;

public class PopTips extends PopupWindow {
    private Activity mContext;
    TextView tv_title;
    RecyclerView rcy_tips;
    TipsAdapter tipsAdapter;
    View view;

    public PopTips(Activity context, String title, List<Tips> tips) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_tips_bottom, null, false);
        setContentView(view);
        // Binding must follow inflation and come before initData, which reads tv_title and
        // rcy_tips.
        ButterKnife.bind(this, view);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key and touch focus while shown.
        setFocusable(true);
        initData(title,tips);
    }

    private void initData(String title,List<Tips> tips) {
        // A null or empty title leaves the text the layout already has.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        rcy_tips.setLayoutManager(new LinearLayoutManager(mContext));
        tipsAdapter = new TipsAdapter(tips);
        // bindToRecyclerView attaches the adapter to rcy_tips itself, so no separate setAdapter
        // call is made.
        tipsAdapter.bindToRecyclerView(rcy_tips);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void show(View anchor) {
        this.tipsAdapter.notifyDataSetChanged();
        // A null anchor chooses the bottom of the activity decor view instead of a drop-down
        // position.
        if (anchor != null) {
            showAsDropDown(anchor);
        } else {
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        popOutShadow();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is set to the space below the anchor's visible bottom; with a
        // 1920 px screen and an anchor ending at 400 the popup gets 1520 px. The new height stays
        // in effect for later shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void popOutShadow() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        // PopupWindow keeps one dismiss listener, so this replaces any set earlier; it puts the
        // window alpha back to 1 when the popup closes.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);

        });
    }
}
