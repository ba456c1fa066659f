/*
 * Connects AlbumDetailActivityNew's view fields to the views of its layout and routes taps on
 * seven of those views to the activity's single onClick method. The constructor looks up each
 * required view by id from a root view, casts it where a field needs a specific type, and installs
 * a debouncing listener. Each view that gets a listener is also kept in a private field of this
 * binding. unbind reverses the work: it clears the activity's fields, detaches each listener
 * through those private fields, then delegates to the base binding, and it may run only once per
 * binding.
 */
package com.solvovio.client.module.find.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AlbumDetailActivityNew_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null and relies on that null to detect and reject a
     * second call.
     */
    private AlbumDetailActivityNew target;

    /**
     * Views that received click listeners, held here so unbind can remove the listeners, including
     * those on comment, artist and back, which have no field on the activity.
     */
    private View buyView;
    private View playView;
    private View downloadView;
    private View descOpenView;
    private View commentView;
    private View artistView;
    private View backView;

    public AlbumDetailActivityNew_ViewBinding(AlbumDetailActivityNew target) {
        // Uses the window's decor view as the lookup root, so any id in the activity's whole view
        // tree can be found.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumDetailActivityNew_ViewBinding(final AlbumDetailActivityNew target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type, and the quoted
        // description goes into that error so a layout mismatch names the failing field.
        target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
        target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        // Views that are both a field and a click target are fetched once as a plain View and then
        // cast for the field, so the listener and the field refer to the same instance.
        View view = Utils.findRequiredView(source, R.id.ll_buy, "field 'll_buy' and method 'onClick'");
        target.ll_buy = Utils.castView(view, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
        buyView = view;
        // The debouncing wrapper drops taps that arrive in quick succession and forwards the rest
        // to target.onClick, which must tell the views apart by id because all seven share it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
        target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibtn_download, "field 'ibtn_download' and method 'onClick'");
        target.ibtn_download = Utils.castView(view, R.id.ibtn_download, "field 'ibtn_download'", ImageButton.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_album_price = Utils.findRequiredViewAsType(source, R.id.tv_album_price, "field 'tv_album_price'", TextView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.tv_songs_num = Utils.findRequiredViewAsType(source, R.id.tv_songs_num, "field 'tv_songs_num'", TextView.class);
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        target.iv_artist_avatar = Utils.findRequiredViewAsType(source, R.id.iv_artist_avatar, "field 'iv_artist_avatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ibtn_desc_open, "field 'ibtn_desc_open' and method 'onClick'");
        target.ibtn_desc_open = Utils.castView(view, R.id.ibtn_desc_open, "field 'ibtn_desc_open'", ImageButton.class);
        descOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rv_desc = Utils.findRequiredViewAsType(source, R.id.rv_desc, "field 'rv_desc'", RecyclerView.class);
        target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
        // Comment, artist and back only need a listener, so there is no cast and no activity
        // field; the reference is kept only in this binding.
        view = Utils.findRequiredView(source, R.id.ibtn_comment, "method 'onClick'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_artist, "method 'onClick'");
        artistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind() {
        AlbumDetailActivityNew target = this.target;
        // A second unbind reaches here with target already null and fails fast instead of clearing
        // the activity twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's references to its views once the binding is torn
        // down.
        target.rl_toolbar = null;
        target.iv_banner = null;
        target.iv_cover = null;
        target.tv_name = null;
        target.tv_author = null;
        target.ll_buy = null;
        target.tv_play = null;
        target.tv_share = null;
        target.ibtn_download = null;
        target.tv_album_price = null;
        target.tv_buy = null;
        target.tv_songs_num = null;
        target.ll_tags = null;
        target.iv_artist_avatar = null;
        target.ibtn_desc_open = null;
        target.rv_desc = null;
        target.rv_song = null;
        target.rv_recommend = null;
        target.ll_recommend = null;

        // Removing each listener also drops the anonymous listener object, which captures the
        // activity through target.
        buyView.setOnClickListener(null);
        buyView = null;
        playView.setOnClickListener(null);
        playView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        descOpenView.setOnClickListener(null);
        descOpenView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        artistView.setOnClickListener(null);
        artistView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The base binding is cleared last, after this subclass has released its own references.
        super.unbind();
    }
}
