/*
 * Builds and posts a single notification that opens SysMsgListAct when tapped. The id is fixed at
 * 1, so each new notification replaces the one before instead of stacking.
 */
package com.brameria.tit.boradcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.brameria.tit.R;
import com.brameria.tit.personal.activity.message.SysMsgListAct;

public class NotificationUtil {
    public static final int EMERGENCY_NOTIFICATION_REQUEST_CODE = 1;
    /**
     * Every call posts with this id, so at most one of these notifications shows at a time.
     */
    public static final int EMERGENCY_NOTIFICATION_ID = 1;
    /**
     * 显示新消息通知，点击打开系统消息列表
     */
    public static void showNewCardNotification(Context context,String title,String content){
        NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
        Intent notificationIntent = new Intent(context,SysMsgListAct.class);
        // setAutoCancel removes the notification when it is tapped; FLAG_UPDATE_CURRENT with the
        // fixed request code reuses one PendingIntent and updates it on each call.
        builder.setSmallIcon(R.drawable.icon_logo) // 设置通知小ICON
        .setAutoCancel(true).setContentTitle(title).setContentIntent(PendingIntent
        		// 点击跳转的intent
        		.getActivity(context, EMERGENCY_NOTIFICATION_REQUEST_CODE, notificationIntent,
        				PendingIntent.FLAG_UPDATE_CURRENT)).setContentText(content).setTicker(title)
        		.setDefaults(Notification.DEFAULT_SOUND);
        		
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification is the older name for build on the compat builder.
        Notification notification = builder.getNotification();
        notificationManager.notify(EMERGENCY_NOTIFICATION_ID,notification);
    }
}
