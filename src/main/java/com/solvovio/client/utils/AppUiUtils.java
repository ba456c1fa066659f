/*
 * Static helpers for the app's screens. They cover the song actions popup and what follows from it
 * (collecting, downloading, sharing, paying), a family of confirm, choice and edit dialogs, and
 * navigation by type code or by a redirect description. They also convert units, query the screen
 * and network, and upload images or files through a Qiniu UploadManager. The song flows chain
 * network calls wrapped in ResponseObservable with subscribe3, and the result handlers open
 * further dialogs or activities. Four static fields carry state between calls: the last download
 * choice dialog, the last play choice dialog, one collection callback, and an UploadManager that
 * is built lazily and reused by both upload paths. The two dialog fields exist so that a second
 * dialog is not stacked on one that is still showing.
 */
package com.solvovio.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.LickBean;
import com.solvovio.client.bean.PriviewOrderParam;
import com.solvovio.client.bean.QiniuTokenBean;
import com.solvovio.client.bean.RedirectBean;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.event.RefreshEvent;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.VipActivityBak;
import com.solvovio.client.module.mine.message.ChatActivity;
import com.solvovio.client.module.organization_v2.OrgHomeActivity;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.MusicAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.apiv3.ActivityAPIService;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the dialogs, callback and upload manager held in the fields below are
 * shared by every screen that calls these helpers.
 */
public class AppUiUtils {
    /**
     * Holds the choice dialog last shown for downloading a song. handleDownloadInfo returns early
     * while it is still showing, so repeated taps don't open a second one.
     */
    static AlertDialog downloadDialog;
    /**
     * Holds the play choice dialog last shown. showPlayModelDialog checks it in the same way as
     * downloadDialog before posting a new one.
     */
    static AlertDialog playDialog;
    /**
     * Only one callback is held at a time, and both setters overwrite it. updateCollectionState
     * calls it only when the server reply says the song is not collected.
     */
    static CollectionCallback collectionCallback;
    /**
     * Built on the first upload by createUploadManager and then kept for the life of the process.
     * A change to the api.uploadUrl property after that first upload has no effect.
     */
    static UploadManager uploadManager;

    /**
     * Same popup as showMusicActionsMenu in its normal mode, where the download item downloads
     * rather than deletes.
     */
    public static void showMusicActions(final BaseActivity activity, final View anchorView, final MusicEntity entity) {
        showMusicActionsMenu(activity, anchorView, entity, false);
    }

