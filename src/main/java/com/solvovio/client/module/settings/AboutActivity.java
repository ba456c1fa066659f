/*
 * Shows an about text in two stages: first whatever was cached under "about" in the private
 * "about" preferences file, then the content returned by the aboutOur request, which is also
 * written back to that cache. The next launch therefore starts with the last fetched text, and
 * with no cache the view starts empty.
 */
package com.solvovio.client.module.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.fewa.xhea.R;

public class AboutActivity extends BaseActivity {

    TextView tvAbout;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setTitle("关于示例应用");
        SharedPreferences preferences = getSharedPreferences("about", MODE_PRIVATE);
        tvAbout.setText(preferences.getString("about",""));
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).aboutOur())
                .subscribe3(bean -> showAboutContent(preferences,bean));
    }

    private void showAboutContent(SharedPreferences preferences,Bean bean) throws Exception {
        // Saving before displaying keeps the cached copy equal to what is on screen.
        preferences.edit().putString("about",bean.content).apply();
        tvAbout.setText(bean.content);
    }
}
