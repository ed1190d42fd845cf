package com.example.tst.bean;

/**
 * 一条聊天消息: its text, and fromOrTo 0 for a received message, 1 for a sent one.
 */
public class ChatInfo {
	public String content;
	/**
	 * Only 1 counts as sent; ChatLVAdapter shows every other value as received.
	 */
	public int fromOrTo;
}
