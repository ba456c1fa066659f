// Stand-in for XPopup 1.9 (not served by the registry): a popup shown in a full-window dialog over the activity, with shadow, back and outside-tap handling.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7f000000;
    private static final long ANIMATION_DURATION = 250;

    public PopupInfo popupInfo = new PopupInfo();

    private Dialog dialog;
    private View implView;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout the popup shows; subclasses that build their content in code return 0. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is in place and before the popup first shows. */
    protected void onCreate() {
    }

    /** The content view; by default the inflated getImplLayoutId(). */
    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Where the content sits inside the full-window popup. */
    protected abstract FrameLayout.LayoutParams createImplLayoutParams(View implView);

    /** The animation used when the builder names none. */
    protected abstract PopupAnimation getDefaultAnimation();

    /** Lets a subclass move the content once it has been measured (e.g. next to an anchor view). */
    protected void onContentLaidOut(View implView) {
    }

    protected View getImplView() {
        return implView;
    }

    public BasePopupView show() {
        if (dialog == null) {
            implView = createImplView();
            addView(implView, createImplLayoutParams(implView));
            onCreate();
            dialog = createDialog();
        }
        // The shadow appears at once in this stub; the library fades the shadow in together with
        // the content.
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        dialog.show();
        post(() -> {
            onContentLaidOut(implView);
            animateIn(implView);
            if (popupInfo.isRequestFocus && popupInfo.autoFocusEditText) {
                focusFirstEditText();
            }
        });
        return this;
    }

    /**
     * Closes the dialog at once with no exit animation, unlike the library, which plays the
     * popup's animation out before removing it.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Dialog popupDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        popupDialog.setCancelable(false);
        popupDialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = popupDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (!popupInfo.isRequestFocus) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            if (popupInfo.hasStatusBarShadow) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(SHADOW_COLOR);
            }
        }
        popupDialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        });
        return popupDialog;
    }

    private void onBackPressed() {
        // Of the callback, only onBackPressed is ever called in this stub; the library also
        // reports creation, showing and dismissing to it.
        if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed()) {
            return;
        }
        if (popupInfo.dismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside && implView != null) {
            Rect rect = new Rect();
            implView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private void focusFirstEditText() {
        EditText editText = findEditText(implView);
        if (editText != null) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void animateIn(View content) {
        PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
        int width = content.getWidth();
        int height = content.getHeight();
        String name = animation.name();
        if (animation == PopupAnimation.NoAnimation) {
            return;
        }
        if (name.startsWith("Translate")) {
            if (name.endsWith("Left")) {
                content.setTranslationX(-width);
            } else if (name.endsWith("Right")) {
                content.setTranslationX(width);
            } else if (name.endsWith("Top")) {
                content.setTranslationY(-height);
            } else {
                content.setTranslationY(height);
            }
            if (name.startsWith("TranslateAlpha")) {
                content.setAlpha(0f);
            }
        } else {
            content.setPivotX(name.contains("Left") ? 0 : name.contains("Right") ? width : width / 2f);
            content.setPivotY(name.contains("Top") ? 0 : name.contains("Bottom") ? height : height / 2f);
            boolean scroll = name.startsWith("Scroll");
            content.setScaleX(scroll && !name.contains("Left") && !name.contains("Right") ? 1f : 0f);
            content.setScaleY(scroll && !name.contains("Top") && !name.contains("Bottom") ? 1f : 0f);
            content.setAlpha(0f);
        }
        content.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(ANIMATION_DURATION).start();
    }
}
