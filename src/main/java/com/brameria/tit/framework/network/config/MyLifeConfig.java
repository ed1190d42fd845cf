package com.brameria.tit.framework.network.config;

/**
 * MyLife框架配置信息类
 */
public class MyLifeConfig {
	/**
	 * 服务器访问路径
	 */
	public static String serverUrl = null;
	/**
	 * Socket超时时间
	 */
	public static int socketTimeout;
	/**
	 * Connect超时时间
	 */
	public static int connectTimeout;
	/**
	 * 单个请求最大工作时间
	 */
	public static int maxRequestTime;
	/**
	 * 应用程序缓存路径
	 */
	public static String cachePath = null;
	/**
	 * sqlite版本号
	 */
	public static int dbVersion;
	/**
	 * 数据库名称
	 */
	public static String dbName = null;
	/**
	 * 联系人主表
	 */
	public static String tableContactsMain = null;
	/**
	 * 联系人附表
	 */
	public static String tableContactsSub = null;
	/**
	 * 用户名片
	 */
	public String tableUserCard = null;
	/**
	 * 名片盒
	 */
	public static String tableCardBox = null;
	/**
	 * 推送服务的API Key
	 */
	public static String pushApiKey = null;

	/**
	 * 键名列表
	 */
	public static class Key {
		/**
		 * 服务器访问路径
		 */
		public static String SERVER_URL = "serverUrl";
		/**
		 * Socket超时时间
		 */
		public static String SOCKET_TIMEOUT = "socketTimeout";
		/**
		 * Connect超时时间
		 */
		public static String CONNECT_TIMEOUT = "connectTimeout";
		/**
		 * 单个请求最大工作时间
		 */
		public static String MAX_REQUEST_TIME = "maxRequestTime";
		/**
		 * 应用程序缓存路径
		 */
		public static String CACHE_PATH = "cachePath";
		/**
		 * 数据库最新版本号
		 */
		public static String DB_VERSION = "dbVersion";
		/**
		 * 数据库名称
		 */
		public static String DB_NAME = "dbName";
		/**
		 * 联系人主表
		 */
		public static String TABLE_CONTACTS_MAIN = "tableContactsMain";
		/**
		 * 联系人附表
		 */
		public static String TABLE_CONTACTS_SUB = "tableContactsSub";
		/**
		 * 用户名片
		 */
		public static String TABLE_USER_CARD = "tableUserCard";
		/**
		 * 名片盒
		 */
		public static String TABLE_CARD_BOX = "tableCardBox";
		/**
		 * 推送服务的API Key
		 */
		public static String PUSH_API_KEY = "pushApiKey";
	}
}
