package com.solvovio.client.module.studyPlan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: from the Learn tab the student adjusts the study plan by joining a bought course; the new plan is saved. */
// A tall screen, so every row of the lists is laid out.
@Config(qualifiers = "h1600dp")
public class StudyPlanAdjustTest extends AppTestCase {

    @Test
    public void aJoinedCourseIsSavedInThePlan() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_learn).performClick();
        idle();
        main.findViewById(R.id.tv_study_adjust).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StudyAdjustPlanActivity.class.getName(), next.getComponent().getClassName());

        StudyAdjustPlanActivity adjust = Robolectric.buildActivity(StudyAdjustPlanActivity.class, next).setup().get();
        idle();
        assertTrue(texts(adjust.findViewById(R.id.rv_join_course)).contains("钢琴入门三十讲"));
        itemWithText(adjust.findViewById(R.id.rv_no_join_course), "小提琴基础训练营").findViewById(R.id.bt_join).performClick();
        idle();
        assertTrue(texts(adjust.findViewById(R.id.rv_join_course)).contains("小提琴基础训练营"));

        adjust.findViewById(R.id.btn_right).performClick();
        idle();
        String saved = backend.table("plan_config_updates").get(0).getAsJsonObject().get("data").getAsString();
        assertTrue(saved, saved.contains("\"course_id\":12001"));
        assertTrue(adjust.isFinishing());
    }

    static View itemWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }
}
