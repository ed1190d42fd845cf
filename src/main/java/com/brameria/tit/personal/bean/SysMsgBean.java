/*
 * System message record; SysMsgAdapter picks its text from type and ivtOperation, and parses
 * jsonBody into the nested JsonBody for the sender's path and name.
 */
package com.brameria.tit.personal.bean;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SysMsgBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int type;// 消息类型 1交换名片\2同意名片
	public String jsonBody;
	public int ivtOperation;// 1:已交换 2:已忽略
	public boolean read;

	public static class JsonBody {
		public int id;
		public String path;
		public String name;
		public int cardid;
		public String username;
	}
}
