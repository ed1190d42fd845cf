/*
 * Robolectric tests for the card box, the card detail screen and the phone-book import screen, run
 * against the in-process backend store. The helpers seed members into the store and put their ids
 * into ME's box list, stored under "cardBox." plus ME's id. They then build the box activity and
 * wait until its adapter holds the expected number of rows, and read the card names back from the
 * adapter. Every test starts with boxOf, which logs in as ME, so the screens load ME's data.
 * Activities started by clicks are taken from the shadow's started-activity queue and built by
 * hand, and their results are handed back with receiveResult. The nested provider answers the
 * phone-book screen's contact queries from an in-memory database.
 */
package com.brameria.tit.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.AppTestCase;
import com.brameria.tit.R;
import com.brameria.tit.framework.adapter.MyBaseAdapter;
import com.brameria.tit.personal.activity.ItemPerCardAct;
import com.brameria.tit.personal.activity.MyBookListActivity;
import com.brameria.tit.personal.activity.MyCardBoxActivity;
import com.brameria.tit.personal.bean.MyCardBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

public class CardBoxTest extends AppTestCase {
	/**
	 * ME's username. boxOf logs in with it and then looks the member up by it, so the box it fills
	 * is the one the logged-in screens read.
	 */
	static final String ME = "13800000001";

	/** A member whose card bears the name; the number is its username and mobile. */
	Store.Member member(String phone, String name) {
		// Every member gets the same password. Only the card's name is changed afterwards, so any
		// other card field keeps whatever addMember gave it.
		Store.Member m = backend.store.addMember(phone, "123456");
		m.card.name = name;
		return m;
	}

	/** Logs in as ME and puts the named members' cards into ME's box, in this order. */
	Store.Member boxOf(String... names) throws Exception {
		loginAs(ME, "123456");
		Store.Member me = backend.store.memberByUsername(ME);
		// Usernames are "1390000" + (1000 + i), so the first name gets 13900001000, the second
		// 13900001001, and the twelfth 13900001011. The tests below look members up by these
		// numbers, so the order of the names passed in matters.
		for (int i = 0; i < names.length; i++) {
			// The box list holds member ids in insertion order. The screen's sorted order comes
			// from the card names, not from this order.
			backend.store.<Integer>list("cardBox." + me.id).add(member("1390000" + (1000 + i), names[i]).id);
		}
		return me;
	}

	/**
	 * Waits on the adapter count rather than on the screen being created, because the rows arrive
	 * only after the box request has answered.
	 */
	MyCardBoxActivity openBox(int count) throws Exception {
		MyCardBoxActivity box = Robolectric.buildActivity(MyCardBoxActivity.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.lv_cardbox);
		idleUntil(() -> list.getAdapter().getCount() == count);
		return box;
	}

	/**
	 * Reads the adapter's current item list, so after the filter is changed it returns only the
	 * rows that still match.
	 */
	static String names(ListView list) {
		List<String> names = new ArrayList<>();
		for (Object o : ((MyBaseAdapter<?>) list.getAdapter()).getItemList()) {
			names.add(((MyCardBean) o).name);
		}
		return String.join(",", names);
	}

