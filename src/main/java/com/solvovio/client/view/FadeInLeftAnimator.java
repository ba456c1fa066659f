/*
 * RecyclerView item animator that queues adds, removes and moves in the animate* calls.
 * runPendingAnimations then starts them in order: removes, then moves, then adds. animateAdd and
 * animateMove put the view in its start state at once, so the run only animates back to rest. Each
 * started animation sits in running until its listener fires, which dispatches the matching
 * finished callback. Once nothing is pending or running, the listener also dispatches
 * dispatchAnimationsFinished. Changes are not animated.
 */
package com.solvovio.client.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator for gift and chat lists: new rows slide in from the left while fading in, removed
 * rows slide out to the left while fading out, and rows that shift slide to their new place.
 */
public class FadeInLeftAnimator extends SimpleItemAnimator {

    /**
     * A queued move: the holder and the offset it still has to cover back to its laid-out
     * position.
     */
    private static final class Move {
        final RecyclerView.ViewHolder holder;
        final int dx, dy;

        Move(RecyclerView.ViewHolder holder, int dx, int dy) {
            this.holder = holder;
            this.dx = dx;
            this.dy = dy;
        }
    }

    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<Move> pendingMoves = new ArrayList<>();
    /**
     * Holders whose animation has started but not ended; isRunning counts these along with the
     * three pending lists.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Anything already queued for this holder is ended first, so one holder never sits in two
        // queues.
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        View view = holder.itemView;
        // Starts a third of the root view's width to the left and fully transparent;
        // runPendingAnimations brings it back to 0 and full alpha.
        view.setTranslationX(-view.getRootView().getWidth() / 3f);
        view.setAlpha(0f);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        endAnimation(holder);
        View view = holder.itemView;
        // Subtracts the translation the view already has, so a move that interrupts another starts
        // from where the view is drawn, not where it was laid out.
        int dx = toX - fromX - (int) view.getTranslationX();
        int dy = toY - fromY - (int) view.getTranslationY();
        // With no distance to cover, the move is reported finished at once and false tells
        // RecyclerView that no animation will run.
        if (dx == 0 && dy == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // After layout the view already sits at its new place; translating by -dx and -dy shows it
        // at the old spot, and the animation returns translation to 0. For example, a move from y
        // 0 to y 120 sets translationY to -120.
        view.setTranslationX(-dx);
        view.setTranslationY(-dy);
        pendingMoves.add(new Move(holder, dx, dy));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Changes finish immediately with no animation, and returning false means they need no
        // runPendingAnimations call.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : pendingRemoves) {
            View view = holder.itemView;
            // After a remove, the view is restored to full alpha and no offset before dispatch, so
            // a reused holder does not come back faded or shifted.
            start(holder, view.animate().alpha(0f).translationX(-view.getWidth() / 3f), () -> {
                view.setAlpha(1f);
                view.setTranslationX(0f);
                dispatchRemoveFinished(holder);
            });
        }
        for (Move move : pendingMoves) {
            View view = move.holder.itemView;
            start(move.holder, view.animate().translationX(0f).translationY(0f), () -> dispatchMoveFinished(move.holder));
        }
        for (RecyclerView.ViewHolder holder : pendingAdds) {
            View view = holder.itemView;
            start(holder, view.animate().alpha(1f).translationX(0f), () -> dispatchAddFinished(holder));
        }
        // Queues are cleared after starting, so from here on the holders are tracked only in
        // running.
        pendingRemoves.clear();
        pendingMoves.clear();
        pendingAdds.clear();
    }

    private void start(RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, Runnable onEnd) {
        running.add(holder);
        // All three kinds use the add duration.
        animator.setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is dropped first because the view's ViewPropertyAnimator is shared,
                // and a later animation on the same view would otherwise fire this callback again.
                animator.setListener(null);
                running.remove(holder);
                onEnd.run();
                // Only the last animation to end reports that the whole batch is done.
                if (!isRunning()) dispatchAnimationsFinished();
            }
        }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Cancelling a started animation runs its onAnimationEnd, which removes it from running
        // and dispatches its own finished callback.
        view.animate().cancel();
        if (pendingAdds.remove(holder)) {
            reset(view);
            dispatchAddFinished(holder);
        }
        if (pendingRemoves.remove(holder)) {
            reset(view);
            dispatchRemoveFinished(holder);
        }
        // Walks backwards so removing an entry does not skip the one after it.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                pendingMoves.remove(i);
                reset(view);
                dispatchMoveFinished(holder);
            }
        }
    }

    @Override
    public void endAnimations() {
        // Iterates over copies because endAnimation removes from the lists being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) endAnimation(holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) endAnimation(holder);
        for (Move move : new ArrayList<>(pendingMoves)) endAnimation(move.holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !pendingMoves.isEmpty() || !running.isEmpty();
    }

    private static void reset(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
