/*
 * Shows a paid sheet-music PDF, or a play-only audio screen when no PDF URL is given, and handles
 * buying the item. onCreate reads the item from the intent, picks PDF or music-only mode, and asks
 * ExaminationAPIService for its pay status, which sets isFree and the buy button. The pay-finished
 * event also sets isFree. The swipe guard in onMoveDistance and the music service countdown both
 * read it. Playback runs in the MusicService obtained from MusicPlayerManager. EventBus events
 * report player state and payment; the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.solvovio.client.module.examination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socks.library.KLog;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.playback.MusicNotificationManager;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.IsOrNoBean;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.event.MusicEvent;
import com.solvovio.client.event.StateEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.view.PdfViewLoad;
import com.fewa.xhea.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnMoveDistanceListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicScoreActivity extends BaseActivity implements OnLoadCompleteListener, OnMoveDistanceListener, OnPageErrorListener, OnPageScrollListener {

    LinearLayout line_music;
    RelativeLayout rl_music;
    PDFView orginalsong_music_pdf;
    ImageView btnPlay;
    Button btnBuy;
    TextView tv_audition;

    /**
     * Whether the content is unlocked. It starts from the intent flag and is overwritten by the
     * pay status response and the pay-finished event.
     */
    private boolean isFree;
    private String pdfUrl;
    private String fileName;
    private String musicUrl;
    /**
     * Shown with two decimals in the buy label, so 9.9 appears as 9.90.
     */
    private float price;
    private String productId;

    /**
     * Stores the product id under the key id_no, which onCreate reads back into productId.
     */
    public static Intent newIntent(Context context, List<String> urls, String pdfUrl, String fileName, String url, float price, String productId, boolean isfree) {
        Intent intent = new Intent(context, MusicScoreActivity.class);
        intent.putExtra("pdfUrl", pdfUrl);
        intent.putExtra("fileName", fileName);
        intent.putExtra("isfree", isfree);
        intent.putExtra("musicUrl", url);
        intent.putExtra("id_no", productId);
        intent.putExtra("price", price);

        return intent;
    }

    /**
     * May be null until MusicPlayerManager has a service. The play button fetches it again on
     * demand.
     */
    private MusicService musicService;
    /**
     * Set by the first successful play press. After that, the button only toggles pause and
     * continue.
     */
    private boolean isMusicStarted = false; //设置音乐是否播放标志
    private boolean isMusicOnly = false; //只有音频没有PDF

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muisc_score);
        pdfUrl = getIntent().getStringExtra("pdfUrl");
        fileName = getIntent().getStringExtra("fileName");
        musicUrl = getIntent().getStringExtra("musicUrl");
        price = getIntent().getFloatExtra("price", 0);
        productId = getIntent().getStringExtra("id_no");
        isFree = getIntent().getBooleanExtra("isfree", false);

        // A free item shows the free-view label only until the pay status arrives and replaces it.
        btnBuy.setText(isFree ? "免费看" : String.format("购买%.2f元", price));

        EventBus.getDefault().register(this);

        // A PDF URL takes precedence over audio. With neither URL, no mode is set up and the title
        // stays unchanged.
        if (!TextUtils.isEmpty(pdfUrl)) {
            loadPdf(pdfUrl);
            setTitle(getString(R.string.tv_pdf));
        } else if (!TextUtils.isEmpty(musicUrl)) {
            showMusicOnlyMode();
            setTitle(getString(R.string.tv_music));
        }

        loadPayStatus(productId);

        musicService = MusicPlayerManager.getInstance().getService();

    }

    private void loadPayStatus(String productId) {
        ApiClient.createApi(ExaminationAPIService.class).getMusicScore(productId).compose(ResponseObservable.withDisposable(mCompositeDisposable)).subscribe(data -> onPayStatusLoaded(data), error -> handleLoadError(error));
    }

    private void onPayStatusLoaded(ResultData<IsOrNoBean> data) throws Exception {
        // Status 1 means bought: buying is disabled and isFree becomes true, and the audition
        // label is hidden only when there is audio. Any other status re-enables buying and sets
        // isFree to false, even when the intent marked the item free.
        if (data.getData().getPay_status() == 1) {
            btnBuy.setText(getString(R.string.bought));
            btnBuy.setEnabled(false);
            if (!TextUtils.isEmpty(this.musicUrl)) {
                tv_audition.setVisibility(View.GONE);
            }
            isFree = true;
        } else {
            btnBuy.setEnabled(true);
            btnBuy.setText(String.format("购买%.2f元", price));
            isFree = false;

        }
    }

    /**
     * Only shows the error. loadPayStatus opens no loading dialog, so there is none to close.
     */
    private static void handleLoadError(Throwable error) throws Exception {
        ResponseObservable.showError(error);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // A CODE_PAY_FINISHED message switches to the same unlocked state as a bought status. It
        // also re-enables swiping and restarts the countdown with isFree true.
        if (messageEvent.what == MessageEvent.CODE_PAY_FINISHED) {
            isFree = true;
            orginalsong_music_pdf.setSwipeEnabled(true);
            // Without a service the countdown is not restarted, but the screen still switches to
            // the bought state.
            if (musicService != null) {
                musicService.startCountdown(isFree);
            }
            tv_audition.setVisibility(View.GONE);
            btnBuy.setEnabled(false);
            btnBuy.setText(getString(R.string.bought));
        }
    }

    @Subscribe
    public void onMusicPauseEvent(StateEvent stateEvent) {
        // The play button's selected state follows isReady from each state event. Only state code
        // 104 closes the loading dialog opened by the first play press.
        btnPlay.setSelected(stateEvent.isReady());
        if (stateEvent.getState() == 104) {
            hideLoadingDialog();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // Ordering needs a login token. Without one, the login screen opens instead.
                if (!TextUtils.isEmpty(App.token)) {
                    showLoadingDialog();
                    StringBuffer params = new StringBuffer();
                    // For productId "A7" the body is
                    // {"order_type":1122,"product_id":"A7","version":2}, with the id quoted as a
                    // string.
                    params.append("{\"order_type\":1122,")
                            .append("\"product_id\":")
                            .append("\"").append(productId).append("\"").append(",")
                            .append("\"version\":" + 2)
                            .append("}");
                    ApiClient.createApi(CommonApi.class).addOrder(params.toString()).compose(ResponseObservable.withDisposable(mCompositeDisposable)).subscribe(data -> onOrderCreated(data), error -> handleOrderError(error));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.btn_play:
                if (!isMusicStarted) {
                    // If no service exists yet, the press does nothing and isMusicStarted stays
                    // false, so the next press tries again.
                    if (musicService == null) {
                        musicService = MusicPlayerManager.getInstance().getService();
                        if (musicService == null) {
                            break;
                        }
                    }
                    MusicEntity entity = new MusicEntity();
                    entity.setUrl(musicUrl);
                    // Drops the last three characters of fileName, so fileName must be at least
                    // three characters long. A ten-character name keeps its first seven.
                    entity.setName(fileName.substring(0, fileName.length() - 3));//歌曲名称没有后缀
                    entity.setAitisatname("未知");//无歌手
                    musicService.playFromUrl(entity);
                    // Starts the countdown with the current isFree value. onEvent restarts it with
                    // true after payment.
                    musicService.startCountdown(isFree);
                    isMusicStarted = true;
                    // onMusicPauseEvent closes this dialog when state 104 arrives.
                    showLoadingDialog();
                } else {
                    // Later presses send pause or continue to the service, depending on the
                    // player's paused state.
                    if (MusicPlayerManager.getInstance().isPaused()) {
                        MusicService.sendAction(CacheUtils.getContext(), "MEDIA_CONTINUE");
                    } else {
                        MusicService.sendAction(CacheUtils.getContext(), "MEDIA_PAUSE");
                    }
                }
                break;
        }
    }

    /**
     * Casts the payload to CommitOrdersBean and opens payment with its order number and system id.
     * onEvent handles a finished payment.
     */
    private void onOrderCreated(ResultData data) throws Exception {
        hideLoadingDialog();
        startActivity(PayActivityNew.newIntent(mContext, ((CommitOrdersBean) data.getData()).getOrder_num(), ((CommitOrdersBean) data.getData()).getSystem_id()));
    }

    private void handleOrderError(Throwable error) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(error);
    }

    @Subscribe
    public void onMusicPayEvent(MusicEvent musicEvent) {
        btnPlay.setVisibility(View.VISIBLE);
        btnPlay.setClickable(true);
        btnPlay.setSelected(false);
    }

    private void showMusicOnlyMode() {
        orginalsong_music_pdf.setVisibility(View.GONE);
        rl_music.setVisibility(View.VISIBLE);//打开显示播放页面
        rl_music.setBackgroundResource(R.drawable.bg_black);
        // This flag makes onDestroy stop the music service.
        isMusicOnly = true;
    }

    private void loadPdf(String pdfUrl) {
        KLog.d("wlx", new Object[]{pdfUrl});
        // The dialog is closed by the loadComplete callback.
        showLoadingDialog();
        orginalsong_music_pdf.setVisibility(View.VISIBLE);
        rl_music.setVisibility(View.GONE);
        // The activity is passed as each of the four PDF listeners it implements.
        PdfViewLoad pdfViewLoad = new PdfViewLoad(orginalsong_music_pdf, this, this, this, this);
        pdfViewLoad.getAsyncOkHttp(pdfUrl);
    }

    @Override
    protected void onDestroy() {
        // Only the music-only screen stops MusicService. The playback notification is cancelled in
        // every case.
        if (isMusicOnly) {
            Intent intent = new Intent(CacheUtils.getContext(), MusicService.class);
            intent.putExtra("action", "MEDIA_STOP");
            CacheUtils.getContext().startService(intent);
        }
        MusicNotificationManager.getInstance().cancelNotification();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMoveDistance(float xOffset, float yOffset) {
        // Only an upward move past 20 units counts: yOffset -25 triggers it and -10 does not. When
        // the item is not free, swiping is turned off and the view jumps back to the first page
        // without animation. When it is free, swiping is turned back on.
        if (yOffset < -20) {//向上滑动时，未付费则禁止滑动
            if (isFree)
                orginalsong_music_pdf.setSwipeEnabled(true);
            else {
                orginalsong_music_pdf.setSwipeEnabled(false);
                orginalsong_music_pdf.jumpTo(0, false);

            }
        }
    }

    @Override
    public void onPageScrolled(int page, float pageOffset) {

    }

    @Override
    public void loadComplete(int errorCode) {
        hideLoadingDialog();
    }

    @Override
    public void onPageError(int nbPages, Throwable error) {
        // A page error also closes the loading dialog opened by loadPdf, so it closes on failure
        // as well as success.
        hideLoadingDialog();
    }

}
