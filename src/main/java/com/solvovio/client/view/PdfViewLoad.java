package com.solvovio.client.view;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.b.d;
import com.github.barteksc.pdfviewer.b.e;
import com.github.barteksc.pdfviewer.b.g;
import com.github.barteksc.pdfviewer.b.h;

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

    private g onPageErrorListener;
    private PDFView mPDFView;
    private e onMoveDistanceListener;
    private d onLoadCompleteListener;
    private h onPageScrollListener;

    public PdfViewLoad(PDFView PDFView,e onMoveDistanceListener, h onPageScrollListener,g onPageErrorListener,d onLoadCompleteListener) {
        mPDFView = PDFView;
        this.onPageScrollListener = onPageScrollListener;
        this.onMoveDistanceListener = onMoveDistanceListener;
        this.onPageErrorListener = onPageErrorListener;
        this.onLoadCompleteListener = onLoadCompleteListener;

    }

    public void getAsyncOkHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .a()
                .a(url)
                .d();


        // enqueue returns at once. The callbacks run later on an OkHttp worker thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body stream is passed on without being read here, so the view reads the
                // document straight from the network response.
                InputStream inputStream = response.body().byteStream();
                mPDFView.a(inputStream)
                        .a(true)
                        .a(0)
                        .d( false)
                        .a( onMoveDistanceListener)
                        .a(onLoadCompleteListener)
                        .a(onPageScrollListener)
                        .b( 10)
                        .a( onPageErrorListener)
                        .a();
            }
        });
    }


}
