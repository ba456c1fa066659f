// Stand-in for XPopup 1.9 (not served by the registry): the options XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public View atView;
    public boolean hasShadowBg = true;
    public boolean hasStatusBarShadow;
    public boolean isRequestFocus = true;
    public boolean autoFocusEditText = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public int offsetY;
    /** Null means the popup type's own animation. */
    public PopupAnimation popupAnimation;
    public SimpleCallback xPopupCallback;
}
