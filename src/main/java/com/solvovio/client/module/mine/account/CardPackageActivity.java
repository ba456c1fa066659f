/*
 * Shows the VIP card page in a WebView and keeps it logged in with the app's token. The token is
 * sent as a cookie and written to localStorage, but only when the URL's host matches the starting
 * URL's host. When a page finishes loading, its URL decides the title and share button: pages
 * carrying app_html_id and app_html_type fetch a server config, and other pages report their HTML
 * back through a JavaScript bridge so the title can be read. EventBus events push the token in
 * after a login and reload the page after a payment. Back first walks the WebView history.
 */
package com.solvovio.client.module.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.HtmlConfigBean;
import com.solvovio.client.bean.ShareInfoBean;
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.mine.VipActivityBak;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.utils.ShareUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardPackageActivity extends BaseActivity {

    /**
     * These extra keys must match the ones read in onCreate.
     */
    public static Intent createIntent(Activity activity, String card_bg_url, String vip_status_text) {
        return new Intent(activity, CardPackageActivity.class)
                .putExtra("card_bg_url", card_bg_url)
                .putExtra("vip_status_text", vip_status_text);
    }

    TextView tv_card_status;
    WebView wv_card;

    /**
     * Its host is the reference for isSameHost, so cookies and the token are only given to pages
     * on that host.
     */
    String bgUrl;
    String statusText;
    /**
     * Set by applyHtmlConfig and read by shareCard, so sharing uses the most recently loaded
     * config.
     */
    ShareInfoBean shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_package);
        setTitle(getString(R.string.wallet_21));
        bgUrl = getIntent().getStringExtra("card_bg_url");
        statusText = getIntent().getStringExtra("vip_status_text");
        String userAgent = wv_card.getSettings().getUserAgentString();
        // Appends an app marker to the default user agent so pages can detect they run inside this
        // app.
        wv_card.getSettings().setUserAgentString(userAgent + " FxyyAndroid/1.0");
        wv_card.getSettings().setJavaScriptEnabled(true);
        wv_card.getSettings().setAllowFileAccess(true);
        wv_card.getSettings().setDomStorageEnabled(true);//开启 DOM Storage，这样也可以直接把 token 存到 localStorage 中了
        // The bridge name must match the window.androidInterface call injected below.
        wv_card.addJavascriptInterface(new JsInterface(), "androidInterface");
        wv_card.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_card.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only acts on full load. All '#' characters are stripped first, so parameters
                // after a fragment become readable: "page#/x?app_html_id=3&app_html_type=1"
                // becomes "page/x?app_html_id=3&app_html_type=1", which gives both values.
                if (newProgress == 100) {
                    String url = view.getUrl().replaceAll("#", "");
                    Uri uri = Uri.parse(url);
                    String appHtmlId = uri.getQueryParameter("app_html_id");
                    String appHtmlType = uri.getQueryParameter("app_html_type");
                    if (appHtmlId != null && appHtmlType != null) {
                        loadHtmlConfig(appHtmlId, appHtmlType);
                    } else {
                        // With no config to read, the share button is hidden, and the page's html
                        // is sent to showSource so the title can be taken from it.
                        hideRight();
                        view.loadUrl("javascript:window.androidInterface.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        showLoadingDialog();
        // Cookies are set before loading, so the first request already carries the token.
        syncCookies(bgUrl);
        wv_card.loadUrl(bgUrl);
        wv_card.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                syncCookies(url);
                if (url.contains("app/fxyy/commond")) {
                    if (url.contains("app/fxyy/commond?commond=login")) {
                        checkLogin();
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                syncToken();
                hideLoadingDialog();
            }
        });
        tv_card_status.setText(statusText);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        wv_card.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void syncCookies(String url) {
        // Pages on other hosts never receive the token cookie.
        if (!isSameHost(url)) return;
        try {
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Sets two cookies on the URL: the app user agent marker and the token, under
            // login_user_authorization.
            cookieManager.setCookie(url,
                    String.format("app_user_agent=%s", "FxyyAndroid/1.0") + "");
            cookieManager.setCookie(url,
                    String.format("login_user_authorization=%s", App.token) + "");
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置token
     */
    @Subscribe
    public void onEvent(MessageEvent<Integer> messageEvent) {
        // After a login elsewhere in the app, the new token is written into the open page without
        // a reload.
        if (messageEvent.what == MessageEvent.CODE_LOGGED_IN) {
            syncToken();
        }
    }

    @Subscribe
    public void onPaySucess(FlagEvent flagEvent) {
        // A successful payment reloads the page so it shows the updated card state.
        if (flagEvent.isEnabled()) {
            wv_card.reload();
        }
    }

    private void loadHtmlConfig(String appHtmlId, String appHtmlType) {
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getHtmlConfig(appHtmlId, appHtmlType))
                .subscribe3(this::applyHtmlConfig);
    }

    private void applyHtmlConfig(HtmlConfigBean bean) throws Exception {
        shareInfo = bean.html_config.share_info;
        // The share button is shown only when the config allows sharing; otherwise any earlier
        // button is hidden.
        if (shareInfo.canShare()) {
            setRight(R.mipmap.btn_share, CardPackageActivity.this::shareCard);
        } else {
            hideRight();
        }
        setTitle(bean.html_config.title);
    }

    private void shareCard(View view) {
        ShareUtils.share(mContext, getWindow().getDecorView(), shareInfo);
    }

    private void syncToken() {
        // Checks the host of the page currently shown, which may differ from bgUrl after
        // navigation.
        if (wv_card != null && isSameHost(wv_card.getUrl())) {
            String token = App.token;
            wv_card.loadUrl("javascript:localStorage.setItem(\"login_user_authorization\", \"" + token + "\");");
        }
    }

    private boolean isSameHost(String url) {
        // Returns false when either URL is null; hosts are compared ignoring case, and a URL with
        // no host never matches.
        if (url == null || bgUrl == null) return false;
        String host = Uri.parse(bgUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_left:
                // The on-screen back button walks the WebView history before leaving the activity,
                // like the hardware back key below.
                if (wv_card.canGoBack()) {
                    wv_card.goBack();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.ll_vip:
                startActivity(new Intent(mContext, VipActivityBak.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_card.canGoBack()) {
            wv_card.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Its method is called by the page's JavaScript through the androidInterface name.
     */
    final class JsInterface {
        @JavascriptInterface
        public void showSource(final String html) {
            // Bridge calls arrive on a WebView background thread, so the work is posted to the
            // view.
            showSourceDelayed(html);
        }
    }

    private void showSourceDelayed(final String html) {
        // Posting to the view runs the title update on the UI thread, 300 ms later.
        wv_card.postDelayed(() -> updateTitleFromHtml(html),300);
    }

    private void updateTitleFromHtml(String html) {
        // The injected script wraps the page's html in a head tag, so Jsoup can find the title
        // element in it.
        setTitle(org.jsoup.Jsoup.parse(html).title());
    }
}
