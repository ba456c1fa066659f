/*
 * Shows the examination home screen: a header with a banner carousel and five shortcut links sits
 * above a two-column grid of twenty fixed entries that onCreate builds. onCreate sets up the grid
 * and inflates the header, which stores the banner view in a field. It then starts loadBanner,
 * whose cached network result reaches showBanner to size and fill the carousel. Every header link
 * goes through onClick. Most links hand an Intent to iLogin.toLogin. The video link first asks the
 * server and then opens either the video sign-up screen or a confirm dialog that leads to sign-up.
 * The service link requests the phone permission before opening the dialer.
 */
package com.solvovio.client.module.examination;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.BannerBeanV3;
import com.solvovio.client.bean.ExaminationBean;
import com.solvovio.client.bean.VideoSignUpBean;
import com.solvovio.client.module.banner.BannerHolderV3;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.examination.adapter.ExaminationAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.PermissionUtils;
import com.fewa.xhea.R;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ExaminationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Grid adapter; it holds the header view from createHeaderView plus the fixed entries.
     */
    ExaminationAdapter adapter;
    /**
     * Assigned by ExaminationActivity_ViewBinding, not in this class; onCreate reads it, so
     * binding must have run by then.
     */
    RecyclerView rcExpert;
    /**
     * Set inside createHeaderView from the inflated header; showBanner reads it, so the header
     * must exist before any banner result arrives.
     */
    ConvenientBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        setTitle("考级");

        adapter = new ExaminationAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rcExpert.setLayoutManager(gridLayoutManager);
        // createHeaderView runs here, before loadBanner below, so the banner field is already set
        // when the asynchronous result reaches showBanner.
        adapter.addHeaderView(createHeaderView());
        rcExpert.setAdapter(adapter);

        loadBanner();

        // Twenty entries are built in code, each with a name, a label and a drawable; none come
        // from the network.
        List<ExaminationBean> beans=new ArrayList<>();


        ExaminationBean bean=new ExaminationBean();
        bean.setName("赵一然");
        bean.setLabel("国际合唱评委会主席");
        bean.setResourceId(R.drawable.examination1);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("钱可为");
        bean.setLabel("国际声乐大赛评委会…");
        bean.setResourceId(R.drawable.examination2);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("周明远");
        bean.setLabel("著名女高音歌唱家");
        bean.setResourceId(R.drawable.examination3);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("吴子涵");
        bean.setLabel("著名指挥家");
        bean.setResourceId(R.drawable.examination4);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("郑晨曦");
        bean.setLabel("著名男高音歌唱家");
        bean.setResourceId(R.drawable.examination5);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("冯思齐");
        bean.setLabel("国家一级演员");
        bean.setResourceId(R.drawable.examination6);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("褚安琪");
        bean.setLabel("著名女高音歌唱家");
        bean.setResourceId(R.drawable.examination7);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("卫书瑶");
        bean.setLabel("中央音乐学钢琴考级评委");
        bean.setResourceId(R.drawable.examination8);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("沈嘉禾");
        bean.setLabel("中央音乐学院作曲系教师");
        bean.setResourceId(R.drawable.examination9);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("韩雨桐");
        bean.setLabel("著名作曲家");
        bean.setResourceId(R.drawable.examination10);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("朱晓月");
        bean.setLabel("著名青年女高音歌唱家");
        bean.setResourceId(R.drawable.examination11);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("秦语彤");
        bean.setLabel("女高音歌唱家");
        bean.setResourceId(R.drawable.examination12);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("尤俊杰");
        bean.setLabel("全总文工团“中工三大…");
        bean.setResourceId(R.drawable.examination13);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("许梦洁");
        bean.setLabel("中央军委政治工作部…");
        bean.setResourceId(R.drawable.examination14);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("何佳怡");
        bean.setLabel("毕业于中央音乐学院");
        bean.setResourceId(R.drawable.examination15);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("吕博涛");
        bean.setLabel("中国音乐家协会会员");
        bean.setResourceId(R.drawable.examination16);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("施雅琴");
        bean.setLabel("中央音乐学院");
        bean.setResourceId(R.drawable.examination17);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("孔德明");
        bean.setLabel("中央音乐学院合唱团");
        bean.setResourceId(R.drawable.examination18);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("曹志强");
        bean.setLabel("男高音歌唱家国家一级…");
        bean.setResourceId(R.drawable.examination19);
        beans.add(bean);

        bean=new ExaminationBean();
        bean.setName("严诗涵");
        bean.setLabel("中国铁路文工团国家一…");
        bean.setResourceId(R.drawable.examination20);
        beans.add(bean);

        // Replaces the adapter's data with this list; with two spans, twenty items fill ten rows.
        adapter.setNewData(beans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Banner data goes through the RxCache provider under the dynamic key "examintion", with the
     * network observable as its source. CacheUtils.shouldEvict() decides whether the cached copy
     * is dropped and refetched. The subscription is tied to mCompositeDisposable through
     * withDisposable, and any error goes to ResponseObservable.showError.
     */
    private void loadBanner(){
        ApiClient.createCachedApi(CacheProviders.class).cachedBannerV3(ApiClient.createApi(ExaminationAPIService.class).getExamintion(), new io.rx_cache2.DynamicKey("examintion"),
             new io.rx_cache2.EvictProvider(CacheUtils.shouldEvict())).compose(ResponseObservable.withDisposable(mCompositeDisposable))
              .subscribe(bannerBean -> showBanner(bannerBean), throwable -> ResponseObservable.showError(throwable));
    }

    /**
     * Sizes the carousel from the screen width, fills it with the response's banners and opens a
     * web page on tap.
     */
    private void showBanner(BannerBeanV3 bannerBean) throws Exception {
           LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) banner.getLayoutParams();
           // The height is 0.5625 of the screen width minus 34 dp, plus 20 dp. For a 1080 px wide
           // screen where dip2px(34) is 102 and dip2px(20) is 60, that is (int)(978 * 0.5625) + 60
           // = 550 + 60 = 610 px. The cast requires the banner's parent in the header layout to be
           // a LinearLayout.
           layoutParams.height=(int)((AppUiUtils.getScreenWidth(mContext)-dip2px(34))*0.5625f)+dip2px(20);
           banner.setLayoutParams(layoutParams);
           banner.setPageIndicator(new int[]{R.mipmap.ic_banner, R.mipmap.ic_banner_current});
           banner.setPointViewVisible(false);
           banner.setPages(BannerHolderV3::new, bannerBean.getData().getBanners());
           // Looping is on only with two or more banners; with one or none the carousel stays
           // still.
           banner.setCanLoop(bannerBean.getData().getBanners().size() > 1);
           banner.setOnItemClickListener(new OnItemClickListener() {
               @Override
               public void onItemClick(int position) {
                   // This local shadows the banner field and is the tapped item, picked by the
                   // same position in the list given to setPages.
                   BannerBeanV3.Banner banner = bannerBean.getData().getBanners().get(position);
                   // Items without an app URL ignore the tap.
                   if (TextUtils.isEmpty(banner.getApp_site_url())) return;
                   startActivity(WebActivity.newIntent(mContext, banner.getApp_site_url(), ""));
               }
           });
    }

    /**
     * Inflates the header with no parent and keeps its banner in the field. It registers this
     * activity as the click listener on the five links, so every tap on them reaches onClick.
     */
    private View createHeaderView() {
        View headView = View.inflate(this, R.layout.include_examination, null);

        banner = headView.findViewById(R.id.bannerExamination);

        TextView tvData = headView.findViewById(R.id.tv_examination_data);
        TextView tvSignUp = headView.findViewById(R.id.tv_examination_signUp);
        TextView tvVideo = headView.findViewById(R.id.tv_examination_video);
        TextView tvGrade=headView.findViewById(R.id.tv_examination_grade);
        TextView tvService=headView.findViewById(R.id.tv_examination_service);
        tvData.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        tvGrade.setOnClickListener(this);
        tvService.setOnClickListener(this);
        return headView;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; only the five ids registered in createHeaderView arrive here.
        switch (v.getId()) {
            case R.id.tv_examination_data:
                // Hands the Intent to iLogin.toLogin instead of starting it directly, as the
                // sign-up, grade and dialog paths also do.
                iLogin.toLogin(new Intent(this, ExaminationDataActivity.class));
                break;
            case R.id.tv_examination_signUp:
                iLogin.toLogin(new Intent(this, ExaminationSignUpActivity.class));
                break;
            case R.id.tv_examination_video:
                // Asks the server on each tap before navigating; the request is disposed together
                // with the activity's composite.
                ApiClient.createApi(ExaminationAPIService.class).getVideoSignUpData().compose(ResponseObservable.withDisposable(mCompositeDisposable)).subscribe(new Consumer<VideoSignUpBean>() {
                    @Override
                    public void accept(VideoSignUpBean bean) throws Exception {
                        // Any code other than 99999 opens the video sign-up screen; 99999 shows
                        // the sign-up prompt instead.
                        if (bean.getCode() != 99999) {
                            Intent intent = new Intent(ExaminationActivity.this, VideoSignUpActivity.class);
                            startActivity(intent);
                        } else {
                            showSignUpDialog();
                        }
                    }
                }, throwable -> ResponseObservable.showError(throwable));
                break;
            case R.id.tv_examination_grade:
               // Grade selection opens with argument 0 through the same login path.
               iLogin.toLogin(SelectGradeActivity.newIntent(mContext,0));
                break;
            case  R.id.tv_examination_service:
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call. That is why the same intent is sent from onPermanentlyDenied. A plain
                // denial does nothing.
                PermissionUtils.requestPermission(mContext, getResources().getString(R.string.request_phone),
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Prefixes the fixed number with the tel: scheme so ACTION_DIAL
                                // targets the dialer.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "55501234"));
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {

                            }

                            @Override
                            public void onPermanentlyDenied(List<String> permissions) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "55501234"));
                                startActivity(intent);
                            }
                        }, Manifest.permission.CALL_PHONE);
                break;
        }
    }

    /**
     * Confirming runs openSignUp; the cancel callback is null, so cancelling only closes the
     * dialog.
     */
    private void showSignUpDialog() {
        new XPopup.Builder(mContext)
                .asConfirm(null, "您还没有进行考级报名，快去报名考级吧！", "取消", "确定", () -> {
                    openSignUp();
                }, null, false).show();
    }

    /**
     * The same path as the sign-up link in onClick, reached here from the dialog.
     */
    private void openSignUp() {
        iLogin.toLogin(new Intent(this, ExaminationSignUpActivity.class));
    }
}
