/*
 * Connects PartDetailActivity to its layout with ButterKnife helpers. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the activity, and it attaches
 * click listeners that all forward to the activity's onClick. The clickable views are also kept in
 * this object's own fields, so that unbind can detach their listeners after nulling every activity
 * field. Construction throws IllegalStateException if an id is missing from the source view or
 * belongs to a view of another type, and unbind may run only once.
 */
package com.solvovio.client.module.college_v2;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PartDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PartDetailActivity target;

    /**
     * Views that carry a click listener. They are kept here so unbind can remove each listener,
     * including those of the four views that have no field on the activity.
     */
    private View btnPlayView;
    private View btnPlayLandView;
    private View btnFooterView;

    private View tvPlayView;
    private View tvCollectView;
    private View tvChatView;
    private View tvShareView;
    private View btnSmallView;
    private View btnFullView;
    private View ibtnBackView;

    /**
     * Uses the window's decor view as the root, so the ids are searched across the whole activity
     * window.
     */
    public PartDetailActivity_ViewBinding(PartDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it. The listeners call back
     * into the activity, not into this binding.
     */
    public PartDetailActivity_ViewBinding(final PartDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent or
        // the view is not of the given class. A layout change that drops or retypes a view
        // therefore fails at bind time rather than at first use.
        target.root_video = Utils.findRequiredViewAsType(source, R.id.root_video, "field 'root_video'", FrameLayout.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
        target.root_control_land = Utils.findRequiredViewAsType(source, R.id.root_control_land, "field 'root_control_land'", FrameLayout.class);
        target.root_control = Utils.findRequiredViewAsType(source, R.id.root_control, "field 'root_control'", FrameLayout.class);
        target.ll_progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_bar, "field 'll_progress_bar'", LinearLayout.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", AppCompatSeekBar.class);
        target.progress_bar_land = Utils.findRequiredViewAsType(source, R.id.progress_bar_land, "field 'progress_bar_land'", AppCompatSeekBar.class);
        // A view that is both a field and a click target is found once and then cast separately.
        // The uncast View is kept for listener removal, and the description names both uses for
        // the error message.
        View btn_play = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
        target.btn_play = Utils.castView(btn_play, R.id.btn_play, "field 'btn_play'", ImageView.class);
        btnPlayView = btn_play;
        // DebouncingOnClickListener ignores clicks on any debounced view until a reset posted to
        // the main thread runs, so a double tap within one frame calls doClick once. Every
        // clickable view here goes to the same target.onClick, which receives the clicked view as
        // its argument.
        btn_play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // A second play button, wired exactly like btn_play and sharing its handler.
        View btn_play_land = Utils.findRequiredView(source, R.id.btn_play_land, "field 'btn_play_land' and method 'onClick'");
        target.btn_play_land = Utils.castView(btn_play_land, R.id.btn_play_land, "field 'btn_play_land'", ImageView.class);
        btnPlayLandView = btn_play_land;
        btn_play_land.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Footer button, stored as a Button and sent to onClick like the play buttons.
        View btn_footer = Utils.findRequiredView(source, R.id.btn_footer, "field 'btn_footer' and method 'onClick'");
        target.btn_footer = Utils.castView(btn_footer, R.id.btn_footer, "field 'btn_footer'", Button.class);
        btnFooterView = btn_footer;
        btn_footer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Four time labels, two of them with the _land suffix. They are plain fields with no click
        // handling.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
        target.tv_time_land = Utils.findRequiredViewAsType(source, R.id.tv_time_land, "field 'tv_time_land'", TextView.class);
        target.tv_time2_land = Utils.findRequiredViewAsType(source, R.id.tv_time2_land, "field 'tv_time2_land'", TextView.class);
        // The three text actions tv_play, tv_collect and tv_chat follow the same find, cast, keep
        // and listen steps as the buttons above.
        View tv_play = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
        target.tv_play = Utils.castView(tv_play, R.id.tv_play, "field 'tv_play'", TextView.class);
        tvPlayView = tv_play;
        tv_play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View tv_collect = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
        target.tv_collect = Utils.castView(tv_collect, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        tvCollectView = tv_collect;
        tv_collect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View tv_chat = Utils.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'onClick'");
        target.tv_chat = Utils.castView(tv_chat, R.id.tv_chat, "field 'tv_chat'", TextView.class);
        tvChatView = tv_chat;
        tv_chat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Display-only views: they are stored on the activity but given no listener, so unbind
        // only nulls them.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.btn_living = Utils.findRequiredViewAsType(source, R.id.btn_living, "field 'btn_living'", Button.class);
        target.rl_footer = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rl_footer'", RelativeLayout.class);
        target.ll_not_video = Utils.findRequiredViewAsType(source, R.id.ll_not_video, "field 'll_not_video'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.nsv_info = Utils.findRequiredViewAsType(source, R.id.nsv_info, "field 'nsv_info'", NestedScrollView.class);
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.tv_timetable_count = Utils.findRequiredViewAsType(source, R.id.tv_timetable_count, "field 'tv_timetable_count'", TextView.class);
        target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
        target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
        // view_line is stored as a plain View, so no cast or type check is made.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        target.rl_episode = Utils.findRequiredViewAsType(source, R.id.rl_episode, "field 'rl_episode'", RelativeLayout.class);
        target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
        target.ll_correlated_class = Utils.findRequiredViewAsType(source, R.id.ll_correlated_class, "field 'll_correlated_class'", LinearLayout.class);
        target.ll_whole_comment = Utils.findRequiredViewAsType(source, R.id.ll_whole_comment, "field 'll_whole_comment'", LinearLayout.class);
        target.ll_timetable = Utils.findRequiredViewAsType(source, R.id.ll_timetable, "field 'll_timetable'", LinearLayout.class);
        target.rcy_info = Utils.findRequiredViewAsType(source, R.id.rcy_info, "field 'rcy_info'", RecyclerView.class);
        target.rcy_timetable = Utils.findRequiredViewAsType(source, R.id.rcy_timetable, "field 'rcy_timetable'", RecyclerView.class);
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
        target.tv_info_more = Utils.findRequiredViewAsType(source, R.id.tv_info_more, "field 'tv_info_more'", TextView.class);
        target.fl_detail = Utils.findRequiredViewAsType(source, R.id.fl_detail, "field 'fl_detail'", FrameLayout.class);
        target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout2, "field 'tabLayout2'", TabLayout.class);
        target.rl_category = Utils.findRequiredViewAsType(source, R.id.rl_category, "field 'rl_category'", RelativeLayout.class);
        target.ll_video_loading = Utils.findRequiredViewAsType(source, R.id.ll_video_loading, "field 'll_video_loading'", LinearLayout.class);
        // The remaining four clickable views have no activity field, so only this binding holds
        // them, and the message for a missing id names just the method.
        View tv_share = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        tvShareView = tv_share;
        tv_share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View btn_small = Utils.findRequiredView(source, R.id.btn_small, "method 'onClick'");
        btnSmallView = btn_small;
        btn_small.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View btn_full = Utils.findRequiredView(source, R.id.btn_full, "method 'onClick'");
        btnFullView = btn_full;
        btn_full.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Back button, sent to onClick like the rest. The activity sees it only through the view
        // passed to that method.
        View ibtn_back = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
        ibtnBackView = ibtn_back;
        ibtn_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clearing target before anything else makes a second unbind throw IllegalStateException
     * instead of touching fields that were already cleared.
     */
    @Override
    public void unbind() {
        PartDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity view field set in the constructor is nulled here, so the activity no
        // longer holds these views after unbind.
        target.root_video = null;
        target.mVideoView = null;
        target.root_control_land = null;
        target.root_control = null;
        target.ll_progress_bar = null;
        target.progress_bar = null;
        target.progress_bar_land = null;
        target.btn_play = null;
        target.btn_play_land = null;
        target.btn_footer = null;
        target.tv_time = null;
        target.tv_time2 = null;
        target.tv_time_land = null;
        target.tv_time2_land = null;
        target.tv_play = null;
        target.tv_collect = null;
        target.tv_chat = null;
        target.ivBg = null;
        target.btn_living = null;
        target.rl_footer = null;
        target.ll_not_video = null;
        target.tabLayout = null;
        target.nsv_info = null;
        target.ll_price = null;
        target.tv_date = null;
        target.tv_address = null;
        target.tv_title = null;
        target.tv_info = null;
        target.tv_timetable_count = null;
        target.tv_hot = null;
        target.tv_sale = null;
        target.view_line = null;
        target.ll_tags = null;
        target.rl_episode = null;
        target.ll_teacher = null;
        target.ll_correlated_class = null;
        target.ll_whole_comment = null;
        target.ll_timetable = null;
        target.rcy_info = null;
        target.rcy_timetable = null;
        target.ll_info = null;
        target.tv_info_more = null;
        target.fl_detail = null;
        target.tabLayout2 = null;
        target.rl_category = null;
        target.ll_video_loading = null;

        // Each listener is removed before its reference is dropped, so a later click on a retained
        // view cannot reach the activity through this binding.
        btnPlayView.setOnClickListener(null);
        btnPlayView = null;
        btnPlayLandView.setOnClickListener(null);
        btnPlayLandView = null;
        btnFooterView.setOnClickListener(null);
        btnFooterView = null;
        tvPlayView.setOnClickListener(null);
        tvPlayView = null;
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;
        tvChatView.setOnClickListener(null);
        tvChatView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        btnSmallView.setOnClickListener(null);
        btnSmallView = null;
        btnFullView.setOnClickListener(null);
        btnFullView = null;
        ibtnBackView.setOnClickListener(null);
        ibtnBackView = null;

        // super.unbind runs last, after this class has cleared its own fields, to release whatever
        // the base binding set up.
        super.unbind();
    }
}
