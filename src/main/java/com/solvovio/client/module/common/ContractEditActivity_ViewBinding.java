/*
 * Binds the contact edit screen's views into the activity's fields and routes taps on the region
 * row and the save button to its onClick; unbind releases both again.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.suke.widget.SwitchButton;

public class ContractEditActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ContractEditActivity target;

    private View llLocationView;
    private View btnSaveView;

    public ContractEditActivity_ViewBinding(ContractEditActivity target) {
        // With only the activity given, lookups start from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ContractEditActivity_ViewBinding(final ContractEditActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup fails with an exception if the layout lacks the id or the view is
        // of another type, so the layout and the field types must match.
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_address_detail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'et_address_detail'", EditText.class);
        target.btn_default = Utils.findRequiredViewAsType(source, R.id.btn_default, "field 'btn_default'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
        llLocationView = view;
        // Both clicks pass through ButterKnife's debouncing listener before reaching onClick,
        // which also applies its own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ContractEditActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_address = null;
        target.et_name = null;
        target.et_phone = null;
        target.et_address_detail = null;
        target.btn_default = null;

        // Listeners are removed before the view references are dropped, and the base binding is
        // released last.
        llLocationView.setOnClickListener(null);
        llLocationView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;

        super.unbind();
    }
}
