/*
 * Shows one circle post in detail, in either a post mode or a complaint-review mode chosen by the
 * "type" intent extra. onCreate reads the extras, reveals the operation bar for that mode and
 * requests the detail. The detail callback stores the post in the dynamic field, and
 * bindDetailViews fills the header, media area and follow/like controls from it. In post mode,
 * comments are fetched page by page on every resume and appended to the shared comments list; in
 * complaint mode they come inside the detail response and are not paged. Clicks start follow,
 * like, share, playback, comment and complaint actions, and an EventBus event closes the screen.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ClickLikeBean;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.bean.ShareInfoBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.CommentNewActivity;
import com.solvovio.client.module.common.PhotoViewActivity;
import com.solvovio.client.module.common.PlayerActivity;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopComplaint;
import com.solvovio.client.view.pop.PopPhotoView;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 动态详情
 */

public class DynamicDetailActivity extends BaseActivity {
    /**
     * Mode values carried in the "type" extra; onCreate, the adapter setup, the detail request and
     * the binding all branch on them.
     */
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_COMPLAINT = 2;

    /**
     * Builds a post-mode intent with no complaint id; the extra keys must match the ones read in
     * onCreate.
     */
    public static Intent createIntent(Context context, String dynamicId) {
        return new Intent(context, DynamicDetailActivity.class)
                .putExtra("dynamic_id", dynamicId)
                .putExtra("type", TYPE_DYNAMIC);
    }

    /**
     * Builds an intent for either mode; with TYPE_COMPLAINT the complaint id is required, because
     * complaint mode loads its detail by that id rather than by dynamicId.
     */
    public static Intent createIntent(Context context, String dynamicId, String complaintId, int type) {
        return new Intent(context, DynamicDetailActivity.class)
                .putExtra("dynamic_id", dynamicId)
                .putExtra("complaint_id", complaintId)
                .putExtra("type", type);

    }

    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;

    @BindView(R.id.gl_imgs)
    GridLayout gl_imgs;

    @BindView(R.id.tv_complaint)
    TextView tv_complaint;

    @BindView(R.id.tv_attention)
    TextView tv_attention;

    @BindView(R.id.fl_video)
    FrameLayout fl_video;

    @BindView(R.id.ll_dynamic_operate)
    LinearLayout ll_dynamic_operate;

    @BindView(R.id.ll_complain)
    LinearLayout ll_complain;

