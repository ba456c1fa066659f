package com.solvovio.client.view;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnMoveDistanceListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a PDF over HTTP and hands the response stream to the given PDFView, together with the
 * listeners supplied at construction.
 */
public class PdfViewLoad {

    private OnPageErrorListener onPageErrorListener;
    private PDFView mPDFView;
    private OnMoveDistanceListener onMoveDistanceListener;
    private OnLoadCompleteListener onLoadCompleteListener;
    private OnPageScrollListener onPageScrollListener;

    public PdfViewLoad(PDFView PDFView,OnMoveDistanceListener onMoveDistanceListener, OnPageScrollListener onPageScrollListener,OnPageErrorListener onPageErrorListener,OnLoadCompleteListener onLoadCompleteListener) {
        mPDFView = PDFView;
        this.onPageScrollListener = onPageScrollListener;
        this.onMoveDistanceListener = onMoveDistanceListener;
        this.onPageErrorListener = onPageErrorListener;
        this.onLoadCompleteListener = onLoadCompleteListener;

    }

    public void getAsyncOkHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();


        // enqueue returns at once. The callbacks run later on an OkHttp worker thread, and the
        // view is set up from there through post.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onPageErrorListener.onPageError(0, e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status is reported like a failed request, without reading its body.
                if (!response.isSuccessful()) {
                    response.close();
                    onPageErrorListener.onPageError(0, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body stream is passed on without being read here, so the view reads the
                // document straight from the network response. The view is set up on its own
                // thread.
                InputStream inputStream = response.body().byteStream();
                mPDFView.post(() -> mPDFView.fromStream(inputStream)
                        .enableSwipe(true)
                        .defaultPage(0)
                        .swipeHorizontal( false)
                        .onMoveDistance( onMoveDistanceListener)
                        .onLoad(onLoadCompleteListener)
                        .onPageScroll(onPageScrollListener)
                        .spacing( 10)
                        .onPageError( onPageErrorListener)
                        .load());
            }
        });
    }


}
