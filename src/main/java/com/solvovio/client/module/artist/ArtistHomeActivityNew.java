/*
 * Shows an artist's homepage: onCreate reads the "id_no" extra into artistId, builds the views,
 * then requests the homepage. That request's callback fills the header, tags, share button and a
 * stack of content modules, then fetches the first comment page. Each module gets the same
 * inflated section layout with its own RecyclerView and adapter, and its untyped items are
 * converted through JSON into a concrete bean. Listing comments, posting them and the adapter's
 * apiArgs all use relationId, commentType and subCommentType, and relationId is only known once
 * the homepage has loaded. A footer editor posts top-level comments or replies, with the
 * replied-to comment carried on the EditText's tag, and a login event received through EventBus
 * refreshes the login state and reloads the page.
 */
package com.solvovio.client.module.artist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ArtistHome;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.OrgShow;
import com.solvovio.client.bean.SongAlbumBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.college_v2.MoreCategoryActivity;
import com.solvovio.client.module.common.CommentListActivity;
import com.solvovio.client.module.common.PhotoViewActivityNew;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.common.adapter.BannerImageLoader;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.module.find.FindMoreActivity;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.organization_v2.MoreShowActivity;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.JsonUtils;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements CustomAdapt so that AutoSize scales this screen against a design width given by
 * isBaseOnWidth and getSizeInDp.
 */
public class ArtistHomeActivityNew extends BaseActivity implements CustomAdapt {
    /**
     * The id stored under "id_no" is the artist id that onCreate reads into artistId and sends
     * with the homepage request.
     */
    public static Intent createIntent(Context context, String orgId) {
        Intent intent = new Intent(context, ArtistHomeActivityNew.class);
        intent.putExtra("id_no", orgId);
        return intent;
    }

    /**
     * Remembers the app bar's last observed position, so the offset listener changes the toolbar
     * title only when the state changes and not on every scroll frame.
     */
    private enum ToolbarState {
        EXPANDED, COLLAPSED, INTERNEDIATE;
    }

