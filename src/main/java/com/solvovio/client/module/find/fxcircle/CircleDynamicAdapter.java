/*
 * Binds each circle post (author, text, like count, follow state and type-specific media) into a
 * recycled list row, and turns taps on the row or its buttons into actions. The constructor hands
 * one data list to the base adapter and also captures it in the click lambdas, so item clicks and
 * child clicks index the same list the rows were built from. Like, follow and unfollow requests go
 * through ResponseObservable and, on success, update the visible row directly. Follow changes also
 * update every post by the same author, rebind all rows and notify the AttentionListener.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.bean.ClickLikeBean;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.module.common.CommentNewActivity;
import com.solvovio.client.module.common.PhotoViewActivity;
import com.solvovio.client.module.common.PlayerActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopComplaint;
import com.solvovio.client.view.pop.PopPhotoView;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class CircleDynamicAdapter extends BaseQuickAdapter<DynamicBean.CoterieDynamics, BaseViewHolder> {
    /**
     * Host activity used for the share sheet, the music player launch and the comment screen;
     * other launches go through the base adapter's mContext.
     */
    Activity activity;
    /**
     * When false, the first data row (the one right after any headers) has view_content hidden on
     * bind; it is changed only through hideFirstItemContent.
     */
    boolean showFirstItemContent = true;
    /**
     * Receives onAttention after every successful follow or unfollow, once the whole list has been
     * rebound.
     */
    private AttentionListener attentionListener;

    public CircleDynamicAdapter(List<DynamicBean.CoterieDynamics> data, Activity activity) {
        super(R.layout.item_circle, data);
        this.activity = activity;

        // BaseQuickAdapter reports click positions with header rows already subtracted, so
        // position indexes the data list directly. Both lambdas keep reading the list passed to
        // this constructor.
        setOnItemChildClickListener((adapter, view, position) -> onChildClick(data, adapter, view, position));
        setOnItemClickListener((adapter, view, position) -> openDynamicDetail(data, adapter, view, position));
    }

    private void onChildClick(List<DynamicBean.CoterieDynamics> data, BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the tapped child; only ids registered with addOnClickListener in
        // fillItem reach here.
        switch (view.getId()) {
            case R.id.fl_video:
                // Video and music both play the first file's URL, so these posts are expected to
                // carry at least one file.
                mContext.startActivity(PlayerActivity.createIntent(mContext, data.get(position).getFiles().get(0).getUrl()));
                break;
            case R.id.ll_music:
                activity.startActivity(PlayerActivity.createIntent(mContext, data.get(position).getFiles().get(0).getUrl()));
                break;
            case R.id.tv_share:
                ShareUtils.share(activity, view, data.get(position).getShare_info());
                break;
            case R.id.tv_like:
                // Liking requires a logged-in user; guests go to the login screen instead, as for
                // comment, complaint and row taps.
                if (App.isLogin()) {
                    // Sends the post id as a string; on success the server's like state and count
                    // replace what the row shows.
                    new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                            .clickLike(data.get(position).getDynamic_id() + ""))
                            .subscribe3(clickLikeBean -> updateLikeState(position, clickLikeBean));
                } else
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.tv_comment:
                if (App.isLogin())
                    activity.startActivity(CommentNewActivity.createIntent(activity, data.get(position).getDynamic_id() + "",
                            "", data.get(position).getUsername()));
                else
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));

                break;
            case R.id.tv_complaint:
                if (App.isLogin())
                    new PopComplaint(mContext, data.get(position).getDynamic_id() + "", "",
                            data.get(position).getDynamic_id() + "", 1).showAtLocation(view, 0, 0, 0);
                else
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));

                break;
            case R.id.tv_attention:
                // Adding the header count turns the data position back into the adapter position
                // that getViewByPosition expects; for example, with one header, data item 0 sits
                // at adapter row 1.
                TextView tvAttention = (TextView) getViewByPosition(getHeaderLayoutCount() + position, R.id.tv_attention);
                // A selected button means the author is not followed yet, because fillItem selects
                // it when is_care is 0. A tap then follows; otherwise it unfollows.
                if (tvAttention.isSelected()) {
                    new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                            .addCoterieCare(data.get(position).getUser_id()))
                            .subscribe3(commentBean -> onFollowed(data, position, tvAttention, commentBean));
                } else {
                    new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                            .delCoterieCare(data.get(position).getUser_id()))
                            .subscribe3(commentBean -> onUnfollowed(data, position, tvAttention, commentBean));
                }

                break;
        }
    }

    /**
     * Updates only the on-screen row from the response: the filled icon when is_like is 1, the
     * outline icon for any other value, and the returned count as the text.
     */
    private void updateLikeState(int position, ClickLikeBean clickLikeBean) throws Exception {
        TextView tvLike = (TextView) getViewByPosition(position + getHeaderLayoutCount(), R.id.tv_like);
        tvLike.setCompoundDrawablesWithIntrinsicBounds(clickLikeBean.is_like == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);
        tvLike.setText(clickLikeBean.like_num);
    }

    /**
     * Runs after the follow request succeeds; the response body is not read.
     */
    private void onFollowed(List<DynamicBean.CoterieDynamics> data, int position, TextView tvAttention, CommentBean commentBean) throws Exception {
        data.get(position).setIs_care(1);
        // The direct view changes show the new state at once, before notifyDataSetChanged rebinds
        // the rows from the updated data.
        tvAttention.setSelected(false);
        tvAttention.setText("已关注");
        tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.b6));
        // Every post by the same author gets the same flag, so all of that author's rows agree
        // after the rebind. For example, with user ids 7, 9, 7 and a follow at position 0, items 0
        // and 2 become is_care 1.
        for (DynamicBean.CoterieDynamics item : data) {
            if (item.getUser_id() == data.get(position).getUser_id())
                item.setIs_care(1);
        }
        notifyDataSetChanged();
        attentionListener.onAttention();
    }

    /**
     * Mirror of onFollowed: sets is_care to 0 for every post by this author, reselects the button
     * so the next tap follows again, rebinds and notifies the listener.
     */
    private void onUnfollowed(List<DynamicBean.CoterieDynamics> data, int position, TextView tvAttention, CommentBean commentBean) throws Exception {
        data.get(position).setIs_care(0);
        tvAttention.setSelected(true);
        tvAttention.setText("+关注");
        tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        for (DynamicBean.CoterieDynamics item : data) {
            if (item.getUser_id() == data.get(position).getUser_id())
                item.setIs_care(0);
        }
        notifyDataSetChanged();
        attentionListener.onAttention();
    }

    /**
     * A row tap opens the post's detail screen by its id, or the login screen for guests.
     */
    private void openDynamicDetail(List<DynamicBean.CoterieDynamics> data, BaseQuickAdapter adapter, View view, int position) {
        if (App.isLogin())
            mContext.startActivity(DynamicDetailActivity.createIntent(mContext, data.get(position).getDynamic_id() + ""));
        else
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.CoterieDynamics item) {
        // Each row bind goes through fillItem, which subclasses can override.
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, DynamicBean.CoterieDynamics item) {
        // Rows are recycled, so every optional view is first hidden, and the chain below shows
        // only what this item needs. setGone(id, true) makes the view visible; false makes it
        // gone.
        helper.setGone(R.id.ll_operate, false)
                .setGone(R.id.tv_address, false)
                .setGone(R.id.ll_question, false)
                .setGone(R.id.iv_play, false)
                .setGone(R.id.tv_attention, false)
                .setGone(R.id.gl_imgs, false)
                .setGone(R.id.fl_video, false)
                .setGone(R.id.ll_music, false)
                .setGone(R.id.iv_img_single, false);

        TextView tvAttention = helper.getView(R.id.tv_attention);
        // Selected state, colour and label all come from is_care: 0 gives the selected,
        // accent-coloured follow label; any other value gives the unselected, b6-coloured followed
        // label.
        tvAttention.setSelected(item.getIs_care() == 0);
        tvAttention.setTextColor(ContextCompat.getColor(mContext, item.getIs_care() == 0 ? R.color.colorAccent : R.color.b6));
        tvAttention.setText(item.getIs_care() == 0 ? "+关注" : "已关注");

        ImageLoader.loadImage(mContext, item.getAvatar()).transform(new CircleTransform()).into(((ImageView) helper.getView(R.id.iv_avatar)));
        // Type 1 shows images, type 2 the video frame and play icon, type 3 the music bar, and
        // type 4 the question block with desc as the text. A type-1 post with exactly one file
        // uses the single image view; any other count uses the grid. The follow button shows only
        // when is_care is 0 or 1.
        helper.setText(R.id.tv_user_name, item.getUsername())
                .setText(R.id.tv_created_at, item.getCreated_at())
                .setText(R.id.tv_question_content, item.getTitle())
                .setText(R.id.tv_desc, item.getType() == 4 ? item.getDesc() : item.getTitle())
                .setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_like, item.getLike_num() + "")
                .setText(R.id.tv_comment, item.getType() == 4 ? "回答" : "回复")
                .setGone(R.id.ll_operate, true)
                .setGone(R.id.tv_address, !TextUtils.isEmpty(item.getAddress()))
                .setGone(R.id.ll_question, item.getType() == 4)
                .setGone(R.id.iv_play, item.getType() == 2)
                .setGone(R.id.tv_attention, item.getIs_care() == 0 || item.getIs_care() == 1)
                .setGone(R.id.gl_imgs, item.getType() == 1 && item.getFiles().size() != 1)
                .setGone(R.id.fl_video, item.getType() == 2)
                .setGone(R.id.ll_music, item.getType() == 3)
                .setGone(R.id.iv_img_single, item.getType() == 1 && item.getFiles().size() == 1)
                .addOnClickListener(R.id.tv_attention)
                .addOnClickListener(R.id.tv_like)
                .addOnClickListener(R.id.fl_video)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.ll_music)
                .addOnClickListener(R.id.tv_complaint)
                .addOnClickListener(R.id.tv_comment);

        // Type 5 rows show none of the media containers.
        if (item.getType() == 5) {
            helper
                    .setGone(R.id.iv_img_single, false)
                    .setGone(R.id.fl_video, false)
                    .setGone(R.id.gl_imgs, false)
                    .setGone(R.id.ll_music, false);
        }

        ((TextView) helper.getView(R.id.tv_like))
                .setCompoundDrawablesWithIntrinsicBounds(item.getIs_like() == 1 ? R.mipmap.icon_collectioned : R.mipmap.icon_collection, 0, 0, 0);

        // The grid is emptied on every bind because a recycled row still holds image views added
        // for an earlier item.
        GridLayout gl = helper.getView(R.id.gl_imgs);
        gl.removeAllViews();
        // Three columns match photoWidth below: screen width minus 28dp and 8dp, split three ways.
        // With a 1080 px width and dpToPx giving 84 and 24, each cell is (1080 - 84 - 24) / 3 =
        // 324 px.
        gl.setColumnCount(3);

        // Width of one cell in the three-column image grid
        int photoWidth = (mContext.getResources().getDisplayMetrics().widthPixels
                - AppUiUtils.dpToPx(mContext, 28.0F)
                - AppUiUtils.dpToPx(mContext, 8.0F))
                / 3;

        // Media content depends on type. For types 1 to 3 the chain above already chose the
        // container; for type 4 the branch below chooses it from the files.
        switch (item.getType()) {
            case 1:
                // A single image goes into the single view and opens a popup viewer on tap. The
                // popup is shown with the grid view as its anchor.
                if (item.getFiles().size() == 1) {
                    ImageLoader.loadImage(mContext, item.getFiles().get(0).getUrl()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(((ImageView) helper.getView(R.id.iv_img_single)));
                    helper.getView(R.id.iv_img_single).setOnClickListener(v -> {
                        PopPhotoView popPhotoView = new PopPhotoView(mContext, item.getFiles().get(0).getUrl());
                        popPhotoView.show(gl);
                    });
                } else {
                    // All URLs are collected once, so each thumbnail opens the same full list at
                    // its own index.
                    List<String> imgs = new ArrayList<>();
                    for (DynamicBean.Files file : item.getFiles()) {
                        imgs.add(file.getUrl());
                    }

                    for (int i = 0; i < item.getFiles().size(); i++) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(photoWidth, photoWidth);
                        // Cells outside the first column get a 4dp left gap. For example, i = 0, 3
                        // and 6 start rows and get none, while i = 1, 2 and 4 get the gap. Every
                        // cell gets a 4dp top gap.
                        if (i % 3 != 0)
                            lp.leftMargin = AppUiUtils.dpToPx(mContext, 4.0F);
                        lp.topMargin = AppUiUtils.dpToPx(mContext, 4.0F);
                        iv.setLayoutParams(lp);
                        ImageLoader.loadImage(mContext, item.getFiles().get(i).getUrl()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(iv);

                        // finalI copies the loop index because the lambda needs an effectively
                        // final value.
                        int finalI = i;
                        iv.setOnClickListener(v -> openPhotoGallery(imgs, finalI, v));
                        gl.addView(iv);
                    }
                }

                break;
            case 2:
                // Video posts show the first file's cover image, and only when a file exists.
                if (!item.getFiles().isEmpty())
                    ImageLoader.loadImage(mContext, item.getFiles().get(0).getCover_url()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(((ImageView) helper.getView(R.id.iv_img)));
                break;
            case 3:
                break;
            case 4:
                // With exactly one file, a question post picks its media from that file's own
                // type. Type 1 shows the music bar, type 2 the video frame and play icon with the
                // cover, type 4 the single image with a popup viewer, and type 3 nothing extra.
                if (item.getFiles().size() == 1) {
                    switch (item.getFiles().get(0).getType()) {
                        case 1:
                            helper.setGone(R.id.ll_music, true);
                            break;
                        case 2:
                            helper.setGone(R.id.fl_video, true);
                            helper.setGone(R.id.iv_play, true);
                            if (!item.getFiles().isEmpty()) {
                                ImageLoader.loadImage(mContext, item.getFiles().get(0).getCover_url()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(((ImageView) helper.getView(R.id.iv_img)));
                            }
                            break;
                        case 3:
                            break;
                        case 4:
                            helper.setGone(R.id.iv_img_single, true);
                            ImageLoader.loadImage(mContext, item.getFiles().get(0).getUrl()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(((ImageView) helper.getView(R.id.iv_img_single)));
                            helper.getView(R.id.iv_img_single).setOnClickListener(v -> {
                                PopPhotoView popPhotoView = new PopPhotoView(mContext, item.getFiles().get(0).getUrl());
                                popPhotoView.show(helper.getView(R.id.iv_img_single));
                            });
                            break;
                    }
                } else {
                    // Zero or several files show the grid, built the same way as the type-1 image
                    // grid.
                    helper.setGone(R.id.gl_imgs, true);

                    List<String> imgs = new ArrayList<>();
                    for (DynamicBean.Files file : item.getFiles()) {
                        imgs.add(file.getUrl());
                    }
                    for (int i = 0; i < item.getFiles().size(); i++) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(photoWidth, photoWidth);
                        if (i % 3 != 0)
                            lp.leftMargin = AppUiUtils.dpToPx(mContext, 4.0F);
                        lp.topMargin = AppUiUtils.dpToPx(mContext, 4.0F);
                        iv.setLayoutParams(lp);
                        ImageLoader.loadImage(mContext, item.getFiles().get(i).getUrl()).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F))).into(iv);

                        int finalI = i;
                        iv.setOnClickListener(v -> openPhotoGalleryAt(imgs, finalI, v));
                        gl.addView(iv);
                    }
                }
                break;
        }

        // The first data row's adapter position equals the header count. Only that row hides
        // view_content, and only after hideFirstItemContent.
        if (helper.getAdapterPosition() == this.getHeaderLayoutCount() && !showFirstItemContent) {
            helper.setGone(R.id.view_content, false);
        } else {
            helper.setGone(R.id.view_content, true);
        }
    }

    private void openPhotoGallery(List<String> imgs, int position, View view) {
        // Opens the full-screen viewer over all images of the post, starting at the tapped one.
        mContext.startActivity(PhotoViewActivity.createIntent(mContext, imgs, position));
    }

    private void openPhotoGalleryAt(List<String> imgs, int position, View view) {
        // Same launch as openPhotoGallery, used by the question-post grid.
        mContext.startActivity(PhotoViewActivity.createIntent(mContext, imgs, position));
    }

    public void hideFirstItemContent() {
        // Affects rows bound after the call; rows already on screen change only when they are
        // rebound.
        showFirstItemContent = false;
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        // Both follow callbacks call this listener directly, so it is set before any follow tap.
        this.attentionListener = attentionListener;
    }

    /**
     * Lets the host react after the follow state of an author changes.
     */
    public interface AttentionListener {
        void onAttention();
    }
}
