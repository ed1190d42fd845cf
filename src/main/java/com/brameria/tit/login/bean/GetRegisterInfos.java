/*
 * Holds the string ids and path returned for a new member; fastjson sets these public fields by
 * name.
 */
package com.brameria.tit.login.bean;

/**
 * 注册成功返回id字段
 * 
 */
public class GetRegisterInfos {

	public String profileId;// 配置文件id
	public String projectListId;// 项目列表id
	public String experienceListId;// 发现id
	public String circleListId;
	public String messageBoxId;// 消息盒子id
	public String settingId;// 设置id
	public String cardBoxId;
	public String userId;
	public String bookShelfId;// 书架id
	public String path;
}
