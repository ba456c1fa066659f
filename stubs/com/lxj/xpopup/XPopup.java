// Stand-in for XPopup 1.9 (not served by the registry): the builder that configures and creates confirm, list, attached and custom popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** The view an attached popup shows next to. */
        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            popupInfo.hasStatusBarShadow = hasStatusBarShadow;
            return this;
        }

        /** Whether the popup takes focus, and so receives Back, while it shows. */
        public Builder isRequestFocus(boolean isRequestFocus) {
            popupInfo.isRequestFocus = isRequestFocus;
            return this;
        }

        /** Whether the first EditText in the popup gets focus and the keyboard when it shows. */
        public Builder autoFocusEditText(boolean autoFocusEditText) {
            popupInfo.autoFocusEditText = autoFocusEditText;
            return this;
        }

        /** Vertical distance in pixels between an attached popup and its view. */
        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * A centred dialog with an optional title, the content and cancel/confirm buttons; each
         * button closes it and then calls its listener.
         */
        public BasePopupView asConfirm(String title, String content, String cancelBtnText, String confirmBtnText,
                                       OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                       boolean isHideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel));
        }

        /** A centred list with an optional title; a tap closes it and reports the entry. */
        public BasePopupView asCenterList(String title, String[] data, OnSelectListener selectListener) {
            return asCustom(new CenterListPopupView(context, title, data, selectListener));
        }

        /** A list shown under the atView view (above it when there is no room below). */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            if (popupInfo.popupAnimation == null) {
                popupInfo.popupAnimation = PopupAnimation.ScrollAlphaFromTop;
            }
            return asCustom(new AttachListPopupView(context, data, iconIds, selectListener));
        }
    }

    // ---- built-in popups ----

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static GradientDrawable card(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        return background;
    }

    private static TextView text(Context context, CharSequence value, float sp, int color) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    /** Rows of texts (with optional icons), each reporting its position when tapped. */
    private static LinearLayout listRows(BasePopupView popup, String[] data, int[] iconIds, OnSelectListener listener) {
        Context context = popup.getContext();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            final String value = data[i];
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(context, 16), dp(context, 12), dp(context, 16), dp(context, 12));
            if (iconIds != null && i < iconIds.length) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconIds[i]);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20));
                iconParams.rightMargin = dp(context, 8);
                row.addView(icon, iconParams);
            }
            row.addView(text(context, value, 15, 0xff333333));
            row.setOnClickListener(v -> {
                popup.dismiss();
                if (listener != null) {
                    listener.onSelect(position, value);
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return rows;
    }

    private static class ConfirmPopupView extends CenterPopupView {
        private final String title;
        private final String content;
        private final String cancelBtnText;
        private final String confirmBtnText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final boolean isHideCancel;

        ConfirmPopupView(Context context, String title, String content, String cancelBtnText, String confirmBtnText,
                         OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            super(context);
            this.title = title;
            this.content = content;
            this.cancelBtnText = cancelBtnText;
            this.confirmBtnText = confirmBtnText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.isHideCancel = isHideCancel;
        }

        @Override
        protected View createImplView() {
            Context context = getContext();
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setBackground(card(context));
            body.setPadding(dp(context, 20), dp(context, 20), dp(context, 20), dp(context, 8));
            body.setLayoutParams(new FrameLayout.LayoutParams(dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(context, title, 18, Color.BLACK);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, dp(context, 12));
                body.addView(titleView);
            }
            TextView contentView = text(context, content, 15, 0xff666666);
            contentView.setGravity(Gravity.CENTER);
            body.addView(contentView);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(context, 16), 0, 0);
            TextView cancel = text(context, TextUtils.isEmpty(cancelBtnText) ? "取消" : cancelBtnText, 15, 0xff999999);
            cancel.setPadding(dp(context, 16), dp(context, 10), dp(context, 16), dp(context, 10));
            cancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            TextView confirm = text(context, TextUtils.isEmpty(confirmBtnText) ? "确定" : confirmBtnText, 15, 0xff057dff);
            confirm.setPadding(dp(context, 16), dp(context, 10), dp(context, 16), dp(context, 10));
            confirm.setOnClickListener(v -> {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
            buttons.addView(cancel);
            buttons.addView(confirm);
            body.addView(buttons);
            return body;
        }
    }

    private static class CenterListPopupView extends CenterPopupView {
        private final String title;
        private final String[] data;
        private final OnSelectListener selectListener;

        CenterListPopupView(Context context, String title, String[] data, OnSelectListener selectListener) {
            super(context);
            this.title = title;
            this.data = data;
            this.selectListener = selectListener;
        }

        @Override
        protected View createImplView() {
            Context context = getContext();
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setBackground(card(context));
            body.setPadding(0, dp(context, 8), 0, dp(context, 8));
            body.setLayoutParams(new FrameLayout.LayoutParams(dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(context, title, 17, Color.BLACK);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8));
                body.addView(titleView);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(listRows(this, data, null, selectListener));
            body.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return body;
        }
    }

    private static class AttachListPopupView extends BasePopupView {
        private final String[] data;
        private final int[] iconIds;
        private final OnSelectListener selectListener;

        AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
            super(context);
            this.data = data;
            this.iconIds = iconIds;
            this.selectListener = selectListener;
        }

        @Override
        protected View createImplView() {
            LinearLayout rows = listRows(this, data, iconIds, selectListener);
            rows.setBackground(card(getContext()));
            return rows;
        }

        @Override
        protected FrameLayout.LayoutParams createImplLayoutParams(View implView) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        }

        @Override
        protected PopupAnimation getDefaultAnimation() {
            return PopupAnimation.ScrollAlphaFromTop;
        }

        @Override
        protected void onContentLaidOut(View implView) {
            View atView = popupInfo.atView;
            // Without an atView, this stub leaves the list at its top-start place. XPopup's attach
            // popups instead throw an IllegalArgumentException when shown with neither an atView
            // nor a touch point set.
            if (atView == null) {
                return;
            }
            int[] anchor = new int[2];
            int[] self = new int[2];
            atView.getLocationOnScreen(anchor);
            getLocationOnScreen(self);
            int x = anchor[0] - self[0];
            int y = anchor[1] - self[1] + atView.getHeight() + popupInfo.offsetY;
            if (y + implView.getHeight() > getHeight() && anchor[1] - self[1] - implView.getHeight() >= 0) {
                y = anchor[1] - self[1] - implView.getHeight() - popupInfo.offsetY;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) implView.getLayoutParams();
            params.leftMargin = Math.max(0, Math.min(x, getWidth() - implView.getWidth()));
            params.topMargin = Math.max(0, y);
            implView.setLayoutParams(params);
        }
    }
}
