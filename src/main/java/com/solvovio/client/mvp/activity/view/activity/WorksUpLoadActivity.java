/*
 * Collects a work's cover, title, description, original flag, type and ordered score images, then
 * posts them either to the update endpoint (when a status bean came in) or to the submit endpoint.
 * A photo picked through PhotoUtils comes back to onPhotoPicked, which uses uploadMode to send the
 * path to uploadCover or uploadImage. The uploaded URL then lands in pictureAddress or in the
 * clicked slot of imgList, the list the draggable adapter displays. The media player, call
 * listener, audio focus and noisy receiver are set up in onCreate and released in onDestroy only
 * when galleyAddress is non-empty. onDestroy also writes the form to UserPrefs as a draft unless a
 * success handler set submitted.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.receiver.AudioBecomingNoisyReceiver;
import com.solvovio.client.bean.ImgUpload;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.bean.WorksStatusBean;
import com.solvovio.client.bean.WorksUpSaveBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.ShareEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ActivityAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zcw.togglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for one work: cover, title, description, original flag, type and an ordered list of
 * score images. With a status bean it updates that work; without one it submits a new work. A
 * non-empty audio URL adds a player section. A draft is saved on destroy unless a submit succeeded,
 * and restored only when no status bean is passed.
 */
public class WorksUpLoadActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {


    /**
     * Read from the "activity_id" extra, defaulting to 0; only the new-work submit sends it.
     */
    private long activityId;

    /**
     * Audio source for the player section. The intent extra may replace it with null; the status
     * bean or the draft replace it again, turning an empty value into null.
     */
    private String galleyAddress = "";
    /**
     * Parsed from the "statusBean" extra; whether it is null decides between update and new-work
     * mode everywhere below.
     */
    private WorksStatusBean worksStatus;
    /**
     * Inverted from the toggle: 0 when the toggle is on, 1 when it is off.
     */
    private int isOriginal = 0;

    /**
     * Shared with imgAdapter. Entries with showAdd set are add placeholders: they are skipped when
     * URLs are joined for commit and when the draft is built.
     */
    private List<ImgUpload> imgList;
    private ImgUploadAdapter imgAdapter;

