package com.brameria.tit.exchange;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.brameria.tit.AppTestCase;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** The exchange tests' ground: me logged in on the phone at a position, other members acting through the backend's paths. */
public abstract class ExchangeTestCase extends AppTestCase {
	/**
	 * Phone number of the member logged in on the phone under test.
	 */
	static final String ME = "13900000001";
	/**
	 * The shared position in degrees. Peers are placed relative to it.
	 */
	static final double LAT = 31.2304, LON = 121.4737;

	/** Another member, registered and logged in through the backend's own paths, with its own session. */
	class Peer {
		final String phone;
		final int id;
		/**
		 * Holds only the name=value part of the session cookie. It stays null until the backend
		 * sets one.
		 */
		private String cookie;

		Peer(String phone) throws Exception {
			this.phone = phone;
			// Registers first and then logs in through the form login, so every later post carries
			// the session cookie.
			id = post("/member/save.json", "username", phone, "password", "secret1").getJSONObject("info")
					.getJSONObject("member").getIntValue("userId");
			post("/j_spring_security_check", "j_username", phone, "j_password", "secret1");
		}

		JSONObject post(String path, Object... keyValues) throws Exception {
			StringBuilder body = new StringBuilder();
			// keyValues alternates key and value. An odd count throws at keyValues[i + 1]. Keys go
			// out as given, and values are URL-encoded as UTF-8.
			for (int i = 0; i < keyValues.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
			}
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + path).openConnection();
			// Needed to write a body, which makes the request a POST.
			con.setDoOutput(true);
			if (cookie != null) {
				con.setRequestProperty("Cookie", cookie);
			}
			try (OutputStream out = con.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			String set = con.getHeaderField("Set-Cookie");
			// A response without Set-Cookie keeps the earlier session. Cookie attributes after the
			// first ';' are dropped.
			cookie = set == null ? cookie : set.split(";")[0];
			try (Scanner in = new Scanner(con.getInputStream(), "UTF-8")) {
				// The "\\A" delimiter reads the whole body as one token. An empty body makes
				// next() throw.
				return JSON.parseObject(in.useDelimiter("\\A").next());
			}
		}

		/** Sends my position moved north by the given metres. */
		JSONObject at(String path, int metresNorth, Object... more) throws Exception {
			List<Object> kv = new ArrayList<>();
			kv.add("longitude");
			kv.add(LON);
			kv.add("latitude");
			// One degree of latitude is about 111195 m, so 30 m adds about 0.00027°. Longitude is
			// left unchanged.
			kv.add(LAT + metresNorth / 111195.0);
			for (Object o : more) {
				kv.add(o);
			}
			return post(path, kv.toArray());
		}
	}

	/** The phone's position, as its location provider reports it. */
	void setPosition() {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(LAT);
		l.setLongitude(LON);
		l.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** Like idleUntil, with the clock running so that delayed messages and animations go on. */
	void idle(Callable<Boolean> done) throws Exception {
		// Up to 300 rounds, each advancing the looper clock by 100 ms, which is 30 s of simulated
		// time. The 20 ms real sleep gives backend and network threads time to answer.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + done);
	}

	/** Runs a request through the app's own machinery (its session) and answers the parsed result. */
	@SuppressWarnings("unchecked")
	<T> T call(Request request) throws Exception {
		// Slot 1 flags completion separately, because the parsed result in slot 0 may itself be
		// null.
		final Object[] out = new Object[2];
		SoftApplication.softApplication.requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<Object>() {
			@Override
			public void onComplete(Object result, String resultString) {
				out[0] = result;
				out[1] = Boolean.TRUE;
			}
		});
		idleUntil(() -> out[1] != null);
		// Unchecked cast: a mismatched T only fails with ClassCastException where the caller
		// assigns it.
		return (T) out[0];
	}

	/** Waits until the push service, started by my login, has had this phone recorded with the backend. */
	void bound() throws Exception {
		// Exactly one recorded device counts as bound. A second one would make this wait time out.
		idleUntil(() -> backend.store.list("devices").size() == 1);
	}

	/** The push service: hands on what the backend pushed to the channel it gave this phone. */
	void deliverPushes() {
		// With no channelId saved, no push matches and nothing is delivered.
		String channelId = RuntimeEnvironment.getApplication().getSharedPreferences("pushservice", 0).getString("channelId", null);
		List<JSONObject> pushes = backend.store.list("pushes");
		for (JSONObject p : pushes) {
			if (p.getString("channelId").equals(channelId)) {
				push(p.getString("message"));
			}
		}
		// Clears the returned list, including pushes meant for other channels.
		pushes.clear();
	}

	void push(String message) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message", message));
		// Runs the receiver for the broadcast before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
