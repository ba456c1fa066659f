/*
 * Assigns DownloadManagerActivity's tab_download and viewpager fields from their views by id, and
 * throws if either view is missing or has the wrong type. unbind clears both fields before the
 * base binding does its own cleanup.
 */
package com.solvovio.client.module.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class DownloadManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
	private DownloadManagerActivity target;

	public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
		// With no explicit root view, the lookups search the activity window's whole decor view.
		this(target, target.getWindow().getDecorView());
	}

	public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
		super(target, source);

		this.target = target;

		target.tab_download = Utils.findRequiredViewAsType(source, R.id.tab_download, "field 'tab_download'", TabLayout.class);
		target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		DownloadManagerActivity target = this.target;
		// A second unbind fails here, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tab_download = null;
		target.viewpager = null;

		super.unbind();
	}
}
