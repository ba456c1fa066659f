package com.solvovio.client.module.examination;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import org.robolectric.RuntimeEnvironment;

import static com.solvovio.client.ListItems.itemWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: a teacher scores a waiting exam video, and the grade list then shows it scored. */
public class SubmitGradeTest extends AppTestCase {

    @Test
    public void aTeacherScoresAWaitingVideo() {
        login();
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(backend.url() + "files/exam_work_14032.mp4", new HashMap<>()),
                1000000, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        SelectGradeActivity grades = Robolectric.buildActivity(SelectGradeActivity.class,
                SelectGradeActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        idle();
        RecyclerView list = grades.findViewById(R.id.recyclerView);
        assertTrue(texts(itemWithText(list, "钢琴 二级 李小明")).contains("去评分"));
        itemWithText(list, "钢琴 二级 李小明").performClick();
        Intent next = shadowOf(grades).getNextStartedActivity();
        assertEquals(SubmitGradeDetailActivity.class.getName(), next.getComponent().getClassName());

        SubmitGradeDetailActivity submit = Robolectric.buildActivity(SubmitGradeDetailActivity.class, next).setup().get();
        idle();
        RecyclerView items = submit.findViewById(R.id.rv_grade);
        itemWithText(items, "音准").findViewById(R.id.line_video_score_20).performClick();
        idle();
        itemWithText(items, "节奏").findViewById(R.id.line_video_score_15).performClick();
        idle();
        ((EditText) submit.findViewById(R.id.ed_evaluation)).setText("音准很好，节奏稍快");
        submit.findViewById(R.id.btn_confirm).performClick();
        idle();

        assertTrue(submit.isFinishing());
        assertTrue(texts(itemWithText(list, "钢琴 二级 李小明")).contains("已评分"));
        assertEquals(35, backend.table("exam_grades").get(1).getAsJsonObject().get("grade_option_total").getAsInt());
    }
}
