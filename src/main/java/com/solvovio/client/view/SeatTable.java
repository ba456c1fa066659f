/*
 * Custom view that draws a grid of seats through one Matrix holding pan and zoom. Drags post
 * translations, pinches post scales around the focus, and onDraw reads the scale and offset back
 * out of the matrix to place each cell. Taps are mapped through the inverse matrix to a cell,
 * checked against the SeatChecker, and toggled in selected, which stores each seat as row *
 * columns + column. setData must supply the grid size first: until then rows is 0, and drawing and
 * taps do nothing.
 */
package com.solvovio.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Theatre seat map. Each cell is drawn from the checker: no seat, an unavailable seat, a sold
 * seat, or a free seat in its area's picture. Tapping a free seat checks it (up to
 * setMaxSelected seats, with the seat's row and number shown on it) or unchecks it, and the
 * checker is told either way. The map can be dragged and pinched between half and three times its
 * size; row numbers stay on the left.
 */
public class SeatTable extends View {

    /**
     * Queried for every visible cell on each frame and again on every tap.
     */
    public interface SeatChecker {
        boolean isValidSeat(int row, int column);

        boolean isNotSeat(int row, int column);

        Bitmap getImg(int row, int column);

        boolean isSold(int row, int column);

        /**
         * checked and unCheck are called only from taps, after the selection has changed.
         */
        void checked(int row, int column);

        void unCheck(int row, int column);

        /**
         * Lines of text drawn on a checked seat, spaced evenly down the cell; null draws none.
         */
        String[] checkedSeatTxt(int row, int column);
    }

    private SeatChecker checker;
    private Bitmap seatType, seatSold, seatUnavailable;
    /**
     * No limit until setMaxSelected is called.
     */
    private int maxSelected = Integer.MAX_VALUE;
    private int rows, columns;
    /**
     * Seat keys of row * columns + column; with 20 columns, row 2 column 5 is 45.
     */
    private final List<Integer> selected = new ArrayList<>();

