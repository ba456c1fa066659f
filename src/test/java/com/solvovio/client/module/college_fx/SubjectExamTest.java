/*
 * Takes a stage exam from home's fourth page and follows each screen it leads to. These are
 * ExamActivity, ExamFinishActivity, ExamScoreActivity with its answer review, and
 * ExamScoreRankingActivity with its two tabs. ExamScoreTotalActivity is then opened directly.
 * Answers are chosen by option index, and the assertions expect both answers to be right, giving a
 * score of 100 with no wrong answers.
 */
package com.solvovio.client.module.college_fx;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: take a subject's stage exam, hand it in, see the score, review the answers, the rankings and the stage score. */
public class SubjectExamTest extends AppTestCase {

    @Test
    public void theHandedInExamShowsItsScoreAnswersAndRankings() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.viewpager.setCurrentItem(3, false);
        idle();
        // The title's grandparent is the stage exam's card, which holds the ll_action button.
        View stageExam = (View) Taps.find(Taps.laidOut(home), "第一阶段测验").getParent().getParent();
        Taps.tapShown(stageExam.findViewById(R.id.ll_action));
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, Taps.started(home, ExamActivity.class)).setup().get();
        idle();
        assertTrue(texts(Taps.laidOut(exam)).contains("C大调音阶有几个升降号？"));
        answer(exam, 1);
        assertTrue(texts(Taps.laidOut(exam)).contains("四分音符占几拍（以四分音符为一拍）？"));
        answer(exam, 0);
        idle();

        // Pressing next on the last question is enough to start ExamFinishActivity; no separate
        // hand-in tap is made.
        Intent done = Taps.started(exam, ExamFinishActivity.class);
        ExamFinishActivity finish = Robolectric.buildActivity(ExamFinishActivity.class, done).setup().get();
        assertEquals("100", finish.tv_score.getText().toString());
        assertEquals("0", finish.tv_wrong.getText().toString());
        finish.findViewById(R.id.btn_go).performClick();

        ExamScoreActivity score = Robolectric.buildActivity(ExamScoreActivity.class, Taps.started(finish, ExamScoreActivity.class)).setup().get();
        idle();
        List<String> shown = texts(Taps.laidOut(score));
        assertTrue(shown.toString(), shown.contains("本次测验排名第1"));
        // The score screen is expected to list two entries.
        assertEquals(2, score.adapter.getData().size());
        Taps.tapRow(score.recyclerView, 0);
        ExamAnswerActivity review = Robolectric.buildActivity(ExamAnswerActivity.class, Taps.started(score, ExamAnswerActivity.class)).setup().get();
        idle();
        assertTrue(texts(Taps.laidOut(review)).contains("C大调音阶有几个升降号？"));
        // Child 1 of ll_questions holds a status mark; the resource id its drawable was created
        // from shows it was marked right.
        ImageView mark = ((ViewGroup) review.ll_questions.getChildAt(1)).findViewById(R.id.iv_status);
        assertEquals(R.mipmap.ic_state_right, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // The score screen's row was just tapped, so the debounce is waited out before tv_go.
        Taps.waitForNextTap();
        score.findViewById(R.id.tv_go).performClick();
        ExamScoreRankingActivity ranking = Robolectric.buildActivity(ExamScoreRankingActivity.class, Taps.started(score, ExamScoreRankingActivity.class)).setup().get();
        idle();
        shown = texts(Taps.laidOut(ranking));
        assertTrue(shown.toString(), shown.contains("赵子涵"));
        // The first tab omits a student whom the second tab lists.
        assertFalse(shown.contains("李思雨"));
        assertEquals("第1名", ranking.tv_rankping.getText().toString());
        ranking.tabLayout.getTabAt(1).select();
        idle();
        assertTrue(texts(Taps.laidOut(ranking)).contains("李思雨"));

        // Built directly from newIntent with two ids, without going through the home screen.
        ExamScoreTotalActivity stage = Robolectric.buildActivity(ExamScoreTotalActivity.class,
                ExamScoreTotalActivity.newIntent(RuntimeEnvironment.getApplication(), "13101", "13171")).setup().get();
        idle();
        assertEquals("100", stage.tv_score_total.getText().toString());
        assertTrue(texts(Taps.laidOut(stage)).contains("第一阶段测验"));
    }

    /**
     * Same steps as a user: lay out so the options exist, tap the option's ll_root, wait out the
     * debounce and press next.
     */
    private static void answer(ExamActivity exam, int option) {
        Taps.laidOut(exam);
        Taps.tapShown(((ViewGroup) exam.ll_questions.getChildAt(option)).findViewById(R.id.ll_root));
        Taps.waitForNextTap();
        exam.btn_next.performClick();
        idle();
    }
}
