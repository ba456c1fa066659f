/*
 * Handles JPush broadcasts by switching on the intent action string. The registration,
 * custom-message and notification-received actions are only logged, and only the
 * notification-opened action does real work. For that action, the JSON in the bundle's extra is
 * parsed into a NotifyBean, and its android field is handed to AppUiUtils.openNotifyTarget. The
 * NotificationManager is fetched lazily on the first broadcast and cached on this receiver
 * instance.
 */
package com.solvovio.client.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.socks.library.KLog;
import com.solvovio.client.bean.NotifyBean;
import com.solvovio.client.utils.AppUiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 自定义接收器
 */
public class FXYYReceiver extends BroadcastReceiver {
	private static final String TAG = "FXYYReceiver";

	/**
	 * Null until the first onReceive, then reused for later broadcasts delivered to this same
	 * receiver instance.
	 */
	private NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// getExtras returns null when the intent carries no extras; for the opened action that
		// null bundle throws inside handleOpenedNotification and is caught there.
		Bundle bundle = intent.getExtras();

		// Calling equals on the constant keeps a null action from throwing, so it falls through to
		// the final branch and is only logged.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			Log.d(TAG, "JPush 用户注册成功");

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的自定义消息");

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的通知");

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			handleOpenedNotification(context,bundle);

		} else {
			KLog.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 打印通知的标题、内容与附加数据
	private void logNotificationExtras(Context context,Bundle bundle) {
		String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		String message = bundle.getString("cn.jpush.android.ALERT");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		KLog.d(TAG," title : " + title);
		KLog.d(TAG, "message : " + message);
		KLog.d(TAG, "extras : " + extras);
	}

	/**
	 * 处理用户点击打开的通知
	 */
	private void handleOpenedNotification(Context context,Bundle bundle){
		// All failures are caught and logged, so a missing or malformed extras payload just opens nothing.
		// Gson returns null for null input, and the null bean then throws on notifyBean.android
		// and ends up here as well.
		try{
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			System.out.println("extras: " + extras);
			Gson gson = new Gson();
			// For a non-generic class the TypeToken yields the same type as NotifyBean.class.
			NotifyBean notifyBean = gson.fromJson(extras, new TypeToken<NotifyBean>(){}.getType());
			AppUiUtils.openNotifyTarget(context, notifyBean.android);

		}catch (Exception e){
			Log.e(TAG, "打开通知失败", e);
		}
	}

}
