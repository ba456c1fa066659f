/*
 * Shows a player screen for one song, resolved either from the "id" extra, which is fetched and
 * handed to MusicQueue.playMusic, or from the current MusicQueue entry. Once a song is known, the
 * screen fills in title, artist, blurred background, round cover, lyrics, like state and download
 * state. Playback is driven by intents with an "action" extra sent to MusicService. Progress,
 * state, track-change and pay events come back over EventBus while the activity is registered,
 * between onCreate and onDestroy. The song field is shared state that each detail callback
 * overwrites and that every button handler reads. The visible pb_loading spinner also acts as a
 * busy flag that blocks previous, next and playlist taps.
 */
package com.solvovio.client.module.find;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.playback.MusicNotificationManager;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.LickBean;
import com.solvovio.client.bean.SongDetailBean;
import com.solvovio.client.constants.RepeatModePrefs;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.event.CodeEvent;
import com.solvovio.client.event.MusicEvent;
import com.solvovio.client.event.PlayProgressEvent;
import com.solvovio.client.event.StateEvent;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.VipActivityBak;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.MusicAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.MusicQueue;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.utils.lrc.LrcFileWriter;
import com.solvovio.client.utils.transform.BlurTransform;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.view.lrc.LrcView;
import com.solvovio.client.view.pop.PopPlaylist;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.squareup.picasso.RequestCreator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 歌曲详情
 */

