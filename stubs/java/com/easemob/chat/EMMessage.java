// Stand-in for the Easemob chat SDK's com.easemob.chat.EMMessage: one chat message.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private final String msgId = UUID.randomUUID().toString();
	private final Type type;
	private final Direct direct;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;
	private String from;
	private String to;

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	/** Sets the peer the message goes to. */
	public void setReceipt(String to) {
		this.to = to;
	}

	void setFrom(String from) {
		this.from = from;
	}

	public String getMsgId() {
		return msgId;
	}

	public Type getType() {
		return type;
	}

	public Direct direct() {
		return direct;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}
}
