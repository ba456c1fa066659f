/*
 * Connects PiacticeFinishActivity's view fields and click handling to the inflated layout through
 * ButterKnife's Utils helpers. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. For the four star views, tv_home and tv_add_comment,
 * it installs a DebouncingOnClickListener that forwards to target.onClick. Those click views are
 * also kept in fields here, because unbind must detach their listeners after clearing the
 * activity's references. unbind can run once, since the target reference doubles as the
 * already-unbound flag.
 */
package com.solvovio.client.module.practice.play;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PiacticeFinishActivity_ViewBinding extends BaseActivity_ViewBinding {

	/**
	 * Non-null between construction and unbind. unbind uses null here to detect a second call.
	 */
	private PiacticeFinishActivity target;
	/**
	 * Kept only so unbind can remove the click listeners from these views.
	 */
	private View viewStar2;
	private View viewStar3;
	private View viewStar4;
	private View viewStar5;
	private View viewHome;
	private View viewAddComment;

	public PiacticeFinishActivity_ViewBinding(PiacticeFinishActivity target) {
		// Without an explicit root, lookups search the whole window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public PiacticeFinishActivity_ViewBinding(final PiacticeFinishActivity target, View source) {
		// The base binding runs first, before any field of this activity is set.
		super(target, source);

		this.target = target;

		View view;
		// Throws when the id is absent from source or the view is not of the given class. The
		// quoted text names the field in the error message.
		target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
		target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
		// Star views are both fields and click targets, so each is found once as a plain view,
		// then cast and wired.
		view = Utils.findRequiredView(source, R.id.tv_star2, "field 'tv_star2' and method 'onClick'");
		target.tv_star2 = Utils.castView(view, R.id.tv_star2, "field 'tv_star2'", TextView.class);
		viewStar2 = view;
		// Every listener forwards to the same onClick, which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_star3, "field 'tv_star3' and method 'onClick'");
		target.tv_star3 = Utils.castView(view, R.id.tv_star3, "field 'tv_star3'", TextView.class);
		viewStar3 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_star4, "field 'tv_star4' and method 'onClick'");
		target.tv_star4 = Utils.castView(view, R.id.tv_star4, "field 'tv_star4'", TextView.class);
		viewStar4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_star5, "field 'tv_star5' and method 'onClick'");
		target.tv_star5 = Utils.castView(view, R.id.tv_star5, "field 'tv_star5'", TextView.class);
		viewStar5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
		target.tv_comment_desc = Utils.findRequiredViewAsType(source, R.id.tv_comment_desc, "field 'tv_comment_desc'", TextView.class);
		target.cb_anonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cb_anonymous'", CheckBox.class);
		target.ibtn_share = Utils.findRequiredViewAsType(source, R.id.ibtn_share, "field 'ibtn_share'", ImageButton.class);
		target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
		target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
		target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'", RecyclerView.class);
		// tv_home and tv_add_comment have no field in the activity. They are looked up only to
		// attach a listener.
		view = Utils.findRequiredView(source, R.id.tv_home, "method 'onClick'");
		viewHome = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_add_comment, "method 'onClick'");
		viewAddComment = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		PiacticeFinishActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first makes any later unbind call throw instead of running twice.
		this.target = null;

		target.rv_tags = null;
		target.et_content = null;
		target.tv_star2 = null;
		target.tv_star3 = null;
		target.tv_star4 = null;
		target.tv_star5 = null;
		target.ll_comment = null;
		target.tv_comment_desc = null;
		target.cb_anonymous = null;
		target.ibtn_share = null;
		target.rv_recommend = null;
		target.ll_course = null;
		target.rv_course = null;

		// Removing the listeners stops these views from holding the anonymous listeners, which
		// reference the target activity.
		viewStar2.setOnClickListener(null);
		viewStar2 = null;
		viewStar3.setOnClickListener(null);
		viewStar3 = null;
		viewStar4.setOnClickListener(null);
		viewStar4 = null;
		viewStar5.setOnClickListener(null);
		viewStar5 = null;
		viewHome.setOnClickListener(null);
		viewHome = null;
		viewAddComment.setOnClickListener(null);
		viewAddComment = null;

		// The base class is unbound last, after this class's own references are cleared.
		super.unbind();
	}
}
