/*
 * Binds each TimeBean to a list row showing a video thumbnail, an editable title, an index label
 * and a delete button. A local path is framed at once with MediaMetadataRetriever. A remote url is
 * thumbnailed on an io thread, and the result is applied only if the row's tag still holds that
 * url. Tapping the image opens VideoUploadQiNiuActivity for the bean, and tapping delete hands the
 * bean to the listener, then drops it from the data.
 */
package com.solvovio.client.module.teacher.lesson;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.TimeBean;
import com.solvovio.client.module.teacher.mine.VideoUploadQiNiuActivity;
import com.solvovio.client.utils.BitmapUtils;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Raw BaseQuickAdapter type, so convert receives Object and casts it; every item in the data list
 * must be a TimeBean or the cast throws.
 */
public class RecordingVideoAdapter extends BaseQuickAdapter {

    /**
     * Optional; onDeleteClick calls it before removing the bean, with the bean set as the clicked
     * view's tag.
     */
    View.OnClickListener deleteListener;
    Activity activity;

    public RecordingVideoAdapter(Activity activity, List<TimeBean> data, View.OnClickListener deleteListener) {
        super(R.layout.item_recording_video, data);
        this.activity = activity;
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindItem(helper, (TimeBean) o);
    }

    protected void bindItem(BaseViewHolder helper, TimeBean bean) {
        // Data index, not adapter position: with one header view, layout position 3 gives index 2
        // and the label reads 视频课3.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        ImageView imageView = helper.getView(R.id.iv_add_video);
        imageView.setOnClickListener(v -> onUploadClick(bean, v));
        // Clearing the tag first means a thumbnail still loading for the url this recycled row
        // showed before fails the tag check and is discarded.
        imageView.setTag(null);

        if (!TextUtils.isEmpty(bean.path)) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                media.setDataSource(bean.path);
                bitmap = media.getFrameAtTime();
            } finally {
                try {
                    media.release();
                } catch (Exception ignored) {
                }
            }

            helper.setImageBitmap(R.id.iv_add_video, bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (!TextUtils.isEmpty(bean.url)) {
            imageView.setTag(bean.url);

            // Only a non-null thumbnail is emitted, so a failed fetch leaves whatever image the
            // row last held.
            Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                Bitmap bitmap = BitmapUtils.getVideoThumbnail(bean.url);
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        // Compared against the tag instead of a captured position, so the bitmap
                        // lands only if this view is still bound to the same url.
                        if (bean.url.equals(imageView.getTag())) {
                            showBitmap(imageView, bitmap);
                        }
                    });
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            helper.setImageResource(R.id.iv_add_video, R.mipmap.btn_add_grey);
        }

        EditText et_title = helper.getView(R.id.et_title);
        // a recycled row must drop the watcher of the bean it showed before
        Object oldWatcher = et_title.getTag(R.id.et_title);
        if (oldWatcher instanceof TextWatcher) {
            et_title.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is stored as null, which makes onUploadClick pass a null title and so
                // keeps the title field hidden on the upload screen.
                bean.title = TextUtils.isEmpty(s.toString()) ? null : s.toString();
            }
        };
        et_title.addTextChangedListener(titleWatcher);
        et_title.setTag(R.id.et_title, titleWatcher);
        // Title editing and the delete button are both enabled only once the bean has a path or
        // url.
        et_title.setEnabled(!TextUtils.isEmpty(bean.path) || !TextUtils.isEmpty(bean.url));

        // setText runs after the new watcher is attached, so it fires afterTextChanged and writes
        // bean.title back, turning an empty title into null.
        helper
                .setVisible(R.id.btn_del, !TextUtils.isEmpty(bean.path) || !TextUtils.isEmpty(bean.url))
                .setText(R.id.et_title, bean.title)
                .setText(R.id.tv_index, "视频课" + (position + 1));

        helper.getView(R.id.btn_del).setOnClickListener(v -> onDeleteClick(bean, v));
    }

    /**
     * 点击上传
     */
    private void onUploadClick(TimeBean bean, View v) {
        // The caller's onActivityResult must match REQUEST_ADD_VIDEO to receive the upload
        // result.
        activity.startActivityForResult(VideoUploadQiNiuActivity.createIntentWithId(activity, bean.id, bean.url, bean.title), RecordingVideoEditActivity.REQUEST_ADD_VIDEO);
    }

    private static void showBitmap(ImageView imageView, Bitmap bitmap) throws Exception {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 点击删除
     */
    private void onDeleteClick(TimeBean bean, View v) {
        // The listener identifies the removed item through the view's tag, and is called before
        // the bean leaves mData.
        v.setTag(bean);
        if (deleteListener != null) {
            deleteListener.onClick(v);
        }
        // List.remove(Object) drops the first element equal to bean; a full refresh follows so
        // every index label is renumbered.
        mData.remove(bean);
        notifyDataSetChanged();
    }
}
