/*
 * Shows a user's certificate picture and lets them order a paper copy, share a snapshot, or save
 * it to the gallery. onCreate reads the user id from the intent and calls loadCertificate. On
 * success, setupWebView loads the returned picture URL, and the certificate status sets the state
 * of the paper-certificate button. Before each load, syncCookies attaches the app and login
 * cookies to that URL. A CounterEvent with value 1 arriving over EventBus puts the button into the
 * same disabled state that status 1 does.
 */
package com.solvovio.client.module.examination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ReceiveBean;
import com.solvovio.client.event.CounterEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;
import com.umeng.socialize.media.UMImage;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReceiveActivity extends BaseActivity {

    WebView wvReceive;
    Button btn_paperReceive;
    private int userId;
    private String url;

    /**
     * The id is stored under "kj_users_id", the same key onCreate reads back.
     */
    public static Intent newIntent(Context context, int kj_users_id) {
        Intent i = new Intent(context, ReceiveActivity.class);
        i.putExtra("kj_users_id", kj_users_id);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivel);

        setTitle("领取证书");

        // If the extra is missing this is 0, and the certificate request is still sent with 0.
        userId = getIntent().getIntExtra("kj_users_id", 0);
        loadCertificate(userId);

        ViewGroup.LayoutParams linearParams = wvReceive.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = linearParams.width;
        // Height ends up equal to width: a 300 px width gives 300*2/2 = 300. A MATCH_PARENT width
        // of -1 gives -2/2 = -1, so the height becomes MATCH_PARENT too.
        linearParams.height = linearParams.width * 2 / 2;// 控件的高设成与宽相同

        wvReceive.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        // Registration lets refresh() receive CounterEvent posts; onDestroy unregisters before the
        // WebView is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        wvReceive.destroy();
        super.onDestroy();
    }

    private void setupWebView(String ur) {
        // The anonymous WebViewClient below reads this field, so each call replaces the URL it
        // reloads.
        this.url = ur;
        WebSettings settings = wvReceive.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With no cache, every load fetches the certificate picture from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        wvReceive.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wvReceive.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only at full progress does it hide the right header item and inject script that
                // passes the page's html to window.androidInterface.showSource; any exception here
                // is swallowed.
                if (newProgress == 100) {
                    try {
                        hideRight();
                        view.loadUrl("javascript:window.androidInterface.showSource('<head>'+"
                                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    } catch (Exception e) {
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        wvReceive.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is handled here: cookies are set again and the stored
                // certificate URL is loaded, not the request's own URL. Returning true stops the
                // WebView from loading the request itself.
                syncCookies(url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
            }
        });

        // Cookies go in before loadUrl so the first request already carries them.
        syncCookies(url);
        wvReceive.loadUrl(url);
    }

    private void loadCertificate(final int userId) {
        showLoadingDialog();
        // withDisposable ties the subscription to mCompositeDisposable. Success hides the dialog,
        // loads the picture and sets the button; errors go to handleError.
        ApiClient.createApi(ExaminationAPIService.class).getCertficate(userId)
                .compose(ResponseObservable.<ReceiveBean>withDisposable(mCompositeDisposable))
                .subscribe(new Consumer<ReceiveBean>() {
                    @Override
                    public void accept(ReceiveBean receiveBean) throws Exception {
                        hideLoadingDialog();
                        setupWebView(receiveBean.getData().getPic_url());

                        // Status 1 shows the bg_btn_enabled background and disables the button.
                        // Any other status enables it with the bg_btn_paper background.
                        if (receiveBean.getData().getStatus() == 1) {
                            btn_paperReceive.setBackgroundResource(R.drawable.bg_btn_enabled);
                            btn_paperReceive.setEnabled(false);
                        } else {
                            btn_paperReceive.setEnabled(true);
                            btn_paperReceive.setBackgroundResource(R.drawable.bg_btn_paper);
                        }
                    }
                }, error -> handleError(error));
    }

    private void handleError(Throwable error) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(error);
    }

    @Subscribe
    public void refresh(CounterEvent event){
        // Only value 1 has an effect, and this method never re-enables the button.
        if (event.getValue() == 1) {
            btn_paperReceive.setBackgroundResource(R.drawable.bg_btn_enabled);
            btn_paperReceive.setEnabled(false);
        }
    }

    /**
     * Sets app_user_agent and login_user_authorization cookies for the URL. A null App.token is
     * formatted as the text "null". Failures are printed and ignored, so the page still loads.
     */
    private void syncCookies(String url) {
        try {
            CookieSyncManager.createInstance(mContext);
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.setCookie(url, "" + String.format("app_user_agent=%s", "FxyyAndroid/1.0"));
            manager.setCookie(url, "" + String.format("login_user_authorization=%s", App.token));

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three click listeners in ReceiveActivity_ViewBinding route here. rl_tip shares a bitmap
     * of the WebView with a logo thumbnail, and the electronic button saves that bitmap to the
     * gallery.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_paperReceive:// 领取纸质证书
                startActivity(CertificateBuyActivity.newIntent(mContext, userId));
                break;
            case R.id.rl_tip:
                UMImage image = new UMImage(mContext, ViewUtils.getViewBitmap(wvReceive));
                image.setTitle("");
                image.setThumb(new UMImage(mContext, R.mipmap.ic_logo_share));
                image.setDescription("");
                ShareUtils.share(ReceiveActivity.this,getWindow().getDecorView(),image,null);
                break;
            case R.id.btn_electronicReceive:
                ViewUtils.saveViewToGallery(mContext, wvReceive);
                Toast.makeText(mContext, "保存到本地相册", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
