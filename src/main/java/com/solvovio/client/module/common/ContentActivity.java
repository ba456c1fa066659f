/*
 * Shows a title and a block of text passed in the intent, with a close button that acts like Back.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

public class ContentActivity extends BaseActivity {
    TextView tv_content;
    String title, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        setupViews();
        initEmpty();
    }

    private void initEmpty() {
    }

    private void setupViews() {
        setLeft(R.mipmap.btn_close3, this::onCloseClick);
        // An empty or missing title keeps whatever title was set before; a null content leaves the
        // text view blank.
        if(!TextUtils.isEmpty(title))setTitle(title);
        tv_content.setText(content);
    }

    private void onCloseClick(View v){
        onBackPressed();
    }

    /**
     * Either extra may be null; onCreate reads them back under the same keys.
     */
    public static Intent createIntent(Context context, String title, String content) {
        return new Intent(context, ContentActivity.class)
                .putExtra("title", title)
                .putExtra("content", content);
    }
}
