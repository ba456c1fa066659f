/*
 * Binds AlbumDownloadActivity's four view fields to its layout and sends taps on the download
 * button to the activity's onClick. The constructor fills the fields from a root view and keeps
 * the download view, so unbind can detach its listener, clear the fields and then call the base
 * unbind; a second unbind throws.
 */
package com.solvovio.client.module.find.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AlbumDownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumDownloadActivity target;

    private View downloadView;

    public AlbumDownloadActivity_ViewBinding(AlbumDownloadActivity target) {
        // With one argument, the lookup searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumDownloadActivity_ViewBinding(final AlbumDownloadActivity target, View source) {
        super(target, source);

        this.target = target;

        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // tv_download is fetched once and used for both the field and the listener, so both refer
        // to the same view.
        View view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onClick'");
        target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumDownloadActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.tv_name = null;
        target.tv_download = null;
        target.rv_song = null;

        // Detaching the listener drops its captured reference to the activity.
        downloadView.setOnClickListener(null);
        downloadView = null;

        super.unbind();
    }
}
