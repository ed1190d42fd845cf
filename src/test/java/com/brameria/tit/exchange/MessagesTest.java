/*
 * Robolectric tests of the system-message flow: peers send invitations through the backend, and
 * the phone shows them as a notification and in the system message list. The list helper waits for
 * SysMsgAdapter to reach an exact row count. answer opens one invitation in MsgExchangeAct,
 * presses exchange or ignore and hands the result back to the list. state renders a row into a
 * "handled,read" string, so one assertion checks both labels.
 */
package com.brameria.tit.exchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.personal.activity.message.MessageTypeAct;
import com.brameria.tit.personal.activity.message.MsgExchangeAct;
import com.brameria.tit.personal.activity.message.SysMsgListAct;
import com.brameria.tit.personal.adapter.SysMsgAdapter;
import com.brameria.tit.personal.bean.SysMsgBean;
import com.brameria.tit.personal.response.MyCardBoxResponse;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MessagesTest extends ExchangeTestCase {

	/**
	 * Login is done inside this test rather than before it, since bound waits for the device that
	 * this login records.
	 */
	@Test
	public void loginRecordsDeviceAndInvitationPushOpensSystemMessages() throws Exception {
		loginAs(ME, "secret1");
		bound();
		Peer inviter = new Peer("13900000002");
		// The invitation targets my userId as the app stored it after login.
		inviter.post("/InvitationShare/sendInvitationMessage", "userId", SharedPrefHelper.getInstance().getUserId());
		deliverPushes();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("有人想和你建立人脉关系", shadowOf(n).getContentText());
		// Opens the list with the intent saved inside the notification's content PendingIntent, as
		// a tap on it would, and waits for its one row.
		SysMsgAdapter adapter = list(Robolectric.buildActivity(SysMsgListAct.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get(), 1);
		View row = adapter.getView(0, null, null);
		assertEquals(inviter.phone, ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		// a message without a body, shown in that recycled row, names no one
		adapter.getItemList().add(new SysMsgBean());
		assertEquals("", ((TextView) adapter.getView(1, row, null).findViewById(R.id.user_name)).getText().toString());
	}

	private SysMsgAdapter list(SysMsgListAct act, int rows) throws Exception {
		ListView lv = ((PullToRefreshListView) act.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		SysMsgAdapter adapter = (SysMsgAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// Waits for exactly rows items, so a list that overshoots the count times out rather than
		// passing.
		idle(() -> adapter.getCount() == rows);
		return adapter;
	}

	/** Opens the row's invitation, waits for the inviter's card, answers it and hands the result back to the list. */
	private void answer(SysMsgListAct act, int row, String name, int button) throws Exception {
		ListView lv = ((PullToRefreshListView) act.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Adds 1 to skip the header position that the refreshable list puts before adapter rows.
		lv.performItemClick(null, row + 1, 0);
		// The list starts MsgExchangeAct for a result; that screen is built here from the same
		// intent.
		Intent open = shadowOf(act).getNextStartedActivityForResult().intent;
		MsgExchangeAct ex = Robolectric.buildActivity(MsgExchangeAct.class, open).setup().get();
		// Waits until the inviter's card has loaded and shows the expected name before answering.
		idle(() -> name.equals(((TextView) ex.findViewById(R.id.tv_name)).getText().toString()));
		ex.findViewById(button).performClick();
		ShadowActivity shadow = shadowOf(ex);
		idle(() -> shadow.getResultCode() == Activity.RESULT_OK);
		// The result is passed back by hand, which is what makes the list update that row.
		shadowOf(act).receiveResult(open, Activity.RESULT_OK, shadow.getResultIntent());
	}

	private static String state(SysMsgAdapter adapter, int row) {
		View v = adapter.getView(row, null, null);
		TextView done = (TextView) v.findViewById(R.id.domsg_type_b);
		// A pending, unread row reads "待处理,未读"; once handled, the label text replaces the first
		// part and the hidden remind icon gives "已读".
		return (done.getVisibility() == View.VISIBLE ? done.getText() : "待处理") + ","
				+ (v.findViewById(R.id.iv_msg_remind).getVisibility() == View.VISIBLE ? "未读" : "已读");
	}

	@Test
	public void invitationsAreReadAgreedAndIgnored() throws Exception {
		loginAs(ME, "secret1");
		Peer first = new Peer("13900000002"), second = new Peer("13900000003");
		first.post("/InvitationShare/sendInvitationMessage", "userId", SharedPrefHelper.getInstance().getUserId());
		second.post("/InvitationShare/sendInvitationMessage", "userId", SharedPrefHelper.getInstance().getUserId());
		ActivityController<MessageTypeAct> types = Robolectric.buildActivity(MessageTypeAct.class).setup();
		TextView count = (TextView) types.get().findViewById(R.id.tv_msg_count);
		// Both invitations are unread, so the type screen counts 2.
		idle(() -> "2条未读".equals(count.getText().toString()));
		types.get().findViewById(R.id.ll_system_msg).performClick();
		Intent next = shadowOf(types.get()).getNextStartedActivity();
		SysMsgListAct act = Robolectric.buildActivity(SysMsgListAct.class, next).setup().get();
		SysMsgAdapter adapter = list(act, 2);
		// newest first
		assertEquals(second.phone, ((TextView) adapter.getView(0, null, null).findViewById(R.id.user_name)).getText().toString());
		assertEquals("申请与您交换名片", ((TextView) adapter.getView(1, null, null).findViewById(R.id.msg_type)).getText().toString());
		assertEquals("待处理,未读", state(adapter, 1));

		// Exchanging with the older invitation at row 1 puts each member's card in the other's
		// box.
		answer(act, 1, first.phone, R.id.tv_exchange);
		assertEquals("已交换,已读", state(adapter, 1));
		MyCardBoxResponse box = call(RequestMaker.getInstance().getMyBoxRequest());
		assertEquals(first.id, box.info.cards.get(0).id);
		assertEquals(ME, first.post("/cardBox/show.json").getJSONObject("info").getJSONArray("cards").getJSONObject(0).getString("mobile"));

		answer(act, 0, second.phone, R.id.tv_ignore);
		assertEquals("已忽略,已读", state(adapter, 0));
		// A fresh list from the same intent shows both states again, so they are kept on the
		// backend.
		adapter = list(Robolectric.buildActivity(SysMsgListAct.class, next).setup().get(), 2);
		assertEquals("已忽略,已读", state(adapter, 0));
		assertEquals("已交换,已读", state(adapter, 1));
		// Pausing and resuming makes the type screen recount, and with nothing unread the count
		// view is hidden.
		types.pause().resume();
		idle(() -> count.getVisibility() == View.GONE);
	}
}
