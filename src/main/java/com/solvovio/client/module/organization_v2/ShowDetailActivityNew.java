/*
 * Shows the detail page of one show, fetched by the id passed through newIntent, and turns it into
 * UI and purchase flows. loadDetail requests the data and bindDetail fills the cover, tags,
 * episodes, intro, online theatre, sponsor, buy buttons and comments, handing parts to
 * bindTheatre, setupBuyButtons, collectTheatreNames and setupComments. Purchases run onClick →
 * onBuyAction → showTheatrePicker → showSellModes → openSchedules, ending in order confirmation or
 * seat selection. theatreIndex, scheduleIndex and sellMode are shared by the date and theatre
 * pickers and the buy chain. EventBus messages for comments, payment and login trigger reloads
 * while the activity is registered.
 */
package com.solvovio.client.module.organization_v2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.bean.LickBean;
import com.solvovio.client.bean.ShowBuyOptInfo;
import com.solvovio.client.bean.ShowDetailBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.CommentListActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.module.common.adapter.VideoImgTextAdapter;
import com.solvovio.client.module.living.LivingActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.BlurTransform;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.TagContainerLayout;
import com.solvovio.client.view.pop.PopShowSchedule;
import com.solvovio.client.view.pop.PopShowType;
import com.solvovio.client.view.pop.PopTips;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 演出详情全新UI
 */
public class ShowDetailActivityNew extends BaseActivity {
    ImageView iv_img;
    ImageView iv_avatar;
    ImageView iv_avatar1;
    ImageView iv_img2;
    TextView tv_index_teacher;
    TextView tv_price;
    TextView tv_status_info;
    TextView tv_title;
    TagContainerLayout tcl_tag;
    RecyclerView rv_video_more;
    TextView tv_hot;
    TextView tv_tag;

    TextView tv_show_date;
    TextView tv_show_theater;

    LinearLayout ll_teacher;
    TextView tv_teacher_name;
    TextView tv_teacher_info;
    RelativeLayout rl_teacher;
    LinearLayout ll_teacher_star;

    TextView tv_intro;
    LinearLayout ll_intro;
    RecyclerView rv_intro_content;
    View view_split;
    TextView tv_comment_more;
    RecyclerView rcy_comment;


    LinearLayout ll_ticket;
    Button btn_action;
    Button btn_action2;
    TextView tv_msg;
    TextView tv_collect;
    TextView tv_share;
    TextView tv_chat;
    TextView tv_msg_count;


    RelativeLayout rl_footer_comment;
    EditText et_comment;
    TextView tv_send_comment;

    PopTips tipsPop;

    LinearLayout ll_live;
    TextView tv_net_live;


    VideoImgTextAdapter introAdapter;
    CommentAdapter2 commentAdapter;


    /**
     * Working lists reused across reloads: episodes backs the episode strip, theatreNames and
     * scheduleDescs feed the pickers, and comments backs commentAdapter.
     */
    List<ShowDetailBean.Episode> episodes = new ArrayList<>();
    List<String> theatreNames = new ArrayList<>();
    List<String> scheduleDescs = new ArrayList<>();
    List<CommentEntity> comments = new ArrayList<>();

    /**
     * Two theatre sources. onLineTheatres drives the displayed theatre, date, sponsor and phone,
     * while theatres, from the buy options, drives the purchase chain.
     */
    List<ShowDetailBean.OnLineTheatres> onLineTheatres;
    List<ShowBuyOptInfo.Theatres> theatres = new ArrayList<>();
    ShowDetailBean.Schedules schedule;
    /**
     * Indexes of the chosen theatre and schedule. They survive reloads, so bindTheatre re-shows
     * the current pick. They go back to 0 only when a picker selects a different theatre.
     */
    int theatreIndex = 0, scheduleIndex = 0;

