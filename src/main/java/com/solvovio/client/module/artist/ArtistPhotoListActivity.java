/*
 * Shows an artist's works in a two-column staggered grid, loading one page at a time from the
 * artist API and appending each page to the shared works list that backs WorksAdapter. pageNo
 * starts at 1. The adapter's load-more callback increments it and fetches again. onWorksLoaded
 * appends the results and stops paging when a page comes back null or empty, while onLoadError
 * steps the counter back so the same page is retried. Tapping a work opens the photo viewer on
 * that work's own photo list.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 作品图片列表
 */
public class ArtistPhotoListActivity extends BaseActivity {

    /**
     * The id travels as an int extra under "artist_id", which onCreate reads back with 0 as the
     * fallback.
     */
    public static Intent newIntent(Context context, int artist_id) {
        return new Intent(context, ArtistPhotoListActivity.class).putExtra("artist_id", artist_id);
    }

    RecyclerView rv_artist_list;

    WorksAdapter adapter;

    int artistId;
    int pageNo = 1;
    /**
     * Passed to WorksAdapter by reference, so appending here and calling notifyDataSetChanged is
     * how new rows appear, and grid positions equal indexes in this list.
     */
    List<ArtistBean.WorksModulesBean.WorksBean> works = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_artist_img_list);
        setTitle("图集");
        setNoRight();

        artistId = getIntent().getIntExtra("artist_id", 0);

        loadWorks();
        initRecyclerView();

        super.onCreate(savedInstanceState);
    }

    private void initRecyclerView() {
        // Each cell gets a 13 dp gap above and to its left; no right or bottom offset is set.
        rv_artist_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_artist_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = dip2px(13);
                outRect.left = dip2px(13);
            }
        });
        adapter = new WorksAdapter(R.layout.item_artist_img, works);
        rv_artist_list.setAdapter(adapter);

        adapter.setOnItemClickListener((baseAdapter, view, position) -> onPhotoClick(baseAdapter, view, position));
        adapter.setOnLoadMoreListener(this::loadNextPage, rv_artist_list);
    }

    private void onPhotoClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Index 0 opens the viewer at the first photo of the tapped work, not at the grid
        // position.
        startActivity(PhotoViewActivityNew.createImagesIntent(mContext, works.get(position).getPhotoList(), 0));
    }

    private void loadNextPage() {
        // The counter is advanced before the request; onLoadError undoes the step if the request
        // fails.
        pageNo++;
        loadWorks();
    }

    private void loadWorks() {
        new ResponseObservable<>(ApiClient.createApi(ArtistAPIService.class).getWorksImgs(artistId + "", pageNo))
                .subscribe2(this::onWorksLoaded, this::onLoadError);
    }

    /**
     * loadMoreComplete clears the footer first; a null or empty page then calls loadMoreEnd so no
     * further pages are requested. E.g. pages 1 and 2 return 10 works each and page 3 returns
     * none: works holds 20 and loading stops.
     */
    private void onWorksLoaded(ArtistBean.WorksModulesBean page) throws Exception {
        if (page.works_imgs != null) {
            works.addAll(page.works_imgs);
        }
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        if (page.works_imgs == null || page.works_imgs.size() == 0) {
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

    class WorksAdapter extends BaseQuickAdapter<ArtistBean.WorksModulesBean.WorksBean, BaseViewHolder> {

        WorksAdapter(int layoutResId, List<ArtistBean.WorksModulesBean.WorksBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArtistBean.WorksModulesBean.WorksBean item) {
            bindItem(helper, item);
        }

        /**
         * The image is resized to 156 dp wide and to the height ImageFitTransform reports, then
         * centre-cropped, with 4 dp rounding applied to the corners selected by the four boolean
         * flags.
         */
        protected void bindItem(BaseViewHolder helper, ArtistBean.WorksModulesBean.WorksBean item) {
            helper.setText(R.id.tv_artist_img_title, item.title)
                    .setText(R.id.tv_artist_img_author, item.artist_name)
                    .setText(R.id.tv_artist_img_count, item.img_num_desc);

            ImageFitTransform fitTransform = new ImageFitTransform(ArtistPhotoListActivity.this);
            ImageLoader.load(mContext, item.img_url)
                    .transform(fitTransform)
                    .transform(new RoundedCornersTransform(true, true,
                            false, false, AppUiUtils.dpToPx(mContext, 4)))
                    .resize(AppUiUtils.dpToPx(mContext, 156), fitTransform.getTargetHeight())
                    .centerCrop()
                    .into(helper.<ImageView>getView(R.id.iv_artist_img));
        }

    }

}
