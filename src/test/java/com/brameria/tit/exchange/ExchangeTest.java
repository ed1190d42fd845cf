/*
 * Robolectric tests of the card-exchange screens, run against a local backend where other members,
 * as Peer objects, post their own positions and shares over HTTP. Before each test the phone is
 * logged in as ME and its GPS provider reports the fixed LAT/LON. Peers stand a given number of
 * metres north of that point, so each distance is set by the test. Each test drives a screen with
 * synthetic touches, advances the main looper with idle until a condition holds, then checks
 * adapter rows, started intents, toasts and what the backend answers the peers.
 */
package com.brameria.tit.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.personal.activity.exchange.CardReceiverActivity;
import com.brameria.tit.personal.activity.exchange.ExcNearbyAct;
import com.brameria.tit.personal.activity.exchange.ExcPressAll;
import com.brameria.tit.personal.activity.exchange.ExcSlideAct;
import com.brameria.tit.personal.activity.exchange.SwapActivity;
import com.brameria.tit.personal.adapter.NearBodyListAdapter;
import com.brameria.tit.personal.bean.NearbyBodyBean;
import com.brameria.tit.personal.response.MyCardBoxResponse;
import com.brameria.tit.utils.LocationUtil;
import com.brameria.tit.widget.DiscoverContainerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class ExchangeTest extends ExchangeTestCase {

	/**
	 * Runs before every test, so each screen starts with my session and a last known GPS location
	 * at LAT/LON.
	 */
	@Before
	public void atMyPlace() throws Exception {
		loginAs(ME, "secret1");
		setPosition();
	}

	/**
	 * Builds each event with down and event time 0 at x = 10, so DOWN, MOVE and UP on one view at
	 * rising y form a downward drag; for example, 10 then 400 is a 390-pixel pull.
	 */
	private static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void nearbyListsSharingMembersWithTheirCards() throws Exception {
		Peer near = new Peer("13900000002");
		near.at("/userLocation/updateMyLocation", 30);
		// Only the 30-metre peer is expected in the list, so this member 900 metres away is the
		// one that must be left out.
		new Peer("13900000003").at("/userLocation/updateMyLocation", 900);
		ExcNearbyAct act = Robolectric.buildActivity(ExcNearbyAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.listview);
		// The list carries header rows, so its adapter is a HeaderViewListAdapter that is
		// unwrapped to reach the item list.
		NearBodyListAdapter adapter = (NearBodyListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		idle(() -> adapter.getCount() == 1);
		assertEquals(near.phone, adapter.getItemList().get(0).mobile);

		// a member whose card is closed starts sharing; pulling the list down shows them without their number
		Peer closed = new Peer("13900000004");
		// This member first turns allowPrivacyOpen off, then shares 50 metres south with a range
		// of 100.
		closed.post("/setting/changeShow.json", "allowPrivacyOpen", false);
		closed.at("/NearShare/findUsersNearBy", -50, "isShare", true, "range", 100);
		// A DOWN, MOVE and UP sequence from y 10 to 400 makes the pull-down that asks for the list
		// again.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		idle(() -> adapter.getCount() == 2);
		assertEquals(closed.phone, adapter.getItemList().get(1).name);
		assertNull(adapter.getItemList().get(1).mobile);

		// With one header ahead of the rows, list position 1 is adapter item 0, the near member,
		// so the started swap screen carries near's card.
		list.performItemClick(null, 1, 0);
		Intent swap = shadowOf(act).getNextStartedActivity();
		assertEquals(SwapActivity.class.getName(), swap.getComponent().getClassName());
		assertEquals(near.id, ((NearbyBodyBean) swap.getSerializableExtra("card")).userId);
	}

	@Test
	public void nearbyPulledBeforeTheFirstFixWaitsForItAndStopsWhenClosed() throws Exception {
		new Peer("13900000002").at("/userLocation/updateMyLocation", 30);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Both the provider and LocationUtil's cached fix are cleared, so the screen starts with
		// no location at all.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		LocationUtil.mLocation = null;
		// closed while still waiting for a fix, the screen leaves no poll behind
		ActivityController<ExcNearbyAct> closed = Robolectric.buildActivity(ExcNearbyAct.class).setup().destroy();
		assertFalse(((Handler) ReflectionHelpers.getField(closed.get(), "mHandler")).hasMessages(0));

		// pulled down before the first fix, the list is searched once the fix arrives
		ExcNearbyAct act = Robolectric.buildActivity(ExcNearbyAct.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.listview);
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		// Advances the clock by one 100 ms slice so the pull is handled while there is still no
		// fix.
		idle(() -> true);
		setPosition();
		// list.getAdapter() is the header wrapper, whose count also covers its header and footer
		// views and not only the single nearby peer.
		idle(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void pressingTogetherFindsEachOtherUntilRelease() throws Exception {
		Peer other = new Peer("13900000002");
		ActivityController<ExcPressAll> press = Robolectric.buildActivity(ExcPressAll.class).setup();
		ExcPressAll act = press.get();
		// Before any press, the peer's own share request at 20 metres finds no cards.
		assertTrue(other.at("/NearShare/beginNearShare", 20, "range", 100).getJSONObject("info").getJSONArray("cards").isEmpty());
		View button = act.findViewById(R.id.stop_view);
		ListView list = (ListView) act.findViewById(R.id.listview);
		touch(button, MotionEvent.ACTION_DOWN, 10);
		idle(() -> list.getCount() == 1);
		assertEquals(other.id, ((NearbyBodyBean) list.getItemAtPosition(0)).userId);
		// While the button is held, the peer's request lists my userId, so both sides see each
		// other.
		assertEquals(SharedPrefHelper.getInstance().getUserId(), other.at("/NearShare/beginNearShare", 20, "range", 100)
				.getJSONObject("info").getJSONArray("cards").getJSONObject(0).getIntValue("userId"));

		touch(button, MotionEvent.ACTION_UP, 10);
		idle(() -> other.at("/NearShare/beginNearShare", 20, "range", 100).getJSONObject("info").getJSONArray("cards").isEmpty());
		press.destroy();
		// After release and destroy, mHandler must hold no message of what 1, so nothing keeps
		// polling.
		assertFalse(((Handler) ReflectionHelpers.getField(act, "mHandler")).hasMessages(1));
	}

	@Test
	public void swipingMyCardUpSendsItToMembersNearby() throws Exception {
		Peer other = new Peer("13900000002");
		other.at("/userLocation/updateMyLocation", 40);
		ExcSlideAct act = Robolectric.buildActivity(ExcSlideAct.class).setup().get();
		View card = ((ViewGroup) act.findViewById(R.id.card_layout)).getChildAt(0);
		// Drags the first card from y 300 to 200, a 100-pixel swipe upward.
		touch(card, MotionEvent.ACTION_DOWN, 300);
		touch(card, MotionEvent.ACTION_MOVE, 200);
		touch(card, MotionEvent.ACTION_UP, 200);
		idle(() -> ShadowToast.showedToast("派发名片成功"));
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());

		// The peer agrees to my card with code 200, after which the first card in its box has my
		// mobile.
		assertEquals(200, other.post("/NearShare/slideShareAgree", "userId", SharedPrefHelper.getInstance().getUserId()).getIntValue("code"));
		assertEquals(ME, other.post("/cardBox/show.json").getJSONObject("info").getJSONArray("cards").getJSONObject(0).getString("mobile"));
	}

	@Test
	public void pushedCardIsLikedIntoMyBoxOrIgnored() throws Exception {
		// Registers media info for the raw find_one resource so ShadowMediaPlayer accepts that
		// data source when the screen uses it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.brameria.tit/" + R.raw.find_one),
				new ShadowMediaPlayer.MediaInfo());
		// Pushes go only to a recorded device, so this waits for it before any peer shares.
		bound();
		// The request takes longitude first, then latitude.
		call(RequestMaker.getInstance().getUpdateMyLocationRequest(LON, LAT));
		CardReceiverActivity act = Robolectric.buildActivity(CardReceiverActivity.class).setup().get();
		DiscoverContainerView cards = (DiscoverContainerView) act.findViewById(R.id.card_layout);
		Peer liked = new Peer("13900000002"), ignored = new Peer("13900000003");

		liked.at("/NearShare/slideShare", 30);
		// Forwards the pushes for this phone's channel as broadcasts; the card shown then names
		// the liked peer by phone.
		deliverPushes();
		assertEquals(liked.phone, ((TextView) cards.findViewById(R.id.name)).getText().toString());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The newest broadcast must be limited to the app's own package.
		assertEquals("com.brameria.tit", sent.get(sent.size() - 1).getPackage());
		act.findViewById(R.id.like_btn).performClick();
		idle(() -> "已同意对方邀请".equals(ShadowToast.getTextOfLatestToast()));
		MyCardBoxResponse box = call(RequestMaker.getInstance().getMyBoxRequest());
		assertEquals(liked.id, box.info.cards.get(0).id);

		ignored.at("/NearShare/slideShare", 30);
		deliverPushes();
		assertEquals(ignored.phone, ((TextView) cards.findViewById(R.id.name)).getText().toString());
		// Ignoring removes the card from the container, and the box still holds only the liked
		// member's card.
		act.findViewById(R.id.remove_btn).performClick();
		idle(() -> cards.getChildCount() == 0);
		assertEquals("已忽略", ShadowToast.getTextOfLatestToast());
		box = call(RequestMaker.getInstance().getMyBoxRequest());
		assertEquals(1, box.info.cards.size());
	}
}
