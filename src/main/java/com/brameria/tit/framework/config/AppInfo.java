/*
 * Plain holder of public fields describing the client app, its device, its user and its server
 * connection.
 */
package com.brameria.tit.framework.config;

public class AppInfo {

	public String os;
	public int appVersionCode;
	public String ver;
	public String crc;
	public String sourceId;
	public String serverAddress;
	public String appKey;
	public String osVersion;
	public String uid;
	public String api_user;
	public String api_pwd;
	public String imei;
	public String imsi;

}
