/*
 * Connects CircleSearchActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's field and sends taps on the search text and the back button to
 * activity.onClick. unbind undoes this by clearing the activity's fields and the two click
 * listeners, and may only be called once per binding.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleSearchActivity activity;

    /**
     * Kept so unbind can remove the click listener from this view after the activity field is
     * cleared.
     */
    private View searchButtonView;

    private View backButtonView;

    public CircleSearchActivity_ViewBinding(CircleSearchActivity activity) {
        // Binds against the window's decor view, so the content view must already be set or the
        // lookups below will not find the views.
        this(activity, activity.getWindow().getDecorView());
    }

    public CircleSearchActivity_ViewBinding(final CircleSearchActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // findRequiredViewAsType fails if the id is missing or has another type; the quoted field
        // name is used in that error message.
        activity.et_search = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'et_search'", EditText.class);
        activity.rv_hot = Utils.findRequiredViewAsType(view, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
        activity.rv_record = Utils.findRequiredViewAsType(view, R.id.rv_record, "field 'rv_record'", RecyclerView.class);
        activity.ll_search_record = Utils.findRequiredViewAsType(view, R.id.ll_search_record, "field 'll_search_record'", LinearLayout.class);
        activity.ll_search_result = Utils.findRequiredViewAsType(view, R.id.ll_search_result, "field 'll_search_result'", LinearLayout.class);
        activity.rv_dynamics = Utils.findRequiredViewAsType(view, R.id.rv_dynamics, "field 'rv_dynamics'", RecyclerView.class);
        activity.rv_circle = Utils.findRequiredViewAsType(view, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
        activity.rv_user = Utils.findRequiredViewAsType(view, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
        // The search text is found once and used for both the tv_do_search field and the click
        // hook, since it serves as field and click source.
        View view2 = Utils.findRequiredView(view, R.id.tv_do_search, "field 'tv_do_search' and method 'onClick'");
        activity.tv_do_search = Utils.castView(view2, R.id.tv_do_search, "field 'tv_do_search'", TextView.class);
        searchButtonView = view2;
        // DebouncingOnClickListener drops quick repeat clicks before onClick runs, which adds to
        // the doubleClick check in onClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.tab_layout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        // The back button has no activity field; it is bound only for its click, so only this
        // binding keeps a reference to it.
        view2 = Utils.findRequiredView(view, R.id.ibtn_back, "method 'onClick'");
        backButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CircleSearchActivity activity = this.activity;
        // A cleared activity reference marks a binding already unbound, so a second unbind throws
        // instead of hitting the nulled views.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.et_search = null;
        activity.rv_hot = null;
        activity.rv_record = null;
        activity.ll_search_record = null;
        activity.ll_search_result = null;
        activity.rv_dynamics = null;
        activity.rv_circle = null;
        activity.rv_user = null;
        activity.tv_do_search = null;
        activity.tab_layout = null;

        // Removing the listeners drops the inner listener classes that hold the activity, so a
        // view that outlives the screen does not keep the activity in memory.
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;

        super.unbind();
    }
}