	/**
	 * Passes no convertView, so each call inflates a fresh row that is independent of what the
	 * ListView has laid out on screen.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void cardBoxSortsJumpsFiltersCallsAndOpens() throws Exception {
		// Twelve names, with "Amy" last, so Amy's username is 13900001011. The mix of Latin,
		// Chinese and digit-led names exercises every kind of index heading.
		boxOf("8号", "张三", "李四", "王五", "赵六", "陈七", "刘八", "杨九", "黄十", "吴二", "孙四", "Amy");
		MyCardBoxActivity box = openBox(12);
		ListView list = (ListView) box.findViewById(R.id.lv_cardbox);
		// The sorted order puts the Latin name first and the digit-led "8号" last. The other names
		// are ordered by their romanised initials.
		assertEquals("Amy,陈七,黄十,李四,刘八,孙四,王五,吴二,杨九,张三,赵六,8号", names(list));
		// Row 3 (李四) is the first row under "L", so its section header shows the letter.
		assertEquals("L", ((TextView) row(list, 3).findViewById(R.id.indexTv)).getText().toString());
		// Row 4 (刘八) also falls under "L", so its header layout is hidden rather than shown a
		// second time.
		assertEquals(View.GONE, row(list, 4).findViewById(R.id.index_layout).getVisibility());
		// A name that starts with a digit is grouped under "#".
		assertEquals("#", ((TextView) row(list, 11).findViewById(R.id.indexTv)).getText().toString());

		// Touching "Z" on the side bar brings 张三 (position 9), below the screen so far, into view.
		assertTrue(list.getLastVisiblePosition() < 9);
		View bar = box.findViewById(R.id.layout);
		// Treats the side bar as 27 equal slots and aims at the centre of the slot at index 25.
		// For example, a 270-pixel bar gives y = 255.
		float zY = bar.getHeight() * 25.5f / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, zY, 0));
		// The scroll caused by the touch is posted to the main looper, so the list positions
		// change only after the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getFirstVisiblePosition() > 0 && list.getLastVisiblePosition() >= 9);

		TextView filter = (TextView) box.findViewById(R.id.search_edit);
		// The filter matches romanised name forms, so "li" keeps 李四 and 刘八 even though neither
		// name contains those Latin letters.
		filter.setText("li");
		assertEquals("李四,刘八", names(list));
		filter.setText("");
		// Clearing the filter restores all twelve rows from the full list.
		assertEquals(12, list.getAdapter().getCount());

		View amy = row(list, 0);
		// Amy was the twelfth member added, hence this username. The SMS and call intents must
		// carry the mobile stored on that member's card.
		String mobile = backend.store.memberByUsername("13900001011").card.mobile;
		amy.findViewById(R.id.send_msg_btn).performClick();
		Intent sms = shadowOf(box).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + mobile, sms.getDataString());
		amy.findViewById(R.id.call_phone_btn).performClick();
		Intent call = shadowOf(box).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + mobile, call.getDataString());

		// The detail screen receives the whole bean as the serializable "card" extra, not an id.
		list.performItemClick(amy, 0, 0);
		Intent open = shadowOf(box).getNextStartedActivity();
		assertEquals(ItemPerCardAct.class.getName(), open.getComponent().getClassName());
		assertEquals("Amy", ((MyCardBean) open.getSerializableExtra("card")).name);
	}

	@Test
	public void cardDetailShowsAndDeletes() throws Exception {
		Store.Member me = boxOf("张三", "李四", "陈七");
		// Removes the mobile of 陈七, the third member. Its card must still list and sort.
		backend.store.memberByUsername("13900001002").card.mobile = null;
		MyCardBoxActivity box = openBox(3);
		ListView list = (ListView) box.findViewById(R.id.lv_cardbox);
		// The sorted order here is 陈七, 李四, 张三, so position 1 opens 李四.
		list.performItemClick(row(list, 1), 1, 1);
		Intent open = shadowOf(box).getNextStartedActivity();
		ItemPerCardAct card = Robolectric.buildActivity(ItemPerCardAct.class, open).setup().get();
		assertEquals("李四", ((TextView) card.findViewById(R.id.name)).getText().toString());
		// The phone shown is 李四's username, because boxOf did not clear that member's mobile.
		assertEquals("电话:13900001001", ((TextView) card.findViewById(R.id.phone)).getText().toString());

		card.findViewById(R.id.rl_delete_card).performClick();
		// Deleting makes a request, and the detail screen finishes only after it answers.
		idleUntil(card::isFinishing);
		assertEquals(2, backend.store.<Integer>list("cardBox." + me.id).size());
		assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
		// The box reloads only through its activity result, so the test passes the detail's result
		// back by hand. The list then shows the two cards that remain.
		shadowOf(box).receiveResult(open, Activity.RESULT_OK, shadowOf(card).getResultIntent());
		assertEquals("陈七,张三", names(list));
	}

	/** The phone's contacts provider: contacts, their data rows and groups, in an in-memory database. */
	public static class ContactsProvider extends ContentProvider {
		/**
		 * Created with a null path, so the database lives only in memory and disappears with the
		 * provider.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// The columns have no declared types, which SQLite accepts. Their names must match the
			// columns the app selects and filters on.
			db.execSQL("create table t_contacts(_id, display_name, has_phone_number, sort_key)");
			db.execSQL("create table t_data(contact_id, mimetype, data1, data2, data7, sort_key)");
			db.execSQL("create table t_groups(_id, title)");
			return true;
		}

		/**
		 * Writes one contact with has_phone_number set to 1 and a sort_key equal to its name. It
		 * also writes one phone data row of type 2 (mobile) that carries the number as given.
		 */
		void add(int id, String name, String phone) {
			db.execSQL("insert into t_contacts values(?, ?, 1, ?)", new Object[] { id, name, name });
			db.execSQL("insert into t_data(contact_id, mimetype, data1, data2) values(?, ?, ?, 2)",
					new Object[] { id, Phone.CONTENT_ITEM_TYPE, phone });
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Android's LOCALIZED collation is the phone's own; plain ordering stands in for it.
			return db.query("t_" + uri.getLastPathSegment(), projection, selection, args, null, null,
					sort == null ? null : sort.replace("COLLATE LOCALIZED", ""));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void phoneBookImportsUploadsAndInvites() throws Exception {
		// ME's box holds 王五 (13900001000). 赵六 below is a member outside the box, and 钱七 is no
		// member at all.
		Store.Member me = boxOf("王五");
		Store.Member zhao = member("13800000003", "赵六");
		// Registering under ContactsContract.AUTHORITY routes the app's contact queries to this
		// provider.
		ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// The numbers are given with spaces and a "+86" prefix. The upload checked below expects
		// them normalised to "+86" followed by the digits only.
		contacts.add(1, "王五", "139 0000 1000");
		contacts.add(2, "赵六", "+86 13800000003");
		contacts.add(3, "钱七", "13700000009");
		// Gives 钱七 a website row but no postal row, so the upload carries the web field and an
		// empty address.
		contacts.db.execSQL("insert into t_data(contact_id, mimetype, data1) values(3, ?, 'qian.example.com')",
				new Object[] { Website.CONTENT_ITEM_TYPE });

		MyBookListActivity book = Robolectric.buildActivity(MyBookListActivity.class).setup().get();
		ListView list = (ListView) book.findViewById(R.id.lv_no_exchange);
		// The title bar button opens a confirmation dialog. Its left button starts the read of the
		// contacts and the upload.
		book.findViewById(R.id.common_title_bar_right_rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
		idleUntil(() -> list.getAdapter().getCount() == 3);
		List<JSONObject> uploaded = backend.store.list("tempCards." + me.id);
		assertEquals("+8613900001000", uploaded.get(0).getString("username"));
		assertEquals("", uploaded.get(2).getString("address"));
		assertEquals("qian.example.com", uploaded.get(2).getString("web"));
		assertEquals("王五,赵六,钱七", names(list));
		// Each row shows one of three states. 王五 is already in the box, 赵六 is a member who has not
		// exchanged, and 钱七 matches no member, so all three marks are hidden.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_has_exchange).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_no_exchange).getVisibility());
		for (int id : new int[] { R.id.tv_has_exchange, R.id.tv_no_exchange, R.id.tv_no_exchange_wait }) {
			assertEquals(View.GONE, row(list, 2).findViewById(id).getVisibility());
		}

		list.performItemClick(row(list, 1), 1, 1);
		Intent open = shadowOf(book).getNextStartedActivity();
		ItemPerCardAct card = Robolectric.buildActivity(ItemPerCardAct.class, open).setup().get();
		assertEquals("赵六", ((TextView) card.findViewById(R.id.name)).getText().toString());
		// Exchanging from the detail screen stores an invitation message from ME to 赵六. The screen
		// finishes once that request answers.
		card.findViewById(R.id.tv_show_change).performClick();
		idleUntil(card::isFinishing);
		JSONObject invitation = backend.store.<JSONObject>list("messages").get(0);
		assertEquals(zhao.id, invitation.getIntValue("toMemberId"));
		assertEquals(me.id, invitation.getIntValue("fromMemberId"));
		// The book list learns of the pending invitation only through the result. Row 1 then
		// switches to the waiting mark and its bean's tempType becomes true.
		shadowOf(book).receiveResult(open, Activity.RESULT_OK, shadowOf(card).getResultIntent());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_no_exchange_wait).getVisibility());
		assertTrue(((MyCardBean) list.getAdapter().getItem(1)).tempType);
	}
}
