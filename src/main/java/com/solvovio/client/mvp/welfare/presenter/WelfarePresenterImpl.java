/*
 * Drives the welfare screen: a header grid of module icons above a paged list of banners. loadData
 * zips the top and banner requests into one result and rebuilds the header and list, while
 * loadPage fetches a single banner page for refresh or load-more. The page counter, both adapters
 * and the activity are shared by these paths. Clicks in either adapter go through navigate, which
 * opens a URL, a web page or an activity. attachActivity must run before bindRecyclerView, and
 * bindRecyclerView before any load, because later steps use the activity and listAdapter.
 */
package com.solvovio.client.mvp.welfare.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.bean.FxAuthInfoBean;
import com.solvovio.client.bean.WelfareMergeBean;
import com.solvovio.client.bean.WelflareBannerBean;
import com.solvovio.client.bean.WelflareModuleBean;
import com.solvovio.client.module.college_fx.ApproveStudentActivity;
import com.solvovio.client.module.college_fx.ApproveStudentFinishActivity;
import com.solvovio.client.module.college_fx.HomeActivity;
import com.solvovio.client.module.college_fx.MyCourseActivity;
import com.solvovio.client.module.college_v2.CollegeActivity;
import com.solvovio.client.module.college_v2.MoreCategoryActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.examination.ExaminationActivity;
import com.solvovio.client.module.find.ArtistListActivity;
import com.solvovio.client.module.find.MusicActivity;
import com.solvovio.client.module.organization_v2.ShowHomeActivity;
import com.solvovio.client.module.organization_v2.TheaterHomeActivity;
import com.solvovio.client.module.organization_v2.TicketHomeActivity;
import com.solvovio.client.module.practice.PracticeHomeActivity;
import com.solvovio.client.mvp.welfare.contract.WelfareContract;
import com.solvovio.client.mvp.welfare.model.WelfareModelImpl;
import com.solvovio.client.mvp.welfare.view.adapter.BannerAdapter;
import com.solvovio.client.mvp.welfare.view.adapter.ModuleAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.DisposableTransformer;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.ResultObserver;
import com.solvovio.client.network.RetryWithDelay;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

public class WelfarePresenterImpl extends WelfareContract.WelfarePresenter {

    BannerAdapter listAdapter;
    ModuleAdapter moduleAdapter;
    private Activity activity;
    /**
     * Last requested banner page, counted from 1: load-more raises it, refresh resets it, and a
     * failed load-more rolls it back.
     */
    private int page = 1;

    private WelfareModelImpl model = new WelfareModelImpl();

    /**
     * Reaching the list end calls loadNextPage and pulling the refresh layout calls refresh, so
     * the view must already be attached.
     */
    @Override
    public void bindRecyclerView(RecyclerView rv) {
        listAdapter = new BannerAdapter();

        rv.setLayoutManager(new LinearLayoutManager(activity));
        listAdapter.bindToRecyclerView(rv);

        listAdapter.setOnItemClickListener((adapter, v, i) -> onBannerClick(adapter, v, i));
        listAdapter.setOnLoadMoreListener(() -> loadNextPage(), rv);
        viewRef.get().getRefreshLayout().setOnRefreshListener(() -> refresh());
    }

    private void onBannerClick(BaseQuickAdapter adapter, View view, int pos) {
        WelflareBannerBean bean = (WelflareBannerBean) adapter.getData().get(pos);
        navigate(bean.getBanner_type(), bean.getTitle(), bean.getWeb_url());
    }

    /**
     * The counter is raised before the request, so loadPage gets the new page, and onPageError
     * undoes the step if that page fails.
     */
    private void loadNextPage() {
        page++;
        loadPage(page);
    }

