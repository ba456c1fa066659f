/*
 * Connects ClientActivity to its layout. The constructor finds each required view by id under
 * source, casts it to the expected type and stores it in the activity's fields. It then attaches
 * debounced click listeners to the back and search icons, and both call target.View. unbind
 * reverses all of this, and a second call throws IllegalStateException.
 */
package com.solvovio.client.module.mine.client;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClientActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClientActivity target;

    private View leftIconView;
    private View searchView;

    public ClientActivity_ViewBinding(ClientActivity target) {
        // The window's decor view is used as the root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ClientActivity_ViewBinding(final ClientActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.ordinaryClientNum = Utils.findRequiredViewAsType(source, R.id.ordinaryClientNum, "field 'ordinaryClientNum'", TextView.class);
        target.vipClientNum = Utils.findRequiredViewAsType(source, R.id.vipClientNum, "field 'vipClientNum'", TextView.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'View'");
        leftIconView = view;
        // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a double
        // tap cannot open the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.View(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'View'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.View(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClientActivity target = this.target;
        // target is set to null on the first unbind, so this check makes any later unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ordinaryClientNum = null;
        target.vipClientNum = null;
        target.magic_indicator = null;
        target.viewpager = null;

        // Removing the listeners drops the anonymous objects that hold target, so the views no
        // longer reference the activity.
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        super.unbind();
    }
}
