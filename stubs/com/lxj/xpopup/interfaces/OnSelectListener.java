// Stand-in for XPopup 1.9 (not served by the registry): called with the position and text of the entry picked in a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
