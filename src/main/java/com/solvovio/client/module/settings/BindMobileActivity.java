/*
 * Collects a mobile number and hands it to InputCodeActivity. The input field gets a touch
 * listener that clears the text when its right-hand drawable is tapped, and a watcher that keeps
 * the text as "xxx xxxx xxxx", rejects a first digit other than 1, enables the next button at 13
 * characters and tags the field with a validity flag. The type extra read in onCreate decides
 * which code-screen type the next button requests, and both buttons close this screen after
 * toggling the keyboard.
 */
package com.solvovio.client.module.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhoneUtils;
import com.fewa.xhea.R;

public class BindMobileActivity extends BaseActivity {

    Button bt_next;
    EditText et_phone;
    TextView tv_skip;
    /**
     * Read from the "type" extra; it is 0 when started through getStartIntent, which sets none.
     */
    int type;

    public static final int TYPE_BIND_MOBILE = 1;

    public static Intent getStartIntent(BaseActivity activity) {
        return new Intent(activity, BindMobileActivity.class);
    }

    public static Intent getStartIntentWithType(Activity activity, int type){
        return new Intent(activity,BindMobileActivity.class).putExtra("type",type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        et_phone.setOnTouchListener(createTouchListener(et_phone));
        et_phone.addTextChangedListener(createPhoneTextWatcher(et_phone));
        type = getIntent().getIntExtra("type",0);
    }

    public View.OnTouchListener createTouchListener(EditText editText) {
        return (v, event) -> handleClearIconTouch(editText, v, event);
    }

    // Clears the text when the right-hand drawable is tapped
    private static boolean handleClearIconTouch(EditText editText, View view, MotionEvent motionEvent) {
        // Index 2 of getCompoundDrawables is the right drawable; without one the listener does
        // nothing.
        Drawable clearDrawable = editText.getCompoundDrawables()[2];
        if (clearDrawable == null) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float x1 = motionEvent.getX();
            // The clear zone starts at width minus right padding minus drawable width, e.g. 600 -
            // 20 - 48 = 532, so an ACTION_UP at x 540 clears.
            int width = editText.getWidth() - editText.getPaddingRight() - clearDrawable.getIntrinsicWidth();
            if (x1 > width) {
                editText.setText("");
            }
        }
        // Returning false lets the EditText still handle the touch for focus and cursor placement.
        return false;
    }

    public TextWatcher createPhoneTextWatcher(EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A single character other than "1" is wiped at once, so a number can only start
                // with 1.
                if (charSequence.toString().length() == 1 && !charSequence.toString().equals("1")) {
                    editText.setText("");
                }
                // 13 characters means 11 digits plus two spaces. The button is enabled only at
                // that length.
                bt_next.setEnabled(charSequence.toString().length() == 13);

                // Reformat the number as "xxx xxxx xxxx"
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    // Spaces survive only at positions 3 and 8, and a space is inserted before any
                    // character that would land there, e.g. "1381" becomes "138 1".
                    if (i == 3 || i == 8 || charSequence.charAt(i) != ' ') {
                        builder.append(charSequence.charAt(i));
                        if ((builder.length() == 4 || builder.length() == 9) && (builder.charAt(builder.length() - 1) != ' ')) {
                            builder.insert(builder.length() - 1, ' ');
                        }
                    }
                }
                // This check also ends the recursion: setText re-enters the watcher with formatted
                // text, which rebuilds to the same string.
                if (!builder.toString().equals(charSequence.toString())) {
                    int index = start + 1;
                    // Cursor example: typing into "1381" gives start 3 and before 0, so index goes
                    // from 4 to 5, the end of "138 1"; removing one character leaves the cursor at
                    // start.
                    if (builder.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    editText.setText(builder.toString());
                    editText.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the PhoneUtils.isValidPhone result as the field's tag.
                editText.setTag(PhoneUtils.isValidPhone(s.toString()));
            }
        };
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Binding an existing account (TYPE_BIND_MOBILE) opens the code screen as
                // TYPE_BIND_MOBILE_POPUP; every other case opens it as TYPE_BIND_MOBILE.
                int codeType = type == TYPE_BIND_MOBILE ? InputCodeActivity.TYPE_BIND_MOBILE_POPUP : InputCodeActivity.TYPE_BIND_MOBILE;
                // Spaces are stripped before sending, e.g. "138 1234 5678" becomes "13812345678".
                startActivity(InputCodeActivity.createIntent(mContext, et_phone.getText().toString().trim().replace(" ", ""),codeType));
                AppUiUtils.toggleKeyboard(mContext);
                finish();
                break;
            case R.id.tv_skip:
                AppUiUtils.toggleKeyboard(mContext);
                finish();
                break;
        }
    }
}
