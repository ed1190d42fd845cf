// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChatManager: keeps conversations and
// messages in memory. A send is stored in the peer's conversation and reported done through its
// EMCallBack. receiveTextMessage plays the chat service delivering a message from a peer: it is
// stored and announced with the new-message broadcast ("msgid", "from", "type" extras) that the
// app's chat screen listens for.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	public synchronized EMMessage getMessage(String msgId) {
		return messages.get(msgId);
	}

	public void sendMessage(EMMessage message, EMCallBack callBack) {
		synchronized (this) {
			messages.put(message.getMsgId(), message);
			getConversation(message.getTo()).addMessage(message);
		}
		callBack.onSuccess();
	}

	public EMMessage receiveTextMessage(Context context, String from, String text) {
		EMMessage message = new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.RECEIVE);
		message.setFrom(from);
		message.addBody(new TextMessageBody(text));
		synchronized (this) {
			messages.put(message.getMsgId(), message);
			getConversation(from).addMessage(message);
		}
		Intent intent = new Intent(getNewMessageBroadcastAction());
		intent.putExtra("msgid", message.getMsgId());
		intent.putExtra("from", from);
		intent.putExtra("type", message.getType().ordinal());
		context.sendOrderedBroadcast(intent, null);
		return message;
	}
}
