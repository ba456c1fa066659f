// Stand-in for AndroidPdfViewer (fork; not served by the registry): the fork's own listener, told the document's offsets in pixels each time it moves (0 at the start, negative as it scrolls on).
package com.github.barteksc.pdfviewer.listener;

public interface OnMoveDistanceListener {

    void onMoveDistance(float xOffset, float yOffset);
}