    /**
     * Builds a bottom popup with one item per server-supplied option of the song; the option's
     * type picks its icon and its click action. Items 0 to 3 go into the first row and the rest
     * into the second. With onlyDownloadList true, the download item becomes a delete item for a
     * song that is already downloaded. The activity window is dimmed to alpha 0.5 while the popup
     * shows and restored when it is dismissed.
     */
    public static void showMusicActionsMenu(final BaseActivity activity, final View anchorView, final MusicEntity entity, boolean onlyDownloadList) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.action_music, null, false);
        // The final true makes the popup focusable, so it receives key events such as back while
        // it is on screen.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final LinearLayout firstLayout = (LinearLayout) view.findViewById(R.id.ll_first);
        final LinearLayout secondLayout = (LinearLayout) view.findViewById(R.id.ll_single);
        TextView tvMusicName = (TextView) view.findViewById(R.id.tv_music_name);
        tvMusicName.setText(entity.getName());
        // Returns before anything is shown when the song has no options. This comes before the
        // dimming step, so the window alpha is left untouched for such a song.
        if (entity.getOpts() == null || entity.getOpts().size() == 0) return;
        final List<MusicEntity.Options> opts = entity.getOpts();
        for (int i = 0; i < opts.size(); i++) {
            final MusicEntity.Options options = opts.get(i);
            View musicActionView = LayoutInflater.from(activity).inflate(R.layout.layout_action_music, null);
            // Width 0 with weight 1 gives each item an equal share of its row.
            musicActionView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView iconImageView = (ImageView) musicActionView.findViewById(R.id.iv_icon_music);
            TextView titleView = (TextView) musicActionView.findViewById(R.id.tv_title_music);
            titleView.setText(options.getTitle());
            // An option type outside 1 to 6 still adds an item with its title, but with no icon
            // and no click listener.
            switch (options.getType()) {
                case 1:
                    iconImageView.setBackgroundResource(R.drawable.selector_icon_start);
                    // A song already collected starts with the star selected and the
                    // already-collected text. The click handler later sets both again from the
                    // server reply.
                    if (entity.isCollection()) {
                        musicActionView.findViewById(R.id.iv_icon_music).setSelected(true);
                        ((TextView) musicActionView.findViewById(R.id.tv_title_music)).setText(activity.getString(R.string.already_collection));
                    }
                    musicActionView.setOnClickListener(v -> collectMusic(popupWindow, entity, iconImageView, titleView, activity, v));
                    break;
                case 2:
                    iconImageView.setBackgroundResource(R.mipmap.icon_music_download);
                    if (onlyDownloadList) {
                        iconImageView.setImageResource(R.mipmap.icon_music_delete);
                        titleView.setText(activity.getString(R.string.delete));
                    } else {
                        // A charged song (is_charge 1) gets the pay download image. The downloaded
                        // check runs second, so for a song already on the device its image
                        // replaces the pay one.
                        if (entity.getIs_charge() == 0x01) {
                            iconImageView.setImageResource(R.mipmap.icon_music_download_the_pay);
                        }
                        // Here the download manager is looked up by the song's URL. A downloaded
                        // song shows the done image, a disabled icon and the already-downloaded
                        // text, while the item view itself keeps its click listener.
                        if (App.getDm().isDownloaded(entity.getUrl())) {
                            iconImageView.setImageResource(R.mipmap.icon_music_already_download);
                            iconImageView.setEnabled(false);
                            titleView.setText(activity.getString(R.string.video_02));
                        }
                    }
                    // In delete mode the click removes the download. Otherwise it goes through the
                    // charge and login checks in onDownloadClicked.
                    musicActionView.setOnClickListener(v -> onDownloadClicked(popupWindow, onlyDownloadList, entity, activity, v));
                    break;
                case 3:
                    iconImageView.setBackgroundResource(R.mipmap.icon_music_share);
                    musicActionView.setOnClickListener(v -> shareMusic(entity, activity, anchorView, popupWindow, v));
                    break;
                case 4:
                    iconImageView.setBackgroundResource(R.mipmap.icon_music_add);
                    musicActionView.setOnClickListener(v -> addMusicToDownloads(entity, activity, popupWindow, v));
                    break;
                case 5:
                    iconImageView.setBackgroundResource(R.mipmap.icon_music_albums);
                    musicActionView.setOnClickListener(v -> openArtistHome(activity, entity, popupWindow, v));
                    break;
                case 6:
                    iconImageView.setBackgroundResource(R.mipmap.icon_music_vocalist);
                    musicActionView.setOnClickListener(v -> openAlbumDetail(entity, activity, popupWindow, v));
                    break;
            }
            // Example: 6 options put items 0 to 3 in the first row, and items 4 and 5 in the
            // second.
            if (i < 4) firstLayout.addView(musicActionView);
            else secondLayout.addView(musicActionView);
        }

        //第二行不足四个时填充空白项
        if (opts.size() > 4) {
            // Pads the second row with empty, listener-less items so its items stay as wide as
            // those in the first row. For 6 options this adds 4 - (6 - 4) = 2 blanks. With more
            // than 8 options the count is negative and the loop adds nothing.
            int missSpCount = 4 - (opts.size() - 4);
            for (int i = 0; i < missSpCount; i++) {
                View musicActionView = LayoutInflater.from(activity).inflate(R.layout.layout_action_music, null);
                musicActionView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                secondLayout.addView(musicActionView);
            }
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissWindow(popupWindow, v));
        // Dims the whole activity window. The dismiss listener set next undoes the dimming, and it
        // is in place before the popup is shown.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha(activity));
        // Shown at the bottom of the window that the anchor view belongs to, with no offset.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dismisses the popup first, then sends a click request with code 1006 and the song id. The
     * reply, not the state shown before, decides what the item displays next.
     */
    private static void collectMusic(PopupWindow popupWindow, final MusicEntity entity, final ImageView iconImageView, final TextView titleView, final BaseActivity activity, View v) {
        popupWindow.dismiss();
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                .click(1006, entity.getId())).subscribe3(likeBean -> updateCollectionState(iconImageView, titleView, activity, likeBean));
    }

    /**
     * Sets the star, the label and the toast from likeBean.isLike(). True shows the
     * already-collected label and a success message. False shows the plain collect label and a
     * cancel message, and also notifies the registered callback, if there is one.
     */
    private static void updateCollectionState(ImageView iconImageView, TextView titleView, BaseActivity activity, LickBean likeBean) throws Exception {
        iconImageView.setSelected(likeBean.isLike());
        titleView.setText(activity.getString(likeBean.isLike() ? R.string.already_collection : R.string.collection));
        Toast.makeText(activity, activity.getString(likeBean.isLike() ? R.string.success_collection : R.string.success_cancel), Toast.LENGTH_SHORT).show();
        if (collectionCallback != null && !likeBean.isLike()) {
            collectionCallback.onCancelCollection();
        }
    }

    /**
     * In delete mode the song's download task is removed by its token, with true passed as the
     * second argument. Otherwise a charged song sends a signed-out user to login and a non-member
     * to the VIP page. Only free songs, or charged songs for members, go on to fetch the song's
     * download details.
     */
    private static void onDownloadClicked(PopupWindow popupWindow, boolean onlyDownloadList, final MusicEntity entity, BaseActivity activity, View v) {
        popupWindow.dismiss();
        if (onlyDownloadList) {
            App.getDm().deleteTask(entity.getTokenssss(), true);
        } else {
            //判断歌曲是否收费
            if (entity.getIs_charge() == 0x01) {//收费歌曲
                // This flow checks login through App.user, while the other flows in this class
                // check App.token.
                if (App.user == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                } else if (App.user.getIs_member() == 0) {//非会员需要订阅会员
                    activity.startActivity(new Intent(activity, VipActivityBak.class));
                    return;
                }
            }
            //下载模型
            new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class).getMusic(entity.getId())).subscribe3(musicEntity1 -> handleDownloadInfo(activity, entity, musicEntity1));
        }
    }

    /**
     * Receives the freshly fetched song. A download_free_time of 0 means it cannot be downloaded
     * directly, and the server's download models become the buttons of a choice dialog. Any other
     * value adds the song to the download manager and starts the download. The number of models
     * picks the dialog variant, and a count outside 1 to 3 shows nothing.
     */
    private static void handleDownloadInfo(BaseActivity activity, MusicEntity entity, MusicEntity musicEntity1) throws Exception {
        if (musicEntity1.getDownload_free_time() == 0) { //不能直接下载，先显示选项弹窗
            ArrayList<MusicEntity.DownloadModel> list = musicEntity1.getDownload_model_info().getDownload_models();
            switch (list.size()) {
                case 3://显示三选项弹窗
                    // No second dialog is opened while one from an earlier tap is still on screen.
                    if (downloadDialog != null && downloadDialog.isShowing())
                        return;
                    // Each button's text and colour code come from its model. Its click runs the
                    // action named by the model's next_page, as built by buildJumpListener.
                    downloadDialog = showItemsDialog(activity, musicEntity1.getDownload_model_info().getTitle(),
                            list.get(0).getModel_name(), list.get(0).getFont_color(), buildJumpListener(activity, list.get(0).getNext_page(), list.get(0).getGoods_id()
                                    , list.get(0).getModel_id() + "", list.get(0).getOrder_type()),
                            list.get(1).getModel_name(), list.get(1).getFont_color(), buildJumpListener(activity, list.get(1).getNext_page(), list.get(1).getGoods_id(), list.get(1).getModel_id() + "", list.get(1).getOrder_type()),
                            list.get(2).getModel_name(), list.get(2).getFont_color(), buildJumpListener(activity, list.get(2).getNext_page(), list.get(2).getGoods_id(), list.get(2).getModel_id() + "", list.get(2).getOrder_type()));

                    break;
                case 2://显示两选项弹窗
                    if (downloadDialog != null && downloadDialog.isShowing())
                        return;
                    downloadDialog = showItemsDialogTwo(activity, musicEntity1.getDownload_model_info().getTitle(),
                            list.get(0).getModel_name(), list.get(0).getFont_color(), buildJumpListener(activity, list.get(0).getNext_page(), list.get(0).getGoods_id()
                                    , list.get(0).getModel_id() + "", list.get(0).getOrder_type()),
                            list.get(1).getModel_name(), list.get(1).getFont_color(), buildJumpListener(activity, list.get(1).getNext_page(), list.get(1).getGoods_id(), list.get(1).getModel_id() + "", list.get(1).getOrder_type()));
                    break;
                case 1: //显示单选项弹窗
                    if (downloadDialog != null && downloadDialog.isShowing())
                        return;
                    downloadDialog = showItemsDialogSimple(activity, musicEntity1.getDownload_model_info().getTitle(),
                            list.get(0).getModel_name(), list.get(0).getFont_color(), buildJumpListener(activity, list.get(0).getNext_page(), list.get(0).getGoods_id(),
                                    list.get(0).getModel_id() + "", list.get(0).getOrder_type()));
                    break;
            }
        } else {//添加进下载列表
            try {
                // The file name is the part of the URL after its last slash, so x/y/song.mp3 gives
                // song.mp3. A URL with no slash gives the whole URL, because lastIndexOf returns
                // -1.
                String fileName = entity.getUrl().substring(entity.getUrl().lastIndexOf("/") + 1);
                // Queues the task under the app's external music directory and stores the entity
                // shown in the popup, not the fetched one, as JSON. The returned code identifies
                // the task for startDownload.
                int tokenCode = App.getDm().addTask(fileName, entity.getUrl(), 1, activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath(), false, false, new Gson().toJson(entity), 0);
                App.getDm().startDownload(tokenCode);
                activity.showTips(activity.getString(R.string.video_03), R.drawable.mvtianjiadaoxiazailiebiaoicon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares a web link made of ApiClient.songViewUrl plus the song id, with the song's name,
     * picture and artist as title, thumbnail and description. The popup is dismissed after the
     * share is started.
     */
    private static void shareMusic(MusicEntity entity, BaseActivity activity, View anchorView, PopupWindow popupWindow, View v) {
        UMWeb video = new UMWeb(ApiClient.songViewUrl + entity.getId());
        video.setTitle(entity.getName());//标题
        video.setThumb(new UMImage(activity, entity.getPicture()));  //缩略图
        video.setDescription(entity.getAitisatname());//描述
        ShareUtils.shareWeb(activity, anchorView, video, null);
        popupWindow.dismiss();
    }

    private static void addMusicToDownloads(MusicEntity entity, BaseActivity activity, PopupWindow popupWindow, View v) {
        // Hands the song to MusicQueue.playMusic with false as the second argument, shows the
        // music_37 tip and closes the popup.
        MusicQueue.playMusic(entity, false);
        activity.showTips(activity.getString(R.string.music_37), R.drawable.tianjiadaoxiazailiebiao);
        popupWindow.dismiss();
    }

    private static void openArtistHome(BaseActivity activity, MusicEntity entity, PopupWindow popupWindow, View v) {
        // The singer id is passed as a string.
        activity.startActivity(ArtistHomeActivityNew.createIntent(activity, entity.getSinger_id() + ""));
        popupWindow.dismiss();
    }

    private static void openAlbumDetail(MusicEntity entity, BaseActivity activity, PopupWindow popupWindow, View v) {
        // A special_id of 0 shows a toast and returns before the dismiss, so the popup stays open.
        if (entity.getSpecial_id() == 0x00) {
            Toast.makeText(activity, activity.getString(R.string.music_38), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(AlbumDetailActivityNew.createIntent(activity, entity.getSpecial_id() + ""));
        popupWindow.dismiss();
    }

    private static void dismissWindow(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * Undoes the 0.5 dimming applied when the popup was shown.
     */
    private static void restoreWindowAlpha(BaseActivity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Maps a download model's next_page to a click action. "vip" opens login or the VIP page,
     * "pay" commits an order and opens payment, and "album_detail" opens the album whose id is the
     * goods id. Any other value yields null, and the dialog button then only dismisses. A null
     * next_page makes the string switch throw NullPointerException.
     */
    private static View.OnClickListener buildJumpListener(BaseActivity activity, String next_page, String goods_id, String model_id, String order_type) {
        View.OnClickListener listener = null;
        switch (next_page) {
            case "vip": //open vip page
                listener = v -> openLoginOrVip(activity, v);
                break;
            case "pay"://commit order
                listener = v -> commitOrder(order_type, goods_id, model_id, activity, v);
                break;
            case "album_detail"://open album detail
                listener = v -> openAlbumDetailById(activity, goods_id, v);
                break;
        }
        return listener;
    }

    /**
     * Posts the order with its type, goods id and model id, and opens the pay screen with the
     * returned order number only when the reply succeeds. Unlike placeOrder, this path does no
     * login check.
     */
    private static void commitOrder(String order_type, String goods_id, String model_id, BaseActivity activity, View v) {
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).addOrder(order_type, goods_id, model_id)).subscribe3(commitOrdersBean -> startPayActivity(activity, commitOrdersBean));
    }

    private static void startPayActivity(BaseActivity activity, CommitOrdersBean commitOrdersBean) throws Exception {
        activity.startActivity(PayActivityNew.newIntent(activity, commitOrdersBean.getOrder_num(), -1));
    }

    /**
     * An empty or null App.token counts as signed out.
     */
    private static void openLoginOrVip(BaseActivity activity, View v) {
        if (TextUtils.isEmpty(App.token))
            activity.startActivity(new Intent(activity, LoginActivity.class));
        else
            activity.startActivity(new Intent(activity, VipActivityBak.class));
    }

    private static void openAlbumDetailById(BaseActivity activity, String id, View v) {
        activity.startActivity(AlbumDetailActivityNew.createIntent(activity, id));
    }

    /**
     * Shows a 267 dp wide dialog with an icon and a message that closes from its cancel button.
     * show() is called before the width and content view are set. The empty BitmapDrawable draws
     * nothing, so only the layout's own background is visible.
     */
    public static void showTipDialog(Context context, int drawableRes, String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tip, null, false);
        final LinearLayout btn_dismiss = (LinearLayout) contentView.findViewById(R.id.btn_cancel);
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_info);
        ImageView iconTip = (ImageView) contentView.findViewById(R.id.iv_icon);
        iconTip.setBackgroundResource(drawableRes);
        tvTitle.setText(tip);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 267 dp is converted at the screen density, e.g. 801 px at density 3.0.
        layoutParams.width = dpToPx(context, 267);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(contentView);
        btn_dismiss.setOnClickListener(v -> dismissTipDialog(dialog, v));
    }

    private static void dismissTipDialog(final AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 显示确认弹窗
     *
     * @param message  描述
     * @param listener 点击确定回调
     */
    public static void showConfirmDialog(Context context, String title, String message, View.OnClickListener listener) {
        showCustomConfirmDialog(context, title, message, null, null, null, listener);
    }

    /**
     * 显示确认弹窗，显示自定义的确认文字
     *
     * @param message 描述
     */
    public static void showConfirmDialogWithButton(Context context, String title, String message, String confirm, View.OnClickListener listener) {
        showCustomConfirmDialog(context, title, message, null, null, confirm, listener);
    }

    /**
     * 显示确认弹窗，可以指定取消和确认文字
     *
     * @param message   描述
     * @param cancel    取消按钮文字
     * @param call      通话按钮文字
     * @param onConfirm 确认回调
     */
    public static void showConfirmDialogWithButtons(Context context, String title, String message, String cancel, String call, View.OnClickListener onConfirm) {
        showCustomConfirmDialog(context, title, message, cancel, call, null, onConfirm);
    }

    /**
     * Common body of the confirm dialogs. A non-empty title is shown and an empty one hides the
     * title view. Non-empty cancel and call texts replace the layout's defaults. A non-empty
     * confirm text switches the dialog to a single confirm button and hides cancel and call. The
     * call button dismisses and then runs onConfirm; cancel only dismisses.
     */
    public static void showCustomConfirmDialog(Context context, String title, String message, String cancel, String call, String confirm, View.OnClickListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null, false);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btnCall = (TextView) contentView.findViewById(R.id.btn_call);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(call)) {
            btnCall.setText(call);
        }
        if (TextUtils.isEmpty(confirm)) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(confirm);
            btnCall.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }

        TextView tvInfo = (TextView) contentView.findViewById(R.id.tv_info);
        tvInfo.setText(message);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The content view is set after show(), and then the window is narrowed to 267 dp with an
        // empty background.
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = dpToPx(context, 267);
        dialog.getWindow().setAttributes(layoutParams);

        btnCancel.setOnClickListener(v -> dismissConfirmDialog(dialog, v));
        btnCall.setOnClickListener(v -> confirmAndDismiss(dialog, onConfirm, v));
    }

    private static void dismissConfirmDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Dismisses before the callback runs. A null onConfirm leaves the button as a plain close.
     */
    private static void confirmAndDismiss(AlertDialog dialog, View.OnClickListener onConfirm, View v) {
        dialog.dismiss();
        if (onConfirm != null) {
            onConfirm.onClick(v);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(final Activity activity) {
        // Does nothing when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN. It also does
        // nothing when no view has focus, because the keyboard is hidden through the focused
        // view's window token.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                ((InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activity.getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切换键盘显示与否状态
     */
    public static void toggleKeyboard(Context context) {
        // Shows the keyboard when it is hidden and hides it when it is shown. HIDE_NOT_ALWAYS
        // leaves it up if it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * dip 转换成 px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same conversion, using the context held by CacheUtils, for callers that have no Context.
     */
    public static int dpToPxDefault(float dp) {
        float scale = CacheUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * SP转换成 px
     */
    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity, which includes the user's font size setting. For example, 14 sp at
        // density 3.0 with font scale 1.15 gives 3.45 × 14 = 48.3, which becomes 48 px.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Alias of dpToPx, as is dip2px; sp2px is the alias of spToPx.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }

    /**
     * 将数字字符串四舍五入取整后转为字符串
     */
    public static String formatRoundedNumber(String text) {
        // Null gives an empty string; any other text must parse as a float. "3.5" gives "4" and
        // "-2.5" gives "-2", since Math.round rounds halves up. "abc" or "" throws
        // NumberFormatException.
        if (text == null) {
            return "";
        }
        int number = Math.round(Float.parseFloat(text));
        return "" + number;
    }

    /**
     * 打开协议页面
     *
     * @param path
     * @param title
     */
    public static void openWebPage(Context context, String path, String title) {
        // The path is appended to ApiClient.protocolUrl with no separator added.
        context.startActivity(WebActivity.newIntent(context, ApiClient.protocolUrl + path, title));
    }


    /***
     * 检查输入框不能为空
     *
     * @return true存在待验证
     */
    public static boolean checkNotEmpty(EditText et, String tag) {
        // Trims before testing, so a field with only spaces counts as empty. The toast is the
        // input hint text followed by tag. A true result means a toast was shown and the caller
        // should stop.
        String contnet = et.getText().toString().trim();
        if (TextUtils.isEmpty(contnet)) {
            Toast.makeText(CacheUtils.getContext(), CacheUtils.getContext().getString(R.string.hint_input) + tag, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 检查手机号输入框
     *
     * @return true存在待验证
     */
    public static boolean checkPhoneInput(EditText et, String tag) {
        // Only the length is checked. Any trimmed text of exactly 11 characters passes, letters
        // included.
        String contnet = et.getText().toString().trim();
        if (TextUtils.isEmpty(contnet)) {
            Toast.makeText(CacheUtils.getContext(), CacheUtils.getContext().getString(R.string.hint_input) + tag, Toast.LENGTH_SHORT).show();
            return true;
        } else if (et.getText().toString().trim().length() != 11) {
            Toast.makeText(CacheUtils.getContext(), tag + CacheUtils.getContext().getString(R.string.check_02), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /***
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        // Reads the width for the current orientation, so it swaps with the height when the screen
        // rotates.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 宽度（PX）
        return width;
    }

    /**
     * Takes the larger of width and height, so the result does not change with rotation; 1080×1920
     * and 1920×1080 both give 1920.
     */
    public static int getScreenLongSide(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 宽度（PX）
        int height = metric.heightPixels;  // 高度（PX）
        return height > width ? height : width;
    }

    /**
     * 设置收藏回调
     */
    public static void setCollectionCallback(CollectionCallback callback) {
        collectionCallback = callback;
    }

    /**
     * Runs when the song whose actions menu was opened is un-collected, so a favourites list can
     * drop it; the same slot as setCollectionCallback.
     */
    public static void setRemoveCallback(CollectionCallback callback) {
        collectionCallback = callback;
    }

    /**
     * Same as openJumpByType with an empty HTML URL, so type 1003 opens a web page with no
     * address.
     */
    public static void openJump(Context context, String type, String goodsId) {
        openJumpByType(context, type, goodsId, "");
    }

    /**
     * 根据类别去详情
     */
    public static void openJumpByType(Context context, String type, String id, String htmlUrl) {
        // Type codes are strings, and several collection-like types share the category detail
        // screen. The show and activity types both open ShowDetailActivityNew with the id parsed
        // as an int, and a non-numeric id throws NumberFormatException. Type 1003 opens htmlUrl.
        // Unknown types do nothing, and a null type makes the switch throw NullPointerException.
        switch (type) {
            case "1"://单曲去单曲合集
            case "19"://普通专辑
            case "1001"://歌单
            case "2"://专题
            case "3"://合集
            case "15"://专辑
                context.startActivity(CategoryDetailActivity.newIntent(context, id));
                break;
            case "1002"://演出
                context.startActivity(ShowDetailActivityNew.newIntent(context, Integer.parseInt(id)));
                break;
            case "4"://活动
                context.startActivity(ShowDetailActivityNew.newIntent(context, Integer.parseInt(id)));
                break;
            case "1003"://html5
                context.startActivity(WebActivity.newIntent(context, htmlUrl, ""));
                break;
        }
    }

    public static void openArtistOrOrg(Context context, String singerId) {
        // Ids of 4 characters or fewer open nothing. Otherwise the first four characters are
        // parsed as a number: 1009 opens the artist home and anything else opens the organisation
        // home. For example, "10091234" opens the artist page and "10051234" the organisation
        // page. A non-numeric prefix throws NumberFormatException.
        if (singerId.length() > 4) {
            //根据1009判断点击的是艺术家或者机构
            int type = Integer.parseInt(singerId.substring(0, 4));
            if (type == 1009) {
                context.startActivity(ArtistHomeActivityNew.createIntent(context, singerId));
            } else {
                context.startActivity(OrgHomeActivity.createIntent(context, singerId));
            }
        }
    }

    /**
     * 打开机构首页
     */
    public static void openOrgHome(Context context, String singerId) {
        context.startActivity(OrgHomeActivity.createIntent(context, singerId));
    }

    public static void openOrganization(Context context, String idNo) {
        context.startActivity(OrgHomeActivity.createIntent(context, idNo));
    }

    /**
     * Theatres are organisations; a theatre's id_no opens its organisation home.
     */
    public static void openTheaterDetail(Context context, String idNo) {
        context.startActivity(OrgHomeActivity.createIntent(context, idNo));
    }

    /**
     * Opens the URL in the in-app WebActivity with an empty title, unlike openUrlInBrowser, which
     * hands it to the system.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(WebActivity.newIntent(context, url, ""));
    }

    /**
     * Opens the protocol page with the given id, e.g. "26" for the content creation agreement.
     */
    public static void openArticle(Context context, String articleId, String title) {
        context.startActivity(WebActivity.newIntent(context, ApiClient.protocolUrl + articleId, title));
    }

    /**
     * Opens the screen a tapped push notification names, with its extras, from a context that may
     * be no Activity. Without a usable target the app itself is opened.
     */
    public static void openNotifyTarget(Context context, RedirectBean b) {
        // Starts with no intent, so any failure below falls back to the launch intent.
        Intent intent = null;
        if (b != null && !TextUtils.isEmpty(b.path)) {
            try {
                // path is a fully qualified class name resolved at run time. An unknown class, or
                // an int value that won't parse, drops the whole intent rather than starting the
                // screen with only some of its extras.
                intent = new Intent(context, Class.forName(b.path));
                if (b.params != null) {
                    for (RedirectBean.Item i : b.params) {
                        // Each param carries a key k, a value v and a type t. "int" and "boolean"
                        // values are parsed, and any other type is put as a string.
                        if ("int".equals(i.t)) intent.putExtra(i.k, Integer.parseInt(i.v));
                        else if ("boolean".equals(i.t)) intent.putExtra(i.k, Boolean.parseBoolean(i.v));
                        else intent.putExtra(i.k, i.v);
                    }
                }
            } catch (ClassNotFoundException | NumberFormatException e) {
                intent = null;
            }
        }
        if (intent == null) {
            // Falls back to the app's own launch intent, and returns without doing anything when
            // the package manager has none.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) return;
        }
        // NEW_TASK is needed because the context may be something other than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The implicit ACTION_VIEW intent lets the system choose the handling app. If no app can
     * handle the URI, startActivity throws ActivityNotFoundException.
     */
    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * A signed-out user (empty token) goes to login. Trying to chat with yourself, detected by
     * comparing user ids, shows a toast. Otherwise ChatActivity opens with the name and id extras.
     * App.user must be set whenever App.token is non-empty.
     */
    public static void openChat(Activity activity, String userId, String userName) {
        if (TextUtils.isEmpty(App.token)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (TextUtils.equals(userId, App.user.getUser_id())) {
            Toast.makeText(activity, activity.getString(R.string.check_08), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("username", userName);
            intent.putExtra("user_id", userId);
            activity.startActivity(intent);
        }
    }

    /**
     * Chooses a one-, two- or three-button dialog from the number of play models; any other count
     * shows nothing. The dialog is built on the UI thread through runOnUiThread, so this method
     * can be called from a background thread.
     */
    public static void showPlayModelDialog(final Activity activity, final MusicEntity musicEntity) {
        ArrayList<MusicEntity.PlayModel> playModels = musicEntity.getPlay_model_info().getPlay_models();
        switch (playModels.size()) {
            case 1:
                if (playDialog != null && playDialog.isShowing())
                    return;
                activity.runOnUiThread(() -> showPlayDialogOne(activity, musicEntity, playModels));
                break;
            case 2:
                if (playDialog != null && playDialog.isShowing())
                    return;
                activity.runOnUiThread(() -> showPlayDialogTwo(activity, musicEntity, playModels));
                break;
            case 3:
                if (playDialog != null && playDialog.isShowing())
                    return;
                activity.runOnUiThread(() -> showPlayDialogThree(activity, musicEntity, playModels));
                break;
        }
    }

    /**
     * Stores the dialog in playDialog so the next showPlayModelDialog call can see that it is
     * still showing.
     */
    private static void showPlayDialogOne(Activity activity, MusicEntity musicEntity, ArrayList<MusicEntity.PlayModel> playModels) {
        playDialog = showItemsDialogSimple(activity, musicEntity.getPlay_model_info().getTitle(), playModels.get(0).getModel_name(), playModels.get(0).getFont_color(),
                buildOrderListener(activity, playModels.get(0).getGoods_id(), playModels.get(0).getModel_id() + "", playModels.get(0).getNext_page(), playModels.get(0).getOrder_type()));
    }

    private static void showPlayDialogTwo(Activity activity, MusicEntity musicEntity, ArrayList<MusicEntity.PlayModel> playModels) {
        playDialog = showItemsDialogTwo(activity, musicEntity.getPlay_model_info().getTitle(),
                playModels.get(0).getModel_name(), playModels.get(0).getFont_color(), buildOrderListener(activity, playModels.get(0).getGoods_id(), playModels.get(0).getModel_id() + "", playModels.get(0).getNext_page(), playModels.get(0).getOrder_type()),
                playModels.get(1).getModel_name(), playModels.get(1).getFont_color(), buildOrderListener(activity, playModels.get(1).getGoods_id(), playModels.get(1).getModel_id() + "", playModels.get(1).getNext_page(), playModels.get(1).getOrder_type()));
    }

    private static void showPlayDialogThree(Activity activity, MusicEntity musicEntity, ArrayList<MusicEntity.PlayModel> playModels) {
        playDialog = showItemsDialog(activity, musicEntity.getPlay_model_info().getTitle(),
                playModels.get(0).getModel_name(), playModels.get(0).getFont_color(), buildOrderListener(activity, playModels.get(0).getGoods_id(), playModels.get(0).getModel_id() + "", playModels.get(0).getNext_page(), playModels.get(0).getOrder_type()),
                playModels.get(1).getModel_name(), playModels.get(1).getFont_color(), buildOrderListener(activity, playModels.get(1).getGoods_id(), playModels.get(1).getModel_id() + "", playModels.get(1).getNext_page(), playModels.get(1).getOrder_type()),
                playModels.get(2).getModel_name(), playModels.get(2).getFont_color(), buildOrderListener(activity, playModels.get(2).getGoods_id(), playModels.get(2).getModel_id() + "", playModels.get(2).getNext_page(), playModels.get(2).getOrder_type()));
    }

    /**
     * 构建提交订单请求
     */
    private static View.OnClickListener buildOrderListener(Context context, String goods_id, String model_id, String next_page, String order_type) {
        // Same next_page mapping as buildJumpListener, except that "pay" checks login first. The
        // parameter order differs: goods id and model id come before next_page. A null next_page
        // throws from the switch, and unknown values give null, which leaves a dismiss-only
        // button.
        View.OnClickListener listener = null;
        switch (next_page) {
            case "vip"://如果是vip，未登录则前往登录页，否则前往vip页
                listener = v -> openLoginOrVipCtx(context, v);
                break;
            case "pay":
                listener = v -> placeOrder(context, order_type, goods_id, model_id, v);
                break;
            case "album_detail"://open album detail
                listener = v -> openAlbumDetailByIdCtx(context, goods_id, v);
                break;
        }
        return listener;
    }

    /**
     * A signed-out user goes to login. Otherwise the order is created, and the pay screen opens
     * with the returned order number.
     */
    private static void placeOrder(Context context, String order_type, String goods_id, String model_id, View v) {
        if (TextUtils.isEmpty(App.token)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            new ResponseObservable<>(ApiClient.createApi(CommonApi.class).addOrder(order_type, goods_id, model_id)).subscribe3(commitOrdersBean -> startPayActivityCtx(context, commitOrdersBean));
        }
    }

    private static void startPayActivityCtx(Context context, CommitOrdersBean commitOrdersBean) throws Exception {
        context.startActivity(PayActivityNew.newIntent(context, commitOrdersBean.getOrder_num(), -1));
    }

    private static void openLoginOrVipCtx(Context context, View v) {
        if (TextUtils.isEmpty(App.token)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            context.startActivity(new Intent(context, VipActivityBak.class));
        }
    }

    private static void openAlbumDetailByIdCtx(Context context, String id, View v) {
        context.startActivity(AlbumDetailActivityNew.createIntent(context, id));
    }

    /**
     * 加入活动事件
     *
     * @param event_type 未使用，事件类型固定按0上报
     * @param event_id   类型id
     */
    public static void addDataEvent2(final int event_type, final int event_id) {
        // The reply goes to handleEvent, which does nothing with it.
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addDataEvent(0, event_id)).subscribe3(data -> handleEvent(data));
    }

    private static void handleEvent(Object data) throws Exception {
    }

    /**
     * 获取虚拟按键高度
     */

    public static int getNavigationBarHeight(Activity activity) {
        // Returns 0 unless the real display height differs from the usable height and the system
        // reports a navigation bar. Otherwise the height comes from the framework's
        // navigation_bar_height dimension. If that dimension is missing, getIdentifier gives 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        if (!hasSoftNavigationBar(activity)) return 0;
        if (!AppUiUtils.hasNavigationBar(activity)) return 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 判断设备是否有虚拟按键栏
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Reads the framework config flag. An id of 0 means the flag is absent, and the default
        // false stays.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads qemu.hw.mainkeys through the android.os.SystemProperties class, reached by
            // reflection. This value overrides the config flag: "1" makes the result false, "0"
            // makes it true, and any other value keeps the config result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        // Any reflection failure is swallowed, and the config result stands.
        return hasNavigationBar;
    }

    /**
     * 判断虚拟按键是否显示
     */
    public static boolean hasSoftNavigationBar(Activity activity) {
        // From API 17, a bar counts as showing when the real display height differs from the
        // usable height, e.g. 1920 real against 1794 usable px gives true. Only heights are
        // compared, so a bar along the side of a landscape screen gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = activity.getWindowManager().getDefaultDisplay();

            Point realDisplaySize = new Point();
            d.getRealSize(realDisplaySize);

            Point displaySize = new Point();
            d.getSize(displaySize);
            return realDisplaySize.y != displaySize.y;
        } else {
            // Before API 17 the answer comes from the hardware keys: no permanent menu key and no
            // back key means a soft bar.
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    /**
     * Opens the class named by b.path with typed extras from b.params, in a new task, and finishes
     * the calling Activity when the context is one. A string param whose value contains
     * activityregister/uploadfile is not added as an extra. Instead it sends an upload request, or
     * opens login when signed out, and returns at once, so nothing is started and later params are
     * skipped. Unlike openNotifyTarget, a null b or b.params throws, and an unknown class is only
     * printed.
     */
    public static void redirect(final Context context, RedirectBean b) {
        if (TextUtils.isEmpty(b.path))
            return;
        try {
            Class clazz = Class.forName(b.path);
            Intent intent = new Intent(context, clazz);
            for (RedirectBean.Item i : b.params) {
                switch (i.t) {
                    case "int":
                        intent.putExtra(i.k, Integer.parseInt(i.v));
                        break;
                    case "string":
                        if (i.v.contains("activityregister/uploadfile")) {
                            if (TextUtils.isEmpty(App.token)) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                //直接发起上传请求
                                Map<String, String> params = new ArrayMap<>();
                                // Splits the query part of the value into a map, e.g.
                                // x?activity_id=12&sign=ab gives activity_id 12 and sign ab. A
                                // value with no '?', or a pair with no '=', throws
                                // ArrayIndexOutOfBoundsException. A missing or non-numeric
                                // activity_id throws NumberFormatException in Long.valueOf.
                                String[] urlTemp = i.v.split("\\?");
                                String[] ps = urlTemp[1].split("&");
                                for (int j = 0; j < ps.length; j++) {
                                    String p = ps[j];
                                    String[] pTemp = p.split("=");
                                    params.put(pTemp[0], pTemp[1]);
                                }
                                // Sends the activity id, the stored user's id and the sign. A
                                // reply with code 0 posts a RefreshEvent.
                                new ResponseObservable<>(ApiClient.createApi(ActivityAPIService.class).uploadfile(Long.valueOf(params.get("activity_id")), UserPrefs.getUser().getUser_id(), params.get("sign"))).subscribe3(statusBean -> onStatusOk(statusBean));
                            }
                            return;
                        } else {
                            intent.putExtra(i.k, i.v);
                        }
                        break;
                    case "boolean":
                        intent.putExtra(i.k, Boolean.parseBoolean(i.v));
                        break;
                    // An "obj" param is decoded from JSON according to the class name in p.
                    // PriviewOrderParam is the only class handled, and any other name adds no
                    // extra.
                    case "obj":
                        switch (i.p) {
                            case "com.solvovio.client.bean.PriviewOrderParam":
                                PriviewOrderParam bb = new Gson().fromJson(i.v, new TypeToken<PriviewOrderParam>() {
                                }.getType());
                                intent.putExtra(i.k, bb);
                                break;
                        }
                        break;
                }
            }
            // setFlags replaces any existing flags rather than adding to them. NEW_TASK allows a
            // context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The caller is finished only after the new screen has been started.
            if (context instanceof Activity) ((Activity) context).finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    private static void onStatusOk(StatusBean statusBean) throws Exception {
        // Code 0 counts as success and posts a RefreshEvent on the default EventBus for its
        // subscribers; other codes are ignored.
        if (statusBean.getCode() == 0x00) {//上传成功
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    /**
     * 图片缩放处理
     */
    public static Bitmap scaleBitmap(Context context, int resId, int scaleX, int scaleY) {
        // Decodes the resource at full size and scales it, with filtering, to exactly scaleX by
        // scaleY pixels, so the aspect ratio is not kept. For example, a 200×100 image asked for
        // 50×50 gets factors 0.25 and 0.5. A resource that is not a bitmap makes decodeResource
        // return null, and getWidth then throws.
        Bitmap bCompare = BitmapFactory.decodeResource(context.getResources(), resId);
        //读取图片尺寸
        int bw = bCompare.getWidth();
        int bh = bCompare.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) scaleX / bw;
        float scaleHeight = (float) scaleY / bh;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bCompare, 0, 0, bw, bh, matrix, true);
    }

    /**
     * 保留两位小数
     */
    public static float roundToTwoDecimals(float v) {
        // new BigDecimal(float) takes the float's exact binary value, so halves do not always
        // round up. 2.675f is stored as slightly less than 2.675 and comes out as 2.67. The result
        // is a float again, so it is itself an approximation.
        BigDecimal bigDecimal = new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * 自定义保留的小数位
     */
    public static float roundToDecimals(float v, int e) {
        // Same rounding with e decimal places. A negative e rounds to tens, hundreds and so on,
        // e.g. 1234.5 with e = -2 gives 1200.
        BigDecimal bigDecimal = new BigDecimal(v).setScale(e, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * Cancel and confirm buttons with the title as the message; cancel only closes the dialog.
     */
    public static AlertDialog showCancelConfirmDialog(Context context, String title, View.OnClickListener onConfirm) {
        return showCancelConfirmDialogFlag(context, title, onConfirm, false);
    }

    /**
     * typeFirstHide true hides the cancel button and its divider, leaving only confirm.
     */
    public static AlertDialog showCancelConfirmDialogFlag(Context context, String title, View.OnClickListener onConfirm, boolean typeFirstHide) {
        return showCallDialog(context, title, context.getString(R.string.cancel), v -> ignoreClick(v), context.getString(R.string.confirm), onConfirm, typeFirstHide);
    }

    private static void ignoreClick(View v) {

    }

    /**
     * Two-button dialog in which each button dismisses first and then runs its listener, if any,
     * with the button's own view. notClickLeft hides the first button and the divider. The dialog
     * is returned already shown, so callers can dismiss it themselves.
     */
    public static AlertDialog showCallDialog(Context context, String title, String item1, View.OnClickListener item1Listener, String call, View.OnClickListener item2Listener, boolean notClickLeft) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_message);
        final TextView tvItem1 = (TextView) dialog.findViewById(R.id.tv_item_1);
        final TextView tvItem2 = (TextView) dialog.findViewById(R.id.tv_item_2);
        tvItem1.setText(item1);
        tvItem2.setText(call);
        View view = dialog.findViewById(R.id.view_split);
        if (notClickLeft) {
            tvItem1.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        builder.setView(dialog);
        final AlertDialog alertDialog = builder.create();
        tvItem1.setOnClickListener(v -> invokeFirstItem(alertDialog, item1Listener, tvItem1, v));
        tvItem2.setOnClickListener(v -> invokeSecondCallItem(alertDialog, item2Listener, tvItem2, v));
        alertDialog.show();
        return alertDialog;
    }

    private static void invokeFirstItem(AlertDialog alertDialog, View.OnClickListener item1Listener, TextView tvItem1, View v) {
        alertDialog.dismiss();
        if (item1Listener != null)
            item1Listener.onClick(tvItem1);
    }

    private static void invokeSecondCallItem(AlertDialog alertDialog, View.OnClickListener item2Listener, TextView tvItem2, View v) {
        alertDialog.dismiss();
        if (item2Listener != null)
            item2Listener.onClick(tvItem2);
    }

    /**
     * Up to three stacked choices. The first is always shown, and an item text equal to "" hides
     * that item together with its divider (split1 for item 2, split2 for item 3). Colour codes go
     * through setTextColorByType. A null item text is not equal to "", so it is set as is.
     */
    public static AlertDialog showItemsDialog(Activity activity, String title, String item1, int item1Type, View.OnClickListener item1Listener, String item2, int item2Type, View.OnClickListener item2Listener, String item3, int item3Type, View.OnClickListener item3Listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_items, null);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_message);
        final TextView tvItem1 = (TextView) dialog.findViewById(R.id.tv_item_1);
        final TextView tvItem2 = (TextView) dialog.findViewById(R.id.tv_item_2);
        final TextView tvItem3 = (TextView) dialog.findViewById(R.id.tv_item_3);
        View view1 = dialog.findViewById(R.id.view_split1);
        View view2 = dialog.findViewById(R.id.view_split2);
        tvTitle.setText(title);
        tvItem1.setText(item1);
        setTextColorByType(activity, tvItem1, item1Type);
        if (TextUtils.equals(item2, "")) {
            tvItem2.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            tvItem2.setText(item2);
            setTextColorByType(activity, tvItem2, item2Type);
        }
        if (TextUtils.equals(item3, "")) {
            tvItem3.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            tvItem3.setText(item3);
            setTextColorByType(activity, tvItem3, item3Type);
        }
        builder.setView(dialog);
        final AlertDialog alertDialog = builder.create();
        tvItem1.setOnClickListener(v -> invokeItem1(alertDialog, item1Listener, tvItem1, v));
        tvItem2.setOnClickListener(v -> invokeItem2( alertDialog, item2Listener, tvItem1, v));
        tvItem3.setOnClickListener(v -> invokeItem3( alertDialog, item3Listener, tvItem1, v));
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Dismisses before calling the listener. A null listener, as passed for the padded items of
     * the shorter variants, only dismisses.
     */
    private static void invokeItem1(AlertDialog alertDialog, View.OnClickListener item1Listener, TextView tvItem1, View v) {
        alertDialog.dismiss();
        if (item1Listener != null)
            item1Listener.onClick(tvItem1);
    }

    private static void invokeItem2(AlertDialog alertDialog, View.OnClickListener item2Listener, TextView tvItem1, View v) {
        alertDialog.dismiss();
        if (item2Listener != null)
            item2Listener.onClick(tvItem1);
    }

    private static void invokeItem3(AlertDialog alertDialog, View.OnClickListener item3Listener, TextView tvItem1, View v) {
        alertDialog.dismiss();
        if (item3Listener != null)
            item3Listener.onClick(tvItem1);
    }

    /**
     * 按类型设置文字颜色
     */
    public static void setTextColorByType(Activity activity, TextView view, int type) {
        // Codes 0 to 4 and 101 map to colour resources, and 101 also turns on fake bold text. Any
        // other code leaves the layout's colour. Fake bold is set here but never cleared, so a
        // reused view keeps it.
        switch (type) {
            case 0:
                view.setTextColor(ContextCompat.getColor(activity, R.color.font_color_0));
                break;
            case 1:
                view.setTextColor(ContextCompat.getColor(activity, R.color.font_color_1));
                break;
            case 2:
                view.setTextColor(ContextCompat.getColor(activity, R.color.font_color_2));
                break;
            case 3:
                view.setTextColor(ContextCompat.getColor(activity, R.color.font_color_3));
                break;
            case 4:
                view.setTextColor(ContextCompat.getColor(activity, R.color.font_color_4));
                break;
            case 101:
                view.setTextColor(ContextCompat.getColor(activity, R.color.font_color_101));
                view.getPaint().setFakeBoldText(true);
                break;
        }
    }

    /**
     * 设置不同类型按钮样式
     */
    public static void setButtonBackground(int function_type, Button button) {
        // Codes 0 to 4 pick a background shape; other codes leave the button unchanged.
        switch (function_type) {
            case 0:
                button.setBackgroundResource(R.drawable.shape_bt_0);
                break;
            case 1:
                button.setBackgroundResource(R.drawable.shape_bt_1);
                break;
            case 2:
                button.setBackgroundResource(R.drawable.shape_bt_2);
                break;
            case 3:
                button.setBackgroundResource(R.drawable.shape_bt_3);
                break;
            case 4:
                button.setBackgroundResource(R.drawable.shape_bt_4);
                break;
        }
    }

    /**
     * One-item form: items 2 and 3 are passed as "", so showItemsDialog hides them.
     */
    public static AlertDialog showItemsDialogSimple(Activity activity, String title, String item1, int item1Type, View.OnClickListener item1Listener) {
        return showItemsDialog(activity, title, item1, item1Type, item1Listener, "", 0, null, "", 0, null);
    }

    /**
     * Two-item form: item 3 is passed as "" and is hidden.
     */
    public static AlertDialog showItemsDialogTwo(Activity activity, String title, String item1, int item1Type, View.OnClickListener item1Listener, String item2, int item2Type, View.OnClickListener item2Listener) {
        return showItemsDialog(activity, title, item1, item1Type, item1Listener, item2, item2Type, item2Listener, "", 0, null);
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true while a connection is still being set up, and false when there is no active
        // network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * 判断Wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        // Checks only the type of the active network, so it is true even while that network is
        // still connecting; isMobileConnected works the same way.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * 判断移动网络是否连接
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }

    /**
     * 判断某个app是否已经安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        // Scans every installed package for an exact name match. A null pkgName throws
        // NullPointerException as soon as any package is listed.
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
        if (packs != null) {
            for (int i = 0; i < packs.size(); i++) {
                if (pkgName.equals(packs.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceId(Activity activity) {
        // Returns null when READ_PHONE_STATE is not granted. The permission is only checked here,
        // never requested.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return tm.getDeviceId();
    }

    /**
     * 获取当前的状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the framework status_bar_height dimension. When it is missing or not positive,
        // falls back to 26 dp, e.g. 78 px at density 3.0.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (result <= 0) {
            //如果没有获取成功， 则返回默认值
            result = dpToPx(context, 26);
        }
        return result;
    }

    /**
     * An UploadManager whose upload host is the setting "api.uploadUrl" ("host:port", sent over
     * http) when it is set, else Qiniu's own choice of host.
     */
    public static UploadManager createUploadManager() {
        String host = System.getProperty("api.uploadUrl");
        if (host == null) {
            return new UploadManager();
        }
        return new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(new com.qiniu.android.common.FixedZone(new String[]{host})).build());
    }

    /**
     * 上传单张图片
     */
    public static void uploadImage(final BaseActivity activity, final File file, final UploadCallback uploadCallback) {
        // A new token is fetched for each upload, and the upload itself starts only when the token
        // request succeeds.
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getUploadToken())
                .subscribe3(qiniuTokenBean -> doUpload(activity, uploadCallback, file, qiniuTokenBean));
    }

    /**
     * 上传文件
     */
    public static void uploadFile(final BaseActivity activity, final File file, final UploadCallback uploadCallback) {
        // Like uploadImage, a fresh upload token is fetched first; a failed upload also closes the
        // loading dialog and says so.
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getUploadToken())
                .subscribe3(qiniuTokenBean -> doUploadFile(activity, uploadCallback, file, qiniuTokenBean));
    }

    /**
     * Shows the loading dialog before the upload starts. The null key leaves naming to the server,
     * and the stored key is read back from the JSON response.
     */
    private static void doUploadFile(BaseActivity activity, final UploadCallback uploadCallback, File file, QiniuTokenBean qiniuTokenBean) {
        activity.showLoadingDialog();
        if (uploadManager == null) {
            uploadManager = createUploadManager();
        }
        // Only the progress handler is set. The nulls leave params and mime type at their
        // defaults, false turns off CRC checking, and the last null means no cancellation signal.
        UploadOptions uploadOptions = new UploadOptions(null, null, false, (key, percent) -> reportProgress(uploadCallback, key, percent), null);
        // Success goes to onUploadComplete; failure hides the loading dialog and shows a failure
        // toast.
        uploadManager.put(file, null, qiniuTokenBean.upload_token, (key, info, response) -> {
            if (info.isOK()) {
                onUploadComplete(activity, qiniuTokenBean, uploadCallback, key, info, response);
            } else {
                activity.hideLoadingDialog();
                activity.showToast("上传失败");
            }
        }, uploadOptions);
    }

    private static void doUpload(BaseActivity activity, final UploadCallback uploadCallback, File file, QiniuTokenBean qiniuTokenBean) throws Exception {
        activity.showLoadingDialog();
        if (uploadManager == null) {
            uploadManager = createUploadManager();
        }
        UploadOptions uploadOptions = new UploadOptions(null, null, false, (key, percent) -> reportProgress(uploadCallback, key, percent), null);
        // Every result is passed to onUploadComplete, which acts only on success.
        uploadManager.put(file, null, qiniuTokenBean.upload_token, (key, info, response) -> onUploadComplete(activity, qiniuTokenBean, uploadCallback, key, info, response), uploadOptions);
    }

    private static void reportProgress(UploadCallback uploadCallback, String key, double percent) {
        // The library reports progress as a fraction from 0 to 1, which is truncated to whole
        // percents, e.g. 0.457 becomes 45.
        uploadCallback.onProgress((int) (percent * 100D));
    }

    /**
     * On success, shows the success toast, hides the loading dialog on the UI thread, and hands
     * the base URL and stored key to the callback; the log joins the two into the full address. A
     * response without a key throws JSONException, which is only printed, so onUploaded is not
     * called then.
     */
    private static void onUploadComplete(BaseActivity activity, QiniuTokenBean qiniuTokenBean, UploadCallback uploadCallback, String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            activity.showToast(activity.getString(R.string.success_upload));
            activity.runOnUiThread(() -> hideLoading(activity));
            try {
                String path = response.getString("key");
                com.socks.library.KLog.d("UPLOADER", new Object[]{"图片上传的地址是: " + qiniuTokenBean.base_url + path});
                uploadCallback.onUploaded(qiniuTokenBean.base_url,path);
                activity.hideLoadingDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideLoading(BaseActivity activity) {
        activity.hideLoadingDialog();
    }

    /**
     * onProgress receives whole percents from 0 to 100. onUploaded receives the base URL and the
     * stored key as separate values.
     */
    public interface UploadCallback {
        void onProgress(int percent);

        void onUploaded(String baseUrl, String key);
    }

    /**
     * Dialog with an optional text field. Title, message, sub-message hint, field hint and button
     * texts each apply only when non-empty, and the message, sub-message and field become visible
     * only then. Either button passes the trimmed field text to its listener as the clicked view's
     * tag and then dismisses. A null listener only dismisses. The text is read even when the field
     * is hidden, which gives an empty string.
     */
    public static AlertDialog showEditDialog(BaseActivity activity, String title, String message,String subMesageHints, String etHint, String leftText, View.OnClickListener listenerLeft, String rightText, View.OnClickListener listenerRight) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_action, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        TextView tvLeft = (TextView) dialogView.findViewById(R.id.tv_left);
        TextView tvRight = (TextView) dialogView.findViewById(R.id.tv_right);
        TextView temp = (TextView) dialogView.findViewById(R.id.tv_sub_message);
        EditText editText = (EditText) dialogView.findViewById(R.id.et_hint);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
        }
        if (!TextUtils.isEmpty(etHint)) {
            editText.setHint(etHint);
            editText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(subMesageHints)){
            temp.setHint(subMesageHints);
            temp.setVisibility(View.VISIBLE);
        }
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        tvLeft.setOnClickListener(v -> onEditCancel(listenerLeft, dialog, tvLeft, editText, v));
        tvRight.setOnClickListener(v -> onEditConfirm( listenerRight, dialog, tvRight, editText, v));
        dialog.show();
        return dialog;
    }

    private static void onEditCancel(View.OnClickListener listenerLeft, AlertDialog dialog, TextView tvLeft, EditText editText, View v) {
        if (listenerLeft == null) {
            dialog.dismiss();
            return;
        }
        // The text travels as the view's tag, so the listener reads it with getTag() on the view
        // it receives. The tag is set just before the call, so the listener sees the current
        // value.
        tvLeft.setTag(editText.getText().toString().trim());
        listenerLeft.onClick(tvLeft);
        dialog.dismiss();
    }
    private static void onEditConfirm(View.OnClickListener listenerRight, AlertDialog dialog, TextView tvRight, EditText editText, View v) {
        if (listenerRight == null) {
            dialog.dismiss();
            return;
        }
        tvRight.setTag(editText.getText().toString().trim());
        listenerRight.onClick(tvRight);
        dialog.dismiss();
    }

    /**
     * Notified from updateCollectionState after the server reports that a song from the actions
     * menu is no longer collected.
     */
    public interface CollectionCallback {
        void onCancelCollection();
    }
}
