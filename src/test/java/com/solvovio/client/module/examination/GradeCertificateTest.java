/*
 * Follows a passed grade from the grade list through its detail screen and the certificate choice
 * to a paper-certificate purchase and its pay screen. While the grade screens load, RxJava's
 * global error handler is replaced by one that adds each error to a list. The list must be empty
 * once the detail screen has loaded, so errors raised inside streams fail the test instead of
 * going unnoticed. The handler is reset to null before that assertion.
 */
package com.solvovio.client.module.examination;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.solvovio.client.ListItems.itemWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: the student's own grades only; a passed grade shows its scores (its video unread, without a picture), leads to the certificate, and the paper certificate ends in an unpaid order at its price. */
public class GradeCertificateTest extends AppTestCase {

    @Test
    public void aPassedGradeLeadsToThePaperCertificateOrder() {
        login();
        List<Throwable> crashes = new ArrayList<>();
        // Installed before the exam screen is built, so errors raised during any of the loads that
        // follow are recorded.
        RxJavaPlugins.setErrorHandler(crashes::add);
        ExaminationActivity exam = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        idle();
        exam.findViewById(R.id.tv_examination_grade).performClick();
        Intent next = shadowOf(exam).getNextStartedActivity();
        SelectGradeActivity grades = Robolectric.buildActivity(SelectGradeActivity.class, next).setup().get();
        idle();
        // Another student's grade must not appear in this user's list.
        assertFalse(texts(grades.findViewById(R.id.recyclerView)).contains("钢琴 二级 李小明"));
        itemWithText((RecyclerView) grades.findViewById(R.id.recyclerView), "钢琴 一级 张小芬").performClick();
        next = shadowOf(grades).getNextStartedActivity();
        assertEquals(GradeDetailActivity.class.getName(), next.getComponent().getClassName());

        GradeDetailActivity detail = Robolectric.buildActivity(GradeDetailActivity.class, next).setup().get();
        idle();
        // Reset before asserting, so a failing assertion does not leave the collecting handler
        // installed for later tests.
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());
        // The detail screen shows the total as plain text, and the score rows include a named
        // criterion.
        assertEquals("85", ((TextView) detail.findViewById(R.id.tv_total_grade)).getText().toString());
        assertTrue(texts(detail.findViewById(R.id.rv_grade)).contains("表现力"));
        TextView confirm = detail.findViewById(R.id.btn_confirm);
        // A passed grade labels its confirm button as the certificate action.
        assertEquals("领取证书", confirm.getText().toString());
        confirm.performClick();
        next = shadowOf(detail).getNextStartedActivity();
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class, next).setup().get();
        idle();
        // The paper option leads to the purchase form.
        receive.findViewById(R.id.btn_paperReceive).performClick();
        next = shadowOf(receive).getNextStartedActivity();

        CertificateBuyActivity buy = Robolectric.buildActivity(CertificateBuyActivity.class, next).setup().get();
        ((EditText) buy.findViewById(R.id.et_name)).setText("张小芬");
        ((EditText) buy.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) buy.findViewById(R.id.et_address_detail)).setText("北京市朝阳区建国路88号");
        buy.findViewById(R.id.btn_submit).performClick();
        idle();
        next = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), next.getComponent().getClassName());
        // The newest order is taken to be the last row of the orders table.
        JsonObject order = backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
        assertEquals(14031, order.get("kj_users_id").getAsInt());
        assertEquals(0, order.get("pay_status").getAsInt());
        // The product name is built from the certificate kind followed by the subject, level and
        // name shown in the grade list.
        assertEquals("纸质证书 钢琴 一级 张小芬", order.get("product_name").getAsString());
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, next).setup().get();
        idle();
        // The pay screen formats the certificate price with two decimals.
        assertEquals("¥49.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
    }
}
