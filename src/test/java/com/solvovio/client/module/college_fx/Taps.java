package com.solvovio.client.module.college_fx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fewa.xhea.R;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finds views by their text and taps them the way a user would. */
public final class Taps {

    private Taps() {
    }

    /** The first view under root showing exactly this text. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first wheel (a picker's NumberPicker) under root. */
    public static NumberPicker wheel(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text, or the nearest parent that listens for taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        if (root.getWidth() > 0) {
            assertShown(view);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Taps a laid-out view as a user would: it is shown, has room inside each of its parents, and shows
     * a word (a text or hint), a picture, or what a view that draws itself draws.
     */
    public static void tapShown(View view) {
        assertShown(view);
        view.performClick();
    }

    public static void assertShown(View view) {
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is hidden", view.isShown());
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            assertTrue(name + " has no room", child.getWidth() > 0 && child.getHeight() > 0);
            assertTrue(name + " lies outside its parent", child.getLeft() < parent.getWidth() + parent.getScrollX() && child.getRight() > parent.getScrollX()
                    && child.getTop() < parent.getHeight() + parent.getScrollY() && child.getBottom() > parent.getScrollY());
        }
        assertTrue(name + " shows no word or picture", showsSomething(view));
    }

    private static boolean showsSomething(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0);
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null || view.getBackground() != null;
        }
        if (!(view instanceof ViewGroup)) {
            return !view.getClass().getName().startsWith("android.");
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays out a view on a tall page, so that every row of its lists is created and shown (the test
     * screen is shorter than most lists), also a view not on screen yet (e.g. in a popup).
     */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        growLists(view);
    }

    /** Gives every list room for all its rows. */
    private static void growLists(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null) {
            boolean across = ((RecyclerView) view).getLayoutManager().canScrollHorizontally();
            view.measure(View.MeasureSpec.makeMeasureSpec(across ? 8000 : 1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                growLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The activity's window after a layout pass, so lists show the rows their adapters hold now. */
    public static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        layOut(root);
        return root;
    }

    /** Taps the row of a list at this adapter position. */
    public static void tapRow(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            layOut(list.getRootView());
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The next activity this one started of the given class, skipping others. */
    public static Intent started(Activity activity, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no " + type.getSimpleName());
    }

    /** Goes on past the prompt about mobile data that a live screen shows off Wi-Fi, where it shows. */
    public static void pastMobileDataPrompt() {
        Dialog mobileData = ShadowDialog.getLatestDialog();
        if (mobileData != null && mobileData.isShowing()) {
            mobileData.findViewById(R.id.tv_item_2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** BaseActivity ignores a second tap within 600 ms, and the bound views ignore taps until the main looper runs. */
    public static void waitForNextTap() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
