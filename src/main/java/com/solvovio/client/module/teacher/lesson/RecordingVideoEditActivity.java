/*
 * Edits a recorded course's list of lesson videos and its optional trial video, then saves the
 * course as a draft or submits it to the server. onCreate reads a PostClassBean and help info from
 * the intent and fills timeBeans, which the adapter shares, with the course's entries plus one
 * blank entry at the end. Videos come back through onActivityResult. Added lessons go through the
 * add API and updateTimeItem. A trial video's URL is kept as the tag of iv_try_video, which
 * submitRecording2 later reads. A publish, or a save that leaves the screen, posts
 * CODE_CLASS_EDITED on EventBus and finishes the activity.
 */
package com.solvovio.client.module.teacher.lesson;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.AddRecordingVideoBean;
import com.solvovio.client.bean.PostClassBean;
import com.solvovio.client.bean.PostClassResultBean;
import com.solvovio.client.bean.TimeBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.teacher.mine.VideoUploadQiNiuActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.TeacherAPIService;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.JsonUtils;
import com.fewa.xhea.R;
import com.zcw.togglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are assigned by RecordingVideoEditActivity_ViewBinding, which also routes clicks to
 * onClick.
 */
public class RecordingVideoEditActivity extends BaseActivity {


    /**
     * Request codes that onActivityResult uses to tell a returned lesson video from a returned
     * trial video.
     */
    public static final int REQUEST_ADD_VIDEO = 10001;
    public static final int REQUEST_TRY_VIDEO = 10002;

    LinearLayout ll_preview_open; //是否开启试看
    ToggleButton btn_preview_open;
    ImageView iv_try_video; //试看视频
    /**
     * Shown only while the trial toggle is on; see setTryVideoEnabled.
     */
    LinearLayout ll_try_video;
    ImageView iv_video_del;
    Button btn_submit;
    TextView tv_email;
    TextView tv_tips_content;
    RecyclerView recyclerView;

    PostClassBean classBean;
    /**
     * Shared with timeAdapter. After setupViews, its last element is a blank TimeBean that
     * updateTimeItem fills and then replaces with a new blank.
     */
    List<TimeBean> timeBeans = new ArrayList<>();

    RecordingVideoAdapter timeAdapter;

    PostClassResultBean.HelpInfo helpInfo;

    /**
     * onCreate reads the "postClassBean" and "help_info" extras; both beans must be Serializable.
     */
    public static Intent createIntent(Context context, String courseid,PostClassBean classBean,PostClassResultBean.HelpInfo helpInfo) {
        return new Intent(context, RecordingVideoEditActivity.class)
                .putExtra("class_id", courseid)
                .putExtra("help_info", helpInfo)
                .putExtra("postClassBean", classBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_video_edit);
        setTitle(getString(R.string.class_69));
        classBean = (PostClassBean) getIntent().getSerializableExtra("postClassBean");
        helpInfo= (PostClassResultBean.HelpInfo) getIntent().getSerializableExtra("help_info");

        // Without a course bean, setupViews never runs, so no list, listeners or save action are
        // set up.
        if (classBean == null) {
            return;
        }
        setupViews();
    }