    ShowDetailBean showDetail;
    ShowDetailBean.Show show;
    /**
     * First and second buy options from setupBuyButtons. Each stays null when the server sends no
     * such button, and onClick then ignores the tap.
     */
    ShowBuyOptInfo.OptBtns optBtn, optBtn2;
    /**
     * Sell mode of the chosen option, stored before openSchedules runs, because openSchedules and
     * onScheduleClick branch on this field rather than on a parameter.
     */
    int sellMode;


    int showId;

    /**
     * Puts the id under "show_id", the key loadDetail reads back with a default of 0.
     */
    public static Intent newIntent(Context context, int showId) {
        return new Intent(context, ShowDetailActivityNew.class).putExtra("show_id", showId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail);
        // Registration is paired with the unregister in onDestroy. Until then, onEvent can run for
        // any posted MessageEvent.
        EventBus.getDefault().register(this);
        loadDetail();
        initRecyclerViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open comment footer. Only when the footer is hidden does it
        // leave the screen.
        if (rl_footer_comment.getVisibility() == View.VISIBLE) rl_footer_comment.setVisibility(View.GONE);
        else super.onBackPressed();
    }

    /**
     * 获取详情
     */
    private void loadDetail() {
        // The id is read afresh on every call. loadDetail runs from onCreate, onResume and
        // CODE_PAY_FINISHED, so a statistics event is recorded each time too.
        showId = getIntent().getIntExtra("show_id", 0);
        AppUiUtils.addDataEvent2(showId, 8);

        // A successful response goes to bindDetail, which rebuilds the whole page from it.
        new ResponseObservable<ShowDetailBean>(ApiClient.createApi(TheatreAPIService.class).detailShow(showId))
                .subscribe3(this::bindDetail);
    }

