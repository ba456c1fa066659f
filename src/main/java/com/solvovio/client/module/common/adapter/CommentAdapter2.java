/*
 * Binds comment rows showing avatar, name, time, HTML content, an optional media attachment
 * (voice, video or images) and up to a list of nested child replies, then applies three display
 * flags. convert hands each item to bindComment, which sets these regions in a fixed order, so the
 * complaint styling, operateVisible, replyEnabled and operateHidden blocks at its end decide the
 * final button visibility. Tap handlers open the player, photo viewer, reply composer or reply
 * list, show a complaint popup or call the like API. Handlers that need the row's entity look it
 * up through getAdapterPosition at tap time. lastClickTime is shared between attachment-icon spans
 * and delayed child-row handlers so one touch is not handled twice.
 */
package com.solvovio.client.module.common.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.ClickLikeBean;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.module.common.CommentNewActivity;
import com.solvovio.client.module.common.CommentReplyListActivity;
import com.solvovio.client.module.common.PhotoViewActivity;
import com.solvovio.client.module.common.PlayerActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopComplaint;
import com.solvovio.client.view.pop.PopPhotoView;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentAdapter2 extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    /**
     * Handler for the first reply button and the fallback for child-row taps; whether it is null
     * decides if reply buttons can show and whether the reply list opens read-only.
     */
    private View.OnClickListener clickListener;
    /**
     * Set only by the three-argument constructor; its relation_id, comment_type and
     * sub_comment_type feed the complaint, like, reply and reply-list handlers, and openReplyList
     * does nothing while it is null.
     */
    CommentsApiArgs apiArgs;
    /**
     * Written when an attachment icon inside a child reply is tapped; handleChildClick and
     * openReplyList drop any tap that arrives within 100 ms of it.
     */
    long         lastClickTime;
    /**
     * The three flags are applied at the end of bindComment in the order operateVisible,
     * replyEnabled, operateHidden, so operateHidden wins over the other two for the buttons it
     * touches.
     */
    boolean operateVisible   = false;
    boolean replyEnabled     = false;
    boolean operateHidden = false;

    /**
     * Leaves apiArgs null, so handlers that read apiArgs.relation_id need the other constructor,
     * and the reply-list link does nothing.
     */
    public CommentAdapter2(List<CommentEntity> list, View.OnClickListener clickListener) {
        super(R.layout.item_comments, list);
        this.clickListener = clickListener;
    }

    public CommentAdapter2(List<CommentEntity> list, CommentsApiArgs apiArgs, View.OnClickListener clickListener) {
        super(R.layout.item_comments, list);
        this.clickListener = clickListener;
        this.apiArgs = apiArgs;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        bindComment(helper, item);
    }

    /**
     * Content is built as HTML with the optional commented_username in a colored font tag before
     * the text, and newlines become <br /> because Html.fromHtml would otherwise fold them; e.g.
     * name "Ann" and content "hi\nyo" become "<font color='#00c7b9'>Ann </font>hi<br />yo".
     */
    protected void bindComment(BaseViewHolder helper, CommentEntity comment) {
        //头像
        ImageLoader.load(mContext, comment.avatar).transform(new BorderTransformation()).into((ImageView) helper.getView(R.id.iv_avatar));
        //评论人昵称
        helper.setText(R.id.tv_name, comment.username)
                //评论时间
                .setText(R.id.tv_time, comment.createtime_desc)
                //被评论人
                .setText(R.id.tv_comment_obj, comment.comment_obj_text);
        // ll_reply and tv_comment_obj show only when comment_obj_text is non-empty; the children
        // block further down sets ll_reply again and has the last word.
        helper.setGone(R.id.ll_reply, !TextUtils.isEmpty(comment.comment_obj_text))
                .setGone(R.id.tv_comment_obj, !TextUtils.isEmpty(comment.comment_obj_text));
        //评论内容前面可能包含回复人字样
        helper.setText(R.id.tv_content, Html.fromHtml(((TextUtils.isEmpty(comment.commented_username) ? "" : "<font color='#00c7b9'>" +
                comment.commented_username + " </font>") + comment.content).replace("\n", "<br />")));
        //操作区
        ImageButton btnReply = (ImageButton) helper.getView(R.id.btn_reply);
        // The comment is stored as the tag so the shared clickListener can tell which row's button
        // was tapped.
        btnReply.setTag(comment);
        btnReply.setOnClickListener(clickListener);
        // The final visibility of btn_reply is set again by the replyEnabled block near the end of
        // this method.
        if (clickListener == null)
            btnReply.setVisibility(View.GONE);

        // A non-null file list switches the row into the media layout; an empty list shows the
        // operate area with every media view hidden.
        if (comment.files != null) {
            // Resetting every media view first matters because rows are recycled and would
            // otherwise keep the previous comment's voice, video or image views.
            helper.setGone(R.id.tv_voice_content, false)
                    .setGone(R.id.fl_video, false)
                    .setGone(R.id.iv_play, false)
                    .setGone(R.id.gl_imgs, false)
                    .setGone(R.id.ll_reply, false);
            // In the media layout the reply action moves to btn_reply_2 inside the operate row.
            helper.setGone(R.id.btn_reply, false);
            helper.setGone(R.id.tv_complaint, true);
            helper.setGone(R.id.ll_operate, true);
            helper.setGone(R.id.ll_media, true);
            GridLayout glImages = (GridLayout) helper.getView(R.id.gl_imgs);
            FrameLayout flVideo = (FrameLayout) helper.getView(R.id.fl_video);
            ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
            ImageView ivPlay = (ImageView) helper.getView(R.id.iv_play);
            TextView tvVoice = (TextView) helper.getView(R.id.tv_voice_content);
            ImageButton btnReply2 = (ImageButton) helper.getView(R.id.btn_reply_2);

            helper.getView(R.id.tv_complaint).setOnClickListener(v -> onComplaintClick(helper, v));
            TextView btnLike = (TextView) helper.getView(R.id.btn_like);
            // Count and icon come from the entity here; after a tap they are redrawn from the
            // server response instead.
            btnLike.setText(comment.like_num + "");
            btnLike.setCompoundDrawablesWithIntrinsicBounds(comment.getIs_like() == 1 ? R.mipmap.icon_collectioned : R.mipmap
                    .icon_collection, 0, 0, 0);
            btnLike.setOnClickListener(v -> onLikeClick(helper, btnLike, v));

            // Tagged like btn_reply, but this button's listener opens the reply composer itself
            // rather than calling clickListener.
            btnReply2.setTag(comment);
            btnReply2.setOnClickListener(v -> onReplyClick(helper, v));
            if (clickListener == null)
                btnReply2.setVisibility(View.GONE);
            // Only the first file's type picks the layout: 1 voice, 2 video, 4 images; any other
            // type leaves all media views hidden.
            if (!comment.files.isEmpty()) {
                switch (comment.files.get(0).getType()) {
                    case 1://语音
                        tvVoice.setVisibility(View.VISIBLE);
                        tvVoice.setOnClickListener(v -> onVoiceClick(comment, v));
                        // Shows the duration with an "s" suffix, e.g. 15 becomes "15s".
                        tvVoice.setText(comment.files.get(0).getDuration() + "s");
                        break;
                    case 2://视频
                        flVideo.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.VISIBLE);
                        // The cover goes into iv_img inside fl_video with 3 dp rounded corners;
                        // both the frame and the image open the player.
                        ImageLoader.load(mContext, comment.files.get(0).getCover_url()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3))).into(ivImg);
                        flVideo.setOnClickListener(v -> onVideoClick(comment, v));
                        ivImg.setOnClickListener(v -> onVideoClick(comment, v));
                        break;
                    case 4://图片
                        glImages.setColumnCount(3);
                        int padding = AppUiUtils.dpToPx(mContext, 76);
                        int space = AppUiUtils.dpToPx(mContext, 8);
                        // Cell size splits the screen width, less 76 dp padding and 8 dp spacing,
                        // into three; at 1080 px and density 3 that is (1080 - 228 - 24) / 3 = 276
                        // px.
                        int img_size = (mContext.getResources().getDisplayMetrics().widthPixels - padding - space) / 3;

                        // A single image reuses the video frame for a larger preview; two or more
                        // fill the three-column grid instead.
                        glImages.setVisibility(comment.files.size() == 1 ? View.GONE : View.VISIBLE);
                        flVideo.setVisibility(comment.files.size() == 1 ? View.VISIBLE : View.GONE);
                        if (comment.files.size() == 1) {
                            ImageLoader.load(mContext, comment.files.get(0).getCover_url()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3))).into(ivImg);
                            // The popup is anchored on the grid view and opens the full URL of the
                            // first file.
                            ivImg.setOnClickListener(v -> onSingleImageClick(comment, glImages, v));
                        } else {
                            // The grid is cleared first because a recycled row still holds the
                            // previous comment's image views.
                            glImages.removeAllViews();
                            // Full URLs go to the viewer while the thumbnails below load cover
                            // URLs.
                            final List<String> images = new ArrayList<>();
                            for (DynamicBean.Files file : comment.files) {
                                images.add(file.getUrl());
                            }
                            for (int i = 0; i < comment.files.size(); i++) {
                                ImageView imageView = new ImageView(mContext);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(img_size, img_size);
                                // Columns 1 and 2 get a 4 dp left gap and column 0 none, e.g.
                                // indexes 0, 3 and 6 start new rows without it.
                                if (i % 3 != 0)
                                    lp.leftMargin = AppUiUtils.dpToPx(mContext, 4);
                                lp.topMargin = AppUiUtils.dpToPx(mContext, 4);
                                imageView.setLayoutParams(lp);
                                ImageLoader.load(mContext, comment.files.get(i).getCover_url()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3))).into(imageView);
                                // The index is copied into an effectively final local for the
                                // lambda and used as the viewer's start position.
                                int finalI = i;
                                imageView.setOnClickListener(v -> onImageClick(images, finalI, v));
                                glImages.addView(imageView);
                            }
                        }
                        break;
                }
            }
        } else {
            // Without files the plain reply button is shown, though the replyEnabled block below
            // overrides it.
            btnReply.setVisibility(View.VISIBLE);
        }

        //子贴(评论的回复)
        if (comment.children != null && !comment.children.isEmpty()) {
            helper.setGone(R.id.ll_reply, true);
            final LinearLayout menuView = (LinearLayout) helper.getView(R.id.ll_reply);
            menuView.removeAllViews();
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's selectable background so each child row and the total link give
            // touch feedback.
            mContext.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            // One layout params object is shared by every child TextView and the total link.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = AppUiUtils.dpToPx(mContext, 2);
            for (CommentEntity reply : comment.children) {
                // Each line reads username in color, then a reply marker and target name when
                // commented_username is set, then a colon and the content with newlines turned
                // into <br />.
                String replyTo = TextUtils.isEmpty(reply.commented_username) ? "" : "回复<font color='#00c7b9'>" + reply.commented_username + "</font>";
                String str = "<font color='#00c7b9'>" + reply.username + "</font>" + replyTo + "：" + reply.content.replace("\n", "<br />");

                //按附件类型取对应图标
                int[] resArr = {0, R.mipmap.icon_comment_voice, R.mipmap.icon_comment_video, 0, R.mipmap.icon_comment_img};

                TextView textView = new TextView(mContext);
                textView.setPadding(padding, padding, padding, padding);
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_light));
                textView.setTextSize(13);
                textView.setText(Html.fromHtml(str));
                // Long presses are consumed so they do not go on to trigger further handling.
                textView.setOnLongClickListener(v -> true);
                // The icon comes from resArr indexed by the first file's type, so 1, 2 and 4 pick
                // the voice, video and image icons.
                if (reply.files != null && !reply.files.isEmpty()) {
                    // A single space carries both the icon ImageSpan and the ClickableSpan over
                    // the same character and is appended after the reply text.
                    SpannableString ss = new SpannableString(" ");
                    // LinkMovementMethod is what lets the ClickableSpan receive taps inside the
                    // TextView.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            mContext.getResources(), resArr[reply.files.get(0).getType()]);
                    ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
                    ss.setSpan(imageSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            // Recording the time lets the delayed row handler from the same touch
                            // see it and skip opening a reply.
                            lastClickTime = System.currentTimeMillis();
                            // Voice and video both open the player with the first file's URL;
                            // images open the viewer with every URL of the reply.
                            switch (reply.files.get(0).getType()) {
                                case 1://语音
                                    mContext.startActivity(PlayerActivity.createIntent(mContext, reply.files.get(0).getUrl()));
                                    break;
                                case 2://视频
                                    mContext.startActivity(PlayerActivity.createIntent(mContext, reply.files.get(0).getUrl()));
                                    break;
                                case 4://图片
                                    final List<String> images = new ArrayList<>();
                                    for (DynamicBean.Files file : reply.files) {
                                        images.add(file.getUrl());
                                    }
                                    mContext.startActivity(PhotoViewActivity.createIntent(mContext, images));
                                    break;
                            }
                        }
                    }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.append(ss);
                }
                textView.setBackgroundResource(typedValue.resourceId);

                menuView.addView(textView);
                // The reply is the tag so clickListener, when used as fallback, can read which
                // child was tapped.
                textView.setTag(reply);
                // The handler is posted 50 ms later so a ClickableSpan tap on the same touch has
                // already set lastClickTime before the check runs.
                textView.setOnClickListener(v -> postChildClick(comment, helper, reply, v));
            }
            //是否显示查看全部
            if (comment.children_total_size > 3) {
                // Added only when the server reports more than three replies; with 12 the link
                // text shows "共12条回复 >".
                String allChildResult = "<font color='#00c7b9'>共" + comment.children_total_size + "条回复 ></font>";
                TextView allResultView = new TextView(mContext);
                allResultView.setPadding(padding, padding, padding, padding);
                allResultView.setLayoutParams(lp);
                allResultView.setText(Html.fromHtml(allChildResult));
                allResultView.setBackgroundResource(typedValue.resourceId);
                menuView.addView(allResultView);
                allResultView.setOnClickListener(v -> postReplyListClick(comment, v));
            }
        } else {
            // No children means ll_reply is hidden, overriding the comment_obj_text rule set
            // earlier.
            helper.setGone(R.id.ll_reply, false);
        }

        // Complained-about comments get a red name, a complaint mark and a red-bordered avatar.
        if (comment.isComplaint) {
            helper.setGone(R.id.iv_complain_text, true)
                    .setGone(R.id.btn_reply_2, false)
                    .setGone(R.id.btn_like, false)
                    .setGone(R.id.tv_complaint, false)
                    .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.red_3));
            // Reloads the avatar with a red border of avatarBorder thickness, replacing the
            // default border loaded at the top.
            ImageLoader.load(mContext, comment.avatar).transform(
                    new BorderTransformation(ContextCompat.getColor(mContext, R.color.red_4),
                            mContext.getResources().getDimensionPixelOffset(R.dimen.avatarBorder))).into((ImageView) helper.getView(R.id
                    .iv_avatar));
        }

        //显示操作按钮
        if (operateVisible) {
            // This block runs after the complaint styling, so it sets the final complaint and like
            // visibility unless operateHidden follows.
            helper.setGone(R.id.tv_complaint, true)
                    .setGone(R.id.btn_like, true);
        } else {
            helper.setGone(R.id.tv_complaint, false)
                    .setGone(R.id.btn_like, false);
        }
        //是否显示回复
        if (replyEnabled) {
            // With replyEnabled the operate-row button is used; without it the plain button is
            // used; either shows only when clickListener is non-null.
            helper.setGone(R.id.btn_reply, false);
            helper.setGone(R.id.btn_reply_2, clickListener != null);
        } else {
            helper.setGone(R.id.btn_reply, clickListener != null);
            helper.setGone(R.id.btn_reply_2, false);
        }
        //隐藏操作按钮
        if (operateHidden) {
            // Runs last, so these three buttons stay hidden whatever the earlier blocks set.
            helper.setGone(R.id.btn_reply_2, false)
                    .setGone(R.id.btn_like, false)
                    .setGone(R.id.tv_complaint, false);
        }
    }

    /**
     * Reads the comment id and user id from the row's current adapter position at tap time and
     * uses apiArgs.relation_id.
     */
    private void onComplaintClick(BaseViewHolder helper, View v) {
        PopComplaint complaint = new PopComplaint(mContext,
                apiArgs.relation_id+"",
                getData().get(helper.getAdapterPosition()).id+"",
                getData().get(helper.getAdapterPosition()).getUser_id()+"", 1);
        complaint.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    private void onLikeClick(BaseViewHolder helper, TextView btnLike, View v) {
        // Sends relation_id and the tapped row's comment id; the response's like state and count
        // redraw the button.
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                .clickLike(apiArgs.relation_id+"", getData().get(helper.getAdapterPosition()).id+""))
                .subscribe(
                        clickLikeBean -> updateLikeState(btnLike, clickLikeBean));
    }

    /**
     * is_like equal to 1 picks the filled icon, any other value the outline icon.
     */
    private static void updateLikeState(TextView btnLike, ClickLikeBean clickLikeBean) throws Exception {
        btnLike.setCompoundDrawablesWithIntrinsicBounds(clickLikeBean.is_like == 1 ? R.mipmap.icon_collectioned : R.mipmap
                .icon_collection, 0, 0, 0);
        btnLike.setText(clickLikeBean.like_num + "");
    }

    private void onReplyClick(BaseViewHolder helper, View v) {
        // Opens the composer targeting the tapped row's comment id and username.
        mContext.startActivity(CommentNewActivity.createIntent(mContext, apiArgs.relation_id,
                getData().get(helper.getAdapterPosition()).id+"", getData().get(helper.getAdapterPosition()).username));
    }

    /**
     * Plays the first file's URL; bound only when that file's type is 1.
     */
    private void onVoiceClick(CommentEntity comment, View v) {
        mContext.startActivity(PlayerActivity.createIntent(mContext, comment.files.get(0).getUrl()));
    }

    private void onVideoClick(CommentEntity comment, View v) {
        mContext.startActivity(PlayerActivity.createIntent(mContext, comment.files.get(0).getUrl()));
    }

    /**
     * Used only for a single-image comment; the popup is anchored on the grid view.
     */
    private void onSingleImageClick(CommentEntity comment, GridLayout glImages, View t) {
        new PopPhotoView(mContext, comment.files.get(0).getUrl())
                .show(glImages);
    }

    /**
     * Opens the viewer over all image URLs starting at the tapped index.
     */
    private void onImageClick(List<String> images, int finalI, View v) {
        mContext.startActivity(PhotoViewActivity.createIntent(mContext, images, finalI));
    }

    private void postChildClick(CommentEntity comment, BaseViewHolder helper, CommentEntity reply, View v) {
        // The 50 ms delay lets an attachment span on the same touch set lastClickTime before
        // handleChildClick checks it.
        new Handler().postDelayed(() ->
                        handleChildClick(comment, helper, reply, v)
                , 50);
    }

    private void handleChildClick(CommentEntity comment, BaseViewHolder helper, CommentEntity reply, View v) {
        //刚点击过附件图标时忽略本次点击
        if (System.currentTimeMillis() - lastClickTime > 100) {
            // With replyEnabled the composer targets the child reply itself; otherwise
            // clickListener gets the child TextView, whose tag is that reply.
            if (replyEnabled) {
                mContext.startActivity(CommentNewActivity.createIntent(mContext, apiArgs.relation_id,
                        reply.id+"", reply.username));
            } else if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    private void postReplyListClick(CommentEntity comment, View v) {
        new Handler().postDelayed(() ->
                openReplyList(comment)
                , 50);
    }

    private void openReplyList(CommentEntity comment) {
        // Needs apiArgs; a null clickListener opens the list read-only, otherwise replyEnabled is
        // passed on.
        if (System.currentTimeMillis() - lastClickTime > 100 && apiArgs != null) {
            if (clickListener == null)
                mContext.startActivity(CommentReplyListActivity.createReadOnlyIntent(mContext, comment, apiArgs.relation_id, apiArgs
                        .comment_type, apiArgs.sub_comment_type));
            else
                mContext.startActivity(CommentReplyListActivity.createIntent(mContext, comment, apiArgs.relation_id, apiArgs
                        .comment_type, apiArgs.sub_comment_type, replyEnabled));
        }
    }

    /**
     * Each public switch sets its flag and rebinds every row so the end-of-bind blocks apply to
     * all items.
     */
    public void showComplaintAndLike() {
        operateVisible = true;
        notifyDataSetChanged();
    }

    /**
     * Moves the reply action to btn_reply_2 and lets child-row taps open the composer directly.
     */
    public void showReplyInput() {
        replyEnabled = true;
        notifyDataSetChanged();
    }

    /**
     * Hides reply, like and complaint buttons on every row, overriding the other two flags.
     */
    public void hideOperations(){
        operateHidden = true;
        notifyDataSetChanged();
    }
}
