package com.solvovio.client.module.examination;

import android.content.Intent;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.ListItems.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: submitting exam videos is refused (code 99999) until the exam is signed up and paid, and the prompt leads to sign-up. */
public class VideoSignUpTest extends AppTestCase {

    @Test
    public void videosAreBlockedUntilSignUpAndThePromptOpensSignUp() {
        login();
        ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        idle();
        exam.findViewById(R.id.tv_examination_video).performClick();
        idle();
        assertEquals(null, shadowOf(exam).getNextStartedActivity());
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(prompt).contains("您还没有进行考级报名，快去报名考级吧！"));

        viewWithText(prompt, "确定").performClick();
        Intent next = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExaminationSignUpActivity.class.getName(), next.getComponent().getClassName());
    }
}