public class SongDetailActivity extends BaseActivity {
    /**
     * Displayed song; replaced by each detail response and by onMusicPlayEvent, and read by lyric,
     * download, like and share handlers, which return or skip when it is null.
     */
    MusicEntity song;
    /**
     * True while the user drags the seek bar, so onMusicProgressEvent leaves the bar and time
     * labels alone instead of snapping them back to the player position.
     */
    boolean seeking;
    /**
     * Song id from the launch intent; null or empty makes initView fall back to the current
     * MusicQueue entry.
     */
    String songId;
    /**
     * File name of the last download started from this screen; a repeat tap for the same name only
     * shows a toast instead of adding another task.
     */
    String lastDownloadName;
    /**
     * Pay dialog last shown, checked so repeated pay events do not stack dialogs.
     */
    AlertDialog payDialog;
    /**
     * Counts progress events received while the spinner is visible; the third one swaps the
     * spinner back for the play button.
     */
    int loadingTicks = 0;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_artist_name)
    TextView tv_artist_name;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.lrc_view1)
    LrcView lrc_view1;
    @BindView(R.id.btn_like)
    ImageButton btn_like;
    @BindView(R.id.btn_module)
    ImageButton btn_module;
    @BindView(R.id.btn_download)
    ImageButton btn_download;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.progress_bar)
    AppCompatSeekBar progress_bar;
    @BindView(R.id.btn_play)
    ImageButton btn_play;
    @BindView(R.id.btn_previous)
    ImageButton btn_previous;
    @BindView(R.id.btn_next)
    ImageButton btn_next;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    @BindView(R.id.tv_empty_desc)
    TextView tv_empty_desc;
    @BindView(R.id.bt_append)
    Button bt_append;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_body)
    LinearLayout ll_body;
    /**
     * Views of the custom toast, inflated and reassigned on every showTips call.
     */
    ImageView tipsIcon;
    TextView tipsText;

    /**
     * The id is later read with Integer.parseInt in loadSongDetail, so it must be a decimal
     * integer string or that call throws NumberFormatException.
     */
    public static Intent newIntent(Context context, String id) {
        return new Intent(context, SongDetailActivity.class)
                .putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_song_detail);
        // Matches the unregister in onDestroy; registering before initView lets events posted
        // during the first detail request reach the subscribers.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // With a translucent status bar the content starts under it, so the toolbar gets a top
        // margin equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setTranslucent(mContext, true);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_toolbar.getLayoutParams();
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        }
        initSeekBar();
        updatePlayModeIcon();

        // 显示加载中，禁用播放按钮
        if (MusicPlayerManager.getInstance().isPaused()) {
            btn_play.setClickable(false);
            pb_loading.setVisibility(View.VISIBLE);
            btn_play.setVisibility(View.INVISIBLE);
        }
        // 按钮按下状态
        btn_play.setSelected(MusicPlayerManager.getInstance().isPaused());

        songId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(songId)) { // 如队列为空，显示空
            // With no id and an empty queue, the body is hidden and the empty panel with its
            // append button is shown; this return also skips closing the floating video and
            // registering with the notification manager below.
            if (MusicQueue.getQueue().isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    StatusBarUtils.setTranslucent(mContext, true);
                    // ll_empty sits in a RelativeLayout, so it takes the same status bar margin
                    // through RelativeLayout params rather than the LinearLayout params used for
                    // the toolbar.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_empty.getLayoutParams();
                    params.setMargins(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
                }
                ll_body.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
                bt_append.setVisibility(View.VISIBLE);
                tv_empty_desc.setText("对不起，您的播放列表是空的");
                return;
            }
            // The queued entry is shown first; the fetched details replace it on success, and on
            // failure the queued entry is still drawn.
            this.song = MusicQueue.getQueue().get(MusicQueue.currentIndex);
            new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class)
                    .detailSong(song.song_id))
                    .subscribe(bean -> onQueueSongLoaded(bean), e1 -> onQueueSongFailed(e1));
        } else {
            // Only a success handler is passed there, so refreshPlayerUi runs only when the
            // request succeeds.
            loadSongDetail(songId);
            // 兼容首次进入播放器时需要做一个loading动作
            if (MusicQueue.getCurrentSong() != null) {
                // The current song id is turned into a string for the comparison; if it differs
                // from the requested id, or nothing is current, the spinner stays until progress
                // or a pay event clears it.
                if (!songId.equals(MusicQueue.getCurrentSong().getSong_id() + "")) {
                    pb_loading.setVisibility(View.VISIBLE);
                    btn_play.setVisibility(View.INVISIBLE);
                }
            } else {
                pb_loading.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.INVISIBLE);
            }
        }

        // 关闭悬浮球视频
        VideoPlayerManager.getInstance().closeFloatingPlayer();
        // 设置播放器歌曲详情页
        MusicNotificationManager.getInstance().setPlayerActivity(SongDetailActivity.class);
    }

    /**
     * Success path for the queue fallback: the server copy replaces the queued entry before
     * drawing.
     */
    private void onQueueSongLoaded(SongDetailBean bean) throws Exception {
        song = bean.song;
        refreshPlayerUi();
    }

    private void onQueueSongFailed(Throwable t) throws Exception {
        refreshPlayerUi();
    }

    /**
     * 更新播放模式
     */
    private void updatePlayModeIcon() {
        // Stored state 0 shows mode1, 1 shows mode3 and 2 shows mode2; any other value leaves the
        // icon as it is. The btn_module click uses the same pairs.
        switch (RepeatModePrefs.getRepeatState()) {
            case 0:
                btn_module.setImageResource(R.mipmap.icon_music_play_mode1);
                break;
            case 1:
                btn_module.setImageResource(R.mipmap.icon_music_play_mode3);
                break;
            case 2:
                btn_module.setImageResource(R.mipmap.icon_music_play_mode2);
                break;
        }
    }

    /**
     * 加载歌曲
     *
     * @param id 歌曲id
     */
    private void loadSongDetail(String id) {
        new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class).detailSong(Integer.parseInt(id)))
                .subscribe(this::onSongDetailLoadedAndCache);
    }

    /**
     * 歌曲信息刷新完毕
     * 1.播放歌曲
     * 2.刷新UI
     * 3.刷新歌词
     */
    private void onSongDetailLoadedAndCache(SongDetailBean songDetailNetEntity) throws Exception {
        MusicQueue.playMusic(songDetailNetEntity.song,true);
        this.song = songDetailNetEntity.song;
        refreshPlayerUi();
    }

    private void initSeekBar() {
        // Tapping the lyrics swaps back to the cover; the reverse swap is the iv_cover case in
        // onClick.
        lrc_view1.setMyClickListener(this::showCoverView);
        progress_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the elapsed label live; positions set from progress
                // events write the labels themselves.
                if (fromUser) {
                    tv_time.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // A max of 0 means no duration has arrived since the last refresh, which resets it
                // to 0, so no seek intent is sent.
                if (progress_bar.getMax() == 0) {
                    return;
                }
                // The progress sent is in the same unit as the event positions that set the bar,
                // because onMusicProgressEvent copies them in unchanged.
                Intent intent = new Intent(mContext, MusicService.class);
                intent.putExtra("action", "MEDIA_SEEKTO");
                intent.putExtra("progress", seekBar.getProgress());
                startService(intent);
            }
        });
    }

    private void showCoverView() {
        lrc_view1.setVisibility(View.GONE);
        iv_cover.setVisibility(View.VISIBLE);

    }

    /**
     * 刷新播放器UI
     * 1.加载歌词
     * 2.背景图
     * 3.封面图
     * 4.标题
     * 5.歌手名字
     * 6.进度条置空
     * 7.重置时间
     * 8.重置下载状态(检测是否已经下载了)
     */
    void refreshPlayerUi() {
        // Returns early when no song has been resolved yet, for example when the launch request
        // has not answered.
        if (song == null) {
            return;
        }
        loadLyric();
        // The blurred background request is built on the io scheduler and applied on the main
        // thread, because Picasso's into() must be called on the main thread.
        Observable.create(new ObservableOnSubscribe<RequestCreator>() {
            @Override
            public void subscribe(ObservableEmitter<RequestCreator> e) throws Exception {
                e.onNext(ImageLoader.load(mContext, song.getPicture()).transform(new BlurTransform(mContext, 20)));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::setBackgroundImage);

        ImageLoader.loadImage(mContext, song.getPicture()).transform(new CircleTransform()).into(iv_cover);
        tv_title.setText(song.getName());//标题
        tv_artist_name.setText(song.artist_name);//歌手
        btn_play.setSelected(MusicPlayerManager.getInstance().isPaused());//暂停按钮状态
        // Progress and max go back to 0 so the previous song's position is not shown. Until the
        // next progress event, the zero max turns a drag into a no-op and makes play send
        // MEDIA_PLAY instead of MEDIA_CONTINUE.
        progress_bar.setProgress(0);//置空进度条
        progress_bar.setMax(0);
        tv_time.setText("00:00");//初始化时间
        tv_time2.setText("00:00");//初始化时间
        btn_like.setSelected(song.isLike());//喜欢

        // The button is reset to enabled with the normal icon each time. It is then disabled with
        // the done icon when the download manager reports this URL, so switching songs does not
        // carry the old state over.
        btn_download.setEnabled(true);
        btn_download.setImageResource(R.mipmap.icon_music_down);//下载按钮状态
        if (App.getDm().isDownloaded(song.getUrl())) {
            btn_download.setImageResource(R.mipmap.icon_music_downed);
            btn_download.setEnabled(false);
        }
    }

    private void setBackgroundImage(RequestCreator requestCreator) throws Exception {
        requestCreator.into(iv_bg);
    }

    /**
     * 获取歌词
     */
    public void loadLyric() {
        // Without a lyric URL the view is cleared rather than keeping the previous song's lyrics.
        if (song == null || TextUtils.isEmpty(song.getLyric())) {
            lrc_view1.loadLrc("");
            return;
        }
        MusicAPIService service = ApiClient.createApi(MusicAPIService.class);
        // Remembers which song this request is for; both callbacks compare it with the current
        // song and drop results that arrive after a song switch.
        final MusicEntity requested = song;
        service.downloadFileWithDynamicUrlSync(song.getLyric())
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (song == null || !song.equals(requested)) {
                            return;
                        }
                        // Lyrics are cached in the app's external music directory as the song id
                        // plus ".lrc", e.g. song 42 gives a file named 42.lrc there.
                        String path = getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator + song.getSong_id() + ".lrc";
                        // Observable.just runs the delete synchronously before the write.
                        // writeBodyToFile returns without writing when the file exists, so without
                        // this the first cached copy would never be replaced.
                        Observable.just(path).doOnNext(s3 -> deleteExisting(s3)).subscribe();
                        writeBodyToFile(response.body(), path);

                        // After the raw body is saved, LrcFileWriter is run on that path. The view
                        // then loads the file and starts at time 0 until the next progress event
                        // moves it.
                        LrcFileWriter lrcFileWriter = new LrcFileWriter();
                        lrcFileWriter.write(path);
                        lrc_view1.loadLrc(new File(path));
                        lrc_view1.updateTime(0L);
                    }

                    private void deleteExisting(String s3) throws Exception {
                        deleteLocalFile(s3);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure the view is cleared only if the request still belongs to the
                        // displayed song.
                        if (requested.equals(song)) {
                            lrc_view1.loadLrc("");
                        }
                    }
                });
    }

    /**
     * The boolean result of delete is ignored.
     */
    private void deleteLocalFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 向文件中写入内容
     *
     * @param body ResponseBody
     * @param path 文件路径
     */
    private void writeBodyToFile(ResponseBody body, String path) {
        // An existing file is left as it is and nothing is written; loadLyric deletes it first for
        // that reason.
        try {
            File file = new File(path);
            if (file.exists()) {
                return;
            }
            file.createNewFile();

            InputStream is = null;
            // Copies in 4096-byte chunks; sum is the running byte count for the log line, and
            // total is the content length, which OkHttp reports as -1 when unknown.
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;

            try {
                long total = body.contentLength();
                long sum = 0;
                is = body.byteStream();
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    com.socks.library.KLog.d("file download: " + sum + " of " + total);
                }
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Streams are closed here; an IOException from close, or from createNewFile above,
                // is caught and printed by the outer catch.
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onMusicPlayEvent(CodeEvent event) {
        // Any CodeEvent is taken as a track change. The song at MusicQueue.currentIndex is shown
        // and refetched, and play stays unclickable until the next progress event re-enables the
        // controls.
        this.song = MusicQueue.getQueue().get(MusicQueue.currentIndex);
        new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class).detailSong(song.song_id))
                .subscribe(bean -> onPlayEventSongLoaded(bean), e1 -> onPlayEventSongFailed(e1));
        btn_play.setClickable(false);
    }

    private void onPlayEventSongLoaded(SongDetailBean songDetailNetEntity) throws Exception {
        this.song = songDetailNetEntity.song;
        refreshPlayerUi();
    }

    private void onPlayEventSongFailed(Throwable t) throws Exception {
        refreshPlayerUi(); //加载失败,重置进度回00,下载按钮
    }

    @Subscribe
    public void onMusicProgressEvent(PlayProgressEvent event) {
        // 收到几次进度后隐藏加载中
        if (pb_loading.getVisibility() == View.VISIBLE) {
            // With the spinner visible, ticks go 1, 2, 3 and the third hides it. The counter then
            // resets so the next loading phase starts from 0.
            loadingTicks++;
            if (loadingTicks > 2) {
                pb_loading.setVisibility(View.GONE);
                btn_play.setVisibility(View.VISIBLE);
                loadingTicks = 0;
            }
        }
        // Undoes setControlsClickable(false) from previous and next taps and the unclickable play
        // button set in onMusicPlayEvent.
        setControlsClickable(true);
        if (!seeking) {
            progress_bar.setMax(event.duration);
            progress_bar.setProgress(event.position);
            // Multiplying before dividing keeps the integer percentage from truncating to 0. For
            // example, duration 200000 and bufferPercent 40 give 200000 * 40 / 100 = 80000.
            progress_bar.setSecondaryProgress(event.duration * event.bufferPercent / 100);
            tv_time.setText(formatTime(event.position));
            tv_time2.setText(formatTime(event.duration));
        }
        // Lyrics follow the player position even while the user is seeking, unlike the bar and
        // labels.
        lrc_view1.updateTime(event.position);
    }

    @Subscribe
    public void onMusicPauseEvent(StateEvent event) {
        // A selected play button makes the next tap send MEDIA_PAUSE, so this keeps the tap action
        // in step with the player state.
        btn_play.setSelected(event.isReady());
    }

    @Subscribe
    public void onMusicPayEvent(MusicEvent event) {
        // A pay event ends any loading state, shows play as clickable and unselected, then offers
        // the song's play models in a dialog.
        pb_loading.setVisibility(View.GONE);
        btn_play.setVisibility(View.VISIBLE);
        btn_play.setClickable(true);
        btn_play.setSelected(false);
        MusicEntity song = event.getMusicEntity();
        ArrayList<MusicEntity.PlayModel> models = song.getPlay_model_info().getPlay_models();
        // One, two or three models pick the matching dialog, and any other count shows nothing.
        // Each case returns if a pay dialog is already showing.
        switch (models.size()) {
            case 3:
                if (this.payDialog != null && this.payDialog.isShowing()) {
                    return;
                }
                // runOnUiThread makes sure the dialog is built on the main thread.
                runOnUiThread(() -> showTriplePayDialog(song, models));
                break;
            case 2:
                if (this.payDialog != null && this.payDialog.isShowing()) {
                    return;
                }
                runOnUiThread(() -> showDualPayDialog(song, models));
                break;
            case 1:
                if (this.payDialog != null && this.payDialog.isShowing()) {
                    return;
                }
                runOnUiThread(() -> showSinglePayDialog(song, models));
                break;
        }
    }

    /**
     * The three builders differ only in how many options they pass; each option is a model's name,
     * font colour and a listener made from its goods id, model id, next page and order type.
     */
    private void showSinglePayDialog(MusicEntity song, ArrayList<MusicEntity.PlayModel> models) {
        payDialog = AppUiUtils.showItemsDialogSimple(mContext, song.getPlay_model_info().getTitle(),
                models.get(0).getModel_name(), models.get(0).getFont_color(),
                createPayClickListener(models.get(0).getGoods_id(), models.get(0)
                        .getModel_id() + "", models.get(0).getNext_page(), models.get(0).getOrder_type()));
    }

    private void showDualPayDialog(MusicEntity song, ArrayList<MusicEntity.PlayModel> models) {
        payDialog = AppUiUtils.showItemsDialogTwo(mContext, song.getPlay_model_info().getTitle(),
                models.get(0).getModel_name(), models.get(0).getFont_color(),
                createPayClickListener(models.get(0).getGoods_id(), models.get(0)
                        .getModel_id() + "", models.get(0).getNext_page(), models.get(0).getOrder_type()),
                models.get(1).getModel_name(), models.get(1).getFont_color(),
                createPayClickListener(models.get(1).getGoods_id(), models.get(1)
                        .getModel_id() + "", models.get(1).getNext_page(), models.get(1).getOrder_type())
        );
    }

    private void showTriplePayDialog(MusicEntity song, ArrayList<MusicEntity.PlayModel> models) {
        payDialog = AppUiUtils.showItemsDialog(mContext, song.getPlay_model_info().getTitle(),
                models.get(0).getModel_name(), models.get(0).getFont_color(),
                createPayClickListener(models.get(0).getGoods_id(), models.get(0)
                        .getModel_id() + "", models.get(0).getNext_page(), models.get(0).getOrder_type()),
                models.get(1).getModel_name(), models.get(1).getFont_color(),
                createPayClickListener(models.get(1).getGoods_id(), models.get(1)
                        .getModel_id() + "", models.get(1).getNext_page(), models.get(1).getOrder_type()),
                models.get(2).getModel_name(), models.get(2).getFont_color(),
                createPayClickListener(models.get(2).getGoods_id(), models.get(2)
                        .getModel_id() + "", models.get(2).getNext_page(), models.get(2).getOrder_type())
        );
    }

    /**
     * "pay" creates an order, "album_detail" opens the album page with the goods id, and "vip"
     * opens the member page. Any other value yields a null listener.
     */
    private View.OnClickListener createPayClickListener(String goodsId, String modelId, String nextPage, String orderType) {
        switch (nextPage) {
            case "pay":
                return view -> handlePayOrder(orderType, goodsId, modelId, view);
            case "album_detail":
                return view -> openAlbumPage(goodsId, view);
            case "vip":
                return view -> openVipPage(view);
            default:
                return null;
        }
    }

    private void handlePayOrder(String orderType, String goodsId, String modelId, View view) {
        // Without a token the user goes to login first. Otherwise an order is created from the
        // option's order type, goods id and model id, and the returned order number opens the pay
        // screen.
        if (TextUtils.isEmpty(App.token)) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            new ResponseObservable<>(ApiClient.createApi(CommonApi.class)
                    .addOrder(orderType, goodsId, modelId))
                    .subscribe(bean -> openPayPage(bean));
        }
    }

    private void openPayPage(CommitOrdersBean bean) throws Exception {
        startActivity(PayActivityNew.newIntent(mContext, bean.getOrder_num(), -1));
    }

    /**
     * 跳转到会员界面
     */
    private void openVipPage(View view) {
        // Logged-out users go to login instead of the member page.
        if (TextUtils.isEmpty(App.token)) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            startActivity(new Intent(mContext, VipActivityBak.class));
        }
    }

    /**
     * 这个参数应当为专辑id
     */
    private void openAlbumPage(String goodsId, View view) {
        // The goods id is passed unchanged as the album page's id.
        startActivity(AlbumDetailActivityNew.createIntent(mContext, goodsId));
    }

    @OnClick({R.id.btn_play, R.id.btn_next, R.id.btn_previous, R.id.ibtn_back, R.id.bt_append, R.id.iv_cover, R.id.btn_playlist})
    public void onClick(View v) {
        // Every case that does not return reaches startService below. That includes back, append,
        // cover and playlist, which send the intent with no action extra.
        Intent intent = new Intent(mContext, MusicService.class);
        switch (v.getId()) {
            case R.id.btn_play:
                // When not selected, the spinner is shown. A max of 0, meaning nothing has loaded
                // since the last refresh, sends MEDIA_PLAY with the queue index; a known duration
                // sends MEDIA_CONTINUE.
                if (btn_play.isSelected()) {
                    intent.putExtra("action", "MEDIA_PAUSE");
                } else {
                    pb_loading.setVisibility(View.VISIBLE);
                    btn_play.setVisibility(View.INVISIBLE);
                    if (progress_bar.getMax() == 0) {
                        intent.putExtra("action", "MEDIA_PLAY");
                        intent.putExtra("position", MusicQueue.currentIndex);
                    } else {
                        intent.putExtra("action", "MEDIA_CONTINUE");
                    }
                }
                // The selection is flipped at once; a later StateEvent sets it from the player.
                btn_play.setSelected(!(btn_play.isSelected()));
                break;
            case R.id.btn_previous:
                // Ignored while loading. Once sent, the controls stay unclickable until the next
                // progress event.
                if (pb_loading.getVisibility() == View.VISIBLE) {
                    return;
                }
                intent.putExtra("action", "MEDIA_PREVIOUS");
                setControlsClickable(false);
                pb_loading.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_next:
                if (pb_loading.getVisibility() == View.VISIBLE) {
                    return;
                }
                intent.putExtra("action", "MEDIA_NEXT");
                // Only repeat state 2 adds the next flag to the skip intent.
                if (RepeatModePrefs.getRepeatState() == 2) {
                    intent.putExtra("next", true);//播放下一个
                }
                setControlsClickable(false);
                pb_loading.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_playlist:
                if (pb_loading.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The popup can close this screen through its delete-all listener, and it
                // refreshes the repeat icon when the mode changes inside it.
                PopPlaylist pop = new PopPlaylist(mContext);
                pop.showFullScreen();
                pop.setDeleteAllListener(this::closePage);
                pop.setPlayModeListener(this::onPlayModeClick);
                break;
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.bt_append:
                startActivity(new Intent(mContext, MusicActivity.class));
                break;
            case R.id.iv_cover:
                // Swaps the cover for the lyrics; the lyrics view's own click listener swaps back.
                lrc_view1.setVisibility(View.VISIBLE);
                iv_cover.setVisibility(View.GONE);
                break;
        }
        startService(intent);
    }

    private void closePage(View view) {
        finish();
    }

    private void onPlayModeClick(View view) {
        updatePlayModeIcon();
    }

    /**
     * Changes only clickability, so the buttons look the same while blocked.
     */
    private void setControlsClickable(boolean enable) {
        btn_play.setClickable(enable);
        btn_next.setClickable(enable);
        btn_previous.setClickable(enable);
    }


    @OnClick({R.id.btn_download, R.id.btn_like, R.id.btn_share, R.id.btn_module})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // Details are fetched again before downloading so the pay and charge flags checked
                // in downloadSong are current.
                if (song == null) {
                    return;
                }
                new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class).detailSong(song.getId()))
                        .subscribe(bean -> downloadSong(bean));
                break;
            case R.id.btn_like:
                if (TextUtils.isEmpty(App.token)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (song != null) {
                    // The returned like state, not a local toggle, sets the button's selected
                    // state.
                    new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).click(1006, song.getId()))
                            .subscribe(bean -> updateLikeState(view, bean));
                }
                break;
            case R.id.btn_share:
                if (song == null) {
                    return;
                }
                ShareUtils.share(mContext, getWindow().getDecorView(), song.share_info);
                break;
            case R.id.btn_module:
                // Cycles 0 to 1 to 2 and back to 0, setting the icon updatePlayModeIcon would pick
                // for the new state; an unknown stored state is left unchanged.
                switch (RepeatModePrefs.getRepeatState()) {
                    case 0:
                        btn_module.setImageResource(R.mipmap.icon_music_play_mode3);
                        RepeatModePrefs.setRepeatState(1);
                        break;
                    case 1:
                        btn_module.setImageResource(R.mipmap.icon_music_play_mode2);
                        RepeatModePrefs.setRepeatState(2);
                        break;
                    case 2:
                        btn_module.setImageResource(R.mipmap.icon_music_play_mode1);
                        RepeatModePrefs.setRepeatState(0);
                        break;
                }
                break;
        }
    }

    private static void updateLikeState(View view, LickBean bean) throws Exception {
        view.setSelected(bean.isLike());
    }

    private void downloadSong(SongDetailBean songDetailNetEntity) throws Exception {
        // The fresh details replace the displayed song before the checks below.
        this.song = songDetailNetEntity.song;
        // When PayChecker returns true, no download task is added.
        if (PayChecker.checkNeedPay(mContext, song.pay_info)) {
            return;
        }

        // For charged songs, a logged-out user is sent to login and a user whose is_member is 0 to
        // the member page before any task is added.
        if (song.getIs_charge() == 1) {
            if (App.user == null) {
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            if (App.user.getIs_member() == 0) {
                startActivity(new Intent(mContext, VipActivityBak.class));
                return;
            }
        }
        try {
            // The file name is the URL after its last slash, e.g. ".../media/abc.mp3" gives
            // "abc.mp3". With no slash, lastIndexOf returns -1 and the whole URL is used.
            String name = song.getUrl().substring(song.getUrl().lastIndexOf("/") + 1);
            // Only the last name started in this activity instance is compared; the field starts
            // null, so the first tap always adds a task.
            if (!TextUtils.equals(lastDownloadName, name)) {
                // The task saves into the same external music directory as the lyrics and stores
                // the song with it as Gson JSON.
                int taskId = App.getDm().addTask(name, song.getUrl(), 1,
                        getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath(), false, false,
                        new Gson().toJson(song), 0);
                App.getDm().startTask(taskId);
                lastDownloadName = name;

                showTips(getString(R.string.video_03), R.mipmap.icon_music_downed);
            } else {
                showToast("已下载");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The pause state can change while the screen is hidden, so the button is synced again on
        // every resume.
        btn_play.setSelected(MusicPlayerManager.getInstance().isPaused());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep delivering events to this destroyed activity and hold
        // a reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts milliseconds to minutes and seconds, e.g. 125000 is 125 s, shown as "02:05".
     * Minutes are not wrapped into hours, so 3725000 shows "62:05".
     */
    public String formatTime(int position) {
        return String.format("%02d:%02d", position / 1000 / 60, position / 1000 % 60);
    }

    @Override
    public void showTips(String info, int resId) {
        View view = getLayoutInflater().inflate(R.layout.pop_tips, null, false);
        tipsIcon = (ImageView) view.findViewById(R.id.tips_icon);
        tipsText = (TextView) view.findViewById(R.id.tips_text);
        tipsIcon.setBackgroundResource(resId);
        tipsText.setText(info);
        ViewGroup.LayoutParams params = tipsText.getLayoutParams();
        // The text is widened to 375 dp, and the custom view is then shown as a short toast at the
        // top of the screen.
        params.width = AppUiUtils.dpToPx(this, 375.0F);
        tipsText.setLayoutParams(params);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