    /**
     * Only the banner list reloads here, and the module header built by loadData stays as it was.
     */
    private void refresh() {
        page = 1;
        loadPage(1);
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs both requests together and delivers a single merged result, so the header and list are
     * filled in one success callback.
     */
    @Override
    public void loadData(boolean showLoading) {
        // doOnSubscribe sits below the second subscribeOn, so showLoading runs on the main thread
        // while the zipped requests run on io. retryWhen resubscribes to both requests through
        // RetryWithDelay before any error reaches the observer.
        Observable.zip(model.getTopWelfare(), model.getBannerWelfare(page), new BiFunction() {
            @Override
            public Object apply(Object obj, Object obj2) throws Exception {
                return merge((WelfareMergeBean) obj, (WelfareMergeBean) obj2);
            }

            // Module icons come from the top response, and the list and page info come from the
            // banner response, wrapped with code 0.
            public ResultData<WelfareMergeBean> merge(WelfareMergeBean welfareMergeBean, WelfareMergeBean welfareMergeBean2) throws Exception {
                ResultData<WelfareMergeBean> result = new ResultData<>();
                WelfareMergeBean data = new WelfareMergeBean();
                data.setModule_icons(welfareMergeBean.getData().getModule_icons());
                data.setList(welfareMergeBean2.getData().getList());
                data.setPage_info(welfareMergeBean2.getData().getPage_info());
                result.setData(data);
                result.setCode(0);
                return result;
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(d -> showLoading(showLoading, (Disposable) d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading(showLoading))
                .compose(DisposableTransformer.withDisposable(disposables))
                .subscribe(new ResultObserver<ResultData<WelfareMergeBean>>(viewRef.get()) {
                    @Override
                    public void onSuccess(ResultData<WelfareMergeBean> body) {
                        // createModuleView assigns moduleAdapter, so it must run before
                        // moduleAdapter.setNewData. The icon count sets the grid's column count.
                        listAdapter.setHeaderView(createModuleView(body.getData().getModule_icons().size()));
                        moduleAdapter.setNewData(body.getData().getModule_icons());
                        listAdapter.setNewData(body.getData().getList());
                    }
                });
    }

    /**
     * Both loading helpers do nothing when showLoading is false, so a silent load never shows or
     * hides the loading UI.
     */
    private void showLoading(boolean showLoading, Disposable d) throws Exception {
        if (showLoading) {
            viewRef.get().showLoading();
        }
    }

    private void hideLoading(boolean showLoading) throws Exception {
        if (showLoading) {
            viewRef.get().hideLoading();
        }
    }

    /**
     * Loads one banner page and always stops the refresh spinner. A result for page 1 replaces the
     * list and a later page appends to it.
     */
    @Override
    public void loadPage(int targetPage) {
        model.getBannerWelfare(targetPage)
                .compose(DisposableTransformer.withDisposable(disposables))
                .doOnError(e -> onPageError(targetPage))
                .subscribe(new ResultObserver<ResultData<WelfareMergeBean>>(viewRef.get()) {
                    @Override
                    public void onSuccess(ResultData<WelfareMergeBean> body) {
                        viewRef.get().getRefreshLayout().setRefreshing(false);
                        if (targetPage == 1) {
                            listAdapter.getData().clear();
                            listAdapter.setNewData(body.getData().getList());
                            listAdapter.loadMoreComplete();
                        } else {
                            listAdapter.addData(body.getData().getList());
                        }
                        // With total_page 3, pages 1 and 2 keep load-more open, and page 3 calls
                        // loadMoreEnd so no further page is requested.
                        if (targetPage < body.getData().getPage_info().getTotal_page()) {
                            listAdapter.loadMoreComplete();
                        } else {
                            listAdapter.loadMoreEnd();
                        }
                    }
                });
    }


    /**
     * Page 1 failures only stop the spinner. If page 3 fails while page is still 3, page drops to
     * 2 so the next load-more asks for 3 again, but a refresh that already reset page is left
     * alone.
     */
    private void onPageError(int targetPage) {
        viewRef.get().getRefreshLayout().setRefreshing(false);
        if (targetPage > 1) {
            if (page == targetPage) {
                page = targetPage - 1;
            }
            listAdapter.loadMoreFail();
        }
    }

    /**
     * A new ModuleAdapter and grid are built on every call, replacing the adapter used by earlier
     * headers.
     */
    private View createModuleView(int itemCount) {
        //header view
        View headerView = View.inflate(activity, R.layout.include_rv, null);
        RecyclerView rv = headerView.findViewById(R.id.rv);
        moduleAdapter = new ModuleAdapter();
        moduleAdapter.setOnItemClickListener((adapter, v, i) -> onModuleClick(adapter, v, i));
        rv.setLayoutManager(new GridLayoutManager(activity, columnCount(itemCount)));
        moduleAdapter.bindToRecyclerView(rv);
        return headerView;
    }

    private void onModuleClick(BaseQuickAdapter adapter, View view, int pos) {
        WelflareModuleBean bean = (WelflareModuleBean) adapter.getData().get(pos);
        navigate(bean.getModule_type(), bean.getTitle(), bean.getWeb_url());
    }

    /**
     * 页面跳转
     *
     * @param type  跳转页面类型
     * @param text  网页标题
     * @param param 跳转参数
     */
    private void navigate(int type, String text, String param) {
        // Type 0 opens param as a URL, type 2 opens it in WebActivity titled text, and type 1
        // treats param as a code. Other types do nothing.
        if (type == 0) {
            AppUiUtils.openUrl(activity, param);
        } else if (type == 2) {
            activity.startActivity(WebActivity.newIntent(activity, param, text));
        } else if (type == 1) {
            // param must parse as an integer or Integer.valueOf throws. Codes with no matching
            // case do nothing.
            switch (Integer.valueOf(param)) {
                case 1001:
                    activity.startActivity(new Intent(activity, CollegeActivity.class));
                    break;
                case 1002:
                    activity.startActivity(new Intent(activity, ShowHomeActivity.class));
                    break;
                case 1006:
                    activity.startActivity(new Intent(activity, MusicActivity.class));
                    break;
                case 1008:
                    activity.startActivity(new Intent(activity, TheaterHomeActivity.class));
                    break;
                case 1009:
                    activity.startActivity(new Intent(activity, ArtistListActivity.class));
                    break;
                case 1021:
                    activity.startActivity(new Intent(activity, PracticeHomeActivity.class));
                    break;
                case 1041:
                    activity.startActivity(MoreCategoryActivity.createIntent(activity, "delicate-course-more",
                            0, "和弦精品课"));
                    break;
                case 1042:
                    // This code opens no screen directly; the screen is chosen by the auth status
                    // the server returns.
                    checkAuthStatus();
                    break;
                case 1043://演出票务
                    activity.startActivity(new Intent(activity, TicketHomeActivity.class));
                    break;
                case 2001:
                    activity.startActivity(new Intent(activity, ExaminationActivity.class));
                    break;
            }
        }
    }

    /**
     * Set while an auth status request is in flight, so repeated taps start only one request. Both
     * callbacks clear it.
     */
    boolean authChecking = false;

    private void checkAuthStatus() {
        if (authChecking) {
            return;
        }
        authChecking = true;
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getUserAuthStatus())
                .subscribe2(bean -> onAuthStatus(bean),
                        error -> onAuthError(error));
    }

    /**
     * The emergency contact is saved before navigating. The checks run in order and the first true
     * one picks the screen; if none is true, nothing opens.
     */
    private void onAuthStatus(FxAuthInfoBean bean) throws Exception {
        authChecking = false;
        UserPrefs.setEmergencyContact(bean.emergencyContact());
        if (bean.auth_info.toHome()) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
        } else if (bean.auth_info.toSelect()) {
            activity.startActivity(MyCourseActivity.createIntent(activity, true));
        } else if (bean.auth_info.toAuth()) {
            activity.startActivity(new Intent(activity, ApproveStudentActivity.class));
        } else if (bean.auth_info.toWaitAudit()) {
            activity.startActivity(ApproveStudentFinishActivity.createIntent(activity, bean.auth_info.content.status
                    , bean.auth_info.content.status_text));
        }
    }

    private void onAuthError(Throwable error) throws Exception {
        authChecking = false;
        ResponseObservable.showError(error);
    }

    @Override
    public void onViewAttached() {

    }

    /**
     * 根据个数求出column值
     *
     * @param itemCount 个数
     * @return column
     */
    private int columnCount(int itemCount) {
        // Divisibility by 4 is checked first: 8 or 20 give 4, 10 or 15 give 5, 9 gives 3, and 7 or
        // 0 fall through to 4.
        if (itemCount % 4 == 0) {
            return 4;
        } else if (itemCount % 5 == 0) {
            return 5;
        } else if (itemCount > 8 && itemCount < 10) {
            return 3;
        }
        return 4;
    }
}
