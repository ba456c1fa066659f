/*
 * Shows an album's cover and name above a comment list for that album, using only what
 * createIntent put into the Intent. onCreate reads the extras and then initViews loads the cover,
 * sets the name and attaches a CommentListFragment configured with the same relation id and
 * comment type.
 */
package com.solvovio.client.module.find.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.module.common.CommentListFragment;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

public class AlbumCommentActivity extends BaseActivity {
    /**
     * The extra keys must match the ones read in onCreate; commentType travels under
     * sub_comment_type.
     */
    public static Intent createIntent(Context context, String relationId, int commentType, String name, String img) {
        return new Intent(context, AlbumCommentActivity.class)
                .putExtra("relation_id", relationId)
                .putExtra("name", name)
                .putExtra("img", img)
                .putExtra("sub_comment_type", commentType);
    }

    String relationId;
    String imageUrl;
    String albumName;
    int commentType;

    /**
     * Assigned by AlbumCommentActivity_ViewBinding; both are null until that binding has run.
     */
    ImageView iv_cover;
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_comment);

        albumName = getIntent().getStringExtra("name");
        imageUrl = getIntent().getStringExtra("img");
        relationId = getIntent().getStringExtra("relation_id");
        // An Intent without sub_comment_type gets 1; AlbumDetailActivityNew passes 0 explicitly.
        commentType = getIntent().getIntExtra("sub_comment_type", 1);

        initViews();
    }

    private void initViews() {
        setTitle("评论");
        // The cover corners use dip2px(4.0F) as their radius, the same value used for the album
        // cover in AlbumDetailActivityNew.
        ImageLoader.load(mContext, imageUrl)
                .transform(new RoundedCornersTransform(dip2px(4.0F)))
                .into(iv_cover);

        tv_name.setText(albumName);

        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        // The arguments pass on the relation_id and sub_comment_type read from the Intent, so the
        // list and the header describe the same album.
        bundle.putInt("big_type", 1007);
        bundle.putString("relation_id", relationId);
        bundle.putInt("sub_comment_type", commentType);
        fragment.setArguments(bundle);
        // This uses add, not replace, so a fragment restored into fl_comment after recreation is
        // kept and no second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_comment) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_comment, fragment)
                    .commit();
        }
    }
}
