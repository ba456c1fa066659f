/*
 * Binds HomeFragment3's views. The constructor finds each view in source by id, casts it to the
 * declared type and stores it in the matching fragment field. For thirteen clickable views it also
 * installs a debouncing listener that forwards to fragment.onClick, and keeps each of those views
 * in this object's own fields so their listeners can be detached later. unbind nulls all
 * twenty-three fragment fields and detaches those listeners. It may run only once per binding,
 * since it clears target and throws when target is already null.
 */
package com.solvovio.client.module;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fewa.xhea.R;

public class HomeFragment3_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here is how a repeated unbind is
     * detected.
     */
    private HomeFragment3 target;

    /**
     * These references exist so unbind can remove the click listeners; nine of the clickable views
     * have no field in the fragment, so this is the only place they are held.
     */
    private View llSearch2View;
    private View llSearchView;
    private View ibtnMenu2View;
    private View ibtnMenuView;
    private View rlLiveMoreView;
    private View ibtnSongMoreView;
    private View ibtnAlbumMoreView;
    private View ibtnShowMoreView;
    private View rlOrgMoreView;
    private View ibtnCourseAllView;
    private View tvCourseAllView;
    private View rlCourseSelectedView;
    private View rlArtistMoreView;

    /**
     * Every id is required: if source lacks one or the view has another type, the Butter Knife
     * lookup throws, and the quoted description string names the field or method in its message.
     */
    public HomeFragment3_ViewBinding(final HomeFragment3 fragment, View source) {
        target = fragment;

        // Reused as a temporary for each clickable view before it is copied into its own field.
        View view;
        // toolbar, ll_toolbar and app_bar need no listener, so one typed lookup both finds and
        // casts each.
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
        
        fragment.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        
        // Looked up untyped and then cast, because the same view is also needed for the click
        // listener and for the reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_search2, "field 'll_search2' and method 'onClick'");
        fragment.ll_search2 = Utils.castView(view, R.id.ll_search2, "field 'll_search2'", LinearLayout.class);
        this.llSearch2View = view;
        // The debouncing base class filters rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick with the clicked view, so the fragment
                // must tell the sources apart by view id.
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
        fragment.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        this.llSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_menu2, "field 'ibtn_menu2' and method 'onClick'");
        fragment.ibtn_menu2 = Utils.castView(view, R.id.ibtn_menu2, "field 'ibtn_menu2'", ImageButton.class);
        this.ibtnMenu2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_menu, "field 'ibtn_menu' and method 'onClick'");
        fragment.ibtn_menu = Utils.castView(view, R.id.ibtn_menu, "field 'ibtn_menu'", ImageButton.class);
        this.ibtnMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        
        // The three banners are plain field bindings with no listener, so unbind only has to null
        // them.
        fragment.banner_top = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'banner_top'", ConvenientBanner.class);
        fragment.banner_advert = Utils.findRequiredViewAsType(source, R.id.banner_advert, "field 'banner_advert'", ConvenientBanner.class);
        fragment.banner_course = Utils.findRequiredViewAsType(source, R.id.banner_course, "field 'banner_course'", ConvenientBanner.class);
        
        // The eight RecyclerViews are only stored; no adapter or layout manager is set on them
        // here.
        fragment.rv_module = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'rv_module'", RecyclerView.class);
        fragment.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
        fragment.rv_courses = Utils.findRequiredViewAsType(source, R.id.rv_courses, "field 'rv_courses'", RecyclerView.class);
        fragment.rv_artist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'rv_artist'", RecyclerView.class);
        fragment.rv_org = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'rv_org'", RecyclerView.class);
        fragment.rv_shows = Utils.findRequiredViewAsType(source, R.id.rv_shows, "field 'rv_shows'", RecyclerView.class);
        fragment.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
        fragment.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
        
        fragment.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
        fragment.ll_show_tags = Utils.findRequiredViewAsType(source, R.id.ll_show_tags, "field 'll_show_tags'", LinearLayout.class);
        fragment.ll_album_tags = Utils.findRequiredViewAsType(source, R.id.ll_album_tags, "field 'll_album_tags'", LinearLayout.class);
        fragment.ll_song_tags = Utils.findRequiredViewAsType(source, R.id.ll_song_tags, "field 'll_song_tags'", LinearLayout.class);
        fragment.ll_course_selected = Utils.findRequiredViewAsType(source, R.id.ll_course_selected, "field 'll_course_selected'", LinearLayout.class);
        
        // From here on the views are bound for their click only: they get no fragment field, and
        // this object holds the sole reference.
        view = Utils.findRequiredView(source, R.id.rl_live_more, "method 'onClick'");
        this.rlLiveMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_song_more, "method 'onClick'");
        this.ibtnSongMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_album_more, "method 'onClick'");
        this.ibtnAlbumMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_show_more, "method 'onClick'");
        this.ibtnShowMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_org_more, "method 'onClick'");
        this.rlOrgMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_course_all, "method 'onClick'");
        this.ibtnCourseAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        // Both ibtn_course_all above and this tv_course_all route to onClick, each arriving with
        // its own view id.
        view = Utils.findRequiredView(source, R.id.tv_course_all, "method 'onClick'");
        this.tvCourseAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_course_selected, "method 'onClick'");
        this.rlCourseSelectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        // Last of the thirteen listeners; unbind removes them in the same order they are added
        // here.
        view = Utils.findRequiredView(source, R.id.rl_artist_more, "method 'onClick'");
        this.rlArtistMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
    }

    /**
     * Clears the bindings made by the constructor; calling it a second time throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        HomeFragment3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before anything else, so a later call hits the check above even if this one
        // throws partway through.
        this.target = null;

        // Nulling the fragment's fields means the fragment no longer refers to these views after
        // unbinding.
        target.toolbar = null;
        target.ll_toolbar = null;
        target.app_bar = null;
        target.ll_search2 = null;
        target.ll_search = null;
        target.ibtn_menu2 = null;
        target.ibtn_menu = null;
        target.banner_top = null;
        target.banner_advert = null;
        target.banner_course = null;
        target.rv_module = null;
        target.rv_live = null;
        target.rv_courses = null;
        target.rv_artist = null;
        target.rv_org = null;
        target.rv_shows = null;
        target.rv_album = null;
        target.rv_song = null;
        target.ll_live = null;
        target.ll_show_tags = null;
        target.ll_album_tags = null;
        target.ll_song_tags = null;
        target.ll_course_selected = null;

        // Each listener is removed before the reference is dropped, because the anonymous listener
        // captures the fragment and would otherwise keep it reachable from the view.
        this.llSearch2View.setOnClickListener(null);
        this.llSearch2View = null;
        this.llSearchView.setOnClickListener(null);
        this.llSearchView = null;
        this.ibtnMenu2View.setOnClickListener(null);
        this.ibtnMenu2View = null;
        this.ibtnMenuView.setOnClickListener(null);
        this.ibtnMenuView = null;
        this.rlLiveMoreView.setOnClickListener(null);
        this.rlLiveMoreView = null;
        this.ibtnSongMoreView.setOnClickListener(null);
        this.ibtnSongMoreView = null;
        this.ibtnAlbumMoreView.setOnClickListener(null);
        this.ibtnAlbumMoreView = null;
        this.ibtnShowMoreView.setOnClickListener(null);
        this.ibtnShowMoreView = null;
        this.rlOrgMoreView.setOnClickListener(null);
        this.rlOrgMoreView = null;
        this.ibtnCourseAllView.setOnClickListener(null);
        this.ibtnCourseAllView = null;
        this.tvCourseAllView.setOnClickListener(null);
        this.tvCourseAllView = null;
        this.rlCourseSelectedView.setOnClickListener(null);
        this.rlCourseSelectedView = null;
        this.rlArtistMoreView.setOnClickListener(null);
        // After this line every field of this object is null, so it holds neither views nor the
        // fragment.
        this.rlArtistMoreView = null;
    }
}
