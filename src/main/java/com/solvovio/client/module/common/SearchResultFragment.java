/*
 * Shows one kind of search result in a paged list with a row of category tags above it. The kind
 * is picked by the bigType argument. initView reads the arguments, and initData resets the state,
 * draws the tags, builds the one adapter that matches bigType and asks for page 1 through
 * loadData. loadData sends bigType, searchText, categoryId, pageNo and listCategory to the
 * matching search endpoint. Each result handler appends rows to the list behind the adapter and
 * updates the load-more state. pageNo, categoryId and the three result lists are shared by every
 * path: scroll-to-end load-more, tag clicks and EventBus messages all change them and then call
 * loadData.
 */
package com.solvovio.client.module.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.MVBean;
import com.solvovio.client.bean.SearchList;
import com.solvovio.client.bean.SearchMVList;
import com.solvovio.client.bean.SearchMusicList;
import com.solvovio.client.bean.SearchTabBean;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.find.MVDetailActivity;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts the results for a single bigType. The generic adapter field points at whichever typed
 * adapter initData built, and all paging and header calls go through it. It is null until initData
 * runs, and it stays null for a bigType that no switch case matches.
 */
public class SearchResultFragment extends BaseFragment {

    /**
     * Container that renderTags fills with one TextView per category; it is cleared before each
     * fill.
     */
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    /**
     * The result list; initData sets its layout manager, adapter, decoration or padding according
     * to bigType.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Rows for every bigType that uses the SearchList endpoint. The handlers change this list in
     * place and then notify the adapter that was built with it.
     */
    List<SearchList.SearchListBean> searchListData = new ArrayList<>();
    /**
     * Rows for bigType 1006 only; loadData fills it from searchMusicList.
     */
    List<MusicEntity> musicData = new ArrayList<>();
    /**
     * Rows for bigType 1014 only; loadData fills it from searchMVList.
     */
    List<MVBean> mvData = new ArrayList<>();
    /**
     * Parsed in initView from the "categories" argument; renderTags iterates it, so it must parse
     * to a list.
     */
    List<SearchTabBean.Category> categories;
    /**
     * The tag that is highlighted now; onTagSelected un-highlights it before it highlights the new
     * one.
     */
    TextView selectedTag;
    /**
     * Points at the same object as one of the typed adapter fields below, so that the load-more
     * and header code needs no per-type branching.
     */
    BaseQuickAdapter adapter;

    /**
     * Inflated again on each initData. It is attached as a list header only while searchText is
     * empty.
     */
    View headerView;
    CollegeCategoryAdapter collegeAdapter;
    TheaterAdapter theaterAdapter;
    TeacherAdapter teacherAdapter;
    ArtistAdapter artistAdapter;
    ShowRecordAdapter showRecordAdapter;
    TicketAdapter ticketAdapter;
    AlbumAdapter albumAdapter;
    MusicAdapter musicAdapter;
    MvAdapter mvAdapter;
    /**
     * Sent with every request. It starts at 0 and changes only when a tag is clicked, even though
     * renderTags marks the first tag as selected.
     */
    int categoryId = 0;
    /**
     * 1-based page index. Load-more adds one before it requests, an error takes one back when it
     * is above 1, and a tag click, an EventBus message or initData resets it to 1.
     */
    int pageNo = 1;

    /**
     * Picks both the adapter in initData and the endpoint in loadData; the two switches must list
     * the same codes.
     */
    int bigType;
    String searchText;
    String categoriesJson;
    /**
     * Passed unchanged to every search request.
     */
    String listCategory;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so onEvent reloads only while this
        // pairing holds.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search_list, null);
        // getArguments() must be non-null; a missing int key gives 0, which matches no bigType
        // case.
        bigType = getArguments().getInt("big_type");
        searchText = getArguments().getString("search_text");
        categoriesJson = getArguments().getString("categories");
        listCategory = getArguments().getString("list_category");
        // The anonymous TypeToken subclass keeps the generic type List<Category>, which erasure
        // would otherwise lose, so Gson can build typed Category objects.
        categories = new Gson().fromJson(categoriesJson, new TypeToken<List<SearchTabBean.Category>>() {
        }.getType());
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The lists and page are reset so that a repeated initData starts from an empty page 1
        // rather than appending to old rows.
        searchListData.clear();
        musicData.clear();
        mvData.clear();
        pageNo = 1;
        // A new header is inflated every time, so the getParent() check in the result handlers
        // always looks at the current header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_search_title, null);

