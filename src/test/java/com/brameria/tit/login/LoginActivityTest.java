/*
 * Covers the login screen: a successful login routed by the typeId extra, the stored login state
 * and session cookie, a wrong password, phone checks made before any request, and the third-party
 * icons. submit builds the screen, fills both fields and taps login without waiting. Each test
 * then waits for what it expects: the screen finishing, or a toast.
 */
package com.brameria.tit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.tit.AppTestCase;
import com.brameria.tit.R;
import com.brameria.tit.framework.network.cookie.CookieStoreUtil;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.activity.BindMobileActivity;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.MainActivity;
import com.brameria.tit.main.home.EvaluateActivity;
import com.brameria.tit.personal.activity.PersonalActivity;

import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

	private LoginActivity submit(Intent intent, String phone, String password) {
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) act.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) act.findViewById(R.id.et_login_password)).setText(password);
		act.findViewById(R.id.btn_login_login).performClick();
		return act;
	}

	@Test
	public void loginStoresMemberKeepsSessionAndRoutesByTypeId() throws Exception {
		int id = backend.store.addMember("13800000001", "secret1").id;
		// These are parallel arrays. typeId 5 opens PersonalActivity, 4 opens EvaluateActivity, 2
		// and 3 open MainActivity, and 0 finishes the screen without starting another, which is
		// compared as null.
		Class<?>[] next = { PersonalActivity.class, EvaluateActivity.class, MainActivity.class, MainActivity.class, null };
		int[] typeIds = { 5, 4, 2, 3, 0 };
		for (int i = 0; i < typeIds.length; i++) {
			Intent in = new Intent().putExtra("typeId", typeIds[i]).putExtra("lessonId", "7").putExtra("Type", "2");
			final LoginActivity act = submit(in, "13800000001", "secret1");
			idleUntil(act::isFinishing);
			Intent started = shadowOf(act).getNextStartedActivity();
			assertEquals(next[i] == null ? null : next[i].getName(), started == null ? null : started.getComponent().getClassName());
			// Only typeId 4 has to pass the lessonId and Type extras on to the screen it opens.
			if (typeIds[i] == 4) {
				assertEquals("7", started.getStringExtra("lessonId"));
				assertEquals("2", started.getStringExtra("Type"));
			}
		}
		// After five logins as the same member, the login flag, id and user name have to be stored
		// in SharedPrefHelper.
		assertTrue(SharedPrefHelper.getInstance().getIsLogin());
		assertEquals(id, SharedPrefHelper.getInstance().getUserId());
		assertEquals("13800000001", SharedPrefHelper.getInstance().getUserName());
		String session = null;
		// The JSESSIONID held in the app's cookie store has to map to this member's id in the
		// backend sessions. If several cookies match, the last one wins.
		for (Cookie c : CookieStoreUtil.createCookieStore().getCookies()) {
			if ("JSESSIONID".equals(c.getName())) {
				session = c.getValue();
			}
		}
		assertEquals(Integer.valueOf(id), backend.store.sessions.get(session));
	}

	@Test
	public void wrongPasswordShowsBackendTextAndStays() throws Exception {
		backend.store.addMember("13800000001", "secret1");
		final LoginActivity act = submit(new Intent(), "13800000001", "wrong12");
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast is the backend's own error text. The screen stays open and no login is stored.
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		assertFalse(SharedPrefHelper.getInstance().getIsLogin());
	}

	@Test
	public void emptyOrMalformedPhoneRefusedBeforeAnyRequest() throws Exception {
		for (String phone : new String[] { "", "12345" }) {
			LoginActivity act = submit(new Intent(), phone, "secret1");
			// Both checks run right after the click with no idling, so the refusal toast must be
			// shown during the click itself. An empty phone and "12345" each get their own
			// message.
			assertEquals(phone.isEmpty() ? "请输入用户名（手机号）" : "用户名请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(act).getNextStartedActivity());
			assertFalse(act.isFinishing());
		}
		// The pause gives any stray request time to reach the backend. An empty sessions map shows
		// that no login went through.
		Thread.sleep(300);
		assertTrue(backend.store.sessions.isEmpty());
	}

	@Test
	public void thirdPartyIconsOpenBindMobileWithTheirType() {
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int[] icons = { R.id.iv_login_weixin, R.id.iv_login_weibo, R.id.iv_login_QQ };
		String[] types = { "weixin", "weibo", "qq" };
		for (int i = 0; i < icons.length; i++) {
			// getNextStartedActivity takes the Intent off the queue, so each icon's check sees
			// only the Intent that icon started.
			act.findViewById(icons[i]).performClick();
			Intent started = shadowOf(act).getNextStartedActivity();
			assertEquals(types[i], started.getStringExtra("thirdType"));
			BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, started).setup().get();
			assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.common_title_bar_title)).getText().toString());
		}
	}
}
