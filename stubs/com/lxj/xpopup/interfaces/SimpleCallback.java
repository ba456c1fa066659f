// Stand-in for XPopup 1.9 (not served by the registry): lifecycle callback of a popup; subclasses override what they need.
package com.lxj.xpopup.interfaces;

public class SimpleCallback {

    /** Called when Back is pressed while the popup shows; true keeps the popup open. */
    public boolean onBackPressed() {
        return false;
    }
}