    private void setupViews() {

        // Help info is optional; without it, the tip and email views keep their layout text.
        if(null!=helpInfo){
            tv_tips_content.setText(helpInfo.tip);
            tv_email.setText(helpInfo.email);
        }

        if (classBean.time != null) {
            timeBeans.addAll(classBean.time);
        }
        // Appends the blank trailing entry. onSaveClick counts on it when it treats a size of 1 as
        // "no lessons".
        timeBeans.add(new TimeBean());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, getResources().getDimensionPixelSize(R.dimen.content_margin_top), null));
        recyclerView.setNestedScrollingEnabled(false);
        timeAdapter = new RecordingVideoAdapter(mContext, timeBeans, this::onDeleteClick);
        timeAdapter.bindToRecyclerView(recyclerView);

        // Keeps classBean.can_try and the visibility of the trial panel in step with the toggle.
        btn_preview_open.setOnToggleChanged(this::setTryVideoEnabled);

        //是否开启试看
        if (classBean.can_try == 1) {
            btn_preview_open.toggleOn();
        }
        // The URL goes into the tag at once and the thumbnail follows later. The frame is read on
        // the io scheduler and shown on the main thread, and nothing is emitted when no thumbnail
        // can be made.
        if (!TextUtils.isEmpty(classBean.try_video_url)) {
            iv_try_video.setTag(classBean.try_video_url);
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                    Bitmap bitmap = BitmapUtils.getVideoThumbnail(classBean.try_video_url);
                    if (bitmap != null) {
                        e.onNext(bitmap);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::showTryVideoThumbnail);
        }

        setRight(getString(R.string.save), this::onSaveClick);
    }

    private void onDeleteClick(View v) {
        // The adapter's delete view carries its TimeBean as its tag.
        deleteRecordingVideo((TimeBean) v.getTag());
    }

    private void setTryVideoEnabled(boolean on) {
        ll_try_video.setVisibility(on ? View.VISIBLE : View.GONE);
        classBean.can_try = on ? 1 : 0;
    }

    private void showTryVideoThumbnail(Bitmap bitmap) throws Exception {
        iv_try_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_try_video.setImageBitmap(bitmap);
        iv_video_del.setVisibility(View.VISIBLE);
    }

    private void onSaveClick(View v) {
        // A null tag means no trial video was ever set. After the delete button, the tag is "",
        // which is not null, so the lesson check is skipped.
        if(iv_try_video.getTag()==null){
            // A list holding only the blank trailing entry counts as empty. For example, [blank]
            // with no trial video gives a toast and no request.
            if(timeBeans==null||timeBeans.size()==1){
                showToast(getString(R.string.check_12));
                return;
            }
        }


        // Saves as a draft (status "0") and leaves the screen on success.
        submitRecording2(false, true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_try_video: {
                startActivityForResult(VideoUploadQiNiuActivity.createIntent(mContext, classBean.try_video_url, null), REQUEST_TRY_VIDEO);
                break;
            }
            case R.id.iv_video_del: {
                iv_video_del.setVisibility(View.GONE);
                // An empty tag makes the next submit send "" as the trial video.
                iv_try_video.setTag("");
                iv_try_video.setImageResource(R.mipmap.btn_add_grey);
                iv_try_video.setScaleType(ImageView.ScaleType.CENTER);
                break;
            }
            case R.id.btn_submit: {
                // Publishes (status "1"); success always closes the screen.
                submitRecording2(true, true);
                break;
            }
            case R.id.tv_email: {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the help email, with whitespace trimmed, to the clipboard.
                clipboardManager.setText(tv_email.getText().toString().trim());
                showToast(getString(R.string.other_06));
                break;
            }
        }
    }

    private void addRecordingVideo2(TimeBean timeBean) {
        List<TimeBean> beans = new ArrayList<>();
        beans.add(timeBean);
        // The add API takes a JSON array, so the single video is wrapped in a one-element list.
        new ResponseObservable<>(ApiClient.createApi(TeacherAPIService.class).addRecordingVideo(classBean.id, JsonUtils.toJson2(beans)))
                .subscribe3(beanAddRecordingVideoBean -> onAddRecordingVideoSuccess(timeBean, beanAddRecordingVideoBean));
    }

    private void onAddRecordingVideoSuccess(TimeBean timeBean, AddRecordingVideoBean bean) throws Exception {
        // When the server returns lessons, the first one's id becomes the entry's id, so a later
        // delete can refer to it.
        if (bean.lessons != null && !bean.lessons.isEmpty()) {
            timeBean.id = bean.lessons.get(0).id;
        }
        updateTimeItem(timeBean);
    }

    /**
     * Copies fields onto an object already in timeBeans instead of adding the given bean, so the
     * adapter keeps its own instances.
     */
    private void updateTimeItem(TimeBean timeBean) {
        if (timeBeans == null || timeBeans.isEmpty()) {
            return;
        }
        TimeBean item = null;
        if (!TextUtils.isEmpty(timeBean.id)) {
            for (TimeBean bean : timeBeans) {
                // If several entries share the id, the last one matched is the one updated.
                if (timeBean.id.equals(bean.id)) {
                    item = bean;
                }
            }
        }
        if (item == null) {
            // Without a match, the video fills the blank last entry and a new blank is appended.
            // For example, [A, blank] becomes [A, new, blank].
            item = timeBeans.get(timeBeans.size() - 1);//修改最后一个空白item
            timeBeans.add(new TimeBean());
        }
        item.id = timeBean.id;
        item.path = timeBean.path;
        item.title = timeBean.title;
        item.url = timeBean.url;
        item.timelength = timeBean.timelength;
        timeAdapter.notifyDataSetChanged();
    }


    private void submitRecording2(boolean publish, boolean back) {
        List<TimeBean> videos = new ArrayList<>();
        // Keeps only entries that have a URL, so the blank trailing entry is never sent.
        for (TimeBean timeBean : timeBeans) {
            if (!TextUtils.isEmpty(timeBean.url)) {
                videos.add(timeBean);
            }
        }

        String status = publish ? "1" : "0";
        String classID = classBean.id;
        // Sends the tag as the trial video URL: empty when none was set or it was deleted.
        String tryVideo = iv_try_video.getTag() == null ? "" : (String) iv_try_video.getTag();
        String timeSplit = JsonUtils.toJson2(videos);
        String canTry = "" + classBean.can_try;

        new ResponseObservable<>(ApiClient.createApi(TeacherAPIService.class).submitRecording(
                status,
                classID, tryVideo,canTry,
                timeSplit))
                .subscribe3(addRecordingVideoBean -> onSubmitSuccess(publish, back, addRecordingVideoBean));

    }

    /**
     * publish → "submitted" toast, event, finish. Save with back → "saved" toast, event, finish.
     * Save without back (after a trial upload) → toast only, and the screen stays open.
     */
    private void onSubmitSuccess(boolean publish, boolean back, AddRecordingVideoBean bean) throws Exception {
        if (publish) {
            showToast(getString(R.string.success_submit1));
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CLASS_EDITED, true));
            finish();
        } else {
            showToast(getString(R.string.success_save));
            if (back) {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CLASS_EDITED, true));
                finish();
            }
        }
    }

    private void deleteRecordingVideo(TimeBean timeBean) {
        // Entries without a server id, such as the blank one, are skipped. Only the server call is
        // made; timeBeans is not changed here.
        if (TextUtils.isEmpty(timeBean.id)) {
            return;
        }
        new ResponseObservable<>(ApiClient.createApi(TeacherAPIService.class).delRecordingVideo(classBean.id, timeBean.id))
                .subscribe3(RecordingVideoEditActivity::consumeIntArray);
    }

    /**
     * Ignores the delete response body.
     */
    private static void consumeIntArray(int[] ints) throws Exception {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is dropped before the extras are
        // read.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = data.getStringExtra("path");
        String url = data.getStringExtra("url");
        String title = data.getStringExtra("title");
        String id = data.getStringExtra("id");
        int timelength = data.getIntExtra("timelength", 0);

        switch (requestCode) {
            case REQUEST_ADD_VIDEO: {
                TimeBean timeBean = new TimeBean();
                timeBean.title = title;
                timeBean.url = url;
                timeBean.path = path;
                timeBean.timelength = timelength;
                timeBean.id = id;
                addRecordingVideo2(timeBean);
                break;
            }
            case REQUEST_TRY_VIDEO: {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // Takes the preview frame from the local file path, while the tag below stores the
                // remote url.
                mmr.setDataSource(path);
                Bitmap bitmap = mmr.getFrameAtTime();
                // Errors from release are ignored so the frame still gets shown.
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
                iv_try_video.setImageBitmap(bitmap);
                iv_try_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_video_del.setVisibility(View.VISIBLE);
                iv_try_video.setTag(url);
                // Saves the draft without leaving, so the new trial video is stored right away.
                submitRecording2(false, false);
                break;
            }
        }

    }

}
