/*
 * Uploads a picked avatar and checks that the saved profile points at a file with the same bytes.
 * A fixed user is signed in through the API, and the token and user id are written both to App and
 * to UserPrefs, so the profile screen acts as that user. A small file in the cache stands as the
 * picked photo and is returned through the picker's activity result. The upload finishes off the
 * main thread, so the test polls for the success toast before saving and then fetches the stored
 * link to compare bytes.
 */
package com.solvovio.client.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.solvovio.client.module.mine.Screens.pause;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The avatar picked on the profile screen is uploaded to the upload host and its link saved with the profile. */
public class AvatarUploadTest extends AppTestCase {

    @Test
    public void pickedAvatarIsUploadedAndSavedWithTheProfile() throws Exception {
        // Phone 13800017001 belongs to the users row with id 17001, which the lookup below reads.
        LoginBean bean = ApiClient.createApi(UserAPIService.class).login("13800017001", "123456", "").blockingFirst().getData();
        App.token = bean.getToken();
        UserPrefs.setToken(bean.getToken());
        UserPrefs.setUserId(bean.getUser().getUser_id());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // ISO-8859-1 maps each char to one byte, so the file holds exactly these bytes for the
        // comparison at the end.
        byte[] bytes = "\u00ff\u00d8 avatar image bytes".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(photo.toPath(), bytes);

        StudentInfoActivity info = Robolectric.buildActivity(StudentInfoActivity.class,
                StudentInfoActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        // pause() waits out the screen's wall-clock double-click guard, so the avatar tap is not
        // ignored.
        pause();
        Taps.tapShown(Taps.laidOut(info).findViewById(R.id.iv_avatar));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        // Other intents started earlier are skipped until the content picker turns up.
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) {
            pick = shadowOf(info).getNextStartedActivity();
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload runs off the main thread: up to 50 waits of 100 ms (about 5 s), idling each
        // time, until the success toast appears.
        for (int i = 0; i < 50 && !info.getString(R.string.success_upload).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            idle();
        }
        // The save tap comes right after the upload tap, so the double-click guard is waited out
        // again.
        pause();
        info.findViewById(R.id.btn_send).performClick();
        idle();

        String avatar = null;
        for (JsonElement row : backend.table("users")) {
            if (row.getAsJsonObject().get("id").getAsInt() == 17001) {
                avatar = row.getAsJsonObject().get("avatar").getAsString();
            }
        }
        assertTrue(avatar, avatar.startsWith(backend.url() + "files/"));
        try (InputStream in = new URL(avatar).openStream()) {
            // Reading the stored link back from the backend must return exactly the bytes that
            // were picked.
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
