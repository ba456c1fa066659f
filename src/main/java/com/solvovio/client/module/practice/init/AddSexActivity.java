/*
 * Final step of the practice setup flow: tapping the male or female row sets sex in the received
 * info object. Confirm sends category ids, birthday and sex together through the practice API's
 * addUserBrief call and closes the screen once that call reports success. The two marker borders
 * are the only visible sign of the choice.
 */
package com.solvovio.client.module.practice.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PraticeUserInfo;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.fewa.xhea.R;

import java.util.HashMap;

public class AddSexActivity extends BaseActivity {

    ImageView iv_selected_male;
    ImageView iv_selected_female;
    PraticeUserInfo userInfo;

    public static Intent createIntent(Context context, PraticeUserInfo userInfo) {
        return new Intent(context, AddSexActivity.class).putExtra("praticeUserInfo", userInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_add_sex);
        userInfo = (PraticeUserInfo) getIntent().getSerializableExtra("praticeUserInfo");
        initViews();
        initData();
    }

    private void initViews() {

    }

    private void initData() {

    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_male:
                // Each row sets both markers, so only one shows the accent border. Male stores 1
                // and female stores 2.
                iv_selected_male.setBackgroundResource(R.drawable.bg_circle_accent_border_2);
                iv_selected_female.setBackgroundResource(R.drawable.bg_circle_grey_border_2);
                userInfo.sex = 1;
                break;
            case R.id.rl_female:
                iv_selected_male.setBackgroundResource(R.drawable.bg_circle_grey_border_2);
                iv_selected_female.setBackgroundResource(R.drawable.bg_circle_accent_border_2);
                userInfo.sex = 2;
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    private void submit() {
        // Keys here are the field names the request sends. Sex is turned into text, so 2 is sent
        // as "2".
        HashMap params = new HashMap<>();
        addParams(params, "category_ids", userInfo.category_ids);
        addParams(params, "birthday", userInfo.birthday);
        addParams(params, "sex", userInfo.sex + "");
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).addUserBrief(params))
                .subscribe3(o -> onSubmitSuccess(o));
    }

    /**
     * Only closes this screen, because the earlier setup screens already finished themselves when
     * they moved on.
     */
    private void onSubmitSuccess(Object o) throws Exception {
        finish();
    }
}
