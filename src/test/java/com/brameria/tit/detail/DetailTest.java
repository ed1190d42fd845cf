/*
 * Robolectric tests for the expert and course detail screens: their headers, their review lists
 * and their links, plus collecting, reporting, writing reviews, the consultation popup and the
 * chat screen. The helpers build activities from key/value string extras, strip header and footer
 * wrappers from list adapters, read view text, and pump the looper until the loaded data shows.
 * Reviews are seeded through the app's own RequestMaker and requestNetWork, so they reach the
 * store by the same path the screens use. The tests then compare what the screens show with the
 * store's records. Most tests follow the same order: log in, seed, open a screen, wait for its
 * content, click, and check the next started intent.
 */
package com.brameria.tit.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.AppTestCase;
import com.brameria.tit.R;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.home.EvaluateActivity;
import com.brameria.tit.main.home.OnlineConsultationActivity;
import com.brameria.tit.main.home.ReportActivity;
import com.brameria.tit.main.home.findcourse.CourseDetailActivityF;
import com.brameria.tit.main.home.findcourse.EvaluateRecordCActitvty;
import com.brameria.tit.main.home.findexpert.EvaluateRecordEActitity;
import com.brameria.tit.main.home.findexpert.ExpertdataActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.example.tst.bean.ChatInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class DetailTest extends AppTestCase {

	/** Writes a review through the app's request machinery, as the logged-in member. */
	private void review(boolean teacher, String id, String level, String content) throws Exception {
		// A one-element array lets the anonymous listener set the flag. idleUntil pumps until
		// onComplete has run.
		final boolean[] done = { false };
		// Teacher reviews go through getEvaluateEs with first argument "1", and course reviews
		// through getEvaluateCs with "2". The id picks the teacher or the course.
		SoftApplication.softApplication.requestNetWork(teacher ? RequestMaker.getInstance().getEvaluateEs("1", level, content, id, "false")
				: RequestMaker.getInstance().getEvaluateCs("2", level, content, id, "false"), new HttpRequestAsyncTask.OnCompleteListener<Object>() {
					@Override
					public void onComplete(Object result, String resultString) {
						done[0] = true;
					}
				});
		idleUntil(() -> done[0]);
	}

	private <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras come in key/value pairs, and the loop stops while a full pair remains. For
		// example, ("ID", "1") adds one extra, and a lone trailing key is ignored.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The rows of a list, without its header and footer. */
	private static Adapter rows(ListView list) {
		Adapter a = list.getAdapter();
		// Adding a header or footer makes the ListView wrap its adapter in a
		// HeaderViewListAdapter. Unwrapping leaves only the data rows, so counts and positions
		// here exclude header and footer.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Waits until the detail's header shows its name. */
	private void loaded(Activity act, int listId, final int nameId) throws Exception {
		ListView list = (ListView) act.findViewById(listId);
		// Position 0 of the wrapping adapter is the header view itself, not a fresh inflation, so
		// its text changes once the detail request answers.
		final View header = list.getAdapter().getView(0, null, list);
		idleUntil(() -> text(header, nameId).length() > 0);
	}

	private static Intent clickOpens(Activity act, View v, Class<?> screen) {
		v.performClick();
		// getNextStartedActivity removes the intent from the shadow's queue. A click that starts
		// nothing leaves next null, and the assertion then throws.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void expertDetail() throws Exception {
		loginAs("13900000001", "123456");
		review(true, "1", "4.0", "讲得很透彻");
		final ExpertdataActivity act = open(ExpertdataActivity.class, "ID", "1");
		final ListView list = (ListView) act.findViewById(R.id.lv_header_evaluateScd);
		final View header = list.getAdapter().getView(0, null, list);
		// The test waits for both the header and the one seeded review, because they can arrive in
		// separate requests.
		idleUntil(() -> text(header, R.id.tv_expertdata_name).length() > 0 && rows(list).getCount() == 1);
		JSONObject t = backend.store.teacher(1);
		// Pairs each store field with its view id. The ids are kept as strings to fit the String
		// array and are parsed back in the loop, and each field must be shown verbatim.
		String[][] fields = { { "actor", "" + R.id.tv_expertdata_title }, { "city", "" + R.id.tv_expertdata_city },
				{ "professionalDirection", "" + R.id.tv_expertdata_pfd }, { "teacherType", "" + R.id.tv_expertdata_experttype },
				{ "experience", "" + R.id.tv_expertdata_expertexperinece }, { "price", "" + R.id.tv_expertdata_price },
				{ "jobExperience", "" + R.id.tv_expertdata_jobExperience }, { "name", "" + R.id.tv_expertdata_name } };
		for (String[] f : fields) {
			assertEquals(t.getString(f[0]), text(header, Integer.parseInt(f[1])));
		}
		// The score is the store value with "分" appended.
		assertEquals(t.getString("avgScore") + "分", text(header, R.id.tv_expertdata_score));
		assertEquals(t.getFloatValue("starNum"), ((RatingBar) header.findViewById(R.id.ratingbar_expertdata)).getRating(), 0.01);
		assertEquals(2, ((ListView) header.findViewById(R.id.lv_header_otherservices)).getAdapter().getCount());
		LinearLayout courses = (LinearLayout) header.findViewById(R.id.ll__header_maincourse);
		assertEquals("卓越领导力", ((TextView) courses.getChildAt(0)).getText().toString());
		// A main-course entry opens the course detail with that course's id as the "ID" extra.
		assertEquals("1", clickOpens(act, courses.getChildAt(0), CourseDetailActivityF.class).getStringExtra("ID"));
		View row = rows(list).getView(0, null, list);
		assertEquals("讲得很透彻", text(row, R.id.tv_evaluaterecord_content_item));
		// The footer is the last position of the wrapping adapter. Its "all reviews" link passes
		// the teacher id and a TypeE of "1".
		View foot = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		Intent all = clickOpens(act, foot.findViewById(R.id.tv_expertdata_allevaluate), EvaluateRecordEActitity.class);
		assertEquals("1", all.getStringExtra("teacherId"));
		assertEquals("1", all.getStringExtra("TypeE"));
		act.findViewById(R.id.detail_radiobutton_tab_share).performClick();
		// The share tab starts nothing and shows only a toast.
		assertEquals("此功能未开通", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void courseDetail() throws Exception {
		loginAs("13900000001", "123456");
		review(false, "1", "5.0", "收获很大");
		final CourseDetailActivityF act = open(CourseDetailActivityF.class, "ID", "1");
		final ListView list = (ListView) act.findViewById(R.id.lv_coursedetail_evaluateScd);
		final View header = list.getAdapter().getView(0, null, list);
		idleUntil(() -> text(header, R.id.tv_coursedetail_lessonName).length() > 0 && rows(list).getCount() == 1);
		JSONObject l = backend.store.lesson(1);
		assertEquals(l.getString("lessonName"), text(header, R.id.tv_coursedetail_lessonName));
		assertEquals(l.getString("avgScore") + "分", text(header, R.id.tv_coursedetail_score));
		// The rating bar shows the store's starNum, and the score text shows avgScore, so the two
		// can differ.
		assertEquals(l.getFloatValue("starNum"), ((RatingBar) header.findViewById(R.id.ratingbar_coursedetail)).getRating(), 0.01);
		assertEquals(l.getString("lessionDuration"), text(header, R.id.tv_coursedetail_lessionDuration));
		assertEquals(l.getString("crowd"), text(header, R.id.tv_coursedetail_crowd));
		assertEquals(l.getString("lessonType"), text(header, R.id.tv_coursedetail_lessonType));
		assertEquals(l.getString("lessonIntroduction"), text(header, R.id.tv_coursedetail_lessonIntroduction));
		assertEquals("王建国", text(header, R.id.tv_coursedetail_teacherName));
		assertEquals(2, ((LinearLayout) header.findViewById(R.id.ll_coursedetail_headertab)).getChildCount());
		// The expert block in the course header opens the expert detail with the teacher's id,
		// here "1".
		assertEquals("1", clickOpens(act, header.findViewById(R.id.rl_coursedetail_expertdetail), ExpertdataActivity.class).getStringExtra("ID"));
		View foot = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		Intent all = clickOpens(act, foot.findViewById(R.id.tv_coursedetail_allevaluate), EvaluateRecordCActitvty.class);
		assertEquals("1", all.getStringExtra("lessonId"));
		assertEquals("2", all.getStringExtra("TypeC"));
	}

	@Test
	public void collect() throws Exception {
		// Opened before any login, so tapping collect sends the visitor to the login screen
		// instead of making a request.
		ExpertdataActivity out = open(ExpertdataActivity.class, "ID", "1");
		clickOpens(out, out.findViewById(R.id.detail_radiobutton_tab_collection), LoginActivity.class);

		loginAs("13900000001", "123456");
		// Keeps the store's own list object and checks it after the taps. This relies on the store
		// changing that same list rather than replacing it.
		final List<JSONObject> teachers = backend.store.list("teacherCollects");
		final ExpertdataActivity act = open(ExpertdataActivity.class, "ID", "1");
		final TextView tab = (TextView) act.findViewById(R.id.detail_radiobutton_tab_collection);
		loaded(act, R.id.lv_header_evaluateScd, R.id.tv_expertdata_name);
		tab.performClick();
		idleUntil(() -> "已收藏".equals(tab.getText().toString()));
		assertEquals(1, teachers.get(0).getIntValue("teacherId"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// a later detail shows it collected, and a tap there removes it
		ExpertdataActivity again = open(ExpertdataActivity.class, "ID", "1");
		final TextView tab2 = (TextView) again.findViewById(R.id.detail_radiobutton_tab_collection);
		idleUntil(() -> "已收藏".equals(tab2.getText().toString()));
		tab2.performClick();
		idleUntil(() -> teachers.isEmpty() && "收藏".equals(tab2.getText().toString()));
		// Uncollecting finishes with RESULT_OK and the teacher's id, so the caller can drop that
		// entry.
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals("1", shadowOf(again).getResultIntent().getStringExtra("teacherId"));

		final List<JSONObject> lessons = backend.store.list("lessonCollects");
		CourseDetailActivityF course = open(CourseDetailActivityF.class, "ID", "2");
		final TextView tab3 = (TextView) course.findViewById(R.id.detail_radiobutton_tab_collection);
		loaded(course, R.id.lv_coursedetail_evaluateScd, R.id.tv_coursedetail_lessonName);
		tab3.performClick();
		idleUntil(() -> "已收藏".equals(tab3.getText().toString()));
		// The same flow for a course stores the lessonId, and the result carries the id under
		// "lessonId".
		assertEquals(2, lessons.get(0).getIntValue("lessonId"));
		tab3.performClick();
		idleUntil(() -> lessons.isEmpty() && "收藏".equals(tab3.getText().toString()));
		assertEquals("2", shadowOf(course).getResultIntent().getStringExtra("lessonId"));
	}

	@Test
	public void allReviews() throws Exception {
		loginAs("13900000001", "123456");
		// Twelve reviews for teacher 3. The first page shows 10, so the next pull must bring in
		// the remaining 2.
		for (int i = 0; i < 12; i++) {
			review(true, "3", "4.0", "评价" + i);
		}
		final EvaluateRecordEActitity act = open(EvaluateRecordEActitity.class, "teacherId", "3", "TypeE", "1");
		final PullToRefreshListView ptr = (PullToRefreshListView) act.findViewById(R.id.lv_evaluateRecord_list);
		final ListView list = ptr.getRefreshableView();
		idleUntil(() -> rows(list).getCount() == 10);
		// a page that fails to load ends the pull, and the next pull asks for it again
		reachBackend(false);
		pull(ptr);
		idleUntil(() -> !ptr.isRefreshing());
		reachBackend(true);
		// The following pull must request the same page again. The count then reaches exactly 12,
		// which shows that the failed page was neither skipped nor loaded twice.
		pull(ptr);
		assertTrue(ptr.isRefreshing());
		idleUntil(() -> rows(list).getCount() == 12);
		assertFalse(ptr.isRefreshing());
		View first = rows(list).getView(0, null, list);
		// Rows are newest first, so the first row holds the last review written.
		assertEquals("评价11", text(first, R.id.tv_evaluaterecord_content_item));

		// With the login flag cleared, both the report link and the write-review button go to the
		// login screen.
		SharedPrefHelper.getInstance().setIsLogin(false);
		clickOpens(act, first.findViewById(R.id.tv_evaluaterecord_jubao_item), LoginActivity.class);
		Intent login = clickOpens(act, act.findViewById(R.id.iv_evaluateRecord_evaluate), LoginActivity.class);
		// The login intent carries typeId 4 together with the teacher and type.
		assertEquals(4, login.getIntExtra("typeId", 0));
		assertEquals("3", login.getStringExtra("teacherId"));
		assertEquals("1", login.getStringExtra("Type"));

		SharedPrefHelper.getInstance().setIsLogin(true);
		Intent report = clickOpens(act, first.findViewById(R.id.tv_evaluaterecord_jubao_item), ReportActivity.class);
		// The twelfth stored comment is the newest, matching the first row. The report screen
		// receives its id as "userIdE".
		assertEquals(backend.store.<JSONObject>list("comments").get(11).getString("id"), report.getStringExtra("userIdE"));
		// A screen opened after logging in again sends the write button to the review screen with
		// Type "1".
		EvaluateRecordEActitity act2 = open(EvaluateRecordEActitity.class, "teacherId", "3", "TypeE", "1");
		assertEquals("1", clickOpens(act2, act2.findViewById(R.id.iv_evaluateRecord_evaluate), EvaluateActivity.class).getStringExtra("Type"));
	}

	@Test
	public void writeReview() throws Exception {
		loginAs("13900000001", "123456");
		EvaluateRecordCActitvty all = open(EvaluateRecordCActitvty.class, "lessonId", "2", "TypeC", "2");
		Intent write = clickOpens(all, all.findViewById(R.id.iv_evaluateRecordc_evaluate), EvaluateActivity.class);
		final EvaluateActivity ev = Robolectric.buildActivity(EvaluateActivity.class, write).setup().get();
		((RatingBar) ev.findViewById(R.id.ratingbar_evaluate)).setRating(3f);
		((EditText) ev.findViewById(R.id.et_evaluate_content)).setText("案例实用");
		// This toggle posts the review without the writer's name, as the new row's "匿名用户" shows.
		ev.findViewById(R.id.rb_evaluate_name).performClick();
		ev.findViewById(R.id.btn_evaluate_ok).performClick();
		idleUntil(() -> ev.isFinishing());
		// Submitting finishes the review screen and starts the course detail for the same lesson.
		Intent detail = shadowOf(ev).getNextStartedActivity();
		assertEquals(CourseDetailActivityF.class.getName(), detail.getComponent().getClassName());

		JSONObject l = backend.store.lesson(2);
		// One new review raises lesson 2's count to 23, and the backend recomputes the average to
		// 4.4.
		assertEquals(23, l.getIntValue("commentsCount"));
		assertEquals(4.4, l.getDoubleValue("avgScore"), 0.001);
		final CourseDetailActivityF act = Robolectric.buildActivity(CourseDetailActivityF.class, detail).setup().get();
		final ListView list = (ListView) act.findViewById(R.id.lv_coursedetail_evaluateScd);
		final View header = list.getAdapter().getView(0, null, list);
		// The course detail lists a single review even with 23 stored, and it is the one just
		// written.
		idleUntil(() -> rows(list).getCount() == 1 && text(header, R.id.tv_coursedetail_score).length() > 0);
		assertEquals("4.4分", text(header, R.id.tv_coursedetail_score));
		View row = rows(list).getView(0, null, list);
		assertEquals("匿名用户", text(row, R.id.tv_evaluaterecord_name_item));
		assertEquals("案例实用", text(row, R.id.tv_evaluaterecord_content_item));
		assertEquals(3f, ((RatingBar) row.findViewById(R.id.ratbar_evaluaterecord_item)).getRating(), 0.01);
	}

	@Test
	public void report() throws Exception {
		loginAs("13900000001", "123456");
		review(true, "2", "2.0", "答非所问");
		String commentId = backend.store.<JSONObject>list("comments").get(0).getString("id");
		final ReportActivity act = open(ReportActivity.class, "userIdE", commentId, "type", "1");
		// With no reason entered, the screen shows a toast and does not finish.
		act.findViewById(R.id.btn_report_into).performClick();
		assertEquals("请输入举报原因...", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.et_report_content)).setText("广告内容");
		act.findViewById(R.id.btn_report_into).performClick();
		idleUntil(() -> act.isFinishing());
		// Only the start of the toast text is checked.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("举报求成功"));
		JSONObject recorded = backend.store.<JSONObject>list("reports").get(0);
		assertEquals("广告内容", recorded.getString("content"));
		assertEquals(commentId, recorded.getString("commentId"));
	}

	@Test
	public void consult() throws Exception {
		// a visitor: no member was logged in, so no user info is held
		ExpertdataActivity act = open(ExpertdataActivity.class, "ID", "1");
		loaded(act, R.id.lv_header_evaluateScd, R.id.tv_expertdata_name);
		View tab = act.findViewById(R.id.detail_radiobutton_tab_consultation);
		tab.performClick();
		View pop = latestPopup().getContentView();
		// A visitor sees the same consultation number, and tapping it starts a direct ACTION_CALL
		// to that number.
		assertEquals("电话咨询 13800000001", text(pop, R.id.tv_popwindow_phone));
		pop.findViewById(R.id.rl_popwindow_phone).performClick();
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		// The popup is reopened, since the call tap leaves the earlier one unused for the online
		// row.
		tab.performClick();
		Intent online = clickOpens(act, latestPopup().getContentView().findViewById(R.id.rl_popwindow_online), OnlineConsultationActivity.class);
		assertEquals("kefu1", online.getStringExtra("serviceId"));

		// The controller is kept so the chat screen can be paused, stopped and destroyed later.
		ActivityController<OnlineConsultationActivity> screen = Robolectric.buildActivity(OnlineConsultationActivity.class, online).setup();
		OnlineConsultationActivity chat = screen.get();
		final ListView messages = (ListView) chat.findViewById(R.id.message_chat_listview);
		((EditText) chat.findViewById(R.id.et_inputSms)).setText("请问课程怎么报名");
		chat.findViewById(R.id.iv_sendSms).performClick();
		// A sent message appears as a row. It is also held in the chat SDK's conversation, as the
		// check below shows.
		idleUntil(() -> rows(messages).getCount() == 1);
		EMChatManager.getInstance().receiveTextMessage(chat, "kefu1", "您好，请留下联系方式");
		idleUntil(() -> rows(messages).getCount() == 2);
		ChatInfo sent = (ChatInfo) rows(messages).getItem(0);
		ChatInfo got = (ChatInfo) rows(messages).getItem(1);
		assertEquals("请问课程怎么报名", sent.content);
		// fromOrTo is 1 for a message sent from the screen and 0 for one received.
		assertEquals(1, sent.fromOrTo);
		EMMessage held = EMChatManager.getInstance().getConversation("kefu1").getAllMessages().get(0);
		assertEquals("请问课程怎么报名", ((TextMessageBody) held.getBody()).getMessage());
		assertEquals("您好，请留下联系方式", got.content);
		assertEquals(0, got.fromOrTo);
		// another contact's message stays out, and a left screen takes no more
		EMChatManager.getInstance().receiveTextMessage(chat, "kefu2", "别的会话");
		idleUntil(() -> true);
		assertEquals(2, rows(messages).getCount());
		// Once destroyed, the screen no longer adds rows, even for its own contact.
		screen.pause().stop().destroy();
		EMChatManager.getInstance().receiveTextMessage(chat, "kefu1", "还在吗");
		idleUntil(() -> true);
		assertEquals(2, rows(messages).getCount());
	}

	/** A finger pulling the list down from its top. */
	private static void pull(View v) {
		// Each event is 50 ms after the previous one, and x stays at 100. The drag from y 50 to
		// 1000 is far longer than the list header, which is what starts a refresh.
		long t = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 50 }, { MotionEvent.ACTION_MOVE, 80 }, { MotionEvent.ACTION_MOVE, 90 },
				{ MotionEvent.ACTION_MOVE, 1000 }, { MotionEvent.ACTION_UP, 1000 } };
		for (int[] m : moves) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, m[0], 100, m[1], 0));
		}
	}

	private static PopupWindow latestPopup() {
		// Reads the popup that the application's shadow saw shown last.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
