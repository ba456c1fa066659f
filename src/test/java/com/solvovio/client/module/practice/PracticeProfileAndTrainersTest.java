/*
 * Runs a new practiser through the practice module in one test. The practice home leads to the
 * category, birthday and sex screens, whose answers are checked on the user's row in the users
 * table. A search then opens a course and adds it to practice, and a fresh home's own and
 * recommended trainer lists are compared as title lists. Last, in the course list, a sub-category
 * row opens a course, its more button lists that sub-category's trainers, and tapping a second
 * category changes the list. titles() turns a trainer list into one ordered string so each check
 * is an exact comparison.
 */
package com.solvovio.client.module.practice;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.bean.Trainer;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.practice.init.AddBirthdayActivity;
import com.solvovio.client.module.practice.init.AddCategoryActivity;
import com.solvovio.client.module.practice.init.AddSexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 31: a new practiser fills in categories, birthday and sex, finds a trainer by search and joins it, and lists a sub-category's trainers. */
public class PracticeProfileAndTrainersTest extends AppTestCase {

    @Test
    public void aNewPractiserSetsUpAProfileAndJoinsAFoundTrainer() {
        login();
        PracticeHomeActivity home = Robolectric.buildActivity(PracticeHomeActivity.class).setup().get();
        idle();
        assertTrue(texts(Taps.laidOut(home)).contains("哈农指法练习"));
        // No tap comes before this: the home is expected to have already started the category
        // screen for this user.
        AddCategoryActivity categories = Robolectric.buildActivity(AddCategoryActivity.class, Taps.started(home, AddCategoryActivity.class)).setup().get();
        idle();
        // These two taps are expected to store category ids 13901,13902 in that order.
        Taps.tap(Taps.laidOut(categories), "钢琴");
        Taps.tap(Taps.laidOut(categories), "声乐");
        categories.findViewById(R.id.btn_ok).performClick();
        AddBirthdayActivity birthday = Robolectric.buildActivity(AddBirthdayActivity.class, Taps.started(categories, AddBirthdayActivity.class)).setup().get();
        // The birthday screen is confirmed without any change.
        birthday.findViewById(R.id.btn_ok).performClick();
        AddSexActivity sex = Robolectric.buildActivity(AddSexActivity.class, Taps.started(birthday, AddSexActivity.class)).setup().get();
        // This choice must be stored as sex 2.
        Taps.tap(Taps.laidOut(sex), "女");
        Taps.waitForNextTap();
        sex.findViewById(R.id.btn_ok).performClick();
        idle();
        // Scans users for the row with mobile 13800000000, and the last match wins; if there is no
        // match, user stays null and the next assertion fails.
        JsonObject user = null;
        for (com.google.gson.JsonElement row : backend.table("users")) {
            if (row.getAsJsonObject().has("mobile") && "13800000000".equals(row.getAsJsonObject().get("mobile").getAsString())) {
                user = row.getAsJsonObject();
            }
        }
        assertEquals("13901,13902", user.get("category_ids").getAsString());
        assertEquals(1, user.get("is_filled").getAsInt());
        assertEquals(2, user.get("sex").getAsInt());

        // The home built earlier is reused here; its right button opens search.
        Taps.laidOut(home);
        Taps.tapShown(home.findViewById(R.id.btn_right));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Taps.started(home, SearchActivity.class)).setup().get();
        search.et_search.setText("气息");
        // onEditorAction with IME_ACTION_SEARCH runs the search for the typed text as the
        // keyboard's search key would.
        search.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        Taps.tap(Taps.laidOut(search), "每日气息练习");
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, Taps.started(search, CourseDetailActivity.class)).setup().get();
        idle();
        // The course detail must show a practising count of 932.
        assertTrue(texts(Taps.laidOut(detail)).contains("932人在练"));
        detail.findViewById(R.id.btn_add_to_practice).performClick();
        idle();
        // Adding the course to practice must start CourseDetailSelectActivity; the test checks
        // only that it started and does not build it.
        Taps.started(detail, CourseDetailSelectActivity.class);

        // A new home is built so that both lists load after the join: the joined trainer must
        // follow the first one, and a single trainer remains recommended.
        PracticeHomeActivity after = Robolectric.buildActivity(PracticeHomeActivity.class).setup().get();
        idle();
        assertEquals("[哈农指法练习, 每日气息练习]", titles(after.myTrainers));
        assertEquals("[车尔尼599精练]", titles(after.recommendTrainers));

        Taps.laidOut(after);
        Taps.waitForNextTap();
        Taps.tapShown(after.ll_find);
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, Taps.started(after, CourseListActivity.class)).setup().get();
        idle();
        // Climbs from the sub-category label to the first ancestor that contains ibtn_more, which
        // is that row's container; the course tile and the more button are then taken from it.
        View row = Taps.find(Taps.laidOut(courses), "钢琴·指法");
        while (row.findViewById(R.id.ibtn_more) == null) {
            row = (View) row.getParent();
        }
        Taps.tap(row, "车尔尼599精练");
        Taps.started(courses, CourseDetailActivity.class);
        ImageButton more = row.findViewById(R.id.ibtn_more);
        // The more button must have an image, a laid-out width and the more text, so it is checked
        // as shown and not merely present.
        assertTrue(more.getDrawable() != null && more.getWidth() > 0 && texts(row).contains("更多"));
        more.performClick();
        TrainerListActivity trainers = Robolectric.buildActivity(TrainerListActivity.class, Taps.started(courses, TrainerListActivity.class)).setup().get();
        idle();
        // The sub-category's trainer list must hold exactly these two trainers, in this order.
        assertEquals("[哈农指法练习, 车尔尼599精练]", titles(trainers.trainers));

        ((View) Taps.find(courses.getWindow().getDecorView(), "声乐").getParent()).performClick();
        idle();
        // After the tap on the second category's tile, the list must show its course and no longer
        // show the piano course.
        List<String> shown = texts(Taps.laidOut(courses));
        assertTrue(shown.toString(), shown.contains("每日气息练习") && !shown.contains("车尔尼599精练"));
    }

    /**
     * Collects the titles in list order and returns them in List.toString form, such as [A, B], so
     * any change of order or count fails the equality checks.
     */
    private static String titles(List<Trainer> trainers) {
        List<String> titles = new ArrayList<>();
        for (Trainer trainer : trainers) {
            titles.add(trainer.title);
        }
        return titles.toString();
    }
}
