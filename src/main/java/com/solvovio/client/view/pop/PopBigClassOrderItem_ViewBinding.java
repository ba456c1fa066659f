/*
 * Links PopBigClassOrderItem's view fields to its layout by id and sends btn_submit taps to
 * PopBigClassOrderItem.onClick. unbind nulls the fields and removes the listener.
 * PopBigClassOrderItem's constructor binds right after inflating and then uses these fields at
 * once to fill the course info and the grid.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopBigClassOrderItem_ViewBinding implements Unbinder {
    private PopBigClassOrderItem target;

    private View btnSubmitView;

    public PopBigClassOrderItem_ViewBinding(final PopBigClassOrderItem target, View source) {
        this.target = target;

        View view;
        // btn_submit is found once as a View to hold the listener and cast to TextView for the
        // field; the cast throws if the view has another type.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
        btnSubmitView = view;
        // Repeated rapid taps are filtered, which helps keep one submit from reaching onClick more
        // than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Every lookup is required, so a missing id throws before the popup's constructor
        // continues.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_chosen = Utils.findRequiredViewAsType(source, R.id.tv_chosen, "field 'tv_chosen'", TextView.class);
        target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
        target.cb_showprice = Utils.findRequiredViewAsType(source, R.id.cb_showprice, "field 'cb_showprice'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PopBigClassOrderItem target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_submit = null;
        target.iv_avatar = null;
        target.tv_title = null;
        target.tv_price = null;
        target.tv_chosen = null;
        target.cb_select_all = null;
        target.cb_showprice = null;
        target.recyclerView = null;

        // The submit view keeps no listener that refers to the popup after unbind.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
