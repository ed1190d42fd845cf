/*
 * Checks the settings screens against the in-memory backend: the privacy choice, the password
 * change, and the settings rows down to logout. Each test logs in, opens screens with Robolectric
 * and acts on their views. It then waits with idleUntil until the change shows in the backend or
 * the screen finishes.
 */
package com.brameria.tit.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.R;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.set.AboutActivity;
import com.brameria.tit.set.BindAccountActivity;
import com.brameria.tit.set.FeedBackActivity;
import com.brameria.tit.set.ModifyPhoneAct;
import com.brameria.tit.set.ModifyPswActivity;
import com.brameria.tit.set.SecretSetActivity;
import com.brameria.tit.set.SetActivity;
import com.brameria.tit.widget.SettingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MeSettingsTest extends MeTestCase {

	@Test
	public void privacyShowsStoredChoiceAndStoresNewOne() throws Exception {
		final Store.Member m = login();
		// With the stored choice off, the screen must show the card-only mark and hide the
		// everyone mark.
		m.card.allowPrivacyOpen = false;
		final SecretSetActivity act = open(SecretSetActivity.class, null);
		idleUntil(() -> act.findViewById(R.id.iv_cardsee).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, act.findViewById(R.id.iv_allsee).getVisibility());
		act.findViewById(R.id.rl_allsee).performClick();
		// Choosing the everyone row must reach the member's card in the backend.
		idleUntil(() -> m.card.allowPrivacyOpen);
	}

	@Test
	public void changePasswordChecksOldAndNewOneLogsIn() throws Exception {
		login();
		final ModifyPswActivity act = open(ModifyPswActivity.class, null);
		type(act, R.id.et_old_psw, "000000");
		type(act, R.id.et_new_psw, "654321");
		act.findViewById(R.id.btn_complete).performClick();
		// A wrong old password is refused with a message and the screen stays open; the same new
		// password is then sent with the right old one.
		idleUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(act, R.id.et_old_psw, PASSWORD);
		act.findViewById(R.id.btn_complete).performClick();
		idleUntil(() -> act.isFinishing());
		// Marks the app logged out, so that logging in with the new password shows that the change
		// reached the backend.
		SharedPrefHelper.getInstance().setIsLogin(false);
		loginAs(PHONE, "654321");
	}

	@Test
	public void settingsRowsFeedbackAboutPhoneCodeAndLogout() throws Exception {
		login();
		SetActivity set = open(SetActivity.class, null);
		opens(set, R.id.tv_set_secret, SecretSetActivity.class);
		opens(set, R.id.tv_set_modifypsw, ModifyPswActivity.class);
		AboutActivity about = open(AboutActivity.class, opens(set, R.id.tv_set_about, AboutActivity.class));
		assertEquals("关于我们", text(about, R.id.common_title_bar_title));

		final FeedBackActivity feedback = open(FeedBackActivity.class, opens(set, R.id.tv_set_feedback, FeedBackActivity.class));
		type(feedback, R.id.et_feedback, "希望增加线下活动");
		feedback.findViewById(R.id.btn_commit).performClick();
		idleUntil(() -> feedback.isFinishing());
		assertEquals("希望增加线下活动", backend.store.<JSONObject>list("feedbacks").get(0).getString("content"));

		BindAccountActivity bind = open(BindAccountActivity.class, opens(set, R.id.tv_set_bindaccount, BindAccountActivity.class));
		ModifyPhoneAct phone = open(ModifyPhoneAct.class, opens(bind, R.id.rl_modify_phone, ModifyPhoneAct.class));
		phone.findViewById(R.id.btn_getSmsCode).performClick();
		// Asking for a code must leave one in the backend's SMS codes under the member's phone.
		idleUntil(() -> backend.store.smsCodes.containsKey(PHONE));

		// A SettingView built with no attributes shows its image by default.
		assertEquals(View.VISIBLE, new SettingView(set, Robolectric.buildAttributeSet().build())
				.findViewById(R.id.iv_image).getVisibility());

		opens(set, R.id.btn_logout, LoginActivity.class);
		// Logout clears the stored login: the flag is off, the name is empty and the user id is
		// -1.
		assertFalse(SharedPrefHelper.getInstance().getIsLogin());
		assertEquals("", SharedPrefHelper.getInstance().getUserName());
		assertEquals(-1, SharedPrefHelper.getInstance().getUserId());
	}
}
