/*
 * Shows one list of the user's liked items and picks course, show or song handling from the
 * "big_type" argument. initView reads that type, and initData builds the matching adapter over a
 * shared list, then calls loadData, which requests the inherited page number from
 * CommonAPIService. The success callbacks replace the list on page 1, append on later pages and
 * stop load-more on the last page, while the error callbacks step the page back. refresh resets to
 * page 1 and is triggered by a swipe, by onResume and by a CODE_COLLECTION_CHANGED EventBus
 * message, which arrives between onCreate and onDestroy.
 */
package com.solvovio.client.module.mine.collection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.LikeBean;
import com.solvovio.client.bean.SearchList;
import com.solvovio.client.bean.SongLikeBean;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.find.SongDetailActivity;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.MusicQueue;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionFragment extends BaseFragment {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * Points at whichever of the three typed adapters initData created, so the shared load
     * callbacks can drive it without knowing the type.
     */
    BaseQuickAdapter adapter;
    /**
     * Backing list for both the course and the hot ticket adapter. The callbacks change it in
     * place and then notify the adapter.
     */
    List<SearchList.SearchListBean> searchResults = new ArrayList<>();
    SongAdapter songAdapter;
    CourseAdapter courseAdapter;
    HotTicketAdapter hotTicketAdapter;
    /**
     * Backing list for SongAdapter, filled by onSongLikesLoaded and shrunk by removeSong.
     */
    List<MusicEntity> songs = new ArrayList<>();
    /**
     * Set in initView. Only 1001, 1002 and 1006 are handled by initData and loadData; any other
     * value leaves adapter null and loads nothing.
     */
    int bigType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. EventBus requires a @Subscribe method,
        // onCollectionStatus here, to exist at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_list, null);
        Bundle bundle = getArguments();
        // getArguments must be non-null, as CollectionActivity sets a bundle on each instance. A
        // missing key yields 0, which matches no case.
        bigType = bundle.getInt("big_type");
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing in place keeps the same list objects, which the adapters created below wrap.
        songs.clear();
        searchResults.clear();
        // A swipe goes through refresh, so it restarts at page 1.
        swipeRefreshLayout.setOnRefreshListener(CollectionFragment.this::refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        switch (bigType) {
            case 1001:
                courseAdapter = new CourseAdapter(searchResults);
                courseAdapter.bindToRecyclerView(recyclerView);
                courseAdapter.setOnItemClickListener(CollectionFragment.this::onCourseClick);
                // Load-more raises page before loading, and a failed request lowers it again in
                // onLikesError.
                courseAdapter.setOnLoadMoreListener(CollectionFragment.this::loadMoreCourses, recyclerView);
                recyclerView.addItemDecoration(new LinearDividerDecoration(getContext()));
                adapter = courseAdapter;
                break;
            case 1002:
                hotTicketAdapter = new HotTicketAdapter(searchResults);
                hotTicketAdapter.bindToRecyclerView(recyclerView);
                hotTicketAdapter.setOnItemClickListener(CollectionFragment.this::onHotTicketClick);
                hotTicketAdapter.setOnLoadMoreListener(CollectionFragment.this::loadMoreHotTickets, recyclerView);
                recyclerView.addItemDecoration(new LinearDividerDecoration(getContext()));
                adapter = hotTicketAdapter;
                break;
            case 1006:
                songAdapter = new SongAdapter(songs);
                songAdapter.bindToRecyclerView(recyclerView);
                songAdapter.setOnItemClickListener(CollectionFragment.this::onSongClick);
                songAdapter.setOnItemChildClickListener(CollectionFragment.this::onSongChildClick);
                songAdapter.setOnLoadMoreListener(CollectionFragment.this::loadMoreSongs, recyclerView);
                recyclerView.addItemDecoration(new LinearDividerDecoration(getContext()));
                adapter = songAdapter;
                break;
        }
        // The first fetch uses whatever value page holds at this point. onResume also calls
        // refresh, which resets it to 1.
        loadData();
    }

    private void refresh() {
        // Setting page to 1 makes the success callback replace the list instead of appending to
        // it.
        page = 1;
        loadData();
    }

    private void onCourseClick(BaseQuickAdapter adapter1, View view, int position) {
        // course_id is turned into a string by concatenation before it is passed.
        startActivity(CategoryDetailActivity.newIntent(mContext, searchResults.get(position).course_id+"", searchResults.get(position).top_float));
    }

    private void loadMoreCourses() {
        page++;
        loadData();
    }

    private void onHotTicketClick(BaseQuickAdapter adapter1, View view, int position) {
        startActivity(ShowDetailActivityNew.newIntent(mContext, searchResults.get(position).show_id));
    }

    private void loadMoreHotTickets() {
        page++;
        loadData();
    }

    private void onSongClick(BaseQuickAdapter adapter1, View view, int position) {
        // A play_free_time of 0 opens the play model dialog instead of playing. Any other value
        // starts playback and opens the song detail screen.
        if (this.songs.get(position).getPlay_free_time() == 0) {
            AppUiUtils.showPlayModelDialog(getActivity(), this.songs.get(position));
        } else {
            MusicQueue.playMusic(this.songs.get(position), true);
            startActivity(new Intent(getContext(), SongDetailActivity.class));
        }
    }

    private void onSongChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
        switch (view.getId()) {
            // btn_more_action is the only child view that SongAdapter.bindSong registers for
            // clicks, so it is the only case here.
            case R.id.btn_more_action:
                AppUiUtils.showMusicActions((BaseActivity) getActivity(), getView(), songs.get(i));
                // The callback keeps the position i from click time, and removeSong removes the
                // entry at that index.
                AppUiUtils.setRemoveCallback(() -> removeSong(i));
                break;
        }
    }

    private void removeSong(int i) {
        // Redraws the whole list rather than only the removed row.
        songs.remove(i);
        songAdapter.notifyDataSetChanged();
    }

    private void loadMoreSongs() {
        page++;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        // 1001 and 1002 share the getLikes endpoint and its callbacks, while 1006 uses
        // getSongLikes. Any other type sends no request.
        switch (bigType) {
            case 1001:
            case 1002:
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .getLikes(bigType, page))
                        .subscribe2(CollectionFragment.this::onLikesLoaded, CollectionFragment.this::onLikesError);
                return;
            case 1006:
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .getSongLikes(bigType, page))
                        .subscribe2(CollectionFragment.this::onSongLikesLoaded, CollectionFragment.this::onSongLikesError);
        }

    }

    private void onLikesLoaded(LikeBean o) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the results, as on refresh, and later pages append, as on load-more.
        if (page == 1) {
            searchResults.clear();
        }
        searchResults.addAll(o.likes);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        // Example: page_no 3 with total_page 3 ends load-more, and the empty view layout is set at
        // that point.
        if (o.page_info.page_no >= o.page_info.total_page) {
            adapter.loadMoreEnd();
            adapter.setEmptyView(R.layout.empty_view_new);
        }
    }

    private void onLikesError(Throwable e) throws Exception {
        // Example: load-more moves page from 2 to 3; if that request fails, page goes back to 2,
        // so the next load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        swipeRefreshLayout.setRefreshing(false);
        // Ends the load-more state, so scrolling can trigger another attempt.
        adapter.loadMoreComplete();
        ResponseObservable.showError(e);
    }

    /**
     * Same paging rules as onLikesLoaded, applied to the songs list.
     */
    private void onSongLikesLoaded(SongLikeBean o) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        if (page == 1) {
            songs.clear();
        }
        songs.addAll(o.likes);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        if (o.page_info.page_no >= o.page_info.total_page) {
            adapter.loadMoreEnd();
            adapter.setEmptyView(R.layout.empty_view_new);
        }
    }

    private void onSongLikesError(Throwable e) throws Exception {
        if (page > 1) {
            page--;
        }
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        ResponseObservable.showError(e);
    }

    class SongAdapter extends BaseQuickAdapter {

        public SongAdapter(List<MusicEntity> data) {
            // Each row inflates layout_artist_music. convert casts every item to MusicEntity, so
            // the list must hold only those.
            super(R.layout.layout_artist_music, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            MusicEntity data = (MusicEntity) item;
            bindSong(helper, data);
        }

        protected void bindSong(BaseViewHolder helper, MusicEntity data) {
            // Registering btn_more_action routes its taps to the item child click listener,
            // onSongChildClick.
            helper.setText(R.id.tv_song, data.getName())
                    .setText(R.id.tv_author, data.getAitisatname())
                    .addOnClickListener(new int[]{R.id.btn_more_action});
        }
    }

    class CourseAdapter extends BaseQuickAdapter {

        public CourseAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_college_category, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            SearchList.SearchListBean data = (SearchList.SearchListBean) item;
            bindCourse(helper, data);
        }

        protected void bindCourse(BaseViewHolder helper, SearchList.SearchListBean data) {
            // The corner radius is 3 dp converted to pixels for the screen density.
            ImageLoader.load(mContext, data.course_img)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                    .into((ImageView) helper.getView(R.id.iv_recommend_img));
            // The avatar is loaded only when a URL is present. A failed load shows the error
            // drawable, cropped to a circle.
            if (!TextUtils.isEmpty(data.sponsor_avatar))
                ImageLoader.load(mContext, data.sponsor_avatar)
                        .error(R.drawable.weidenglubeijingtu)
                        .transform(new CircleTransform())
                        .into((ImageView) helper.getView(R.id.iv_avatar));
            // The type and hot views are hidden when their texts are empty, and a null hot_text
            // counts as empty for that check.
            helper.setText(R.id.tv_title, data.course_title)
                    .setVisible(R.id.tv_type, !TextUtils.isEmpty(data.category_name))
                    .setText(R.id.tv_type, data.category_name)
                    .setVisible(R.id.ll_hot, !TextUtils.isEmpty(data.hot_text))
                    .setText(R.id.tv_hot, data.hot_text + "")
                    .setText(R.id.tv_name, data.sponsor_name)
                    .setText(R.id.tv_old_price, data.original_price_text)
                    .setText(R.id.tv_recommend_price, data.recommended_price_text)
                    .setText(R.id.tv_unit, data.product_unit)
                    .setText(R.id.tv_price, data.course_price_text);
            ViewUtils.setRatingFromString(mContext, (LinearLayout) helper.getView(R.id.ll_star), data.course_star, false);
            ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setStrikeThruText(true); //中划线
            ((TextView) helper.getView(R.id.tv_recommend_price)).getPaint().setStrikeThruText(true);


            LinearLayout ll_desc = (LinearLayout) helper.getView(R.id.ll_desc); //优惠描述
            // Rows are recycled, so the previous item's discount tags are removed before this
            // item's are added; without this, tags would pile up.
            ll_desc.removeAllViews();
            // discount_items and tag_texts must be non-null. An empty one adds no tags.
            for (int i = 0; i < data.discount_items.size(); i++) {
                final Courses.DiscountItem item = data.discount_items.get(i);

                TextView tagTextView = new TextView(mContext);
                tagTextView.setText(item.text);
                // bg_color is expected without a leading #, which is prepended here.
                // Color.parseColor throws IllegalArgumentException on text it cannot parse.
                tagTextView.setBackgroundColor(Color.parseColor("#" + item.bg_color));
                tagTextView.setPadding(AppUiUtils.dpToPx(mContext, 2), 0, AppUiUtils.dpToPx(mContext, 2), 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each discount tag gets a 3 dp left gap and 2 dp of side padding, converted to
                // pixels.
                layoutParams.leftMargin = AppUiUtils.dpToPx(mContext, 3);
                tagTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tagTextView.setTextSize(10);
                tagTextView.setLayoutParams(layoutParams);
                ll_desc.addView(tagTextView);
            }
            LinearLayout ll_tag = (LinearLayout) helper.getView(R.id.ll_tag); //标签
            // The same reset for recycled rows as in the discount row.
            ll_tag.removeAllViews();
            for (int i = 0; i < data.tag_texts.length; i++) {
                TextView tagTextView = new TextView(mContext);
                tagTextView.setText(data.tag_texts[i]);
                tagTextView.setTextSize(10);
                tagTextView.setLines(1);
                tagTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter2));
                tagTextView.setPadding(AppUiUtils.dpToPx(mContext, 2), AppUiUtils.dpToPx(mContext, 2), AppUiUtils.dpToPx(mContext, 2), AppUiUtils.dpToPx(mContext, 2));
                tagTextView.setBackgroundResource(R.drawable.shape_text_tag);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = AppUiUtils.dpToPx(mContext, 7);
                ll_tag.addView(tagTextView, layoutParams);
            }
        }
    }

    class HotTicketAdapter extends BaseQuickAdapter {

        public HotTicketAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_ticket_moudle_hot, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            SearchList.SearchListBean data = (SearchList.SearchListBean) item;
            bindHotTicket(helper, data);
        }

        protected void bindHotTicket(BaseViewHolder helper, SearchList.SearchListBean data) {
            ImageLoader.load(mContext, data.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
                    .into((ImageView) helper.getView(R.id.iv_img));
            // status_info must be non-null, and tv_type appears only when its style is nonzero.
            // view_space is always hidden in this list.
            helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(data.category_name))
                    .setText(R.id.tv_tag, data.category_name)
                    .setText(R.id.tv_title, data.title)
                    .setText(R.id.tv_date, "时间：" + data.time_text)
                    .setText(R.id.tv_address, "地址：" + data.address)
                    .setText(R.id.tv_price, data.price_text)
                    .setVisible(R.id.view_space, false)
                    .setVisible(R.id.tv_type, data.status_info.style != 0)
                    .setText(R.id.tv_type, data.status_info.text);
        }
    }

    @Subscribe
    public void onCollectionStatus(MessageEvent event) {
        // Only CODE_COLLECTION_CHANGED events trigger a reload. Others are ignored.
        if (event.what == MessageEvent.CODE_COLLECTION_CHANGED) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so returning to the screen picks up
        // changes to the likes.
        refresh();
    }
}
