/*
 * Binds the fragment's view fields to views found by id in the inflated layout and forwards editor
 * actions and clicks to the fragment. The constructor wires everything, and unbind undoes it. The
 * three listener-bearing views are kept so that unbind can detach their listeners after the
 * fragment's own fields have been nulled.
 */
package com.solvovio.client.module.common;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class CommentListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private CommentListFragment target;

    private View etCommentView;
    private View sendCommentView;
    private View doCommentView;

    /**
     * source must contain every id looked up here. The findRequired lookups fail with an error
     * naming the quoted field when a view is missing.
     */
    public CommentListFragment_ViewBinding(final CommentListFragment fragment, View source) {
        this.target = fragment;

        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.iv_my_avatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'iv_my_avatar'", ImageView.class);
        fragment.rl_footer_comment = Utils.findRequiredViewAsType(source, R.id.rl_footer_comment, "field 'rl_footer_comment'", RelativeLayout.class);
        // The view is fetched once as a plain View so it can serve as the typed field, the stored
        // reference and the listener host.
        View etCommentRef = Utils.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onEditorAction'");
        fragment.et_comment = Utils.castView(etCommentRef, R.id.et_comment, "field 'et_comment'", EditText.class);
        etCommentView = etCommentRef;
        ((TextView) etCommentRef).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only actionId is passed on; the view and key event are dropped, and the
                // fragment's return value decides whether the action is consumed.
                return fragment.onEditorAction(actionId);
            }
        });
        View tvSendCommentRef = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'onClick'");
        fragment.tv_send_comment = Utils.castView(tvSendCommentRef, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
        sendCommentView = tvSendCommentRef;
        // Both clickable views go to the same fragment.onClick, which tells them apart by view id.
        // DebouncingOnClickListener drops rapid repeated clicks before doClick runs.
        tvSendCommentRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        View tvDoCommentRef = Utils.findRequiredView(source, R.id.tv_do_comment, "field 'tv_do_comment' and method 'onClick'");
        fragment.tv_do_comment = Utils.castView(tvDoCommentRef, R.id.tv_do_comment, "field 'tv_do_comment'", TextView.class);
        doCommentView = tvDoCommentRef;
        tvDoCommentRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommentListFragment fragment = this.target;
        // A second unbind fails here instead of dereferencing views that are already null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no references to the old views.
        fragment.recyclerView = null;
        fragment.iv_my_avatar = null;
        fragment.rl_footer_comment = null;
        fragment.et_comment = null;
        fragment.tv_send_comment = null;
        fragment.tv_comment_count = null;
        fragment.tv_do_comment = null;

        ((TextView) etCommentView).setOnEditorActionListener(null);
        this.etCommentView = null;
        // Detaching the listeners removes the views' references to the fragment through the
        // anonymous listeners.
        sendCommentView.setOnClickListener(null);
        sendCommentView = null;
        doCommentView.setOnClickListener(null);
        doCommentView = null;
    }
}
