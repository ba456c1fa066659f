/*
 * Loads one album from FindAPIService.detailAlbum and fills a header, a song list, a horizontal
 * row of recommended albums and a collapsible description list from it. onCreate registers for
 * EventBus events and sets up three RecyclerViews over lists this activity owns, then calls
 * loadAlbum. onAlbumLoaded stores the result in albumDetail before bindAlbum reads it. Download
 * and buy actions in onClick fetch the album again so they act on the latest pay and download
 * state. markDownloaded compares the album's songs with the download manager's tasks to set the
 * flags the download button checks.
 */
package com.solvovio.client.module.find.album;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.AlbumDetail;
import com.solvovio.client.bean.ImgText;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.common.adapter.ImgTextThreeAdapter;
import com.solvovio.client.module.find.SongDetailActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FindAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.MusicQueue;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.BlurTransform;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one album's songs, recommended albums and image/text description. CODE_PAY_FINISHED or
 * CODE_LOGGED_IN triggers a full reload.
 */
public class AlbumDetailActivityNew extends BaseActivity {
    /**
     * The id extra is read back into albumId in onCreate and sent with every detailAlbum request.
     */
    public static Intent createIntent(Context context, String id) {
        return new Intent(context, AlbumDetailActivityNew.class)
                .putExtra("id", id);
    }

    /**
     * None of these view fields is assigned in this class, yet onCreate and initViews use them
     * directly.
     */
    RelativeLayout rl_toolbar;

    ImageView iv_banner;
    ImageView iv_cover;

    TextView tv_name;
    TextView tv_share;
    TextView tv_author;
    LinearLayout ll_tags;

    ImageButton ibtn_download;

    LinearLayout ll_buy;
    TextView tv_play;
    TextView tv_buy;
    TextView tv_album_price;
    TextView tv_songs_num;

    RecyclerView rv_song;
    RecyclerView rv_recommend;

    ImageView iv_artist_avatar;

    ImageButton ibtn_desc_open;
    RecyclerView rv_desc;

    LinearLayout ll_recommend;

    String albumId;
    /**
     * Null until the first detailAlbum response arrives; onClick and getAlbumDetail can see that
     * null.
     */
    AlbumDetail albumDetail;

    /**
     * songs, recommendAlbums and descItems are the adapters' data lists: bindAlbum edits them in
     * place and then notifies, so replacing them with new lists would leave the adapters showing
     * the old ones.
     */
    List<MusicEntity> songs = new ArrayList<>();
    AlbumSongAdapter songAdapter;

    List<AlbumDetail.Album> recommendAlbums = new ArrayList<>();
    AlbumRecommendAdapter recommendAdapter;

