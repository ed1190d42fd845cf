// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushMessageReceiver: a
// BroadcastReceiver base that hands a push broadcast to the callbacks a subclass overrides.
// PushManager.startWork sends the bind; a run plays the rest of the push service by sending these
// broadcasts:
// - ACTION_MESSAGE with extras "message" and "customContent": onMessage;
// - ACTION_NOTIFICATION_CLICK with "title", "description", "customContent": onNotificationClicked;
// - ACTION_RECEIVE with "method" and "errorCode" (int) and "requestId":
//   bind ("appid", "userId", "channelId"): onBind; unbind: onUnbind;
//   setTags / delTags ("successTags", "failTags": string array lists): onSetTags / onDelTags;
//   listTags ("tags"): onListTags; notificationArrived ("title", "description", "customContent"):
//   onNotificationArrived.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContent"));
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("customContent"));
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra("method");
			int errorCode = intent.getIntExtra("errorCode", 0);
			String requestId = intent.getStringExtra("requestId");
			if ("bind".equals(method)) {
				onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("userId"),
						intent.getStringExtra("channelId"), requestId);
			} else if ("unbind".equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if ("setTags".equals(method)) {
				onSetTags(context, errorCode, intent.getStringArrayListExtra("successTags"),
						intent.getStringArrayListExtra("failTags"), requestId);
			} else if ("delTags".equals(method)) {
				onDelTags(context, errorCode, intent.getStringArrayListExtra("successTags"),
						intent.getStringArrayListExtra("failTags"), requestId);
			} else if ("listTags".equals(method)) {
				onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
			} else if ("notificationArrived".equals(method)) {
				onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
						intent.getStringExtra("customContent"));
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);
}