    /**
     * 绑定数据
     */
    private void bindDetail(ShowDetailBean show) throws Exception {
        this.showDetail = show;
        this.show = show.getShow();
        // Cleared here because loadDetail runs on every resume and on CODE_PAY_FINISHED, while
        // bindTheatre and collectTheatreNames only append.
        theatreNames.clear();
        scheduleDescs.clear();
        ImageLoader.load(mContext, show.getShow().cover_url)
                .transform(new BlurTransform(mContext, 100))
                .into(iv_img);

        ImageLoader.load(mContext, show.getShow().cover_url)
                .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3)))
                .into(iv_img2);

        tv_tag.setText(show.getShow().category_name);
        tv_tag.setVisibility(TextUtils.isEmpty(show.getShow().category_name) ? View.GONE : View.VISIBLE);
        // status_info.style picks the badge: 0 hides it, 1 shows the text on an orange background,
        // and 2 shows the text with the layout's default look. Other values leave the badge as it
        // was.
        if (this.show.status_info.style == 0) {
            tv_status_info.setVisibility(View.GONE);
        } else if (this.show.status_info.style == 1) {
            tv_status_info.setBackgroundResource(R.drawable.shape_orange_text);
            tv_status_info.setText(this.show.status_info.text);
        } else if (this.show.status_info.style == 2) {
            tv_status_info.setText(this.show.status_info.text);
        }

        tv_title.setText(show.getShow().title);
        tv_price.setText(show.getShow().price_text);
        tv_hot.setText(show.getShow().hot_text);

        // The tag row is emptied before adding, so a rebind shows each sub-category once instead
        // of repeating them.
        tcl_tag.removeAllViews();
        for (String tagStr : show.getShow().sub_category_names) {
            tcl_tag.addTag(tagStr);
        }

        episodes.clear();
        if (show.getShow().episodes.size() == 0) {
            rv_video_more.setVisibility(View.GONE);
        } else {
            episodes.addAll(show.getShow().episodes);
            // A new adapter is built on each bind. A tap passes the tapped position to
            // playEpisode, which opens that episode in the player.
            EpisodeAdapter videoMoreAdapter = new EpisodeAdapter(R.layout.item_video_more, episodes);
            videoMoreAdapter.setOnItemClickListener((adapter, view, position) -> playEpisode(show, adapter, view, position));
            rv_video_more.setAdapter(videoMoreAdapter);
        }


        // The "online" default mode hides the live block. Any other mode hides the ticket block.
        if (TextUtils.equals("online", show.getShow().default_mode)) {
            ll_live.setVisibility(View.GONE);
        } else {
            ll_ticket.setVisibility(View.GONE);
        }

        // The intro link needs a content URL. With no image-text items, a missing URL hides the
        // whole intro section, while a present URL hides only the list and divider and keeps the
        // link.
        tv_intro.setVisibility(TextUtils.isEmpty(show.getShow().content_url) ? View.GONE : View.VISIBLE);
        if (this.show.img_texts == null || this.show.img_texts.isEmpty()) {
            if (TextUtils.isEmpty(show.getShow().content_url)) {
                ll_intro.setVisibility(View.GONE);
            } else {
                rv_intro_content.setVisibility(View.GONE);
                view_split.setVisibility(View.GONE);
            }
        } else {
            introAdapter = new VideoImgTextAdapter(this.show.img_texts);
            introAdapter.bindToRecyclerView(rv_intro_content);
            introAdapter.notifyDataSetChanged();
        }

        // The collect icon starts from the server's like state. onLikeResult later replaces it
        // with the state returned by each toggle.
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, show.getShow().isLike()
                ? R.mipmap.btn_video_detail_collected : R.mipmap.btn_video_detail_collect, 0, 0);

        onLineTheatres = show.getShow().online_theatres;
        bindTheatre(onLineTheatres);

        // The buy options feed three places. The buttons come from opt_btns, the purchase chain
        // uses theatres, and the theatre names fill the picker list shared by tv_show_theater and
        // showTheatrePicker.
        setupBuyButtons(show.buy_opt_info.opt_btns);
        theatres = show.buy_opt_info.theatres;
        collectTheatreNames(show.buy_opt_info.theatres);

        setupComments();
    }

    private void playEpisode(ShowDetailBean show, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = VideoPlayActivityNew.createIntent(mContext, show, position, showId);
        startActivity(intent);
    }

    private void setupBuyButtons(List<ShowBuyOptInfo.OptBtns> opt_btns) {
        // With no buy options, both buttons keep their layout defaults and optBtn stays unchanged.
        if (checkNull(opt_btns)) return;
        optBtn = opt_btns.get(0);
        btn_action.setText(optBtn.opt_btn_text);
        AppUiUtils.setButtonBackground(optBtn.opt_btn_bg_color, btn_action);

        if (opt_btns.size() > 1) {
            optBtn2 = opt_btns.get(1);
            btn_action2.setText(optBtn2.opt_btn_text);
            AppUiUtils.setButtonBackground(optBtn2.opt_btn_bg_color, btn_action2);
            btn_action2.setVisibility(View.VISIBLE);
        } else {
            btn_action2.setVisibility(View.GONE);
            // Single-button layout: the three icons take a sixth of the width each and the button
            // takes the remaining half less 26dp. For example, a width of 1080 gives 180 per icon
            // and 540 minus dip2px(26) for the button.
            int width = AppUiUtils.getScreenWidth(mContext);
            int eachWidth = width / 6;
            int btnWidth = width / 2 - dip2px(26);
            tv_collect.getLayoutParams().width = eachWidth;
            tv_share.getLayoutParams().width = eachWidth;
            tv_chat.getLayoutParams().width = eachWidth;
            btn_action.getLayoutParams().width = btnWidth;
        }
    }

    /**
     * Appends without clearing. bindDetail empties theatreNames first, so the list ends up with
     * one name per buy-option theatre, in server order.
     */
    private void collectTheatreNames(List<ShowBuyOptInfo.Theatres> theatres) {
        for (ShowBuyOptInfo.Theatres theatre: theatres) {
            theatreNames.add(theatre.theatre_name);
        }
    }

    private void setupComments() {
        // An empty App.token means no signed-in user. The hint then uses the logged-out text and
        // the user's avatar is hidden.
        if (TextUtils.isEmpty(App.token)) {
            tv_msg.setText(getString(R.string.class_01));
            iv_avatar1.setVisibility(View.GONE);
        } else {
            iv_avatar1.setVisibility(View.VISIBLE);
            tv_msg.setText(getString(R.string.class_02));
            if(App.user!=null)
            ImageLoader.load(mContext, App.user.getAvatar()).transform(new CircleTransform()).into(iv_avatar1);
        }

        // The adapter and layout manager are set up once. Later calls, such as on CODE_LOGGED_IN,
        // only refresh the avatar, the hint text and the comments.
        if (commentAdapter == null) {
            rcy_comment.setLayoutManager(new LinearLayoutManager(mContext));
            rcy_comment.setNestedScrollingEnabled(false);
            CommentsApiArgs args = new CommentsApiArgs();
            commentAdapter = new CommentAdapter2(comments, args, view -> onReplyClick(view));
            commentAdapter.bindToRecyclerView(rcy_comment);
        }

        // The listener is set again on each call. Replacing it is harmless because only one
        // listener is kept.
        et_comment.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        loadComments();
    }

    private void onReplyClick(View view) {
        showReplyBox((CommentEntity) view.getTag());
    }

    /**
     * Send on the keyboard is routed through tv_send_comment, so it posts exactly as a tap on the
     * send button would. Returning true consumes every editor action, not only Send.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            tv_send_comment.performClick();
            AppUiUtils.toggleKeyboard(mContext);
        }
        return true;
    }

    public void loadComments() {
        // The show id is passed as a string. The type arguments 1002 and 1 match those given to
        // addComment and CommentListActivity, so all three refer to the same comment thread.
        String id = "";
        id = id + showId;
        new ResponseObservable<CommentList>(ApiClient.createApi(CommonAPIService.class)
                .getHomeComments(page, id, 1002, 1))
                .subscribe2(this::onCommentsLoaded, this::onCommentsError);
    }

    private void onCommentsLoaded(CommentList list) throws Exception {
        commentAdapter.loadMoreComplete();
        // An empty page tells the adapter that no more pages exist. page 1 clears the list first,
        // so a reload replaces the comments while later pages append.
        if (list.comments.size() == 0) {
            commentAdapter.loadMoreEnd();
        }
        if (page == 1) comments.clear();
        comments.addAll(list.comments);
        commentAdapter.notifyDataSetChanged();
        // The counter shows the server's total, not the loaded count. For example, a comment_count
        // of 12 reads "/ 12" followed by the unit string.
        tv_msg_count.setText("/ " + list.comment_count + getString(R.string.unit_comment2));
        tv_comment_more.setVisibility(list.comment_have_more == 1 ? View.VISIBLE : View.GONE);
    }

    private void onCommentsError(Throwable throwable) throws Exception {
        // The adapter's loading state is ended even on failure. Otherwise its load-more indicator
        // would stay active.
        commentAdapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }

    private void bindTheatre(List<ShowDetailBean.OnLineTheatres> theatre) {
        // With no online theatres, the sponsor block is hidden and the theatre field stops
        // reacting to taps. The date is then left unchanged.
        if (theatre.size() == 0) {
            tv_show_theater.setClickable(false);
            ll_teacher.setVisibility(View.GONE);
            return;
        }

        tv_show_theater.setText(theatre.get(theatreIndex).theatre_name);

        if (theatre.get(theatreIndex).schedules != null) {
            // A single schedule removes the arrow and disables the date field. With several, their
            // descriptions fill scheduleDescs, and the tv_show_date handler opens the picker only
            // when that list is non-empty.
            if (theatre.get(theatreIndex).schedules.size() == 1) {
                tv_show_date.setCompoundDrawables(null, null, null, null);
                tv_show_date.setClickable(false);
            } else {
                for (ShowDetailBean.Schedules obj : theatre.get(theatreIndex).schedules) {
                    scheduleDescs.add(obj.time_desc);
                }
            }

            // scheduleIndex is kept across reloads, so the previously chosen date is shown again
            // after bindDetail reruns.
            schedule = theatre.get(theatreIndex).schedules.get(scheduleIndex);
            tv_show_date.setText(schedule.time_desc);
        }

        if (theatre.get(theatreIndex).sponsor_info != null) {
        tv_teacher_name.setText(theatre.get(theatreIndex).sponsor_info.sponsor_name);
        tv_teacher_info.setText(theatre.get(theatreIndex).sponsor_info.sponsor_desc);
        tv_index_teacher.setText(theatre.get(theatreIndex).sponsor_info.module_name);

        ImageLoader.load(mContext, theatre.get(theatreIndex).sponsor_info.sponsor_avatar).transform(new CircleTransform())
                .into(iv_avatar);
        ViewUtils.setRating(mContext, ll_teacher_star, theatre.get(theatreIndex).sponsor_info.sponsor_star, false);

        // onSponsorClick reads theatreIndex when the tap happens, not when the listener is set.
        // onTheatreSelected instead installs a listener fixed to its position.
        rl_teacher.setOnClickListener(view -> onSponsorClick(theatre, view));
        }

        // One theatre leaves nothing to switch to, so the arrow is removed and taps are disabled.
        if (theatre.size() == 1) {
            tv_show_theater.setCompoundDrawables(null, null, null, null);
            tv_show_theater.setClickable(false);
        }
    }

    private void onSponsorClick(List theatre, View view) {
        // Opens the artist or organisation page for the sponsor of the theatre selected at tap
        // time.
        AppUiUtils.openArtistOrOrg(mContext, ((ShowDetailBean.OnLineTheatres) theatre.get(theatreIndex)).sponsor_info.id_no);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action:
                // doubleClick filters rapid repeat taps. The button's opt_btn_status, not its
                // text, decides what onBuyAction does.
                if (doubleClick()) return;
                if (optBtn == null) return;
                onBuyAction(optBtn.opt_btn_status);
                break;
            case R.id.btn_action2:
                if (doubleClick()) return;
                if (optBtn2 == null) return;
                onBuyAction(optBtn2.opt_btn_status);
                break;
            case R.id.ibtn_back:
                finish();
                break;

            case R.id.ll_buy_tip:
                // The tips popup is built once, with the buy tips current at the first tap. Later
                // reloads reuse that instance.
                if (tipsPop == null) {
                    tipsPop = new PopTips(mContext, getString(R.string.class_04), show.buy_tips);
                }

                tipsPop.show(null);

                break;
            case R.id.tv_chat:
                if (onLineTheatres == null || onLineTheatres.isEmpty()) return;
                // The customer-service number comes from the currently selected online theatre.
                // The dial intent is only started after CALL_PHONE is granted or was already held,
                // and a refusal does nothing.
                final String phone = onLineTheatres.get(theatreIndex).servicer_mobile;
                if (TextUtils.isEmpty(phone)) {
                    showToast("暂无客服电话");
                    return;
                }
                PermissionUtils.requestPermissions(mContext, getResources().getString(R.string.request_phone),
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                            }

                            @Override
                            public void onAlreadyGranted() {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));

                            }

                            @Override
                            public void onDenied(List<String> denied) {

                            }
                        }, Manifest.permission.CALL_PHONE);
                break;
            case R.id.tv_collect:
                // Each tap asks the server to toggle the like state. The icon follows the server's
                // reply in onLikeResult, not a local flip.
                new ResponseObservable<LickBean>(ApiClient.createApi(CommonAPIService.class).click(1002, showId))
                        .subscribe3(this::onLikeResult);
                break;
            case R.id.tv_comment_more:
                startActivity(CommentListActivity.createIntent(mContext, "" + showId, 1002, 1));
                break;
            case R.id.tv_intro:
                startActivity(WebActivity.newIntent(mContext, show.content_url, getString(R.string.class_03)));
                break;
            case R.id.tv_msg:
                // checkLogin returning true stops here. Otherwise the footer opens as a new
                // top-level comment: a null tag means no comment is being replied to.
                if (checkLogin()) return;
                rl_footer_comment.setVisibility(View.VISIBLE);
                et_comment.requestFocus();
                et_comment.setTag(null);
                et_comment.setHint(getString(R.string.hint_input_text));
                AppUiUtils.toggleKeyboard(mContext);
                break;
            case R.id.tv_send_comment:
                if (AppUiUtils.checkNotEmpty(et_comment, getString(R.string.comment))) return;
                String content = et_comment.getText().toString().trim();
                AppUiUtils.toggleKeyboard(mContext);
                // The tag is the comment set by showReplyBox, or null when tv_msg opened the box.
                // For example, replying to a comment with id 57 sends "57", while a new comment
                // sends "0".
                CommentEntity tag = (CommentEntity) et_comment.getTag();
                String replyId = tag != null ? tag.id + "" : "0";
                new ResponseObservable<CommentEntity>(ApiClient.createApi(CommonApi.class)
                        .addComment(showId + "", "0", 1002, 1, replyId, content, "0"))
                        .subscribe3(this::onCommentSent);
                // The box is cleared and hidden as soon as the request is sent, not when the reply
                // arrives. onCommentSent then reloads the list and clears the tag.
                et_comment.setText("");
                rl_footer_comment.setVisibility(View.GONE);
                break;
            case R.id.tv_share:
                ShareUtils.share(mContext, getWindow().getDecorView(), show.share_info);
                break;
            case R.id.tv_show_date:
                // scheduleDescs is empty when the selected theatre has a single schedule in
                // bindTheatre, so the picker opens only when there is a choice.
                if (scheduleDescs.size() == 0) return;
                com.bigkoo.pickerview.SingleListPickerView datePicker = new com.bigkoo.pickerview.SingleListPickerView(mContext);
                datePicker.setOnOptionSelectListener((option, position) -> onScheduleSelected(option, position));
                datePicker.setPicker(scheduleDescs, scheduleIndex);
                datePicker.show();
                break;
            case R.id.tv_show_theater:
                if (theatreNames.size() == 0) return;
                com.bigkoo.pickerview.SingleListPickerView theatrePicker = new com.bigkoo.pickerview.SingleListPickerView(mContext);
                theatrePicker.setOnOptionSelectListener((option, position) -> onTheatreSelected(option, position));
                theatrePicker.setPicker(theatreNames, theatreIndex);
                theatrePicker.show();
                break;
        }
    }

    /**
     * Picking a different theatre resets scheduleIndex. Picking the same one keeps it. In both
     * cases the first schedule of the chosen online theatre becomes the shown date.
     */
    private void onTheatreSelected(String option, int position) {
        if (theatreIndex != position) scheduleIndex = 0;
        theatreIndex = position;
        tv_show_theater.setText(option);

        // scheduleDescs is rebuilt even for a single schedule. The clickable flag below then
        // decides whether the date picker can open.
        scheduleDescs.clear();
        for (int i = 0; i < onLineTheatres.get(position).schedules.size(); i++) {
            if (i == 0) {
                schedule = onLineTheatres.get(position).schedules.get(i);
                tv_show_date.setText(schedule.time_desc);
            }

            scheduleDescs.add(onLineTheatres.get(position).schedules.get(i).time_desc);
        }

        if (scheduleDescs.size() > 1) {
            tv_show_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_into2, 0);
            tv_show_date.setClickable(true);
        } else {
            tv_show_date.setCompoundDrawables(null, null, null, null);
            tv_show_date.setClickable(false);
        }

        // With no sponsor, the block keeps showing the previous theatre's sponsor and click
        // target.
        if (onLineTheatres.get(position).sponsor_info != null) {
            tv_index_teacher.setText(onLineTheatres.get(position).sponsor_info.module_name);
            tv_teacher_name.setText(onLineTheatres.get(position).sponsor_info.sponsor_name);
            tv_teacher_info.setText(onLineTheatres.get(position).sponsor_info.sponsor_desc);

            ImageLoader.load(mContext, onLineTheatres.get(position).sponsor_info.sponsor_avatar).transform(new CircleTransform())
                    .into(iv_avatar);
            ViewUtils.setRating(mContext, ll_teacher_star, onLineTheatres.get(position).sponsor_info.sponsor_star, false);

            rl_teacher.setOnClickListener(view -> onSponsorClickByIndex(position, view));
        }
    }

    private void onSponsorClickByIndex(int position, View view) {
        AppUiUtils.openArtistOrOrg(mContext, onLineTheatres.get(position).sponsor_info.id_no);
    }

    private void onScheduleSelected(String option, int position) {
        scheduleIndex = position;
        tv_show_date.setText(option);
        // Looks the schedule up in the online theatre at theatreIndex, using the position from the
        // date picker.
        schedule = onLineTheatres.get(theatreIndex).schedules.get(scheduleIndex);
    }

    private void onLikeResult(LickBean lickBean) throws Exception {
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, lickBean.isLike() ? R.mipmap.btn_video_detail_collected : R.mipmap.btn_video_detail_collect, 0, 0);
        // Broadcasts the change so other subscribers showing collections can refresh.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COLLECTION_CHANGED, true));
    }

    private void onCommentSent(CommentEntity entity) throws Exception {
        showToast(getString(R.string.success_release));
        loadComments();
        et_comment.setTag(null);
    }

    /**
     * Status 1 starts the theatre and sell-mode chain, 2 opens the live room for this show, and 4
     * sends the user to login. Any other status does nothing.
     */
    private void onBuyAction(int type) {
        switch (type) {
            case 1:
                showTheatrePicker();
                break;
            case 2:
                startActivity(LivingActivity.newIntent(this, showDetail.getShow().cover_url, showId + "", 1002, showDetail.getShow().title));
                break;
            case 4:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    private void showTheatrePicker() {
        // With exactly one buy-option theatre, the picker is skipped and its sell modes open
        // directly.
        if (theatres != null && theatres.size() == 1) {
            showSellModes(0);
            return;
        }

        com.bigkoo.pickerview.SingleListPickerView picker = new com.bigkoo.pickerview.SingleListPickerView(mContext);
        picker.setOnOptionSelectListener((option, position) -> onTheatrePicked(option, position));
        picker.setPicker(theatreNames, theatreIndex);
        picker.show();
    }

    private void onTheatrePicked(String option, int position) {
        // Same rule as onTheatreSelected: the schedule selection is kept only when the same
        // theatre is chosen again.
        if (theatreIndex != position) scheduleIndex = 0;
        theatreIndex = position;

        showSellModes(theatreIndex);
    }

    /**
     * The parameter shadows the field of the same name. Callers pass either 0 or the picker's
     * position.
     */
    private void showSellModes(int theatreIndex) {
        if (checkNull(theatres)) return;
        ShowBuyOptInfo.Theatres theatre = theatres.get(theatreIndex);
        if (checkNull(theatre.sell_modes)) return;
        // A single sell mode skips the chooser. Its mode is stored in sellMode before
        // openSchedules reads it, and only modes 1 and 2 continue.
        if (theatre.sell_modes.size() == 1) {
            ShowBuyOptInfo.SellModes modes = theatre.sell_modes.get(0);
            sellMode = modes.sell_mode;
            switch (modes.sell_mode) {
                case 1:
                case 2:
                    openSchedules(modes);
                    break;
            }
            return;
        }

        // With several modes, the full-screen chooser calls onSellModeClick with the tapped view,
        // whose tag holds that mode.
        PopShowType popShowType = new PopShowType(mContext, theatre.sell_modes, view -> onSellModeClick(view));
        popShowType.showFullScreen();
    }

    private void onSellModeClick(View view) {
        ShowBuyOptInfo.SellModes modes = (ShowBuyOptInfo.SellModes) view.getTag();
        sellMode = modes.sell_mode;
        switch (modes.sell_mode) {
            case 1:
            case 2:
                openSchedules(modes);
                break;
        }
    }

    private void openSchedules(ShowBuyOptInfo.SellModes modes) {
        // Exactly one schedule skips the schedule popup. Mode 1 opens order confirmation with
        // pay_order and schedule_id, and mode 2 opens seat selection for that schedule. A null or
        // longer list shows the popup.
        if (modes.schedules != null && modes.schedules.size() == 1) {
            ShowBuyOptInfo.Schedules schedules = modes.schedules.get(0);
            switch (sellMode) {
                case 1:
                    HashMap<String, String> map = new HashMap<>();
                    addParams(map, "pay_order", showDetail.getPay_order());
                    addParams(map, "schedule_id", schedules.schedule_id);
                    startActivity(ConfirmOrderActivity.newIntentWithParams(mContext, map));
                    break;
                case 2:
                    startActivity(TheaterSeatActivity.newIntent(mContext, schedules.schedule_id));
                    break;
            }
            return;
        }
        PopShowSchedule popShowSchedule = new PopShowSchedule(mContext, modes);
        popShowSchedule.setBuyListener(view -> onScheduleClick(view));
        popShowSchedule.showFullScreen();
    }

    private void onScheduleClick(View view) {
        // The popup puts the chosen schedule in the view's tag. It is dispatched by sellMode
        // exactly like the single-schedule case in openSchedules.
        ShowBuyOptInfo.Schedules tag = (ShowBuyOptInfo.Schedules) view.getTag();
        switch (sellMode) {
            case 1:
                HashMap<String, String> map = new HashMap<>();
                addParams(map, "pay_order", showDetail.getPay_order());
                addParams(map, "schedule_id", tag.schedule_id);
                startActivity(ConfirmOrderActivity.newIntentWithParams(mContext, map));
                break;
            case 2:
                startActivity(TheaterSeatActivity.newIntent(mContext, tag.schedule_id));
                break;
        }
    }

    private void initRecyclerViews() {
        // Episodes scroll horizontally and intro items vertically. Nested scrolling is turned off
        // so both lists move with the surrounding page instead of scrolling on their own.
        rv_video_more.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_video_more.setNestedScrollingEnabled(false);
        rv_intro_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_intro_content.setNestedScrollingEnabled(false);
    }

    private void showReplyBox(CommentEntity entity) {
        rl_footer_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        // The tagged comment is what tv_send_comment reads to build the reply id. The hint names
        // the user being answered.
        et_comment.setTag(entity);
        et_comment.setHint(getString(R.string.reply) + entity.username + "：");
        AppUiUtils.toggleKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, so bindDetail can
        // run many times; it clears theatreNames, scheduleDescs, episodes and the tag row before
        // refilling them.
        loadDetail();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // CODE_COMMENT_POSTED reloads the comments, CODE_PAY_FINISHED reloads the whole detail and
        // CODE_LOGGED_IN refreshes the comment header and list.
        switch (event.what) {
            case MessageEvent.CODE_COMMENT_POSTED:
                loadComments();
                break;
            case MessageEvent.CODE_PAY_FINISHED:
                loadDetail();
                break;
            case MessageEvent.CODE_LOGGED_IN:
                setupComments();
                break;
        }
    }

    private void emptyHook() {

    }

    class EpisodeAdapter extends BaseQuickAdapter {

        public EpisodeAdapter(int layoutResId, List<ShowDetailBean.Episode> episodes) {
            super(layoutResId, episodes);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The raw adapter hands items as Object. The list holds only ShowDetailBean.Episode,
            // because bindDetail builds it from show episodes.
            bindEpisode(helper, (ShowDetailBean.Episode) item);

        }

        protected void bindEpisode(BaseViewHolder helper, ShowDetailBean.Episode episode) {
            // Each cell shows the episode cover with 3dp rounded corners and its title.
            ImageLoader.load(mContext, episode.cover_url).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3))).into((ImageView) helper.getView(R.id.iv_img3));
            helper.setText(R.id.tv_title2, episode.title);
        }
    }
}
