/*
 * Opens a single-field text editor whose title and starting text come from intent extras, and
 * returns the edited text to the caller as a result. Callers build the intent with one of the
 * createIntent overloads, which can also pass a request code that picks the keyboard type.
 * onCreate reads the extras and sets up the field. onClick finishes with RESULT_OK in both cases:
 * confirm carries the trimmed input, and cancel carries the untouched starting text.
 */
package com.solvovio.client.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

public class InputActivity extends BaseActivity {
    public static final String EXTRA_CONTENT = "content";
    public static final int REQUEST_STAMP = 20170721;
    /**
     * Request code 1005 switches the field to a plain numeric keyboard in onCreate.
     */
    private static final int REQUEST_NUMBER = 1005;
    /**
     * Request code 3 switches the field to phone input and installs the first-character watcher
     * below.
     */
    private static final int REQUEST_DECIMAL = 3;
    EditText et_input;

    String content;//原始内容

    public static Intent createIntent(Context context, String title) {
        return new Intent(context, InputActivity.class).putExtra("title", title);
    }

    public static Intent createIntent(Context context, String title, String content) {
        return new Intent(context, InputActivity.class).putExtra("title", title).putExtra("content", content);
    }

    public static Intent createIntent(Context context, String title, String content, int requestCode) {
        return new Intent(context, InputActivity.class).putExtra("title", title).putExtra("content", content).putExtra("requestCode", requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        setTitle(getIntent().getStringExtra("title"));
        content = getIntent().getStringExtra("content");
        // Defaults to 0 when the caller used an overload without a request code, so neither
        // keyboard branch runs.
        int requestCode = getIntent().getIntExtra("requestCode", 0);
        if (!TextUtils.isEmpty(content)) {
            et_input.setText(content);

        }
        if (requestCode == REQUEST_NUMBER) {
            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (requestCode == REQUEST_DECIMAL)
            setupTextWatcher();
        // Moves the cursor after any prefilled text, e.g. to index 5 for a 5-character starting
        // value; with no starting text it stays at 0.
        et_input.setSelection(et_input.getText().toString().length());
        setRightText(getString(R.string.done));
        setLeftText(getString(R.string.cancel));
    }

    // 电话输入，首位只允许输入 1
    private void setupTextWatcher() {
        et_input.setInputType(InputType.TYPE_CLASS_PHONE);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check only fires when the whole text is exactly one character, so typing "7"
                // into an empty field clears it while "1" stays, and a two-character paste such as
                // "23" passes; the setText("") call re-enters here with length 0, so it does not
                // loop.
                if (charSequence.toString().length() == 1 && !charSequence.toString().equals("1")) {
                    et_input.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void onClick(View v) {
        if (doubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent();
                // Trimmed so leading or trailing spaces do not reach the caller.
                intent.putExtra("content", et_input.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_left:
                Intent intent1 = new Intent();
                // Cancel also reports RESULT_OK, so the result code alone does not tell confirm
                // from cancel; only the returned content differs.
                intent1.putExtra("content", content);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;
        }
    }
}
