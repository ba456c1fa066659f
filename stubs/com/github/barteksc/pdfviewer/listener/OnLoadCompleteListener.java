// Stand-in for AndroidPdfViewer (fork; not served by the registry): told when the document is open and how many pages it has.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
