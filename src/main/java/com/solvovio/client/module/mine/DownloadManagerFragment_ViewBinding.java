/*
 * Connects DownloadManagerFragment to its inflated view. It assigns rv_music, rl_footer and
 * tv_add_all by id, and routes clicks on tv_add_all and tv_del_all to the fragment's onClick
 * through ButterKnife's debouncing listener. The two clickable views are kept in fields so unbind
 * can detach their listeners. unbind also nulls the fragment's fields and throws if called twice.
 */
package com.solvovio.client.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class DownloadManagerFragment_ViewBinding implements Unbinder {
	private DownloadManagerFragment target;

	private View addAllView;

	private View delAllView;

	public DownloadManagerFragment_ViewBinding(DownloadManagerFragment target, View source) {
		this.target = target;

		target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
		target.rl_footer = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rl_footer'", RelativeLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_add_all, "field 'tv_add_all' and method 'onClick'");
		target.tv_add_all = Utils.castView(view, R.id.tv_add_all, "field 'tv_add_all'", TextView.class);
		addAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// tv_del_all gets only a click binding; the fragment has no field for it.
		view = Utils.findRequiredView(source, R.id.tv_del_all, "method 'onClick'");
		delAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		DownloadManagerFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv_music = null;
		target.rl_footer = null;
		target.tv_add_all = null;

		// Removing the listeners stops these views from holding references to the fragment after
		// unbind.
		addAllView.setOnClickListener(null);
		addAllView = null;
		delAllView.setOnClickListener(null);
		delAllView = null;
	}
}
