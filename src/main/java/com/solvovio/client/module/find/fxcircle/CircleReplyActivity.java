/*
 * Shows the reply list returned by getCommentsOnMe and fetches the whole list again each time the
 * screen resumes. loadReplies fills replies, and ReplyAdapter renders it. Each row shows the
 * reply, the voice, video or images attached to it, and a preview of the post it belongs to. Row
 * actions open the comment composer, the post, a player or an image viewer. A bottom menu marks a
 * reply read, after which the list is fetched again.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CircleReplyList;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.common.CommentNewActivity;
import com.solvovio.client.module.common.PhotoViewActivity;
import com.solvovio.client.module.common.PlayerActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopMenuBottom;
import com.solvovio.client.view.pop.PopPhotoView;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CircleReplyActivity extends BaseActivity {

    RecyclerView rv_circle;

    List<CircleReplyList.Reply> replies = new ArrayList<>();
    ReplyAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, CircleReplyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_relay);

        setupViews();
    }

    private void setupViews() {
        setTitle("回复");
        rv_circle.setLayoutManager(new LinearLayoutManager(mContext));
        rv_circle.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(10.0F), dip2px(10.0F), false, R.color.grey_bg));

        adapter = new ReplyAdapter(replies);
        // Attaches the adapter to rv_circle so the empty view set later is shown inside this list.
        adapter.bindToRecyclerView(rv_circle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from the
        // comment, post or player screens opened from a row.
        loadReplies();
    }

    private void loadReplies() {
        // Only a success callback is passed here, and the list is replaced only through
        // onRepliesLoaded.
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).getCommentsOnMe()).subscribe(this::onRepliesLoaded);
    }

    private void onRepliesLoaded(CircleReplyList circleReplyList) throws Exception {
        // Cleared first so each load replaces the list rather than appending to it.
        replies.clear();

        // The empty view is set only when checkNull flags the comments; otherwise the fresh list
        // is shown.
        if (!checkNull(circleReplyList.comments)) {
            replies.addAll(circleReplyList.comments);
        } else {
            //empty view
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "这个页面什么都没有哦～"));
        }

        adapter.notifyDataSetChanged();
    }

    class ReplyAdapter extends BaseQuickAdapter<CircleReplyList.Reply, BaseViewHolder> {

        ReplyAdapter(List<CircleReplyList.Reply> data) {
            super(R.layout.item_circle_reply, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleReplyList.Reply item) {
            bindReply(helper, item);
        }

        /**
         * Rows are recycled, so each bind first resets every media view to a known state and then
         * turns on only what this reply needs.
         */
        protected void bindReply(BaseViewHolder helper, CircleReplyList.Reply item) {

            ImageLoader.load(mContext, item.avatar).transform(new CircleTransform()).into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_user_name, item.username)
                    .setText(R.id.tv_created_at, item.createtime_desc)
                    .setText(R.id.tv_content, item.content)
                    .setText(R.id.tv_title, item.dynamic.title)
                    .setText(R.id.tv_desc, item.dynamic.desc);
            // setGone shows tv_content when the reply has text and removes it from the layout
            // otherwise.
            helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.content));
            helper.setGone(R.id.rl_video, false);
            helper.setGone(R.id.rl_voice, false);
            helper.setGone(R.id.gl_imgs,false);
            helper.setGone(R.id.iv_img_single,false);
            helper.setGone(R.id.iv_play,false);
            helper.setVisible(R.id.iv_cover,true);
            // Cancelling the pending cover load and clearing the drawable stops an image requested
            // for a previously bound reply from landing in this row.
            Picasso.with(mContext).cancelRequest((ImageView) helper.getView(R.id.iv_cover));
            ((ImageView) helper.getView(R.id.iv_cover)).setImageDrawable(null);

            // The post's own type sets the first cover: type 3 gets the bundled music icon and
            // type 5 loads its cover_url.
            if (item.dynamic.type == 3) Picasso.with(mContext).load(R.mipmap.icon_circle_music).into((ImageView) helper.getView(R.id.iv_cover));
            if (item.dynamic.type == 5) ImageLoader.load(mContext, item.dynamic.cover_url).transform(new RoundedCornersTransform(dip2px(3.0F))).into((ImageView) helper.getView(R.id.iv_cover));

            // The type of the post's first file decides the cover and can replace the one set just
            // above; the post's other files are not read.
            if (!checkNull(item.dynamic.files)) {
                CircleReplyList.File file = item.dynamic.files.get(0);
                switch (file.type) {
                    case 1:
                        helper.setImageResource(R.id.iv_cover,R.mipmap.bg_mp3);
                        break;
                    case 2:
                        // Type 2 also shows the play badge over the cover.
                        helper.setVisible(R.id.iv_play,true);
                        ImageLoader.load(mContext, file.cover_url).transform(new RoundedCornersTransform(dip2px(3.0F))).into((ImageView) helper.getView(R.id.iv_cover));
                        break;
                    case 4:
                        ImageLoader.load(mContext, file.cover_url).transform(new RoundedCornersTransform(dip2px(3.0F))).into((ImageView) helper.getView(R.id.iv_cover));
                        break;
                }
            }

            // side length of a grid image, three per row
            int sp8 = (mContext.getResources().getDisplayMetrics().widthPixels - AppUiUtils.dpToPx(mContext,26.0F) - AppUiUtils.dpToPx(mContext,8.0F)) / 3;
            if (!checkNull(item.files)) {
                CircleReplyList.File file = item.files.get(0);
                // Only the type of the reply's first file chooses between the voice, video and
                // image layouts.
                switch (file.type) {
                    case 1:
                        helper.setVisible(R.id.rl_voice, true);
                        // The duration is shown with an s suffix, e.g. 12s.
                        helper.setText(R.id.tv_voice_length, file.getDuration() + "s");
                        helper.getView(R.id.rl_voice).setOnClickListener(v -> playVoice(file, v));
                        break;
                    case 2:
                        helper.setVisible(R.id.rl_video, true);
                        ImageLoader.load(mContext, file.cover_url).into((ImageView) helper.getView(R.id.iv_video_cover));
                        helper.getView(R.id.rl_video).setOnClickListener(v -> playVideo(file, v));
                        break;
                    case 4:
                        // A single image goes into the large view; two or more fill the
                        // three-column grid.
                        if (item.files.size() == 1) {
                            helper.setVisible(R.id.iv_img_single,true);
                            ImageLoader.load(mContext, file.cover_url).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext,3.0F))).into((ImageView) helper.getView(R.id.iv_img_single));
                            helper.getView(R.id.iv_img_single).setOnClickListener(v -> previewImage(file, helper, v));
                        }else {
                            GridLayout gridLayout = (GridLayout) helper.getView(R.id.gl_imgs);
                            gridLayout.setColumnCount(3);
                            helper.setVisible(R.id.gl_imgs,true);
                            // A recycled grid still holds the image views of the row it showed
                            // before, so they are removed before this row's images are added.
                            gridLayout.removeAllViews();

                            // The viewer receives the full urls, while the grid cells load
                            // cover_url thumbnails.
                            List<String> urls = new ArrayList<>();
                            for (CircleReplyList.File imgFile : item.files) {
                                urls.add(imgFile.url);
                            }

                            for (int i = 0; i < item.files.size(); i++) {
                                // Copied to a final local so each click opens the viewer at its
                                // own image.
                                final int index = i;
                                ImageView iv = new ImageView(mContext);
                                // Each cell is sp8 pixels square. With a width of 1080px and
                                // dpToPx giving 78 for 26dp and 24 for 8dp, sp8 is (1080 - 78 -
                                // 24) / 3 = 326.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sp8, sp8);
                                // Columns 2 and 3 (i % 3 equal to 1 or 2) get a 4dp left margin,
                                // and these two margins make up the 8dp subtracted when sp8 was
                                // worked out. Every cell gets a 4dp gap above it.
                                if (i % 3 != 0) params.leftMargin = AppUiUtils.dpToPx(mContext,4.0F);
                                params.topMargin = AppUiUtils.dpToPx(mContext,4.0F);
                                iv.setLayoutParams(params);
                                ImageLoader.load(mContext, item.files.get(i).cover_url)
                                        .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext,3.0F)))
                                        .into(iv);
                                iv.setOnClickListener(v -> previewImages(urls, index, v));
                                gridLayout.addView(iv);
                            }
                        }
                        break;
                }
            }

            // Listeners are set on every bind so a recycled row acts on the item it now shows.
            helper.getView(R.id.tv_reply).setOnClickListener(v -> openComment(item, v));
            helper.getView(R.id.ll_dynamic).setOnClickListener(v -> openDynamic(item, v));
            helper.getView(R.id.ibtn_menu).setOnClickListener(v -> showMenu(item, v));
        }

        /**
         * Voice and video both open PlayerActivity with the file url.
         */
        private void playVoice(CircleReplyList.File file, View v) {
            startActivity(PlayerActivity.createIntent(mContext, file.url));
        }

        private void playVideo(CircleReplyList.File file, View v) {
            startActivity(PlayerActivity.createIntent(mContext, file.url));
        }

        private void previewImage(CircleReplyList.File file, BaseViewHolder helper, View v) {
            new PopPhotoView(mContext, file.url).show(helper.getView(R.id.gl_imgs));
        }

        private void previewImages(List<String> urls, int index, View v) {
            mContext.startActivity(PhotoViewActivity.createIntent(mContext, urls, index));
        }

        private void openComment(CircleReplyList.Reply item, View v) {
            // Passes the reply's relation_id, its comment id and the replier's name to the comment
            // screen.
            startActivity(CommentNewActivity.createIntent(mContext, item.relation_id, item.comment_id, item.username));
        }

        private void openDynamic(CircleReplyList.Reply item, View v) {
            startActivity(DynamicDetailActivity.createIntent(mContext, item.relation_id));
        }

        private void showMenu(CircleReplyList.Reply item, View v) {
            PopMenuBottom popMenuBottom = new PopMenuBottom(CircleReplyActivity.this);
            // The menu holds one entry, which marks this reply as read.
            popMenuBottom.addMenu("标记为已读", view -> markAsRead(item, view));
            popMenuBottom.show();
        }

        private void markAsRead(CircleReplyList.Reply item, View view) {
            // Sends the comment id with the fixed "note" value; onMarkedRead then fetches the
            // whole list again so the change shows.
            new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).makeReadTime(item.comment_id, "note")).subscribe(this::onMarkedRead);
        }

        private void onMarkedRead(Object o) throws Exception {
            loadReplies();
        }

    }
}
