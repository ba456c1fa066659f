/*
 * Shows a circle's summary and opens its management screens. The circle id comes in as an intent
 * extra. Each onResume fetches the detail, onDetailLoaded stores it and bindDetail fills the
 * views, so changes made on a screen opened from here appear on return. Taps on the info,
 * announcement, ban and complaint entries start the matching screen with the same id, and the info
 * screen also receives the last fetched detail as JSON.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CoterieDetail;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.google.gson.Gson;

public class CircleManageActivity extends BaseActivity {

    public static Intent createIntent(Activity mContext, String coterie_id, int roledType) {
        return new Intent(mContext, CircleManageActivity.class).putExtra("coterie_id", coterie_id).putExtra("role_type", roledType);
    }

    ImageView iv_avatar;
    TextView tv_title;
    TextView tv_level;
    TextView tv_slogan;
    TextView tv_people_num;
    TextView tv_dynamic_num;
    TextView tv_role_type;
    TextView tv_info;
    TextView tv_announce;

    CoterieDetail coterieDetail;
    int roleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_manage);
        setTitle("管理");

        // Falls back to 2 when the caller passed no role type.
        roleType = getIntent().getIntExtra("role_type", 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the summary each time a child screen
        // such as CircleInfoActivity closes.
        loadDetail();
    }

    private void loadDetail() {
        new ResponseObservable<CoterieDetail>(ApiClient.createApi(FxCircleAPIService.class)
                .getCoterieDetail(getIntent().getStringExtra("coterie_id")))
                .subscribe3(this::onDetailLoaded);
    }

    private void onDetailLoaded(CoterieDetail bean) throws Exception {
        coterieDetail = bean;
        bindDetail();
    }

    private void bindDetail() {
        ImageLoader.load(mContext, coterieDetail.coterie.avatar).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(iv_avatar);
        tv_title.setText(coterieDetail.coterie.title);
        // The role, follower count and post count are shown after fixed label prefixes, with the
        // numbers concatenated as strings.
        tv_role_type.setText("当前身份：" + coterieDetail.coterie.role_type_text);
        tv_level.setText(coterieDetail.coterie.level);
        tv_slogan.setText(coterieDetail.coterie.slogan);
        tv_people_num.setText("关注：" + coterieDetail.coterie.care_num);
        tv_dynamic_num.setText("帖子：" + coterieDetail.coterie.dynamic_num);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info:
                // The detail is serialized so that CircleInfoActivity can rebuild it with Gson
                // under the extra key it reads; this uses whatever detail the latest fetch stored.
                startActivity(CircleInfoActivity.createIntent(mContext, new Gson().toJson(coterieDetail), getIntent().getStringExtra("coterie_id")));
                break;
            case R.id.tv_announce:
                startActivity(AnnounceActivity.newIntent(mContext, getIntent().getStringExtra("coterie_id")));
                break;
            case R.id.tv_ban:
                startActivity(CircleBanActivity.newIntent(mContext, getIntent().getStringExtra("coterie_id")));
                break;
            case R.id.tv_complain:
                startActivity(CircleComplainActivity.newIntent(mContext, getIntent().getStringExtra("coterie_id")));
                break;
        }
    }
}