    @BindView(R.id.tv_banner_index)
    TextView tv_banner_index;
    @BindView(R.id.banner)
    ConvenientBanner<String> banner;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.flbtn_avatar)
    FloatingActionButton flbtn_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_contact)
    ImageButton btn_contact;
    @BindView(R.id.ll_audiences)
    LinearLayout ll_audiences;
    @BindView(R.id.ll_skills)
    LinearLayout ll_skills;
    @BindView(R.id.ll_stars)
    LinearLayout ll_stars;
    /**
     * Container that bindModules empties and then refills with one inflated section per supported
     * module.
     */
    @BindView(R.id.ll_modules)
    LinearLayout ll_modules;

    StudentAdapter studentAdapter;
    List<String> studentList = new ArrayList<>();

    SalonAdapter salonAdapter;
    List<String> salonList = new ArrayList<>();

    PhotoAdapter photoAdapter;

    /**
     * Footer holding the comment editor. It is shown when the user starts a comment or a reply,
     * and hidden after sending and by the first back press.
     */
    @BindView(R.id.rl_footer_comment)
    RelativeLayout rl_footer_comment;
    /**
     * Its tag carries the CommentEntity being replied to, or null for a top-level comment; the
     * send branch reads the tag to choose the parent id.
     */
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_msg_count)
    TextView tv_msg_count;

    @BindView(R.id.tv_send_comment)
    TextView tv_send_comment;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.rcy_comment)
    RecyclerView rcy_comment;
    CommentAdapter2 commentAdapter;
    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;

    /**
     * Header info from the last homepage response. It is null until that response arrives, and the
     * contact click reads it.
     */
    ArtistHome.Artist artist;

    List<String> tagList = new ArrayList<>();
    List<CommentEntity> comments = new ArrayList<>();
    /**
     * Artist id as a string, set from the homepage response and null before it. The comment list
     * request, comment posting, the comment-list screen and the photo list screen all use it.
     */
    String relationId;
    /**
     * The same object is handed to CommentAdapter2, and loadHomepage writes relation_id into it
     * later, so the adapter sees the id once it is known.
     */
    CommentsApiArgs apiArgs;
    /**
     * Comment category sent with every comment request on this screen, together with
     * subCommentType 0.
     */
    int commentType = 1009;
    int subCommentType = 0;

    /**
     * Starts as null, so the first offset callback always counts as a state change and sets the
     * title visibility.
     */
    private ToolbarState toolbarState;
    String artistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_home_new);
        setTitle(getString(R.string.title_teacher));
        // Pairs with the unregister in onDestroy, so login events reach onEvent while this screen
        // exists.
        EventBus.getDefault().register(this);
        artistId = getIntent().getStringExtra("id_no");
        // setupViews must run before loadHomepage, because the homepage callback writes into
        // apiArgs and calls loadComments, and both rely on objects created in setupViews.
        setupViews();
        loadHomepage();
    }

    @OnClick({R.id.ibtn_back, R.id.tv_send_comment, R.id.btn_contact, R.id.tv_comment_more, R.id.tv_msg})
    public void onClick(View view) {
        // Returns early when doubleClick() reports a repeated click, so a fast double tap cannot,
        // for example, post the same comment twice.
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.btn_contact:
                // Opens a chat with the servicer user from the loaded homepage, passing that
                // user's chat id as a string together with the username.
                AppUiUtils.openChat(mContext, artist.servicer_user.user_chat_id + "", artist.servicer_user.username);
                break;
            case R.id.tv_msg:
                // When checkLogin() returns true, the editor is not opened.
                if (checkLogin()) {
                    return;
                }
                rl_footer_comment.setVisibility(View.VISIBLE);
                et_comment.requestFocus();
                // Clearing the tag makes the next send a top-level comment, even if a reply was
                // started earlier.
                et_comment.setTag(null);
                et_comment.setHint(getString(R.string.hint_input_text));
                AppUiUtils.toggleKeyboard(mContext);
                break;
            case R.id.tv_comment_more:
                startActivity(CommentListActivity.createIntent(mContext, relationId, commentType, subCommentType));
                break;
            case R.id.tv_send_comment:
                // A true result from checkNotEmpty stops the send, so an empty editor posts
                // nothing.
                if (AppUiUtils.checkNotEmpty(et_comment, getString(R.string.comment))) {
                    return;
                }
                String content = et_comment.getText().toString().trim();
                AppUiUtils.hideKeyboard(mContext);
                CommentEntity parent = (CommentEntity) et_comment.getTag();
                // The parent id is the replied-to comment's id, or "0" for a top-level comment;
                // for example, a reply to comment 42 sends pid "42".
                String pid = parent != null ? parent.id + "" : "0";
                new ResponseObservable<CommentEntity>(ApiClient.createApi(CommonApi.class)
                        .addComment(relationId, "0", commentType, subCommentType, pid, content, "0"))
                        .subscribe3(comment -> {
                            showToast(getString(R.string.success_release));
                            loadComments();
                            et_comment.setTag(null);
                        });
                // The editor is emptied and hidden right away, without waiting for the response;
                // only clearing the tag waits for the success callback.
                et_comment.setText("");
                rl_footer_comment.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setupViews() {
        // The background image and the banner both get the height returned by get16By9Height, so
        // they cover the same area.
        iv_bg.getLayoutParams().height = ViewUtils.get16By9Height(mContext);
        banner.getLayoutParams().height = ViewUtils.get16By9Height(mContext);

        // The offset is 0 when the bar is fully expanded and reaches minus the total scroll range
        // when it is collapsed. For example, with a range of 300, an offset of -300 shows the
        // title, 0 hides it, and -150 hides it only when the bar was collapsed just before.
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                if (toolbarState != ToolbarState.EXPANDED) {
                    toolbarState = ToolbarState.EXPANDED;
                    tv_toolbar_title.setVisibility(View.INVISIBLE);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (toolbarState != ToolbarState.COLLAPSED) {
                    toolbarState = ToolbarState.COLLAPSED;
                    tv_toolbar_title.setVisibility(View.VISIBLE);
                }
            } else {
                if (toolbarState != ToolbarState.INTERNEDIATE) {
                    if (toolbarState == ToolbarState.COLLAPSED) {
                        tv_toolbar_title.setVisibility(View.INVISIBLE);
                    }
                    toolbarState = ToolbarState.INTERNEDIATE;
                }
            }
        });

        rcy_comment.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the comment list scrolls together with the page instead of on
        // its own.
        rcy_comment.setNestedScrollingEnabled(false);

        refreshLoginState();

        // apiArgs is built while relationId is still null; loadHomepage fills in relation_id once
        // the artist id is known.
        apiArgs = new CommentsApiArgs();
        apiArgs.relation_id = relationId;
        apiArgs.comment_type = commentType;
        apiArgs.sub_comment_type = subCommentType;

        // The adapter's click listener receives a view whose tag is the comment to reply to, and
        // passes that comment to replyTo.
        commentAdapter = new CommentAdapter2(comments, apiArgs, v -> replyTo((CommentEntity) v.getTag()));
        commentAdapter.bindToRecyclerView(rcy_comment);
        // The listener returns true for every editor action, so all of them are consumed. Only
        // IME_ACTION_SEND goes on to the send branch through performClick, which also runs the
        // double-click guard and the empty-text check.
        et_comment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                tv_send_comment.performClick();
                AppUiUtils.hideKeyboard(mContext);
            }
            return true;
        });

    }

    private void refreshLoginState() {
        // An empty App.token counts as logged out: the prompt shows class_01 and the avatar is
        // hidden. Otherwise the prompt shows class_02, and the avatar is loaded with a circle crop
        // when App.user is set.
        if (TextUtils.isEmpty(App.token)) {
            tv_msg.setText(getString(R.string.class_01));
            iv_avatar.setVisibility(View.GONE);
        } else {
            iv_avatar.setVisibility(View.VISIBLE);
            tv_msg.setText(getString(R.string.class_02));
            if (App.user != null) {
                ImageLoader.load(mContext, App.user.getAvatar()).transform(new CircleTransform()).into(iv_avatar);
            }
        }
    }

    private void loadHomepage() {
        new ResponseObservable<ArtistHome>(ApiClient.createApi(CollegeAPIService.class)
                .artistHomepage(artistId))
                .subscribe3(org -> {
                    // header_info becomes the artist object that the rest of this callback and the
                    // click handlers read.
                    this.artist = org.header_info;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("artist_home", artist.artist_name);
                    // Reports a "visit" event to the analytics agent, keyed by the artist name.
                    MobclickAgent.onEvent(mContext, "visit", map);
                    relationId = artist.artist_id + "";//老师id
                    // The new id is copied into apiArgs because the comment adapter holds that
                    // object, not relationId itself.
                    apiArgs.relation_id = relationId;
                    // The banner is bound only when there is at least one image; otherwise
                    // bindBanner is never called.
                    if (artist.banner_imgs != null && artist.banner_imgs.size() > 0) {
                        bindBanner(artist.banner_imgs);
                    }
                    flbtn_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(mContext).load(artist.avatar).fit().centerCrop()
                            .transform(new BorderTransformation()).into(flbtn_avatar);

                    tv_name.setText(artist.artist_name);
                    tv_toolbar_title.setText(artist.artist_name);
                    // The contact button is hidden when the logged-in user is the artist's
                    // servicer, with the two ids compared as strings; when nobody is logged in, it
                    // stays visible.
                    btn_contact.setVisibility(App.user != null && TextUtils.equals(artist.servicer_user.user_chat_id + "", App.user.getUser_id()) ? View.GONE : View.VISIBLE);
                    ViewUtils.addTypeTagViews(mContext, ll_audiences, artist.getAudiencesArray());
                    ViewUtils.addTagViews(mContext, ll_skills, artist.getCategoriesArray());
                    ViewUtils.setRatingFromString(mContext, ll_stars, artist.artist_star + "", true);

                    // A share button is added to the title bar only when share_info exists and
                    // canShare() returns true.
                    if (org.share_info != null && org.share_info.canShare()) {
                        setRight(R.mipmap.btn_share, v -> {
                            ShareUtils.showShare(mContext, getWindow().getDecorView(), org.share_info);
                        });
                    }
                    // Modules are built after relationId is set, so the photo module's more link
                    // can parse that id.
                    bindModules(org.modules);

                    // Comments load last, after relationId and apiArgs hold the artist id that the
                    // request needs.
                    loadComments();
                });
    }

    private void bindModules(List<ArtistHome.Modules> modules) {
        // Emptying the container first means a reload, such as the one after login, does not stack
        // duplicate sections.
        ll_modules.removeAllViews();
        for (ArtistHome.Modules module : modules) {
            // The module type picks the section builder: 5 for courses, 9 for photos, 10 for
            // music, 2 for shows and 8 for info. Any other type adds nothing, and sections appear
            // in the order of the response.
            switch (module.type) {
                case 5:
                    addCourseModule(module);
                    break;
                case 9:
                    addPhotoModule(module);
                    break;
                case 10:
                    addMusicModule(module);
                    break;
                case 2:
                    addShowModule(module);
                    break;
                case 8:
                    addInfoModule(module);
                    break;
            }
        }
    }

    private void addInfoModule(ArtistHome.Modules module) {
        View itemView = View.inflate(mContext, R.layout.activity_artist_home_module, null);
        ll_modules.addView(itemView);
        TextView tv_module_name = itemView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = itemView.findViewById(R.id.tv_module_more);

        tv_module_name.setText(module.name);

        RecyclerView rv_module = itemView.findViewById(R.id.rv_module);
        rv_module.setLayoutManager(new LinearLayoutManager(mContext));
        rv_module.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv_module.getLayoutParams();
        // Sets a 13dp left margin and an 8dp bottom margin, both converted to pixels through
        // dip2px.
        lp.setMargins(dip2px(13), 0, 0, dip2px(8));
        List<ArtistHome.Desc> list = new ArrayList<>();
        // Each item arrives as an untyped object, and serializing it back to JSON and parsing it
        // as Desc gives a typed row; an item with title and content fields becomes a Desc with the
        // same values.
        for (Object item : module.items) {
            list.add(JsonUtils.fromJson3(JsonUtils.toJson2(item), ArtistHome.Desc.class));
        }
        new InfoAdapter(list).bindToRecyclerView(rv_module);
        // When showMore() is false, the more link stays in the layout but is invisible, so the
        // section header keeps its height.
        tv_module_more.setVisibility(module.showMore() ? View.VISIBLE : View.INVISIBLE);
        tv_module_more.setOnClickListener(v -> {
            startActivity(WebActivity.newIntent(mContext, module.more_url, "个人简介"));
        });
    }

    private void addCourseModule(ArtistHome.Modules module) {
        View itemView = View.inflate(mContext, R.layout.activity_artist_home_module, null);
        ll_modules.addView(itemView);
        TextView tv_module_name = itemView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = itemView.findViewById(R.id.tv_module_more);

        tv_module_name.setText(module.name);

        RecyclerView rv_module = itemView.findViewById(R.id.rv_module);
        rv_module.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_module.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), dip2px(13), true, R.color.white));
        rv_module.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv_module.getLayoutParams();
        // A horizontal strip with a 13dp bottom margin; the course, music, show and photo sections
        // all share this setup, with 15dp for shows and photos.
        lp.setMargins(0, 0, 0, dip2px(13));
        List<Courses> list = new ArrayList<>();
        for (Object item : module.items) {
            list.add(JsonUtils.fromJson3(JsonUtils.toJson2(item), Courses.class));
        }
        CourseAdapter adapter = new CourseAdapter(list);
        adapter.bindToRecyclerView(rv_module);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Tapping a course opens its detail screen with the course_id as a string; the
            // position indexes the same list the adapter shows.
            startActivity(CategoryDetailActivity.newIntent(mContext, list.get(position).course_id + ""));
        });
        tv_module_more.setVisibility(module.showMore() ? View.VISIBLE : View.INVISIBLE);
        // The more link opens the course list for this artistId under the key "artist-home-more".
        tv_module_more.setOnClickListener(v -> startActivity(MoreCategoryActivity.createIntentWithIdNo(mContext, "artist-home-more", 0, artistId ,"更多课程")));
    }

    private void addMusicModule(ArtistHome.Modules module) {
        View itemView = View.inflate(mContext, R.layout.activity_artist_home_module, null);
        ll_modules.addView(itemView);
        TextView tv_module_name = itemView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = itemView.findViewById(R.id.tv_module_more);

        tv_module_name.setText(module.name);

        RecyclerView rv_module = itemView.findViewById(R.id.rv_module);
        rv_module.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_module.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), dip2px(13), true, R.color.white));
        rv_module.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv_module.getLayoutParams();
        lp.setMargins(0, 0, 0, dip2px(13));
        List<SongAlbumBean> list = new ArrayList<>();
        for (Object item : module.items) {
            list.add(JsonUtils.fromJson3(JsonUtils.toJson2(item), SongAlbumBean.class));
        }
        MusicAdapter adapter = new MusicAdapter(list);
        adapter.bindToRecyclerView(rv_module);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SongAlbumBean item = list.get(position);
            // big_type chooses the action: 1006 plays the song through PayChecker and 1007 opens
            // the album screen. Any other value does nothing.
            switch (item.big_type) {
                case 1006:
                    PayChecker.playSong(mContext, AppUiUtils.formatRoundedNumber(item.song_id));
                    break;
                case 1007:
                    startActivity(AlbumDetailActivityNew.createIntent(mContext, AppUiUtils.formatRoundedNumber(item.album_id)));
                    break;
            }
        });
        tv_module_more.setVisibility(module.showMore() ? View.VISIBLE : View.INVISIBLE);
        // The more link opens the find-more screen for this artistId under the same
        // "artist-home-more" key.
        tv_module_more.setOnClickListener(v -> startActivity(FindMoreActivity.newIntent(mContext, "artist-home-more",artistId, 0)));
    }

    private void addShowModule(ArtistHome.Modules module) {
        View itemView = View.inflate(mContext, R.layout.activity_artist_home_module, null);
        ll_modules.addView(itemView);
        TextView tv_module_name = itemView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = itemView.findViewById(R.id.tv_module_more);

        tv_module_name.setText(module.name);

        RecyclerView rv_module = itemView.findViewById(R.id.rv_module);
        rv_module.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_module.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), dip2px(13), true, R.color.white));
        rv_module.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv_module.getLayoutParams();
        lp.setMargins(0, 0, 0, dip2px(15));
        List<OrgShow> list = new ArrayList<>();
        for (Object item : module.items) {
            list.add(JsonUtils.fromJson3(JsonUtils.toJson2(item), OrgShow.class));
        }
        OrgShowAdapter adapter = new OrgShowAdapter(list);
        adapter.bindToRecyclerView(rv_module);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The show id string is parsed to an int for the detail screen.
            startActivity(ShowDetailActivityNew.newIntent(mContext, Integer.parseInt(list.get(position).getShowId())));
        });
        tv_module_more.setVisibility(module.showMore() ? View.VISIBLE : View.INVISIBLE);
        // The more link opens the show list for this artistId.
        tv_module_more.setOnClickListener(v -> startActivity(MoreShowActivity.createIdIntent(mContext, artistId)));
    }

    private void addPhotoModule(ArtistHome.Modules module) {
        View itemView = View.inflate(mContext, R.layout.activity_artist_home_module, null);
        ll_modules.addView(itemView);
        TextView tv_module_name = itemView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = itemView.findViewById(R.id.tv_module_more);

        tv_module_name.setText(module.name);

        RecyclerView rv_module = itemView.findViewById(R.id.rv_module);
        rv_module.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_module.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), dip2px(13), true, R.color.white));
        rv_module.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv_module.getLayoutParams();
        lp.setMargins(0, 0, 0, dip2px(15));
        List<ArtistHome.Photo> list = new ArrayList<>();
        for (Object item : module.items) {
            list.add(JsonUtils.fromJson3(JsonUtils.toJson2(item), ArtistHome.Photo.class));
        }
        PhotoAdapter adapter = new PhotoAdapter(list);
        adapter.bindToRecyclerView(rv_module);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The viewer receives this photo's own list and starts at its first picture.
            startActivity(PhotoViewActivityNew.createImagesIntent(mContext, list.get(position).getPhotoList(), 0));
        });
        tv_module_more.setVisibility(module.showMore() ? View.VISIBLE : View.INVISIBLE);
        // The photo list is opened with relationId parsed to an int, which was set earlier in the
        // same homepage callback.
        tv_module_more.setOnClickListener(v -> startActivity(ArtistPhotoListActivity.newIntent(mContext, Integer.parseInt(relationId))));
    }

    class CourseAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {

        CourseAdapter(@Nullable List<Courses> data) {
            super(R.layout.item_teacher_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses item) {
            // The cover image is drawn with corners rounded to 3.5dp, converted to pixels.
            ImageLoader.load(mContext, item.course_img).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.5f))).into((ImageView) helper.getView(R.id.image));
            // setGone shows the hot row only when hot_text is not empty; an empty or null text
            // hides it.
            helper.setText(R.id.tv_title, item.course_title)
                    .setText(R.id.tv_hot, item.hot_text)
                    .setGone(R.id.ll_hot, !TextUtils.isEmpty(item.hot_text));
        }
    }

    class MusicAdapter extends BaseQuickAdapter<SongAlbumBean, BaseViewHolder> {

        MusicAdapter(@Nullable List<SongAlbumBean> data) {
            super(R.layout.item_teacher_music, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongAlbumBean item) {
            ImageLoader.load(mContext, item.picture).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.5f))).into((ImageView) helper.getView(R.id.image));
            // Same rounded cover and hot-label rule as the course cards, using the song or album
            // name as the title.
            helper.setText(R.id.tv_title, item.name)
                    .setText(R.id.tv_hot, item.hot_text)
                    .setGone(R.id.ll_hot, !TextUtils.isEmpty(item.hot_text));
        }
    }

    class PhotoAdapter extends BaseQuickAdapter<ArtistHome.Photo, BaseViewHolder> {

        PhotoAdapter(@Nullable List<ArtistHome.Photo> data) {
            super(R.layout.item_teacher_photo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArtistHome.Photo item) {
            // Only the photo's own img_url is drawn here; the click handler opens that photo's
            // full list instead.
            ImageLoader.load(mContext, item.img_url).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.5f))).into((ImageView) helper.getView(R.id.image));
        }
    }

    class OrgShowAdapter extends BaseQuickAdapter<OrgShow, BaseViewHolder> {

        OrgShowAdapter(@Nullable List<OrgShow> data) {
            super(R.layout.item_orghomepage_show, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgShow item) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_category, item.category_name)
                    .setText(R.id.tv_time, item.next_time_text);
            // Show covers use a 4dp corner radius, slightly larger than the other cards.
            ImageLoader.load(mContext, item.cover_url).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4))).into((ImageView) helper.getView(R.id.image));
        }
    }

    class InfoAdapter extends BaseQuickAdapter<ArtistHome.Desc, BaseViewHolder> {

        InfoAdapter(@Nullable List<ArtistHome.Desc> data) {
            super(R.layout.item_base_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArtistHome.Desc item) {
            // Each row pairs a title with its content value.
            helper.setText(R.id.tv_name, item.title)
                    .setText(R.id.tv_value, item.content);
        }
    }

    private void bindBanner(List<String> bannerImages) {
        banner.setVisibility(View.VISIBLE);
        tv_banner_index.setVisibility(View.VISIBLE);
        // BannerImageLoader::new creates a page holder for each image URL.
        banner.setPages(BannerImageLoader::new, bannerImages);
        // Looping and the index label are turned on only for more than one image. For example,
        // three images start at "1/3", while a single image hides the label and turns looping off.
        if (bannerImages.size() > 1) {
            banner.setCanLoop(true);
            tv_banner_index.setVisibility(View.VISIBLE);
            tv_banner_index.setText((banner.getCurrentItem() + 1) + "/" + bannerImages.size());
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // refresh the index once scrolling has settled
                    if (i == 0) {
                        tv_banner_index.setText((banner.getCurrentItem() + 1) + "/" + bannerImages.size());
                    }
                }
            });
        } else {
            banner.setCanLoop(false);
            tv_banner_index.setVisibility(View.GONE);
        }
    }

    class StudentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        StudentAdapter(@Nullable List<String> data) {
            super(R.layout.item_teacher_students, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }

    class SalonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SalonAdapter(@Nullable List<String> data) {
            super(R.layout.item_teacher_salon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }

    private void replyTo(CommentEntity tag) {
        rl_footer_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        // The tag makes the next send a reply to this comment, and the hint shows the replied-to
        // username.
        et_comment.setTag(tag);
        et_comment.setHint(getString(R.string.reply) + tag.username + "：");
        AppUiUtils.toggleKeyboard(this);
    }

    private void loadComments() {
        new ResponseObservable<CommentList>(ApiClient.createApi(CommonAPIService.class)
                .getHomeComments(page,
                        relationId,
                        commentType,
                        subCommentType))
                .subscribe(list -> {
                    // loadMoreComplete runs in both the success and the error branch, so the
                    // adapter's loading state is reset either way.
                    commentAdapter.loadMoreComplete();
                    // An empty page tells the adapter there is nothing more to load.
                    if (list.comments.size() == 0) {
                        commentAdapter.loadMoreEnd();
                    }
                    // Page 1 replaces the list, and any other page appends to it; for example,
                    // page 2 adds its comments after the ones already shown.
                    if (page == 1) {
                        comments.clear();
                    }
                    comments.addAll(list.comments);
                    commentAdapter.notifyDataSetChanged();
                    // The count text is "/ " followed by comment_count and the comment unit
                    // string.
                    tv_msg_count.setText("/ " + list.comment_count + getString(R.string.unit_comment2));
                    // The more link is shown only when comment_have_more is 1.
                    tv_comment_more.setVisibility(list.comment_have_more == 1 ? View.VISIBLE : View.GONE);
                }, throwable -> {
                    commentAdapter.loadMoreComplete();
                    ResponseObservable.showError(throwable);
                });
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open comment footer; only a back press with the footer
        // hidden leaves the screen.
        if (rl_footer_comment.getVisibility() == View.VISIBLE) {
            rl_footer_comment.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only CODE_LOGGED_IN events are handled. They re-read the login state and reload the
        // whole homepage.
        if (event.what == MessageEvent.CODE_LOGGED_IN) {
            // refreshLoginState runs first so the prompt and avatar update at once. The reload
            // then recomputes the contact button for the new user and rebuilds the modules.
            refreshLoginState();
            loadHomepage();
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Together with isBaseOnWidth, the screen width counts as 375dp; on a 1080px-wide screen, 1dp
     * becomes 2.88px (1080 / 375).
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }
}
