/*
 * Binds the finish screen's speaker, time and address text views by id, and on unbind nulls them
 * before releasing the base binding. Calling unbind a second time throws, because target is
 * already null.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class LectureSignUpFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
	private LectureSignUpFinishActivity target;

	/**
	 * The one-argument form uses the window's decor view, so the activity's content view must
	 * already be set.
	 */
	public LectureSignUpFinishActivity_ViewBinding(LectureSignUpFinishActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public LectureSignUpFinishActivity_ViewBinding(LectureSignUpFinishActivity target, View source) {
		super(target, source);

		this.target = target;

		target.tv_speaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tv_speaker'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
	}

	@Override
	public void unbind() {
		LectureSignUpFinishActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tv_speaker = null;
		target.tv_time = null;
		target.tv_address = null;

		super.unbind();
	}
}