    ImgTextThreeAdapter descAdapter;
    List<ImgText> descItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail_temp);
        // Registered here and unregistered in onDestroy, so onEvent runs only between the two.
        EventBus.getDefault().register(this);

        albumId = getIntent().getStringExtra("id");

        // From Lollipop on, the status bar becomes transparent and the toolbar's top margin is set
        // to the status bar height so its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setTransparentStatusBar(mContext, true);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rl_toolbar.getLayoutParams();
            param.setMargins(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        }

        initViews();
        loadAlbum();
    }

    private void initViews() {
        setTitle("专辑详情");

        rv_song.setLayoutManager(new LinearLayoutManager(mContext));
        rv_song.addItemDecoration(new LinearDividerDecoration(mContext));
        rv_song.setNestedScrollingEnabled(false);
        songAdapter = new AlbumSongAdapter(songs);
        songAdapter.bindToRecyclerView(rv_song);
        // Clicks index into songs, the same list the adapter shows, so a position maps to the
        // tapped song.
        songAdapter.setOnItemClickListener(this::onSongClick);

        rv_recommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_recommend.setNestedScrollingEnabled(false);
        rv_recommend.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8.0F), dip2px(13.0F), true, R.color.white));
        recommendAdapter = new AlbumRecommendAdapter(recommendAlbums);
        recommendAdapter.bindToRecyclerView(rv_recommend);
        recommendAdapter.setOnItemClickListener(this::onRecommendClick);

        rv_desc.setLayoutManager(new LinearLayoutManager(mContext));
        rv_desc.addItemDecoration(new LinearDividerDecoration(mContext));
        descAdapter = new ImgTextThreeAdapter(descItems);
        descAdapter.bindToRecyclerView(rv_desc);
    }

    private void onSongClick(BaseQuickAdapter adapter, View view, int position) {
        // When checkPay returns true the song screen is not opened.
        if (PayChecker.checkPay(mContext, songs.get(position).pay_info))
            return;
        // song_id + "" turns the id into the String passed to newIntent.
        startActivity(SongDetailActivity.newIntent(mContext, songs.get(position).song_id + ""));
    }

    private void onRecommendClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens another instance of this activity for the tapped recommendation.
        startActivity(AlbumDetailActivityNew.createIntent(mContext, recommendAlbums.get(position).album_id));
    }

    private void loadAlbum() {
        // The dialog stays up until onAlbumLoaded hides it after binding.
        showLoadingDialog();
        new ResponseObservable<AlbumDetail>(ApiClient.createApi(FindAPIService.class).detailAlbum(albumId))
                .subscribe3(this::onAlbumLoaded);
    }

    private void onAlbumLoaded(AlbumDetail o) throws Exception {
        // albumDetail must be set before bindAlbum, because bindAlbum reads
        // albumDetail.recommend_module and markDownloaded reads albumDetail.album.
        albumDetail = o;
        bindAlbum(o.album);
        hideLoadingDialog();
    }

    class AlbumSongAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {
        AlbumSongAdapter(List<MusicEntity> data) {
            super(R.layout.item_find_album_song, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, MusicEntity item) {
            bindSong(holder, item);
        }

        protected void bindSong(BaseViewHolder holder, MusicEntity song) {
            // Numbering is 1-based: the row at adapter position 0 shows "1", position 4 shows "5".
            holder.setText(R.id.tv_num, (holder.getAdapterPosition() + 1) + "");
            holder.setText(R.id.tv_name, song.name);
            holder.setText(R.id.tv_desc, song.owner_desc);
            holder.setText(R.id.tv_play_num, song.play_num);
            holder.setText(R.id.tv_price, song.price_text);
        }
    }

    class AlbumRecommendAdapter extends BaseQuickAdapter<AlbumDetail.Album, BaseViewHolder> {

        AlbumRecommendAdapter(List<AlbumDetail.Album> data) {
            super(R.layout.item_find_album_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AlbumDetail.Album item) {
            bindRecommend(holder, item);
        }

        protected void bindRecommend(BaseViewHolder holder, AlbumDetail.Album album) {
            ImageLoader.load(mContext, album.img)
                    .transform(new RoundedCornersTransform(AlbumDetailActivityNew.this.dip2px(4.0F)))
                    .into((ImageView) holder.getView(R.id.iv_img));
            holder.setText(R.id.tv_name, album.name);
            holder.setText(R.id.tv_artist_name, album.owner_desc);
        }
    }

    private void bindAlbum(AlbumDetail.Album album) {
        ImageLoader.load(mContext, album.banner_img)
                .transform(new BlurTransform(mContext, 30))
                .into(iv_banner);
        ImageLoader.load(mContext, album.img)
                .transform(new RoundedCornersTransform(dip2px(4.0F)))
                .into(iv_cover);

        ImageLoader.load(mContext, album.artist_img)
                .transform(new CircleTransform())
                .into(iv_artist_avatar);

        tv_name.setText(album.name);
        tv_author.setText(album.owner_desc);

        // buy_info.isShow picks exactly one of ll_buy and tv_play: true shows the buy row and
        // hides play, false does the reverse.
        ll_buy.setVisibility(album.buy_info.isShow() ? View.VISIBLE : View.GONE);
        tv_play.setVisibility(album.buy_info.isShow() ? View.GONE : View.VISIBLE);
        tv_album_price.setText(album.buy_info.price_text);
        tv_buy.setText(album.buy_info.btn_text);

        // Song count and upload time share one line, joined by a space.
        tv_songs_num.setText(album.songs_num_text + " " + album.upload_time_text);

        ViewUtils.addWhiteBorderTagViews(mContext, ll_tags, album.label_names);

        tv_share.setVisibility(album.share_info.canShare() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so after a reload sharing uses the newest album
        // data.
        tv_share.setOnClickListener(v -> onShareClick(album, v));

        // markDownloaded runs before the song list is refreshed, but songs then receives the same
        // song objects, so their downloaded flags show up there too.
        ibtn_download.setVisibility(View.VISIBLE);
        markDownloaded();

        // A null song list leaves the previous rows in place; an empty one clears them.
        if (album.songs != null) {
            songs.clear();
            songs.addAll(album.songs);
            songAdapter.notifyDataSetChanged();
        }

        // The recommend section shows only for a non-empty list; null at any level or an empty
        // list hides it.
        if (albumDetail != null && albumDetail.recommend_module != null
                && albumDetail.recommend_module.album_recommends != null
                && !albumDetail.recommend_module.album_recommends.isEmpty()) {
            ll_recommend.setVisibility(View.VISIBLE);
            recommendAlbums.clear();
            recommendAlbums.addAll(albumDetail.recommend_module.album_recommends);
            recommendAdapter.notifyDataSetChanged();
        } else {
            ll_recommend.setVisibility(View.GONE);
        }

        // As with songs, a null description list keeps the previous items.
        if (album.img_texts != null) {
            descItems.clear();
            descItems.addAll(album.img_texts);
            descAdapter.notifyDataSetChanged();
        }
    }

    private void onShareClick(AlbumDetail.Album album, View view) {
        ShareUtils.showShare(mContext, getWindow().getDecorView(), album.share_info);
    }

    // The album counts as downloaded only when every song matches a download task.
    private void markDownloaded() {
        // Without a song list the album's downloaded flag is left unchanged.
        if (albumDetail.album.songs == null)
            return;
        // Starts as true and is cleared by any song with no matching task: an album of three songs
        // with two matched ends up false, and an empty song list leaves it true.
        albumDetail.album.downloaded = true;
        List<com.golshadi.majid.report.ReportStructure> entities = new ArrayList<>();
        // Tasks in states 2, 3 and 5 are gathered into one list, and a song matches a task in any
        // of them.
        entities.addAll(App.getDm().downloadTasksInSameState(2, 0));
        entities.addAll(App.getDm().downloadTasksInSameState(3, 0));
        entities.addAll(App.getDm().downloadTasksInSameState(5, 0));
        for (MusicEntity song : albumDetail.album.songs) {
            for (com.golshadi.majid.report.ReportStructure downloadEntity : entities) {
                // Each task's extra is parsed as JSON into a MusicEntity and compared by song_id;
                // the parse is repeated for every song.
                MusicEntity musicEntity = new Gson().fromJson(downloadEntity.extra, MusicEntity.class);
                if (song.song_id.equals(musicEntity.song_id)) {
                    song.downloaded = true;
                    break;
                }
            }
            // A song already flagged downloaded keeps that flag, since this loop only ever sets it
            // to true.
            if (!song.downloaded) {
                albumDetail.album.downloaded = false;
            }
        }
    }

    public void onClick(View view) {
        // doubleClick filters repeated taps before any action runs.
        if (doubleClick())
            return;
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.ibtn_comment:
                // The check is on id_no, while the comment screen receives albumId, comment type
                // 0, and the album's name and cover.
                if (albumDetail == null || albumDetail.album == null || albumDetail.album.id_no == null)
                    return;
                startActivity(AlbumCommentActivity.createIntent(mContext, albumId, 0, albumDetail.album.name, albumDetail.album.img));
                break;
            case R.id.ibtn_desc_open:
                rv_recommend.clearFocus();
                rv_song.requestFocus();
                // The icon is chosen from the visibility before the toggle: a visible list gets
                // btn_drop_up5 and is then hidden.
                ibtn_desc_open.setImageResource(rv_desc.getVisibility() == View.VISIBLE ? R.mipmap.btn_drop_up5 : R.mipmap.btn_drop_down5);
                rv_desc.setVisibility(rv_desc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ibtn_download:
                if (albumDetail == null)
                    return;
                // The local flag from markDownloaded answers first without a request; otherwise
                // the album is fetched again.
                if (albumDetail.album.downloaded) {
                    showToast("本专辑已下载");
                    return;
                }
                new ResponseObservable<AlbumDetail>(ApiClient.createApi(FindAPIService.class).detailAlbum(albumId))
                        .subscribe3(this::onDownloadDetail);
                break;
            case R.id.ll_artist:
                if (albumDetail == null || albumDetail.album == null || albumDetail.album.id_no == null)
                    return;
                startActivity(ArtistHomeActivityNew.createIntent(mContext, albumDetail.album.id_no));
                break;
            case R.id.ll_buy:
                // Buying works on a freshly fetched album so the pay info is current.
                new ResponseObservable<AlbumDetail>(ApiClient.createApi(FindAPIService.class).detailAlbum(albumId))
                        .subscribe3(this::onBuyDetail);
                break;
            case R.id.tv_play:
                if (albumDetail == null || albumDetail.album == null || albumDetail.album.songs == null || albumDetail.album.songs.isEmpty())
                    return;
                // The album's songs are copied into a new list before enqueueing, so the queue
                // does not share albumDetail's list.
                List<MusicEntity> list = new ArrayList<>();
                list.addAll(albumDetail.album.songs);
                MusicQueue.enqueueAll(list, true);
                // The player screen opens with no song id.
                startActivity(new Intent(mContext, SongDetailActivity.class));
                break;
        }
    }

    private void onDownloadDetail(AlbumDetail o) throws Exception {
        // The downloaded flag of the fresh response is checked again.
        if (o.album.downloaded) {
            showToast("本专辑已下载");
            return;
        }
        // The fresh pay_info replaces the stored one, so later checks on albumDetail see it too.
        albumDetail.album.pay_info = o.album.pay_info;
        if (PayChecker.checkPay(mContext, albumDetail.album.pay_info))
            return;
        // The download screen gets the songs from the fresh response, not the ones held in
        // albumDetail.
        startActivity(AlbumDownloadActivity.newIntent(mContext, o.album.name, o.album.img, o.album.songs));
    }

    private void onBuyDetail(AlbumDetail o) throws Exception {
        // The result of checkPay is not used here.
        PayChecker.checkPay(mContext, o.album.pay_info);
    }

    public AlbumDetail getAlbumDetail() {
        // Null before the first load completes.
        return albumDetail;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            // Only CODE_PAY_FINISHED and CODE_LOGGED_IN reload the album, which shows the loading
            // dialog again. Other codes are ignored.
            case MessageEvent.CODE_PAY_FINISHED:
            case MessageEvent.CODE_LOGGED_IN:
                loadAlbum();
                break;
        }
    }
}
