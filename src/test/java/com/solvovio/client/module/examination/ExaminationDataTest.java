/*
 * Walks one path across four screens, and each hop follows the same steps: click a view, read the
 * Intent the shadowed activity recorded as started, and build the next activity from that Intent.
 * Each screen is therefore opened with the extras the app itself supplied. The materials activity
 * stays alive after it opens the lesson detail, so the test can turn its ViewPager to the second
 * page afterwards and go on to the file list from there.
 */
package com.solvovio.client.module.examination;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_v2.PartDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.ListItems.itemWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: the exam page leads to the materials by subject, a theory lesson to its part detail, and a subject's item to its score files. */
public class ExaminationDataTest extends AppTestCase {

    @Test
    public void examMaterialsListTheSubjectsTracksAndTheirFiles() {
        login();
        ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        // Run after every setup and click, before any view is read or asserted on.
        idle();
        exam.findViewById(R.id.tv_examination_data).performClick();
        Intent next = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExaminationDataActivity.class.getName(), next.getComponent().getClassName());

        ExaminationDataActivity data = Robolectric.buildActivity(ExaminationDataActivity.class, next).setup().get();
        idle();
        View root = data.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("基本乐科"));
        assertTrue(texts(root).toString(), texts(root).contains("乐理基础第一课"));
        // Keeps the last touchable view that sits directly in a RecyclerView and carries the
        // lesson title. The parent check skips nested children and keeps whole rows. If nothing
        // matches, lesson stays null and the click below fails the test with a
        // NullPointerException.
        View lesson = null;
        for (View v : root.getTouchables()) {
            if (v.getParent() instanceof RecyclerView && texts(v).contains("节奏与节拍")) {
                lesson = v;
            }
        }
        lesson.performClick();
        next = shadowOf(data).getNextStartedActivity();
        assertEquals(PartDetailActivity.class.getName(), next.getComponent().getClassName());
        PartDetailActivity part = Robolectric.buildActivity(PartDetailActivity.class, next).setup().get();
        idle();
        assertTrue(texts(part.getWindow().getDecorView()).toString(), texts(part.getWindow().getDecorView()).contains("节奏与节拍"));
        // The lesson detail screen is expected to show this lesson count alongside the title.
        assertTrue(texts(part.getWindow().getDecorView()).contains(" / 1节课"));

        ((ViewPager) data.findViewById(R.id.vp)).setCurrentItem(1, false);
        idle();
        View piano = null;
        for (View v : root.getTouchables()) {
            if (v.getParent() instanceof RecyclerView && texts(v).contains("钢琴一级曲目")) {
                piano = v;
            }
        }
        piano.performClick();
        next = shadowOf(data).getNextStartedActivity();
        assertEquals(DataListActivity.class.getName(), next.getComponent().getClassName());

        DataListActivity files = Robolectric.buildActivity(DataListActivity.class, next).setup().get();
        idle();
        RecyclerView list = files.findViewById(R.id.recyclerView);
        // The price is read inside the PDF's own row, so a price shown on another file's row
        // cannot satisfy the check.
        assertTrue(texts(itemWithText(list, "小步舞曲.pdf")).contains("¥6.00"));
        assertTrue(texts(list).contains("小步舞曲.mp3"));
    }
}
