/*
 * Opens four screens under Robolectric, one after another, and reads the fixed words on their
 * buttons and links through text(). The evaluation screen is only built after login(). Its rating
 * bar is then checked to report 4 stars as a progress of 4.
 */
package com.solvovio.client;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.login.BindWechatActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.evaluate.EvaluateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Buttons and links that the code leaves alone show their words; a rating sends the stars given. */
public class ScreenWordsTest extends AppTestCase {

    @Test
    public void buttonsShowTheirWords() {
        // The phone extra is put on the intent before setup(), so it is already there when the
        // bind screen is created.
        Intent bindIntent = new Intent(RuntimeEnvironment.getApplication(), BindWechatActivity.class).putExtra("phone", "13800000000");
        BindWechatActivity bind = Robolectric.buildActivity(BindWechatActivity.class, bindIntent).setup().get();
        assertEquals("绑定", text(bind, R.id.btn_bind));
        assertEquals("跳过", text(bind, R.id.tv_skip));

        CategoryDetailActivity course = Robolectric.buildActivity(CategoryDetailActivity.class,
                CategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12001")).setup().get();
        // idle() runs the course screen's pending work before its texts are read.
        idle();
        assertEquals("发送", text(course, R.id.tv_send_comment));
        assertEquals("收藏", text(course, R.id.tv_collect));

        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("验证码登录", text(loginScreen, R.id.btn_next));

        // login() comes before the evaluation screen is built. The course activity built above
        // serves as the context for its student intent.
        login();
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
                EvaluateActivity.buildStudentIntent(course, "12001", "", "1001", "1", "0", "")).setup().get();
        idle();
        assertEquals("提交评价", text(evaluate, R.id.btn_submit));
        RatingBar stars = evaluate.findViewById(R.id.rb_star);
        // RatingBar turns a rating into progress by dividing by the progress per star. So 4 stars
        // read back as 4 only while the layout gives one unit of progress per star.
        stars.setRating(4);
        assertEquals(4, stars.getProgress());
    }

    /**
     * Casts the found view to TextView. A missing id or a view of another type throws instead of
     * returning a string.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
