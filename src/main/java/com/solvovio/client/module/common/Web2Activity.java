/*
 * Shows a web page in a WebView, taking the URL and title from the intent, and links the page to
 * the app. It sets cookies for the user-agent marker and the login token and writes the token into
 * localStorage after each page load. It handles app command, tel: and share: URLs natively. When a
 * page reaches full progress, its app_html_id and app_html_type query parameters decide the
 * right-hand button: an add-friend button, a share button and title from a server config, or, when
 * they are absent, JavaScript that sends the page HTML back through JsBridge so the title can be
 * read from its <title>. EventBus login and friend events reload the page; registration happens in
 * onCreate and is undone in onDestroy.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.HtmlConfigBean;
import com.solvovio.client.bean.RedirectBean;
import com.solvovio.client.bean.ShareInfoBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.practice.AddFriendsActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ShareUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class Web2Activity extends BaseActivity {

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, Web2Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    WebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        EventBus.getDefault().register(this);

        // A missing or empty url finishes at once; onDestroy still unregisters from EventBus.
        String url = getIntent().getExtras().getString("url");
        String title = getIntent().getExtras().getString("title");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setTitle(title);
        hideRight();

        String defaultUserAgentString = webView.getSettings().getUserAgentString();
        // Appends the same marker that syncCookies sends as the app_user_agent cookie, so pages
        // can recognise the app.
        webView.getSettings().setUserAgentString(defaultUserAgentString + " FxyyAndroid/1.0");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposed as window.androidInterface, the object the injected showSource call reaches.
        webView.addJavascriptInterface(new Web2Activity.JsBridge(), "androidInterface");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println("=====onProgressChanged  newProgress=" + newProgress + " url=" + view.getUrl());
                if (newProgress == 100) {
                    // The '#' is removed so parameters after a hash route become real query
                    // parameters; for example page/#/detail?app_html_id=5 becomes
                    // page//detail?app_html_id=5 and the id can be read, whereas otherwise
                    // everything after '#' is a fragment.
                    Uri uri = Uri.parse(view.getUrl().replaceAll("#", ""));
                    htmlId = uri.getQueryParameter("app_html_id");
                    htmlType = uri.getQueryParameter("app_html_type");
                    System.out.println("============================================================");
                    System.out.println("app_html_id = " + htmlId);
                    System.out.println("app_html_type = " + htmlType);
                    // Without both parameters, the title comes from the page's own HTML through
                    // JsBridge.showSource.
                    if (htmlId == null || htmlType == null) {
                        hideRight();
                        view.loadUrl("javascript:window.androidInterface.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    } else {
                        switch (htmlType) {
                            case "trainer-friend-add":
                                setRight(R.mipmap.btn_add4, v -> openAddFriends(v));
                                break;
                            default:
                                loadHtmlConfig(htmlId, htmlType);
                                break;
                        }
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            private void openAddFriends(View v) {
                if (doubleClick()) {
                    return;
                }
                startActivity(new Intent(mContext, AddFriendsActivity.class));
            }
        });
        showLoadingDialog();
        // Cookies are set before the first request so that it carries them.
        syncCookies(url);
        webView.loadUrl(url);
        System.out.println(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("=====shouldOverrideUrlLoading  url=" + url);
                syncCookies(url);
                // The login check comes first because both commands share the app/fxyy/commond
                // prefix.
                if (url.contains("app/fxyy/commond")) {//系统指令
                    if (url.contains("app/fxyy/commond?commond=login")) {//登录
                        checkLogin();
                    } else if (url.contains("app/fxyy/commond?commond=redirect")) {
                        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).redirect(url)).subscribe2(bean -> handleRedirect(bean), ResponseObservable::showError);
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.split(":")[1])));
                    return true;
                } else if (url.startsWith("share:")) {
                    // Uses htmlId and htmlType from the last full-progress page, which are null if
                    // that page had none.
                    new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getHtmlConfig(htmlId, htmlType, 1)).subscribe3(bean -> shareFromConfig(bean));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            private void handleRedirect(RedirectBean data) throws Exception {
                AppUiUtils.redirect(mContext, data);
            }

            private void shareFromConfig(HtmlConfigBean data) throws Exception {
                ShareInfoBean shareInfoBean = data.html_config.share_info;
                ShareUtils.share(mContext, shareInfoBean);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                System.out.println("=====onLoadResource  url=" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("=====onPageStarted  url=" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("=====onPageFinished  url=" + url);
                // The token is pushed to localStorage after every finished page, since each load
                // can have replaced the page's storage context.
                syncTokenToStorage();
                hideLoadingDialog();
            }
        });
    }

    /**
     * Only pages on the same host as the starting URL receive the login token. For example, a
     * start on host a.example and a link to b.example give false, and a null value on either side
     * gives false.
     */
    private boolean isAppHost(String url) {
        String startUrl = getIntent().getStringExtra("url");
        if (startUrl == null || url == null) {
            return false;
        }
        return TextUtils.equals(Uri.parse(startUrl).getHost(), Uri.parse(url).getHost());
    }

    /**
     * The app_user_agent cookie is set for every URL and the token cookie only for the app host;
     * any failure is logged so that navigation continues.
     */
    private void syncCookies(String url) {
        try {
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookieString;
            cookieString = "" + String.format("app_user_agent=%s", "FxyyAndroid/1.0");
            cookieManager.setCookie(url, cookieString);
            if (isAppHost(url)) {
                cookieString = "" + String.format("login_user_authorization=%s", App.token);
                cookieManager.setCookie(url, cookieString);
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncTokenToStorage() {
        if (webView != null && isAppHost(webView.getUrl())) {
            //同步登录token
            webView.loadUrl("javascript:localStorage.setItem(\"" + "login_user_authorization" + "\", \"" +
                    App.token
                    + "\");");
        }
    }

    /**
     * Written by onProgressChanged at full progress and read when a share: link is handled.
     */
    String htmlId;
    String htmlType;

    private void loadHtmlConfig(String htmlId, String htmlType) {
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getHtmlConfig(htmlId, htmlType)).subscribe3(bean -> applyHtmlConfig(bean));
    }

    /**
     * The share button appears only when canShare() holds, and the page title is replaced by the
     * configured one.
     */
    private void applyHtmlConfig(HtmlConfigBean config) throws Exception {
        ShareInfoBean shareInfoBean = config.html_config.share_info;
        if (shareInfoBean.canShare()) {
            setRight(R.mipmap.btn_share, v -> shareContent(shareInfoBean, v));
        } else {
            hideRight();
        }
        setTitle(config.html_config.title);
    }

    private void shareContent(ShareInfoBean info, View v) {
        ShareUtils.share(mContext, getWindow().getDecorView(), info);
    }


    final class JsBridge {
        @JavascriptInterface
        public void showSource(String html) {
            setTitleDelayed(html);
        }
    }

    private void setTitleDelayed(final String html) {
        webView.postDelayed(() -> setTitleFromHtml(html), 300);
    }

    /**
     * Jsoup's title() gives the text of the first <title>, or an empty string when there is none;
     * the injected script wraps the html element's inner HTML in <head> before sending it.
     */
    private void setTitleFromHtml(String html) {
        String title = Jsoup.parse(html).title();
        setTitle(title);
    }

    /**
     * Returns the text of the first element matching cssQuery, or "" when nothing matches.
     */
    private String selectText(Element document, String cssQuery) {
        Element element = document.selectFirst(cssQuery);
        if (element != null) {
            return element.text();
        }
        return "";
    }

    /**
     * Bound to btn_left by Web2Activity_ViewBinding; it steps back through WebView history before
     * leaving the screen.
     */
    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_left:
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
        // The hardware back key follows the same rule as btn_left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void updateMusicIcon(boolean visible) {

    }

    /**
     * A login writes the new token into localStorage and reloads so the page sees it; a friends
     * change only reloads.
     */
    @Subscribe
    public void onEvent(MessageEvent<Integer> event) {
        switch (event.what) {
            case MessageEvent.CODE_LOGGED_IN:
                syncTokenToStorage();
                if (webView != null) {
                    webView.reload();
                }
                break;
            case MessageEvent.CODE_FRIENDS_CHANGED:
                if (webView != null) {
                    webView.reload();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy, and the EventBus
        // subscription is removed last.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
