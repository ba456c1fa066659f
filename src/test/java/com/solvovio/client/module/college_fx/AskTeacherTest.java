package com.solvovio.client.module.college_fx;

import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 26: ask the teacher from a today course, then read the question and the teachers' answers in the question tab. */
public class AskTeacherTest extends AppTestCase {

    @Test
    public void theAskedQuestionAndTheAnswersShowInTheQuestionTab() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(home), "提问");
        AskActivity ask = Robolectric.buildActivity(AskActivity.class, Taps.started(home, AskActivity.class)).setup().get();
        ((EditText) ask.findViewById(R.id.et_title)).setText("音阶换指时总是断开怎么办？");
        ask.findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(ask.isFinishing());

        home.viewpager.setCurrentItem(2);
        idle();
        List<String> shown = texts(Taps.laidOut(home));
        assertTrue(shown.toString(), shown.contains("音阶换指时总是断开怎么办？"));
        assertTrue(shown.contains("音阶练习时手腕总是僵硬怎么办？"));
        assertTrue(shown.contains("先放慢速度，保持手腕放松，每天练习十分钟。"));
    }
}
