/*
 * Holds LRC lyrics as a time-sorted list of lines that loadLrc fills through parseLine. updateTime
 * picks the last line whose time has been reached and asks for a redraw. onDraw then eases a
 * scroll offset toward that line, redrawing on each animation frame until it arrives, and draws
 * the current line larger and brighter. Touches go to a GestureDetector, whose confirmed single
 * tap calls the click listener.
 */
package com.solvovio.client.view.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scrolling lyrics from LRC text ("[mm:ss.xx]line", several time tags per line allowed). The line
 * being sung is drawn highlighted in the middle and the view glides to it as updateTime is called
 * with the play position. A tap is reported to the click listener.
 */
public class LrcView extends View {

    public interface MyClickListener {
        void onClick();
    }

    /**
     * Matches one time tag: minutes and seconds of one or two digits, plus an optional fraction of
     * one to three digits after a dot or colon, e.g. [01:02.50].
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * One lyric at one time; text with several time tags becomes several Line objects sharing that
     * text, and compareTo orders them by time only.
     */
    private static class Line implements Comparable<Line> {
        final long time;
        final String text;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(Line o) {
            return Long.compare(time, o.time);
        }
    }

    private final List<Line> lines = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final GestureDetector gestureDetector;
    private int currentLine;
    private float offset;
    private MyClickListener clickListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        normalPaint.setTextSize(15 * sp);
        normalPaint.setColor(Color.parseColor("#99FFFFFF"));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(16 * sp);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        lineHeight = 36 * getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector receive the rest of the gesture, so
                // it can report a confirmed tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) clickListener.onClick();
                return true;
            }
        });
    }

    public void setMyClickListener(MyClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows the lyrics in the LRC text; empty text clears the view.
     */
    public void loadLrc(String lrcText) {
        lines.clear();
        if (lrcText != null) {
            for (String raw : lrcText.split("\\r?\\n")) {
                parseLine(raw);
            }
            // Sorting is needed because lines with several tags are added out of time order, while
            // updateTime scans the list in order.
            Collections.sort(lines);
        }
        currentLine = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Reads an LRC file in UTF-8; a file that cannot be read clears the view.
     */
    public void loadLrc(File file) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            // A read error drops any text read so far, so a partly read file shows no lyrics.
            text.setLength(0);
        }
        loadLrc(text.toString());
    }

    /**
     * Moves to the line sung at the given play position in milliseconds.
     */
    public void updateTime(long time) {
        if (lines.isEmpty()) return;
        int line = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= time) line = i;
            else break;
        }
        if (line != currentLine) {
            currentLine = line;
            postInvalidateOnAnimation();
        }
    }

    private void parseLine(String raw) {
        Matcher m = TIME.matcher(raw);
        List<Long> times = new ArrayList<>();
        int textStart = 0;
        // Only tags that follow one another from the start of the line count; a tag after text
        // ends the loop, and a line without a leading tag adds nothing.
        while (m.find() && m.start() == textStart) {
            long min = Long.parseLong(m.group(1));
            long sec = Long.parseLong(m.group(2));
            String frac = m.group(3);
            long ms = 0;
            if (frac != null) {
                ms = Long.parseLong(frac);
                // Scales the fraction to milliseconds, with one digit as tenths and two as
                // hundredths, so [01:02.5] and [01:02.50] both give 62500 ms.
                if (frac.length() == 1) ms *= 100;
                else if (frac.length() == 2) ms *= 10;
            }
            times.add(min * 60000 + sec * 1000 + ms);
            textStart = m.end();
        }
        String text = raw.substring(textStart).trim();
        for (Long t : times) {
            lines.add(new Line(t, text));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (lines.isEmpty()) {
            canvas.drawText("暂无歌词", centerX, centerY, normalPaint);
            return;
        }
        float target = currentLine * lineHeight;
        // Moves a quarter of the remaining distance each frame and snaps to the target once less
        // than a pixel remains, which stops the redraw loop below.
        offset += (target - offset) * 0.25f;
        if (Math.abs(target - offset) < 1f) offset = target;
        for (int i = 0; i < lines.size(); i++) {
            float y = centerY + i * lineHeight - offset;
            // Skips lines more than one line height outside the view.
            if (y < -lineHeight || y > getHeight() + lineHeight) continue;
            canvas.drawText(lines.get(i).text, centerX, y, i == currentLine ? currentPaint : normalPaint);
        }
        if (offset != target) postInvalidateOnAnimation();
    }
}
