/*
 * Binds FindHomeFragment to its inflated layout. The constructor finds five required views by id
 * and stores them in the fragment's fields, then attaches debounced click listeners to the two
 * "more" labels that forward to onClick. unbind reverses this by nulling the fragment's fields and
 * detaching both listeners; it works once, and a second call throws IllegalStateException because
 * target is cleared first.
 */
package com.solvovio.client.module.find;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class FindHomeFragment_ViewBinding implements Unbinder {
    private FindHomeFragment target;

    /**
     * Kept so unbind can detach the listeners set here.
     */
    private View worthMoreView;
    private View artistMoreView;

    public FindHomeFragment_ViewBinding(FindHomeFragment target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws if the id is missing or holds a view of another type, so a
        // layout without any of these views fails at bind time.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout
                .class);
        target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", ViewPager.class);
        target.rv_artist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'rv_artist'", RecyclerView.class);
        target.rv_worth = Utils.findRequiredViewAsType(source, R.id.rv_worth, "field 'rv_worth'", RecyclerView.class);
        target.rv_mv = Utils.findRequiredViewAsType(source, R.id.rv_mv, "field 'rv_mv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_worth_more, "method 'onClick'");
        worthMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_artist_more, "method 'onClick'");
        artistMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FindHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields so a repeated call fails the check above.
        this.target = null;

        target.srl_refresh = null;
        target.vp_banner = null;
        target.rv_artist = null;
        target.rv_worth = null;
        target.rv_mv = null;

        worthMoreView.setOnClickListener(null);
        worthMoreView = null;
        artistMoreView.setOnClickListener(null);
        artistMoreView = null;
    }
}
