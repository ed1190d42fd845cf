/*
 * Receives callbacks from the push library and acts on two of them; every other callback is left
 * empty. A successful bind sends the user id and channel id to the app server through the
 * SoftApplication.softApplication singleton, which also supplies the context for every toast. A
 * pass-through message is parsed as JSON into NotifiedResp. A message with code 200 is re-sent
 * inside the app as a "notify" broadcast, after a system notification has been shown if the
 * message is type 1.
 */
package com.brameria.tit.boradcast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.brameria.tit.R;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.framework.util.NetUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.personal.activity.message.SysMsgListAct;
import com.brameria.tit.personal.response.NotifiedResp;

import java.util.List;

/**
 * Push消息处理receiver。 onBind处理绑定结果； onMessage接收透传消息；
 * 其余回调不做处理。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * 绑定请求的结果回调。成功时把user id和channel id提交到应用服务器。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LogUtil.log(responseString);
        // Only errorCode 0 reaches the server; any other code is just logged and the ids are
        // dropped.
        if(errorCode==0){
        	// Every bind sends the device type fixed at 3.
        	int deviceType=3;
        	bindDevice(userId, channelId, deviceType);
        }
	}

	/**
	 * Builds the bind request through RequestMaker and sends it through getNetWorkDate; in the
	 * listener, a null result shows a network-error toast.
	 */
	private void bindDevice(String userId, String channelId, int deviceType) {
		Request request=RequestMaker.getInstance().getBDBindDeviceRequest(userId,channelId,deviceType);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if(result!=null){
					int code=result.code;
				}else{
					// Uses the application-wide context from SoftApplication, not the receiver's
					// context.
					Toast.makeText(SoftApplication.softApplication.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		LogUtil.log(messageString);
		// resp stays null if parsing throws, and Gson also returns null for a null message, so
		// such input is logged and dropped without a broadcast.
		NotifiedResp resp = null;
		try {
			resp=new Gson().fromJson(message, NotifiedResp.class);
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
    	// From here resp.info is read directly, so a message with code 200 is expected to carry
    	// info.
    	if(resp!=null&&200==resp.code){
    		Intent intent = new Intent();  
			intent.setAction("notify");
			// Only this app's receivers get it: type 12 carries a card's contact details.
			intent.setPackage(context.getPackageName());
			// The type is always attached so listeners can branch on it; types other than 1 and 12
			// are broadcast with the type as the only extra.
			intent.putExtra("type", resp.info.type);
			// Example: type 1 while another app is in front gives a notification and then the
			// broadcast; type 1 while SysMsgListAct is in front gives only the broadcast.
			if(resp.info.type==1){
				// Shows a notification unless this app is in front showing the message list.
				if(!ActManager.getCurrentApp(context).equals(context.getPackageName())||!ActManager.getCurrentActivity(context).endsWith(SysMsgListAct.class.getSimpleName())){
					NotificationUtil.showNewCardNotification(context, "新消息", "有人想和你建立人脉关系");
				}
			}else if(resp.info.type==12){
				// userId, name and mobile are copied as they are; each of the six optional fields
				// below becomes "" when empty or null, so listeners get a non-null string for
				// them.
				intent.putExtra("userId", resp.info.slideShareNotify.userId);
				intent.putExtra("name", resp.info.slideShareNotify.name);
				intent.putExtra("mobile", resp.info.slideShareNotify.mobile);
				if(StringUtil.isEmptyOrNull(resp.info.slideShareNotify.trade)){
					intent.putExtra("trade", "");
				}else{
					intent.putExtra("trade", resp.info.slideShareNotify.trade);
				}
				if(StringUtil.isEmptyOrNull(resp.info.slideShareNotify.email)){
					intent.putExtra("email", "");
				}else{
					intent.putExtra("email", resp.info.slideShareNotify.email);
				}
				if(StringUtil.isEmptyOrNull(resp.info.slideShareNotify.title)){
					intent.putExtra("title", "");
				}else{
					intent.putExtra("title", resp.info.slideShareNotify.title);
				}
				if(StringUtil.isEmptyOrNull(resp.info.slideShareNotify.path)){
					intent.putExtra("path", "");
				}else{
					intent.putExtra("path", resp.info.slideShareNotify.path);
				}
				if(StringUtil.isEmptyOrNull(resp.info.slideShareNotify.address)){
					intent.putExtra("address", "");
				}else{
					intent.putExtra("address", resp.info.slideShareNotify.address);
				}
				if(StringUtil.isEmptyOrNull(resp.info.slideShareNotify.company)){
					intent.putExtra("company", "");
				}else{
					intent.putExtra("company", resp.info.slideShareNotify.company);
				}
				
				
			}
			// Sent for every message with code 200, after any notification.
			context.sendBroadcast(intent);
    	}
	}

	/**
	 * 通知被点击时的回调函数。
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
	}

	/**
	 * Arrival of a shown notification is ignored, like the other callbacks left empty here.
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
	}

	/**
	 * setTags() 的回调函数。
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * delTags() 的回调函数。
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * listTags() 的回调函数。
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}
	/**
	 * Checks that a network device is available before sending; when none is, a toast is shown and
	 * the listener is not passed on, so it does not run.
	 */
	public void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener onCompleteListener) {
		if(NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)){
			SoftApplication.softApplication.requestNetWork(request,onCompleteListener);
		}else{
			Toast.makeText(SoftApplication.softApplication.getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
		}
	}
}
