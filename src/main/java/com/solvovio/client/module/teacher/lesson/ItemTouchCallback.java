/*
 * Lets a RecyclerView's items be reordered by drag and fades them out as they move sideways,
 * passing each change to an OnItemMoveSwipeListener that updates the data. ItemTouchHelper drives
 * the callbacks. onSelectedChanged saves the item's background and paints it grey when a gesture
 * starts, and clearView puts the saved background back when the gesture ends. selectedBackground
 * and savedBackgroundColor carry that saved state between the two calls. When clearView finishes,
 * it notifies an optional OnItemClearListener.
 */
package com.solvovio.client.module.teacher.lesson;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Receives the adapter positions for moves and swipes; the constructor sets it and it is never
     * null-checked.
     */
    private OnItemMoveSwipeListener moveSwipeListener;
    /**
     * Background drawable saved at gesture start; null means no drawable was saved.
     */
    private Drawable selectedBackground = null;
    /**
     * Color.WHITE means "no color saved". 0 (transparent) is stored when the item had no
     * background at all.
     */
    private int savedBackgroundColor = Color.WHITE;
    private  OnItemClearListener onClearListener;

    public ItemTouchCallback(OnItemMoveSwipeListener l) {
        this.moveSwipeListener = l;
    }

    /**
     * 设置拖曳与滑动的方向
     **/
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //GridLayoutManager 支持上下左右拖动，否则只支持上下拖动
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // The second argument, 0, is the swipe direction mask, so the movement flags here name
            // only drag directions.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    /**
     * 数据集交换数组位置
     **/
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Always returns true, so ItemTouchHelper treats every move as done. The listener must
        // move the data and notify the adapter itself, or the rows will fall out of step.
        int sourcePos = source.getAdapterPosition();
        int targetPos = target.getAdapterPosition();

        //滑动时回调 OnItemMoveSwipeListener 接口，更新界面。
        moveSwipeListener.onItemMoved(sourcePos, targetPos);
        return true;
    }

    /**
     * 侧划后回调 OnItemMoveSwipeListener 接口
     **/
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The helper passes the swipe direction as i, but only the adapter position goes to the
        // listener.
        int adapterPosition = viewHolder.getAdapterPosition();
        moveSwipeListener.onItemSwiped(adapterPosition);
    }

    /**
     * 当用户停止拖拽或滑动的时候清空原 item 的一些自定义属性
     **/
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after the gesture ends. It undoes the fade set in onChildDraw and restores what
        // onSelectedChanged saved.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);

        // Restore the saved background.
        if (selectedBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(selectedBackground);
        }
        // Restores transparency when the item had no background. An item whose drawable was saved
        // skips this, because the color is still the WHITE marker.
        if (savedBackgroundColor != Color.WHITE) {
            viewHolder.itemView.setBackgroundColor(savedBackgroundColor);
        }
        // Resets both fields to "nothing saved", so the next gesture captures its own item's
        // background.
        selectedBackground = null;
        savedBackgroundColor = Color.WHITE;
        if (onClearListener != null) {
            onClearListener.onClear();
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ItemTouchCallback setOnClearListener(OnItemClearListener onClearListener) {
        this.onClearListener = onClearListener;
        return this;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * 修改侧划渐变效果
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // During a swipe, the row gets more transparent as it moves further. For example, with a
        // width of 400 and dX = -100, alpha = 1 - 100/400 = 0.75. Drags use the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * With this false, a long press does not start a drag; ItemTouchHelper drags only when
     * startDrag is called on it.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * A non-idle state means a drag or swipe has begun.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The save happens only while nothing is saved, so a second state change in the same
        // gesture doesn't capture the grey background painted below.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Save the background to restore it later.
            if (selectedBackground == null && savedBackgroundColor == Color.WHITE) {
                Drawable background = viewHolder.itemView.getBackground();
                if (background == null) {
                    savedBackgroundColor = 0;
                } else {
                    selectedBackground = background;
                }
            }
            // Paint it grey
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        // The super call is still made in every state, including idle.
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Item ViewHolder 滑动状态改变后更新界面接口
     **/
    public interface OnItemMoveSwipeListener {

        /**
         * item ViewHolder 拖动时回调
         *
         * @param srcPosition  拖动前位置
         * @param destPosition 拖动后位置
         **/
        void onItemMoved(int srcPosition, int destPosition);

        /**
         * item ViewHolder 侧划时回调
         *
         * @param position 侧划位置
         **/
        void onItemSwiped(int position);
    }

    public interface OnItemClearListener {

        void onClear();

    }
}
