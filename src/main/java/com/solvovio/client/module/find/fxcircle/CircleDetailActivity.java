/*
 * Shows one circle's detail screen: a header with the circle's info, a paged list of its posts,
 * and a list of its admin team with actions that depend on each member's status. onCreate reads
 * the circle id from the launch intent, builds both adapters and registers with EventBus.
 * onResume, pull-to-refresh and bus events reload the detail and the posts. The detail response is
 * stored in coterieDetail, which the header, the manage button, the member menus and the apply
 * popup all read. Follows, votes, quits and applications each end by reloading the detail so the
 * header and team list show the new state.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.CoterieDetail;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopCommentAlert;
import com.solvovio.client.view.pop.PopMenuAlert;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:圈子详情
 */
public class CircleDetailActivity extends BaseActivity {

  /**
   * The id travels under the "coterie_id" extra, which onCreate and openOperatePage both read
   * back.
   */
  public static Intent createIntent(Activity activity, String coterieId) {
    return new Intent(activity, CircleDetailActivity.class)
        .putExtra("coterie_id", coterieId);
  }

  @BindView(R.id.srl_refresh)
  SwipeRefreshLayout srl_refresh;
  @BindView(R.id.rv_circle)
  RecyclerView rv_circle;
  @BindView(R.id.bt_create)
  Button bt_create;
  @BindView(R.id.ll_alert)
  LinearLayout ll_alert;
  @BindView(R.id.ll_more_close)
  LinearLayout ll_more_close;
  @BindView(R.id.fl_more)
  FrameLayout fl_more;
  @BindView(R.id.rv_member_list)
  RecyclerView rv_member_list;
  @BindView(R.id.tv_num)
  TextView tv_num;
  @BindView(R.id.iv_tips)
  ImageView iv_tips;
  @BindView(R.id.tv_append)
  TextView tv_append;
  @BindView(R.id.tv_notice)
  TextView tv_notice;

  /**
   * Circle id from the launch intent. loadDynamics parses it with Integer.parseInt, so an id that
   * is not a number throws NumberFormatException there.
   */
  String coterieId;

  /**
   * Inflated once in initViews and attached to the post adapter as its header. bindHeader looks up
   * its child views again on every detail response.
   */
  View headerView;
  CircleDynamicAdapter dynamicAdapter;
  AdminTeamAdapter memberAdapter;
  /**
   * Null until the first getCoterieDetail call succeeds. onManageClick and the tv_append branch of
   * onClick dereference it, so they depend on that load having finished.
   */
  CoterieDetail coterieDetail;

