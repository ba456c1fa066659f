/*
 * Binds rv_artist_list of ArtistImgListActivity from the source view after the base binding has
 * run, and unbind clears it again. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.solvovio.client.module.artist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ArtistImgListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ArtistImgListActivity target;

    public ArtistImgListActivity_ViewBinding(ArtistImgListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
     */
    public ArtistImgListActivity_ViewBinding(ArtistImgListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv_artist_list = Utils.findRequiredViewAsType(source, R.id.rv_artist_list, "field 'rv_artist_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtistImgListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled before super.unbind so this class's field is released first.
        target.rv_artist_list = null;

        super.unbind();
    }
}
