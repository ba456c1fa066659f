// Stand-in for AndroidAutoSize's CustomAdapt (not served by the registry): an activity's own design width or height for screen adaptation.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