  /**
   * Both lists are handed to their adapters by reference. The loaders therefore change them in
   * place and call notifyDataSetChanged instead of replacing them.
   */
  List<DynamicBean.CoterieDynamics> dynamicList = new ArrayList<>();
  List<CoterieDetail.AdminTeam> adminTeamList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_circle_detail);
    setTitle("圈子详情");
    setNoRight();

    coterieId = getIntent().getStringExtra("coterie_id");

    // The adapters must exist before onResume runs, because both loaders update them in their
    // callbacks.
    initViews();
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Every return to the screen restarts paging. For example, after three pages have loaded and
    // the user comes back from another screen, page is 1 again and loadDynamics clears the list
    // instead of appending to it.
    page = 1;
    loadCoterieDetail();
    loadDynamics();
  }

  private void loadCoterieDetail() {
    new ResponseObservable<CoterieDetail>(ApiClient.createApi(FxCircleAPIService.class)
        .getCoterieDetail(coterieId))
        .subscribe(detail -> {
          coterieDetail = detail;
          bindHeader(detail.coterie);
          // The post button is enabled only when can_release is exactly 1. Any other value
          // disables it.
          bt_create.setEnabled(detail.coterie.can_release == 1);
          // The team list is cleared before the new members are added, so the repeated reloads
          // after follows and votes never duplicate rows.
          adminTeamList.clear();
          adminTeamList.addAll(detail.admin_team);
          memberAdapter.notifyDataSetChanged();
          tv_num.setText("圈务团队  " + detail.coterie.team_text);
        });
  }

  private void loadDynamics() {

    new ResponseObservable<DynamicBean>(ApiClient.createApi(FxCircleAPIService.class)
        .getDynamics("", Integer.parseInt(coterieId), "", page))
        .subscribe(entity -> {
          srl_refresh.setRefreshing(false);
          // The first page replaces the list and later pages append to it. For example, a second
          // page of 10 items after a first page of 10 gives 20 rows.
          if (page == 1) {
            dynamicList.clear();
          }
          dynamicList.addAll(entity.getCoterie_dynamics());
          // loadMoreComplete lets the adapter fire the next load-more. loadMoreEnd then stops
          // paging once page_no reaches total_page, for example on page 3 of 3.
          dynamicAdapter.loadMoreComplete();
          dynamicAdapter.notifyDataSetChanged();

          if (entity.getPage_info().page_no >= entity.getPage_info().total_page) {
            dynamicAdapter.loadMoreEnd();
          }
        }, throwable -> {
          srl_refresh.setRefreshing(false);
          dynamicAdapter.loadMoreComplete();
          // A failed request rolls the counter back, so the next load-more asks for the same page
          // again. A failure on page 1 leaves it at 1.
          if (page > 1) page--;
          ResponseObservable.showError(throwable);
        });

  }

  /**
   * Runs on every detail response, so it also re-attaches the header's click listeners each time.
   */
  private void bindHeader(CoterieDetail.Coterie coterie) {
    ImageLoader.load(mContext, coterie.avatar)
        .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F)))
        .into((ImageView) headerView.findViewById(R.id.iv_avatar));
    ((TextView) headerView.findViewById(R.id.tv_title)).setText(coterie.title);
    ((TextView) headerView.findViewById(R.id.tv_people_num))
        .setText("关注：" + coterie.care_num + "人");
    ((TextView) headerView.findViewById(R.id.tv_role_type)).setText(coterie.role_type_text);
    ((TextView) headerView.findViewById(R.id.tv_level)).setText(coterie.level_text);
    ((TextView) headerView.findViewById(R.id.tv_slogan)).setText(coterie.slogan);
    // The red dot is shown only when have_red_dot is 1.
    headerView.findViewById(R.id.view_point).setVisibility(coterie.have_red_dot == 1 ? View.VISIBLE : View.GONE);
    ((TextView) headerView.findViewById(R.id.tv_dynamic_num)).setText("帖子：" + coterie.dynamic_num + "篇");
    ((TextView) headerView.findViewById(R.id.tv_progress_text)).setText(coterie.level_percent);
    // role_type 1 offers adding an admin and 3 offers applying to join. Any other value hides the
    // action. The tv_append branch of onClick checks the same two codes.
    if (coterie.role_type == 1) {
      tv_append.setVisibility(View.VISIBLE);
      tv_append.setText("添加");
    } else if (coterie.role_type == 3) {
      tv_append.setVisibility(View.VISIBLE);
      tv_append.setText("申请加入");
    } else {
      tv_append.setVisibility(View.GONE);
    }
    tv_notice.setText(coterie.notice);
    updateProgressIcons(coterie.level_progress_bar);

    // 更多按钮
    headerView.findViewById(R.id.iv_select_more).setOnClickListener(this::showMoreMenu);

    // The button's original background is cached in its own tag on the first bind. The "followed"
    // branch clears the background, and without this cache a later bind for roles 0 to 2 could not
    // restore it.
    TextView tv_manage = (TextView) headerView.findViewById(R.id.tv_manage);
    if (tv_manage.getTag(R.id.tv_manage) == null) {
      tv_manage.setTag(R.id.tv_manage, tv_manage.getBackground());
    }

    // Role 0 shows a follow action and roles 1 and 2 show a manage action. Every other role shows
    // the followed label with no background. These are the same cases onManageClick handles.
    if (coterie.role_type == 0) {
      tv_manage.setText("+关注");
      tv_manage.setBackgroundDrawable((Drawable) tv_manage.getTag(R.id.tv_manage));
    } else if (coterie.role_type == 1 || coterie.role_type == 2) {
      tv_manage.setText("管理");
      tv_manage.setBackgroundDrawable((Drawable) tv_manage.getTag(R.id.tv_manage));
    } else {
      tv_manage.setText("已关注");
      tv_manage.setBackgroundResource(0);
    }
    tv_manage.setOnClickListener(this::onManageClick);
  }

  /**
   * Opens the overlay. It is closed by ll_more_close, by a back press, and after a quit, a vote or
   * an application succeeds.
   */
  private void showMoreMenu(View v) {
    fl_more.setVisibility(View.VISIBLE);
  }

  /**
   * Acts on the role from the last detail response. Role 0 follows the circle and reloads the
   * detail so the header flips to the followed state. Roles 1 and 2 open the manage screen with
   * that role. Other roles do nothing.
   */
  private void onManageClick(View v) {
    switch (coterieDetail.coterie.role_type) {
      case 0:
        // 关注
        new ResponseObservable<CommentBean>(ApiClient.createApi(FxCircleAPIService.class)
            .followCoterie(coterieId))
            .subscribe(bean -> {
              showToast("关注成功");
              loadCoterieDetail();
            });
        break;
      case 1:
      case 2:
        // 管理
        startActivity(CircleManageActivity.createIntent(mContext, coterieId, coterieDetail.coterie.role_type));
        break;
      default:
    }
  }

  /**
   * Colours the first num of the five icons. Icon 1 uses style 1 and the middle icons use style 2;
   * icon 5 uses style 3 and is set only when num is 5. For example, num 3 colours icons 1 to 3.
   * Values outside 1 to 5 change nothing, and this method never resets an icon it coloured
   * earlier.
   */
  private void updateProgressIcons(int num) {
    switch (num) {
      case 5:
        headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
        headerView.findViewById(R.id.iv_progress_2).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
        headerView.findViewById(R.id.iv_progress_3).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
        headerView.findViewById(R.id.iv_progress_4).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
        headerView.findViewById(R.id.iv_progress_5).setBackgroundResource(R.mipmap.icon_progress_yellow_3);

        break;
      case 4:
        headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
        headerView.findViewById(R.id.iv_progress_2).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
        headerView.findViewById(R.id.iv_progress_3).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
        headerView.findViewById(R.id.iv_progress_4).setBackgroundResource(R.mipmap.icon_progress_yellow_2);

        break;
      case 3:
        headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
        headerView.findViewById(R.id.iv_progress_2).setBackgroundResource(R.mipmap.icon_progress_yellow_2);
        headerView.findViewById(R.id.iv_progress_3).setBackgroundResource(R.mipmap.icon_progress_yellow_2);

        break;
      case 2:
        headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);
        headerView.findViewById(R.id.iv_progress_2).setBackgroundResource(R.mipmap.icon_progress_yellow_2);

        break;
      case 1:
        headerView.findViewById(R.id.iv_progress_1).setBackgroundResource(R.mipmap.icon_progress_yellow_1);

        break;
    }
  }


  private void initViews() {
    // Inflated without a parent because the adapter attaches it as a header.
    headerView = LayoutInflater.from(mContext).inflate(R.layout.header_circle_detail, null);

    dynamicAdapter = new CircleDynamicAdapter(dynamicList, this);
    dynamicAdapter.addHeaderView(headerView);

    // Keeps the header visible together with the adapter's empty view, so the circle info still
    // shows when the circle has no posts.
    dynamicAdapter.setHeaderAndEmpty(true);
    rv_circle.setLayoutManager(new LinearLayoutManager(mContext));
    rv_circle.setAdapter(dynamicAdapter);

    // The adapter calls loadNextPage when the list scrolls near its end. loadMoreEnd in
    // loadDynamics stops these calls.
    dynamicAdapter.setOnLoadMoreListener(this::loadNextPage, rv_circle);
    srl_refresh.setOnRefreshListener(this::refreshData);


    memberAdapter = new AdminTeamAdapter(adminTeamList);
    memberAdapter.setOnItemLongClickListener(this::onItemLongClick);
    memberAdapter.setOnItemClickListener(this::openMemberHome);
    rv_member_list.setLayoutManager(new LinearLayoutManager(mContext));
    rv_member_list.addItemDecoration(new LinearDividerDecoration(mContext));
    rv_member_list.setAdapter(memberAdapter);
    memberAdapter.bindToRecyclerView(rv_member_list);
  }

  /**
   * The counter is incremented before the request, so loadDynamics asks for the next page. The
   * error handler in loadDynamics undoes the increment.
   */
  private void loadNextPage() {
    page++;
    loadDynamics();
  }

  /**
   * Reloads the detail and restarts the posts from page 1. Both callbacks of loadDynamics stop the
   * refresh spinner.
   */
  private void refreshData() {
    loadCoterieDetail();
    page = 1;
    loadDynamics();
  }

  /**
   * button_status picks the menu entry, with button_text as its label. Status 0 does nothing; 1
   * opens the transfer page; 2 asks to give up the admin role; 3 opens a recall complaint; 4 opens
   * a recall; 5 opens the vote dialog. Statuses 6 and 7 and status 8 show a toast instead. Every
   * path returns true, so the long press is consumed.
   */
  private boolean onItemLongClick(BaseQuickAdapter adapter, View v, int position) {
    if (adminTeamList.get(position).button_status == 0) {
      return true;
    }
    // The menu is built before the switch, so statuses 6 to 8 build one that is never shown.
    PopMenuAlert popMenuAlert = new PopMenuAlert(mContext, null);
    switch (adminTeamList.get(position).button_status) {
      case 1:
        popMenuAlert.addMenu(adminTeamList.get(position).button_text, this::openOperatePage);
        popMenuAlert.showFullScreen();
        break;
      case 2:
        //  放弃管理员身份
        popMenuAlert.addMenu(adminTeamList.get(position).button_text, this::showQuitDialog);
        popMenuAlert.showFullScreen();
        break;
      case 3:
        //  发起罢免申请
        popMenuAlert.addMenu(adminTeamList.get(position).button_text, v1 -> openMemberRecallComplaint(position, v1));
        popMenuAlert.showFullScreen();
        break;
      case 4:
        //  罢免队员
        popMenuAlert.addMenu(adminTeamList.get(position).button_text, v1 -> openMemberRecallAvoid(position, v1));
        popMenuAlert.showFullScreen();

        break;
      case 5:
        //  投票
        popMenuAlert.addMenu(adminTeamList.get(position).button_text, v1 -> showVoteDialog(position, v1));
        popMenuAlert.showFullScreen();
        break;
      case 6:
      case 7:
        showToast("已投票");
        break;
      case 8:
        showToast("公投中");
        break;
    }
    return true;
  }

  private void openOperatePage(View v) {
    // Reads the id from the intent again; it is the same value as coterieId.
    startActivity(CircleOperateActivity.newIntent(mContext, getIntent().getStringExtra("coterie_id"), CircleOperateActivity.TYPE_TRANSFER));
  }

  /**
   * The left button calls giveUpAdminIdentity2. The right button calls doNothing, so it only
   * closes the dialog.
   */
  private void showQuitDialog(View v) {
    PopCommentAlert popCommentAlert = new PopCommentAlert(mContext);
    popCommentAlert
        .setMessage("您当真要弃天下苍生于不顾吗?")
        .setPleaseHolderVisible(true)
        .setLeftButton("去意已决", this::giveUpAdminIdentity2)
        .setRightButton("以后再说", CircleDetailActivity::doNothing).showFullScreen();
  }

  /**
   * On success this hides the overlay and reloads the detail, so the team list and the header role
   * show the change.
   */
  private void giveUpAdminIdentity2(View v) {
    new ResponseObservable<Object>(ApiClient.createApi(FxCircleAPIService.class)
        .giveUpAdminIdentity(coterieId))
        .subscribe(result -> {
          fl_more.setVisibility(View.GONE);
          loadCoterieDetail();
        });
  }

  private static void doNothing(View v) {

  }


  //  罢免申请
  private void openMemberRecallComplaint(int position, View v) {
    // The member's user_id is turned into a string by concatenation before it is passed on.
    startActivity(MemberRecallActivity.newIntent(mContext, coterieId, adminTeamList.get(position).user_id + "", MemberRecallActivity.TYPE_COMPLAINT));
  }

  // 罢免队员
  private void openMemberRecallAvoid(int position, View v) {
    startActivity(MemberRecallActivity.newIntent(mContext, coterieId, adminTeamList.get(position).user_id + "", MemberRecallActivity.TYPE_AVOID));
  }

  // 投票
  private void showVoteDialog(int position, View v) {
    // The dialog shows the member's name, level and avatar. Left calls voteAgainst and right calls
    // voteFor for the same index.
    PopCommentAlert popCommentAlert = new PopCommentAlert(mContext);
    popCommentAlert
        .setMessage("我发起了竞选圈子管理员的投票，你是否支持我呢？我相信我们的明天会更好！?")
        .setTeacherName(adminTeamList.get(position).user_name)
        .setLevel(adminTeamList.get(position).level)
        .setAvatar(adminTeamList.get(position).avatar)
        .setLeftButton("我反对", v1 -> voteAgainst(position, v1))
        .setRightButton("我支持", v1 -> voteFor(position, v1)).showFullScreen();
  }

  // 反对
  private void voteAgainst(int position, View v) {
    // Votes on the member's record_id with value 2. voteFor sends 1 for the same record.
    new ResponseObservable<Object>(ApiClient.createApi(FxCircleAPIService.class)
        .addVote(adminTeamList.get(position).record_id, 2))
        .subscribe(result -> {
          fl_more.setVisibility(View.GONE);
          loadCoterieDetail();
        });
  }

  //支持
  private void voteFor(int position, View v) {
    new ResponseObservable<Object>(ApiClient.createApi(FxCircleAPIService.class)
        .addVote(adminTeamList.get(position).record_id, 1))
        .subscribe(result -> {
          fl_more.setVisibility(View.GONE);
          loadCoterieDetail();
        });

  }

  private void openMemberHome(BaseQuickAdapter adapter, View view, int position) {
    // Tapping a member opens that member's home page by user_id.
    startActivity(MemberHomeActivity.createIntent(mContext, adminTeamList.get(position).user_id));
  }

  @OnClick({R.id.iv_close, R.id.bt_create, R.id.tv_photo, R.id.tv_camera,
      R.id.tv_radio, R.id.tv_question, R.id.ll_alert, R.id.iv_tips, R.id.ll_more_close,
      R.id.tv_append})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bt_create:
        // The create button only opens the post-type sheet. Each choice below starts its publish
        // screen and then hides the sheet.
        if (ll_alert.getVisibility() != View.VISIBLE) {
          ll_alert.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.tv_photo:
        // Photo and camera both open PublicActivity and differ only in the "1" or "2" argument.
        startActivity(PublicActivity.newIntent(mContext, coterieId, "1"));
        ll_alert.setVisibility(View.GONE);
        break;
      case R.id.tv_radio:
        startActivity(PublicAutioActivity.newIntent(mContext, coterieId));
        ll_alert.setVisibility(View.GONE);
        break;
      case R.id.tv_question:
        startActivity(PublicAskActivity.newIntent(mContext, coterieId));
        ll_alert.setVisibility(View.GONE);
        break;
      case R.id.tv_camera:
        startActivity(PublicActivity.newIntent(mContext, coterieId, "2"));
        ll_alert.setVisibility(View.GONE);
        break;
      case R.id.iv_close:
      // Tapping the close icon or the sheet background hides the sheet.
      case R.id.ll_alert:
        ll_alert.setVisibility(View.GONE);
        break;
      case R.id.ll_more_close:
        fl_more.setVisibility(View.GONE);
        break;
      case R.id.iv_tips:
        PopCommentAlert popCommentAlert = new PopCommentAlert(mContext);
        popCommentAlert.setMessage("圈子管理员团队的最大人数会随着圈子关注的小伙伴增多而逐步增加，这样可以保障每个圈子拥有足够的管理团队来支撑圈子的健康发展。")
            .setButtonVisible(false)
            .setPleaseHolderVisible(false)
            .showFullScreen();
        break;
      case R.id.tv_append:

        // Uses the same role codes as bindHeader: 1 opens add-admin and 3 opens the apply popup.
        if (coterieDetail.coterie.role_type == 1) {

          startActivity(CircleOperateActivity.newIntent(mContext, coterieId, CircleOperateActivity.TYPE_ADD_ADMIN));


        } else if (coterieDetail.coterie.role_type == 3) {

          PopupWindow popupWindow = new PopupWindow(mContext);
          View view1 = LayoutInflater.from(mContext).inflate(R.layout.pop_apply_for_manager, null);
          EditText et_input = (EditText) view1.findViewById(R.id.et_input);
          Button bt_confirm = (Button) view1.findViewById(R.id.bt_confirm);
          TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
          tv_title.setText(coterieDetail.tip_text);
          // The listener captures the input field and the popup, so submitReferendum can read the
          // text and dismiss the popup.
          bt_confirm.setOnClickListener(v -> submitReferendum(et_input, popupWindow, v));
          popupWindow.setContentView(view1);
          popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
          popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
          popupWindow.setFocusable(true);
          popupWindow.setOutsideTouchable(true);
          popupWindow.setBackgroundDrawable(null);
          popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
        break;
      default:
    }
  }

  private void submitReferendum(EditText et_input, PopupWindow popupWindow, View v) {
    // The trimmed text must not be empty. Input of only spaces counts as empty: it shows a toast
    // and sends no request.
    if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
      showToast("请输入您的宣言");
      return;
    }

    // Sends the trimmed text with a fixed type of 3.
    new ResponseObservable<Object>(ApiClient.createApi(FxCircleAPIService.class)
        .addReferendumRecord(coterieId, et_input.getText().toString().trim(), 3))
        .subscribe(result -> {
          showToast("提交成功");
          fl_more.setVisibility(View.GONE);
          // The popup is dismissed only on success, so after a failure it stays open with the
          // typed text.
          popupWindow.dismiss();
          loadCoterieDetail();
        });

  }

  // 管理员队伍显示adapter
  class AdminTeamAdapter extends BaseQuickAdapter<CoterieDetail.AdminTeam, BaseViewHolder> {

    /**
     * The adapter is given the activity's adminTeamList itself, so loadCoterieDetail refreshes it
     * by changing that list.
     */
    public AdminTeamAdapter(List<CoterieDetail.AdminTeam> adminTeams) {
      super(R.layout.layout_member_list, adminTeams);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoterieDetail.AdminTeam item) {
      bindAdminTeam(helper, item);
    }

    protected void bindAdminTeam(BaseViewHolder holder, CoterieDetail.AdminTeam item) {

      ImageLoader.loadImage(mContext, item.avatar)
          .transform(new CircleTransform())
          .into((ImageView) holder.getView(R.id.iv_avatar));

      holder.setText(R.id.tv_name, item.user_name)
          .setText(R.id.tv_level, item.level)
          .setText(R.id.tv_role_type, item.role_type_text)
          .setText(R.id.tv_desc, "帖子：" + item.dynamic_num_text + "    关注：" + item.care_num_text)
          .setText(R.id.tv_time_text, item.time_text);
      // Statuses 6 and 7 replace the time text with the percentage and add a support or
      // not-support icon. Other statuses clear the icon, because rows are reused and would
      // otherwise keep a previous member's icon.
      TextView tv_time_text = holder.getView(R.id.tv_time_text);
      if (item.button_status == 6) {
        tv_time_text.setText(item.percentage);
        tv_time_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_support, 0, 0, 0);
      } else if (item.button_status == 7) {
        tv_time_text.setText(item.percentage);
        tv_time_text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_not_support, 0, 0, 0);
      } else {
        tv_time_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
    }
  }


  /**
   * With EventBus's default thread mode this runs on the thread that posted the event, and it
   * receives events only between the register in onCreate and the unregister in onDestroy.
   */
  @Subscribe
  public void onEvent(MessageEvent event) {
    // CODE_CIRCLE_ADMINS_CHANGED refreshes only the header and admin team. CODE_DYNAMIC_PUBLISHED
    // reloads posts from the first page.
    switch (event.what) {
      case MessageEvent.CODE_CIRCLE_ADMINS_CHANGED:
        loadCoterieDetail();
        break;
      case MessageEvent.CODE_DYNAMIC_PUBLISHED:
        page = 1;
        loadDynamics();
        break;
    }
  }




  @Override
  public void onBackPressed() {
    // Back first closes the more overlay and leaves only on the next press. The post-type sheet is
    // not checked here.
    if (fl_more.getVisibility() == View.VISIBLE) {
      fl_more.setVisibility(View.GONE);
    } else {
      super.onBackPressed();
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate, so the bus keeps no reference to this activity
    // after it is destroyed.
    EventBus.getDefault().unregister(this);
  }
}
