/*
 * Shows a confirmation popup with a message, an optional second message, and confirm and cancel
 * actions. The text setters write straight to the bound views, so the views must already be bound
 * when the setters are called. A click on either action runs the matching listener, if one was
 * given, and then closes the popup.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;

public class PopConfirm extends PopBase {

    TextView tv_content;
    TextView tv_content2;
    TextView tv_confirm;
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    public PopConfirm(Activity context, View.OnClickListener confirmListener,View.OnClickListener cancelListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void setContent(String content){
        tv_content.setText(content);
    }

    public void setContent2(String content){
        // The second line becomes visible only once text is set for it.
        tv_content2.setVisibility(View.VISIBLE);
        tv_content2.setText(content);
    }

    /**
     * color is a color resource id resolved through ContextCompat, not a raw ARGB value.
     */
    public void setContent2Color(int color){
       tv_content2.setTextColor(ContextCompat.getColor(mContext,color));
    }
    public void setConfirmtext(String content){
        tv_confirm.setText(content);
    }
    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_confirm,null);
    }

    public void onClick(View view) {
     switch (view.getId()){
        case R.id.tv_cancel:
            if(cancelListener != null){
                cancelListener.onClick(view);
            }
            break;
        case R.id.tv_confirm:
            if(confirmListener != null){
                confirmListener.onClick(view);
            }
            break;
     }
        // This runs after either branch, so the popup closes whether or not a listener was given.
        dismiss();
    }
}
