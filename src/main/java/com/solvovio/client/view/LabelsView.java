/*
 * ViewGroup that setLabels fills with one TextView per data item, styled as a rounded chip that
 * changes colour with the selected state. Each item is stored in datas at the same index as its
 * child view. Tapping a label toggles its selected state, and getSelectLabelDatas walks the
 * children to return the items whose labels are selected. onMeasure and onLayout apply the same
 * wrapping rule, so the positions match the measured size.
 */
package com.solvovio.client.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in rows that wrap, any number of which can be selected by tapping. Each label
 * keeps the data item it was made from; getSelectLabelDatas returns the selected ones in label
 * order.
 */
public class LabelsView extends ViewGroup {

    /**
     * Supplies each label's text; the label view is passed as well, so the provider can style it.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * 8 dp, used both between labels in a row and between rows.
     */
    private final int spacing;
    /**
     * Parallel to the child views: child i was made from datas[i]. Adding or removing children any
     * other way would break this pairing.
     */
    private final List<Object> datas = new ArrayList<>();

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels and their items are dropped together, which also clears the selection; a null
        // list leaves the view empty.
        removeAllViews();
        datas.clear();
        if (labels == null) return;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
            // White text in the selected state and the other colour otherwise; the empty state set
            // matches any state, so it has to come last.
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.WHITE, Color.parseColor("#666666")}));
            // Each label gets its own drawable, since a drawable tracks the state of the view it
            // is set on.
            label.setBackground(background(density));
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(v -> v.setSelected(!v.isSelected()));
            datas.add(data);
            addView(label);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // The cast is unchecked, so a T that differs from the type given to setLabels only
            // fails later, where the caller uses the items.
            if (getChildAt(i).isSelected()) selected.add((T) datas.get(i));
        }
        return selected;
    }

    /**
     * A state list uses the first entry that matches, so the selected state is added before the
     * empty catch-all.
     */
    private static StateListDrawable background(float density) {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(14 * density);
        // The border is one dp wide, truncated to whole pixels.
        normal.setStroke((int) density, Color.parseColor("#CCCCCC"));
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(14 * density);
        selected.setColor(Color.parseColor("#FF6A3D"));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        return states;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wraps before a label that would pass the right edge, but never before the first
            // label of a row, so a label wider than the row still gets a row of its own. With
            // maxWidth 300 and labels of 120, 120 and 100, the third would end at 120+8+120+8+100
            // = 356, so it starts row two.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // widest leaves out the spacing added after the last label of each row.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is added without spacing after it, since no row follows.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given in layout, which matches onMeasure's rows when the parent
        // grants the measured size.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
