// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager (the push service is
// not available): startWork answers, as the service does, with a "bind" broadcast to the app's
// PushMessageReceiver carrying the user id and channel id of this phone. The ids are made on the
// first start and kept in the app's preferences file "pushservice"; the key is not checked.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences ids = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
		if (!ids.contains("channelId")) {
			ids.edit().putString("userId", UUID.randomUUID().toString().replace("-", ""))
					.putString("channelId", Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()))).commit();
		}
		context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra("method", "bind").putExtra("errorCode", 0).putExtra("appid", context.getPackageName())
				.putExtra("userId", ids.getString("userId", null)).putExtra("channelId", ids.getString("channelId", null))
				.putExtra("requestId", UUID.randomUUID().toString()));
	}
}
