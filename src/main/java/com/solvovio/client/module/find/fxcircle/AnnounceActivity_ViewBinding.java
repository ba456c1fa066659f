/*
 * Connects AnnounceActivity to its layout. It looks up the required input field and confirm button
 * in the source view, assigns the field, and forwards debounced button clicks to the activity's
 * onClick. unbind undoes all of this, so the activity no longer holds these views afterwards.
 */
package com.solvovio.client.module.find.fxcircle;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AnnounceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AnnounceActivity target;
    private View confirmButton;

    public AnnounceActivity_ViewBinding(AnnounceActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AnnounceActivity_ViewBinding(AnnounceActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        // The description string appears in the exception message if the id is missing from the
        // layout.
        confirmButton = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AnnounceActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.et_input = null;

        // Clearing the listener drops the anonymous listener, which holds a reference to the
        // activity.
        confirmButton.setOnClickListener(null);
        confirmButton = null;

        super.unbind();
    }
}
