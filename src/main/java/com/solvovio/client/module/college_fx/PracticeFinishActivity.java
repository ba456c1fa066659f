/*
 * Reads the title and task id from the intent, shows the title, and waits for one of two buttons.
 * btn_go opens the answer screen for the same task, and btn_back goes back.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

/**
 * Shown after a practice is handed in. "查看结果" opens the task's answers, the back button returns
 * to the task list.
 */
public class PracticeFinishActivity extends BaseActivity {

    String title;
    String taskId;

    public static Intent newIntent(Context context, String title, String taskId) {
        return new Intent(context, PracticeFinishActivity.class)
                .putExtra("title", title)
                .putExtra("task_id", taskId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_practice_finish);
        title = getIntent().getStringExtra("title");
        taskId = getIntent().getStringExtra("task_id");
        setTitle(title);
        hideRight();
    }

    public void onClick(View view) {
        // Returns without acting when doubleClick() reports a repeated tap.
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_go:
                // The task id is passed on unchanged. Finishing here means back from the answer
                // screen skips this page.
                startActivity(PracticeAnswerActivity.newIntent(mContext, "测试结果", taskId));
                finish();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
