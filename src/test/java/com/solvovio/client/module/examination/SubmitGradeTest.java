/*
 * Scores a waiting exam video from the grading list, then checks the result from the student's
 * side and through a direct API call. The list built with newIntent(..., 1) shows a scoring action
 * and opens the scoring screen. The list built with 0 opens the read-only grade detail. The two
 * option views tapped by id carry 20 and 15, and the stored total is expected to be their sum, 35.
 * The final API call, made by an account other than the scorer, must leave that stored total
 * unchanged.
 */
package com.solvovio.client.module.examination;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv3.ExaminationAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

import static com.solvovio.client.ListItems.itemWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: a teacher scores a waiting exam video (unread, without a picture), the grade list then shows it scored and the student its marks; only the teacher may score. */
public class SubmitGradeTest extends AppTestCase {

    @Test
    public void aTeacherScoresAWaitingVideo() {
        login();
        List<Throwable> crashes = new ArrayList<>();
        // Errors raised inside RxJava streams while the list and scoring screen load are collected
        // and must be empty before scoring starts.
        RxJavaPlugins.setErrorHandler(crashes::add);
        SelectGradeActivity grades = Robolectric.buildActivity(SelectGradeActivity.class,
                SelectGradeActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        idle();
        RecyclerView list = grades.findViewById(R.id.recyclerView);
        // Before scoring, the row carries the to-score label.
        assertTrue(texts(itemWithText(list, "钢琴 二级 李小明")).contains("去评分"));
        itemWithText(list, "钢琴 二级 李小明").performClick();
        Intent next = shadowOf(grades).getNextStartedActivity();
        assertEquals(SubmitGradeDetailActivity.class.getName(), next.getComponent().getClassName());

        SubmitGradeDetailActivity submit = Robolectric.buildActivity(SubmitGradeDetailActivity.class, next).setup().get();
        idle();
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());
        RecyclerView items = submit.findViewById(R.id.rv_grade);
        // Option ids name their marks: 20 here and 15 for the second criterion, giving the
        // expected total of 35.
        itemWithText(items, "音准").findViewById(R.id.line_video_score_20).performClick();
        idle();
        itemWithText(items, "节奏").findViewById(R.id.line_video_score_15).performClick();
        idle();
        ((EditText) submit.findViewById(R.id.ed_evaluation)).setText("音准很好，节奏稍快");
        submit.findViewById(R.id.btn_confirm).performClick();
        idle();

        // A successful submit closes the scoring screen.
        assertTrue(submit.isFinishing());
        // The same list object from before the submit now shows the scored label without being
        // rebuilt.
        assertTrue(texts(itemWithText(list, "钢琴 二级 李小明")).contains("已评分"));
        // The second exam_grades row holds the total of the two chosen marks.
        assertEquals(35, backend.table("exam_grades").get(1).getAsJsonObject().get("grade_option_total").getAsInt());

        // Logs in as a different account, which then reads the grade through the list built with
        // 0.
        login("13800000002", "123456");
        grades = Robolectric.buildActivity(SelectGradeActivity.class,
                SelectGradeActivity.newIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        idle();
        itemWithText(grades.findViewById(R.id.recyclerView), "钢琴 二级 李小明").performClick();
        GradeDetailActivity detail = Robolectric.buildActivity(GradeDetailActivity.class, shadowOf(grades).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView marks = detail.findViewById(R.id.rv_grade);
        // The detail screen marks the same options the scorer chose.
        assertTrue(itemWithText(marks, "音准").findViewById(R.id.line_video_score_20).isSelected());
        assertTrue(itemWithText(marks, "节奏").findViewById(R.id.line_video_score_15).isSelected());

        // A request for another user id, with marks of 5 and 5 for a total of 10.
        Map<String, Object> own = new HashMap<>();
        own.put("kj_users_id", 14032);
        own.put("grade_option_one", 5);
        own.put("grade_option_two", 5);
        own.put("grade_option_total", 10);
        own.put("comments", "自己打分");
        // The call still reports status 1. The refusal is shown only by the stored total staying
        // at 35.
        assertEquals(1, ApiClient.createApi(ExaminationAPIService.class).submitGradeDetail(own).blockingFirst().getStatus());
        assertEquals(35, backend.table("exam_grades").get(1).getAsJsonObject().get("grade_option_total").getAsInt());
    }
}
