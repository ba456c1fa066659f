/*
 * Opens LectureSignUpActivity directly from its createIntent with a lecture id and checks the
 * lecture title and the default school. It then switches the school through the popup and submits.
 * The order it starts must carry the chosen school's sign-up, and ConfirmOrderActivity must show
 * that school's time and price.
 */
package com.solvovio.client.module.college_fx;

import android.content.Intent;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 29: a lecture notice on the college home opens the sign-up; the student picks a school, whose sign-up the order confirmation prices. */
public class LectureSignUpTest extends AppTestCase {

    @Test
    public void signingUpForALectureAtTheChosenSchoolOpensTheOrder() {
        login();
        Intent open = LectureSignUpActivity.createIntent(RuntimeEnvironment.getApplication(), "13401");
        LectureSignUpActivity lecture = Robolectric.buildActivity(LectureSignUpActivity.class, open).setup().get();
        idle();
        assertTrue(texts(Taps.laidOut(lecture)).contains("走进古典音乐"));
        assertEquals("北京市第一实验小学", lecture.tv_school.getText().toString());

        lecture.tv_school.performClick();
        idle();
        // The popup's content is not laid out with the window, so layOut gives it a size before
        // Taps.tap checks that the row is shown.
        Taps.layOut(lecture.schoolPopup.getContentView());
        Taps.tap(lecture.schoolPopup.getContentView(), "北京市实验中学");
        // Choosing another school also changes the speaker shown.
        assertEquals("主讲：周明远", lecture.tv_speaker.getText().toString());
        Taps.waitForNextTap();
        lecture.findViewById(R.id.btn_ok).performClick();

        Intent order = Taps.started(lecture, ConfirmOrderActivity.class);
        // The extras are checked as one string, so the id only has to appear somewhere in them;
        // the same string serves as the failure message.
        assertTrue(String.valueOf(order.getExtras()), String.valueOf(order.getExtras()).contains("13412"));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        idle();
        List<String> shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("北京市实验中学 · 12月21日 09:30-11:30") && shown.contains("实付：¥20.00"));
    }
}
