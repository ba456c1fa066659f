package com.solvovio.client.mvp.activity.view.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 56: an event that takes works from a PC shows the upload address; an uploaded work is edited and saved. */
public class WorksUploadTest extends AppTestCase {

    @Test
    public void pcUploadShowsItsAddressAndAWorkIsSaved() {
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
        for (JsonElement row : backend.table("activity_works")) {
            if (row.getAsJsonObject().get("id").getAsInt() == 15704) {
                assertEquals("我的《茉莉花》（重录版）", row.getAsJsonObject().get("product_name").getAsString());
            }
        }
    }
}
