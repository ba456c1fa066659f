/*
 * Shows a centered popup that loads an exchange offer's URL in a WebView and lets the user redeem
 * it. When App.token is empty, the exchange button stores the offer as JSON in UserPrefs and opens
 * login. Otherwise it runs two requests in a row: addOrder creates an order and, on code 0,
 * exchangCode redeems the code against that order number. On status 1 the popup closes and the
 * course detail screen opens. The popup registers with the default EventBus in onCreate and
 * unregisters in dismiss, and any PlaybackEvent closes it.
 */
package com.solvovio.client.view.pop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.solvovio.client.App;
import com.solvovio.client.bean.ExchangeStatusBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.PlaybackEvent;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomWebPopup extends CenterPopupView implements View.OnClickListener {

    private Context mContext;
    /**
     * Supplies the page URL, the order fields and the exchange code; both onCreate and onClick
     * read it, so it must not be null.
     */
    private ExchangeStatusBean mExchange;

    public CustomWebPopup(Context context, ExchangeStatusBean exchangeStatusBean) {
        super(context);
        mContext = context;
        mExchange = exchangeStatusBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_web;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        WebView webView = findViewById(R.id.webView);
        Button btnSure = findViewById(R.id.btn_exchange);
        ImageView ivClose = findViewById(R.id.ivClose);
        btnSure.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Returning true consumes every touch, so the page cannot be tapped or scrolled by the
        // user.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(mExchange.getUrl());
        // EventBus throws if the same object registers twice, so each onCreate must be matched by
        // a dismiss that unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void dismiss(PlaybackEvent event) {
        dismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange:
                if (TextUtils.isEmpty(App.token)) {
                    // The offer is saved so it can be picked up after login; this popup stays
                    // open.
                    UserPrefs.setExchangeCode(new Gson().toJson(mExchange));
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    addOrder(mExchange.getPay_order(), mExchange.getSchedule_item_ids(), mExchange.getExchange_code());
                }
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Every close path, including the event handler and the close icon, goes through here, so
        // the EventBus registration is always removed.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * 添加订单
     */
    private void addOrder(String pay_order, String ids, String exchange_code) {
        // Runs on the io scheduler and delivers on the main thread. A non-zero code ends the flow
        // with no message, while errors go to ResponseObservable.showError.
        ApiClient.createApi(CommonApi.class).addOrder(pay_order, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() == 0) {
                        exchangCode(exchange_code, data.getData().getOrder_num());
                    }
                }, e -> ResponseObservable.showError(e));
    }

    /**
     * 兑换课程
     *
     * @param exchange_code exchange_code
     * @param order_num     order_num
     */
    private void exchangCode(String exchange_code, String order_num) {
        // A status other than 1 leaves the popup open with no feedback from this method.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).exchange(exchange_code, order_num))
                .subscribe(status -> {
                    if (status.getStatus() == 1) {
                        // Dismissing first unregisters from EventBus before the next screen opens.
                        dismiss();
                        mContext.startActivity(CategoryDetailActivity.newIntent(mContext, status.getCourse_id()));
                    }
                }, e -> ResponseObservable.showError(e));

    }
}
