// Stand-in for AndroidPdfViewer (fork; not served by the registry): told the current page and how far through the document the view is, from 0 to 1.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {

    void onPageScrolled(int page, float positionOffset);
}
