/*
 * Robolectric tests for card exchange: the menu that leads to each exchange screen, the QR code
 * showing the member's own card, and scanning another member's code. The quick-look address joins
 * all three, since it is the text the app encodes and the text a scan must hand on. The QR
 * screen's bitmap is read back and decoded with ZXing. The scan test goes the other way: it
 * encodes a code into a camera preview frame, feeds that frame to the scanning activity's camera,
 * and follows the started intent to the swap screen and its invitation.
 */
package com.brameria.tit.cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.AppTestCase;
import com.brameria.tit.R;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.personal.activity.MyBookListActivity;
import com.brameria.tit.personal.activity.MyCardBoxActivity;
import com.brameria.tit.personal.activity.PersonalActivity;
import com.brameria.tit.personal.activity.exchange.ExcNearbyAct;
import com.brameria.tit.personal.activity.exchange.ExcPressAll;
import com.brameria.tit.personal.activity.exchange.ExcSlideAct;
import com.brameria.tit.personal.activity.exchange.ExchangeCardActivity;
import com.brameria.tit.personal.activity.exchange.QrCodeGeneratedActivity;
import com.brameria.tit.personal.activity.exchange.QrCodeScanningActivity;
import com.brameria.tit.personal.activity.exchange.SwapActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import backend.Store;

public class ExchangeCardTest extends AppTestCase {

	/**
	 * Both the generated code and the scan result must equal this string exactly: the app's server
	 * address, the quick-look path, and the username as the query value.
	 */
	static String quickLook(String username) {
		return SoftApplication.softApplication.getAppInfo().serverAddress + "/card/cardQuickLook?username=" + username;
	}

	@Test
	public void exchangeMenuOpensEachScreen() throws Exception {
		loginAs("13800000001", "123456");
		MyCardBoxActivity box = Robolectric.buildActivity(MyCardBoxActivity.class).setup().get();
		box.findViewById(R.id.common_title_bar_right_rl).performClick();
		ExchangeCardActivity menu = Robolectric.buildActivity(ExchangeCardActivity.class,
				shadowOf(box).getNextStartedActivity()).setup().get();
		// The two arrays are parallel, so row i must open screen i. Reordering one without the
		// other makes the loop fail.
		int[] rows = { R.id.rl_sweep, R.id.rl_phone_list, R.id.rl_press_all, R.id.rl_nearby, R.id.rl_slide_exchange };
		Class<?>[] screens = { QrCodeScanningActivity.class, MyBookListActivity.class, ExcPressAll.class,
				ExcNearbyAct.class, ExcSlideAct.class };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void myQrCodeCarriesMyQuickLookAddress() throws Exception {
		loginAs("13800000001", "123456");
		backend.store.memberByUsername("13800000001").card.name = "林一";
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// The personal screen loads the profile and stores the nickname in shared preferences. The
		// QR screen reads its name from there, so the test waits before opening it.
		idleUntil(() -> "林一".equals(SharedPrefHelper.getInstance().getNikeName()));
		personal.findViewById(R.id.sv_my_qr).performClick();
		QrCodeGeneratedActivity qr = Robolectric.buildActivity(QrCodeGeneratedActivity.class,
				shadowOf(personal).getNextStartedActivity()).setup().visible().get();
		assertEquals("林一", ((TextView) qr.findViewById(R.id.user_name)).getText().toString());
		// Reads the drawn code back as ARGB pixels. RGBLuminanceSource turns them into grey
		// levels, HybridBinarizer thresholds them, and QRCodeReader decodes the text.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.create_qrcode_image)).getDrawable()).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
				.getText();
		assertEquals(quickLook("13800000001"), text);
	}

	@Test
	public void scannedCardIsShownAndInvited() throws Exception {
		loginAs("13800000001", "123456");
		Store.Member wang = backend.store.addMember("13800000002", "123456");
		wang.card.name = "王五";
		QrCodeScanningActivity scan = Robolectric.buildActivity(QrCodeScanningActivity.class).setup().get();

		// The camera's preview frame (NV21: luminance plane, then chroma) showing 王五's QR code.
		int size = 240;
		BitMatrix qr = new QRCodeWriter().encode(quickLook("13800000002"), BarcodeFormat.QR_CODE, size, size);
		// NV21 stores width × height luminance bytes followed by half as many interleaved chroma
		// bytes. For 240 × 240 that is 57600 + 28800 = 86400 bytes.
		byte[] frame = new byte[size * size * 3 / 2];
		// A value of 128 is neutral chroma, so the frame has no colour. The loop below overwrites
		// only the luminance plane.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Dark modules become luminance 0 and light ones 255, row by row, with x as the
				// column.
				frame[y * size + x] = qr.get(x, y) ? 0 : (byte) 255;
			}
		}
		// Reads the activity's private camera field, so the field's name must stay "camera".
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Parameters parameters = camera.getParameters();
		// The preview size must match the frame's dimensions, because those dimensions tell how
		// the frame's bytes are read.
		parameters.setPreviewSize(size, size);
		camera.setParameters(parameters);
		shadowOf(camera).invokePreviewCallback(frame);
		// The test waits because the scan result reaches the next screen through a started intent
		// only after the frame has been processed.
		idleUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);

		Intent swapIntent = shadowOf(scan).getNextStartedActivity();
		assertEquals(quickLook("13800000002"), swapIntent.getStringExtra("result"));
		SwapActivity swap = Robolectric.buildActivity(SwapActivity.class, swapIntent).setup().get();
		TextView name = (TextView) swap.findViewById(R.id.name);
		// The swap screen fetches the card behind the address, so its name appears only after that
		// request answers.
		idleUntil(() -> "王五".equals(name.getText().toString()));
		View exchange = swap.findViewById(R.id.exchange_btn);
		assertEquals(View.VISIBLE, exchange.getVisibility());
		exchange.performClick();
		idleUntil(() -> "邀请已发送，等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject invitation = backend.store.<JSONObject>list("messages").get(0);
		assertEquals(wang.id, invitation.getIntValue("toMemberId"));
		// The stored type for this invitation is 1.
		assertEquals(1, invitation.getIntValue("type"));

		// another app's code, a plain web link, opens no card
		swap = Robolectric.buildActivity(SwapActivity.class, new Intent().putExtra("result", "http://example.com/")).setup().get();
		assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, swap.findViewById(R.id.exchange_btn).getVisibility());
	}
}
