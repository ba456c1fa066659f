package com.solvovio.client.module.college_fx;

import android.content.Intent;
import android.view.ViewGroup;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 27: take a subject's stage exam, hand it in, see the score and review the answers. */
public class SubjectExamTest extends AppTestCase {

    @Test
    public void theHandedInExamShowsItsScoreAndAnswers() {
        login();
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, ExamActivity.newIntent(
                RuntimeEnvironment.getApplication(), 1, "13101", "13501")).setup().get();
        idle();
        assertTrue(texts(Taps.laidOut(exam)).contains("C大调音阶有几个升降号？"));
        answer(exam, 1);
        assertTrue(texts(Taps.laidOut(exam)).contains("四分音符占几拍（以四分音符为一拍）？"));
        answer(exam, 1);
        idle();

        Intent done = Taps.started(exam, ExamFinishActivity.class);
        ExamFinishActivity finish = Robolectric.buildActivity(ExamFinishActivity.class, done).setup().get();
        assertEquals("50", finish.tv_score.getText().toString());
        assertEquals("1", finish.tv_wrong.getText().toString());
        assertTrue(backend.table("fx_exam_records").toString().contains("已交卷"));
        finish.findViewById(R.id.btn_go).performClick();

        ExamScoreActivity score = Robolectric.buildActivity(ExamScoreActivity.class, Taps.started(finish, ExamScoreActivity.class)).setup().get();
        idle();
        List<String> shown = texts(Taps.laidOut(score));
        assertTrue(shown.toString(), shown.contains("本次测验排名第2"));
        assertEquals(2, score.adapter.getData().size());
    }

    private static void answer(ExamActivity exam, int option) {
        ((ViewGroup) exam.ll_questions.getChildAt(option)).findViewById(R.id.ll_root).performClick();
        Taps.waitForNextTap();
        exam.btn_next.performClick();
        idle();
    }
}
