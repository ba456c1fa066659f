/*
 * Shows a study summary card: avatar, user name, text, date, three counters and a QR code, all
 * taken from a ShareInfo in the constructor. onClick closes the popup, saves the card layout
 * (ll_body) as an image, or saves it and shares that file to WeChat through ShareAction. The view
 * fields must be bound by the time super(context) returns, because the constructor writes into
 * them straight away.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.bean.StudyPlanBean;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class PopStudyShare extends PopBase {


    ImageView iv_avatar;
    TextView tv_user_name;
    TextView tv_text;
    TextView tv_date;
    TextView tv_complete;
    TextView tv_daily_num;
    TextView tv_learn_days;
    ImageView iv_qr_code;
    LinearLayout ll_body;


    public PopStudyShare(Activity context, StudyPlanBean.ShareInfo studyPlanBean) {
        super(context);
        // The avatar passes through CircleTransform before display, so it appears cropped to a
        // circle.
        ImageLoader.loadImage(mContext, studyPlanBean.avatar).transform(new CircleTransform()).into(iv_avatar);
        ImageLoader.load(mContext, studyPlanBean.qr_code_url).into(iv_qr_code);
        tv_user_name.setText(studyPlanBean.user_name);
        tv_text.setText(studyPlanBean.text);
        tv_date.setText(studyPlanBean.date_text);
        // Appending "" turns each counter into its String form, so the CharSequence overload of
        // setText is used rather than the one that takes a resource id.
        tv_complete.setText(studyPlanBean.completed_num + "");
        tv_daily_num.setText(studyPlanBean.daily_num + "");
        tv_learn_days.setText(studyPlanBean.learning_days + "");
    }

    @Override
    public View initView() {
        return LayoutInflater.from(mContext).inflate(R.layout.pop_study_share, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_share_save:
                // The toast path is built here from the external storage root and a fixed folder
                // name; it is not read from what saveViewToGallery returns.
                ViewUtils.saveViewToGallery(mContext, ll_body);
                Toast.makeText(mContext, "已保存至" + Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "fxyy 目录下", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_share_wechat:
                // The card is first written to a file, and that file becomes the UMImage sent to
                // the WEIXIN platform.
                File file=ViewUtils.saveViewToGallery(mContext,ll_body);
                UMImage umImage=new UMImage(mContext,file);
                new ShareAction(mContext).withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
        }
    }
}
