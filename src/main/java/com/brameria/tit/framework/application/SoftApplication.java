/*
 * Sets up shared state when the process starts: the static instance that other classes use to
 * reach it, the server settings read into MyLifeConfig, the server address in AppInfo, and the
 * image loader's defaults. After that it starts each network request as a new background task. It
 * keeps the logged-in user's info and card in memory. Location calls go to one shared LocationUtil
 * instance.
 */
package com.brameria.tit.framework.application;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.brameria.tit.framework.config.AppInfo;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.config.MyLifeConfig;
import com.brameria.tit.framework.network.config.MyLifeProperty;
import com.brameria.tit.framework.network.config.MyLifePropertyLoader;
import com.brameria.tit.login.bean.UserInfo;
import com.brameria.tit.personal.response.PersonInfoResponse;
import com.brameria.tit.utils.LocationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 应用程序: 载入配置, 执行网络请求, 保存登录用户与名片信息, 提供定位
 */
public class SoftApplication extends Application {
	public static SoftApplication softApplication;

	private AppInfo appInfo;
	private UserInfo userInfo;
	private PersonInfoResponse.Info.CardInfo cardInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so code that runs during the rest of start-up can already use the static
		// reference.
		softApplication = this;
		// Must run before AppInfo is filled, because serverAddress is copied from
		// MyLifeConfig.serverUrl, which initConfig sets.
		initConfig();
		appInfo = new AppInfo();
		appInfo.serverAddress = MyLifeConfig.serverUrl;
		// Any image displayed without options of its own uses the small-image placeholders and
		// both caches.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(ImageLoaderOptions.options).build());
	}

	/**
	 * 从raw/mylife_property载入MyLife配置
	 */
	private void initConfig() {
		MyLifePropertyLoader loader = MyLifePropertyLoader.getInstance(this);
		MyLifeConfig config = new MyLifeConfig();
		MyLifeConfig.serverUrl = loader.getString(MyLifeConfig.Key.SERVER_URL, null);
		// When a key is missing, the second argument is used: 10000 for both timeouts, 1 for
		// maxRequestTime and dbVersion, and null for the names and keys.
		MyLifeConfig.socketTimeout = loader.getInteger(MyLifeConfig.Key.SOCKET_TIMEOUT, 10000);
		MyLifeConfig.connectTimeout = loader.getInteger(MyLifeConfig.Key.CONNECT_TIMEOUT, 10000);
		MyLifeConfig.maxRequestTime = loader.getInteger(MyLifeConfig.Key.MAX_REQUEST_TIME, 1);
		// 缓存路径为相对名称或为空时, 放在应用缓存目录下
		MyLifeConfig.cachePath = new File(getCacheDir(), loader.getString(MyLifeConfig.Key.CACHE_PATH, ""))
				.getAbsolutePath();
		MyLifeConfig.dbVersion = loader.getInteger(MyLifeConfig.Key.DB_VERSION, 1);
		MyLifeConfig.dbName = loader.getString(MyLifeConfig.Key.DB_NAME, null);
		MyLifeConfig.tableContactsMain = loader.getString(MyLifeConfig.Key.TABLE_CONTACTS_MAIN, null);
		MyLifeConfig.tableContactsSub = loader.getString(MyLifeConfig.Key.TABLE_CONTACTS_SUB, null);
		config.tableUserCard = loader.getString(MyLifeConfig.Key.TABLE_USER_CARD, null);
		MyLifeConfig.tableCardBox = loader.getString(MyLifeConfig.Key.TABLE_CARD_BOX, null);
		MyLifeConfig.pushApiKey = loader.getString(MyLifeConfig.Key.PUSH_API_KEY, null);
		MyLifeProperty.setmylifeConfig(config);
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * 在后台执行请求, 结果在主线程交给监听
	 */
	public void requestNetWork(Request request, HttpRequestAsyncTask.OnCompleteListener onCompleteListener) {
		// A new task is made for every call, because an AsyncTask instance can be executed only
		// once.
		new HttpRequestAsyncTask(request, onCompleteListener).execute();
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		// Kept only in this field, and nothing here writes it to storage, so it lasts only as long
		// as the process.
		this.userInfo = userInfo;
	}

	public PersonInfoResponse.Info.CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(PersonInfoResponse.Info.CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void initLocation() {
		// The location methods all go to the same LocationUtil instance, so they share one
		// location state.
		LocationUtil.getInstance().initLocation(this);
	}

	public void startLocation() {
		LocationUtil.getInstance().startLocation();
	}

	public BDLocation getmLocation() {
		return LocationUtil.getInstance().getmLocation();
	}

	public void stop() {
		LocationUtil.getInstance().stop();
	}
}
