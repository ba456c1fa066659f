/*
 * Shows an artist's work albums as a two-column staggered grid, loaded page by page. The intent's
 * artist_id and count extras are read in onCreate; page 1 is requested, and each loaded page is
 * appended to worksList, the same list the adapter displays. Scrolling to the end increments page
 * and requests again, a failed request steps page back, and an empty or null page marks the end.
 * Tapping an item flattens every photo of every loaded work into one list and opens
 * PhotoViewActivityNew at the tapped work's first photo.
 */
package com.solvovio.client.module.artist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.solvovio.client.utils.transform.ImageFitTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ArtistImgListActivity extends BaseActivity {

    /**
     * The extra keys must match those read in onCreate; count is not used here except to pass it
     * on to the photo viewer.
     */
    public static Intent createIntent(Context context, int artistId, int count) {
        return new Intent(context, ArtistImgListActivity.class)
                .putExtra("artist_id", artistId)
                .putExtra("count", count);
    }

    RecyclerView rv_artist_list;

    WorksAdapter adapter;
    /**
     * Shared with the adapter and only ever appended to, so the grid holds every page loaded so
     * far.
     */
    List<ArtistBean.WorksModulesBean.WorksBean> worksList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_artist_img_list);
        setTitle(getString(R.string.title_artist_img));
        setNoRight();

        // Both default to 0 when the extra is absent.
        artistId = getIntent().getIntExtra("artist_id", 0);
        count = getIntent().getIntExtra("count", 0);

        requestWorks();

        initRecyclerView();

        super.onCreate(savedInstanceState);
    }

    private void initRecyclerView() {
        // Two columns, stacked vertically.
        rv_artist_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_artist_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a 13dp top and left offset, with no right or bottom offset.
                outRect.top = AppUiUtils.dpToPx(ArtistImgListActivity.this, 13);
                outRect.left = AppUiUtils.dpToPx(ArtistImgListActivity.this, 13);
            }
        });
        adapter = new WorksAdapter(R.layout.item_artist_img, worksList);

        rv_artist_list.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> onWorkClick(adapter1, view, position));
        // Bound to rv_artist_list, so loadNextPage fires when that list scrolls to its load-more
        // footer.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), rv_artist_list);
    }

    /**
     * startIndex sums the photo counts of the works before position, so it points at the tapped
     * work's first photo in the flattened list. For works with 3, 2 and 4 photos, tapping position
     * 2 gives startIndex 5 and a list of 9 photos. Each photo carries its work's title, artist,
     * photo count, its own 1-based index and the page number.
     */
    private void onWorkClick(BaseQuickAdapter adapter, View view, int position) {
        int startIndex = 0;

        List<ArtistBean.WorksModulesBean.AlbumPhotoBean> albumPhotoList = new ArrayList<>();
        albumPhotoList.clear();

        for (int i = 0; i < worksList.size(); i++) {
            ArtistBean.WorksModulesBean.WorksBean artistUploadWorks = worksList.get(i);
            List<ArtistBean.WorksModulesBean.ChildrenBean> albumPhotoChildList = artistUploadWorks.children;

            if(i<position){
                startIndex = startIndex + artistUploadWorks.children.size();
            }

            for (int j = 0; j < albumPhotoChildList.size(); j++) {
                ArtistBean.WorksModulesBean.ChildrenBean child = albumPhotoChildList.get(j);

                ArtistBean.WorksModulesBean.AlbumPhotoBean albumPhotoBean = new ArtistBean.WorksModulesBean.AlbumPhotoBean(
                        child.img_url,
                        artistUploadWorks.title, artistUploadWorks.artist_name,
                        albumPhotoChildList.size(), j + 1, artistUploadWorks.page_no);
                albumPhotoList.add(albumPhotoBean);
            }
        }

        Intent intent = PhotoViewActivityNew.createAlbumIntent(this,
                new Gson().toJson(albumPhotoList),
                startIndex,
                artistId, count, PhotoViewActivityNew.TYPE_WORKS);
        startActivity(intent);
    }

    private void loadNextPage() {
        // Incremented before the request; onLoadError takes it back if the request fails.
        page++;
        requestWorks();
    }

    int page = 1;
    int artistId;
    int count;

    private void requestWorks() {
        new ResponseObservable<>(ApiClient.createApi(ArtistAPIService.class)
                .getWorksImgs(artistId + "", page))
                .subscribe(this::onWorksLoaded, this::onLoadError);

    }

    private void onWorksLoaded(ArtistBean.WorksModulesBean worksBeanModule) throws Exception {
        // A null works_imgs appends nothing but still completes the load-more state below.
        if (worksBeanModule.works_imgs != null) {
            worksList.addAll(worksBeanModule.works_imgs);
        }
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();

        // An empty or null page ends load-more, so no further pages are requested.
        if (worksBeanModule.works_imgs == null || worksBeanModule.works_imgs.size() == 0) {
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable e) throws Exception {
        // The check keeps page from going below 1 when the first request fails.
        if (page > 1) page--;
        adapter.loadMoreFail();
        ResponseObservable.showError(e);
    }

    /**
     * Extends the raw BaseQuickAdapter, so convert casts each item to WorksBean before binding.
     */
    class WorksAdapter extends BaseQuickAdapter {

        public WorksAdapter(int layoutResId, List<ArtistBean.WorksModulesBean.WorksBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, ArtistBean.WorksModulesBean.WorksBean item) {
            helper.setText(R.id.tv_artist_img_title, item.title)
                    .setText(R.id.tv_artist_img_author, item.artist_name)
                    .setText(R.id.tv_artist_img_count, item.img_num_desc);
            // The image is resized to 156dp wide, with a height taken from
            // fitTransform.getHeight(), then center-cropped. RoundedCornersTransform gets four
            // corner flags, two of them set, and a 4dp radius.
            ImageFitTransform fitTransform = new ImageFitTransform(ArtistImgListActivity.this);
            ImageLoader.loadImage(ArtistImgListActivity.this, item.img_url)
                    .transform(fitTransform)
                    .transform(new RoundedCornersTransform(true,true,false,false, AppUiUtils.dpToPx(ArtistImgListActivity.this,4)))
                    .resize(AppUiUtils.dpToPx(ArtistImgListActivity.this,156),fitTransform.getHeight())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_artist_img));
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            bindItem(helper, (ArtistBean.WorksModulesBean.WorksBean) o);
        }
    }
}
