// Stand-in for AndroidPdfViewer (fork; not served by the registry): told when a page cannot be drawn.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
