/*
 * Shows a bind-success popup whose button opens InputCodeActivity to set a payment password,
 * passing the stored content.
 */
package com.solvovio.client.view.pop;

import android.view.LayoutInflater;
import android.view.View;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.module.settings.InputCodeActivity;
import com.fewa.xhea.R;

public class PopBindSuccess extends PopBase {
    public String content;

    public PopBindSuccess(BaseActivity mContext, String content) {
        super(mContext);
        this.content = content;
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_bind_success, null);
    }

    /**
     * Only bt_set_pay_pass is handled; the host activity is finished right after the next one
     * starts, so going back does not return to it.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_set_pay_pass:
                mContext.startActivity(InputCodeActivity.createPayIntent(mContext, "", "", content, InputCodeActivity.TYPE_SET_PASSWORD, true));
                mContext.finish();
                break;
        }
    }
}
