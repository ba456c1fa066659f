/*
 * Wires an OrgHomeActivity to its layout. Nine view fields are looked up by id and assigned, and
 * two views, the comment "more" text and the back button, get debounced click listeners that both
 * forward to the activity's onClick. unbind reverses this by nulling each field and detaching both
 * listeners, and it may run only once.
 */
package com.solvovio.client.module.organization_v2;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class OrgHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrgHomeActivity target;

    /**
     * These are kept only so unbind can detach the click listeners. The back button has no field
     * on the activity, so viewBack is its only reference here.
     */
    private View viewCommentMore;
    private View viewBack;

    public OrgHomeActivity_ViewBinding(OrgHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrgHomeActivity_ViewBinding(final OrgHomeActivity target, View source) {
        super(target, source);
        this.target = target;
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.flbtn_avatar = Utils.findRequiredViewAsType(source, R.id.flbtn_avatar, "field 'flbtn_avatar'", FloatingActionButton.class);
        target.ll_modules = Utils.findRequiredViewAsType(source, R.id.ll_modules, "field 'll_modules'", LinearLayout.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        View view;
        // The view is first found untyped so that it can both fill the tv_comment_more field and
        // receive a listener, and castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tv_comment_more' and method 'onClick'");
        target.tv_comment_more = Utils.castView(view, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
        viewCommentMore = view;
        // The debouncing listener collapses rapid repeated taps into one onClick call, and it
        // passes the clicked view so that one handler can serve both sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.tv_about_us = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tv_about_us'", TextView.class);
        // The back button is required but never stored on the activity, so the lookup message
        // names only the onClick method.
        view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrgHomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_header = null;
        target.flbtn_avatar = null;
        target.ll_modules = null;
        target.tv_toolbar_title = null;
        target.tv_comment_count = null;
        target.tv_comment_more = null;
        target.rcy_comment = null;
        target.ll_comment = null;
        target.tv_about_us = null;

        // Listeners are removed before the references are dropped, so neither view keeps a
        // callback into target.
        viewCommentMore.setOnClickListener(null);
        viewCommentMore = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        super.unbind();
    }
}
