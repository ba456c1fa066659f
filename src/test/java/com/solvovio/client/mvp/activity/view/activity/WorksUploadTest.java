/*
 * Covers uploading and editing event works under Robolectric, with every media source given a
 * fixed length. The first test follows the PC route: it reads the upload page behind the shown
 * address and feeds its code to the scanner screen. It posts the file as the PC would and seeds
 * the saved draft, then commits the new work and checks it is listed. It then edits the user's own
 * work and checks that another user is refused. The second test checks that an edit keeps the
 * original flag and leaves no draft in UserPrefs. read returns a connection's whole body as one
 * string.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.QRCode2Activity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv3.ActivityAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 56: an event that takes works from a PC shows the upload address, whose page's code the app scans; after the PC sent
 * the sample a new work is uploaded and listed; a work is edited, saved and shown edited; only its owner may change it.
 */
public class WorksUploadTest extends AppTestCase {

    @Test
    public void pcUploadShowsItsAddressAndAWorkIsSaved() throws Exception {
        // Every media source reports 30000 ms, so whatever the screens load has a length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        login();
        ActivtiyDetailActivity pcEvent = Robolectric.buildActivity(ActivtiyDetailActivity.class,
                ActivtiyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 15802)).setup().get();
        idle();
        pcEvent.findViewById(R.id.btn_works_submit).performClick();
        idle();
        QRcodeWorksUpLoadActivity qr = Robolectric.buildActivity(QRcodeWorksUpLoadActivity.class,
                shadowOf(pcEvent).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(texts(qr.getWindow().getDecorView()).toString(),
                texts(qr.getWindow().getDecorView()).contains(backend.url() + "upload?activity_id=15802"));
        // Reads the upload page at the shown address and takes the text inside its element with id
        // qrcode, the code the app scans.
        String page = read(new URL(backend.url() + "upload?activity_id=15802").openConnection());
        Matcher shown = Pattern.compile("id=\"qrcode\">([^<]+)<").matcher(page);
        assertTrue(page, shown.find());
        qr.findViewById(R.id.btn_qrcode).performClick();
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class, Taps.started(qr, QRCode2Activity.class)).setup().get();
        // The scan result is handed straight to onScanQRCodeSuccess instead of coming from a
        // camera.
        scan.onScanQRCodeSuccess(shown.group(1));
        idle();
        HttpURLConnection pc = (HttpURLConnection) new URL(backend.url() + "upload").openConnection();
        pc.setDoOutput(true);
        pc.setRequestProperty("Content-Type", "multipart/form-data; boundary=pc");
        // Posts the multipart form the PC would send: a sign field taken from the scanned text
        // after its last sign=, since .* is greedy, and a small demo.mp3 file part, with the parts
        // split by the boundary pc.
        pc.getOutputStream().write(("--pc\r\nContent-Disposition: form-data; name=\"sign\"\r\n\r\n" + shown.group(1).replaceFirst(".*sign=", "")
                + "\r\n--pc\r\nContent-Disposition: form-data; name=\"file\"; filename=\"demo.mp3\"\r\n\r\nID3demo\r\n--pc--\r\n").getBytes(StandardCharsets.UTF_8));
        assertTrue(read(pc).contains("上传成功"));
        // Stores the saved works draft that the upload form is filled from; the listing check
        // below expects its product_name 原创《晚风》.
        UserPrefs.setWorksUp("{\"picture_address\":\"" + backend.url() + "files/cover_wf.png\",\"product_name\":\"原创《晚风》\",\"product_detail\":\"写给夏天\","
                + "\"is_original\":1,\"product_type\":0,\"url\":[\"" + backend.url() + "files/score_wf_1.png\",\"" + backend.url() + "files/score_wf_2.png\"]}");
        Taps.waitForNextTap();
        qr.findViewById(R.id.btn_next).performClick();
        idle();
        WorksUpLoadActivity first = Robolectric.buildActivity(WorksUpLoadActivity.class, Taps.started(qr, WorksUpLoadActivity.class)).setup().get();
        idle();
        ((CheckBox) first.findViewById(R.id.checkbox)).setChecked(true);
        first.findViewById(R.id.bt_commit).performClick();
        idle();
        assertTrue(first.isFinishing());
        WorksAllActivity works = Robolectric.buildActivity(WorksAllActivity.class,
                WorksAllActivity.createIntent(RuntimeEnvironment.getApplication(), 15802)).setup().get();
        idle();
        // The new work must be listed with the uploader's name 小芬.
        assertTrue(texts(Taps.laidOut(works)).toString(), texts(works.getWindow().getDecorView()).contains("原创《晚风》") && texts(works.getWindow().getDecorView()).contains("小芬"));

