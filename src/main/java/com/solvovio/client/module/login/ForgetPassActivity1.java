/*
 * First step of a password reset, where the user enters a phone number. The field only accepts
 * numbers starting with 1, enables the next button at 11 characters and clears when its right-hand
 * icon is tapped. Next opens MessageCodeActivity in reset mode with the number. The screen listens
 * on EventBus between onCreate and onDestroy and closes when the login flow reports a login or
 * asks to close.
 */
package com.solvovio.client.module.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.utils.StatusBarUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPassActivity1 extends BaseActivity {//忘记密码第一步，输入手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass1);
        EventBus.getDefault().register(this);
        et_phone.setOnTouchListener(this::onPhoneTouch);
        et_phone.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // A first character other than 1 clears the field, so typing 5 removes it while 1
                // stays.
                if (s.toString().length() == 1) {
                    if (!s.toString().equals("1")) {
                        et_phone.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the sequence captured in beforeTextChanged; the button is enabled only at
                // exactly 11 characters and disabled otherwise.
                if (temp.length() == 11) {
                    bt_next.setEnabled(true);
                } else {
                    bt_next.setEnabled(false);
                }
            }
        });


    }

    EditText et_phone;
    Button bt_next;


    private boolean onPhoneTouch(View v, MotionEvent event) {
        // Index 2 of the compound drawables is the right-hand one.
        Drawable drawable = et_phone.getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (drawable == null)
            return false;
        //如果不是抬起事件，不再处理
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // The icon occupies the strip just left of the right padding. With width 600, padding 20
        // and a 40 pixel icon, a release beyond x = 540 clears the text. Returning false leaves
        // the touch to normal EditText handling.
        if (event.getX() > et_phone.getWidth()
                - et_phone.getPaddingRight()
                - drawable.getIntrinsicWidth()) {
            et_phone.setText("");
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onClick(View v) {
        // Returns early when doubleClick reports true.
        if (doubleClick()) return;
        switch (v.getId()) {
            case R.id.bt_next://电话号码下一步
                startActivity(MessageCodeActivity.createIntent(mContext, et_phone.getText().toString(), MessageCodeActivity.TYPE_RESET_PASSWORD));
                break;
            case R.id.iv_back:
            case R.id.iv_finish:
                onBackPressed();
                // The close event also reaches this activity's own subscriber, since unregistering
                // happens only in onDestroy.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CLOSE_LOGIN_FLOW, true));
                break;
        }
    }

    @Subscribe
    public void onLoginSuccess(MessageEvent event) {
        if (event.what == MessageEvent.CODE_LOGGED_IN) {
            finish();
        }
        if (event.what == MessageEvent.CODE_CLOSE_LOGIN_FLOW) {
            finish();

        }
    }
}
