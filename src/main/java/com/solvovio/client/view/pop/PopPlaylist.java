/*
 * Shows the music queue as a list and lets the user play a track, remove one, clear all of them or
 * cycle the repeat mode. The adapter is built on the list returned by MusicQueue.getQueue.
 * Removals go through MusicQueue and are followed by adapter notify calls. Playback changes are
 * sent to MusicService as intents carrying an action extra. MusicQueue.currentIndex marks the
 * highlighted row. The delete-all and play-mode listeners are optional and are called after the
 * popup has done its own work.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.constants.RepeatModePrefs;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.utils.MusicQueue;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class PopPlaylist extends PopBase {
    ImageButton ibtn_module;
    RecyclerView recyclerView;
    /**
     * Both callbacks may be null; every call site checks for null before calling them.
     */
    View.OnClickListener deleteAllListener;
    View.OnClickListener playModeListener;

    List<MusicEntity> myList = new ArrayList<>();
    MyAdapter myAdapter;

    public void setDeleteAllListener(View.OnClickListener deleteAllListener) {
        this.deleteAllListener = deleteAllListener;
    }

    public void setPlayModeListener(View.OnClickListener playModeListener) {
        this.playModeListener = playModeListener;
    }

    public PopPlaylist(Activity context) {
        super(context);

        // initData uses ibtn_module and recyclerView, so both must already be bound when
        // super(context) returns.
        initData();
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_playlist, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root:
                dismiss();
                break;

            case R.id.btn_delete_all:
                // The queue is cleared before the popup closes and before the listener runs, so
                // the listener sees an empty queue.
                delAll();
                dismiss();
                if (deleteAllListener != null) {
                    deleteAllListener.onClick(view);
                }
                break;

            case R.id.ibtn_module:
                // Each case sets the icon for the new state, which matches what initData shows for
                // it: 1 shows mode3, 2 shows mode2 and 0 shows mode1. Any other stored value
                // changes nothing, but playModeListener is still called.
                int repeatState = RepeatModePrefs.getRepeatState();

                // cycle the play mode 0 -> 1 -> 2 -> 0
                switch (repeatState) {
                    case 1:
                        ibtn_module.setImageResource(R.mipmap.icon_music_play_mode2_grey);
                        RepeatModePrefs.setRepeatState(2);
                        break;
                    case 0:
                        ibtn_module.setImageResource(R.mipmap.icon_music_play_mode3_grey);
                        RepeatModePrefs.setRepeatState(1);
                        break;
                    case 2:
                        ibtn_module.setImageResource(R.mipmap.icon_music_play_mode1_grey);
                        RepeatModePrefs.setRepeatState(0);
                        break;
                }
                if (playModeListener != null) {
                    playModeListener.onClick(view);
                }
                break;
        }
    }

    private void initData() {
        int repeatState = RepeatModePrefs.getRepeatState();

        // Icons by state: 0 shows mode1, 1 shows mode3 and 2 shows mode2. Any other value leaves
        // the layout's default image.
        switch (repeatState) {
            case 1:
                ibtn_module.setImageResource(R.mipmap.icon_music_play_mode3_grey);
                break;
            case 0:
                ibtn_module.setImageResource(R.mipmap.icon_music_play_mode1_grey);
                break;
            case 2:
                ibtn_module.setImageResource(R.mipmap.icon_music_play_mode2_grey);
                break;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));

        // The rows come from MusicQueue's queue at construction time, and bindToRecyclerView
        // attaches the adapter to the list view.
        myList = MusicQueue.getQueue();
        myAdapter = new MyAdapter(myList);
        myAdapter.bindToRecyclerView(recyclerView);
        myAdapter.notifyDataSetChanged();

        System.out.println("myList.size===========" + myList.size());
    }

    private void delPosition(int position) {
        // Returns at once for a negative position or one equal to the list size, since neither
        // matches a row.
        if (position < 0 || position == myList.size()) return;

        // Deleting the playing row asks MusicService to play at the same position, or at 0 when
        // that row is the last one. Example: with 3 rows, deleting playing row 2 sends position 0,
        // and deleting playing row 1 sends 1.
        if (MusicQueue.currentIndex == position) {
            Intent intent = new Intent(mContext, MusicService.class);
            intent.putExtra("action", "MEDIA_PLAY");
            intent.putExtra("position", position == myList.size() - 1 ? 0 : position);
            mContext.startService(intent);
        }

        MusicQueue.removeFromQueue(myList.get(position));
        myAdapter.notifyItemRemoved(position);
        // Every row after the removed one moves up a place, so those rows are rebound with their
        // new positions. Then the row at currentIndex is redrawn so its highlight shows.
        myAdapter.notifyItemRangeChanged(position, myAdapter.getItemCount() - position);
        myAdapter.notifyItemChanged(MusicQueue.currentIndex);

        // Called after the removal, so an emptied queue stops playback.
        checkEmpty();
    }

    private void delAll() {
        // MusicQueue empties the queue and the whole list is then redrawn.
        MusicQueue.stopAndClear();
        myAdapter.notifyDataSetChanged();
    }


    private void checkEmpty() {
        // When no rows are left, MusicService is sent the MEDIA_STOP action.
        if (myList.size() == 0) {
            Intent intent = new Intent(mContext, MusicService.class);
            intent.putExtra("action", "MEDIA_STOP");
            mContext.startService(intent);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    class MyAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

        public MyAdapter(List<MusicEntity> data) {
            super(R.layout.item_playlist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicEntity item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_artist_name, item.owner);
            int color;

            // The row at MusicQueue.currentIndex gets the accent artist colour and a visible
            // iv_playing icon. Every other row gets the lighter colour and the icon is hidden with
            // GONE.
            if (helper.getLayoutPosition() == MusicQueue.currentIndex) {
                color = R.color.colorAccent;
            } else {
                color = R.color.text_color_lighter2;
            }
            helper.setTextColor(R.id.tv_artist_name, ContextCompat.getColor(mContext, color));
            helper.setGone(R.id.iv_playing, MusicQueue.currentIndex == helper.getLayoutPosition());

            // The position is read when the click happens, not when the row is bound, so the right
            // row is deleted even after earlier rows have moved.
            helper.getView(R.id.btn_delete).setOnClickListener(view -> {
                PopPlaylist.this.delPosition(helper.getLayoutPosition());

                // Deleting the last remaining row this way also reports to the delete-all
                // listener, but with a null view.
                if (myList.isEmpty() && deleteAllListener != null) {
                    deleteAllListener.onClick(null);
                }
            });

            helper.getView(R.id.ll_body).setOnClickListener(view -> {
                // A tap on the playing row does nothing. Any other row becomes current, the old
                // and new rows are redrawn, and MusicService is asked to play the new index.
                if (MusicQueue.currentIndex == helper.getLayoutPosition()) return;
                int lastIndex = MusicQueue.currentIndex;
                MusicQueue.currentIndex = helper.getLayoutPosition();
                notifyItemChanged(lastIndex);
                notifyItemChanged(MusicQueue.currentIndex);

                Intent intent = new Intent(mContext, MusicService.class);
                intent.putExtra("action", "MEDIA_PLAY");
                intent.putExtra("position", MusicQueue.currentIndex);
                mContext.startService(intent);
            });
        }
    }
}