    @BindView(R.id.iv_red_complaint)
    ImageView iv_red_complaint;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_created_at)
    TextView tv_created_at;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_collection)
    TextView tv_collection;

    @BindView(R.id.ll_question)
    LinearLayout ll_question;

    @BindView(R.id.tv_question_price)
    TextView tv_question_price;

    @BindView(R.id.tv_question_content)
    TextView tv_question_content;

    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.iv_img_single)
    ImageView iv_img_single;

    @BindView(R.id.tv_detail_comment)
    TextView tv_detail_comment;

    @BindView(R.id.tv_comment_title)
    TextView tv_comment_title;
    
    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.ll_music)
    LinearLayout ll_music;

    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;


    /**
     * Defaults to post mode, and onCreate applies the same default when the extra is absent.
     */
    private int mode = TYPE_DYNAMIC;

    /**
     * Rebuilt by setupCommentAdapter for every comment page and for the complaint detail, always
     * over the same comments list.
     */
    CommentAdapter2 commentAdapter;

    String dynamicId, complaintId;

    /**
     * Holds every comment shown: pages are appended to it, page one clears it first, and in
     * complaint mode it is filled from the detail response.
     */
    List<CommentEntity> comments = new ArrayList<>();

    /**
     * Null until the detail request returns; the click handlers and the comment editor read it.
     */
    DynamicBean.CoterieDynamics dynamic;

    /**
     * Image urls for the multi-image grid of plain image posts, read by openPhotoViewer when a
     * cell is tapped.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Set only by the post-mode detail callback and handed to the share action.
     */
    ShareInfoBean shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        mode = getIntent().getIntExtra("type", TYPE_DYNAMIC);
        // Any type value other than TYPE_DYNAMIC gets the complaint title, and a value matching
        // neither constant reveals no operation bar.
        setTitle(mode == TYPE_DYNAMIC ? "帖子详情" : "投诉详情");
        if (mode == TYPE_COMPLAINT) {
            ll_complain.setVisibility(View.VISIBLE);
        } else if (mode == TYPE_DYNAMIC) {
            ll_dynamic_operate.setVisibility(View.VISIBLE);
        }
        dynamicId = getIntent().getStringExtra("dynamic_id");
        // Stays null for intents built by the two-argument factory.
        complaintId = getIntent().getStringExtra("complaint_id");
        // The detail is requested here, while post-mode comments are loaded separately in
        // onResume.
        loadDetail();
        EventBus.getDefault().register(this);
    }

    private void loadComments() {
        // Requests the current page of comments for dynamicId; the 1022 and 0 arguments match the
        // comment_type and sub_comment_type set in setupCommentAdapter.
        new ResponseObservable<CommentList>(ApiClient.createApi(CommonAPIService.class)
                .getComments(page, dynamicId, 1022, 0))
                .subscribe(this::onCommentsLoaded, this::onCommentsLoadFailed);
    }

    private void onCommentsLoaded(CommentList commentList) throws Exception {
        // The header is hidden when the server reports zero comments, but its text is still
        // updated.
        tv_comment_title.setVisibility(commentList.comment_num == 0 ? View.GONE : View.VISIBLE);
        tv_comment_title.setText("全部评论（" + commentList.comment_num + "条）");
        // Page one replaces the list, so a refresh on resume does not duplicate comments; later
        // pages append.
        if (page == 1) comments.clear();
        comments.addAll(commentList.comments);
        // A fresh adapter is built and attached for each page over the grown list, then its
        // load-more state is reset. When the reported page reaches the total, for example page_no
        // 3 of total_page 3, loading more stops.
        setupCommentAdapter();
        commentAdapter.setOnLoadMoreListener(DynamicDetailActivity.this::loadNextCommentPage, rv_comment);
        rv_comment.setAdapter(commentAdapter);
        commentAdapter.loadMoreComplete();
        if (commentList.page_info.page_no >= commentList.page_info.total_page)
            commentAdapter.loadMoreEnd();
    }

    /**
     * Called by the adapter when the list is scrolled to its end; it advances the page counter
     * before requesting.
     */
    private void loadNextCommentPage() {
        page++;
        loadComments();
    }

    private void onCommentsLoadFailed(Throwable throwable) throws Exception {
        if (commentAdapter != null)
            commentAdapter.loadMoreComplete();
        // Undoes the increment from loadNextCommentPage so the next load-more retries the same
        // page. For example, a failed page 2 sets the counter back to 1, and page 1 stays at 1.
        if (page > 1) page--;
        ResponseObservable.showError(throwable);
    }

    private void setupCommentAdapter() {
        CommentsApiArgs args = new CommentsApiArgs();
        args.relation_id = dynamicId;
        args.comment_type = 1022;
        args.sub_comment_type = 0;

        // Passes the same relation and type values that the comment request uses, plus
        // openCommentEditor as the adapter's reply callback.
        commentAdapter = new CommentAdapter2(comments, args, this::openCommentEditor);
        commentAdapter.showComplaintAndLike();
        commentAdapter.showReplyInput();
        // Complaint mode first enables complaint/like/reply like post mode, then hides the
        // adapter's operations.
        if (mode == TYPE_COMPLAINT)
            commentAdapter.hideOperations();
    }

    private void openCommentEditor(View view) {
        // Sends the current comments serialized to JSON along with the author's name, so dynamic
        // must already be loaded when this runs.
        startActivity(CommentNewActivity.createIntent(mContext, dynamicId, new Gson().toJson(comments), dynamic.getUsername()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only post mode refreshes here, restarting at page one so comments written in the editor
        // appear on return; complaint comments come only from the detail response.
        if (mode == TYPE_DYNAMIC) {
            page = 1;
            loadComments();
        }
    }

    private void loadDetail() {
        // Complaint mode fetches by complaintId and post mode by dynamicId; both responses wrap
        // the post in a DynamicBean.
        if (mode == TYPE_COMPLAINT) {
            new ResponseObservable<DynamicBean>(ApiClient.createApi(FxCircleAPIService.class)
                    .detailComplaint(complaintId))
                    .subscribe3(this::onComplaintDetailLoaded);
        } else {
            new ResponseObservable<DynamicBean>(ApiClient.createApi(FxCircleAPIService.class)
                    .detailDynamic(dynamicId))
                    .subscribe3(this::onDynamicDetailLoaded);
        }
    }

    private void onComplaintDetailLoaded(DynamicBean bean) throws Exception {

        dynamic = bean.getDynamic();
        // Comments are added before bindDetailViews because it checks whether the list is empty to
        // decide the red complaint styling.
        comments.addAll(bean.getComment());
        if (!comments.isEmpty())
            comments.get(0).isComplaint = true;
        bindDetailViews();
        setupCommentAdapter();

        // The layout manager was set by bindDetailViews just before this.
        rv_comment.setAdapter(commentAdapter);

    }

    private void onDynamicDetailLoaded(DynamicBean bean) throws Exception {
        dynamic = bean.getDynamic();
        // Share info is taken only from the post-mode detail.
        shareInfo = bean.getShare_info();
        bindDetailViews();
    }

    private void bindDetailViews() {
        // An is_care of 0 means not followed: the button is selected, accent-coloured and reads
        // +关注. onClick uses the selected state to choose between adding and removing the follow.
        tv_attention.setSelected(dynamic.getIs_care() == 0);
        tv_attention.setTextColor(ContextCompat.getColor(mContext, dynamic.getIs_care() == 0 ? R.color.colorAccent : R.color.b6));
        tv_attention.setText(dynamic.getIs_care() == 0 ? "+关注" : "已关注");
        // Loads a plain circular avatar first; complaint mode may reload it below with a red
        // border.
        ImageLoader.load(mContext, dynamic.getAvatar()).transform(new CircleTransform()).into(iv_avatar);
        if (mode == TYPE_COMPLAINT) {
            tv_complaint.setVisibility(View.GONE);
            // With no comments in complaint mode, the author is marked in red: bordered avatar,
            // red badge and red name.
            if (comments.isEmpty()) {
                ImageLoader.load(mContext, dynamic.getAvatar())
                        .transform(new BorderTransformation(ContextCompat.getColor(mContext, R.color.red_4), getResources().getDimensionPixelOffset(R.dimen.avatarBorder)))
                        .into(iv_avatar);
                iv_red_complaint.setVisibility(View.VISIBLE);
                tv_user_name.setTextColor(ContextCompat.getColor(mContext, R.color.red_3));
            }
        }
        tv_user_name.setText(dynamic.getUsername());
        tv_created_at.setText(dynamic.getCreated_at());
        tv_question_content.setText(dynamic.getTitle());

        // Type 4 (a question) shows its desc here and its title in the question block; other types
        // show the title.
        tv_desc.setText(dynamic.getType() == 4 ? dynamic.getDesc() : dynamic.getTitle());
        tv_address.setText(dynamic.getAddress());
        tv_collection.setText(dynamic.getLike_num() + "");
        tv_detail_comment.setText(dynamic.getType() == 4 ? "回答" : "回复");

        tv_collection.setCompoundDrawablesWithIntrinsicBounds(dynamic.getIs_like() == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);

        // Any is_care value other than 0 or 1 hides the follow button.
        tv_attention.setVisibility(dynamic.getIs_care() == 0 || dynamic.getIs_care() == 1 ? View.VISIBLE : View.GONE);
        tv_address.setVisibility(TextUtils.isEmpty(dynamic.getAddress()) ? View.GONE : View.VISIBLE);
        ll_question.setVisibility(dynamic.getType() == 4 ? View.VISIBLE : View.GONE);
        rv_comment.setLayoutManager(new LinearLayoutManager(mContext));

        rv_comment.setNestedScrollingEnabled(false);
        gl_imgs.setColumnCount(3);
        // Cell size for a three-column grid is the screen width minus 14dp padding on each side
        // and 8dp for gaps, divided by 3. For example, a 1080px screen at density 3 gives (1080 -
        // 108) / 3 = 324px.
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int margin = AppUiUtils.dpToPx(mContext, 14f * 2) + AppUiUtils.dpToPx(mContext, 8f);
        int size = (screenWidth - margin) / 3;
        switch (dynamic.getType()) {
            case 1://图片
                // Exactly one image uses the single large view; any other count, including none,
                // uses the grid.
                gl_imgs.setVisibility(dynamic.getFiles().size() == 1 ? View.GONE : View.VISIBLE);
                iv_img_single.setVisibility(dynamic.getFiles().size() == 1 ? View.VISIBLE : View.GONE);
                if (dynamic.getFiles().size() == 1) {
                    ImageLoader.load(mContext, dynamic.getFiles().get(0).getUrl())
                            .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                            .into(iv_img_single);
                    iv_img_single.setOnClickListener(this::showSingleImagePopup2);
                } else {
                    for (DynamicBean.Files f : dynamic.getFiles()) {
                        // Collected so the full-screen viewer opens the whole set at the tapped
                        // index.
                        imageUrls.add(f.getUrl());
                    }
                    for (int i = 0; i < dynamic.getFiles().size(); i++) {
                        int finalI = i;
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                        // Every cell except the first of each row of three gets a 4dp left gap,
                        // and every cell gets a 4dp top gap.
                        if (i % 3 != 0)
                            lp.leftMargin = AppUiUtils.dpToPx(mContext, 4);
                        lp.topMargin = AppUiUtils.dpToPx(mContext, 4);
                        imageView.setLayoutParams(lp);
                        ImageLoader.load(mContext, dynamic.getFiles().get(i).getUrl())
                                .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                                .into(imageView);
                        // finalI is a fresh copy of the loop index for each cell, so each listener
                        // keeps its own position.
                        imageView.setOnClickListener(v -> openPhotoViewer(finalI, v));
                        gl_imgs.addView(imageView);
                    }
                }
                break;
            case 2://视频
                // Without files, the video frame and play icon stay hidden.
                if (!dynamic.getFiles().isEmpty()) {
                    fl_video.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.VISIBLE);
                    ImageLoader.load(mContext, dynamic.getFiles().get(0).getCover_url())
                            .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                            .into(iv_img);
                }
                break;
            case 3:// 音乐
                ll_music.setVisibility(View.VISIBLE);
                break;
            case 4:// 问题详情

                //只有一个文件的时候可以有多种展示样式
                if (dynamic.getFiles().size() == 1) {
                    // A single file of type 1 shows the music bar, 2 the video cover, 4 a single
                    // image, and 3 shows nothing.
                    switch (dynamic.getFiles().get(0).getType()) {
                        case 1:// 音乐
                            ll_music.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            fl_video.setVisibility(View.VISIBLE);
                            iv_play.setVisibility(View.VISIBLE);
                            if (!dynamic.getFiles().isEmpty()) {
                                ImageLoader.load(mContext, dynamic.getFiles().get(0).getCover_url())
                                        .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                                        .into(iv_img);
                            }
                            break;
                        case 3:
                            break;
                        case 4:// 图片
                            iv_img_single.setVisibility(View.VISIBLE);
                            ImageLoader.load(mContext, dynamic.getFiles().get(0).getUrl())
                                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                                    .into(iv_img_single);
                            iv_img_single.setOnClickListener(this::showSingleImagePopup);
                            break;
                    }
                } else {
                    //有多个文件就只能是图片了
                    gl_imgs.setVisibility(View.VISIBLE);
                    // A local list captured by this grid's listeners, kept apart from the
                    // imageUrls field.
                    List<String> imgs = new ArrayList<>();
                    for (DynamicBean.Files f : dynamic.getFiles()) {
                        imgs.add(f.getUrl());
                    }
                    for (int i = 0; i < dynamic.getFiles().size(); i++) {
                        int finalI = i;
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                        if (i % 3 != 0)
                            lp.leftMargin = AppUiUtils.dpToPx(mContext, 4);
                        lp.topMargin = AppUiUtils.dpToPx(mContext, 4);
                        imageView.setLayoutParams(lp);
                        ImageLoader.load(mContext, dynamic.getFiles().get(i).getUrl())
                                .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                                .into(imageView);
                        imageView.setOnClickListener(v -> openPhotoListViewer(imgs, finalI, v));
                        gl_imgs.addView(imageView);
                    }
                }
                break;
        }
    }

    private void showSingleImagePopup2(View view) {
        // Shows the first file in a popup anchored to the image grid.
        PopPhotoView popPhotoView = new PopPhotoView(mContext, dynamic.getFiles().get(0).getUrl());
        popPhotoView.show(gl_imgs);
    }

    private void openPhotoViewer(int position, View view) {
        // Opens the viewer over imageUrls at the tapped index.
        startActivity(PhotoViewActivity.createIntent(mContext, imageUrls, position));
    }

    private void showSingleImagePopup(View view) {
        // Shows the same kind of popup for a question's single image, anchored to that image view.
        PopPhotoView popPhotoView = new PopPhotoView(mContext, dynamic.getFiles().get(0).getUrl());
        popPhotoView.show(iv_img_single);
    }

    private void openPhotoListViewer(List<String> imgs, int pos, View v) {
        // Opens the viewer over the list captured for the question grid.
        mContext.startActivity(PhotoViewActivity.createIntent(mContext, imgs, pos));
    }

    @OnClick({R.id.fl_video, R.id.ll_music, R.id.tv_collection, R.id.tv_complaint, R.id.tv_detail_share, R.id.tv_attention, R.id.tv_detail_comment,
            R.id.tv_dispose, R.id.tv_un_dispose})
    public void onClick(View view) {
        // Every branch except share reads dynamic, so it relies on the detail having loaded.
        switch (view.getId()) {
            case R.id.tv_detail_share:
                // shareInfo is set only by the post-mode detail.
                ShareUtils.share(mContext, view, shareInfo);
                break;
            case R.id.ll_music:
                // Music and video both play the first file's url.
                startActivity(PlayerActivity.createIntent(mContext, dynamic.getFiles().get(0).getUrl()));
                break;
            case R.id.fl_video:
                //查看视频
                startActivity(PlayerActivity.createIntent(mContext, dynamic.getFiles().get(0).getUrl()));
                break;
            case R.id.tv_attention:
                // Selected means not followed, so a tap follows; the callbacks flip the selection
                // for the next tap.
                if (tv_attention.isSelected()) {
                    new ResponseObservable<CommentBean>(ApiClient.createApi(FxCircleAPIService.class)
                            .addCoterieCare(dynamic.getUser_id()))
                            .subscribe3(this::onAttentionAdded);
                } else {
                    new ResponseObservable<CommentBean>(ApiClient.createApi(FxCircleAPIService.class)
                            .delCoterieCare(dynamic.getUser_id()))
                            .subscribe3(this::onAttentionRemoved);
                }
                break;
            case R.id.tv_collection:
                // The server toggles the like, and onLikeToggled redraws the icon and count from
                // its reply.
                new ResponseObservable<ClickLikeBean>(ApiClient.createApi(FxCircleAPIService.class)
                        .clickLike(dynamic.getDynamic_id() + ""))
                        .subscribe3(this::onLikeToggled);
                break;
            case R.id.tv_detail_comment:
                // Unlike openCommentEditor, this passes an empty string instead of the comments
                // JSON.
                startActivity(CommentNewActivity.createIntent(this, dynamicId, "", dynamic.getUsername()));
                break;
            case R.id.tv_complaint://投诉用户
                // Popup mode 1 reports the post's author by user_id.
                new PopComplaint(mContext,
                        dynamic.getDynamic_id() + "", "", dynamic.getUser_id() + "", 1).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tv_dispose://处理投诉
                // Mode 2 resolves the complaint and mode 3 below rejects it, both against
                // be_user_id and the complaintId from the intent.
                new PopComplaint(mContext,
                        dynamic.getDynamic_id() + "", "", dynamic.getBe_user_id() + "", complaintId, 2).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tv_un_dispose://驳回投诉
                new PopComplaint(mContext,
                        dynamic.getDynamic_id() + "", "", dynamic.getBe_user_id() + "", complaintId, 3).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                break;
        }
    }

    private void onLikeToggled(ClickLikeBean bean) throws Exception {

        // Icon and count come from the response; the like fields of the bound dynamic are left
        // unchanged.
        tv_collection.setCompoundDrawablesWithIntrinsicBounds(bean.is_like == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);
        tv_collection.setText(bean.like_num);

    }

    private void onAttentionAdded(CommentBean bean) throws Exception {
        // Keeps dynamic in step so its follow state matches the button.
        dynamic.setIs_care(1);
        tv_attention.setSelected(false);
        tv_attention.setText("已关注");
        tv_attention.setTextColor(ContextCompat.getColor(mContext, R.color.b6));
    }

    private void onAttentionRemoved(CommentBean bean) throws Exception {
        dynamic.setIs_care(0);
        tv_attention.setSelected(true);
        tv_attention.setText("+关注");
        tv_attention.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
    }

    @Subscribe
    public void onEvent(MessageEvent e) {
        // Any other event code is ignored.
        if (e.what == MessageEvent.CODE_COMPLAINT_HANDLED) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
