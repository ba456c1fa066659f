/*
 * Binds a HomeTodayFragment's swipe-refresh container and its list to views found by id under the
 * given root view, and nulls both fields again when unbind is called.
 */
package com.solvovio.client.module.college_fx;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class HomeTodayFragment_ViewBinding implements Unbinder {
	private HomeTodayFragment target;

	public HomeTodayFragment_ViewBinding(HomeTodayFragment target, View source) {
		this.target = target;

		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		HomeTodayFragment target = this.target;
		// A second unbind call finds target already null and throws, so each binding can be
		// released at most once.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.swipeRefreshLayout = null;
		target.recyclerView = null;
	}
}
