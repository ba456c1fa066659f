package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

/**
 * Binds a LectureSignUpActivity's detail panel, text fields, background image and button to views
 * found by id. Taps on the school field, the OK button and the back button are routed to the
 * activity's onClick through debouncing listeners. unbind reverses this: it nulls each field,
 * detaches the three listeners, and then lets the base binding release its own part.
 */
public class LectureSignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
	private LectureSignUpActivity target;

	private View viewTvSchool;
	private View viewBtnOk;
	private View viewIbtnBack;

	/**
	 * The window's decor view is used as the root, so this must run after the activity's content
	 * view is set.
	 */
	public LectureSignUpActivity_ViewBinding(LectureSignUpActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public LectureSignUpActivity_ViewBinding(LectureSignUpActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		target.ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		// tv_school is both a field and a click target, so the view is looked up once, cast for
		// the field, and kept in viewTvSchool so unbind can detach its listener.
		view = Utils.findRequiredView(source, R.id.tv_school, "field 'tv_school' and method 'onClick'");
		target.tv_school = Utils.castView(view, R.id.tv_school, "field 'tv_school'", TextView.class);
		viewTvSchool = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
		target.tv_speaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tv_speaker'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
		target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
		viewBtnOk = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		// The back button has no field in the activity. It is kept only in viewIbtnBack so that
		// its listener can be removed.
		view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
		viewIbtnBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

	}

	@Override
	public void unbind() {
		LectureSignUpActivity target = this.target;
		// A second call throws, because the first call already set target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.ll_detail = null;
		target.tv_title = null;
		target.tv_school = null;
		target.iv_bg = null;
		target.tv_speaker = null;
		target.tv_time = null;
		target.tv_address = null;
		target.btn_ok = null;

		// The listeners are cleared before the references are dropped, so the views no longer call
		// into the activity.
		viewTvSchool.setOnClickListener(null);
		viewTvSchool = null;
		viewBtnOk.setOnClickListener(null);
		viewBtnOk = null;
		viewIbtnBack.setOnClickListener(null);
		viewIbtnBack = null;

		// The base binding is released last, after this class's own fields.
		super.unbind();
	}
}
