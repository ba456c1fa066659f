/*
 * Shows the replies under one root comment as a paged, pull-to-refresh list and lets the user post
 * a reply from a footer input. onCreate reads the intent extras written by the two static
 * factories, fills the header from the root comment and wires the adapter, and every onResume then
 * reloads from page 1. All loads go through loadComments, and the shared page counter decides
 * whether results replace the list (page 1) or are appended; a failed later-page load steps the
 * counter back. Tapping a reply button stores the chosen comment as the editor's tag, and sending
 * reads that tag to pick the reply target before posting.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyListActivity extends BaseActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    CommentAdapter2 adapter;
    List<CommentEntity> comments = new ArrayList<>();
    /**
     * Read from the intent and passed to the adapter through CommentsApiArgs; the load request
     * itself sends only page and parentId.
     */
    int commentType;
    int subCommentType;
    String relationId;
    /**
     * Stays "0" when no root comment is supplied; otherwise it is replaced with the root id before
     * every load.
     */
    String parentId = "0";
    /**
     * Keeps the last target id between sends and changes only when the editor holds a tagged
     * comment.
     */
    String replyToId = "0";
    CommentEntity rootComment;
    boolean replyEnabled=true;
    boolean newCommentStatus = false;
    EditText et_comment;
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_time;
    ImageButton btn_reply;
    TextView tv_content;
    RelativeLayout rl_footer_comment;
    TextView tv_send_comment;

    /**
     * Handed to the adapter for reply taps on list rows; for read-only lists setupList sets it to
     * null, so the adapter receives null instead.
     */
    private View.OnClickListener clickListener = this::onReplyButtonClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply_list);
        setTitle("全部回复");

        relationId = this.getIntent().getStringExtra("relation_id");
        commentType = this.getIntent().getIntExtra("comment_type", 0);
        // Defaults when extras are absent: comment type 0, sub type 1, replies enabled, input not
        // opened.
        subCommentType = this.getIntent().getIntExtra("sub_comment_type", 1);
        rootComment = (CommentEntity) this.getIntent().getSerializableExtra("rootComment");
        replyEnabled = this.getIntent().getBooleanExtra("replyEnable",true);
        newCommentStatus = this.getIntent().getBooleanExtra("newCommentStatus",false);
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, e.g. on return from CommentNewActivity.
        refreshList();
    }

    private void onReplyButtonClick(View view){
        setReplyTarget((CommentEntity) view.getTag());
    }

    private void setupList() {
        bindHeader();
        CommentsApiArgs params = new CommentsApiArgs();
        params.relation_id = relationId;
        params.comment_type = commentType;
        params.sub_comment_type = subCommentType;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Must happen before the adapter is built, because the listener is handed over at
        // construction.
        if(!replyEnabled) clickListener=null;
        adapter = new CommentAdapter2(comments, params, clickListener);
        adapter.bindToRecyclerView(recyclerView);
        // Reaching the end of the list triggers loadNextPage, which advances page before loading.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        if(newCommentStatus == true) {
            adapter.showReplyInput();
        }
        swipeRefreshLayout.setOnRefreshListener(() -> refreshList());

    }

    private void loadNextPage() {
        page++;
        loadComments();
    }

    private void refreshList() {
        page = 1;
        loadComments();
    }

    private void bindHeader() {
        // Without a root comment the header keeps its layout defaults, and the reply button keeps
        // its initial visibility.
        if (rootComment == null) return;
        ImageLoader.load(mContext, rootComment.avatar).transform(new BorderTransformation()).into(iv_avatar);
        tv_name.setText(rootComment.username);
        tv_time.setText(rootComment.createtime_desc);
        tv_content.setText(rootComment.content);
        // The tag carries the root comment to onClick, which may pass it on to setReplyTarget.
        btn_reply.setTag(rootComment);
        btn_reply.setVisibility(replyEnabled?View.VISIBLE:View.GONE);
    }

    private void loadComments() {
        // Example: a root comment with id 42 gives parentId "42", so a page 2 load requests
        // replies with parent 42.
        if (rootComment != null) parentId = rootComment.id + "";
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                .getComments(page, parentId)).subscribe2(
                this::onCommentsLoaded,
                this::onLoadError
        );
    }

    private void onCommentsLoaded(CommentList result) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // An empty page marks the end of data so load-more stops; an empty page 1 also leaves the
        // list empty after the clear below.
        if (result.comments.size() == 0) adapter.loadMoreEnd();
        // Clearing happens only when the response arrives, so the old rows stay visible during a
        // refresh.
        if (page == 1) comments.clear();
        comments.addAll(result.comments);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable e) throws Exception {
        // Undoes loadNextPage's increment: if page 3 fails, page returns to 2 so the next scroll
        // retries page 3; page 1 never drops to 0.
        if (page > 1) page--;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        ResponseObservable.showError(e);
    }

    /**
     * Reached through the editor-action listener set in the view binding. The send action reuses
     * the send button's click path, and true is returned for every action id.
     */
    public boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            tv_send_comment.performClick();
        }
        return true;
    }

    public void onClick(View view) {
        // Returns early when the base activity's doubleClick check reports true.
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_reply:
                // A root comment with files opens the new-comment screen for it; otherwise the
                // reply footer opens in place, with the root as the target.
                if(rootComment.files!=null){
                    startActivity(CommentNewActivity.createIntent(mContext,relationId,rootComment.id+"",rootComment.username));
                }else {
                    setReplyTarget((CommentEntity) view.getTag());
                }
                break;
            case R.id.tv_send_comment:
                // Stops here when this check returns true, and nothing is posted.
                if (AppUiUtils.checkNotEmpty(et_comment, "评论")) return;
                String comment = et_comment.getText().toString().trim();
                // The tag was set by setReplyTarget; null means no row or header reply was chosen.
                CommentEntity targetComment = (CommentEntity) et_comment.getTag();
                if (targetComment != null)
                    replyToId = targetComment.id + "";
                new ResponseObservable<>(ApiClient.createApi(CommonApi.class)
                        .addReply(replyToId, comment)).subscribe3(this::onCommentPosted);
                // The input is cleared and the footer hidden right away, before the post's result
                // arrives.
                et_comment.setText("");
                rl_footer_comment.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(this);
                break;
            default:
                break;
        }
    }

    private void onCommentPosted(CommentEntity comment) throws Exception {
        showToast("发布成功");
        et_comment.setTag(null);
        // The new reply goes to the top of the local list without a reload, and an event with
        // CODE_COMMENT_POSTED is posted for any subscribers.
        comments.add(0, comment);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COMMENT_POSTED, true));
    }

    /**
     * Opens the footer and records the target comment; the hint names the user being answered.
     */
    private void setReplyTarget(CommentEntity comment) {
        rl_footer_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        et_comment.setTag(comment);
        et_comment.setHint("回复" + comment.username + "：");
        AppUiUtils.toggleKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open reply footer; only a second press leaves the screen.
        if (rl_footer_comment.getVisibility() == View.VISIBLE) {
            AppUiUtils.hideKeyboard(this);
            rl_footer_comment.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Replies stay enabled because no replyEnable extra is set; a true newCommentStatus opens the
     * adapter's reply input at start.
     */
    public static Intent createIntent(Context context, CommentEntity rootComment, String relationId, int type, int subCommentType,boolean newCommentStatus) {
        return new Intent(context, CommentReplyListActivity.class)
                .putExtra("relation_id", relationId)
                .putExtra("comment_type", type)
                .putExtra("sub_comment_type",subCommentType)
                .putExtra("rootComment",rootComment)
                .putExtra("newCommentStatus",newCommentStatus);
    }

    /**
     * Sets replyEnable to false, which hides the header reply button and gives the adapter no
     * reply listener.
     */
    public static Intent createReadOnlyIntent(Context context, CommentEntity rootComment, String relationId, int type, int subCommentType) {
        return new Intent(context, CommentReplyListActivity.class)
                .putExtra("relation_id", relationId)
                .putExtra("comment_type", type)
                .putExtra("sub_comment_type",subCommentType)
                .putExtra("replyEnable", false)
                .putExtra("rootComment",rootComment);
    }
}
