/*
 * Shows an artist's album photos in a three-column grid, paged from the artist API into the photos
 * list that backs PhotoAdapter. Each load-more callback increments pageNo and fetches.
 * onPhotosLoaded appends the results and records the server's total photo count in totalSize,
 * while onLoadError steps pageNo back for a retry. Tapping a photo turns every loaded photo into
 * an album entry, serialises the list to JSON with Gson and opens the album viewer at the tapped
 * position.
 */
package com.solvovio.client.module.artist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ArtistBean;
import com.solvovio.client.module.common.PhotoViewActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.ArtistAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MoreImageActivity extends BaseActivity {

    /**
     * onCreate reads artistId back with 0 as the fallback; the screen title is set in onCreate and
     * not taken from the extras.
     */
    public static Intent newIntent(Context context, String title, int artId) {
        Intent i = new Intent(context, MoreImageActivity.class);
        i.putExtra("title", title);
        i.putExtra("artistId", artId);
        return i;
    }

    RecyclerView recyclerView;

    PhotoAdapter adapter;

    int artistId;
    int pageNo = 1;
    List<ArtistBean.PhotoImgs> photos = new ArrayList<>();

    /**
     * Overwritten by each loaded page and passed to the viewer as the album size.
     */
    int totalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_image);

        artistId = getIntent().getIntExtra("artistId", 0);
        setTitle("相册");
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
        loadPhotos();

        adapter = new PhotoAdapter(R.layout.item_artist_photo, photos);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onPhotoClick(baseAdapter, view, position));
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void onPhotoClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Each entry carries its 1-based index in the loaded list (i + 1), the album total and the
        // server page it came from. E.g. the third loaded photo gets index 3.
        List<ArtistBean.WorksModulesBean.AlbumPhotoBean> albumPhotoList = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            ArtistBean.PhotoImgs photoImgs = photos.get(i);
            albumPhotoList.add(new ArtistBean.WorksModulesBean.AlbumPhotoBean(photoImgs.img_url, "", "", totalSize, i + 1,photoImgs.page_no));
        }
        // The tapped adapter position equals the photo's index in photos, so the viewer opens on
        // the same image.
        startActivity(PhotoViewActivityNew.
                createAlbumIntent(mContext, new Gson().toJson(albumPhotoList),
                        position, artistId, totalSize,PhotoViewActivityNew.TYPE_ARTIST_PHOTOS));
    }

    private void loadNextPage() {
        pageNo++;
        loadPhotos();
    }

    private void loadPhotos() {
        new ResponseObservable<>(ApiClient.createApi(ArtistAPIService.class).getPhotoImgs(artistId, pageNo))
                .subscribe2(this::onPhotosLoaded, this::onLoadError);
    }

    private void onPhotosLoaded(ArtistBean.ArtistPhotosModulesBean page) throws Exception {
        // Taken from the latest response, so it tracks the server's current total rather than the
        // count loaded so far.
        totalSize = page.page_info.total_size;
        if (page.photo_imgs != null) {
            photos.addAll(page.photo_imgs);
        }
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        if (page.photo_imgs == null || page.photo_imgs.size() == 0) {
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable e) throws Exception {
        // Rolling back lets the next load-more retry the failed page; the floor keeps a failed
        // first request at page 1.
        if (pageNo > 1) pageNo--;
        adapter.loadMoreFail();
        ResponseObservable.showError(e);
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spacing = 0;

        public GridSpacingItemDecoration(Context context) {
            spacing = AppUiUtils.dpToPx(context, 3);
        }

        /**
         * Columns are told apart by adapter position modulo 3. Column 0 gets left 0 and a right
         * gap, column 1 a right gap, and column 2 no right gap. Every cell gets a 3 dp bottom gap.
         * E.g. position 7 gives 7 % 3 = 1, the middle column.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect.left = 0;
                outRect.right = spacing;
            } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                outRect.right = spacing;
            } else {
                outRect.right = 0;
            }
        }
    }

    public class PhotoAdapter extends BaseQuickAdapter<ArtistBean.PhotoImgs, BaseViewHolder> {

        public PhotoAdapter(int layoutResId, List<ArtistBean.PhotoImgs> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArtistBean.PhotoImgs item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, ArtistBean.PhotoImgs item) {
            // centerCrop fills the cell and trims whichever side overflows.
            ImageLoader.loadImage(mContext, item.img_url).centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_photo));
        }

    }

}
