/*
 * Connects the live-push screen's layout views to the fields of a PushLivingActivity and sends
 * their taps to that activity's single onClick handler. The constructor looks up each view by id
 * under a root view and assigns it to the matching activity field. For each clickable view it
 * keeps a reference and installs a debouncing listener that forwards to target.onClick. unbind
 * reverses this: it nulls the activity's fields, detaches and drops the kept clickable views, and
 * refuses to run twice.
 */
package com.solvovio.client.module.living;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

/**
 * Implements Unbinder so the owning activity can release every view reference it was given through
 * a single unbind call.
 */
public class PushLivingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null at the start of unbind, and that null is what makes a second unbind call
     * throw.
     */
    private PushLivingActivity target;
    /**
     * Each View field holds a clickable view only so unbind can remove its listener later;
     * btnBackView has no matching field on the activity.
     */
    private View btnPushView;
    private View btnLeftView;
    private View btnRightView;
    private View ivCameraSwitchView;
    private View btnBackView;
    private View btnShareView;

    public PushLivingActivity_ViewBinding(PushLivingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view has to
        // be set before this constructor runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PushLivingActivity_ViewBinding(final PushLivingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error message.
        target.cameraPreviewFrameView = Utils.findRequiredViewAsType(source, R.id.cameraPreview_surfaceView, "field 'cameraPreviewFrameView'", GLSurfaceView.class);
        target.afl = Utils.findRequiredViewAsType(source, R.id.cameraPreview_afl, "field 'afl'", AspectFrameLayout.class);
        target.rootBottomBar = Utils.findRequiredViewAsType(source, R.id.root_bottomBar, "field 'rootBottomBar'", LinearLayout.class);
        // The lookup and the cast are split because the same view is both a field and a click
        // source, and the kept reference is needed again in unbind.
        view = Utils.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'onClick'");
        target.btnPush = Utils.castView(view, R.id.btn_push, "field 'btnPush'", Button.class);
        btnPushView = view;
        // The debouncing listener drops further taps until the pending one has been handled, then
        // calls the activity's onClick, which tells buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_num_watch = Utils.findRequiredViewAsType(source, R.id.tv_num_watch, "field 'tv_num_watch'", TextView.class);
        target.tv_num_gift = Utils.findRequiredViewAsType(source, R.id.tv_num_gift, "field 'tv_num_gift'", TextView.class);
        target.ll_living_end = Utils.findRequiredViewAsType(source, R.id.ll_living_end, "field 'll_living_end'", LinearLayout.class);
        target.recyclerViewGift = Utils.findRequiredViewAsType(source, R.id.recyclerView_gift, "field 'recyclerViewGift'", RecyclerView.class);
        target.rvBarrage = Utils.findRequiredViewAsType(source, R.id.rv_barrage, "field 'rvBarrage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onClick'");
        target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", LinearLayout.class);
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", LinearLayout.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_camera_switch, "field 'iv_camera_switch' and method 'onClick'");
        target.iv_camera_switch = Utils.castView(view, R.id.iv_camera_switch, "field 'iv_camera_switch'", ImageView.class);
        ivCameraSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_network_tip = Utils.findRequiredViewAsType(source, R.id.tv_network_tip, "field 'tv_network_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
        target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // btn_back is bound only for its click, so no activity field is set here and unbind has no
        // field of its own to clear for it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PushLivingActivity target = this.target;
        // A second unbind call fails here instead of running setOnClickListener on views that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means that if a later step throws, the binding still counts as
        // released.
        this.target = null;

        target.cameraPreviewFrameView = null;
        target.afl = null;
        target.rootBottomBar = null;
        target.btnPush = null;
        target.tv_num_watch = null;
        target.tv_num_gift = null;
        target.ll_living_end = null;
        target.recyclerViewGift = null;
        target.rvBarrage = null;
        target.btn_left = null;
        target.btn_right = null;
        target.titleText = null;
        target.iv_camera_switch = null;
        target.tv_network_tip = null;
        target.btn_share = null;

        // Removing each listener drops the anonymous listener that holds the activity, so the
        // views no longer reach it through their click handlers.
        btnPushView.setOnClickListener(null);
        btnPushView = null;
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        ivCameraSwitchView.setOnClickListener(null);
        ivCameraSwitchView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
