/*
 * Runs a one-to-one text chat, through the Easemob chat SDK, with a service account whose id
 * arrives in the launch intent. Typed text is wrapped in a text message, added to the local
 * conversation and sent. On success, the handler clears the input and appends the text as an
 * outgoing row. A broadcast receiver for the SDK's new-message action appends messages from that
 * same peer as incoming rows. The infos list is the one store shared by the adapter, the handler
 * and the receiver.
 */
package com.brameria.tit.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.example.tst.adapter.ChatLVAdapter;
import com.example.tst.bean.ChatInfo;
import com.example.tst.view.DropdownListView;
import com.example.tst.view.MyEditText;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.spfs.SharedPrefHelper;

import java.util.LinkedList;

public class OnlineConsultationActivity extends BaseActivity {
	private DropdownListView mListView;

	/**
	 * 返回按钮
	 */
	private LinearLayout layout_back;

	/**
	 * 输入框
	 */
	private MyEditText et_inputSms;

	/**
	 * 图片（发送）
	 */
	private ImageView iv_sendSms;

	/**
	 * 适配器
	 */
	private ChatLVAdapter mLvAdapter;

	/**
	 * Rows shown in the chat list, oldest first. Sent messages are appended by the handler and
	 * incoming ones by the receiver, both on the main thread.
	 */
	private LinkedList<ChatInfo> infos = new LinkedList<ChatInfo>();

	private String serviceId;

	private NewMessageBroadcastReceiver msgReceiver;

	@Override
	public void setContentLayout() {
		// The chat peer's id. If it is missing, tapping send shows a network-failure toast instead
		// of sending.
		serviceId = getIntent().getStringExtra("serviceId");

		setContentView(R.layout.chat_main);
	}

	@Override
	public void dealLogicBeforeInitView() {

		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getNewMessageBroadcastAction());
		// Priority 3 ranks this receiver against other receivers of the same ordered broadcast.
		intentFilter.setPriority(3);
		// Registered once per creation of the activity, and unregistered in onDestroy.
		registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	@Override
	public void initView() {

		mListView = (DropdownListView) findViewById(R.id.message_chat_listview);

		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		et_inputSms = (MyEditText) findViewById(R.id.et_inputSms);
		iv_sendSms = (ImageView) findViewById(R.id.iv_sendSms);

		iv_sendSms.setOnClickListener(this);
		layout_back.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

		mLvAdapter = new ChatLVAdapter(OnlineConsultationActivity.this, infos);
		mListView.setAdapter(mLvAdapter);
		mListView.setOnRefreshListenerHead(new DropdownListView.OnRefreshListenerHeader() {

			@Override
			public void onRefresh() {
				// 下拉加载
			}

		});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.iv_sendSms:
			// Declared final so the send callback can capture it to build the displayed row.
			final String info = et_inputSms.getText().toString();
			if (!TextUtils.isEmpty(info)) {
				if (!TextUtils.isEmpty(serviceId)) {
					Log.i("aa", "serviceId:" + serviceId);
					Log.i("aa", "id:"
							+ SharedPrefHelper.getInstance().getUserId());
					// Adding the message to the peer's conversation keeps it in local history
					// alongside the send.
					EMConversation conversation = EMChatManager.getInstance().getConversation(serviceId);
					EMMessage message = EMMessage
							.createSendMessage(EMMessage.Type.TXT);
					message.setChatType(EMMessage.ChatType.Chat);
					TextMessageBody txtBody = new TextMessageBody(info);
					message.addBody(txtBody);
					message.setReceipt(serviceId);
					conversation.addMessage(message);
					// Only onSuccess changes the screen; onError just logs, so nothing is shown
					// when a send fails.
					EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

								@Override
								public void onSuccess() {
									// The result is posted to mHandler, which is created on the
									// main thread with the activity, so the input and the list are
									// only touched there.
									Message msg = mHandler.obtainMessage();
									// fromOrTo 1 marks an outgoing row; the receiver uses 0 for
									// incoming ones.
									msg.obj = getChatInfoTo(info, 1);
									msg.what = 1;
									mHandler.sendMessage(msg);
									Log.i("aa", "发送成功");
								}

								@Override
								public void onProgress(int arg0, String arg1) {
								}

								@Override
								public void onError(int arg0, String arg1) {
									Log.i("aa", "arg1:" + arg1);
								}
							});
				} else {
					showToastLong("网络连接失败");
				}

			} else {
				showToastLong("请输入内容");
			}
			break;
		}
	}

	private ChatInfo getChatInfoTo(String message, int fromOrTo) {
		ChatInfo info = new ChatInfo();
		info.content = message;
		info.fromOrTo = fromOrTo;
		return info;
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mLvAdapter.setList(infos);
				mLvAdapter.notifyDataSetChanged();
				mListView.onRefreshCompleteHeader();
				break;
			case 1:
				// The input is cleared only after a successful send, so text that failed to send
				// stays editable.
				et_inputSms.setText("");
				infos.add((ChatInfo) msg.obj);
				mLvAdapter.setList(infos);
				mLvAdapter.notifyDataSetChanged();
				// Scrolls to the newest row.
				mListView.setSelection(infos.size() - 1);
				break;
			}
		}

	};

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			// 发消息的人的username(userid)
			String msgFrom = intent.getStringExtra("from");
			// 消息类型，文本，图片，语音消息等,这里返回的值为msg.type.ordinal()。
			// 所以消息type实际为是enum类型
			int msgType = intent.getIntExtra("type", 0);
			Log.d("main", "new message id:" + msgId + " from:" + msgFrom
					+ " type:" + msgType);
			// Only the service peer's messages belong to this conversation.
			if (!TextUtils.equals(msgFrom, serviceId)) {
				return;
			}
			// 更方便的方法是通过msgId直接获取message
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			Log.i("aa", "接收消息：" + message.getBody().toString());
			infos.add(getChatInfoTo(message.getBody().toString(), 0));
			mLvAdapter.setList(infos);
			mLvAdapter.notifyDataSetChanged();
			mListView.setSelection(infos.size() - 1);
		}
	}

}
