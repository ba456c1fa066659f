/*
 * Full-screen popup that fetches the user's invite data when it is created and shows it as a
 * shareable invite card. It has a tips line, background and card images, avatar, name, logo, text,
 * QR code and invite count. The card area can be saved to the gallery or saved and then shared to
 * WeChat as an image. A close button dismisses the popup.
 */
package com.solvovio.client.module.mine.invite;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.bean.InviteFriendRegisterBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * des: 邀请人分享
 */
public class InviteRegisterPopup extends FullScreenPopupView implements View.OnClickListener {

    /**
     * The region turned into an image for both saving and sharing, so only its contents appear in
     * the result.
     */
    private LinearLayout bodyLayout;

    private TextView tipsText;
    private ImageView cardImage;
    private ImageView bgImage;
    private ImageView avatarImage;
    private TextView usernameText;
    private ImageView logoImage;
    private TextView contentText;
    private TextView joinText;
    private ImageView qrCodeImage;
    private TextView inviteNumText;

    private TextView weixinText;
    private TextView saveText;
    private ImageButton closeButton;

    public InviteRegisterPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_invite_register;
    }

    @Override
    protected void onCreate() {
        // Views are looked up only after the base class has inflated the layout given by
        // getImplLayoutId.
        super.onCreate();
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        bodyLayout = (LinearLayout) findViewById(R.id.ll_body);

        tipsText = (TextView) findViewById(R.id.tvTips);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        usernameText = (TextView) findViewById(R.id.tv_username);
        logoImage = (ImageView) findViewById(R.id.ivLogo);
        cardImage = (ImageView) findViewById(R.id.iv_card);
        contentText = (TextView) findViewById(R.id.tv_content);
        joinText = (TextView) findViewById(R.id.tv_join);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        inviteNumText = (TextView) findViewById(R.id.tvInviteNum);


        weixinText = (TextView) findViewById(R.id.tv_weixin);
        saveText = (TextView) findViewById(R.id.tv_save);
        closeButton = (ImageButton) findViewById(R.id.ibtn_close);

        weixinText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Each time the popup is created, the invite data is requested again.
        getData();
    }

    private void getData() {
        // On success the views are filled; on failure the error is shown through
        // ResponseObservable.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).inviteFriends())
                .subscribe2(this::onInviteLoaded, InviteRegisterPopup::handleError);
    }

    private void onInviteLoaded(InviteFriendRegisterBean bean) throws Exception {
        setData(bean);
    }

    private static void handleError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    /**
     * Public, so callers can fill the popup directly; it needs onCreate to have run, or the view
     * fields are still null. Images load asynchronously, so a share right after opening may
     * capture them before they appear.
     */
    public void setData(InviteFriendRegisterBean item) {
        tipsText.setText(item.getShare_detail());
        // The card image uses the background picture URL, while bgImage further down uses the
        // separate bg URL.
        Picasso.with(getContext()).load(item.getBackgroud_picture()).into(cardImage);
        Picasso.with(getContext()).load(item.getUser_img()).transform(new CircleTransform()).into(avatarImage);
        Picasso.with(getContext()).load(item.getLogo()).into(logoImage);
        usernameText.setText(item.getUser_name());
        inviteNumText.setText(item.getBottom_deatil());
        Picasso.with(getContext()).load(item.getTwo_qr_code()).into(qrCodeImage);
        Picasso.with(getContext()).load(item.getBg_url()).into(bgImage);
        contentText.setText(item.getOfficial());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weixin:
                // The same saved file supplies both the shared image and its thumbnail.
                File file = ViewUtils.saveViewToGallery(getContext(), bodyLayout);
                UMImage short_media = new UMImage(getContext(), file);
                short_media.setThumb(new UMImage(getContext(), file));
                // The context is cast to Activity, so the popup must be built with an Activity
                // context for sharing to work.
                new ShareAction((Activity) getContext()).withMedia(short_media).setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case R.id.tv_save:
                // Saves the same region as the share action, without sharing it.
                ViewUtils.saveViewToGallery(getContext(), bodyLayout);
                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ibtn_close:
                dismiss();
                break;
        }
    }
}
