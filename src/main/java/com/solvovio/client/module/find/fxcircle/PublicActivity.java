/*
 * Composes a circle post from text and either up to nine images or one video, chosen by the "type"
 * extra ("1" means images, any other value means video). images holds the uploaded items plus an
 * add placeholder. Tapping a cell records its index and starts an upload screen, whose result
 * overwrites that cell and may append a new placeholder. Publishing joins the uploaded URLs and
 * posts them with the text and type. It then finishes and posts a dynamic-published event on
 * EventBus. For video, the adapter reads the duration off the main thread, resets the list if the
 * video is too long, and otherwise loads a thumbnail.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ImgUpload;
import com.solvovio.client.divider.GridSpacingDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.ImgUploadTransparentActivity;
import com.solvovio.client.module.common.VideoUploadTransparentActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.utils.FileUriUtils;
import com.solvovio.client.utils.FileUtils;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicActivity extends BaseActivity {

    public static Intent newIntent(Context context, String coterieId, String type) {
        return new Intent(context, PublicActivity.class)
                .putExtra("coterie_id", coterieId)
                .putExtra("type", type);
    }

    EditText et_content;
    RecyclerView rv_public;
    TextView tv_tip;

    PublicImageAdapter imageAdapter;
    List<ImgUpload> images = new ArrayList<>();
    /**
     * This limit is compared with images.size(), which includes the placeholder. For example,
     * eight filled cells plus the placeholder give size 9; filling the placeholder adds no new
     * one, which leaves nine images.
     */
    int maxImages = 9;// 最多上传图片数
    /**
     * Compared with the duration divided by 1000, so the duration is taken in milliseconds. For
     * example, 300999 ms gives 300 and passes, while 301000 ms gives 301 and is rejected.
     */
    int maxVideoSeconds = 300;// 最长视频时长，秒
    /**
     * Overwritten in onCreate by the extra. A missing extra gives null, which fails every "1"
     * check and so is handled as video.
     */
    String type = "1";// 默认为图片
    /**
     * Position of the last tapped cell, which onActivityResult fills in.
     */
    int selectedIndex;
    String coterieId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_public);

        coterieId = getIntent().getStringExtra("coterie_id");
        type = getIntent().getStringExtra("type");
        initView();
        // Must run after initView, because it notifies the adapter created there.
        addAddButton();
    }

    private void initView() {
        setTitle("发帖");
        setRight("发布", this::onPublishClick);
        if ("1".equals(type)) {
            tv_tip.setText("最多上传9张图片");
        } else {
            tv_tip.setText("视频不超过五分钟");
        }
        rv_public.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_public.addItemDecoration(new GridSpacingDecoration(3, dip2px(6.0F), dip2px(6.0F)));
        imageAdapter = new PublicImageAdapter(images);
        imageAdapter.bindToRecyclerView(rv_public);
        imageAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onPublishClick(View view) {
        if (doubleClick()) return;
        publish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedIndex = position;
        if ("1".equals(type)) {// 图片
            // Request codes 0 and 1 are not told apart in onActivityResult. Only the result code
            // and the extras are used.
            startActivityForResult(ImgUploadTransparentActivity.createIntent(mContext), 0);
        } else {// 视频
            startActivityForResult(VideoUploadTransparentActivity.createIntent(mContext), 1);
        }
    }

    private void addAddButton() {
        images.add(new ImgUpload(true));
        imageAdapter.notifyDataSetChanged();
    }

    private void publish() {
        HashMap map = new HashMap<>();
        addParams(map, "coterie_id", coterieId);// 朋友圈ID
        addParams(map, "title", et_content.getText().toString().trim());// 内容
        // Placeholders are skipped and URLs are joined with commas. For example, uploads "a" and
        // "b" give "a,b".
        String imgs = "";
        for (ImgUpload upload : images) {
            if (upload.showAdd) continue;
            if (imgs.length() > 0) imgs += ",";
            imgs += upload.url;
        }
        // With nothing uploaded, the type field itself becomes "5" and "files" is left out. The
        // field keeps "5" for the rest of this screen.
        if (TextUtils.isEmpty(imgs)) {
            type = "5";
        } else {
            addParams(map, "files", imgs);// 图片/视频
        }
        addParams(map, "type", type);// 1图片 2视频
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).addDynamic(map))
                .subscribe(this::onPublishSuccess);
    }

    private void onPublishSuccess(Object o) throws Exception {
        showToast("发布成功");
        finish();
        // The event is posted after finish() so other screens can react to the new post.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_DYNAMIC_PUBLISHED, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled upload leaves the tapped cell and the list unchanged.
        if (resultCode != RESULT_OK) return;
        String uploadedPath = data.getStringExtra("url");
        String filePath = data.getStringExtra("path");
        // The tapped cell is overwritten in place, whether it was the placeholder or an existing
        // item, so replacing an image keeps the count the same.
        ImgUpload upload = images.get(selectedIndex);
        upload.showAdd = false;
        upload.url = uploadedPath;
        upload.path = filePath;
        // A new placeholder is appended only in image mode, only below the limit, and only when
        // the filled cell was the last one. In video mode one filled cell therefore ends the list.
        if ("1".equals(type) && images.size() < maxImages && selectedIndex == images.size() - 1) {// 为最后一个的时候，添加“+”号
            ImgUpload imgUpload = new ImgUpload(true);
            images.add(imgUpload);
        }
        imageAdapter.notifyDataSetChanged();
    }

    class PublicImageAdapter extends BaseQuickAdapter<ImgUpload, BaseViewHolder> {

        public PublicImageAdapter(List<ImgUpload> images) {
            super(R.layout.item_circle_public, images);
        }

        @Override
        protected void convert(final BaseViewHolder helper, ImgUpload item) {
            if (item.showAdd) {
                helper.setImageResource(R.id.iv_one, R.mipmap.icon_circle_append);
            } else {
                if ("2".equals(type)) {// 视频
                    // The duration is read on an io thread, and the check and the thumbnail
                    // loading run on the main thread.
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            emitter.onNext(FileUtils.getVideoDuration(item.path));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> checkDurationAndLoadThumb(item, helper, integer));
                } else {// 图片
                    ((ImageView) helper.getView(R.id.iv_one)).setImageURI(FileUriUtils.getFileUri(mContext, new File(item.path)));
                }
            }
            // Only real items show a close button, and in video mode every cell shows the play
            // icon.
            helper.setVisible(R.id.ibtn_close, !item.showAdd);
            helper.setVisible(R.id.iv_play, "2".equals(type));
            // The listener is reset on each bind, so it captures the item currently shown in this
            // holder.
            helper.getView(R.id.ibtn_close).setOnClickListener(v -> removeImage(item, v));
        }

        private void checkDurationAndLoadThumb(ImgUpload item, BaseViewHolder helper, Integer integer) throws Exception {
            // An over-long video resets the whole list to a single placeholder.
            if (integer / 1000 > maxVideoSeconds) {// 视频时长不能超过5分钟
                showToast("视频时长不能超过5分钟");
                images.clear();
                images.add(new ImgUpload(true));
                notifyDataSetChanged();
            } else {
                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        emitter.onNext(BitmapUtils.loadBitmap(item.path));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> setThumbnail(helper, bitmap));
            }
        }

        private void setThumbnail(BaseViewHolder helper, Bitmap bitmap) throws Exception {
            ((ImageView) helper.getView(R.id.iv_one)).setImageBitmap(bitmap);
            // Once a video thumbnail is shown, that cell's close button is hidden again.
            helper.setVisible(R.id.ibtn_close, false);
        }

        /**
         * Removes the item and then re-adds a placeholder when needed. For example, removing one
         * of nine filled images leaves eight with no placeholder at the end, so one is appended.
         */
        private void removeImage(ImgUpload item, View v) {
            images.remove(item);
            // 列表末尾已有“+”号时不再添加
            if (images.size() < maxImages && (images.isEmpty() || !images.get(images.size() - 1).showAdd)) {
                images.add(new ImgUpload(true));
            }
            notifyDataSetChanged();
        }
    }
}
