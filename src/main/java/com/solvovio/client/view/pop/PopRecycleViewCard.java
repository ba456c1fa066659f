/*
 * Card-style variant of the list popup: a full-width PopupWindow holding a RecyclerView, with an
 * optional title and a close view. Unlike the plain variant, it closes when the user touches
 * outside it and resizes for the soft keyboard. Its close view reaches onClick through the
 * generated binding. Callers set an adapter and then show it at the bottom, above a view, or as a
 * drop-down. The bottom and above paths dim the activity until dismissal, then call the
 * CloseListener.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.fewa.xhea.R;

public class PopRecycleViewCard extends PopupWindow {
    View view;
    RecyclerView recyclerView;
    TextView tv_title;
    BaseQuickAdapter myAdapter;
    Activity mContext;

    public void setAdapter(BaseQuickAdapter adapter) {
        this.myAdapter = adapter;
        myAdapter.bindToRecyclerView(recyclerView);
    }

    public PopRecycleViewCard(Activity activity, String title) {
        super();
        mContext = activity;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_recycleview_card, null, false);
        setContentView(view);
        // The title and list code below needs these bound fields.
        ButterKnife.bind(this, view);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background is needed for outside touches to dismiss a PopupWindow on older
        // platform versions, so setOutsideTouchable below depends on it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Adjust-resize lets the popup shrink when the soft keyboard opens instead of being
        // covered.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    public interface CloseListener {
        void onClose();
    }

    CloseListener closeListener;

    /**
     * The listener runs from the dismiss callback that popOutShadow installs, so it only fires for
     * popups shown by showAbove or showBottom.
     */
    public void setOnCloseListenr(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface ItemClickListener {
        void onClick(Object object);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));
    }

    /**
     * Places the popup bottom at parent.getHeight() pixels above the window bottom; a null parent
     * returns before anything is shown.
     */
    public void showAbove(View parent) {
        if (parent == null) return;
        if (myAdapter != null) myAdapter.notifyDataSetChanged();
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, parent.getHeight());
        popOutShadow();
    }

    public void showBottom() {
        if (myAdapter != null) myAdapter.notifyDataSetChanged();
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popOutShadow();
    }

    /**
     * Only the v_close id is handled; the binding routes that view's clicks here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_close:
                this.dismiss();
                break;
        }
    }

    /**
     * This version also refreshes the adapter before showing. From Android 7.0 on, the height is
     * capped to the space under the anchor, e.g. 1920 - 400 = 1520 px for an anchor ending at 400
     * px.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (myAdapter != null) myAdapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0+: limit height to the space below the anchor
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Sets the activity window to 70% alpha and replaces any earlier dismiss listener with one
     * that restores full alpha and then notifies closeListener.
     */
    private void popOutShadow() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1.0f;
            mContext.getWindow().setAttributes(lp1);
            if (closeListener != null) closeListener.onClose();
        });
    }
}