        renderTags();

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling for the list, so its scrolls are not passed on to a
        // nested-scrolling parent.
        rv_list.setNestedScrollingEnabled(false);

        //根据bigType显示不同结果
        int type = bigType;
        // Each case builds the adapter over its backing list, binds it to rv_list, wires clicks
        // and load-more, applies a divider or padding and stores the adapter in the shared field.
        // Cases 1009 and 1014 add neither a divider nor padding.
        switch (type) {
            case 1001://学院分类
                collegeAdapter = new CollegeCategoryAdapter(searchListData);
                collegeAdapter.bindToRecyclerView(rv_list);
                collegeAdapter.setOnItemClickListener((adapter, view, position) -> onCollegeItemClick(adapter, view, position));
                // BaseQuickAdapter calls this when the user scrolls to the end while load-more is
                // enabled. The callback adds one to pageNo and requests that page.
                collegeAdapter.setOnLoadMoreListener(() -> loadMoreCollege(), rv_list);
                // Adds a divider with 13dp passed for both insets. The same decoration is used by
                // the ticket, show, music and theater cases.
                rv_list.addItemDecoration(new LinearDividerDecoration(getContext(), false,
                        AppUiUtils.dpToPx(mContext, 13),
                        AppUiUtils.dpToPx(mContext, 13)));
                adapter = collegeAdapter;
                break;
            case 1002://门票
                ticketAdapter = new TicketAdapter(searchListData);
                ticketAdapter.bindToRecyclerView(rv_list);
                ticketAdapter.setOnItemClickListener((adapter, view, position) -> onTicketItemClick(adapter, view, position));
                ticketAdapter.setOnLoadMoreListener(() -> loadMoreTicket(), rv_list);
                rv_list.addItemDecoration(new LinearDividerDecoration(getContext(), false,
                        AppUiUtils.dpToPx(mContext, 13),
                        AppUiUtils.dpToPx(mContext, 13)));
                adapter = ticketAdapter;
                break;
            case 1005://演出集锦
                showRecordAdapter = new ShowRecordAdapter(searchListData);
                showRecordAdapter.bindToRecyclerView(rv_list);
                showRecordAdapter.setOnItemClickListener((adapter, view, position) -> onShowItemClick(adapter, view, position));
                showRecordAdapter.setOnLoadMoreListener(() -> loadMoreShow(), rv_list);
                rv_list.addItemDecoration(new LinearDividerDecoration(getContext(), false,
                        AppUiUtils.dpToPx(mContext, 13),
                        AppUiUtils.dpToPx(mContext, 13)));
                adapter = showRecordAdapter;
                break;
            case 1006://音乐
                musicAdapter = new MusicAdapter(musicData);
                musicAdapter.bindToRecyclerView(rv_list);
                musicAdapter.setOnItemClickListener((adapter, view, position) -> onMusicItemClick(adapter, view, position));
                // Receives taps on btn_more_action, which MusicAdapter registers as a child click
                // view in bindMusicItem.
                musicAdapter.setOnItemChildClickListener((adapter, view, position) -> onMusicChildClick(adapter, view, position));
                musicAdapter.setOnLoadMoreListener(() -> loadMoreMusic(), rv_list);
                rv_list.addItemDecoration(new LinearDividerDecoration(getContext(), false,
                        AppUiUtils.dpToPx(mContext, 13),
                        AppUiUtils.dpToPx(mContext, 13)));
                adapter = musicAdapter;
                break;
            case 1007://专辑
                albumAdapter = new AlbumAdapter(searchListData);
                albumAdapter.bindToRecyclerView(rv_list);
                albumAdapter.setOnItemClickListener((adapter, view, position) -> onAlbumItemClick(adapter, view, position));
                albumAdapter.setOnLoadMoreListener(() -> loadMoreAlbum(), rv_list);
                // Albums get 13dp side padding and 5dp vertical padding in place of a divider.
                rv_list.setPadding(AppUiUtils.dpToPx(mContext, 13), AppUiUtils.dpToPx(mContext, 5),
                        AppUiUtils.dpToPx(mContext, 13), AppUiUtils.dpToPx(mContext, 5));
                adapter = albumAdapter;
                break;
            case 1008://剧场
                theaterAdapter = new TheaterAdapter(searchListData);
                theaterAdapter.bindToRecyclerView(rv_list);
                theaterAdapter.setOnItemClickListener((adapter, view, position) -> onTheaterItemClick(adapter, view, position));
                theaterAdapter.setOnLoadMoreListener(() -> loadMoreTheater(), rv_list);
                rv_list.addItemDecoration(new LinearDividerDecoration(getContext(), false,
                        AppUiUtils.dpToPx(mContext, 13),
                        AppUiUtils.dpToPx(mContext, 13)));
                adapter = theaterAdapter;
                break;
            case 1009://老师
                teacherAdapter = new TeacherAdapter(searchListData);
                teacherAdapter.bindToRecyclerView(rv_list);
                teacherAdapter.setOnItemClickListener((adapter, view, position) -> onTeacherItemClick(adapter, view, position));
                teacherAdapter.setOnLoadMoreListener(() -> loadMoreTeacher(), rv_list);
                adapter = teacherAdapter;
                break;
            case 1009002://艺术家
                artistAdapter = new ArtistAdapter(searchListData);
                artistAdapter.bindToRecyclerView(rv_list);
                artistAdapter.setOnItemClickListener((adapter, view, position) -> onArtistItemClick(adapter, view, position));
                artistAdapter.setOnLoadMoreListener(() -> loadMoreArtist(), rv_list);
                // Artists get only 13dp horizontal padding and no divider.
                rv_list.setPadding(AppUiUtils.dpToPx(mContext, 13), 0,
                        AppUiUtils.dpToPx(mContext, 13), 0);
                adapter = artistAdapter;
                break;
            case 1014://MV
                mvAdapter = new MvAdapter(mvData);
                mvAdapter.bindToRecyclerView(rv_list);
                mvAdapter.setOnItemClickListener((adapter, view, position) -> onMvItemClick(adapter, view, position));
                mvAdapter.setOnLoadMoreListener(() -> loadMoreMv(), rv_list);
                adapter = mvAdapter;
                break;
        }


