package com.solvovio.client.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.common.InputActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 68: the profile button is login-gated; signed in, the profile shows and an edited address is saved. */
public class EditProfileTest extends AppTestCase {

    @Test
    public void profileIsLoginGatedAndAnEditedAddressIsSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.btn_user_info).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        LoginBean bean = ApiClient.createApi(UserAPIService.class).login("13800017001", "123456", "").blockingFirst().getData();
        App.token = bean.getToken();
        UserPrefs.setToken(bean.getToken());
        UserPrefs.setUserId(bean.getUser().getUser_id());
        pause();
        main.findViewById(R.id.btn_user_info).performClick();
        Intent next = started(main);
        assertEquals(StudentInfoActivity.class.getName(), next.getComponent().getClassName());

        StudentInfoActivity info = Robolectric.buildActivity(StudentInfoActivity.class, next).setup().get();
        idle();
        assertEquals("林晓", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        info.findViewById(R.id.tv_address).performClick();
        Intent input = shadowOf(info).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        shadowOf(info).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("content", "上海市徐汇区漕溪北路1号"));
        pause();
        info.findViewById(R.id.btn_send).performClick();
        idle();

        assertTrue(info.isFinishing());
        for (JsonElement row : backend.table("users")) {
            if (row.getAsJsonObject().get("id").getAsInt() == 17001) {
                assertEquals("上海市徐汇区漕溪北路1号", row.getAsJsonObject().get("address").getAsString());
            }
        }
    }
}
