/*
 * Supplies one shared Apache HttpClient, configured on first use with a retry handler and timeouts
 * read from MyLifeConfig. getInstance builds the client only when the static field is null. On
 * every call it then passes the client to initCookie, which installs a fresh store from
 * CookieStoreUtil whenever the current cookie store is absent or empty. Callers therefore always
 * get the same client object back.
 */
package com.brameria.tit.framework.network;

import com.brameria.tit.framework.network.config.MyLifeConfig;
import com.brameria.tit.framework.network.config.MyLifeProperty;
import com.brameria.tit.framework.network.cookie.CookieStoreUtil;

import java.util.List;

import org.apache.commons.httpclient.DefaultMethodRetryHandler;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ReqClient {
	private static DefaultHttpClient httpClient;

	public static DefaultHttpClient getInstance() {
		if (httpClient == null) {
			initHttpClient();
		}
		initCookie();

		CookieStore cookieStore = httpClient.getCookieStore();
		if (cookieStore != null) {
			List<Cookie> cookieList = cookieStore.getCookies();
			for (Cookie cookie : cookieList) {
			}
		}
		return httpClient;

	}

	/**
	 * Calls MyLifeProperty.getmylifeConfig before each read of a static MyLifeConfig field; the
	 * retry count comes from maxRequestTime and is registered under the parameter key
	 * http.method.retry-handler.
	 */
	private static void initHttpClient() {
		httpClient = new DefaultHttpClient();
		DefaultMethodRetryHandler retryhandler = new DefaultMethodRetryHandler();
		retryhandler.setRequestSentRetryEnabled(true);
		MyLifeProperty.getmylifeConfig();
		retryhandler.setRetryCount(MyLifeConfig.maxRequestTime);
		httpClient.getParams().setParameter("http.method.retry-handler", retryhandler);
		HttpParams httpParams = httpClient.getParams();
		MyLifeProperty.getmylifeConfig();
		HttpConnectionParams.setConnectionTimeout(httpParams, MyLifeConfig.connectTimeout);
		MyLifeProperty.getmylifeConfig();
		HttpConnectionParams.setSoTimeout(httpParams, MyLifeConfig.socketTimeout);

	}

	/**
	 * Requires httpClient to be non-null, so it can only run after initHttpClient; a store that
	 * already holds at least one cookie is kept as it is.
	 */
	private static void initCookie() {
		if (httpClient.getCookieStore() == null || httpClient.getCookieStore().getCookies() == null
				|| httpClient.getCookieStore().getCookies().size() == 0) {
			httpClient.setCookieStore(
					CookieStoreUtil.createCookieStore()
			);
		}
	}

}
