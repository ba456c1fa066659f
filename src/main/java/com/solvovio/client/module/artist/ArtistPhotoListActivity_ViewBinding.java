/*
 * Butter Knife binding that assigns ArtistPhotoListActivity's rv_artist_list from the layout and
 * clears it again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.solvovio.client.module.artist;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ArtistPhotoListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ArtistPhotoListActivity target;

    @UiThread
    public ArtistPhotoListActivity_ViewBinding(ArtistPhotoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArtistPhotoListActivity_ViewBinding(ArtistPhotoListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
        target.rv_artist_list = Utils.findRequiredViewAsType(source, R.id.rv_artist_list, "field 'rv_artist_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtistPhotoListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw instead of clearing twice.
        this.target = null;

        target.rv_artist_list = null;

        super.unbind();
    }
}
