/*
 * Share-card popup. The constructor requests picture data from UserAPIService and, when it
 * arrives, fills the avatar, background, card, QR image and text views, building tv_content from
 * styled segments. The close, share and save buttons reach onClick through the binding. Sharing
 * and saving both render ll_body to an image with ViewUtils.saveViewToGallery, and sharing then
 * passes that file to the Umeng ShareAction for the WEIXIN platform.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.bean.MineShareInfo;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class PopMineShare extends PopBase {

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_mine_share, null);
    }

    public PopMineShare(Activity activity) {
        super(activity);
        // The response callback writes into the view fields, so they need to be bound by the time
        // the response arrives.
        initData();
    }


    ImageView iv_avatar;
    TextView tv_username;
    ImageView iv_bg;
    ImageView iv_card;
    TextView tv_content;
    TextView tv_join;
    TextView tv_scan;
    ImageView iv_qr_code;
    LinearLayout ll_body;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_close:
                dismiss();
                break;
            case R.id.tv_weixin:
                // The on-screen ll_body is captured as it looks now, so sharing before the data
                // has loaded shares the layout's defaults.
                File file = ViewUtils.saveViewToGallery(mContext, ll_body);
                UMImage image = new UMImage(mContext, file);
                new ShareAction(mContext).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case R.id.tv_save:
                ViewUtils.saveViewToGallery(mContext, ll_body);
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void initData() {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getPictureData()).subscribe(info -> {
            // A response without picture_data leaves every view as the layout declares it.
            if (info.picture_data == null) return;
            MineShareInfo.ShareData data = info.picture_data;
            ImageLoader.loadImage(mContext, data.avatar).transform(new CircleTransform()).into(iv_avatar);
            ImageLoader.loadImage(mContext, data.bg_url).into(iv_bg);
            ImageLoader.loadImage(mContext, data.picture).into(iv_card);
            // jump_url is loaded as an image into the QR-code view.
            ImageLoader.loadImage(mContext, data.jump_url).into(iv_qr_code);
            tv_username.setText(data.user_name);
            tv_join.setText(data.join_text);
            tv_scan.setText(data.scan_text);

            // The first pass records each segment's range in the joined text. For texts "ab" and
            // "cde" this gives 0–2 and 2–5 over "abcde", and the second pass then styles exactly
            // those ranges.
            if (data.ios_data != null) {
                String str = "";
                for (MineShareInfo.Item s : data.ios_data) {
                    s.indexStart = str.length();
                    str += s.text;
                    s.indexEnd = str.length();
                }
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(str);
                for (MineShareInfo.Item s : data.ios_data) {
                    // font_size is parsed as a float and truncated, so "14.5" becomes 14 sp before
                    // it is converted to pixels.
                    int size = (int) Float.parseFloat(s.font_size);
                    spanBuilder.setSpan(new AbsoluteSizeSpan(AppUiUtils.sp2px(mContext, size)), s.indexStart, s.indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // color is expected without a leading '#', for example "FF0000";
                    // Color.parseColor throws on a value it cannot read.
                    spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#" + s.color)), s.indexStart, s.indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_content.setText(spanBuilder);
            }
        });
    }

}
