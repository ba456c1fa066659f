/*
 * Fills the upload activity's view fields by id from a root view and routes clicks on the add
 * image, delete control and submit button to its onClick. Each lookup throws if the view is
 * missing or of another type, so the layout must contain all nine ids. unbind undoes the work: it
 * clears the fields, detaches the three click listeners, then calls the base unbind, and a second
 * call throws.
 */
package com.solvovio.client.module.teacher.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class VideoUploadQiNiuActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoUploadQiNiuActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View addVideoView;
    private View deleteVideoView;
    private View submitView;

    public VideoUploadQiNiuActivity_ViewBinding(VideoUploadQiNiuActivity target) {
        // Without an explicit root, views are looked up in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public VideoUploadQiNiuActivity_ViewBinding(final VideoUploadQiNiuActivity activity, View view) {
        super(activity, view);
        this.target = activity;

        //1、findViewById
        View view1;
        view1 = Utils.findRequiredView(view, R.id.iv_add_video, "field 'iv_add_video' and method 'onClick'");
        activity.iv_add_video = Utils.castView(view1, R.id.iv_add_video, "field 'iv_add_video'", ImageView.class);
        addVideoView = view1;
        // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
        // rapid double tap reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.iv_video_del, "field 'iv_video_del' and method 'onClick'");
        activity.iv_video_del = Utils.castView(view1, R.id.iv_video_del, "field 'iv_video_del'", ImageView.class);
        deleteVideoView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        // Views without click handling are fetched and cast in one call.
        activity.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        activity.uploadProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
        activity.uploadSpeedTextView = Utils.findRequiredViewAsType(view, R.id.tv_speed, "field 'uploadSpeedTextView'", TextView.class);
        activity.uploadFileLengthTextView = Utils.findRequiredViewAsType(view, R.id.tv_file_length, "field 'uploadFileLengthTextView'", TextView.class);
        activity.uploadPercentageTextView = Utils.findRequiredViewAsType(view, R.id.tv_percentage, "field 'uploadPercentageTextView'", TextView.class);
        activity.et_title = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'et_title'", EditText.class);

        view1 = Utils.findRequiredView(view, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        activity.btn_submit = Utils.castView(view1, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared before the view fields are released.
        VideoUploadQiNiuActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here rather than touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        //2、null指向
        target.iv_add_video = null;
        target.iv_video_del = null;
        target.ll_progress = null;
        target.uploadProgressBar = null;
        target.uploadSpeedTextView = null;
        target.uploadFileLengthTextView = null;
        target.uploadPercentageTextView = null;
        target.et_title = null;
        target.btn_submit = null;

        //3、setOnClickListener = null
        addVideoView.setOnClickListener(null);
        addVideoView = null;
        deleteVideoView.setOnClickListener(null);
        deleteVideoView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        //4、super.unbind
        super.unbind();
    }
}
