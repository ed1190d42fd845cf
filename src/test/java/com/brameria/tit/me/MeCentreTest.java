/*
 * Covers the personal centre for a logged-in member: the card it shows, the screen each row opens,
 * editing details with phone and email checks, uploading a photo through the picker, and choosing
 * a trade from the backend's categories. The member returned by login is the backend's own record.
 * Tests set card fields on it before opening screens, and read them back after a save. Screens are
 * chained by handing each started Intent to open, and picker answers are delivered with
 * receiveResult.
 */
package com.brameria.tit.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import backend.Store;

import com.brameria.tit.R;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.main.MainActivity;
import com.brameria.tit.personal.activity.ApplyTeacherActivity;
import com.brameria.tit.personal.activity.MyCardBoxActivity;
import com.brameria.tit.personal.activity.MyCollectActivity;
import com.brameria.tit.personal.activity.MyEvaluateActivity;
import com.brameria.tit.personal.activity.PerDetailAct;
import com.brameria.tit.personal.activity.PersonalActivity;
import com.brameria.tit.personal.activity.SelectPicActivity;
import com.brameria.tit.personal.activity.SelectTradeActivity;
import com.brameria.tit.personal.activity.exchange.ExchangeCardActivity;
import com.brameria.tit.personal.activity.exchange.QrCodeGeneratedActivity;
import com.brameria.tit.personal.activity.message.MessageTypeAct;
import com.brameria.tit.set.SetActivity;
import com.brameria.tit.widget.FlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class MeCentreTest extends MeTestCase {

	@Test
	public void personalCentreShowsMyCardAndOpensEachRow() throws Exception {
		Store.Member m = login();
		// The card is changed before personal() opens the screen, so the screen loads these
		// values.
		m.card.name = "李四";
		m.card.path = "/MemberMng/photo?id=7";
		PersonalActivity act = personal();
		assertEquals("李四", text(act, R.id.tv_name));
		// The head image path is stored after the screen opens, so the test idles until the path
		// ends with the card's path.
		idleUntil(() -> SharedPrefHelper.getInstance().getHeadImgPath().endsWith("/MemberMng/photo?id=7"));
		// rows and screens are parallel arrays: tapping rows[i] has to start screens[i].
		int[] rows = { R.id.rl_edit, R.id.sv_my_cardbox, R.id.sv_swap_qr, R.id.sv_my_qr, R.id.sv_my_collecttion,
				R.id.sv_my_evaluation, R.id.sv_apply_teacher, R.id.sv_set, R.id.common_title_bar_right_rl };
		Class<?>[] screens = { PerDetailAct.class, MyCardBoxActivity.class, ExchangeCardActivity.class,
				QrCodeGeneratedActivity.class, MyCollectActivity.class, MyEvaluateActivity.class, ApplyTeacherActivity.class,
				SetActivity.class, MessageTypeAct.class };
		for (int i = 0; i < rows.length; i++) {
			opens(act, rows[i], screens[i]);
		}
	}

	@Test
	public void myDetailsSavedAndShownRefusingMalformedPhoneOrEmail() throws Exception {
		Store.Member m = login();
		PerDetailAct act = details();
		edit(act, R.id.sv_name, "王五");
		edit(act, R.id.sv_company, "山雀科技");
		// "12345" is refused with a toast. The phone check fires here while the email field is
		// still untouched.
		edit(act, R.id.sv_mobile, "12345");
		act.findViewById(R.id.common_title_bar_right_tv).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		edit(act, R.id.sv_mobile, "13900002222");
		edit(act, R.id.sv_email, "wang@");
		act.findViewById(R.id.common_title_bar_right_tv).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		edit(act, R.id.sv_email, "wang@tit.com");
		act.findViewById(R.id.common_title_bar_right_tv).performClick();
		// A valid save finishes the screen. The backend card then holds the new company and
		// mobile, and the trade that was never edited is saved as "".
		idleUntil(() -> act.isFinishing());
		assertEquals("山雀科技", m.card.company);
		assertEquals("13900002222", m.card.mobile);
		assertEquals("", m.card.trade);
		Intent next = shadowOf(act).getNextStartedActivity();
		final PersonalActivity personal = open(PersonalActivity.class, next);
		// The Intent the save started reopens PersonalActivity, and the new name appears once the
		// card has loaded.
		idleUntil(() -> text(personal, R.id.tv_name).equals("王五"));
	}

	@Test
	public void myPhotoUploadedAndShownAsHeadImage() throws Exception {
		Store.Member m = login();
		// Home is opened first so that its title head image can be checked after the upload.
		final MainActivity home = open(MainActivity.class, null);
		final PersonalActivity personal = personal();
		PerDetailAct act = open(PerDetailAct.class, opens(personal, R.id.rl_edit, PerDetailAct.class));
		Intent pick = opens(act, R.id.rl_takephoto, SelectPicActivity.class);
		SelectPicActivity picker = open(SelectPicActivity.class, pick);
		picker.findViewById(R.id.album_text).performClick();
		Intent album = shadowOf(picker).getNextStartedActivity();
		// Choosing the album has to ask the system for content with ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 60 by 40 PNG is written so the picker has a picture it can decode.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The picker gets the album's answer, and its own result is then sent to the details
		// screen as the reply to pick.
		shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent chosen = shadowOf(picker).getResultIntent();
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, chosen);
		// The wait needs both a stored card path and the success toast before anything is
		// compared.
		idleUntil(() -> m.card.path != null && ShadowToast.getTextOfLatestToast().equals("上传成功"));
		byte[] sent = Files.readAllBytes(new File(chosen.getStringExtra("imgpath")).toPath());
		// The bytes of the file named by "imgpath" have to equal the bytes of the first photo the
		// backend stored.
		assertArrayEquals(sent, (byte[]) backend.store.<com.alibaba.fastjson.JSONObject>list("photos").get(0).get("bytes"));
		// A width of 60 shows the head image is the picked picture itself.
		assertEquals(60, ((BitmapDrawable) ((ImageView) act.findViewById(R.id.headImg_civ)).getDrawable()).getBitmap().getWidth());
		final String path = SharedPrefHelper.getInstance().getHeadImgPath();
		// The stored head path is the server address followed by the card path the backend
		// assigned.
		assertEquals(softUrl() + m.card.path, path);
		// the picture loads from the backend into the home and personal screens' head images
		idleUntil(() -> shows(home, R.id.headImg_civ_title, path) && shows(personal, R.id.headImg_civ, path));
	}

	/**
	 * shows is true only when some memory-cache key starts with url and its bitmap is the very
	 * object the view draws. A matching bitmap that is a different object does not count.
	 */
	private static boolean shows(Activity act, int id, String url) {
		Drawable shown = ((ImageView) act.findViewById(id)).getDrawable();
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.startsWith(url) && shown instanceof BitmapDrawable
					&& ImageLoader.getInstance().getMemoryCache().get(key) == ((BitmapDrawable) shown).getBitmap()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void tradePickedFromBackendCategories() throws Exception {
		login();
		PerDetailAct act = details();
		Intent pick = opens(act, R.id.sv_trade, SelectTradeActivity.class);
		final SelectTradeActivity trade = open(SelectTradeActivity.class, pick);
		final FlowLayout tags = (FlowLayout) trade.findViewById(R.id.tagView);
		// The tags load after the screen opens, so the wait ends when there is one tag per backend
		// trade.
		idleUntil(() -> tags.getChildCount() == backend.store.objects("trades").size());
		// Tapping the second tag and then list position 2 has to pick childTypes[2] of the second
		// trade.
		tags.getChildAt(1).performClick();
		String child = backend.store.objects("trades").get(1).getJSONArray("childTypes").getString(2);
		ListView list = (ListView) trade.findViewById(R.id.lv_trade);
		list.performItemClick(null, 2, 2);
		// The pick finishes the screen during the click, with no idling.
		assertTrue(trade.isFinishing());
		assertEquals(child, shadowOf(trade).getResultIntent().getStringExtra("trade"));
		// The picker's result is sent back as the reply to pick, and the details screen shows the
		// chosen trade.
		shadowOf(act).receiveResult(pick, shadowOf(trade).getResultCode(), shadowOf(trade).getResultIntent());
		assertEquals(child, text(act, R.id.tv_trade));
	}

	/**
	 * The server address from the app info, which starts every head image path.
	 */
	private static String softUrl() {
		return com.brameria.tit.framework.application.SoftApplication.softApplication.getAppInfo().serverAddress;
	}
}