        // Requests page 1 for the chosen bigType once the adapter is in place, because the result
        // handlers call methods on the adapter field.
        loadData();
    }

    /**
     * The host activity must be a BaseActivity; when its doubleClick() returns true the tap is
     * ignored. position indexes searchListData directly.
     */
    private void onCollegeItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // The numeric course_id is concatenated with "" to get the String that newIntent takes,
        // and top_float is passed along with it.
        startActivity(CategoryDetailActivity.newIntent(mContext, "" +
                searchListData.get(position).course_id, searchListData.get(position).top_float));
    }

    /**
     * Adds one to the page and then requests it; if the request fails, onSearchError takes the
     * increment back.
     */
    private void loadMoreCollege() {
        pageNo++;
        loadData();
    }

    private void onTicketItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // Opens the show detail screen with the show_id of the tapped row.
        startActivity(ShowDetailActivityNew.newIntent(mContext, searchListData.get(position).show_id));
    }

    private void loadMoreTicket() {
        pageNo++;
        loadData();
    }

    private void onShowItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // Passes video_id as a String and the cover URL, so the player screen can show the cover.
        startActivity(PlayVideoActivityNew.newIntent(mContext, "" +
                searchListData.get(position).video_id, searchListData.get(position).cover_url));
    }

    private void loadMoreShow() {
        pageNo++;
        loadData();
    }

    private void onTheaterItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // Theater detail opens through an AppUiUtils helper instead of startActivity here.
        AppUiUtils.openTheaterDetail(mContext, searchListData.get(position).id_no);
    }

    private void loadMoreTheater() {
        pageNo++;
        loadData();
    }

    private void onTeacherItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // Opens the artist home screen with the id_no of the tapped teacher row.
        startActivity(ArtistHomeActivityNew.createIntent(mContext, searchListData.get(position).id_no));
    }

    private void loadMoreTeacher() {
        pageNo++;
        loadData();
    }

    private void onArtistItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // Same screen as the teacher case, but id_no is first turned into a String.
        startActivity(ArtistHomeActivityNew.createIntent(mContext, "" + searchListData.get(position).id_no));
    }

    private void loadMoreArtist() {
        pageNo++;
        loadData();
    }

    private void onAlbumItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // Album detail takes the row id as a String.
        startActivity(AlbumDetailActivityNew.createIntent(mContext, "" + searchListData.get(position).id));
    }

    private void loadMoreAlbum() {
        pageNo++;
        loadData();
    }

    private static void onMusicChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Uses musicData, not searchListData, because the music adapter is built over that list.
     */
    private void onMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // Playback goes through PayChecker with the track id as a String. A CODE_PAY_FINISHED
        // message later reloads the list from page 1.
        PayChecker.checkAndPlay(mActivity, "" + musicData.get(position).getId());
    }

    private void loadMoreMusic() {
        pageNo++;
        loadData();
    }

    private void onMvItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (((BaseActivity) getActivity()).doubleClick())
            return;
        // Passes the MV id and its picture, so the detail screen can show the cover.
        startActivity(MVDetailActivity.newIntentWithCover(mContext, mvData.get(position).mv_id, mvData.get(position).mv_picture));
    }

    private void loadMoreMv() {
        pageNo++;
        loadData();
    }

    /**
     * Builds the tag row from categories. The first tag starts selected and highlighted and
     * becomes selectedTag; every later tag gets a 20dp left margin. An empty list leaves the row
     * empty. Old views are removed first, so a second initData does not double the row.
     */
    private void renderTags() {
        ll_tag.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            SearchTabBean.Category category = categories.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(category.category_name);
            textView.setBackgroundResource(R.drawable.selector_text_tag);
            // 8dp horizontal and 2dp vertical padding around each tag label.
            textView.setPadding(AppUiUtils.dpToPx(mContext, 8),
                    AppUiUtils.dpToPx(mContext, 2),
                    AppUiUtils.dpToPx(mContext, 8),
                    AppUiUtils.dpToPx(mContext, 2));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
            textView.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = AppUiUtils.dpToPx(mContext, 20);
            } else {
                textView.setSelected(true);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_living_user));
                selectedTag = textView;
            }
            textView.setLayoutParams(params);
            // The lambda captures this iteration's TextView and Category, so each tag reports its
            // own category_id.
            textView.setOnClickListener(v -> onTagSelected(textView, category, v));
            ll_tag.addView(textView);
        }
    }

    /**
     * Moves the highlight from selectedTag to the clicked tag and stores the tag's category_id. It
     * then clears all results and requests page 1 for that category.
     */
    private void onTagSelected(TextView textView, SearchTabBean.Category category, View v) {
        if (selectedTag != null) {
            selectedTag.setSelected(false);
            selectedTag.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
        }
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_living_user));
        textView.setSelected(true);
        selectedTag = textView;
        categoryId = category.category_id;

        //重置分页，清空已有数据
        pageNo = 1;
        // All three lists are cleared, whatever the bigType, so the unused ones stay empty.
        searchListData.clear();
        musicData.clear();
        mvData.clear();
        // The notify makes the old rows vanish at once, while the new request is still running.
        adapter.notifyDataSetChanged();
        // The header is removed now; the result handler adds it back only when searchText is
        // empty.
        adapter.removeHeaderView(headerView);
        loadData();
    }

    /**
     * Sends the request for the current pageNo. Every bigType except 1006 and 1014 uses searchList
     * with the same five arguments and onSearchResult and onSearchError. Music and MV use their
     * own endpoints and handlers because they return different row types. A bigType with no case
     * sends nothing.
     */
    private void loadData() {
        //根据不同的bigType加载不同的数据
        int type = bigType;
        switch (type) {
            case 1001://学院分类
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onSearchResult, this::onSearchError);
                break;
            case 1002://门票
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onSearchResult, this::onSearchError);
                break;
            case 1005://演出集锦
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onSearchResult, this::onSearchError);
                break;
            case 1006://音乐
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchMusicList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onMusicResult, this::onMusicError);
                break;
            case 1007://专辑
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onSearchResult, this::onSearchError);
                break;
            case 1008://剧场
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onSearchResult, this::onSearchError);
                break;
            case 1009://老师
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onSearchResult, this::onSearchError);
                break;
            case 1009002://艺术家
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onSearchResult, this::onSearchError);
                break;
            case 1014://MV
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .searchMVList(bigType, searchText, categoryId, pageNo, listCategory))
                        .subscribe2(this::onMvResult, this::onMvError);
                break;
        }
    }

    /**
     * On page 1 the old rows are replaced, which lets reloads from onEvent, where the lists are
     * not cleared first, avoid duplicates. Later pages are appended.
     */
    private void onSearchResult(SearchList searchList) throws Exception {
        if (pageNo == 1) {
            searchListData.clear();
        }
        searchListData.addAll(searchList.search_list);
        // Marks the pending load-more as done, so that the next scroll to the end can start
        // another one.
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        // Stops load-more once the server reports the last page. Example: with total_page 3, the
        // page 3 response gives 3 >= 3 and calls loadMoreEnd. With total_page 0 and page_no 1, the
        // first response already ends paging.
        if (searchList.page_info.page_no >= searchList.page_info.total_page) {
            adapter.loadMoreEnd();
        }
        //搜索词为空时显示头部
        if (!TextUtils.isEmpty(searchText)) {
            adapter.removeHeaderView(headerView);
        } else {
            // A View can have only one parent, so the header is added only when it is not attached
            // yet. Repeated page-1 results therefore do not add it twice.
            if (headerView.getParent() == null) {
                adapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * Takes back the increment from the load-more call, so the next scroll asks for the same page
     * again. Example: pageNo 3 fails and becomes 2, then the next load-more asks for 3 again. Page
     * 1 is never taken below 1.
     */
    private void onSearchError(Throwable throwable) throws Exception {
        if (pageNo > 1) {
            pageNo--;
        }
        // Clears the loading state so that load-more can fire again after the error has been
        // shown.
        adapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }

    /**
     * Mirrors onSearchResult for musicData: it replaces the rows on page 1, appends on later
     * pages, ends paging on the last page and applies the same header rule.
     */
    private void onMusicResult(SearchMusicList searchMusicList) throws Exception {
        if (pageNo == 1) {
            musicData.clear();
        }
        musicData.addAll(searchMusicList.search_list);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        if (searchMusicList.page_info.page_no >= searchMusicList.page_info.total_page) {
            adapter.loadMoreEnd();
        }
        //搜索词为空时显示头部
        if (!TextUtils.isEmpty(searchText)) {
            adapter.removeHeaderView(headerView);
        } else {
            if (headerView.getParent() == null) {
                adapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * Mirrors onSearchError: it rolls back pageNo above page 1 and resets the load-more state.
     */
    private void onMusicError(Throwable throwable) throws Exception {
        if (pageNo > 1) {
            pageNo--;
        }
        adapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }

    /**
     * Mirrors onSearchResult for mvData and the MV endpoint.
     */
    private void onMvResult(SearchMVList searchMVList) throws Exception {
        if (pageNo == 1) {
            mvData.clear();
        }
        mvData.addAll(searchMVList.search_list);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();
        if (searchMVList.page_info.page_no >= searchMVList.page_info.total_page) {
            adapter.loadMoreEnd();
        }
        //搜索词为空时显示头部
        if (!TextUtils.isEmpty(searchText)) {
            adapter.removeHeaderView(headerView);
        } else {
            if (headerView.getParent() == null) {
                adapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * Mirrors onSearchError for MV requests.
     */
    private void onMvError(Throwable throwable) throws Exception {
        if (pageNo > 1) {
            pageNo--;
        }
        adapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so onEvent stops once the view is
        // torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles messages from the default EventBus instance; any code other than the two below is
     * ignored.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        // CODE_PAY_FINISHED and CODE_LOGGED_IN both reload from page 1. The result handlers clear
        // on page 1, so the rows are replaced rather than duplicated.
        switch (event.what) {
            case MessageEvent.CODE_PAY_FINISHED:
                pageNo = 1;
                loadData();
                break;
            case MessageEvent.CODE_LOGGED_IN:
                pageNo = 1;
                loadData();
                break;
        }
    }

    /**
     * Binds course rows for bigType 1001; convert hands every row to bindCollegeItem.
     */
    class CollegeCategoryAdapter extends BaseQuickAdapter<SearchList.SearchListBean, BaseViewHolder> {

        public CollegeCategoryAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_college_category, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchList.SearchListBean item) {
            bindCollegeItem(helper, item);
        }

        protected void bindCollegeItem(BaseViewHolder helper, SearchList.SearchListBean item) {
            ImageView iv = helper.getView(R.id.iv_recommend_img);
            // The course image is drawn with 3dp rounded corners.
            ImageLoader.load(mContext, item.course_img)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                    .into(iv);
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            if (!TextUtils.isEmpty(item.sponsor_avatar)) {
                ImageLoader.load(mContext, item.sponsor_avatar)
                        .error(R.drawable.weidenglubeijingtu)
                        .transform(new CircleTransform())
                        .into(iv_avatar);
            } else {
                // Rows are recycled. Without cancelling the pending load and clearing the image,
                // an avatar meant for an earlier row could appear here.
                Picasso.with(mContext).cancelRequest(iv_avatar);
                iv_avatar.setImageDrawable(null);
            }
            // tv_price shows vip_price_text for VIP rows and course_price_text otherwise.
            // tv_price2, which holds the course price, is shown only for VIP rows, so a VIP row
            // shows both prices.
            helper.setText(R.id.tv_title, item.course_title)
                    .setVisible(R.id.tv_type, !TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_type, item.category_name)
                    .setVisible(R.id.ll_hot, !TextUtils.isEmpty(item.hot_text))
                    .setText(R.id.tv_hot, "" + item.hot_text)
                    .setText(R.id.tv_name, item.sponsor_name)
                    .setText(R.id.tv_old_price, item.original_price_text)//原价
                    .setText(R.id.tv_recommend_price, item.recommended_price_text)//推荐价
                    .setText(R.id.tv_unit, item.product_unit)//单位
                    .setText(R.id.tv_price2, item.course_price_text)//课程价格
                    .setText(R.id.tv_price, item.isVip() ? item.vip_price_text : item.course_price_text);//vip时显示vip价格
            helper.setVisible(R.id.iv_vip_tag, item.isVip());//vip价格标志
            helper.setVisible(R.id.iv_vip_price, item.isVip());//vip价格标志
            helper.setVisible(R.id.tv_price2, item.isVip());
            //星级
            LinearLayout ll_star = helper.getView(R.id.ll_star);
            // Fills ll_star from the course_star string through ViewUtils.
            ViewUtils.setRatingFromString(mContext, ll_star, item.course_star, false);
            //原价，推荐价加删除线
            TextView tv_old_price = helper.getView(R.id.tv_old_price);
            // The strike-through is set on each bind, so it holds on whichever holder the row
            // gets.
            tv_old_price.getPaint().setStrikeThruText(true);
            TextView tv_recommend_price = helper.getView(R.id.tv_recommend_price);
            tv_recommend_price.getPaint().setStrikeThruText(true);
            //描述列表生成
            LinearLayout ll_desc = helper.getView(R.id.ll_desc);
            // A recycled holder keeps the chips of its last row, so they are removed before this
            // row's chips are added.
            ll_desc.removeAllViews();
            TextView textView;
            for (int i = 0; i < item.discount_items.size(); i++) {
                Courses.DiscountItem discountItem = item.discount_items.get(i);
                textView = new TextView(mContext);
                textView.setText(discountItem.text);
                // bg_color is stored without '#', so it is prefixed first; "FF6600" becomes
                // "#FF6600". Color.parseColor throws IllegalArgumentException on a value it cannot
                // parse.
                textView.setBackgroundColor(Color.parseColor("#" + discountItem.bg_color));
                textView.setPadding(AppUiUtils.dpToPx(mContext, 2), 0, AppUiUtils.dpToPx(mContext, 2), 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = AppUiUtils.dpToPx(mContext, 3);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textView.setTextSize(10);
                textView.setLayoutParams(params);
                ll_desc.addView(textView);
            }
            //标签列表生成
            LinearLayout ll_tag = helper.getView(R.id.ll_tag);
            ll_tag.removeAllViews();
            // One single-line chip per tag_texts entry, each with a 7dp right margin. The array
            // must be non-null.
            for (int i = 0; i < item.tag_texts.length; i++) {
                textView = new TextView(mContext);
                textView.setText(item.tag_texts[i]);
                textView.setTextSize(10);
                textView.setLines(1);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter2));
                textView.setPadding(AppUiUtils.dpToPx(mContext, 4),
                        AppUiUtils.dpToPx(mContext, 2),
                        AppUiUtils.dpToPx(mContext, 4),
                        AppUiUtils.dpToPx(mContext, 2));
                textView.setBackgroundResource(R.drawable.shape_text_tag);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = AppUiUtils.dpToPx(mContext, 7);
                ll_tag.addView(textView, params);
            }
        }
    }

    /**
     * Binds ticket rows for bigType 1002 into the item_ticket_moudle_hot layout.
     */
    class TicketAdapter extends BaseQuickAdapter<SearchList.SearchListBean, BaseViewHolder> {

        public TicketAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_ticket_moudle_hot, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchList.SearchListBean item) {
            bindTicketItem(helper, item);
        }

        protected void bindTicketItem(BaseViewHolder helper, SearchList.SearchListBean item) {
            ImageView imageView = helper.getView(R.id.iv_img);
            ImageLoader.load(mContext, item.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
                    .into(imageView);

            // tv_tag is hidden when category_name is empty, and tv_type is shown only when
            // status_info.style is non-zero. status_info must be non-null.
            helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_tag, item.category_name)
                    .setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_date, "时间：" + item.time_text)
                    .setText(R.id.tv_address, "地址：" + item.address)
                    .setText(R.id.tv_price, item.price_text)
                    .setVisible(R.id.view_space, false)
                    .setVisible(R.id.tv_type, item.status_info.style != 0)
                    .setText(R.id.tv_type, item.status_info.text);
        }


    }

    /**
     * Binds show-recording rows for bigType 1005. tv_date holds the play count text, not a date.
     */
    class ShowRecordAdapter extends BaseQuickAdapter<SearchList.SearchListBean, BaseViewHolder> {

        public ShowRecordAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_show_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchList.SearchListBean item) {
            bindShowItem(helper, item);
        }

        protected void bindShowItem(BaseViewHolder helper, SearchList.SearchListBean item) {
            ImageView imageView = helper.getView(R.id.iv_img);
            ImageLoader.load(mContext, item.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
                    .into(imageView);

            helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_tag, item.category_name)
                    .setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_date, item.play_num_text)
                    .setText(R.id.tv_price, item.price_text)
                    .setVisible(R.id.view_space, false);
        }
    }

    /**
     * Binds theater rows for bigType 1008 with a 4dp rounded cover, the theater name and the
     * address.
     */
    class TheaterAdapter extends BaseQuickAdapter<SearchList.SearchListBean, BaseViewHolder> {

        public TheaterAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_theater, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchList.SearchListBean item) {
            bindTheaterItem(helper, item);
        }

        protected void bindTheaterItem(BaseViewHolder helper, SearchList.SearchListBean item) {
            ImageView imageView = helper.getView(R.id.iv_img);
            ImageLoader.load(mContext, item.theatre_cover)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
                    .into(imageView);
            helper.setText(R.id.tv_title, item.theatre_name)
                    .setText(R.id.tv_location, item.address);
        }
    }

    /**
     * Binds teacher rows for bigType 1009, with a round avatar, text fields, category chips and
     * stars.
     */
    class TeacherAdapter extends BaseQuickAdapter<SearchList.SearchListBean, BaseViewHolder> {

        public TeacherAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_organization_teacher, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchList.SearchListBean item) {
            bindTeacherItem(helper, item);
        }

        protected void bindTeacherItem(BaseViewHolder helper, SearchList.SearchListBean item) {
            ImageView iv_avatar = helper.getView(R.id.iv_avatar);
            ImageLoader.load(mContext, item.avatar)
                    .transform(new CircleTransform())
                    .into(iv_avatar);
            // is_professional 1 shows rl_professional, 0 shows the slogan line, and any other
            // value hides both. tv_colleges is hidden only when colleges equals "" exactly.
            helper.setText(R.id.tv_teacher_name, item.teacher_name)
                    .setText(R.id.tv_teach_year, item.teach_year + getString(R.string.unit_teacher_year))
                    .setText(R.id.tv_colleges, item.colleges)//学院
                    .setText(R.id.tv_money_text, item.money_text)
                    .setText(R.id.tv_unprofessional, item.teacher_slogen)
                    .setVisible(R.id.rl_professional, item.is_professional == 1)
                    .setVisible(R.id.tv_colleges, !TextUtils.equals("", item.colleges))
                    .setVisible(R.id.tv_unprofessional, item.is_professional == 0)
                    .setBackgroundColor(R.id.ll_organization_teacher, ContextCompat.getColor(getContext(), R.color.white));

            //专业标签生成
            final LinearLayout ll_category_names = (LinearLayout) helper.getView(R.id.ll_category_names);
            // Old chips are removed before adding, because the holder may carry chips from an
            // earlier row.
            ll_category_names.removeAllViews();
            for (int i = 0; i < item.category_names.length; i++) {
                TextView textView = new TextView(mContext);
                textView.setText(item.category_names[i]);
                textView.setBackgroundResource(R.drawable.shape_text_grey_tag);
                textView.setPadding(AppUiUtils.dpToPx(mContext, 6), 0, AppUiUtils.dpToPx(mContext, 6), 0);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.b6));
                textView.setTextSize(10);
                textView.setLines(1);
                // Each chip is one line and ends with an ellipsis if it is too long.
                textView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = AppUiUtils.dpToPx(mContext, 6);
                ll_category_names.addView(textView, params);
            }
            //展示星级
            LinearLayout ll_stars = (LinearLayout) helper.getView(R.id.ll_stars);
            // Draws the star rating from the star string into ll_stars.
            ViewUtils.setRatingFromString(mContext, ll_stars, item.star, false);
        }
    }

    /**
     * Binds artist rows for bigType 1009002, with a round head image and the name.
     */
    class ArtistAdapter extends BaseQuickAdapter<SearchList.SearchListBean, BaseViewHolder> {

        public ArtistAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_artist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchList.SearchListBean item) {
            bindArtistItem(helper, item);
        }

        protected void bindArtistItem(BaseViewHolder helper, SearchList.SearchListBean item) {
            // The head image is loaded only when its URL is non-empty. fit().centerCrop() scales
            // it to the ImageView before the circle transform runs.
            if (!TextUtils.isEmpty(item.headimage)) {
                Picasso.with(mContext).load(item.headimage).
                        fit().centerCrop()
                        .placeholder(R.drawable.yi_shu_jia_hui_se_bei_jing)
                        .transform(new CircleTransform())
                        .into((ImageView) helper.getView(R.id.iv_icon));
            }
            // getLayoutPosition counts every adapter row, including a header row when one is
            // attached. The header count is therefore subtracted to get the index in
            // searchListData.
            int position = helper.getLayoutPosition() - getHeaderLayoutCount();
            // root_index is always hidden, and the split line is hidden only on the first data
            // row.
            helper.setVisible(R.id.root_index, false)
                    .setText(R.id.tv_author, item.name)
                    .setVisible(R.id.view_split, position != 0);
        }

    }


    /**
     * Binds album rows for bigType 1007 with cover, name, date and artist name.
     */
    class AlbumAdapter extends BaseQuickAdapter<SearchList.SearchListBean, BaseViewHolder> {

        public AlbumAdapter(List<SearchList.SearchListBean> data) {
            super(R.layout.item_album_large, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchList.SearchListBean item) {
            bindAlbumItem(helper, item);
        }

        protected void bindAlbumItem(BaseViewHolder helper, SearchList.SearchListBean item) {
            // A new formatter on each bind; it formats in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            ImageLoader.load(getContext(), item.img).into(ivIcon);
            // time is in seconds, and multiplying by 1000L does the arithmetic in long. Example:
            // time 86400 gives 86,400,000 ms, which formats to 1970-01-02 in UTC. The split line
            // is hidden at layout position 0.
            helper.setText(R.id.tv_song, item.name)
                    .setText(R.id.tv_info, sdf.format(new Date(item.time * 1000L)))
                    .setText(R.id.tv_author, item.artistname)
                    .setVisible(R.id.view_split, helper.getLayoutPosition() != 0);
        }

    }

    /**
     * Binds music rows for bigType 1006 over musicData.
     */
    class MusicAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

        public MusicAdapter(List<MusicEntity> data) {
            super(R.layout.layout_artist_music, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, MusicEntity item) {
            bindMusicItem(helper, item);
        }

        protected void bindMusicItem(BaseViewHolder helper, MusicEntity item) {
            // addOnClickListener makes taps on btn_more_action reach the child click listener set
            // in initData.
            helper.setText(R.id.tv_song, item.getName())
                    .setText(R.id.tv_author, item.aitisatname)
                    .addOnClickListener(R.id.btn_more_action);
        }

    }

    /**
     * Binds MV rows for bigType 1014 over mvData.
     */
    class MvAdapter extends BaseQuickAdapter<MVBean, BaseViewHolder> {

        public MvAdapter(List<MVBean> data) {
            super(R.layout.item_mv_large_more, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MVBean item) {
            bindMvItem(helper, item);
        }

        protected void bindMvItem(BaseViewHolder helper, MVBean item) {
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            // The picture is fitted to the ImageView and drawn with the default
            // RoundedCornersTransform.
            ImageLoader.loadImage(mContext, item.getMv_picture()).
                    fit()
                    .transform(new RoundedCornersTransform())
                    .into(iv_icon);
            // play_num is put straight into tv_play_count as its text.
            helper.setText(R.id.tv_author, item.getAitisatname())
                    .setText(R.id.tv_song, item.getName())
                    .setText(R.id.tv_play_count, item.play_num);
        }

    }

}
