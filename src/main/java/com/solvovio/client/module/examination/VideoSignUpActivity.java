/*
 * Video grading screen: it loads the grading items into signUpAdapter, plays the intro video, and
 * lets the user pick, upload and submit between two and five videos. Videos sit in uploads, shown
 * in a three-column grid, and an ImgUpload(true) placeholder is kept as the last entry. Upload,
 * delete and duration checks all restore that placeholder, and submission skips the last entry.
 * The user picks a video through PhotoUtils and it is sent with AppUiUtils.uploadFile. The remote
 * URLs are then joined with commas and sent with the checked kj_id to onLoadVideo. Any
 * CollectEvent on EventBus closes the screen.
 */
package com.solvovio.client.module.examination;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ImgUpload;
import com.solvovio.client.bean.VideoSignUpBean;
import com.solvovio.client.bean.VideoSignUpLoadBean;
import com.solvovio.client.divider.GridSpacingDecoration;
import com.solvovio.client.divider.OffsetDividerDecoration;
import com.solvovio.client.event.CollectEvent;
import com.solvovio.client.module.examination.adapter.SignUpAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.FileUtils;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.view.video.JzvdStdPL;
import com.solvovio.client.view.video.PLJZMedia;
import com.fewa.xhea.R;
import com.lxj.xpopup.XPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSignUpActivity extends BaseActivity {
    RecyclerView rvSignUp;
    TextView tvSignUpName;
    RecyclerView rvPublic;
    JzvdStdPL jzvdstd_pl;
    SignUpAdapter signUpAdapter;
    VideoUploadAdapter uploadAdapter;

    /**
     * Entries with showAdd true are the add placeholder; the others hold the remote url and the
     * local path of an uploaded video.
     */
    List<ImgUpload> uploads = new ArrayList<>();
    /**
     * The limit is 480 seconds; bindItem compares it against the video duration divided by 1000.
     */
    int maxDurationSeconds = 8 * 60;
    int maxCount = 5;  //最多上传5个视频
    /**
     * Grid index chosen before the picker opens; the upload callback writes its result into
     * uploads at this index.
     */
    int selectedPosition;  //当前选中 修改的视频位置
    /**
     * Reused for every submit and emptied at the start of each one.
     */
    StringBuffer urlBuffer = new StringBuffer();
    private PhotoUtils photoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_signup);
        setTitle("视频考级");
        signUpAdapter = new SignUpAdapter();
        rvSignUp.addItemDecoration(new OffsetDividerDecoration
                .Builder(mContext)
                .colorResId(R.color.list_line)
                .size(AppUiUtils.dpToPx(mContext, 0.5f))
                .setMargin(AppUiUtils.dpToPx(mContext, 15f))
                .build());
        rvSignUp.setLayoutManager(new LinearLayoutManager(mContext));
        rvSignUp.setAdapter(signUpAdapter);
        rvPublic.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three columns with 6dp spacing both ways.
        rvPublic.addItemDecoration(new GridSpacingDecoration(3, dip2px(6.0F), dip2px(6.0F)));
        uploadAdapter = new VideoUploadAdapter(uploads);
        uploadAdapter.bindToRecyclerView(rvPublic);
        uploadAdapter.setOnItemClickListener((adapter, view, position) -> onUploadItemClick(adapter, view, position));
        uploadAdapter.setOnItemChildClickListener((adapter, view, position) -> onUploadItemChildClick(adapter, view, position));
        // Must run after uploadAdapter exists, because it notifies the adapter.
        addAddButton();
        loadSignUpData();  //获取考级列表
        // From here, any CollectEvent posted on EventBus finishes this screen through onEvent.
        EventBus.getDefault().register(this);

        // Cancelling the picker dialog only closes the dialog; the screen keeps its uploads.
        photoUtils = new PhotoUtils(mContext);
    }

    private void onUploadItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Indexes 0 to 4 may be picked. After five videos the placeholder sits at index 5 and only
        // shows the toast.
        if (position > 4) {
            showToast("只能上传5个视频");
        } else {
            selectedPosition = position;
            choosePhoto();
        }
    }

    private void onUploadItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (uploads.size() != position) {  /*不是添加按钮 就播放视频*/
            // Only the play icon is registered for child clicks, and it is visible only on
            // uploaded items; tapping it plays that video's remote URL in the main player.
            playVideo(uploads.get(position).url.trim(), "");  /*切换视频*/
        }
    }

    private void choosePhoto() {
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override
            public void onLoadingChanged(boolean b) {

            }

            @Override
            public void onPhotoPicked(String path) {
                //调用上传的接口
                KLog.d("dev", path);

                AppUiUtils.uploadFile(mContext, new File(path), new AppUiUtils.UploadCallback() {
                    @Override
                    public void onUploaded(String url, String s) {
                        // The url argument is replaced by a base read from the api.fileUrl system
                        // property, or a built-in default, plus the returned s.
                        url = System.getProperty("api.fileUrl", "http://cdn.app.example/") + s;
                        ImgUpload upload = uploads.get(selectedPosition);
                        upload.showAdd = false;
                        upload.url = url;
                        upload.path = path;
                        // Filling the trailing placeholder appends a new one. For example, with
                        // uploads [A, +] and selectedPosition 1, the list becomes [A, B, +].
                        if (selectedPosition == uploads.size() - 1) {
                            uploads.add(new ImgUpload(true));
                        }
                        uploadAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });

            }
        });
        photoUtils.showDefaultVideoDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so PhotoUtils can finish the pick and call onPhotoPicked.
        photoUtils.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadSignUpData() {
        showLoadingDialog();
        ApiClient.createApi(ExaminationAPIService.class)
                .getVideoSignUpData()
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(v -> onSignUpData(v), e -> onLoadError(e));
    }

    private void onSignUpData(VideoSignUpBean bean) throws Exception {
        hideLoadingDialog();
        // Code 99999 closes the screen. Otherwise the first item is checked by default and the
        // intro video starts playing.
        if (bean.getCode() == 99999) {
            finish();
        } else {
            bean.getDataX().getData().get(0).setCheck(true);  //默认选中第一项
            playVideo(bean.getData().getVideo().trim(), "");
            signUpAdapter.setNewData(bean.getDataX().getData());
        }
    }

    private void onLoadError(Throwable e) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(e);
    }

    /**
     * Sets up the player first, then loads the thumbnail separately. Nothing is emitted when
     * getVideoThumbnail returns null, so the thumbnail stays unchanged.
     */
    private void playVideo(String path, String title) {
        jzvdstd_pl.setUp(path, title, 0, PLJZMedia.class);
        try {
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                         @Override
                         public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                             Bitmap bitmap = BitmapUtils.getVideoThumbnail(path);
                             if (bitmap != null) {
                                 e.onNext(bitmap);
                             }
                         }
                     }
            )
                    .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                    .subscribe(v -> showThumbnail(v));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showThumbnail(Bitmap v) throws Exception {
        // The player field may already be null when the thumbnail arrives, so it is checked before
        // use.
        if (jzvdstd_pl != null) {
            jzvdstd_pl.thumbImageView.setImageBitmap(v);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:  /*提交*/
                urlBuffer.delete(0, urlBuffer.length());
                // Stops before the last entry, the placeholder. Videos A and B give "A,B,".
                for (int i = 0; i < uploads.size() - 1; i++) {
                    //最后一个是 添加按钮
                    urlBuffer.append(uploads.get(i).url.trim()).append(",");
                }
                String urlBuf = urlBuffer.toString();
                // split drops trailing empty strings, so the count equals the number of videos:
                // "A,B," gives 2, and an empty buffer gives 1, which is rejected.
                String[] split = urlBuf.split(",");
                if (split.length < 2 || split.length > 5) {
                    showToast("上传的视频不能少于2个哦～");
                    return;
                }
                // If no item is checked, 0 is sent.
                int kj_id = getSelectedKjId();
                ApiClient.createApi(ExaminationAPIService.class)
                        .onLoadVideo(kj_id, urlBuf.substring(0,urlBuf.length()-1))
                        .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                        .subscribe(v -> onSubmitResult(v), e -> onSubmitError(e));

                break;
            case R.id.btn_left:  /*返回*/
                // Posts CollectEvent before finishing, so any other open subscriber screens close
                // as well.
                EventBus.getDefault().post(new CollectEvent());
                finish();
                break;
        }
    }

    private void onSubmitResult(ResultData<VideoSignUpLoadBean> v) throws Exception {
        // Code 99999 shows the server message. The success dialog appears only when the data
        // reports dist_video.
        if (v.getCode() == 99999) {
           showToast(v.getMessage());

        }
        if (v.getData().isDist_video()) {
            showUploadSuccessDialog();
        }

    }

    private static void onSubmitError(Throwable e) throws Exception {
        ResponseObservable.showError(e);
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the screen stays open.
        if (Jzvd.backPress()) return;

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every video is released when the screen pauses, so none keeps playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Subscribe
    public void onEvent(CollectEvent event) {
        finish();
    }

    private void showUploadSuccessDialog() {
        new XPopup.Builder(mContext)
                .asConfirm(null, "视频已上传成功请耐心等待评审结果", "取消", "确定",
                        () -> onUploadConfirmed(), null, false)
                .show();
    }

    private void onUploadConfirmed() {
        EventBus.getDefault().post(new CollectEvent());
        finish();
    }

    /**
     * Returns the kj_id of the first checked item in adapter order.
     */
    private int getSelectedKjId() {
        List<VideoSignUpBean.DataBeanVX.DataBean> data = signUpAdapter.getData();
        for (VideoSignUpBean.DataBeanVX.DataBean dataBean : data) {
            if (dataBean.isCheck()) {
                return dataBean.getKj_id();
            }
        }
        return 0;
    }

    //添加一个+号图片
    private void addAddButton() {
        uploads.add(new ImgUpload(true));
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * Binds upload entries into item_circle_upload cells. Uploaded items get a duration check and
     * a thumbnail loaded off the main thread.
     */
    class VideoUploadAdapter extends BaseQuickAdapter<ImgUpload, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, ImgUpload item) {
            bindItem(helper, item);
        }

        public VideoUploadAdapter(List<ImgUpload> data) {
            super(R.layout.item_circle_upload, data);
        }


        protected void bindItem(BaseViewHolder helper, ImgUpload img) {
            // Tags the cell with its item, so a late thumbnail is applied only if the recycled
            // cell still shows the same item.
            helper.itemView.setTag(R.id.iv_one, img);
            if (img.showAdd) {
                helper.setImageResource(R.id.iv_one, R.mipmap.icon_circle_append);
            } else {
                Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {  //获取视频时长
                                emitter.onNext(FileUtils.getVideoDuration(img.path));
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(duration -> {
                            //校验时长
                            if (duration / 1000 > maxDurationSeconds) {
                                showToast("视频时长不能超过8分钟");
                                uploads.clear();  //删除全部 并添加新的添加按钮
                                uploads.add(new ImgUpload(true));
                                notifyDataSetChanged();
                            } else {  //时长校验合格
                                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                                                Bitmap bitmap = BitmapUtils.getVideoThumbnail(img.path);
                                                if (bitmap != null) {
                                                    emitter.onNext(bitmap);
                                                }
                                            }
                                        }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(v -> {
                                            if (helper.itemView.getTag(R.id.iv_one) == img) {
                                                setThumbnail(helper, v);
                                            }
                                        });
                            }
                        });
            }
            //显示删除按钮
            helper.setVisible(R.id.ibtn_close, !img.showAdd);
            helper.setVisible(R.id.iv_play, !img.showAdd) //显示播放按钮
                    .addOnClickListener(R.id.iv_play);

            // The delete listener is set again on every bind, so it always points at the item
            // currently bound.
            helper.getView(R.id.ibtn_close).setOnClickListener(v -> onDeleteClick(img, v));  /*删除视频*/
        }

        private void setThumbnail(BaseViewHolder helper, Bitmap v) throws Exception {
            ImageView imageView = helper.getView(R.id.iv_one);
            imageView.setImageBitmap(v);
        }

        private void onDeleteClick(ImgUpload img, View view) {
            uploads.remove(img);
            // Puts the placeholder back if the list is empty or no longer ends with one. For
            // example, deleting A from [A, B, +] leaves [B, +].
            if (uploads.isEmpty() || !uploads.get(uploads.size() - 1).showAdd) {
                uploads.add(new ImgUpload(true));
            }
            notifyDataSetChanged();
        }
    }
}
