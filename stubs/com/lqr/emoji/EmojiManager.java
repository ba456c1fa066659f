// Stand-in for LQREmojiLibrary (not served by the registry): the emoji codes the panel offers, the pattern that finds them in text, and a drawable for each.
package com.lqr.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EmojiManager {
    private static final int DRAWABLE_SIZE = 64;

    /** Code shown in messages, and the emoji character it is drawn as. */
    private static final Map<String, String> EMOJIS = new LinkedHashMap<>();
    private static final Map<String, Bitmap> BITMAPS = new HashMap<>();
    private static final Pattern PATTERN;

    static {
        String[][] table = {
                {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[哈哈]", "\uD83D\uDE02"},
                {"[害羞]", "\uD83D\uDE0A"}, {"[色]", "\uD83D\uDE0D"}, {"[亲亲]", "\uD83D\uDE18"},
                {"[调皮]", "\uD83D\uDE1C"}, {"[得意]", "\uD83D\uDE0E"}, {"[偷笑]", "\uD83E\uDD2D"},
                {"[思考]", "\uD83E\uDD14"}, {"[疑问]", "\uD83D\uDE15"}, {"[惊讶]", "\uD83D\uDE2E"},
                {"[流汗]", "\uD83D\uDE05"}, {"[难过]", "\uD83D\uDE1E"}, {"[大哭]", "\uD83D\uDE2D"},
                {"[生气]", "\uD83D\uDE20"}, {"[发怒]", "\uD83D\uDE21"}, {"[困]", "\uD83D\uDE2A"},
                {"[睡觉]", "\uD83D\uDE34"}, {"[晕]", "\uD83D\uDE35"}, {"[酷]", "\uD83E\uDD20"},
                {"[可怜]", "\uD83E\uDD7A"}, {"[再见]", "\uD83D\uDC4B"}, {"[强]", "\uD83D\uDC4D"},
                {"[弱]", "\uD83D\uDC4E"}, {"[握手]", "\uD83E\uDD1D"}, {"[胜利]", "\u270C\uFE0F"},
                {"[鼓掌]", "\uD83D\uDC4F"}, {"[抱拳]", "\uD83D\uDE4F"}, {"[OK]", "\uD83D\uDC4C"},
                {"[爱心]", "\u2764\uFE0F"}, {"[心碎]", "\uD83D\uDC94"}, {"[玫瑰]", "\uD83C\uDF39"},
                {"[礼物]", "\uD83C\uDF81"}, {"[蛋糕]", "\uD83C\uDF82"}, {"[咖啡]", "\u2615"},
                {"[啤酒]", "\uD83C\uDF7A"}, {"[太阳]", "\u2600\uFE0F"}, {"[月亮]", "\uD83C\uDF19"},
                {"[音乐]", "\uD83C\uDFB5"}, {"[钢琴]", "\uD83C\uDFB9"}, {"[吉他]", "\uD83C\uDFB8"},
        };
        StringBuilder regex = new StringBuilder();
        for (String[] row : table) {
            EMOJIS.put(row[0], row[1]);
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(row[0]));
        }
        PATTERN = Pattern.compile(regex.toString());
    }

    /** Finds the offered emoji codes in a text. */
    public static Pattern getPattern() {
        return PATTERN;
    }

    /** The picture for an emoji code, or null when the code is not offered. */
    public static Drawable getDrawable(Context context, String key) {
        String emoji = EMOJIS.get(key);
        if (emoji == null) {
            return null;
        }
        Bitmap bitmap;
        synchronized (BITMAPS) {
            bitmap = BITMAPS.get(key);
            if (bitmap == null) {
                bitmap = render(emoji);
                BITMAPS.put(key, bitmap);
            }
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    static List<String> getKeys() {
        return Collections.unmodifiableList(new ArrayList<>(EMOJIS.keySet()));
    }

    /**
     * Each picture here is the device font's emoji character drawn centred on a 64-pixel bitmap
     * and cached per code. LQREmojiLibrary instead loads a picture file for each code.
     */
    private static Bitmap render(String emoji) {
        Bitmap bitmap = Bitmap.createBitmap(DRAWABLE_SIZE, DRAWABLE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DRAWABLE_SIZE * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = DRAWABLE_SIZE / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(emoji, DRAWABLE_SIZE / 2f, baseline, paint);
        return bitmap;
    }
}
