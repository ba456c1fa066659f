// Stand-in for XPopup 1.9 (not served by the registry): how a popup's content enters; callers pick by ordinal, so the order is the library's.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    ScaleAlphaFromLeftTop,
    ScaleAlphaFromRightTop,
    ScaleAlphaFromLeftBottom,
    ScaleAlphaFromRightBottom,

    TranslateAlphaFromLeft,
    TranslateAlphaFromRight,
    TranslateAlphaFromTop,
    TranslateAlphaFromBottom,

    TranslateFromLeft,
    TranslateFromRight,
    TranslateFromTop,
    TranslateFromBottom,

    ScrollAlphaFromLeftTop,
    ScrollAlphaFromTop,
    ScrollAlphaFromRightTop,
    ScrollAlphaFromLeft,
    ScrollAlphaFromRight,
    ScrollAlphaFromLeftBottom,
    ScrollAlphaFromBottom,
    ScrollAlphaFromRightBottom,

    NoAnimation
}
