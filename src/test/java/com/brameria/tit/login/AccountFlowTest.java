/*
 * Walks the register and forgotten-password journeys across their screens. Each test opens the
 * next screen from the Intent the previous one started, and each journey ends in a real login. SMS
 * codes are read from the backend's smsCodes map after the app asks for one. clickUntilToast waits
 * for one exact toast text. clickUntilNext waits for the screen to finish and checks which class
 * it started. login resets the toasts and waits for any toast, then returns whatever screen was
 * started.
 */
package com.brameria.tit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brameria.tit.AppTestCase;
import com.brameria.tit.R;
import com.brameria.tit.login.activity.ForgetActivity;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.login.activity.RegisterActivity;
import com.brameria.tit.login.activity.ResetActivity;
import com.brameria.tit.login.activity.SetPasswordActivty;
import com.brameria.tit.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register and forgotten password, screen by screen as the app joins them. */
public class AccountFlowTest extends AppTestCase {
	/**
	 * Both tests use this number. Each one creates the member itself, by registering it or through
	 * addMember.
	 */
	private static final String PHONE = "13900000002";

	private void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/** Clicks and idles until a toast with the text shows. */
	private void clickUntilToast(Activity act, int id, String toast) throws Exception {
		act.findViewById(id).performClick();
		// Only the latest toast is compared, so the wait ends at once if an earlier step left the
		// same text showing.
		idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks and idles until the screen finishes; answers the screen it started. */
	private Intent clickUntilNext(Activity act, int id, Class<?> next) throws Exception {
		act.findViewById(id).performClick();
		// The started screen is read only after the activity finishes, so a screen started later
		// in the flow is not missed.
		idleUntil(act::isFinishing);
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		return started;
	}

	private <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Logs in on the screen given; answers the screen login went on to, or null when refused. */
	private Intent login(Intent intent, String password) throws Exception {
		LoginActivity act = open(LoginActivity.class, intent);
		type(act, R.id.et_login_phone, PHONE);
		type(act, R.id.et_login_password, password);
		// Resetting first makes the wait below end on this attempt's toast. A refused login starts
		// nothing, so null comes back.
		ShadowToast.reset();
		act.findViewById(R.id.btn_login_login).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void registerWithCodeThenSetPasswordThenLogIn() throws Exception {
		RegisterActivity reg = open(RegisterActivity.class, new Intent());
		type(reg, R.id.et_register_phone, PHONE);
		clickUntilToast(reg, R.id.tv_register_getcode, "验证码请求成功，请输入验证码");
		String code = backend.store.smsCodes.get(PHONE);
		// The wrong code always differs from the real one: if the code is "111111", "222222" is
		// typed, otherwise "111111". The code goes into the field with the password id.
		type(reg, R.id.et_register_password, code.equals("111111") ? "222222" : "111111");
		clickUntilToast(reg, R.id.btn_register_login, "您输入的验证码有误！");
		// A wrong code shows its toast and starts no screen.
		assertNull(shadowOf(reg).getNextStartedActivity());
		type(reg, R.id.et_register_password, code);
		Intent next = clickUntilNext(reg, R.id.btn_register_login, SetPasswordActivty.class);
		// The phone number is passed on under the extra key "uers_name", spelled as the app spells
		// it.
		assertEquals(PHONE, next.getStringExtra("uers_name"));

		SetPasswordActivty set = open(SetPasswordActivty.class, next);
		type(set, R.id.et_setpassword_password, "secret1");
		Intent toLogin = clickUntilNext(set, R.id.btn_setpassword_login, LoginActivity.class);
		// The member exists in the backend only once a password has been set, not after the code
		// step.
		assertNotNull(backend.store.memberByUsername(PHONE));
		assertEquals(MainActivity.class.getName(), login(toLogin, "secret1").getComponent().getClassName());
	}

	@Test
	public void forgetThenResetThenNewPasswordLogsIn() throws Exception {
		backend.store.addMember(PHONE, "oldpass1");
		ForgetActivity forget = open(ForgetActivity.class, new Intent());
		type(forget, R.id.et_forget_phone, PHONE);
		clickUntilToast(forget, R.id.tv_forget_check, "验证码请求成功，请输入验证码");
		type(forget, R.id.et_forget_password, backend.store.smsCodes.get(PHONE));
		Intent next = clickUntilNext(forget, R.id.btn_forget_next, ResetActivity.class);

		ResetActivity reset = open(ResetActivity.class, next);
		type(reset, R.id.et_reset_password, "newpass1");
		Intent toLogin = clickUntilNext(reset, R.id.btn_reset_login, LoginActivity.class);
		// Reset sends login typeId 3, which decides where login goes next.
		assertEquals(3, toLogin.getIntExtra("typeId", 0));
		// The code is removed from smsCodes once the reset uses it.
		assertNull("the reset spends the code it was given", backend.store.smsCodes.get(PHONE));
		// The old password is refused after the reset, with the backend's error text as the toast.
		assertNull(login(toLogin, "oldpass1"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), login(toLogin, "newpass1").getComponent().getClassName());
	}
}
