/*
 * Connects VideoSignUpActivity's two lists, its name text and its video player to views in its
 * layout. Clicks on btn_submit and btn_left both go to onViewClicked, which tells them apart by
 * view id. Utils.findRequiredViewAsType and findRequiredView throw if a view is missing or has the
 * wrong type, and the quoted name appears in the message. unbind nulls the fields and removes both
 * listeners, and it may run only once.
 */
package com.solvovio.client.module.examination;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.video.JzvdStdPL;
import com.fewa.xhea.R;

public class VideoSignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoSignUpActivity target;
    private View btnSubmit;
    private View btnLeft;

    public VideoSignUpActivity_ViewBinding(VideoSignUpActivity activity) {
        // Without an explicit root, the views are looked up in the activity window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public VideoSignUpActivity_ViewBinding(VideoSignUpActivity activity, View view) {
        super(activity, view);
        this.target = activity;
        activity.rvSignUp = Utils.findRequiredViewAsType(view, R.id.rv_sign_up, "field 'rvSignUp'", RecyclerView.class);
        activity.tvSignUpName = Utils.findRequiredViewAsType(view, R.id.tv_sign_up_name, "field 'tvSignUpName'", TextView.class);
        activity.rvPublic = Utils.findRequiredViewAsType(view, R.id.rv_public, "field 'rvPublic'", RecyclerView.class);
        activity.jzvdstd_pl = Utils.findRequiredViewAsType(view, R.id.jzvdstd_pl, "field 'jzvdstd_pl'", JzvdStdPL.class);
        View submitButton = Utils.findRequiredView(view, R.id.btn_submit, "method 'onViewClicked'");
        this.btnSubmit = submitButton;
        // The debouncing listener drops clicks that come too close together, so one quick double
        // tap does not send the submit request twice.
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View leftButton = Utils.findRequiredView(view, R.id.btn_left, "method 'onViewClicked'");
        this.btnLeft = leftButton;
        leftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        VideoSignUpActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvSignUp = null;
        target.tvSignUpName = null;
        target.rvPublic = null;
        target.jzvdstd_pl = null;
        // Each listener is removed before its field is cleared, so neither button keeps a
        // reference to the activity after unbind.
        this.btnSubmit.setOnClickListener(null);
        this.btnSubmit = null;
        this.btnLeft.setOnClickListener(null);
        this.btnLeft = null;
        super.unbind();
    }
}
