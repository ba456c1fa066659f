// Stand-in for MPAndroidChart 3.0.x (not served by the registry): a line chart view that holds its data and draws the lines, points, values, axes, legend and description on its Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Works out the data ranges on each draw and shrinks the plot rectangle to make room for axis
 * labels and the legend. It then draws grid, axes, lines, circles, values, legend and description
 * straight onto the canvas. Unlike MPAndroidChart it has no touch handling, so the chart never
 * drags, zooms or highlights.
 */
public class LineChart extends View {
    private static final float CUBIC_INTENSITY = 0.2f;
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private Description mDescription = new Description();
    private LineData mData;

    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private boolean mDragEnabled = true;
    private boolean mTouchEnabled = true;

    /** How much of the chart the running animations let show, from 0 to 1. */
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * Only stored: nothing in the stub reads this flag, while the library uses it to let the chart
     * be dragged.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Only stored; the stub has no touch handling for it to switch.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Draws the lines in from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Raises the lines from the bottom over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0 || getWidth() == 0 || getHeight() == 0) {
            drawNoData(canvas);
            return;
        }
        float[] xRange = xRange();
        float[] leftRange = yRange(mAxisLeft);
        float[] rightRange = yRange(mAxisRight);

        RectF content = contentRect(leftRange, rightRange);
        mViewPortHandler.restrainViewPort(content.left, content.top, content.right, content.bottom);

        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        drawYAxis(canvas, mAxisLeft, leftRange, content);
        drawYAxis(canvas, mAxisRight, rightRange, content);
        drawXAxis(canvas, xRange, content);
        if (mDrawBorders) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setPathEffect(null);
            mLinePaint.setColor(Color.BLACK);
            mLinePaint.setStrokeWidth(dp(1f));
            canvas.drawRect(content, mLinePaint);
        }
        // Every line is measured against the left axis.
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            // The library scales each set on the axis its dependency names; here a right axis
            // still takes its labels from every set's values.
            drawDataSet(canvas, i, mData.getDataSetByIndex(i), xRange, leftRange, content);
        }
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void drawNoData(Canvas canvas) {
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextSize(dp(12f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.getDataSetByIndex(i).getValues()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (mXAxis.hasCustomAxisMin()) {
            min = mXAxis.getAxisMinimum();
        }
        if (mXAxis.hasCustomAxisMax()) {
            max = mXAxis.getAxisMaximum();
        }
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    private float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.getDataSetByIndex(i).getValues()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        // Without set limits, a tenth of the span is left free above and below.
        float space = (max - min) == 0 ? 1 : (max - min) * 0.1f;
        min = axis.hasCustomAxisMin() ? axis.getAxisMinimum() : min - space;
        max = axis.hasCustomAxisMax() ? axis.getAxisMaximum() : max + space;
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    private RectF contentRect(float[] leftRange, float[] rightRange) {
        float left = getPaddingLeft() + dp(10f);
        float top = getPaddingTop() + dp(10f);
        float right = getWidth() - getPaddingRight() - dp(10f);
        float bottom = getHeight() - getPaddingBottom() - dp(10f);
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            float labelHeight = mTextPaint.getFontSpacing() + dp(4f);
            // Any position but TOP puts the labels below, so the library's BOTH_SIDED and inside
            // positions are drawn as BOTTOM.
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelHeight;
            } else {
                bottom -= labelHeight;
            }
        }
        if (mAxisLeft.isEnabled()) {
            left += axisLabelWidth(mAxisLeft, leftRange);
        }
        if (mAxisRight.isEnabled()) {
            right -= axisLabelWidth(mAxisRight, rightRange);
        }
        if (mLegend.isEnabled()) {
            mTextPaint.setTextSize(dp(mLegend.getTextSize()));
            bottom -= mTextPaint.getFontSpacing() + dp(6f);
        }
        return new RectF(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private float axisLabelWidth(YAxis axis, float[] range) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float value : yLabelValues(axis, range)) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + dp(6f);
    }

    private float[] yLabelValues(YAxis axis, float[] range) {
        // Labels step evenly from the axis minimum, so a range of 0 to 7 gives 0, 1.4, 2.8, 4.2,
        // 5.6 and 7. The library instead rounds its interval to a significant figure and starts on
        // a multiple of it.
        float step = (range[1] - range[0]) / (Y_LABEL_COUNT - 1);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        int count = Math.max(1, (int) Math.floor((range[1] - range[0]) / step) + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = range[0] + i * step;
        }
        return values;
    }

    private float toPixelX(float x, float[] range, RectF content) {
        return content.left + (x - range[0]) / (range[1] - range[0]) * content.width();
    }

    private float toPixelY(float y, float[] range, RectF content) {
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    private void drawXAxis(Canvas canvas, float[] range, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? content.top : content.bottom;

        float step = mXAxis.isGranularityEnabled() ? mXAxis.getGranularity() : (range[1] - range[0]) / 5f;
        if (step <= 0) {
            step = 1;
        }
        // Labels thinner than they are wide would overlap, so the step grows until they fit.
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float widest = mTextPaint.measureText(mXAxis.getFormattedLabel(range[0]));
        while (step / (range[1] - range[0]) * content.width() < widest * 1.2f && step < (range[1] - range[0])) {
            step *= 2;
        }
        float first = (float) Math.ceil(range[0] / step) * step;

        if (mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setPathEffect(null);
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(dp(1f));
            for (float x = first; x <= range[1] + step / 1000f; x += step) {
                float px = toPixelX(x, range, content);
                canvas.drawLine(px, content.top, px, content.bottom, mLinePaint);
            }
        }

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        mLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setPathEffect(mXAxis.getAxisLineDashPathEffect());
        Path axisLine = new Path();
        axisLine.moveTo(content.left, lineY);
        axisLine.lineTo(content.right, lineY);
        canvas.drawPath(axisLine, mLinePaint);
        mLinePaint.setPathEffect(null);

        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = top ? lineY - dp(4f) - metrics.descent : lineY + dp(4f) - metrics.ascent;
        for (float x = first; x <= range[1] + step / 1000f; x += step) {
            String label = mXAxis.getFormattedLabel(x);
            if (label != null) {
                canvas.drawText(label, toPixelX(x, range, content), baseline, mTextPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, RectF content) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float[] values = yLabelValues(axis, range);
        if (axis.isDrawGridLinesEnabled()) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setPathEffect(null);
            mLinePaint.setColor(axis.getGridColor());
            mLinePaint.setStrokeWidth(dp(1f));
            for (float value : values) {
                float py = toPixelY(value, range, content);
                canvas.drawLine(content.left, py, content.right, py, mLinePaint);
            }
        }
        float lineX = left ? content.left : content.right;
        mLinePaint.setColor(axis.getAxisLineColor());
        mLinePaint.setPathEffect(axis.getAxisLineDashPathEffect());
        Path axisLine = new Path();
        axisLine.moveTo(lineX, content.top);
        axisLine.lineTo(lineX, content.bottom);
        canvas.drawPath(axisLine, mLinePaint);
        mLinePaint.setPathEffect(null);

        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? lineX - dp(3f) : lineX + dp(3f);
        for (float value : values) {
            float py = toPixelY(value, range, content);
            canvas.drawText(axis.getFormattedLabel(value), textX, py + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, int index, LineDataSet set, float[] xRange, float[] yRange, RectF content) {
        List<Entry> entries = set.getValues();
        // The x animation shows the entries up to its phase; the y animation raises them from the axis bottom.
        int count = (int) Math.ceil(entries.size() * mPhaseX);
        if (count == 0) {
            return;
        }
        float[] px = new float[count];
        float[] py = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            px[i] = toPixelX(e.getX(), xRange, content);
            // The library's y animation multiplies each y by the phase, pulling points toward
            // zero; here they rise from the axis minimum instead.
            float y = yRange[0] + (e.getY() - yRange[0]) * mPhaseY;
            py[i] = toPixelY(y, yRange, content);
        }
        Path line = linePath(set, px, py);

        canvas.save();
        canvas.clipRect(content.left, content.top - dp(set.getCircleRadius()) - dp(set.getValueTextSize()),
                content.right, content.bottom);
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(line);
            fill.lineTo(px[count - 1], content.bottom);
            fill.lineTo(px[0], content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mFillPaint.setStyle(Paint.Style.FILL);
                mFillPaint.setColor(set.getFillColor());
                // Fixed at 85, the library's default, where the library uses the set's own fill
                // alpha.
                mFillPaint.setAlpha(85);
                canvas.drawPath(fill, mFillPaint);
            }
        }

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setPathEffect(null);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, mLinePaint);

        // Circles and values are drawn for every shown entry, with none of the library's per-set
        // switches for them and no limit of 100 visible values.
        float radius = dp(set.getCircleRadius());
        float holeRadius = dp(set.getCircleHoleRadius());
        mFillPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            mFillPaint.setColor(set.getCircleColor());
            canvas.drawCircle(px[i], py[i], radius, mFillPaint);
            if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                mFillPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px[i], py[i], holeRadius, mFillPaint);
            }
        }

        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        // Always black, where the library uses the set's value text colour.
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        IValueFormatter formatter = set.getValueFormatter();
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            String text = formatter != null
                    ? formatter.getFormattedValue(e.getY(), e, index, mViewPortHandler)
                    : String.valueOf(Math.round(e.getY() * 10f) / 10f);
            if (text != null) {
                canvas.drawText(text, px[i], py[i] - radius - dp(3f), mTextPaint);
            }
        }
        canvas.restore();
    }

    private Path linePath(LineDataSet set, float[] px, float[] py) {
        Path path = new Path();
        path.moveTo(px[0], py[0]);
        int count = px.length;
        // Only CUBIC_BEZIER is curved, with a fixed intensity of 0.2, and every other mode gives
        // straight segments. The library also draws HORIZONTAL_BEZIER and STEPPED lines and takes
        // the intensity from the set.
        if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER && count > 2) {
            for (int i = 1; i < count; i++) {
                int prev = i - 1;
                int prevPrev = Math.max(i - 2, 0);
                int next = Math.min(i + 1, count - 1);
                float prevDx = (px[i] - px[prevPrev]) * CUBIC_INTENSITY;
                float prevDy = (py[i] - py[prevPrev]) * CUBIC_INTENSITY;
                float curDx = (px[next] - px[prev]) * CUBIC_INTENSITY;
                float curDy = (py[next] - py[prev]) * CUBIC_INTENSITY;
                path.cubicTo(px[prev] + prevDx, py[prev] + prevDy, px[i] - curDx, py[i] - curDy, px[i], py[i]);
            }
        } else {
            for (int i = 1; i < count; i++) {
                path.lineTo(px[i], py[i]);
            }
        }
        return path;
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft() + dp(10f);
        float baseline = getHeight() - getPaddingBottom() - dp(6f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            float form = dp(set.getFormSize());
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - form, x + form, baseline, mFillPaint);
            x += form + dp(5f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + dp(12f);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()
                || mDescription.getText() == null || mDescription.getText().isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(10f),
                getHeight() - getPaddingBottom() - dp(10f), mTextPaint);
    }
}
