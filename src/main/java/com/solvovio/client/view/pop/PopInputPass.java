/*
 * A six-digit PIN entry popup driven by an on-screen keypad. Each digit key goes through onClick
 * to setInputPass, which fills the first empty slot of six TextViews. The slot shows a mask dot,
 * and the real digit is stored in that view's tag. The delete key goes to delInputPass, which
 * clears the last filled slot. When the sixth slot fills, the six tags are joined, a fixed suffix
 * string is appended, and the MD5 of the result is handed to the CallBack. The slot views are
 * assigned by PopInputPass_ViewBinding and must be bound before any key press.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvovio.client.module.settings.InputCodeActivity;
import com.solvovio.client.utils.Md5Utils;
import com.fewa.xhea.R;

public class PopInputPass extends PopBase {

    /**
     * The six PIN slots. The visible text is only a mask dot, and the typed digit lives in the
     * tag. Whether a slot is empty is judged by its text, so text and tag must be set and cleared
     * together.
     */
    TextView tv_pass_1;
    TextView tv_pass_2;
    TextView tv_pass_3;
    TextView tv_pass_4;
    TextView tv_pass_5;
    TextView tv_pass_6;
    /**
     * Passed to InputCodeActivity when the forget link is tapped.
     */
    private String mobile_text;

    /**
     * Receives the hashed PIN once all six slots are filled. It is called directly, so the
     * constructor argument must be non-null.
     */
    private CallBack callBack;

    public interface CallBack {
        void callBack(String input_pass);
    }

    public PopInputPass(Activity context, String mobile_text, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.mobile_text = mobile_text;
    }


    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_input_pass, null);

    }

    /**
     * One click target for back, forget, delete and the ten digit keys, all wired by the view
     * binding. Each digit case passes its own digit as a one-character string, and unknown ids
     * fall to default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.dismiss();
                break;
            case R.id.tv_forget:
                // Opens the identity-verification flow with the stored mobile text, without
                // dismissing this popup.
                mContext.startActivity(InputCodeActivity.createIntent(mContext, mobile_text, InputCodeActivity.TYPE_VERIFY_IDENTITY));
                break;
            case R.id.tv_num_0:
                setInputPass("0");
                break;
            case R.id.tv_num_1:
                setInputPass("1");
                break;
            case R.id.tv_num_2:
                setInputPass("2");
                break;
            case R.id.tv_num_3:
                setInputPass("3");
                break;
            case R.id.tv_num_4:
                setInputPass("4");
                break;
            case R.id.tv_num_5:
                setInputPass("5");
                break;
            case R.id.tv_num_6:
                setInputPass("6");
                break;
            case R.id.tv_num_7:
                setInputPass("7");
                break;
            case R.id.tv_num_8:
                setInputPass("8");
                break;
            case R.id.tv_num_9:
                setInputPass("9");
                break;
            case R.id.iv_del:
                delInputPass();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the slots from sixth back to first and clears only the last non-empty one, so
     * repeated deletes remove digits in reverse order of entry. For example, three filled slots
     * become two. With nothing entered it does nothing.
     */
    private void delInputPass() {
        String text_1 = tv_pass_1.getText().toString();
        String text_2 = tv_pass_2.getText().toString();
        String text_3 = tv_pass_3.getText().toString();
        String text_4 = tv_pass_4.getText().toString();
        String text_5 = tv_pass_5.getText().toString();
        String text_6 = tv_pass_6.getText().toString();

        if (!TextUtils.isEmpty(text_6)) {
            tv_pass_6.setText("");
            // Clearing the tag as well keeps it in step with the text, so a later entry in this
            // slot overwrites a clean value.
            tv_pass_6.setTag(null);
            return;
        }
        if (!TextUtils.isEmpty(text_5)) {
            tv_pass_5.setText("");
            tv_pass_5.setTag(null);
            return;
        }
        if (!TextUtils.isEmpty(text_4)) {
            tv_pass_4.setText("");
            tv_pass_4.setTag(null);
            return;
        }
        if (!TextUtils.isEmpty(text_3)) {
            tv_pass_3.setText("");
            tv_pass_3.setTag(null);
            return;
        }
        if (!TextUtils.isEmpty(text_2)) {
            tv_pass_2.setText("");
            tv_pass_2.setTag(null);
            return;
        }
        if (!TextUtils.isEmpty(text_1)) {
            tv_pass_1.setText("");
            tv_pass_1.setTag(null);
        }
    }


    /**
     * 输入密码
     *
     * @param num 输入的数字
     */
    private void setInputPass(String num) {
        // Reads all six texts first, then fills the first empty slot and returns. A digit pressed
        // after all six slots are filled matches no branch and is dropped.
        String text_1 = tv_pass_1.getText().toString();
        String text_2 = tv_pass_2.getText().toString();
        String text_3 = tv_pass_3.getText().toString();
        String text_4 = tv_pass_4.getText().toString();
        String text_5 = tv_pass_5.getText().toString();
        String text_6 = tv_pass_6.getText().toString();
        if (TextUtils.isEmpty(text_1)) {
            tv_pass_1.setText("●");
            tv_pass_1.setTag(num);
            return;
        }
        if (TextUtils.isEmpty(text_2)) {
            tv_pass_2.setText("●");
            tv_pass_2.setTag(num);
            return;
        }

        if (TextUtils.isEmpty(text_3)) {
            tv_pass_3.setText("●");
            tv_pass_3.setTag(num);
            return;
        }

        if (TextUtils.isEmpty(text_4)) {
            tv_pass_4.setText("●");
            tv_pass_4.setTag(num);
            return;
        }

        if (TextUtils.isEmpty(text_5)) {
            tv_pass_5.setText("●");
            tv_pass_5.setTag(num);
            return;
        }

        // Only filling the sixth slot completes the entry, so the callback fires once per full
        // PIN. The slots are not cleared afterwards, so further digits are ignored until delete is
        // pressed.
        if (TextUtils.isEmpty(text_6)) {
            tv_pass_6.setText("●");
            tv_pass_6.setTag(num);

            // Slots one to five must already be filled to reach this branch, so every tag read
            // here holds a digit string.
            String num_1 = tv_pass_1.getTag().toString();
            String num_2 = tv_pass_2.getTag().toString();
            String num_3 = tv_pass_3.getTag().toString();
            String num_4 = tv_pass_4.getTag().toString();
            String num_5 = tv_pass_5.getTag().toString();
            String num_6 = tv_pass_6.getTag().toString();
            // Example: the key presses 1, 2, 3, 4, 5, 6 give "123456".
            String pass = num_1 + num_2 + num_3 + num_4 + num_5 + num_6;
            // The suffix is appended before hashing as UTF-8. Only the hash, never the raw digits,
            // is passed out of this class.
            callBack.callBack(Md5Utils.md5(pass + "YOUR_PASSWORD_SALT", "utf8"));
        }
    }
}
