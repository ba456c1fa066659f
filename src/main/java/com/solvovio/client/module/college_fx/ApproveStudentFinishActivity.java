/*
 * Shows the outcome of a verification request: createIntent carries a status code and message,
 * onCreate reads them, and they set the title, the message text and what the confirm button does.
 * Status 1 is pending, status 2 is success and leads to HomeActivity, and status 3 is a rejection
 * that relabels the button and reopens the first form. The screen finishes after the confirm
 * button is handled, whatever the status.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

public class ApproveStudentFinishActivity extends BaseActivity {
    public static Intent createIntent(Context context, int status, String statusText) {
        return new Intent(context, ApproveStudentFinishActivity.class)
                .putExtra("status", status)
                .putExtra("status_text", statusText);
    }

    // intent
    int status;
    String statusText;

    TextView tv_state;
    Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_approve_student_finish);

        // A missing status extra gives 0, which matches no case: the title is empty and the button
        // only closes the screen.
        status = getIntent().getIntExtra("status", 0);
        statusText = getIntent().getStringExtra("status_text");

        applyStatusUi();
        initData();
    }

    private void applyStatusUi() {
        String title = "";
        switch (status) {
            case 1:
                title = "等待审核";
                break;
            case 2:
                title = "审核成功";
                break;
            case 3:
                title = "审核未通过";
                // Only a rejection changes the button label, matching the branch in handleOkClick
                // that reopens ApproveStudentActivity.
                btn_ok.setText("重新认证");
                break;
        }
        setTitle(title);

        tv_state.setText(statusText);
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_ok:
                handleOkClick();
                break;
        }
    }

    /**
     * Status 1 and any unknown status only close the screen; 2 and 3 start another screen before
     * closing.
     */
    private void handleOkClick() {
        switch (status) {
            case 1:
                break;
            case 2:
                startActivity(new Intent(mContext,HomeActivity.class));
                break;
            case 3:
                startActivity(new Intent(mContext,ApproveStudentActivity.class));
                break;
            default:
                break;
        }

        finish();
    }

    private void initData() {
    }
}
