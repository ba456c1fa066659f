/*
 * Presents the ambassador offer: a web page, a price and a join count from the user API, plus a
 * share action and a purchase button. onCreate sets up the toolbar share action and the WebView,
 * strikes through two price labels, starts the load and registers on the default EventBus. The
 * loaded AmbassadorBean is kept in ambassadorInfo, and both the share action and the join button
 * ignore taps until it is set. Joining parses a number from the price text, places an order and
 * opens the payment screen. A MsgEvent whose what equals 7 closes the activity.
 */
package com.solvovio.client.module.mine.vip;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.socks.library.KLog;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.AmbassadorBean;
import com.solvovio.client.bean.CommitOrdersBeanNew;
import com.solvovio.client.bean.ShareInfoBean;
import com.solvovio.client.event.MsgEvent;
import com.solvovio.client.module.pay.PayActivity_Ambassador;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.ShareUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AmbassadorActivity extends BaseActivity {
    WebView webView;
    TextView tvPrice;
    TextView tvOriginalPrice, tvTips2, tvTips3, tvTips4;
    /**
     * Null until showAmbassador runs. The share action and the join button both check it, so
     * neither acts before the page data arrives.
     */
    AmbassadorBean ambassadorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amvbassador);
        setTitle(getString(R.string.ambassdor));
        setRight(R.mipmap.btn_video_detail_share, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (ambassadorInfo != null){
                    // Copies the five share fields into a fresh ShareInfoBean before handing it to
                    // ShareUtils.
                    ShareInfoBean bean=new ShareInfoBean();
                    bean.desc=ambassadorInfo.getShare_info().desc;
                    bean.img=ambassadorInfo.getShare_info().img;
                    bean.can_share=ambassadorInfo.getShare_info().can_share;
                    bean.title=ambassadorInfo.getShare_info().title;
                    bean.url=ambassadorInfo.getShare_info().url;
                    ShareUtils.share(mContext,bean);
                }
            }
        });
        setToolbarWhite();
        // webView must already be bound when setContentView returns, because it is dereferenced
        // here before any data loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // setFlags replaces the paint's whole flag set, so these two labels end up with only
        // strike-through and anti-aliasing.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvTips2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        loadAmbassador();
        EventBus.getDefault().register(this);
    }

    private void loadAmbassador() {
        ApiClient.createApi(UserAPIService.class).amvbassaDor().compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(result -> showAmbassador(result), error -> handleLoadError(error));
    }

    private void showAmbassador(final ResultData<AmbassadorBean> result) throws Exception {
        // Stored before the views are filled, so the share action and the join button become
        // usable as soon as a response is handled.
        ambassadorInfo = result.getData();
        webView.loadUrl(result.getData().getUrl());
        KLog.d(result.getData().getUrl());
        tvPrice.setText(result.getData().getPrice_text());
        // The tips3 string resource serves as a format pattern, with join_num as its single
        // argument.
        tvTips3.setText(String.format(getString(R.string.tips3), result.getData().getJoin_num()));
    }

    private static void handleLoadError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnImmediatelyJoin:
                // 数据尚未加载完成时忽略点击
                if (ambassadorInfo == null) {
                    break;
                }
                // Keeps only the text after the first ¥. For example, "¥199.00" becomes "199.00",
                // which Double.valueOf turns into 199.0. Text without ¥ is parsed whole, and a
                // non-numeric remainder makes Double.valueOf throw NumberFormatException.
                String temp=ambassadorInfo.getPrice_text();
                if (temp.contains("¥")){
                    temp=temp.substring(temp.indexOf("¥")+1,temp.length());
                }
                double price = Double.valueOf(temp);
                ApiClient.createApi(UserAPIService.class).buyAmvbassaDor(price).compose(ResponseObservable.withDisposable(mCompositeDisposable))
                        .subscribe(result -> handleOrderResult(result), error -> handleError(error));
                break;
        }

    }

    private void handleOrderResult(final ResultData<CommitOrdersBeanNew> result) throws Exception {
        // Only a zero code opens the payment screen, passing the new order's number and system id.
        // Any other code shows the server message.
        if (result.getCode() == 0) {
            startActivity(PayActivity_Ambassador.newIntent(mContext,result.getData().getOrder_num(),result.getData().getSystem_id()));
        } else
            showToast(result.getMessage());
    }

    private static void handleError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    @Subscribe
    public void onEvent(MsgEvent msgEvent) {
        // Events with any other what value are ignored.
        if (msgEvent.what==7){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregisters and destroys the WebView before super.onDestroy, releasing the page while
        // the activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
