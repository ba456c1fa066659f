/*
 * Wraps a RecyclerView in a full-width PopupWindow that shows either at the bottom of the activity
 * window or as a drop-down. The constructor inflates the layout, binds the views, shows the title
 * bar only for a non-empty title, and sets up the list; callers then supply the rows through
 * setAdapter. showAbove and showBottom refresh the adapter, dim the activity window and install a
 * dismiss listener that restores the brightness and calls the CloseListener.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.fewa.xhea.R;

public class PopRecycleView extends PopupWindow {
    View view;
    RecyclerView recyclerView;
    TextView tv_title;
    RelativeLayout rl_title;
    ImageButton ibtn_close;
    BaseQuickAdapter myAdapter;
    Activity mContext;

    /**
     * Must be called after construction, because recyclerView is only assigned by the bind inside
     * the constructor.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.myAdapter = adapter;
        myAdapter.bindToRecyclerView(recyclerView);
    }

    public PopRecycleView(Activity activity, String title) {
        super();
        mContext = activity;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_recycleview, null, false);
        setContentView(view);
        // Binding has to come before the title and close-button code below, which reads the bound
        // fields.
        ButterKnife.bind(this, view);
        if (!TextUtils.isEmpty(title)) {
            rl_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        ibtn_close.setOnClickListener(v -> {
            dismiss();
        });
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        initView();
    }
    /**
     * Called only from the dismiss listener that popOutShadow installs, so it fires after
     * showAbove or showBottom but not after showAsDropDown.
     */
    public interface CloseListener {
        void onClose();
    }

    CloseListener closeListener;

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
     * The parent's height is the y offset from the window bottom, so the popup sits just above it;
     * for a 120 px bar the popup's bottom edge is 120 px above the screen bottom. A null parent
     * shows nothing.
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
     * Height is the screen height minus the anchor's bottom edge; with a 1920 px screen and an
     * anchor ending at 400 px, the popup gets 1520 px. This path does not dim the window.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0+: limit height to the space below the anchor
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Dims the whole activity window to 70% alpha while shown. Each call replaces the dismiss
     * listener, which resets alpha to 1.0 and notifies closeListener if one is set.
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
