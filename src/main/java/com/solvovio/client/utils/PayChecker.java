package com.solvovio.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.solvovio.client.App;
import com.solvovio.client.bean.PayInfo;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.module.find.SongDetailActivity;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.VipActivityBak;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.MusicAPIService;

import java.util.List;

/**
 * Decides from the server's flags whether music may be played or downloaded, and otherwise offers
 * the ways to pay that the server lists. Nothing is unlocked here: a song is only opened when the
 * server reports free play time, and everything else ends in the pay choices (order, VIP or
 * album page).
 */
public class PayChecker {

    /**
     * Asks the server for the song's play terms. With play_free_time 0 the play choices the server
     * sends are shown; otherwise the song page opens and plays it.
     */
    public static void playSong(Context context, String songId) {
        if (TextUtils.isEmpty(songId)) return;
        int id;
        try {
            id = (int) Double.parseDouble(songId);
        } catch (NumberFormatException e) {
            return;
        }
        new ResponseObservable<>(ApiClient.createApi(MusicAPIService.class).getMusic(id))
                .subscribe3(entity -> onSongTerms(context, songId, entity));
    }

    public static void check(Activity activity, String songId) {
        playSong(activity, songId);
    }

    public static void checkPayAndPlay(Activity activity, String songId) {
        playSong(activity, songId);
    }

    public static void checkAndPlay(Activity activity, String songId) {
        playSong(activity, songId);
    }

    private static void onSongTerms(Context context, String songId, MusicEntity entity) {
        Integer freeTime = entity.getPlay_free_time();
        if (freeTime != null && freeTime == 0) {
            if (context instanceof Activity && entity.getPlay_model_info() != null) {
                AppUiUtils.showPlayModelDialog((Activity) context, entity);
            } else if (context instanceof Activity && entity.pay_info != null) {
                showPayChoices(context, entity.pay_info.buy_pay);
            }
            return;
        }
        context.startActivity(SongDetailActivity.newIntent(context, songId));
    }

    /**
     * True, after offering the buy choices, when the item has no free play time.
     */
    public static boolean needPayForPlay(Context context, PayInfo payInfo) {
        if (payInfo == null || !payInfo.needPlayPay()) return false;
        showPayChoices(context, payInfo.buy_pay);
        return true;
    }

    /**
     * True, after offering the download choices (the buy choices when the server sends none),
     * when the item has no free download time.
     */
    public static boolean needPayForDownload(Context context, PayInfo payInfo) {
        if (payInfo == null || !payInfo.needDownloadPay()) return false;
        showPayChoices(context, payInfo.download_pay != null ? payInfo.download_pay : payInfo.buy_pay);
        return true;
    }

    public static boolean checkNeedPay(Context context, PayInfo payInfo) {
        return needPayForDownload(context, payInfo);
    }

    /**
     * The album and its songs gate both playing and downloading on this one check, so it stops
     * when either needs paying: play first, then download.
     */
    public static boolean checkPay(Context context, PayInfo payInfo) {
        return needPayForPlay(context, payInfo) || needPayForDownload(context, payInfo);
    }

    private static void showPayChoices(Context context, PayInfo.PayItems payItems) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(payItems != null && !TextUtils.isEmpty(payItems.title) ? payItems.title : "购买后才能继续");
        final List<PayInfo.Item> items = payItems == null ? null : payItems.items;
        if (items != null && !items.isEmpty()) {
            String[] texts = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                texts[i] = items.get(i).buy_way_text;
            }
            builder.setItems(texts, (dialog, which) -> openPayWay(context, items.get(which)));
        }
        builder.setNegativeButton("取消", null).show();
    }

    /**
     * "pay" orders the product through the order confirmation screen, "vip" opens the VIP page
     * and "album_detail" the album; ordering and VIP need a login first.
     */
    private static void openPayWay(Context context, PayInfo.Item item) {
        if (item.next_page == null) return;
        switch (item.next_page) {
            case "pay":
                if (TextUtils.isEmpty(App.token)) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(ConfirmOrderActivity.newIntentWithPayOrder(context, item.pay_order));
                }
                break;
            case "vip":
                if (TextUtils.isEmpty(App.token)) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, VipActivityBak.class));
                }
                break;
            case "album_detail":
                context.startActivity(AlbumDetailActivityNew.createIntent(context, item.product_id));
                break;
        }
    }
}
