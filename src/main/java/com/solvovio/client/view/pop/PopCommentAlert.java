/*
 * Builds an alert popup on PopBase with a message, a level, an optional teacher name, a
 * placeholder image, an avatar and two buttons. Each setter updates one part and returns the
 * popup, so calls can be chained before it is shown. The back area and either button dismiss it.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.fewa.xhea.R;

public class PopCommentAlert extends PopBase {
    TextView tv_message;
    Button bt_agree;
    Button bt_disagree;
    ImageView iv_avatar;
    LinearLayout ll_back;
    TextView tv_level;
    ImageView iv_please_holder;

    LinearLayout ll_teacher;
    TextView tv_teacher;

    LinearLayout ll_button;

    /**
     * ll_back is used right after super returns, so it must already be bound by then.
     */
    public PopCommentAlert(Activity activity) {
        super(activity);
        ll_back.setOnClickListener(view -> dismiss());
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_comment_alert, null);
    }

    public PopCommentAlert setMessage(String message) {
        tv_message.setText(message);
        return this;
    }

    public PopCommentAlert setLevel(String level) {
        tv_level.setText(level);
        return this;
    }

    /**
     * Reveals the teacher row; no setter here hides it again.
     */
    public PopCommentAlert setTeacherName(String teacherName) {
        ll_teacher.setVisibility(View.VISIBLE);
        tv_teacher.setText(teacherName);
        return this;
    }

    /**
     * Hiding also clears the image with resource 0, so no drawable stays attached.
     */
    public PopCommentAlert setPleaseHolderVisible(boolean pleaseHolderVisible) {
        if (pleaseHolderVisible) {
            iv_please_holder.setVisibility(View.VISIBLE);
            iv_please_holder.setImageResource(R.mipmap.icon_pop_pleaseholder);
        } else {
            iv_please_holder.setImageResource(0);
            iv_please_holder.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The listener must be non-null, and the popup is dismissed before the listener is called with
     * bt_agree; setLeftButton does the same for bt_disagree.
     */
    public PopCommentAlert setRightButton(String text, View.OnClickListener clickListener) {
        bt_agree.setOnClickListener(view -> {
            dismiss();
            clickListener.onClick(bt_agree);
        });
        bt_agree.setText(text);
        return this;
    }

    public PopCommentAlert setLeftButton(String text, View.OnClickListener clickListener) {
        bt_disagree.setOnClickListener(view -> {
            dismiss();
            clickListener.onClick(bt_disagree);
        });
        bt_disagree.setText(text);
        return this;
    }

    public PopCommentAlert setButtonVisible(boolean visible) {
        ll_button.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PopCommentAlert setAvatar(String url) {
        // The avatar gets a white border of width 6 through BorderTransformation before it is
        // displayed.
        ImageLoader.loadImage(mContext, url).transform(new BorderTransformation(ContextCompat.getColor(mContext, R.color.white), 6)).into(iv_avatar);
        return this;
    }
}
