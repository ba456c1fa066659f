/*
 * Shows a payment result screen with an icon, a title and up to two buttons whose labels come from
 * intent extras. In the default mode the left button opens the order list and the right one just
 * closes the screen. When created with isCustom true, neither button navigates; the screen returns
 * result code 1 for left or 2 for right to the caller, then finishes.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.module.mine.order.OrderHomeActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

public class PayFinishActivity extends BaseActivity {
    ImageView ivIcon;
    TextView tvTitle;
    Button btnGo;
    Button btnBack;
    boolean isCustom;

    public static Intent createIntent(Context context, int icon, String title, String left, String right) {
        Intent intent = new Intent(context, PayFinishActivity.class);
        // The icon travels under the key "ic_mine_score"; onCreate reads the same key and falls
        // back to the success drawable when it is absent.
        intent.putExtra("ic_mine_score", icon);
        intent.putExtra("title", title);
        intent.putExtra("left", left);
        intent.putExtra("right", right);
        return intent;
    }


    public static Intent createIntent(Context context, int icon, String title, String left,
                                      String right, boolean isCustom) {
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtra("ic_mine_score", icon);
        intent.putExtra("title", title);
        intent.putExtra("left", left);
        intent.putExtra("right", right);
        intent.putExtra("custom", isCustom);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_finish);
        // Without extras the layout keeps its default icon, title and labels, and isCustom stays
        // false.
        if (getIntent().getExtras() != null) {
            ivIcon.setImageResource(getIntent().getIntExtra("ic_mine_score", R.drawable.zhifuchenggongicon));
            tvTitle.setText(getIntent().getStringExtra("title"));
            // An empty or missing left label hides the left button and gives the right one weight
            // 0 with a fixed 130 dp width, so it no longer stretches across the row.
            if (TextUtils.isEmpty(getIntent().getStringExtra("left"))) {
                btnGo.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnBack.getLayoutParams();
                params.weight = 0;
                params.width = AppUiUtils.dpToPx(this, 130);
                btnBack.setLayoutParams(params);
            } else {
                btnGo.setText(getIntent().getStringExtra("left"));
            }
            btnBack.setText(getIntent().getStringExtra("right"));
            isCustom = getIntent().getBooleanExtra("custom", false);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
        if (doubleClick())
            return;
        switch (v.getId()) {
            case R.id.btn_go:
                if (isCustom) {
                    setResult(1);
                } else {
                    startActivity(new Intent(mContext, OrderHomeActivity.class));
                }
                finish();
                break;
            case R.id.btn_back:
                if (isCustom) {
                    // In non-custom mode nothing is set, so a caller waiting for a result gets the
                    // default canceled code.
                    setResult(2);
                }
                finish();
                break;
        }
    }
}
