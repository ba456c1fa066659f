/*
 * Shows the device's videos in a three-column grid and returns the path of the tapped video to the
 * caller as the "path" result extra. onCreate queries MediaStore on the main thread through
 * loadLocalVideos and adds the results to videoList, which is the same list the adapter shows.
 * Each cell first shows a placeholder image. If the bean has no cached frame yet, a worker thread
 * takes a frame with extractThumbnail, saves it as a JPEG, and posts it back to the UI thread.
 * There, a view tag check stops a recycled cell from showing another item's frame.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.LocalVideoBean;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class VideoListActivity extends BaseActivity {

    RecyclerView rv_list;

    /**
     * The adapter is built over this list, and click positions index into it, so its order must
     * match the grid.
     */
    List<LocalVideoBean> videoList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_list);

        setTitle("视频列表");

        setNoRight();

        rv_list.setLayoutManager(new GridLayoutManager(mContext,3));

        VideoListActivity.VideoListAdapter adapter = new VideoListActivity.VideoListAdapter(videoList);

        adapter.setOnItemClickListener((adapter1, view, position) -> onVideoItemClick(adapter1, view, position));

        rv_list.setAdapter(adapter);

        // The dialog is dismissed inside loadLocalVideos, on both the null-cursor path and the
        // finally path, so the load must come after this call.
        showLoadingDialogLong();
        videoList.addAll(loadLocalVideos(mContext));
        adapter.notifyDataSetChanged();

    }

    /**
     * position comes from the adapter, so it indexes the same videoList entry that the tapped cell
     * displays.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter1, View view, int position) {

        Intent it=new Intent();
        it.putExtra("path",videoList.get(position).filePath);

        setResult(RESULT_OK,it);
        finish();

    }


    /**
     * Builds one "mime_type=?" term per entry in videoType and passes videoType as the selection
     * arguments, so each placeholder binds one type. With nine types there are nine terms and nine
     * arguments. Rows come back newest first by date added.
     */
    private List<LocalVideoBean> loadLocalVideos(Context context) {
        //视频路径,视频名称 ,视频播放时长,视频文件大小
        String PROJECTION[] = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };

        String videoType[] = {
                "video/mp4",
                "video/3gpp",
                "video/aiv",
                "video/rmvb",
                "video/vob",
                "video/x-flv",
                "video/x-matroska",
                "video/quicktime",
                "video/mpg"
        };

        //MIME 是 Multipurpose Internet Mail Extensions 的缩写，意思是多功能 Internet 邮件扩充服务;

        StringBuilder selectionBuilder = new StringBuilder();
        //选择条件，匹配任一MIME类型
        for (int i = 0; i < videoType.length; i++) {
            // The separator goes only between terms. Three types give "A=? or A=? or A=?", with no
            // leading "or".
            if (i != 0) {
                selectionBuilder.append(" or ");
            }
            selectionBuilder.append(MediaStore.Video.Media.MIME_TYPE + "=?");
        }
        //排序规则
        final String MEDIA_SORT_ORDER = MediaStore.Video.Media.DATE_ADDED + " DESC ";

        List<LocalVideoBean> videos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                selectionBuilder.toString(),
                videoType,
                MEDIA_SORT_ORDER);
        // A null cursor still dismisses the loading dialog and gives an empty list, so the grid
        // just stays empty.
        if (cursor == null) {
            hideLoadingDialog();
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if the column is missing. The catch below then
                // keeps the videos read so far.
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                LocalVideoBean video = new LocalVideoBean();
                String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                video.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                video.mLogo = videoPath;
                video.filePath = videoPath;
                // Formatting the duration in milliseconds as a GMT+0 time of day gives the elapsed
                // length. For example, 83000 ms becomes "00:01:23".
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                video.time = "时长："+formatter.format(duration);
                video.fileSize = size;

                videos.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the loop finished or threw, so the cursor is always closed and the
            // dialog always dismissed.
            cursor.close();
            hideLoadingDialog();
        }

        return videos;
    }

    /**
     * Grabs one frame from the video, saves it as a JPEG in the cache dir, and returns its path,
     * or null when no thumbnail could be saved. Called from a worker thread.
     */
    public String extractThumbnail(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            // The no-argument call lets the retriever choose the frame. A null frame is treated
            // the same as a failure.
            Bitmap frame = media.getFrameAtTime();
            return frame == null ? null : saveBitmap(frame);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Releasing in finally frees the retriever on every path. Exceptions from release
                // are only logged, so the return value chosen above stands.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        // A random UUID name means every extraction writes a new file in the cache directory, even
        // for the same video.
        File file = new File(getCacheDir() + File.separator + UUID.randomUUID() + ".jpg");//将要保存图片的路径
        try {
            if (!file.getParentFile().exists()) {
                file.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. The path is returned only when compress
                // reports success; otherwise control falls through to return null.
                if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)){
                    out.flush();
                    return file.getAbsolutePath();
                }
            } finally {
                // The stream is closed in this inner finally, whether compress succeeded, failed
                // or threw.
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned when the JPEG could not be written.
        return null;
    }


    /**
     * A raw BaseQuickAdapter, so convert casts each item to LocalVideoBean before binding it.
     */
    class VideoListAdapter extends BaseQuickAdapter{


        @Override
        protected void convert(BaseViewHolder helper, Object obj) {
            LocalVideoBean data = (LocalVideoBean) obj;
            bindItem(helper, data);
        }

        public VideoListAdapter(List<LocalVideoBean> list) {
            super(R.layout.item_video_file, list);
        }

        protected void bindItem(BaseViewHolder helper, LocalVideoBean content) {

            // The cell width is the screen width minus 20dp and 26dp, split into three. If the
            // screen is 1080px and dpToPx gives 60 and 78, the width is (1080 - 138) / 3 = 314,
            // and the height adds 40dp for the title and time rows.
            int width = (AppUiUtils.getScreenWidth(VideoListActivity.this) - AppUiUtils.dpToPx(mContext, 20.0F) - AppUiUtils.dpToPx(mContext, 26.0F)) / 3;

            RecyclerView.LayoutParams rowParms = new RecyclerView.LayoutParams(width,AppUiUtils.dpToPx(mContext, 40.0F)+ width);
            helper.getConvertView().setLayoutParams(rowParms);
            ImageView iv_img = helper.getView(R.id.iv_img);
            // The tag records which bean this ImageView currently shows. showThumbnail compares
            // against it after the worker thread finishes.
            iv_img.setTag(R.id.iv_img, content);

            helper
                    .setText(R.id.tv_title, content.title)
                    .setText(R.id.tv_time, content.time);

            // The placeholder is set on every bind, so a recycled view does not keep the previous
            // item's frame while a new one is extracted.
            Picasso.with(mContext).load(R.drawable.b_banner).fit().centerCrop().into(iv_img);

            // fileImgPath is cached on the bean, so a frame is extracted only until the first
            // extraction for that item succeeds.
            if (!TextUtils.isEmpty(content.fileImgPath)) {
                Picasso.with(mContext).load(new File( content.fileImgPath)).fit().centerCrop().into(iv_img);
            } else {
                //子线程获取视频缩略图
                new Thread(() -> extractThumbnailAsync(content, iv_img)).start();
            }
        }

        /**
         * Runs on the worker thread and writes fileImgPath there. On failure the path stays null,
         * so the next bind of this item tries again.
         */
        private void extractThumbnailAsync(LocalVideoBean content, ImageView imageView) {
            content.fileImgPath = extractThumbnail(content.filePath);
            if (content.fileImgPath == null) {
                return;
            }
            runOnUiThread(() -> showThumbnail(content, imageView));
        }

        private void showThumbnail(LocalVideoBean content, ImageView imageView) {
            // A different tag means the view was rebound to another item during extraction, so
            // this frame is dropped. It stays cached on its own bean.
            if (imageView.getTag(R.id.iv_img) != content) {
                return;
            }
            Picasso.with(mContext).load(new File(content.fileImgPath)).fit().centerCrop().into(imageView);
        }

    }



}
