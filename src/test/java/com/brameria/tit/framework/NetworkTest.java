/*
 * Sends requests through SoftApplication.requestNetWork to the test backend and checks what
 * reaches the completion listener: parsed answers, a refused login, and a session that still works
 * after the HTTP client is rebuilt. send is the shared step. It clears done, registers a listener
 * that records the result and whether it ran on the main looper, then idles until the listener
 * fires. A separate test feeds CookieStoreUtil a live cookie store directly to see which
 * JSESSIONID it keeps.
 */
package com.brameria.tit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.brameria.tit.AppTestCase;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.bean.BaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.ReqClient;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.network.cookie.CookieStoreUtil;
import com.brameria.tit.main.bean.GetAdvertiseResponse;
import com.brameria.tit.main.bean.RecommendResponse;
import com.brameria.tit.personal.response.PersonInfoResponse;

import org.junit.Test;

import java.lang.reflect.Field;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class NetworkTest extends AppTestCase {
	/**
	 * These three fields are written by the listener and read by send. done is cleared on each
	 * call, so a result from an earlier request is never returned.
	 */
	private BaseResponse answer;
	private boolean onMainThread;
	private boolean done;

	private BaseResponse send(Request request) throws Exception {
		done = false;
		SoftApplication.softApplication.requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<BaseResponse>() {
			@Override
			public void onComplete(BaseResponse result, String resultString) {
				answer = result;
				onMainThread = Looper.myLooper() == Looper.getMainLooper();
				done = true;
			}
		});
		idleUntil(() -> done);
		// The listener has to be called on the main looper; a callback on a worker thread fails
		// here.
		assertTrue(onMainThread);
		return answer;
	}

	@Test
	public void getAndPostComeBackParsed() throws Exception {
		RecommendResponse recommend = (RecommendResponse) send(RequestMaker.getInstance().getRecommendInfo());
		assertEquals(200, recommend.code);
		assertEquals(3, recommend.info.getRecommendItems().size());
		GetAdvertiseResponse ads = (GetAdvertiseResponse) send(RequestMaker.getInstance().getadvertist());
		// The number of parsed advertisings has to equal the number of ad objects the backend
		// holds.
		assertEquals(backend.store.objects("ads").size(), ads.info.advertisings.size());
	}

	@Test
	public void refusedAnswerReachesListener() throws Exception {
		// A wrong password still reaches the listener as a parsed response whose code is not 200,
		// rather than as null.
		BaseResponse refused = send(RequestMaker.getInstance().getLoginRequest("13900000000", "nope"));
		assertNotNull(refused);
		assertTrue(refused.code != 200);
	}

	@Test
	public void sessionCookieSurvivesRebuiltClient() throws Exception {
		backend.store.addMember("13900000001", "secret1");
		assertEquals(200, send(RequestMaker.getInstance().getLoginRequest("13900000001", "secret1")).code);
		// Setting the static httpClient field to null forces the next request to build a new
		// client. A 200 from the personal-info call then shows that the login's session is still
		// sent by the rebuilt client.
		Field client = ReqClient.class.getDeclaredField("httpClient");
		client.setAccessible(true);
		client.set(null, null);
		PersonInfoResponse card = (PersonInfoResponse) send(RequestMaker.getInstance().getPersonInfoRequest());
		assertEquals(200, card.code);
	}

	@Test
	public void uploadsNewSessionCookieIsKeptWithoutStoredOne() throws Exception {
		// With the stored cookies cleared, the JSESSIONID from the live store has to become the
		// first cookie of the store that createCookieStore builds.
		CookieStoreUtil.clearCookieStore();
		BasicCookieStore live = new BasicCookieStore();
		live.addCookie(new BasicClientCookie("JSESSIONID", "upload-session"));
		CookieStoreUtil.saveNewJsessionCookie(live);
		assertEquals("upload-session", CookieStoreUtil.createCookieStore().getCookies().get(0).getValue());
	}
}