    /**
     * Only translations and uniform scales are ever applied, so the X scale equals the Y scale.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch array for reading matrix values, reused so no array is allocated per frame.
     */
    private final float[] values = new float[9];
    private final float cellSize;
    private final float gap;
    private final float rowBarWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public SeatTable(Context context) {
        this(context, null);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Cell, gap and row-bar sizes are fixed in dp at construction; zoom is applied on top of
        // them through the matrix.
        cellSize = 30 * density;
        gap = 6 * density;
        rowBarWidth = 20 * density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
        checkedPaint.setColor(Color.parseColor("#3CB371"));
        barPaint.setColor(Color.parseColor("#66000000"));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector only goes on to report scrolls and taps for a gesture whose down
                // event was accepted.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances run from the current event back to the previous one, so they
                // are negated to move the map with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Waiting for a confirmed single tap keeps a double tap from toggling a seat
                // twice.
                onTap(e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = scale();
                // Clamps this step so the total scale stays between 0.5 and 3: at scale 2.5, a
                // factor of 1.5 becomes 3 / 2.5 = 1.2.
                float factor = Math.max(0.5f / scale, Math.min(detector.getScaleFactor(), 3f / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setSeatChecker(SeatChecker checker) {
        this.checker = checker;
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    /**
     * The default seat picture, used where the checker gives none.
     */
    public void setSeatType(Bitmap bitmap) {
        this.seatType = bitmap;
    }

    public void setSeatSold(Bitmap bitmap) {
        this.seatSold = bitmap;
    }

    public void setSeatUnavailable(Bitmap bitmap) {
        this.seatUnavailable = bitmap;
    }

    /**
     * Sets the size of the map, clears the selection and centres the map horizontally.
     */
    public void setData(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        selected.clear();
        matrix.reset();
        // The view width is known only after layout, so centring is posted, and the immediate
        // invalidate draws at the reset position in the meantime. When the grid is wider than the
        // view, the left edge stays at rowBarWidth so no seat starts under the row numbers.
        post(() -> {
            float width = columns * (cellSize + gap);
            matrix.setTranslate(Math.max(rowBarWidth, (getWidth() - width) / 2f), gap);
            invalidate();
        });
        invalidate();
    }

    /**
     * Unchecks a seat from outside the map (e.g. from the list of chosen seats); the checker is not
     * called, since the caller already knows.
     */
    public void unCheck(int row, int column) {
        // Integer.valueOf makes remove(Object) drop the matching key rather than the element at
        // that index.
        selected.remove(Integer.valueOf(row * columns + column));
        invalidate();
    }

    /**
     * Scaling is uniform, so the X scale stands for both axes.
     */
    private float scale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void onTap(float x, float y) {
        if (checker == null || rows == 0) return;
        float[] point = {x, y};
        Matrix inverse = new Matrix();
        // The matrix can be inverted as long as its scale is nonzero, which the clamp in onScale
        // keeps.
        if (!matrix.invert(inverse)) return;
        inverse.mapPoints(point);
        // One step is a cell plus its gap, so a tap in the gap right of or below a seat counts for
        // that seat. With cell 30 and gap 6 at density 1, map x 70 gives 70 / 36, i.e. column 1.
        int column = (int) (point[0] / (cellSize + gap));
        int row = (int) (point[1] / (cellSize + gap));
        // Tested on the unrounded point because casting to int turns -0.5 into 0, which would hit
        // column or row 0.
        if (point[0] < 0 || point[1] < 0 || row >= rows || column >= columns) return;
        if (checker.isNotSeat(row, column) || !checker.isValidSeat(row, column) || checker.isSold(row, column)) return;
        // Boxed here so contains and remove(Object) compare keys, not indexes.
        Integer key = row * columns + column;
        if (selected.contains(key)) {
            selected.remove(key);
            checker.unCheck(row, column);
        } else {
            // At the limit, a new seat is refused with a toast and nothing changes; unchecking is
            // never blocked.
            if (selected.size() >= maxSelected) {
                Toast.makeText(getContext(), "最多只能选择" + maxSelected + "个座位", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(key);
            checker.checked(row, column);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, but drag and tap detection is skipped while a pinch
        // is in progress, so a pinch neither pans nor taps.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checker == null || rows == 0) return;
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float tx = values[Matrix.MTRANS_X];
        float ty = values[Matrix.MTRANS_Y];
        // Cell size and step in screen pixels at the current zoom.
        float size = cellSize * scale;
        float step = (cellSize + gap) * scale;
        RectF cell = new RectF();
        for (int row = 0; row < rows; row++) {
            float top = ty + row * step;
            // Rows and columns wholly off screen are skipped before the checker is asked about
            // them.
            if (top > getHeight() || top + size < 0) continue;
            for (int column = 0; column < columns; column++) {
                float left = tx + column * step;
                if (left > getWidth() || left + size < 0) continue;
                if (checker.isNotSeat(row, column)) continue;
                cell.set(left, top, left + size, top + size);
                Bitmap bitmap;
                // The precedence is unavailable, then sold, then the checker's picture, then the
                // default picture; a null picture leaves the cell blank.
                if (!checker.isValidSeat(row, column)) bitmap = seatUnavailable;
                else if (checker.isSold(row, column)) bitmap = seatSold;
                else bitmap = checker.getImg(row, column) != null ? checker.getImg(row, column) : seatType;
                // A checked seat is drawn as a filled rounded square with its text in place of its
                // picture.
                if (selected.contains(row * columns + column)) {
                    canvas.drawRoundRect(cell, size / 6, size / 6, checkedPaint);
                    String[] txt = checker.checkedSeatTxt(row, column);
                    if (txt != null) {
                        textPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity * scale);
                        for (int i = 0; i < txt.length; i++) {
                            // Spaces n lines evenly: with two lines the baselines sit at a third
                            // and two thirds of the cell, each lowered by a third of the text size
                            // to centre the glyphs.
                            canvas.drawText(txt[i], cell.centerX(), cell.top + size * (i + 1) / (txt.length + 1) + textPaint.getTextSize() / 3, textPaint);
                        }
                    }
                } else if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, cell, paint);
                }
            }
        }
        // Row numbers, kept at the left edge however the map is moved.
        canvas.drawRect(0, ty, rowBarWidth, ty + rows * step, barPaint);
        // Row numbers use a fixed text size, so they do not grow with zoom, whereas seat text is
        // resized for each checked seat.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        for (int row = 0; row < rows; row++) {
            // Each number sits at its row's vertical centre in the bar, counting rows from 1; only
            // ty and the zoomed step move it.
            canvas.drawText(String.valueOf(row + 1), rowBarWidth / 2, ty + row * step + size / 2 + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
