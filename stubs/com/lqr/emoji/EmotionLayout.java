// Stand-in for LQREmojiLibrary (not served by the registry): an emoji panel that inserts the picked codes into the attached EditText, with add, settings and send buttons.
package com.lqr.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Only one grid of emoji is built, ending in a delete cell, and there is no sticker page. So the
 * selected listener's onStickerSelected is never called in this stub.
 */
public class EmotionLayout extends LinearLayout {
    private static final int COLUMNS = 7;
    private static final String DELETE = "\u232B";

    private final List<String> keys = EmojiManager.getKeys();
    private final TextView addButton;
    private final TextView settingButton;
    private final TextView sendButton;
    private EditText editText;
    private IEmotionExtClickListener extClickListener;
    private IEmotionSelectedListener selectedListener;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f5f5f5"));

        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setVerticalSpacing(dp(4));
        grid.setPadding(dp(8), dp(8), dp(8), dp(8));
        grid.setClipToPadding(false);
        grid.setAdapter(new EmojiAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        addButton = barButton(context, "添加", Color.parseColor("#333333"), Color.TRANSPARENT);
        settingButton = barButton(context, "设置", Color.parseColor("#333333"), Color.TRANSPARENT);
        sendButton = barButton(context, "发送", Color.WHITE, Color.parseColor("#1aad19"));
        View spacer = new View(context);
        bar.addView(addButton, new LayoutParams(dp(64), ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(settingButton, new LayoutParams(dp(64), ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(spacer, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(sendButton, new LayoutParams(dp(64), ViewGroup.LayoutParams.MATCH_PARENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        addButton.setOnClickListener(v -> {
            if (extClickListener != null) {
                extClickListener.onEmotionAddClick(v);
            }
        });
        settingButton.setOnClickListener(v -> {
            if (extClickListener != null) {
                extClickListener.onEmotionSettingClick(v);
            }
        });
        sendButton.setOnClickListener(v -> {
            if (extClickListener != null) {
                extClickListener.onEmotionSendClick(v);
            }
        });
    }

    private TextView barButton(Context context, String text, int textColor, int background) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setBackgroundColor(background);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The picked codes go into this field at its cursor. */
    public void attachEditText(EditText editText) {
        this.editText = editText;
    }

    public void setEmotionAddVisiable(boolean visible) {
        addButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotionSettingVisiable(boolean visible) {
        settingButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotionExtClickListener(IEmotionExtClickListener listener) {
        extClickListener = listener;
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        selectedListener = listener;
    }

    private void onCellClick(int position) {
        if (position == keys.size()) {
            deleteBeforeCursor();
            return;
        }
        String key = keys.get(position);
        if (editText != null) {
            Editable text = editText.getText();
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            text.replace(Math.min(start, end), Math.max(start, end), key);
            int at = Math.min(start, end);
            Drawable drawable = EmojiManager.getDrawable(getContext(), key);
            if (drawable != null) {
                int size = (int) (editText.getTextSize() * 1.2f);
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), at, at + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (selectedListener != null) {
            selectedListener.onEmojiSelected(key);
        }
    }

    /** Removes a whole emoji code when the cursor follows one, else one character. */
    private void deleteBeforeCursor() {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int cursor = editText.getSelectionStart();
        if (cursor <= 0) {
            return;
        }
        int from = cursor - 1;
        Matcher matcher = EmojiManager.getPattern().matcher(text.subSequence(0, cursor));
        while (matcher.find()) {
            if (matcher.end() == cursor) {
                from = matcher.start();
            }
        }
        text.delete(from, cursor);
    }

    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The last cell deletes.
            return keys.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < keys.size() ? keys.get(position) : DELETE;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == keys.size()) {
                TextView delete = new TextView(parent.getContext());
                delete.setText(DELETE);
                delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                delete.setTextColor(Color.parseColor("#666666"));
                delete.setGravity(Gravity.CENTER);
                delete.setContentDescription("删除");
                delete.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
                return delete;
            }
            ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.setPadding(dp(6), dp(6), dp(6), dp(6));
            cell.setImageDrawable(EmojiManager.getDrawable(parent.getContext(), keys.get(position)));
            cell.setContentDescription(keys.get(position));
            return cell;
        }
    }
}
