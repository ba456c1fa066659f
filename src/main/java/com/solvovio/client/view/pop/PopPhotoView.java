/*
 * Full-screen black popup that shows one photo, from a local File or a URL, in a zoomable
 * PhotoView. Both constructors inflate pop_photo_view, bind it, choose between the photo and an
 * error tip, and finish with fillScreen. Tapping the photo, or the error screen, dismisses the
 * popup. show(View) plays pop_photo_view_anim_style and places the popup at the window origin.
 */
package com.solvovio.client.view.pop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class PopPhotoView extends PopupWindow {
    PhotoView pv_photo;
    TextView tv_error_tip;

    public PopPhotoView(Context context, File file) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_photo_view, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // A file that does not exist shows tv_error_tip; a tap on it closes the popup.
        // The file is decoded on the calling thread.
        if (!file.exists() || TextUtils.isEmpty(file.getAbsolutePath())) {
            tv_error_tip.setVisibility(View.VISIBLE);
            contentView.setOnClickListener(onErrorClickListener);

        } else {

            pv_photo.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            pv_photo.setOnPhotoTapListener(onPhotoTapListener);
            pv_photo.setZoomable(true);
        }

        fillScreen(context);
    }

    public PopPhotoView(Context context, String url) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_photo_view, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Only an empty or null URL shows the error tip here; nothing in this class reacts to a
        // load that fails.
        if (TextUtils.isEmpty(url)) {
            tv_error_tip.setVisibility(View.VISIBLE);
            contentView.setOnClickListener(onErrorClickListener);
        } else {
            ImageLoader.load(context, url).into(pv_photo);
            pv_photo.setOnPhotoTapListener(onPhotoTapListener);
            pv_photo.setZoomable(true);
        }

        fillScreen(context);
    }

    private void fillScreen(Context context) {
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The black PaintDrawable gives a solid backdrop behind the photo, so the window content
        // underneath does not show through.
        setBackgroundDrawable(new PaintDrawable(ContextCompat.getColor(context, R.color.black)));
        setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen bounds instead of being kept
        // inside them.
        setClippingEnabled(false);
        setFocusable(true);
    }

    private final View.OnClickListener onErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Any tap on the photo closes the popup; zoom gestures are handled by PhotoView itself.
     */
    OnPhotoTapListener onPhotoTapListener = new OnPhotoTapListener() {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            dismiss();
        }
    };

    public void show(View view) {
        setAnimationStyle(R.style.pop_photo_view_anim_style);
        // NO_GRAVITY with offsets 0,0 places the window at the top-left; the given view only
        // supplies the window to attach to.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }
}