    /**
     * Registered in onCreate and unregistered in onDestroy, both only when galleyAddress is
     * non-empty.
     */
    private final AudioBecomingNoisyReceiver noisyReceiver = new AudioBecomingNoisyReceiver();
    private final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * Only logs swipe events, apart from painting the area behind a moving row. Removal on swipe
     * is left to the adapter and ItemDragAndSwipeCallback.
     */
    OnItemSwipeListener swipeCallback = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int index) {
            com.socks.library.KLog.d("view swiped start: " + index);
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
            com.socks.library.KLog.d("View reset: " + i);
        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            com.socks.library.KLog.d("View Swiped: " + i);
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {
            // Fills the exposed canvas with the accent colour while a row is dragged sideways.
            canvas.drawColor(ContextCompat.getColor(WorksUpLoadActivity.this, R.color.colorAccent));
            com.socks.library.KLog.d("getAdapterPosition   " + viewHolder.getAdapterPosition() + "   getLayoutPosition   " + viewHolder.getLayoutPosition() + "  getItemId   " + viewHolder.getItemId() + "  getItemViewType   " + viewHolder.getItemViewType() + "   " + "getOldPosition   " + viewHolder.getOldPosition());
        }
    };

    /**
     * 电话监听器
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Registered only when there is audio. Idle does not resume playback, so after a call the
        // user must tap play again.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            com.socks.library.KLog.d("wang", "电话监听器类--->" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //挂断
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //振铃
                case TelephonyManager.CALL_STATE_OFFHOOK: //摘机
                    mediaPlayer.pause();
                    break;
            }
        }
    };

    /**
     * Created only in onCreate's audio branch; every use of it is reached through the audio UI,
     * the listeners registered there, or onDestroy's matching check.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            com.socks.library.KLog.d("wang", "音频状态--->" + focusChange);
            // A transient loss pauses playback; a full loss stops and resets the player. After reset it is idle and needs a new data
            // source and prepare before it can play again. Regaining focus does nothing here.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: // 获得音频焦点
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 短暂性丢失焦点
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        // Keeps the play icon in step with the paused player.
                        ivStart.setSelected(false);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS: // 长时间丢失焦点
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set in onCreate to request focus; onDestroy fetches its own AudioManager to abandon it.
     */
    protected AudioManager audioManager;
    /**
     * These views are assigned by WorksUpLoadActivity_ViewBinding and set back to null by its
     * unbind.
     */
    EditText editTitle;
    EditText editDesc;
    ToggleButton btnMsg;
    ImageView ivAddCover;
    RecyclerView rvImg;
    CheckBox checkbox;
    TextView tvReadme;
    ImageView ivStart;
    TextView tvType;
    RelativeLayout rlMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_upload);
        setTitle("编辑内容");
        setToolbarAccent();
        activityId = getIntent().getLongExtra("activity_id", 0);
        galleyAddress = getIntent().getStringExtra("galley_address");
        String status = getIntent().getStringExtra("statusBean");
        // When the extra is absent, status is null and Gson returns null, which selects new-work
        // mode.
        worksStatus = new Gson().fromJson(status, new TypeToken<WorksStatusBean>() {
        }.getType());

        // The whole agreement title becomes one link that opens the agreement article through
        // AppUiUtils.
        String content = "《内容创作协议》";
        SpannableString spanStr = new SpannableString(content);
        spanStr.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                AppUiUtils.openArticle(WorksUpLoadActivity.this, "26", "内容创作协议");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#0079FF"));
                                ds.setUnderlineText(false);
                            }
                        },
                0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended, so any text tvReadme already holds stays in front of the link.
        tvReadme.append(spanStr);
        tvReadme.setHighlightColor(Color.parseColor("#0079FF"));
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvReadme.setMovementMethod(LinkMovementMethod.getInstance());
        btnMsg.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                isOriginal = on ? 0 : 1;
            }
        });
        // Update mode: state and views come from the bean, with the toggle on when is_original is
        // 0.
        if (worksStatus != null) {
            isOriginal = worksStatus.getIs_original();
            if (worksStatus.getIs_original() == 0) {
                btnMsg.setToggleOn();
            } else {
                btnMsg.setToggleOff();
            }
            setPictureAddress(worksStatus.getPicture_address());
            Picasso.with(mContext).load(worksStatus.getPicture_address()).into(ivAddCover);
            editTitle.setText(worksStatus.getProduct_name());
            editDesc.setText(worksStatus.getProduct_detail());
            // An empty address becomes null, so the player section stays hidden.
            galleyAddress = TextUtils.isEmpty(worksStatus.getGalley_address()) ? null : worksStatus.getGalley_address();
            productType = worksStatus.getProduct_type();
            // productType must be a valid index into works_type, or this lookup throws.
            tvType.setText(getResources().getStringArray(R.array.works_type)[productType]);


            // The list is rebuilt in the bean's order with one placeholder at the end; for two
            // URLs it becomes [url1, url2, add].
            imgList = new ArrayList<>();
            for (String url : worksStatus.getMusicscore_address()) {
                ImgUpload imgUpload = new ImgUpload();
                imgUpload.url = url;
                imgList.add(imgUpload);
            }
            imgList.add(new ImgUpload(true));
        } else if (!restoreDraft()) {
            btnMsg.setToggleOn();
            imgList = new ArrayList<>();
            imgList.add(new ImgUpload(true));
            tvType.setText("完整歌曲");
        }

        // Wraps the same imgList instance, so uploadImage's edits show after notifyDataSetChanged.
        imgAdapter = new ImgUploadAdapter(imgList);
        ItemDragAndSwipeCallback upDownAdapter = new ItemDragAndSwipeCallback(imgAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(upDownAdapter);
        touchHelper.attachToRecyclerView(rvImg);
        // Sideways swiping is limited to the START direction.
        upDownAdapter.setSwipeMoveFlags(ItemTouchHelper.START);

        imgAdapter.enableSwipeItem();
        imgAdapter.setOnItemSwipeListener(swipeCallback);

        // Records the row and switches to score-image mode, so the next picked photo fills or
        // replaces that row.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickedPosition = position;
            uploadMode = 1;
            photoUtils.showPhotoDialog();
        });

        rvImg.setLayoutManager(new LinearLayoutManager(this));
        rvImg.setAdapter(imgAdapter);
        rvImg.setNestedScrollingEnabled(false);

        // Built after the click listener is attached, which is fine because the listener reads
        // photoUtils only when a row is tapped.
        photoUtils = new PhotoUtils(mContext, WorksUpLoadActivity::dismissDialog);
        photoUtils.setCallback(new PhotoUtils.Callback2() {

            @Override
            public void onPhotoPicked(String path) {
                com.socks.library.KLog.d("wlx", path);
                // Mode 0 handles the cover and mode 1 a score image; any other value drops the
                // path.
                if (uploadMode == 0) {
                    uploadCover(path);
                } else if (uploadMode == 1) {
                    uploadImage(path);
                }
            }

            @Override
            public void onLoadingChanged(boolean loading) {


            }
        });
        // Checked after the status or draft branch may have replaced galleyAddress.
        if (!TextUtils.isEmpty(galleyAddress)) {
            rlMusic.setVisibility(View.VISIBLE);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // 请求获得音频焦点
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            registerReceiver(noisyReceiver, noisyFilter);
            try {
                mediaPlayer.setDataSource(galleyAddress);
                // Prepares in the background; onPrepared does nothing, so playback starts only
                // when the user taps line_music. If setDataSource throws, the stack trace is
                // printed and the player stays unprepared.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            rlMusic.setVisibility(View.GONE);
        }
    }

    /**
     * Passed to PhotoUtils as its dialog-dismiss callback.
     */
    private static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * The URL passed to the callback is ignored and rebuilt from the "api.fileUrl" system property
     * (or its fallback base) plus the key. For key "k.jpg" the cover becomes base + "k.jpg",
     * stored in pictureAddress and shown.
     */
    private void uploadCover(String path) {
        AppUiUtils.uploadFile(mContext, new File(path), new AppUiUtils.UploadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onUploaded(String url, String key) {
                url = System.getProperty("api.fileUrl", "http://cdn.app.example/") + key;
                setPictureAddress(url);
                Picasso.with(mContext).load(url).into(ivAddCover);
            }
        });
    }

    /**
     * Builds the URL the same way as uploadCover, then fills the row that clickedPosition holds
     * when the upload finishes. Filling the placeholder adds a new one: with [a, add], tapping row
     * 1 gives [a, new, add], while tapping row 0 gives [new, add].
     */
    private void uploadImage(String path) {
        AppUiUtils.uploadFile(mContext, new File(path), new AppUiUtils.UploadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onUploaded(String url, String key) {
                url = System.getProperty("api.fileUrl", "http://cdn.app.example/") + key;
                // 执行上传成功回调
                ImgUpload imgUpload = imgList.get(clickedPosition);
                boolean wasAdd = imgUpload.showAdd;
                imgUpload.showAdd = false;
                imgUpload.url = url;
                imgUpload.path = path;
                if (wasAdd) {
                    imgList.add(new ImgUpload(true));
                }
                imgAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Row index set by the item click listener and read by uploadImage.
     */
    int clickedPosition;
    /**
     * 0 selects the cover and 1 a score image. Clicks set it; onPhotoPicked and onActivityResult
     * read it.
     */
    private int uploadMode = 0;

    /**
     * Each row shows either the placeholder drawable or the image at its url, always with the
     * close button hidden.
     */
    class ImgUploadAdapter extends BaseItemDraggableAdapter {

        public ImgUploadAdapter(List<ImgUpload> imgList) {
            super(R.layout.item_pdf_upload, imgList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindUpload(helper, (ImgUpload) item);
        }

        protected void bindUpload(BaseViewHolder helper, ImgUpload item) {
            if (item.showAdd) {
                helper.setImageResource(R.id.iv_one, R.drawable.pdf_img);
            } else {
                ImageView imageView = helper.getView(R.id.iv_one);
                Picasso.with(mContext).load(item.url).into(imageView);
            }
            helper.setVisible(R.id.ibtn_close, false);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ivStart.setSelected(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call onCompletion,
        // which resets the play icon.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Opens new-work mode with an audio address.
     */
    public static Intent createIntentWithGalley(Context context, long activityId, String galley) {
        return new Intent(context, WorksUpLoadActivity.class).putExtra("activity_id", activityId).putExtra("galley_address", galley);
    }

    /**
     * The galley parameter carries the status JSON, stored under "statusBean", which opens update
     * mode.
     */
    public static Intent createIntentWithStatus(Context context, long activityId, String galley) {
        return new Intent(context, WorksUpLoadActivity.class).putExtra("activity_id", activityId).putExtra("statusBean", galley);
    }

    private PhotoUtils photoUtils;

    /**
     * Empty until a cover is set, and commit refuses an empty cover.
     */
    private String pictureAddress = "";

    public void setPictureAddress(String pictureAddress) {
        this.pictureAddress = pictureAddress;
    }

    /**
     * Routes the picker result by uploadMode; the cover path passes 100 by 100 to PhotoUtils, and
     * the picked path comes back through onPhotoPicked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uploadMode == 0) {
            photoUtils.handleActivityResultWithSize(requestCode, resultCode, data, 100, 100);
        } else if (uploadMode == 1) {
            photoUtils.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Target of every click bound in WorksUpLoadActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_music: // 播放音乐
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivStart.setSelected(false);
                } else {
                    mediaPlayer.start();
                    ivStart.setSelected(true);
                }
                break;
            case R.id.btn_retry:
                // Restarts playback from the beginning and marks the icon as playing.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                ivStart.setSelected(true);
                break;
            case R.id.iv_add_cover:
                uploadMode = 0;
                photoUtils.showPhotoDialog();
                break;
            case R.id.bt_commit:
                // The agreement checkbox is checked first. After it come title, description, cover
                // and images, and the first failing check shows a toast and returns.
                if (!checkbox.isChecked()) {
                    showToast("请同意协议");
                    return;
                }
                final String userId = UserPrefs.getUser().getUser_id();
                final String title = editTitle.getText().toString().trim();
                final String desc = editDesc.getText().toString().trim();
                // imageUrls is reused across taps, so it is cleared before the non-placeholder
                // URLs are joined with a trailing comma each: [a, b, add] gives "a,b,".
                imageUrls.delete(0, imageUrls.length());
                for (ImgUpload imgUpload : imgList) {
                    if (!imgUpload.showAdd) {
                        imageUrls.append(imgUpload.url).append(",");
                    }
                }
                if (TextUtils.isEmpty(title)) {
                    showToast("请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(desc)) {
                    showToast("请填写简介");
                    return;
                }
                if (TextUtils.isEmpty(pictureAddress)) {
                    showToast("请上传封面图");
                    return;
                }
                if (imageUrls.length() == 0) {
                    showToast("请上传曲谱图片");
                    return;
                }
                // Drops the trailing comma ("a,b," becomes "a,b"); the check above guarantees at
                // least one character.
                imageUrls.delete(imageUrls.length() - 1, imageUrls.length());
                // Update sends the bean's product id, while a new work sends activityId and the
                // user id instead.
                if (worksStatus != null) {
                    ApiClient.createApi(ActivityAPIService.class).submitWorksInfoUpdata(pictureAddress, imageUrls.toString(), title, desc, worksStatus.getProduct_id(), isOriginal, productType)
                            .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                            .subscribe(this::handleUpdateResult, WorksUpLoadActivity::handleUpdateError);
                } else {
                    ApiClient.createApi(ActivityAPIService.class).submitWorksInfo(activityId, userId, pictureAddress, imageUrls.toString(), title, desc, isOriginal, productType)
                            .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                            .subscribe(this::handleSubmitResult, WorksUpLoadActivity::handleSubmitError);
                }


                break;
            case R.id.line_type:
                // The chosen position becomes productType, the same index used to label tvType
                // from works_type.
                final String[] items = getResources().getStringArray(R.array.works_type);
                new com.lxj.xpopup.XPopup.Builder(this).asCenterList("请选择一项", items, new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        tvType.setText(text);
                        productType = position;
                    }
                }).show();
                break;
            case R.id.left_icon:
                finish();
                break;
        }
    }

    /**
     * Success needs code 0 and data status 1. It sets submitted so onDestroy writes no draft,
     * posts ShareEvent and finishes; otherwise the server message is shown. The stored draft is
     * cleared in both cases.
     */
    private void handleUpdateResult(ResultData<StatusBean> result) throws Exception {
        if (result.getCode() == 0 && result.getData().getStatus() == 1) {
            showToast("修改成功");
            submitted = true;
            EventBus.getDefault().post(new ShareEvent());
            finish();
        } else {
            showToast(result.getData().getMessage());
        }
        // After a failure, onDestroy writes the draft again later because submitted is still
        // false.
        UserPrefs.setWorksUp("");
    }

    /**
     * Index into works_type; 0 until the bean, the draft or the type picker sets it.
     */
    private int productType = 0;

    /**
     * Set only by the two success handlers; it stops onDestroy from saving a draft.
     */
    private boolean submitted = false;

    /**
     * Errors go to ResponseObservable.showError.
     */
    private static void handleUpdateError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    /**
     * Reused buffer holding the comma-joined score image URLs for commit.
     */
    private StringBuffer imageUrls = new StringBuffer();

    /**
     * Same rules as handleUpdateResult, with the new-work toast text.
     */
    private void handleSubmitResult(ResultData<StatusBean> result) throws Exception {
        if (result.getCode() == 0 && result.getData().getStatus() == 1) {
            showToast("提交成功");
            submitted = true;
            EventBus.getDefault().post(new ShareEvent());
            finish();
        } else {
            showToast(result.getData().getMessage());
        }
        UserPrefs.setWorksUp("");
    }

    private static void handleSubmitError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    @Override
    protected void onDestroy() {
        // Same condition as the setup in onCreate, so the player and listeners are released only
        // if they were created.
        if (!TextUtils.isEmpty(galleyAddress)) {
            mediaPlayer.release();
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(audioFocusListener);
            unregisterReceiver(noisyReceiver);
        }
        // A draft is written on destroy in either mode, unless a submit succeeded.
        WorksUpSaveBean worksUpSave = new WorksUpSaveBean();
        worksUpSave.setPicture_address(pictureAddress);
        worksUpSave.setProduct_name(editTitle.getText().toString().trim());
        worksUpSave.setProduct_detail(editDesc.getText().toString().trim());
        worksUpSave.setIs_original(isOriginal);
        worksUpSave.setProduct_type(productType);
        worksUpSave.setGalley_address(galleyAddress);
        // Placeholders and rows with an empty url are left out of the draft.
        List<String> urls = new ArrayList<>();
        for (ImgUpload imgUpload : imgList) {
            if (!imgUpload.showAdd && !TextUtils.isEmpty(imgUpload.url)) {
                urls.add(imgUpload.url);
            }
        }
        worksUpSave.setUrl(urls);
        // Written in update mode too, but restoreDraft reads it only on a later new-work open.
        if (!submitted) {
            saveDraft(worksUpSave);
        }
        super.onDestroy();
    }

    /**
     * Returns true after loading a stored draft into the fields and views, or false with nothing
     * changed so onCreate applies defaults. As in update mode, galleyAddress, productType and the
     * list are replaced, and the list ends with one placeholder.
     */
    boolean restoreDraft() {
        String worksUp = UserPrefs.getWorksUp();
        if (!TextUtils.isEmpty(worksUp)) {
            WorksUpSaveBean bean = new Gson().fromJson(worksUp, WorksUpSaveBean.class);
            setPictureAddress(bean.getPicture_address());
            if (!TextUtils.isEmpty(pictureAddress)) {
                Picasso.with(mContext).load(pictureAddress).into(ivAddCover);
            }
            editTitle.setText(bean.getProduct_name());
            editDesc.setText(bean.getProduct_detail());
            galleyAddress = TextUtils.isEmpty(bean.getGalley_address()) ? null : bean.getGalley_address();
            productType = bean.getProduct_type();
            tvType.setText(getResources().getStringArray(R.array.works_type)[productType]);


            imgList = new ArrayList<>();
            if (!bean.getUrl().isEmpty()) {
                for (String url : bean.getUrl()) {
                    ImgUpload imgUpload = new ImgUpload();
                    imgUpload.url = url;
                    imgList.add(imgUpload);
                }

            }
            imgList.add(new ImgUpload(true));
            // Like the status path, the draft restores isOriginal as well as the toggle.
            isOriginal = bean.getIs_original();
            if (isOriginal == 0) {
                btnMsg.setToggleOn();
            } else {
                btnMsg.setToggleOff();
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the bean as JSON in UserPrefs, the string that restoreDraft parses and the success
     * handlers clear.
     */
    void saveDraft(WorksUpSaveBean bean) {
        UserPrefs.setWorksUp(new Gson().toJson(bean));
    }
}
