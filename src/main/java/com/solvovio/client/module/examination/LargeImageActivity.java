/*
 * Shows one image from a URL in a LargeImageView and caches it under a folder named fxyy in
 * external storage. onCreate derives the cache file from the URL's last path segment. If that file
 * exists, it is displayed directly. Otherwise loadImage downloads it with Picasso, writes the
 * bitmap to that file and then displays it from the file, so later openings use the cached copy.
 */
package com.solvovio.client.module.examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.FileUtils;
import com.fewa.xhea.R;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public class LargeImageActivity extends BaseActivity {
    LargeImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_largeimage);

        String url = getIntent().getStringExtra("url");
        // Keeps the leading slash. A URL ending in /photo.jpg gives "/photo.jpg", which
        // File(parent, child) resolves to fxyy/photo.jpg. Two URLs with the same last segment
        // share one cache file.
        String substring = url.substring(url.lastIndexOf("/"), url.length());
        File file = new File(Environment.getExternalStorageDirectory(), "fxyy");
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(file, substring);
        // isFile is false both when the file is absent and when the path is a directory. In both
        // cases the image is downloaded.
        if (file2.isFile()) {
            imageView.setImage(new FileBitmapDecoderFactory(file2));
        } else {//需要去下载
            loadImage(url, file2);
        }
    }

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, LargeImageActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Picasso holds a Target only weakly, so the screen keeps it until the load ends.
     */
    private Target imageTarget;

    /**
     * b_banner serves as both placeholder and error image; onPrepareLoad and onBitmapFailed put
     * them on screen.
     */
    private void loadImage(String url, final File file) {

        Picasso.with(this).load(url).placeholder(R.drawable.b_banner).error(R.drawable.b_banner).into(imageTarget = new Target() {

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                imageView.setImage(placeHolderDrawable);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Saving first lets the view decode from the file, the same path the cached branch
                // in onCreate takes.
                FileUtils.saveBitmap(bitmap, file.getAbsolutePath());
                imageView.setImage(new FileBitmapDecoderFactory(file));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                imageView.setImage(errorDrawable);
            }
        });

    }


}
