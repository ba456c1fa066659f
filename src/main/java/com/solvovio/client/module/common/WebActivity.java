/*
 * Hosts a web page in a WebView and links it to the app. The host of the starting URL is the only
 * host that gets the login token, as a cookie before each load and in localStorage after each page
 * finishes. shouldOverrideUrlLoading sorts links: app command URLs trigger login or a server-side
 * redirect, tel: links open the dialer, and other non-http schemes go to external apps. http links
 * load in place after a cookie sync. A login event pushes the new token and reloads the page.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.RedirectBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the "url" extra in a WebView under the "title" extra; an empty title is taken from the
 * page. Opened with "with_main" set (the launch ad), leaving the page opens MainActivity.
 */
public class WebActivity extends BaseActivity {

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    public static Intent newIntentWithMain(Context context, String url, String title, boolean withMain) {
        // Sets with_main so that finishing this screen opens MainActivity.
        return newIntent(context, url, title).putExtra("with_main", withMain);
    }

    WebView webView;

    private boolean withMain;
    private boolean fixedTitle;
    /**
     * Host of the starting URL. It stays fixed for the screen's life, even as the WebView
     * navigates elsewhere.
     */
    private String trustedHost;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Registered before the empty-URL check, so the unregister in onDestroy also matches the
        // early-finish path.
        EventBus.getDefault().register(this);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        withMain = getIntent().getBooleanExtra("with_main", false);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // A given title stays. Otherwise the title each page reports replaces it.
        fixedTitle = !TextUtils.isEmpty(title);
        trustedHost = Uri.parse(url).getHost();
        setTitle(fixedTitle ? title : "");
        hideRight();

        String defaultUserAgentString = webView.getSettings().getUserAgentString();
        // Appends " FxyyAndroid/1.0" to the default agent; syncCookies sends the same marker as a
        // cookie.
        webView.getSettings().setUserAgentString(defaultUserAgentString + " FxyyAndroid/1.0");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (!fixedTitle && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Command URLs are never loaded. login runs checkLogin; redirect asks the server
                // to resolve the URL into a RedirectBean and opens it; any other command is
                // dropped.
                if (url.contains("app/fxyy/commond")) {//系统指令
                    if (url.contains("app/fxyy/commond?commond=login")) {//登录
                        checkLogin();
                    } else if (url.contains("app/fxyy/commond?commond=redirect")) {
                        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).redirect(url)).subscribe2(bean -> openRedirect(bean), ResponseObservable::showError);
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                } else if (!url.startsWith("http")) {
                    // Other schemes (bank and payment apps) are handed to the app that claims them.
                    try {
                        // A failure to start an app, such as none handling the scheme, is printed,
                        // and the link is still consumed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Reached by http and https links alike, since both start with "http". Cookies are
                // set for the new URL before it loads in this WebView.
                syncCookies(url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, but writes the token only when the current page is
                // on the trusted host.
                syncTokenToStorage();
                hideLoadingDialog();
            }
        });
        // The dialog is hidden again in onPageFinished.
        showLoadingDialog();
        syncCookies(url);
        webView.loadUrl(url);
    }

    private void openRedirect(RedirectBean bean) throws Exception {
        AppUiUtils.redirect(mContext, bean);
    }

    private void syncCookies(String url) {
        try {
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The agent marker cookie goes to every URL, the token cookie only to the trusted
            // host.
            cookieManager.setCookie(url, String.format("app_user_agent=%s", "FxyyAndroid/1.0"));
            if (isTrustedUrl(url)) {
                cookieManager.setCookie(url, String.format("login_user_authorization=%s", App.token));
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares hosts case-insensitively. With a starting host "Host", a URL on "host" passes and
     * one on any other host fails. A URL without a host also fails, because getHost() returns
     * null.
     */
    private boolean isTrustedUrl(String url) {
        // Empty inputs give false, so a start URL without a host trusts nothing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(trustedHost)) {
            return false;
        }
        return trustedHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void syncTokenToStorage() {
        // getUrl() is the page now shown, so after navigating to another host no token is written.
        if (webView != null && isTrustedUrl(webView.getUrl())) {
            //同步登录token
            webView.loadUrl("javascript:localStorage.setItem(\"login_user_authorization\", \"" + App.token + "\");");
        }
    }

    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_left:
                // The left button walks back through the page history before leaving the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also steps back through the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (withMain) {
            // Cleared first so that a second finish call does not open MainActivity again.
            withMain = false;
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    /**
     * Left empty, so the music icon is not updated on this screen.
     */
    @Override public void updateMusicIcon(boolean visible) {

    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // After a login, the new token goes to localStorage and the page is reloaded.
        switch (event.what) {
            case MessageEvent.CODE_LOGGED_IN:
                syncTokenToStorage();
                if (webView != null) {
                    webView.reload();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
