/*
 * Tests student verification in the college module. The main test logs in as a student with no
 * record and taps "芬享学院" to reach ApproveStudentActivity. It fills in the form, skips the QR
 * scanner, picks a school by autocomplete and a class from a popup, and submits. Re-entering the
 * module then routes to the waiting screen with status 1. After the stored record's status is set
 * to 2, re-entering routes to MyCourseActivity as a first visit. Two more tests cover the scanner:
 * a scanned class code fills in school and class, and the scanner closes with RESULT_OK once it
 * reads one.
 */
package com.solvovio.client.module.college_fx;

import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.common.QRCode2Activity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the college module routes by auth status to verification; the student fills in, picks school and class, and waits for audit. */
public class VerifyStudentTest extends AppTestCase {

    @Test
    public void aStudentFillsInPicksSchoolAndClassAndWaitsForAudit() {
        loginAsNewStudent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "芬享学院");
        idle();
        // Submitting the form starts the QR scanner. Robolectric does not route results between
        // activities built by hand, so the scanner's result is passed back to the form explicitly.
        ApproveStudentActivity form = fillIn(Robolectric.buildActivity(ApproveStudentActivity.class, Taps.started(main, ApproveStudentActivity.class)).setup().get());
        Intent scanning = Taps.started(form, QRCode2Activity.class);
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class, scanning).setup().get();
        idle();
        // tv_pass skips scanning; whatever result code and intent the scan screen set are handed
        // back to the form.
        Taps.tapShown(Taps.laidOut(scan).findViewById(R.id.tv_pass));
        shadowOf(form).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        ApproveStudentNextActivity next = Robolectric.buildActivity(ApproveStudentNextActivity.class, Taps.started(form, ApproveStudentNextActivity.class)).setup().get();
        TestScheduler clock = new TestScheduler();
        // The school search runs on the computation scheduler, so advancing the TestScheduler by
        // 100 ms lets it fire without real waiting.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            next.et_school_name.setText("实验");
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            idle();
            // "实验" is expected to match two schools; item 1 is the one picked below.
            assertEquals(2, next.et_school_name.getAdapter().getCount());
            assertEquals("北京市实验中学", next.et_school_name.getAdapter().getItem(1));
            next.et_school_name.setText("北京市实验中学");
            // Setting the text selects no item, so the item click at position 1 is called directly
            // with null views.
            next.et_school_name.getOnItemClickListener().onItemClick(null, null, 1, 1);
            idle();
        } finally {
            // Reset in finally so a failed assertion does not leave later tests on virtual time.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        Taps.waitForNextTap();
        Taps.tapShown(Taps.laidOut(next).findViewById(R.id.tv_class_name));
        idle();
        // The class popup is not laid out with the window, so it is given a size before its row is
        // tapped.
        Taps.layOut(next.classPopup.getContentView());
        Taps.tap(next.classPopup.getContentView(), "初一（2）班");
        Taps.waitForNextTap();
        next.findViewById(R.id.btn_ok).performClick();
        idle();

        Intent finish = Taps.started(next, ApproveStudentFinishActivity.class);
        ApproveStudentFinishActivity wait = Robolectric.buildActivity(ApproveStudentFinishActivity.class, finish).setup().get();
        List<String> shown = texts(Taps.laidOut(wait));
        assertTrue(shown.toString(), shown.contains("等待审核"));
        assertTrue(shown.contains("资料已提交，待学校审核"));

        Taps.waitForNextTap();
        Taps.tap(Taps.laidOut(main), "芬享学院");
        idle();
        // While the record is pending, the module routes to the waiting screen with status 1 in
        // the intent.
        assertEquals(1, Taps.started(main, ApproveStudentFinishActivity.class).getIntExtra("status", 0));

        // Row 1 of fx_student_auths holds the record just submitted. Setting its status to 2
        // directly in the table, with no request, changes where the next entry routes.
        JsonObject record = backend.table("fx_student_auths").get(1).getAsJsonObject();
        assertEquals("13034", record.get("class_id").getAsString());
        record.addProperty("status", 2);
        Taps.waitForNextTap();
        Taps.tap(Taps.laidOut(main), "芬享学院");
        idle();
        assertTrue(Taps.started(main, MyCourseActivity.class).getBooleanExtra("isFirstTime", false));
    }

    @Test
    public void aScannedClassCodeFillsInTheSchoolAndClass() {
        loginAsNewStudent();
        ApproveStudentActivity form = fillIn(Robolectric.buildActivity(ApproveStudentActivity.class).setup().get());
        Intent scanning = Taps.started(form, QRCode2Activity.class);
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class, scanning).setup().get();
        // Every qr_codes row is given a page_info for the in-app college page before the scan, so
        // the code's lookup returns it.
        JsonObject page = new JsonObject();
        page.addProperty("type", "app-page");
        page.addProperty("path", "college");
        for (JsonElement code : backend.table("qr_codes")) {
            code.getAsJsonObject().getAsJsonObject("qr_code_info").add("page_info", page);
        }
        scan.onScanQRCodeSuccess("https://m.melo.example/qr?school=13002&class=13034");
        idle();
        // The result goes through a Parcel, so its extras must survive the same marshalling as on
        // a device.
        shadowOf(form).receiveResult(scanning, shadowOf(scan).getResultCode(), parceled(shadowOf(scan).getResultIntent()));

        ApproveStudentNextActivity next = Robolectric.buildActivity(ApproveStudentNextActivity.class, Taps.started(form, ApproveStudentNextActivity.class)).setup().get();
        idle();
        assertEquals("北京市实验中学", next.et_school_name.getText().toString());
        assertEquals("初一（2）班", next.tv_class_name.getText().toString());
        Taps.waitForNextTap();
        next.findViewById(R.id.btn_ok).performClick();
        idle();
        Taps.started(next, ApproveStudentFinishActivity.class);
        JsonObject record = backend.table("fx_student_auths").get(1).getAsJsonObject();
        assertEquals("13002", record.get("school_id").getAsString());
        assertEquals("13034", record.get("class_id").getAsString());
    }

    @Test
    public void theScannerClosesOnceItHasTheClassCode() {
        loginAsNewStudent();
        // newPassIntent with "college-auth" opens the scanner on its own, without the form.
        Intent scanning = QRCode2Activity.newPassIntent(org.robolectric.RuntimeEnvironment.getApplication(), "college-auth");
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class, scanning).setup().get();
        scan.onScanQRCodeSuccess("https://m.melo.example/qr?school=13002&class=13034");
        idle();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertTrue(scan.isFinishing());
    }

    /** The result as it reaches the form on a device, written to a Parcel and read back. */
    private static Intent parceled(Intent result) {
        // Writes the intent, rewinds with setDataPosition(0) so reading starts at the beginning,
        // builds the copy and only then recycles the Parcel.
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    /** 13800000001 has no verification record yet. */
    private static void loginAsNewStudent() {
        // Logs in through the API, blocking until the first response. The token and user are
        // stored both in App's static fields and in UserPrefs, so screens reading either one find
        // the session.
        LoginBean bean = ApiClient.createApi(UserAPIService.class).login("13800000001", "654321", "").blockingFirst().getData();
        App.token = bean.getToken();
        App.user = bean.getUser();
        UserPrefs.setToken(bean.getToken());
        UserPrefs.setUserId(bean.getUser().getUser_id());
        UserPrefs.setUser(bean.getUser());
    }

    private static ApproveStudentActivity fillIn(ApproveStudentActivity form) {
        ((EditText) form.findViewById(R.id.et_name)).setText("李小乐");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_contact_man)).setText("李建国");
        ((EditText) form.findViewById(R.id.et_contact_mobile)).setText("13900000001");
        ((EditText) form.findViewById(R.id.et_age)).setText("2010-09-01");
        ((EditText) form.findViewById(R.id.et_company_name)).setText("北京市实验中学");
        // Clicking btn_ok is what starts the QR scanner; callers pick up its intent with
        // Taps.started.
        form.findViewById(R.id.btn_ok).performClick();
        return form;
    }
}
