/*
 * Shows a success message worded by the type extra and closes when confirm is pressed. TYPE_BIND
 * sets the title and reveals the tip text, while TYPE_PASSWORD sets only the title.
 */
package com.solvovio.client.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

public class CodeSuccessActivity extends BaseActivity {
    public static final int TYPE_BIND = 1;
    public static final int TYPE_PASSWORD = 2;
    TextView tv_title;
    TextView tv_tip;

    int type;

    public static Intent createIntent(BaseActivity context, int type) {
        return new Intent(context, CodeSuccessActivity.class)
                .putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_success);
        // A missing extra falls back to TYPE_BIND.
        type = getIntent().getIntExtra("type", TYPE_BIND);
        updateView();
    }

    private void updateView() {
        // Any other type value leaves both views as the layout defines them.
        switch (type) {
            case TYPE_BIND:
                tv_title.setText("绑定成功");
                tv_tip.setVisibility(View.VISIBLE);
                break;
            case TYPE_PASSWORD:
                tv_title.setText("密码设置成功");
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Confirm only finishes the screen, and no result is set.
                finish();
                break;
        }
    }

}
