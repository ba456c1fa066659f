/*
 * Walks the event list into a sign-up under Robolectric: the list shows participation counts and
 * sends a logged-out tap to LoginActivity. After login() the same row opens the event detail,
 * whose action button starts the sign-up form. A wrong SMS code must leave both the button and the
 * backend's activity_signups rows unchanged. The real code from backend.smsCode must record the
 * sign-up and relabel the button. signUpForm builds and fills the form each time the button starts
 * it.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 55: the event list shows how many take part and opens an event (login first); a wrong SMS code signs nobody up; signing up with the code records my sign-up and turns my button into upload. */
@Config(qualifiers = "h2000dp")
public class EventSignUpTest extends AppTestCase {

    @Test
    public void signingUpChangesTheEventsButton() {
        // Built before login(), so the first tap on an event must go to LoginActivity.
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        idle();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue(texts(rv).toString(), texts(rv).contains("2025春季少儿器乐大赛") && texts(rv).contains("原创音乐作品征集"));
        assertTrue(texts(rv).toString(), texts(rv).contains("128人参与"));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        login();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The event id travels as a long extra; the default 0 would mean none was sent.
        assertEquals(15801L, open.getLongExtra("activity_id", 0));
        ActivtiyDetailActivity detail = Robolectric.buildActivity(ActivtiyDetailActivity.class, open).setup().get();
        idle();
        Button action = detail.findViewById(R.id.btn_works_submit);
        assertEquals("立即报名", action.getText().toString());
        action.performClick();
        ActivtiySignUpActivity wrong = signUpForm(detail);
        ((EditText) wrong.findViewById(R.id.edit_code)).setText("000000");
        wrong.findViewById(R.id.btn_sign_up).performClick();
        idle();
        assertEquals("立即报名", action.getText().toString());
        assertEquals(2, backend.table("activity_signups").size());

        action.performClick();
        ActivtiySignUpActivity signUp = signUpForm(detail);
        // Tapping tv_code asks for an SMS code; backend.smsCode returns the one sent to the phone
        // the form filled in.
        signUp.findViewById(R.id.tv_code).performClick();
        idle();
        ((EditText) signUp.findViewById(R.id.edit_code)).setText(backend.smsCode("13800000000"));
        signUp.findViewById(R.id.btn_sign_up).performClick();
        idle();
        assertTrue(signUp.isFinishing());
        assertEquals("上传作品", action.getText().toString());
        // Index 2 is the third row, the one added after the two already there.
        JsonObject mine = backend.table("activity_signups").get(2).getAsJsonObject();
        assertEquals("15801 1 张小芬", mine.get("activity_id").getAsString() + " " + mine.get("user_id").getAsString() + " " + mine.get("user_name").getAsString());
        // The event's stored but field keeps 立即报名; the change to 上传作品 does not rewrite it.
        assertEquals("立即报名", backend.table("activities").get(0).getAsJsonObject().get("but").getAsString());
    }

    /**
     * Builds the sign-up form from the Intent the detail screen recorded and fills name, gender,
     * age and phone; gender is set as text, not picked, and the phone must match the one smsCode
     * is asked about.
     */
    private static ActivtiySignUpActivity signUpForm(ActivtiyDetailActivity detail) {
        ActivtiySignUpActivity signUp = Robolectric.buildActivity(ActivtiySignUpActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) signUp.findViewById(R.id.edit_name)).setText("张小芬");
        ((TextView) signUp.findViewById(R.id.tv_gender)).setText(signUp.getString(R.string.female));
        ((EditText) signUp.findViewById(R.id.edit_age)).setText("16");
        ((EditText) signUp.findViewById(R.id.edit_phone)).setText("13800000000");
        return signUp;
    }
}
