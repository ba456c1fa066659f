/*
 * Fills the exam sign-up form the way a user does and follows the resulting order through payment.
 * Choices made with wheels go through pick, which takes the most recent dialog and turns the first
 * NumberPicker that firstWheel finds in it. Text fields are set directly. Submitting writes a row
 * to the exam_signups table and an unpaid row to the orders table, linked by the order number
 * passed to the pay screen. The exam screen's video entry is tapped once before payment and once
 * after, and only the second tap may open the video sign-up.
 */
package com.solvovio.client.module.examination;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.ListItems.viewWithText;
import static com.solvovio.client.module.mine.Screens.balance;
import static com.solvovio.client.module.mine.Screens.payByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 37: the sign-up form, filled through its pickers, ends in an unpaid exam order at the level's price, which the pay screen shows;
 * once the order is paid, the sign-up is offered for the exam videos.
 */
public class ExaminationSignUpTest extends AppTestCase {

    @Test
    public void aFilledSignUpOpensPaymentForAnUnpaidOrder() {
        login();
        // Sets the first level's price before any screen loads it. The pay screen is then expected
        // to show 300 formatted with two decimals as ¥300.00.
        backend.table("exam_levels").get(0).getAsJsonObject().addProperty("price", 300);
        ExaminationSignUpActivity signUp = Robolectric.buildActivity(ExaminationSignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExaminationSignUpActivity.class)).setup().get();
        Taps.laidOut(signUp);
        for (int id : new int[]{R.id.tv_student_name, R.id.tv_student_Id, R.id.tv_student_phone, R.id.ib_sex, R.id.ib_nationality, R.id.ib_subject, R.id.ib_level}) {
            Taps.assertShown(signUp.findViewById(id));
        }
        // The subject is picked before the level. Each tap opens a wheel dialog that pick
        // confirms.
        Taps.tapShown(signUp.findViewById(R.id.tv_student_subject));
        idle();
        pick(1);
        Taps.tapShown(signUp.findViewById(R.id.tv_student_level));
        idle();
        pick(0);
        View tracks = signUp.findViewById(R.id.rv_student_project);
        // Two tracks are selected. The order below must store both ids in this exact string,
        // including the comma-space separator.
        viewWithText(tracks, "车尔尼599第19首").performClick();
        viewWithText(tracks, "小步舞曲").performClick();
        Taps.tapShown(signUp.findViewById(R.id.tv_student_sex));
        pick(1);
        Taps.tapShown(signUp.findViewById(R.id.tv_student_nationality));
        pick(0);
        ((EditText) signUp.findViewById(R.id.tv_student_name)).setText("张小芬");
        ((EditText) signUp.findViewById(R.id.tv_student_Id)).setText("110105200805120026");
        ((EditText) signUp.findViewById(R.id.tv_student_phone)).setText("13800000000");
        signUp.findViewById(R.id.checkbox).performClick();
        // The picture path is set on the activity directly instead of going through an image
        // picker, and it points at the backend's upload URL.
        signUp.setPicturePath(backend.url() + "upload/head_1.png");
        signUp.findViewById(R.id.btn_ok).performClick();
        idle();

        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), next.getComponent().getClassName());
        // The newest sign-up is taken to be the last row of the table.
        JsonObject order = backend.table("exam_signups").get(backend.table("exam_signups").size() - 1).getAsJsonObject();
        // The order number handed to the pay screen as the "order_num" extra must equal the one
        // stored with the sign-up.
        assertEquals(next.getStringExtra("order_num"), order.get("order_num").getAsString());
        assertEquals("钢琴", order.get("course_name").getAsString());
        assertEquals("14051, 14053", order.get("user_tracks_id").getAsString());

        // User 1 gets a password made only of threes and a balance of 500, which covers the 300
        // price.
        paymentPassword(backend, 1, "333333");
        balance(backend, 1, 500);
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, next).setup().get();
        idle();
        assertEquals("¥300.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        // The loop keeps the last orders row with the matching number. If there is none, placed
        // stays null and the next line fails the test.
        JsonObject placed = null;
        for (JsonElement row : backend.table("orders")) {
            if (row.getAsJsonObject().get("order_num").getAsString().equals(next.getStringExtra("order_num"))) {
                placed = row.getAsJsonObject();
            }
        }
        assertEquals(0, placed.get("pay_status").getAsInt());
        assertEquals("钢琴 一级", placed.get("product_name").getAsString());

        ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        idle();
        exam.findViewById(R.id.tv_examination_video).performClick();
        idle();
        // While the order is unpaid, tapping the video entry must start no activity.
        assertEquals(null, shadowOf(exam).getNextStartedActivity());
        backend.settlePayments(true);
        // The key passed is the digit the whole password is made of.
        payByBalance(pay, R.id.tv_num_3);
        // placed was read before payment. This check therefore needs the backend to update that
        // same row object in place rather than replace it.
        assertEquals(1, placed.get("pay_status").getAsInt());
        exam.findViewById(R.id.tv_examination_video).performClick();
        idle();
        Intent videos = shadowOf(exam).getNextStartedActivity();
        assertEquals(VideoSignUpActivity.class.getName(), videos.getComponent().getClassName());
        VideoSignUpActivity upload = Robolectric.buildActivity(VideoSignUpActivity.class, videos).setup().get();
        idle();
        assertTrue(texts(upload.findViewById(R.id.rv_sign_up)).contains("钢琴 一级"));
    }

    /** Turns the open picker's first wheel to the position and confirms. */
    private static void pick(int position) {
        // pick only works while a picker dialog is the latest dialog. It operates on that dialog's
        // decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstWheel(picker).setValue(position);
        viewWithText(picker, "确定").performClick();
        idle();
    }

    /**
     * Depth-first, pre-order search: a view that is itself a NumberPicker wins, and otherwise
     * children are searched left to right. Returns null when no wheel exists, and pick would then
     * fail on setValue.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
