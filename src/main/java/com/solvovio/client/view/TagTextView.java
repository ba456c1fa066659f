/*
 * Builds one spannable text in which each tag string comes first, followed by a plain space, and
 * the content comes last. Each tag is drawn by a TagSpan as a filled rounded box holding smaller
 * white text. Because the tags are spans inside the text, the TextView lays them out and wraps
 * them like words. getSize and draw measure the same way, so the width reserved matches the box
 * drawn.
 */
package com.solvovio.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import java.util.List;

/**
 * Text led by small rounded tags, e.g. a product name after its "VIP" tag; the tags flow with the
 * text when it wraps.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                int start = text.length();
                text.append(tag);
                // SPAN_EXCLUSIVE_EXCLUSIVE limits the span to the tag's own characters, so the
                // space appended next stays outside it and shows as a normal gap.
                text.setSpan(new TagSpan(getResources().getDisplayMetrics().density), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(" ");
            }
        }
        // Null tags or null content are skipped, so with both null the view shows empty text.
        if (content != null) text.append(content);
        setText(text);
    }

    private static class TagSpan extends ReplacementSpan {
        private final float density;

        TagSpan(float density) {
            this.density = density;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The reserved width is the tag measured at three quarters of the line's text size,
            // plus 4 dp padding on each side; e.g. a 40 px tag at density 2 takes 56 px.
            return (int) (tagPaint(paint).measureText(text, start, end) + 8 * density);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = tagPaint(paint);
            float width = p.measureText(text, start, end) + 8 * density;
            Paint.FontMetrics fm = p.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            // Centers the box within the surrounding text's ascent-to-descent band by starting at
            // the line's ascent and adding half the height difference.
            float boxTop = y + paint.getFontMetrics().ascent + (paint.getFontMetrics().descent - paint.getFontMetrics().ascent - textHeight) / 2;
            RectF box = new RectF(x, boxTop, x + width, boxTop + textHeight);
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(Color.parseColor("#FF6A3D"));
            canvas.drawRoundRect(box, 2 * density, 2 * density, bg);
            p.setColor(Color.WHITE);
            canvas.drawText(text, start, end, x + 4 * density, box.top - fm.ascent, p);
        }

        private Paint tagPaint(Paint base) {
            Paint p = new Paint(base);
            p.setTextSize(base.getTextSize() * 0.75f);
            return p;
        }
    }
}
