/*
 * Shows a paginated comment list for the item whose id arrives in the fragment arguments, and lets
 * the user post a top-level comment or a reply from a footer input. initData must run first: it
 * reads the arguments, builds the adapter over the shared comments list and requests the first
 * page. Each load goes through CommonAPIService and lands in onCommentsLoaded or onLoadError,
 * which move the inherited page counter. Posting goes through CommonApi, and success reloads from
 * page 1. The fragment is registered on EventBus from initData until onDestroy, so a
 * posted-comment event from anywhere also restarts the list.
 */
package com.solvovio.client.module.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentListFragment extends BaseFragment {

    RecyclerView recyclerView;
    ImageView iv_my_avatar;
    RelativeLayout rl_footer_comment;
    EditText et_comment;
    TextView tv_send_comment;
    TextView tv_comment_count;
    TextView tv_do_comment;
    /**
     * The adapter is built over this same list, so changes made here are what it displays once
     * notifyDataSetChanged is called.
     */
    List<CommentEntity> comments = new ArrayList<>();
    CommentAdapter2 adapter;
    String relationId;
    /**
     * Always sent as "0" by the post request.
     */
    String rootId = "0";
    /**
     * Stays "0" for a top-level comment and becomes the target's id only when the input carries a
     * reply target. onCommentPosted resets it to "0".
     */
    String replyId = "0";
    int bigType; //大类型
    int subCommentType; //子类型
    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_comment_list, null);
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here. Missing type keys fall back to 0.
        relationId = getArguments().getString("relation_id");
        bigType = getArguments().getInt("big_type", 0);
        subCommentType = getArguments().getInt("sub_comment_type", 0);
        // An empty or null token selects the login prompt text, and the avatar is loaded only when
        // a token exists and App.user is set.
        if (TextUtils.isEmpty(App.token)) {
            tv_do_comment.setText("立即登录，说说你的想法");
        } else {
            tv_do_comment.setText("我也说两句");
            if (App.user != null)
                ImageLoader.load(mContext, App.user.getAvatar()).transform(new CircleTransform()).into(iv_my_avatar);
        }

        CommentsApiArgs apiArgs = new CommentsApiArgs();
        apiArgs.relation_id = relationId;
        apiArgs.comment_type = bigType;
        apiArgs.sub_comment_type = subCommentType;

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommentAdapter2(comments, apiArgs, this::onCommentItemClick);
        adapter.bindToRecyclerView(recyclerView);

        // Scrolling to the end of the list calls loadNextPage.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        loadComments();
    }

    private void onCommentItemClick(View view) {
        CommentEntity comment = (CommentEntity) view.getTag();
        showReplyInput(comment);
    }

    /**
     * The page is advanced before the request so the load uses the new number. onLoadError rolls
     * it back on failure.
     */
    private void loadNextPage() {
        page++;
        loadComments();
    }

    private void loadComments() {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).getComments(page, relationId, bigType, subCommentType))
                .subscribe2(this::onCommentsLoaded, this::onLoadError);
    }

    /**
     * An empty page marks the end of loading. Page 1 replaces the list and later pages append to
     * it; for example, 10 items on page 1 followed by 0 on page 2 leaves 10 rows and stops further
     * load-more calls.
     */
    private void onCommentsLoaded(CommentList data) throws Exception {
        adapter.loadMoreComplete();
        if (data.comments.size() == 0) {
            adapter.loadMoreEnd();
        }
        if (page == 1) {
            comments.clear();
        }
        comments.addAll(data.comments);
        adapter.notifyDataSetChanged();

        // The count comes from the server total, not from the size of the list.
        tv_comment_count.setText("/ " + data.comment_num + "条");
    }

    /**
     * The page is rolled back so the next load-more asks for the same page again: a failure on
     * page 3 resets it to 2. Page 1 is never lowered.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        if (page > 1) {
            page--;
        }
        adapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }

    /**
     * Only the send action is forwarded, as a click on the send button, so it follows the same
     * onClick path. Every editor action is consumed because true is always returned.
     */
    public boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            tv_send_comment.performClick();
        }
        return true;
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_send_comment:
                // Stops when AppUiUtils.checkNotEmpty returns true.
                if (AppUiUtils.checkNotEmpty(et_comment, "评论")) return;

                String commentContent = et_comment.getText().toString().trim();
                // The tag holds the reply target set by showReplyInput. The tv_do_comment branch
                // clears it, which makes the post a top-level comment.
                CommentEntity replyTo = (CommentEntity) et_comment.getTag();
                if (replyTo != null) {
                    replyId = replyTo.id + "";
                }
                new ResponseObservable<>(ApiClient.createApi(CommonApi.class).addComment(relationId, rootId, bigType, subCommentType, replyId, commentContent, "0"))
                        .subscribe3(this::onCommentPosted);

                // The input is cleared and hidden right after the request is sent, without waiting
                // for the response.
                et_comment.setText("");
                rl_footer_comment.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(getActivity());
                break;
            case R.id.tv_do_comment:
                if (checkLogin()) return;

                rl_footer_comment.setVisibility(View.VISIBLE);
                et_comment.requestFocus();
                et_comment.setTag(null);
                et_comment.setHint("请输入文字");
                AppUiUtils.toggleKeyboard(getActivity());
                break;
        }
    }

    /**
     * Reloading from page 1 makes the new comment appear. Clearing the tag and replyId makes the
     * next post top-level again.
     */
    private void onCommentPosted(CommentEntity comment) throws Exception {
        showToast("发布成功");
        page = 1;
        loadComments();

        et_comment.setTag(null);
        replyId = "0";
        // onEvent also reloads on CODE_COMMENT_POSTED, so if this event is delivered here it
        // triggers a second reload.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COMMENT_POSTED, true));
    }

    /**
     * The clicked comment is stored as the input's tag so that the send branch of onClick can read
     * its id.
     */
    private void showReplyInput(CommentEntity commentEntity) {
        rl_footer_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        et_comment.setTag(commentEntity);
        et_comment.setHint("回复" + commentEntity.username + "：");
        AppUiUtils.toggleKeyboard(getActivity());
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            // Only CODE_COMMENT_POSTED is handled. It restarts from page 1.
            case MessageEvent.CODE_COMMENT_POSTED:
                page = 1;
                loadComments();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
