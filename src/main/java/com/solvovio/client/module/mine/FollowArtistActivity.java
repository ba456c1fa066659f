/*
 * Lists the artists the user follows in a two-column grid, with pull-to-refresh and load-more
 * paging, and lets each card toggle following. Refresh, load-more and the first load all go
 * through requestFollows, which fetches the page the counter currently holds. onFollowsLoaded
 * replaces the list on page 1 and appends to it otherwise, while onLoadFailed rolls the counter
 * back. The adapter shares the artists list with the activity, so changes to that list appear
 * after notifyDataSetChanged. Follow and unfollow go through a confirmation popup and then the
 * server, and on success they flip the item's is_follow flag and post a follow-changed event.
 */
package com.solvovio.client.module.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.BaseBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.view.pop.PopConfirm;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FollowArtistActivity extends BaseActivity {

    /**
     * These three views are assigned by FollowArtistActivity_ViewBinding from R.id.ll_root,
     * R.id.swipeRefreshLayout and R.id.recyclerView.
     */
    LinearLayout ll_root;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    FollowArtistAdapter adapter;
    /**
     * Backing list passed to the adapter by reference; the load callbacks change it in place and
     * then notify the adapter.
     */
    List<ArtistBean2.Artist> artists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_new);
        initViews();
        loadData();
    }

    private void initViews() {
        setTitle("我关注的");
        ll_root.setBackgroundColor(getColorByRes(R.color.white));
        // Two columns, so each row holds two artist cards.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));
        adapter = new FollowArtistAdapter(artists);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more fires when the user scrolls to the end, and it advances the page.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    /**
     * Increments before requesting, so a failed request has to undo the step; onLoadFailed does
     * that.
     */
    private void loadNextPage() {
        page++;
        requestFollows();
    }

    /**
     * Resetting to 1 makes onFollowsLoaded clear the list before adding, so the list is replaced
     * rather than appended to.
     */
    private void refresh() {
        page = 1;
        requestFollows();
    }

    /**
     * The first load uses whatever value the page counter already holds.
     */
    private void loadData() {
        requestFollows();
    }

    private void requestFollows() {
        new ResponseObservable<>(
                ApiClient.createApi(UserAPIService.class).getArtistFollows(page)
        ).subscribe2(this::onFollowsLoaded, this::onLoadFailed);
    }

    /**
     * Stops both the refresh spinner and the load-more footer first, so either trigger ends its
     * indicator whatever the response holds.
     */
    private void onFollowsLoaded(ArtistBean2 data) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (page == 1) {
            artists.clear();
        }
        // A page with entries is appended. An empty first page shows the empty view instead, and
        // an empty later page adds nothing.
        if (!checkNull(data.follows)) {
            artists.addAll(data.follows);
        } else if (page == 1) {
            adapter.setEmptyView(ViewUtils.createEmptyView(mContext, "暂无数据"));
        }
        adapter.notifyDataSetChanged();
        // Paging stops once the server's current page reaches its total; for example, page_no 3 of
        // total_page 3 disables further load-more.
        if (data.page_info.page_no >= data.page_info.total_page) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Ends both indicators as the success path does, then reports the error.
     */
    private void onLoadFailed(Throwable error) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Undoes the increment from loadNextPage so the next scroll retries the same page: if page
        // 2 fails the counter goes back to 1, and the next load-more asks for 2 again. Page 1 is
        // left as it is.
        if (page > 1) page--;
        ResponseObservable.showError(error);
    }

    /**
     * The adapter uses the raw type, so convert receives Object and casts each element to an
     * artist.
     */
    class FollowArtistAdapter extends BaseQuickAdapter {
        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            bindArtist(holder, (ArtistBean2.Artist) o);
        }

        FollowArtistAdapter(List<ArtistBean2.Artist> list) {
            super(R.layout.item_mine_follow_artist, list);
        }

        /**
         * Fills one card with the name, a round avatar, a row of category tags and a follow button
         * whose label, background and click action depend on isFollow.
         */
        protected void bindArtist(final BaseViewHolder holder, final ArtistBean2.Artist item) {
            holder.setText(R.id.tv_name, item.artist_name);
            ImageLoader.load(mContext, item.artist_img)
                    .transform(new CircleTransform())
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            LinearLayout ll_tags = holder.getView(R.id.ll_tags);
            // Holders are reused across rows, so the old tags must be cleared here or they would
            // pile up with each rebind.
            ll_tags.removeAllViews();
            if (item.category_names != null) {
                for (int i = 0; i < item.category_names.length; i++) {
                    String name = item.category_names[i];
                    View view = View.inflate(mContext, R.layout.item_mine_follow_artist_tag, null);
                    TextView tv_content = view.findViewById(R.id.tv_content);
                    tv_content.setText(name);
                    // Only tags after the first get a 17 dp left margin, which spaces them apart
                    // while the first tag stays flush.
                    if (i > 0) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(dip2px(17), 0, 0, 0);
                        view.setLayoutParams(params);
                    }
                    ll_tags.addView(view);
                }
            }
            holder.setText(R.id.tv_follow, item.isFollow() ? "已关注" : "+ 关注");
            holder.setBackgroundRes(R.id.tv_follow, item.isFollow() ? R.drawable.bg_btn_lighter : R.drawable.bg_btn);
            // The listener captures this item, so the popup and the request act on the artist the
            // card currently shows.
            holder.getView(R.id.tv_follow).setOnClickListener(v -> showFollowDialog(item, v));
        }

        /**
         * Asks the user to confirm before changing the follow state. The confirm callback runs the
         * matching request, and the other button has no handler.
         */
        private void showFollowDialog(ArtistBean2.Artist item, View v) {
            if (item.isFollow()) {
                PopConfirm popup = new PopConfirm(
                        FollowArtistActivity.this,
                        v1 -> requestUnfollow(item, v1),
                        null
                );
                popup.setContent("是否取消关注" + item.artist_name);
                popup.showFullScreen();
            } else {
                PopConfirm popup = new PopConfirm(
                        FollowArtistActivity.this,
                        v1 -> requestFollow(item, v1),
                        null
                );
                popup.setContent("是否关注" + item.artist_name);
                popup.showFullScreen();
            }
        }

        private void requestUnfollow(ArtistBean2.Artist item, View v) {
            new ResponseObservable<>(
                    ApiClient.createApi(UserAPIService.class).delFollow(item.id_no)
            ).subscribe3(data -> onUnfollowed(item, data));
        }

        /**
         * On success, posts the follow-changed event, shows the server message, marks the item
         * unfollowed and rebinds all rows so the button switches back to the follow style. The
         * artist stays in the list.
         */
        private void onUnfollowed(ArtistBean2.Artist item, BaseBean data) throws Exception {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_FOLLOW_CHANGED, true));
            showToast(data.message);
            item.is_follow = 0;
            notifyDataSetChanged();
        }

        private void requestFollow(ArtistBean2.Artist item, View v) {
            new ResponseObservable<>(
                    ApiClient.createApi(UserAPIService.class).addFollow(item.id_no)
            ).subscribe3(data -> onFollowed(item, data));
        }

        /**
         * Mirrors onUnfollowed, but marks the item as followed.
         */
        private void onFollowed(ArtistBean2.Artist item, BaseBean data) throws Exception {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_FOLLOW_CHANGED, true));
            showToast(data.message);
            item.is_follow = 1;
            notifyDataSetChanged();
        }
    }
}
