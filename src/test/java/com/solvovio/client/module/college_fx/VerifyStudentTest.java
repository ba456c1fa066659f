package com.solvovio.client.module.college_fx;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.common.QRCode2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the college module routes by auth status to verification; the student fills in, picks school and class, and waits for audit. */
public class VerifyStudentTest extends AppTestCase {

    @Test
    public void aStudentFillsInPicksSchoolAndClassAndWaitsForAudit() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "芬享学院");
        idle();
        ApproveStudentActivity form = Robolectric.buildActivity(ApproveStudentActivity.class, Taps.started(main, ApproveStudentActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("张小芬");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_contact_man)).setText("张建国");
        ((EditText) form.findViewById(R.id.et_contact_mobile)).setText("13900000000");
        ((EditText) form.findViewById(R.id.et_age)).setText("2008-05-12");
        ((EditText) form.findViewById(R.id.et_company_name)).setText("北京市实验中学");
        form.findViewById(R.id.btn_ok).performClick();
        shadowOf(form).receiveResult(Taps.started(form, QRCode2Activity.class), Activity.RESULT_OK, new Intent().putExtra("pass", true));

        ApproveStudentNextActivity next = Robolectric.buildActivity(ApproveStudentNextActivity.class, Taps.started(form, ApproveStudentNextActivity.class)).setup().get();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            next.et_school_name.setText("实验");
            idle();
            assertEquals(2, next.et_school_name.getAdapter().getCount());
            assertEquals("北京市实验中学", next.et_school_name.getAdapter().getItem(1));
            next.et_school_name.setText("北京市实验中学");
            next.et_school_name.getOnItemClickListener().onItemClick(null, null, 1, 1);
            idle();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        next.tv_class_name.performClick();
        idle();
        Taps.layOut(next.classPopup.getContentView());
        Taps.tap(next.classPopup.getContentView(), "初一（2）班");
        Taps.waitForNextTap();
        next.findViewById(R.id.btn_ok).performClick();
        idle();

        Intent finish = Taps.started(next, ApproveStudentFinishActivity.class);
        assertEquals("资料已提交，待学校审核", finish.getStringExtra("status_text"));
        assertTrue(backend.table("fx_student_auths").toString().contains("\"class_id\":13034"));
        ApproveStudentFinishActivity wait = Robolectric.buildActivity(ApproveStudentFinishActivity.class, finish).setup().get();
        assertTrue(texts(Taps.laidOut(wait)).contains("资料已提交，待学校审核"));
    }
}
