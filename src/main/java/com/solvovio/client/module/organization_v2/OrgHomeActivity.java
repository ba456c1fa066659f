/*
 * Shows an organization's home page from the id passed in the launching Intent. The id is split
 * into a year and a code, the homepage request fills a header and a stack of typed content
 * modules, and a comment request then fills the comment list. onCreate prepares the comment
 * RecyclerView before any request is sent. bindHome binds the header, then the modules, and only
 * then loads comments, so views appended to ll_modules appear in that order. Each module inflates
 * its own section, converts its raw items into a typed bean list and hands that list to a nested
 * BaseQuickAdapter; its click lambdas capture the same list to open detail screens.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.OrgArtist;
import com.solvovio.client.bean.OrgHomeBean;
import com.solvovio.client.bean.OrgNews;
import com.solvovio.client.bean.OrgNewsListBean;
import com.solvovio.client.bean.OrgShow;
import com.solvovio.client.bean.OrgVideo;
import com.solvovio.client.bean.TeacherBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.classroom.TeacherListActivityNew;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.college_v2.MoreCategoryActivity;
import com.solvovio.client.module.common.AddressMapActivity;
import com.solvovio.client.module.common.CommentListActivity;
import com.solvovio.client.module.common.VideoPlayActivity;
import com.solvovio.client.module.common.Web2Activity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.module.organization.VideoListActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.JsonUtils;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrgHomeActivity extends BaseActivity {

    /**
     * Filled only in onCreate from the first four characters of idNo, together with orgCode from
     * the rest. Both are sent with every comment request and are never updated after the header
     * binds.
     */
    int orgYear;
    String orgCode;
    /**
     * Starts as the Intent extra, but bindHeader replaces it with header_info.id_no. Every "more"
     * link and news refresh reads the field when tapped, so they use the server's id rather than
     * the launch id.
     */
    String idNo;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    @BindView(R.id.tv_about_us)
    TextView tv_about_us;
    @BindView(R.id.flbtn_avatar)
    FloatingActionButton flbtn_avatar;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.ll_modules)
    LinearLayout ll_modules;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.rcy_comment)
    RecyclerView rcy_comment;
    /**
     * Created once in setupCommentList. showComments relies on it already existing when the first
     * comment response arrives.
     */
    CommentAdapter2 commentAdapter;
    /**
     * Backing list shared with commentAdapter. showComments clears and refills this same instance
     * and then notifies, so it must never be swapped for a new list.
     */
    List<CommentEntity> comments = new ArrayList<>();
    /**
     * Token from the most recent news refresh response, null until the first refresh completes.
     * One field serves every news module on the page, so a refresh in any module advances the
     * token for all of them.
     */
    String refreshToken;

    /**
     * Builds the launch Intent. onCreate reads the id back under the same "id_no" key, so the two
     * keys must stay identical.
     */
    public static Intent createIntent(Context context, String id_no) {
        return new Intent(context, OrgHomeActivity.class)
                .putExtra("id_no", id_no);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_home);
        idNo = getIntent().getStringExtra("id_no");
        // Only ids longer than four characters are split, e.g. "20191234" gives orgYear 2019 and
        // orgCode "1234". A shorter id leaves orgYear at 0 and orgCode null.
        if (idNo.length() > 4) {
            orgYear = Integer.parseInt(idNo.substring(0, 4));
            orgCode = idNo.substring(4, idNo.length());
        }
        // Status bar styling is applied only on Lollipop and later; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBar(mContext, true);
        }

        // The comment adapter must exist before the homepage request starts, because the chain
        // that begins with loadHomepage ends by notifying that adapter in showComments.
        setupCommentList();
        loadHomepage();
    }

    private void setupCommentList() {
        // Nested scrolling is disabled so this list moves with the surrounding page instead of
        // scrolling on its own.
        rcy_comment.setLayoutManager(new LinearLayoutManager(mContext));
        rcy_comment.setNestedScrollingEnabled(false);
        CommentsApiArgs args = new CommentsApiArgs();
        // The adapter gets a default CommentsApiArgs and a click callback that does nothing.
        commentAdapter = new CommentAdapter2(comments, args, v -> {
        });
        commentAdapter.bindToRecyclerView(rcy_comment);
    }

    /**
     * Sends idNo under the "id_no" parameter. The parsed OrgHomeBean is handed to bindHome through
     * subscribe3.
     */
    private void loadHomepage() {
        HashMap<String, String> params = new HashMap<>();
        addParams(params, "id_no", idNo);
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
                .homepage(params)).subscribe3((bean -> bindHome(bean)));
    }

    /**
     * Order matters here. The header and every module append their views to ll_modules, so binding
     * the header first keeps its bottom section above all modules. Comments are requested only
     * after the homepage has been bound, which keeps them from loading for a page that failed to
     * load.
     */
    private void bindHome(OrgHomeBean bean) throws Exception {
        bindHeader(bean.header_info);
        bindModules(bean.modules);

        loadComments();
    }

    /**
     * When the inherited doubleClick() returns true the tap is dropped before any navigation
     * happens. The "more" link opens the full comment list for orgCode.
     */
    @OnClick({R.id.ibtn_back, R.id.tv_comment_more})
    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_comment_more:
                startActivity(CommentListActivity.createIntent(mContext, orgCode, 0, 4));
                break;
        }
    }

    /**
     * Requests one page of comments for orgCode and orgYear. The page number is the inherited page
     * field. A result goes to showComments and any failure goes to handleError.
     */
    public void loadComments() {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                .getHomeComments(page, orgCode, orgYear, 0))
                .subscribe2(list -> showComments(list), OrgHomeActivity::handleError);
    }

    /**
     * On page 1 the list is replaced, and on later pages the new comments are appended. The count
     * text uses only this response's size, e.g. 5 returned comments show "/ 5条". The more link is
     * visible only when comment_have_more equals 1. The whole comment block is hidden whenever
     * this response has no comments.
     */
    private void showComments(CommentList list) throws Exception {
        if (page == 1) comments.clear();
        comments.addAll(list.comments);
        commentAdapter.notifyDataSetChanged();
        tv_comment_count.setText("/ " + list.comments.size() + "条");
        tv_comment_more.setVisibility(list.comment_have_more == 1 ? View.VISIBLE : View.GONE);
        ll_comment.setVisibility(list.comments.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Static so it can be passed as the method reference OrgHomeActivity::handleError. It forwards
     * the error to ResponseObservable.showError.
     */
    private static void handleError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    /**
     * Builds one of two header styles. A show_type of 1 gives the image header with introduction
     * and share links and returns early. Any other value gives the blurred-background header with
     * a rating, a description and an address. Both styles add a bottom view to ll_modules and load
     * the logo, with a border, into the floating avatar.
     */
    private void bindHeader(OrgHomeBean.HeaderInfo header_info) {
        // From here on, idNo holds the server's id, which every later module link reads.
        idNo = header_info.id_no;
        // The about-us link is turned on only when a video URL is present. Otherwise its
        // visibility stays whatever the layout sets.
        if (!TextUtils.isEmpty(header_info.org_video_url)) {
            tv_about_us.setOnClickListener(v -> openOrgVideo(header_info, v));
            tv_about_us.setVisibility(View.VISIBLE);
        }
        tv_toolbar_title.setText(header_info.name);
        if (header_info.show_type == 1) {
            View header2 = View.inflate(mContext, R.layout.activity_org_home_header2, null);
            rl_header.addView(header2);
            ImageView iv_bg = header2.findViewById(R.id.iv_bg);
            com.solvovio.client.utils.ImageLoader.load(mContext, header_info.bg_url).into(iv_bg);

            View header2viewBotom = View.inflate(mContext, R.layout.activity_org_home_header2_bottom, null);
            TextView tv_org_name = header2viewBotom.findViewById(R.id.tv_org_name);
            TextView tv_introduction = header2viewBotom.findViewById(R.id.tv_introduction);
            TextView tv_share = (TextView) header2viewBotom.findViewById(R.id.tv_share);
            tv_org_name.setText(header_info.name);
            ll_modules.addView(header2viewBotom);

            flbtn_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            com.solvovio.client.utils.ImageLoader.load(mContext, header_info.logo)
                    .transform(new BorderTransformation()).into(flbtn_avatar);
            // Only this header style moves the avatar's anchor gravity, to bottom and horizontal
            // center. The other style keeps the layout's gravity.
            CoordinatorLayout.LayoutParams ivLp2 = (CoordinatorLayout.LayoutParams) flbtn_avatar.getLayoutParams();
            ivLp2.anchorGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            flbtn_avatar.setLayoutParams(ivLp2);

            tv_introduction.setOnClickListener(v -> openOrgIntro(header_info, v));
            tv_share.setOnClickListener(v -> shareOrg(header_info, v));
            return;
        }
        flbtn_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.solvovio.client.utils.ImageLoader.load(mContext, header_info.logo)
                .transform(new BorderTransformation()).into(flbtn_avatar);

        View header1 = View.inflate(mContext, R.layout.activity_org_home_header1, null);
        rl_header.addView(header1);
        ImageView iv_bg = header1.findViewById(R.id.iv_bg);
        TextView tv_org_name = header1.findViewById(R.id.tv_org_name);
        LinearLayout llReplyStar = (LinearLayout) header1.findViewById(R.id.ll_reply_star);

        // 加载背景图
        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            // Picasso's get() downloads synchronously, which is why the work is subscribed on the
            // io scheduler. If it fails, the stack trace is printed and nothing is emitted, so
            // iv_bg stays empty. At most one bitmap reaches setBlurredBackground on the main
            // thread.
            try {
                e.onNext(Picasso.with(mContext).load(header_info.bg_url).get());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> setBlurredBackground(iv_bg, bitmap));
        tv_org_name.setText(header_info.name);

        // Fills the star row in llReplyStar from the header's star string through ViewUtils.
        ViewUtils.setRatingFromString(mContext, llReplyStar, header_info.star, true);

        View header1bottom = View.inflate(mContext, R.layout.activity_org_home_header1_bottom, null);
        ll_modules.addView(header1bottom);
        TextView tv_content = (TextView) header1bottom.findViewById(R.id.tv_desc);
        TextView tv_address = (TextView) header1bottom.findViewById(R.id.tv_address);
        tv_content.setText(header_info.curt_desc);
        tv_content.setOnClickListener(v -> openOrgIntroPage(header_info, v));
        tv_address.setText(header_info.address);
        // Without both a latitude and a longitude, the address loses its compound drawables.
        // openAddressMap repeats the same check, so tapping such an address does nothing.
        if (TextUtils.isEmpty(header_info.lat) || TextUtils.isEmpty(header_info.lng))
            tv_address.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tv_address.setOnClickListener(v -> openAddressMap(header_info, v));
    }

    private void openOrgVideo(OrgHomeBean.HeaderInfo info, View view) {
        startActivity(VideoPlayActivity.createIntent(mContext, info.org_video_url));
    }

    /**
     * Opens content_url in WebActivity with the fixed title "机构简介". openOrgIntroPage does the same
     * for the other header style.
     */
    private void openOrgIntro(OrgHomeBean.HeaderInfo info, View view) {
        startActivity(WebActivity.newIntent(mContext, info.content_url, "机构简介"));
    }

    /**
     * Passes the window's decor view and the header's share_info to ShareUtils.
     */
    private void shareOrg(OrgHomeBean.HeaderInfo info, View view) {
        ShareUtils.share(mContext, getWindow().getDecorView(), info.share_info);
    }

    /**
     * Runs on the main thread, where the observer delivers the downloaded bitmap, and shows the
     * blurred copy made by BitmapUtils.
     */
    private void setBlurredBackground(ImageView iv_bg, Bitmap bitmap) throws Exception {
        iv_bg.setImageBitmap(BitmapUtils.blur(mContext, bitmap));
    }

    private void openOrgIntroPage(OrgHomeBean.HeaderInfo header_info, View view) {
        startActivity(WebActivity.newIntent(mContext, header_info.content_url, "机构简介"));
    }

    private void openAddressMap(OrgHomeBean.HeaderInfo header_info, View v) {
        // Returns early when either coordinate is empty, so the map screen only ever receives both
        // lat and lng.
        if (TextUtils.isEmpty(header_info.lat) || TextUtils.isEmpty(header_info.lng)) return;
        startActivity(AddressMapActivity.createIntent(mContext, header_info.name, header_info.address, header_info.lat, header_info.lng));
    }

    /**
     * Modules are handled in the order the server lists them, and each appends its own section to
     * ll_modules. A type outside 1 to 7 matches no case and adds no view.
     */
    private void bindModules(List<OrgHomeBean.Modules> modules) {
        for (OrgHomeBean.Modules item : modules) {
            switch (item.type) {
                case 1://资讯
                    bindNewsModule(item);
                    break;
                case 2://演出
                    bindShowModule(item);
                    break;
                case 3://艺人
                    bindArtistModule(item);
                    break;
                case 4://精彩视频
                    bindVideoModule(item);
                    break;
                case 5://课程
                    bindCourseModule(item);
                    break;
                case 6://教师
                    bindTeacherModule(item);
                    break;
                case 7://教学科目
                    bindSubjectModule(item);
                    break;
            }
        }
    }

    /**
     * Builds a horizontal teacher strip. The click lambda captures the same teachers list the
     * adapter shows, so a tapped position maps directly to its TeacherBean.
     */
    private void bindTeacherModule(OrgHomeBean.Modules item) {
        View teacherView = View.inflate(mContext, R.layout.activity_org_home_teacher, null);
        ll_modules.addView(teacherView);
        TextView tv_module_name = (TextView) teacherView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = (TextView) teacherView.findViewById(R.id.tv_module_more);
        tv_module_name.setText(item.name);
        RecyclerView recyclerView = (RecyclerView)teacherView.findViewById(R.id.recyclerView);
        List<TeacherBean> teachers = new ArrayList<>();
        // Raw module items are passed through JsonUtils.toJson2 and then fromJson3 with the target
        // class. Every module uses this step to get a typed list from the generic items.
        for (Object object : item.items) {
            teachers.add(JsonUtils.fromJson3(JsonUtils.toJson2(object), TeacherBean.class));
        }
        TeacherAdapter teacherAdapter = new TeacherAdapter(teachers);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext,
                dip2px(3), dip2px(10), true, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        teacherAdapter.bindToRecyclerView(recyclerView);
        teacherAdapter.setOnItemClickListener((adapter, view, position) -> openTeacherHome(teachers, adapter, view, position));
        // The result of showMore() decides only whether the more link is visible; its click
        // listener is set in both cases.
        tv_module_more.setVisibility(item.showMore() ? View.VISIBLE : View.GONE);
        tv_module_more.setOnClickListener(v -> openAllTeachers(v));
    }

    private void openTeacherHome(List<TeacherBean> teachers, BaseQuickAdapter adapter, View view, int position) {
        startActivity(ArtistHomeActivityNew.createIntent(mContext, teachers.get(position).id_no));
    }

    /**
     * Reads idNo when tapped, so it uses the value bindHeader stored, together with the fixed
     * source "org-more".
     */
    private void openAllTeachers(View v) {
        startActivity(TeacherListActivityNew.newIntent(mContext, idNo, "org-more", "全部教师"));
    }

    /**
     * Builds a vertical course list, converted and wired the same way as the teacher strip.
     */
    private void bindCourseModule(OrgHomeBean.Modules item) {
        View courseView = View.inflate(mContext, R.layout.activity_org_home_course, null);
        ll_modules.addView(courseView);
        TextView tv_module_name = (TextView) courseView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = (TextView) courseView.findViewById(R.id.tv_module_more);
        tv_module_name.setText(item.name);
        RecyclerView recyclerView = (RecyclerView) courseView.findViewById(R.id.recyclerView);
        List<Courses> courses = new ArrayList<>();
        for (Object object : item.items) {
            courses.add(JsonUtils.fromJson3(JsonUtils.toJson2(object), Courses.class));
        }
        CourseAdapter courseAdapter = new CourseAdapter(courses);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext,  dip2px(8), ""));
        recyclerView.setNestedScrollingEnabled(false);
        courseAdapter.bindToRecyclerView(recyclerView);
        courseAdapter.setOnItemClickListener((adapter, view, position) -> openCourseDetail(courses, adapter, view, position));
        tv_module_more.setVisibility(item.showMore() ? View.VISIBLE : View.GONE);
        tv_module_more.setOnClickListener(v -> openMoreCourses(v));
    }

    private void openCourseDetail(List<Courses> courses, BaseQuickAdapter adapter, View view, int position) {
        // course_id becomes a string by concatenation, e.g. 12 becomes "12". It is passed together
        // with that course's top_float.
        startActivity(CategoryDetailActivity.newIntent(mContext, courses.get(position).course_id + "", courses.get(position).top_float));
    }

    private void openMoreCourses(View v) {
        startActivity(MoreCategoryActivity.buildIntentWithIdNo(mContext, "org-home-more", 0, idNo, "更多课程"));
    }

    /**
     * Builds a horizontal video strip. Its spacing is set to 13 and 11 dp through dip2px.
     */
    private void bindVideoModule(OrgHomeBean.Modules item) {
        View courseView = View.inflate(mContext, R.layout.activity_org_home_video, null);
        ll_modules.addView(courseView);
        TextView tv_module_name = (TextView) courseView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = (TextView) courseView.findViewById(R.id.tv_module_more);
        tv_module_name.setText(item.name);
        RecyclerView recyclerView = (RecyclerView) courseView.findViewById(R.id.recyclerView);
        List<OrgVideo> videos = new ArrayList<>();
        for (Object object : item.items) {
            videos.add(JsonUtils.fromJson3(JsonUtils.toJson2(object), OrgVideo.class));
        }
        VideoAdapter videoAdapter = new VideoAdapter(videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext,
                dip2px(13), dip2px(11), true, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        videoAdapter.bindToRecyclerView(recyclerView);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> openVideoPlay(videos, adapter, view, position));
        tv_module_more.setVisibility(item.showMore() ? View.VISIBLE : View.GONE);
        tv_module_more.setOnClickListener(v -> openVideoList(v));
    }

    private void openVideoPlay(List<OrgVideo> videos, BaseQuickAdapter adapter, View view, int position) {
        OrgVideo video = videos.get(position);
        // video_id is passed as a string together with the cover image, so the player screen can
        // show the cover before playback.
        startActivity(PlayVideoActivityNew.newIntent(mContext, video.video_id + "", video.img));
    }

    private void openVideoList(View v) {
        startActivity(VideoListActivity.newIntent(mContext, idNo, "精彩视频", "", VideoListActivity.TYPE_ID_ONLY));
    }

    /**
     * The artist strip has no more link. Tapping an artist opens that artist's url in Web2Activity
     * with an empty title.
     */
    private void bindArtistModule(OrgHomeBean.Modules item) {
        View artistView = View.inflate(mContext, R.layout.activity_org_home_artist, null);
        ll_modules.addView(artistView);
        TextView tv_module_name = (TextView) artistView.findViewById(R.id.tv_module_name);
        tv_module_name.setText(item.name);
        RecyclerView recyclerView = (RecyclerView) artistView.findViewById(R.id.recyclerView);
        List<OrgArtist> artists = new ArrayList<>();
        for (Object object : item.items) {
            artists.add(JsonUtils.fromJson3(JsonUtils.toJson2(object), OrgArtist.class));
        }
        ArtistAdapter artistAdapter = new ArtistAdapter(artists);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext,
                dip2px(18), dip2px(13), true, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        artistAdapter.bindToRecyclerView(recyclerView);
        artistAdapter.setOnItemClickListener((adapter, view, position) -> openArtistWeb(artists, adapter, view, position));
    }

    private void openArtistWeb(List<OrgArtist> artists, BaseQuickAdapter adapter, View view, int position) {
        startActivity(Web2Activity.createIntent(mContext, artists.get(position).url, ""));
    }

    private void bindShowModule(OrgHomeBean.Modules item) {
        View showView = View.inflate(mContext, R.layout.activity_org_home_show, null);
        ll_modules.addView(showView);
        TextView tv_module_name = (TextView) showView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = (TextView) showView.findViewById(R.id.tv_module_more);
        tv_module_name.setText(item.name);
        RecyclerView recyclerView = (RecyclerView) showView.findViewById(R.id.recyclerView);
        List<OrgShow> shows = new ArrayList<>();
        for (Object object : item.items) {
            shows.add(JsonUtils.fromJson3(JsonUtils.toJson2(object), OrgShow.class));
        }
        ShowAdapter showAdapter = new ShowAdapter(shows);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext,
                dip2px(13), dip2px(13), true, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        showAdapter.bindToRecyclerView(recyclerView);
        showAdapter.setOnItemClickListener((adapter, view, position) -> openShowDetail(shows, adapter, view, position));
        tv_module_more.setVisibility(item.showMore() ? View.VISIBLE : View.GONE);
        tv_module_more.setOnClickListener(v -> openMoreShows(v));
    }

    private void openShowDetail(List<OrgShow> shows, BaseQuickAdapter adapter, View view, int position) {
        // getShowId() is parsed as an int, so a non-numeric id throws NumberFormatException at
        // this point.
        startActivity(ShowDetailActivityNew.newIntent(mContext, Integer.parseInt(shows.get(position).getShowId())));
    }

    private void openMoreShows(View v) {
        startActivity(MoreShowActivity.createIdIntent(mContext, idNo));
    }

    /**
     * The news list also has a refresh control. A refresh replaces this module's items in place
     * instead of rebuilding the section.
     */
    private void bindNewsModule(OrgHomeBean.Modules item) {
        View newsView = View.inflate(mContext, R.layout.activity_org_home_news, null);
        ll_modules.addView(newsView);
        TextView tv_module_name = (TextView) newsView.findViewById(R.id.tv_module_name);
        TextView tv_module_more = (TextView) newsView.findViewById(R.id.tv_module_more);
        tv_module_name.setText(item.name);
        RecyclerView recyclerView = (RecyclerView) newsView.findViewById(R.id.recyclerView);
        LinearLayout refresh_view = (LinearLayout) newsView.findViewById(R.id.ll_refresh);
        List<OrgNews> news = new ArrayList<>();
        for (Object object : item.items) {
            news.add(JsonUtils.fromJson3(JsonUtils.toJson2(object), OrgNews.class));
        }
        NewsAdapter newsAdapter = new NewsAdapter(news);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext,
                getResources().getDimensionPixelSize(R.dimen.content_padding),
                getResources().getDimensionPixelSize(R.dimen.content_padding)));
        recyclerView.setNestedScrollingEnabled(false);
        newsAdapter.bindToRecyclerView(recyclerView);
        newsAdapter.setOnItemClickListener((adapter, view, position) -> openNewsWeb(news, adapter, view, position));
        // The refresh lambda captures this module's own list and adapter, so applyNewsRefresh
        // updates only this section.
        refresh_view.setOnClickListener(v -> refreshNews2(news, newsAdapter, v));
        tv_module_more.setVisibility(item.showMore() ? View.VISIBLE : View.GONE);
        tv_module_more.setOnClickListener(v -> openMoreUrl(item, v));
    }

    private void openNewsWeb(List<OrgNews> news, BaseQuickAdapter adapter, View view, int position) {
        startActivity(WebActivity.newIntent(mContext, news.get(position).url, ""));
    }

    /**
     * Sends idNo together with the last stored refreshToken, which is null on the first tap.
     */
    private void refreshNews2(List<OrgNews> news, NewsAdapter newsAdapter, View v) {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
                .refreshNews(idNo, refreshToken)).subscribe3((bean -> applyNewsRefresh(news, newsAdapter, bean)));
    }

    /**
     * Stores the returned token for the next refresh. It then clears and refills the captured
     * list, which the adapter also holds, so only the new batch is shown after the notify.
     */
    private void applyNewsRefresh(List<OrgNews> news, NewsAdapter newsAdapter, OrgNewsListBean bean) throws Exception {
        this.refreshToken = bean.refresh_token;
        news.clear();
        news.addAll(bean.items);
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the module's more_url in WebActivity with an empty title.
     */
    private void openMoreUrl(OrgHomeBean.Modules item, View v) {
        startActivity(WebActivity.newIntent(mContext, item.more_url, ""));
    }

    /**
     * Subject items are plain strings. They are converted like the other modules, copied into an
     * array sized to the list, and rendered as tag views in ll_tags, with no adapter or click
     * handling.
     */
    private void bindSubjectModule(OrgHomeBean.Modules item) {
        View subjectView = View.inflate(mContext, R.layout.activity_org_home_teach_subject, null);
        ll_modules.addView(subjectView);
        TextView tv_module_name = (TextView) subjectView.findViewById(R.id.tv_module_name);
        tv_module_name.setText(item.name);
        LinearLayout ll_tag = (LinearLayout)subjectView.findViewById(R.id.ll_tags);
        List<String> subjects = new ArrayList<>();
        for (Object object : item.items) {
            subjects.add(JsonUtils.fromJson3(JsonUtils.toJson2(object), String.class));
        }
        String[] tags = new String[subjects.size()];
        subjects.toArray(tags);
        ViewUtils.addTagViews(mContext, ll_tag, tags);
    }

    /**
     * Teacher cards show a circular avatar and the name, and put category_name into the
     * tv_teach_year view.
     */
    class TeacherAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {

        TeacherAdapter(List<TeacherBean> datas) {
            super(R.layout.item_org_teacher, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherBean item) {
            ImageLoader.load(mContext, item.avatar)
                    .transform(new CircleTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_name, item.username);
            helper.setText(R.id.tv_teach_year, item.category_name);
        }
    }

    class ArtistAdapter extends BaseQuickAdapter<OrgArtist, BaseViewHolder> {

        ArtistAdapter(List<OrgArtist> datas) {
            super(R.layout.item_orghomepage_artist, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgArtist item) {
            // Artist cards show only the image, with 3.5dp rounded corners.
            ImageLoader.load(mContext, item.img)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.5f)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    class CourseAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {

        public CourseAdapter(List<Courses> datas) {
            super(R.layout.item_org_course, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses item) {
            com.solvovio.client.utils.ImageLoader.load(mContext, item.course_img)
                    .transform(new RoundedCornersTransform(dip2px(3))).into((ImageView) helper.getView(R.id.iv_recommend_img));
            // The sponsor avatar is shown or hidden in both branches because a reused holder keeps
            // the visibility from its previous course. A failed load shows the error drawable.
            if (!TextUtils.isEmpty(item.sponsor_avatar)) {
                helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
                com.solvovio.client.utils.ImageLoader.load(mContext, item.sponsor_avatar)
                        .error(R.drawable.yi_shu_jia_hui_se_bei_jing)
                        .transform(new CircleTransform())
                        .into((ImageView) helper.getView(R.id.iv_avatar));
            } else {
                helper.getView(R.id.iv_avatar).setVisibility(View.GONE);
            }


            helper.setText(R.id.tv_title, item.course_title);

            // The category and hot labels are visible only when their text is non-empty, but their
            // text is set in every case.
            helper.setVisible(R.id.tv_type, !TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_type, item.category_name);

            helper.setVisible(R.id.ll_hot, !TextUtils.isEmpty(item.hot_text))
                    .setText(R.id.tv_hot, "" + item.hot_text);
            helper.setText(R.id.tv_name, item.sponsor_name)
                    .setText(R.id.tv_old_price, item.original_price_text)
                    .setText(R.id.tv_recommend_price, item.recommended_price_text)
                    .setText(R.id.tv_unit, item.product_unit)
                    .setText(R.id.tv_price, item.course_price_text);

            LinearLayout llStar = (LinearLayout) helper.getView(R.id.ll_star);
            // Both the old and the recommended prices are struck through on every bind.
            ViewUtils.setRatingFromString(mContext, llStar, item.course_star, false);
            ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setStrikeThruText(true);
            ((TextView) helper.getView(R.id.tv_recommend_price)).getPaint().setStrikeThruText(true);

            LinearLayout llDesc = (LinearLayout) helper.getView(R.id.ll_desc);
            // Chips from the previously bound course are removed first, because holders are reused
            // and would otherwise collect chips from several courses.
            llDesc.removeAllViews();
            Courses.DiscountItem disItem;
            for (int i = 0; i < item.discount_items.size(); i++) {
                disItem = item.discount_items.get(i);
                TextView textView = new TextView(mContext);
                textView.setText(disItem.text);
                // bg_color is used without a leading hash, e.g. "FF5500" becomes "#FF5500". A
                // value Color.parseColor cannot read makes it throw IllegalArgumentException.
                textView.setBackgroundColor(Color.parseColor("#" + disItem.bg_color));
                textView.setPadding(dip2px(2), 0, dip2px(2), 0);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams.leftMargin = dip2px(3);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textView.setTextSize(10);
                textView.setLayoutParams(llParams);
                llDesc.addView(textView);
            }

            LinearLayout llTag = (LinearLayout) helper.getView(R.id.ll_tag);
            llTag.removeAllViews();
            // At most four tags are shown: 6 tags give 4, and 2 tags give 2. Each tag is kept to
            // one line and ellipsized at the end.
            int len = item.tag_texts.length >= 4 ? 4 : item.tag_texts.length;
            for (int i = 0; i < len; i++) {
                TextView textView = new TextView(mContext);
                textView.setText(item.tag_texts[i]);
                textView.setTextSize(10);
                textView.setLines(1);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lighter2));
                textView.setPadding(dip2px(2), dip2px(2), dip2px(2), dip2px(2));
                textView.setBackgroundResource(R.drawable.shape_text_tag);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams.leftMargin = dip2px(7);
                llTag.addView(textView, llParams);
            }
        }
    }

    class VideoAdapter extends BaseQuickAdapter<OrgVideo, BaseViewHolder> {

        VideoAdapter(List<OrgVideo> datas) {
            super(R.layout.item_orghomepage_videos, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgVideo item) {
            // Video cards show the title, the category, the play count text and an image with 4dp
            // rounded corners.
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_type, item.category_name);
            helper.setText(R.id.tv_play_num, item.play_num_text);
            ImageLoader.load(mContext, item.img)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    class NewsAdapter extends BaseQuickAdapter<OrgNews, BaseViewHolder> {

        NewsAdapter(List<OrgNews> datas) {
            super(R.layout.item_orghomepage_news, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgNews item) {
            // The image view is hidden when img is empty, but the image load still runs for every
            // item.
            helper.setText(R.id.tv_title, item.title).
                    setText(R.id.tv_time, item.created_at_text).
                    setVisible(R.id.image, !TextUtils.isEmpty(item.img));
            com.solvovio.client.utils.ImageLoader.load(mContext, item.img)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 1.5f)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    class ShowAdapter extends BaseQuickAdapter<OrgShow, BaseViewHolder> {

        ShowAdapter(List<OrgShow> datas) {
            super(R.layout.item_orghomepage_show, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgShow item) {
            // Show cards show the title, the category, the next time text and a cover with 4dp
            // rounded corners.
            helper.setText(R.id.tv_title, item.title).
                    setText(R.id.tv_category, item.category_name).
                    setText(R.id.tv_time, item.next_time_text);
            com.solvovio.client.utils.ImageLoader.load(mContext, item.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4)))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }
}
