/*
 * Lists all comments for one related item, one page at a time, and lets the user post a comment or
 * reply. The list is drawn by CommentAdapter2. Pull-to-refresh resets the shared page counter to 1
 * and load-more raises it, and both go through requestComments. The response handler then replaces
 * or extends the comments list. A reply tap stores the target CommentEntity in the input's tag and
 * opens the footer. Sending reads that tag, posts the comment, and on success reloads page 1 and
 * broadcasts a MessageEvent.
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
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe：全部评论
 */
public class CommentListActivity extends BaseActivity {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    CommentAdapter2 commentAdapter;
    List<CommentEntity> comments = new ArrayList<>();
    RelativeLayout rl_footer_comment;
    /*** 评论内容*/
    EditText et_comment;
    TextView tv_send_comment;
    //parent_id : 评论关联父级id(缺省为0)
    String parentId = "0";
    //reply_id : 回复id(缺省为0)
    String replyId = "0";
    int commentType;//评论类型
    int subCommentType;//评论子类型
    /**
     * Id of the item whose comments are shown, taken from the intent and sent with every list and
     * post request.
     */
    String relationId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        relationId = getIntent().getStringExtra("relation_id");
        // Defaults used when the intent has no such extras: comment type 0 and sub type 1.
        commentType = getIntent().getIntExtra("comment_type", 0);
        subCommentType = getIntent().getIntExtra("sub_comment_type", 1);
        setTitle("全部评论");
        setupList();
        requestComments();
    }

    private void setupList() {
        // The adapter gets the same relation id and types that this page sends to the list
        // request.
        CommentsApiArgs commentsApiArgs = new CommentsApiArgs();
        commentsApiArgs.relation_id = relationId;
        commentsApiArgs.comment_type = commentType;
        commentsApiArgs.sub_comment_type = subCommentType;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the same comments list instance, so changes to it appear after
        // notifyDataSetChanged.
        // A null listener hides the reply buttons, so the no-reply intent shows no way to reply.
        commentAdapter = new CommentAdapter2(comments, commentsApiArgs,
                getIntent().getBooleanExtra("noReply", false) ? null : v -> onReplyClick(v));
        commentAdapter.bindToRecyclerView(recyclerView);
        // Load-more requests go through loadNextPage. Pull-to-refresh goes through
        // refreshComments.
        commentAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshComments());
    }

    private void onReplyClick(View v) {
        CommentEntity entity = (CommentEntity) v.getTag();
        startReply(entity);
    }

    /**
     * The page is raised before the request. onCommentsError lowers it again if this load fails.
     */
    private void loadNextPage() {
        page++;
        requestComments();
    }


    private void refreshComments() {
        page = 1;
        requestComments();
    }

    /**
     * Fetches whichever page the counter currently holds. Success and failure both end the refresh
     * and load-more spinners.
     */
    private void requestComments() {
        new ResponseObservable<CommentList>(ApiClient.createApi(CommonAPIService.class).getComments(page, relationId, commentType,
                subCommentType))
                .subscribe2(this::onCommentsLoaded, this::onCommentsError);
    }

    /**
     * Page 1 replaces the list and later pages append to it. An empty page marks the end of
     * loading more. For example, if page 3 returns no comments, loadMoreEnd is called and nothing
     * is added. The title always shows the server's total comment_num.
     */
    private void onCommentsLoaded(CommentList list) throws Exception {
        setTitle("全部评论（" + list.comment_num + "条）");
        swipeRefreshLayout.setRefreshing(false);
        commentAdapter.loadMoreComplete();
        if (list.comments.size() == 0) {//没有更多
            commentAdapter.loadMoreEnd();
        }
        if (page == 1) comments.clear();
        comments.addAll(list.comments);
        commentAdapter.notifyDataSetChanged();
    }

    private void onCommentsError(Throwable throwable) throws Exception {
        // Undoes the increment from loadNextPage, so after page 3 fails the counter returns to 2
        // and the next load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) page--;
        swipeRefreshLayout.setRefreshing(false);
        commentAdapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }

    /**
     * The keyboard's send action reuses the send button's click path, including its debounce. true
     * is returned for every action id, so every editor action is treated as handled.
     */
    public boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {//回车
            tv_send_comment.performClick();
        }
        return true;
    }

    public void onClick(View view) {
        if (doubleClick())
            return;
        switch (view.getId()) {
            case R.id.tv_send_comment:
                // Returns without posting when AppUiUtils.checkNotEmpty reports true for the
                // input.
                if (AppUiUtils.checkNotEmpty(et_comment, "评论"))
                    return;
                String content = et_comment.getText().toString().trim();
                // The tag holds the comment being replied to, as stored by startReply. It is null
                // for a top-level comment.
                CommentEntity replyEntity = (CommentEntity) et_comment.getTag();
                //点击的是回复时参数为回复的评论id
                if (replyEntity != null) {
                    replyId = replyEntity.id + "";
                }
                // parentId is not reassigned in this class, so it is always sent as "0".
                new ResponseObservable<CommentEntity>(ApiClient.createApi(CommonApi.class).addComment(relationId, parentId, commentType, subCommentType, replyId, content, "0"))
                        .subscribe3(this::onCommentPosted);
                // The input is cleared and the footer hidden at once, before the post request has
                // answered.
                et_comment.setText("");
                rl_footer_comment.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(this);
                break;
        }
    }

    /**
     * Reloads from page 1 so the new comment shows. It then clears the reply target and posts
     * MessageEvent(CODE_COMMENT_POSTED, true) on EventBus.
     */
    private void onCommentPosted(CommentEntity entity) throws Exception {
        showToast("发布成功");
        page = 1;
        requestComments();
        et_comment.setTag(null);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COMMENT_POSTED, true));
    }

    /**
     * The target is kept in the input's tag, so the send handler knows which comment is being
     * answered. The hint shows that comment's username.
     */
    private void startReply(CommentEntity v) {
        rl_footer_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        et_comment.setTag(v);
        et_comment.setHint("回复" + v.username + "：");
        AppUiUtils.toggleKeyboard(this);
    }


    @Override
    public void onBackPressed() {
        // Back closes an open reply footer and hides the keyboard first. Only when the footer is
        // gone does the activity close.
        if (rl_footer_comment.getVisibility() == View.VISIBLE) {
            AppUiUtils.hideKeyboard(this);
            rl_footer_comment.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds an intent with reply buttons enabled. The extra keys must match those read in
     * onCreate.
     */
    public static Intent createIntent(Context context, String relationId, int commentType, int subCommentType) {
        return new Intent(context, CommentListActivity.class).putExtra("relation_id", relationId).putExtra("comment_type",
                commentType).putExtra("sub_comment_type", subCommentType);
    }

    /**
     * Same as createIntent, but the noReply flag makes setupList pass a null listener to the
     * adapter.
     */
    public static Intent createNoReplyIntent(Context context, String relationId, int commentType, int subCommentType) {
        return new Intent(context, CommentListActivity.class).putExtra("relation_id", relationId).putExtra("comment_type",
                commentType).putExtra("noReply", true).putExtra("sub_comment_type", subCommentType);
    }
}