        // In event 15803 the user already has work 15704, so the same button opens the upload form
        // filled with that work.
        ActivtiyDetailActivity myEvent = Robolectric.buildActivity(ActivtiyDetailActivity.class,
                ActivtiyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 15803)).setup().get();
        idle();
        myEvent.findViewById(R.id.btn_works_submit).performClick();
        idle();
        Intent edit = shadowOf(myEvent).getNextStartedActivity();
        WorksUpLoadActivity upload = Robolectric.buildActivity(WorksUpLoadActivity.class, edit).setup().get();
        idle();
        EditText title = upload.findViewById(R.id.edit_title);
        assertEquals("我的《茉莉花》", title.getText().toString());
        title.setText("我的《茉莉花》（重录版）");
        ((CheckBox) upload.findViewById(R.id.checkbox)).setChecked(true);
        upload.findViewById(R.id.bt_commit).performClick();
        idle();
        assertTrue(upload.isFinishing());
        // The edit must change row 15704 in place.
        for (JsonElement row : backend.table("activity_works")) {
            if (row.getAsJsonObject().get("id").getAsInt() == 15704) {
                assertEquals("我的《茉莉花》（重录版）", row.getAsJsonObject().get("product_name").getAsString());
            }
        }
        Taps.waitForNextTap();
        // Opening the form again must show the edited title.
        myEvent.findViewById(R.id.btn_works_submit).performClick();
        idle();
        WorksUpLoadActivity again = Robolectric.buildActivity(WorksUpLoadActivity.class, Taps.started(myEvent, WorksUpLoadActivity.class)).setup().get();
        assertEquals("我的《茉莉花》（重录版）", ((EditText) again.findViewById(R.id.edit_title)).getText().toString());

        login("13800000001", "654321");
        // Another user updating work 15704 gets code 300004 instead of the 0 a taken submit
        // returns.
        assertEquals(300004, ApiClient.createApi(ActivityAPIService.class).submitWorksInfoUpdata(backend.url() + "files/x.png", backend.url() + "files/y.png",
                "别人的标题", "别人的简介", 15704, 1, 0).blockingFirst().getCode());
    }

    @Test
    public void anEditedWorkKeepsItsOriginalFlagAndLeavesNoDraft() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        login();
        ActivtiyDetailActivity myEvent = Robolectric.buildActivity(ActivtiyDetailActivity.class,
                ActivtiyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 15803)).setup().get();
        idle();
        myEvent.findViewById(R.id.btn_works_submit).performClick();
        idle();
        ActivityController<WorksUpLoadActivity> upload = Robolectric.buildActivity(WorksUpLoadActivity.class, shadowOf(myEvent).getNextStartedActivity()).setup();
        idle();
        ((CheckBox) upload.get().findViewById(R.id.checkbox)).setChecked(true);
        upload.get().findViewById(R.id.bt_commit).performClick();
        idle();
        assertTrue(upload.get().isFinishing());
        // The upload screen is destroyed before the checks, so they also cover what its teardown
        // leaves behind.
        upload.pause().stop().destroy();
        for (JsonElement row : backend.table("activity_works")) {
            if (row.getAsJsonObject().get("id").getAsInt() == 15704) {
                assertEquals(1, row.getAsJsonObject().get("is_original").getAsInt());
            }
        }
        // No draft may be left after saving an edit.
        assertEquals("", UserPrefs.getWorksUp());
    }

    /**
     * Reads a connection's whole body: the \A delimiter makes the stream one token, an empty body
     * makes next throw NoSuchElementException, and closing the Scanner closes the stream.
     */
    private static String read(java.net.URLConnection connection) throws java.io.IOException {
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }
}
