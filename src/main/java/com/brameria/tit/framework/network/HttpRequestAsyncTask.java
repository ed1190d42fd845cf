/*
 * Runs one Request on a background thread and reports back on the main thread. doInBackground
 * joins the configured server address with the interface path and sends the text parameters. It
 * stores the reply body in resultString, saves the client's cookies and turns the body into a
 * response object. onPostExecute hands that object and the raw body to the listener, with null for
 * any failure.
 */
package com.brameria.tit.framework.network;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.framework.network.cookie.CookieStoreUtil;
import com.brameria.tit.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 后台执行一个Request: 按接口的请求方式发送(GET带查询串, POST带表单), 解析应答, 在主线程回调
 */
public class HttpRequestAsyncTask extends AsyncTask<Void, Void, BaseResponse> {
	private Request request;
	private OnCompleteListener onCompleteListener;
	/**
	 * Written on the background thread and read in onPostExecute; it stays null when the status is
	 * not 200 or when the call fails before the body is read.
	 */
	private String resultString;

	public HttpRequestAsyncTask(Request request, OnCompleteListener onCompleteListener) {
		this.request = request;
		this.onCompleteListener = onCompleteListener;
	}

	@Override
	protected BaseResponse doInBackground(Void... params) {
		HttpRequestBase method = null;
		try {
			DefaultHttpClient client = ReqClient.getInstance();
			// Plain concatenation with no separator added between the server address and the
			// interface path.
			String url = SoftApplication.softApplication.getAppInfo().serverAddress
					+ request.getServerInterfaceDefinition().getOpt();
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Entry<String, String> entry : request.getParamsMap().entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			// GET carries the parameters in the query string; every other method carries them as a
			// UTF-8 form body.
			if (request.getServerInterfaceDefinition().getRequestMethod() == ServerInterfaceDefinition.RequestMethod.GET) {
				if (!pairs.isEmpty()) {
					// Example: parameters max=10 and offset=0 add "?max=10&offset=0"; with no
					// parameters the URL stays bare.
					url += "?" + URLEncodedUtils.format(pairs, HTTP.UTF_8);
				}
				method = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
				method = post;
			}
			LogUtil.log("url:" + url + " " + pairs);
			HttpResponse response = client.execute(method);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				LogUtil.log("返回getStatusCode=" + response.getStatusLine().getStatusCode());
				// Aborting releases the connection, because the body is never read on this path.
				method.abort();
				return null;
			}
			resultString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			LogUtil.log("返回：" + resultString);
			// 持久化会话Cookie, 客户端重建后仍可带上
			CookieStoreUtil.saveCookieStore(client.getCookieStore());
			// A parser, when set, is used instead of fastjson's mapping onto responseClass.
			if (request.getJsonParser() != null) {
				return request.getJsonParser().parse(resultString);
			}
			return JSON.parseObject(resultString, request.getResponseClass());
		} catch (Exception e) {
			e.printStackTrace();
			if (method != null) {
				method.abort();
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(BaseResponse result) {
		// If parsing fails after the body was read, the listener gets a null result and still gets
		// the raw body.
		if (onCompleteListener != null) {
			onCompleteListener.onComplete(result, resultString);
		}
	}

	public interface OnCompleteListener<T> {
		void onComplete(T result, String resultString);
	}
}
