/*
 * Builds a course-info popup step by step: the caller sets a title, an optional state tag, a list
 * of key/value rows and an optional bottom button, and each setter changes the bound views
 * directly. The constructor empties ll_content, so only rows added through addContent appear, in
 * call order. Clicks on the root or close view reach onClick, which always dismisses.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fewa.xhea.R;

/**
 * 课程信息
 */
public class PopFxcMyCourseInfo extends PopBase {

    TextView tv_title;
    TextView tv_state;
    LinearLayout ll_content;
    TextView tv_commit;


    public PopFxcMyCourseInfo(Activity context) {
        super(context);
        initData();
        // Clears whatever rows the layout holds; without this, addContent would append after them.
        ll_content.removeAllViews();
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_fxc_my_course_info, null);
    }

    public void onClick(View v) {
        dismiss();
    }

    private void initData() {
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * The tag becomes visible on the first call; state 0 picks the yellow background, 1 the accent
     * one, and any other value grey, so 5 gives grey.
     */
    public void setState(String stateText, int state) {
        tv_state.setText(stateText);
        tv_state.setVisibility(View.VISIBLE);
        int res;
        switch (state) {
            case 0:
                res = R.drawable.bg_yellow_corner8_tag;
                break;
            case 1:
                res = R.drawable.bg_accent_corner8_tag;
                break;
            default:
                res = R.drawable.bg_grey_corner8_tag;
                break;
        }
        tv_state.setBackgroundResource(res);
    }

    /**
     * 添加内容
     */
    public void addContent(String key,String value,boolean isShowLine){
        View v = View.inflate(mContext, R.layout.pop_fxc_my_course_info_item,null);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        View v_line = v.findViewById(R.id.v_line);
        tv_name.setText(key);
        tv_content.setText(value);
        // With isShowLine false the divider is set to GONE so it takes no space, as wanted for a
        // last row.
        v_line.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        ll_content.addView(v);
    }

    /**
     * 设置按钮
     */
    public void setCommit(String text,int state,View.OnClickListener listener){
        tv_commit.setText(text);
        tv_commit.setVisibility(View.VISIBLE);
        int res;
        // Only state 0 installs the listener; 1 and 2 set a null listener, so a tap does nothing.
        // Any other state uses the bg_btn look but keeps whatever listener an earlier call left.
        switch (state) {
            case 0:
                res = R.drawable.bg_btn;
                tv_commit.setOnClickListener(listener);
                break;
            case 1:
                res = R.drawable.bg_btn_lighter;
                tv_commit.setOnClickListener(null);
                break;
            case 2:
                res = R.drawable.bg_btn_enabled;
                tv_commit.setOnClickListener(null);
                break;
            default:
                res = R.drawable.bg_btn;
                break;
        }
        tv_commit.setBackgroundResource(res);
    }
}
