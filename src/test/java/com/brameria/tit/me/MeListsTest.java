/*
 * Drives the member's collection, evaluation and teacher-application screens against the in-memory
 * backend. Each test logs in through MeTestCase, writes records straight into backend.store and
 * opens the screen with Robolectric. It then waits with idleUntil for the asynchronous loads
 * before asserting. add builds the stored records, items reads a pull-to-refresh list's data and
 * page finds the list inside a pager tab, so each result is checked both on screen and in the
 * store.
 */
package com.brameria.tit.me;

import static backend.Backend.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.Store;

import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.R;
import com.brameria.tit.framework.adapter.MyBaseAdapter;
import com.brameria.tit.main.home.findexpert.ExpertdataActivity;
import com.brameria.tit.personal.activity.ApplyTeacherActivity;
import com.brameria.tit.personal.activity.MyCollectActivity;
import com.brameria.tit.personal.activity.MyEvaluateActivity;
import com.brameria.tit.personal.bean.MyEvaBean;
import com.brameria.tit.personal.bean.SpecialManBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class MeListsTest extends MeTestCase {

	/**
	 * Appends to the named store list a record with a fresh id, the member's id and key set to the
	 * rated record's integer id, and more adds alternating keys and values. For example,
	 * add("comments", "teacherId", m, teacher 1, "level", "4.0") stores id, memberId, teacherId 1
	 * and level "4.0".
	 */
	private void add(String list, String key, Store.Member m, JSONObject rated, Object... more) {
		JSONObject record = map("id", backend.store.nextId(), "memberId", m.id, key, rated.getIntValue("id"));
		record.putAll(map(more));
		backend.store.list(list).add(record);
	}

	/**
	 * Only for lists whose adapter is wrapped in a HeaderViewListAdapter, as with pull-to-refresh
	 * lists; the cast fails on a plain adapter, which is why the evaluation test casts
	 * list.getAdapter() directly.
	 */
	private static List<?> items(ListView list) {
		return ((MyBaseAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItemList();
	}

	/** The tab's list (the fragment's view is wrapped by the fragment manager). */
	private static PullToRefreshListView page(ViewPager pager, int i) {
		return (PullToRefreshListView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
	}

	@Test
	public void myCollectionsPagedAndUncollectedFromDetail() throws Exception {
		Store.Member m = login();
		// The assertions below count twelve collected teachers, running from teacher 12 down to
		// teacher 1.
		for (JSONObject t : backend.store.teachers()) {
			add("teacherCollects", "teacherId", m, t);
		}
		add("lessonCollects", "lessonId", m, backend.store.lesson(6));
		// Teacher 1 is the twelfth row, so its missing picture is reached only after the second
		// page loads.
		backend.store.teacher(1).remove("avatarPath");
		MyCollectActivity act = open(MyCollectActivity.class, null);
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewPager);
		final PullToRefreshListView experts = page(pager, 0);
		final ListView lessons = page(pager, 1).getRefreshableView();
		idleUntil(() -> items(experts.getRefreshableView()).size() == 10 && items(lessons).size() == 1);
		// pulling up at the end of the list hands over to the list's refresh listener
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		// The listener field is private in PullToRefreshBase, so the test calls the pull-up
		// callback directly instead of simulating a drag; it adds the last two rows, 10 + 2 = 12.
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<?>) listener.get(experts)).onPullUpToRefresh(null);
		idleUntil(() -> items(experts.getRefreshableView()).size() == 12);
		assertEquals("1", ((SpecialManBean) items(experts.getRefreshableView()).get(11)).teacherId);
		// teacher 1 has no picture: a row that showed another's photo shows the default image
		ListAdapter adapter = experts.getRefreshableView().getAdapter();
		// Positions on this adapter count the list's header, so position 1 is item 0 and position
		// 12 is item 11, teacher 1.
		View row = adapter.getView(1, null, experts.getRefreshableView());
		ImageView photo = (ImageView) row.findViewById(R.id.iv_man_photo);
		photo.setImageDrawable(new ColorDrawable(0xff0000ff));
		adapter.getView(12, row, experts.getRefreshableView());
		assertEquals(R.drawable.morentu, shadowOf(photo.getDrawable()).getCreatedFromResId());

		// Position 1 is the first item, teacher 12, whose id reaches the detail screen as the ID
		// extra.
		experts.getRefreshableView().performItemClick(null, 1, 0);
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals("12", detail.getStringExtra("ID"));
		final ExpertdataActivity expert = open(ExpertdataActivity.class, detail);
		idleUntil(() -> text(expert, R.id.detail_radiobutton_tab_collection).equals("已收藏"));
		expert.findViewById(R.id.detail_radiobutton_tab_collection).performClick();
		idleUntil(() -> text(expert, R.id.detail_radiobutton_tab_collection).equals("收藏"));
		// Hands the detail screen's result back to the collection screen, which drops the
		// uncollected teacher at once with no wait: 12 rows become 11 and teacher 11 comes first.
		shadowOf(act).receiveResult(detail, shadowOf(expert).getResultCode(), shadowOf(expert).getResultIntent());
		List<?> left = items(experts.getRefreshableView());
		assertEquals(11, left.size());
		assertEquals("11", ((SpecialManBean) left.get(0)).teacherId);
	}

	@Test
	public void myEvaluationsTickedAndDeleted() throws Exception {
		Store.Member m = login();
		add("comments", "teacherId", m, backend.store.teacher(1), "level", "4.0", "content", "讲得好", "commentTime", "2026-01-01 10:00");
		add("comments", "lessonId", m, backend.store.lesson(2), "level", "5.0", "content", "很实用", "commentTime", "2026-01-02 10:00");
		add("comments", "teacherId", m, backend.store.teacher(3), "level", "3.0", "content", "一般", "commentTime", "2026-01-03 10:00");
		MyEvaluateActivity act = open(MyEvaluateActivity.class, null);
		final ListView list = (ListView) act.findViewById(R.id.lv_myevaluate);
		final MyBaseAdapter<?> adapter = (MyBaseAdapter<?>) list.getAdapter();
		idleUntil(() -> adapter.getCount() == 3);
		assertEquals("一般", ((MyEvaBean) adapter.getItem(0)).content);
		act.findViewById(R.id.common_title_bar_right_rl).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.ll_delete).getVisibility());
		// Rows 0 and 1, the two newest comments, are ticked on views made fresh by getView rather
		// than those in the list, so the test expects each tick to reach the adapter's data
		// through the checkbox itself.
		for (int i : new int[] { 0, 1 }) {
			((CheckBox) adapter.getView(i, null, list).findViewById(R.id.cb_isDelete)).setChecked(true);
		}
		act.findViewById(R.id.tv_delete).performClick();
		// Deleting the two ticked comments leaves only the oldest, 讲得好, on screen and in the
		// store.
		idleUntil(() -> adapter.getCount() == 1);
		assertEquals("讲得好", ((MyEvaBean) adapter.getItem(0)).content);
		assertEquals(1, backend.store.list("comments").size());
	}

	@Test
	public void applyTeacherSentAndStoredEmptyRefused() throws Exception {
		Store.Member m = login();
		ApplyTeacherActivity act = open(ApplyTeacherActivity.class, null);
		act.findViewById(R.id.btn_commit).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(act, R.id.et_apply_name, "赵六");
		type(act, R.id.et_apply_phone, "13900003333");
		type(act, R.id.et_bga, "领导力");
		// Name, phone and field are filled but the self-introduction is still empty, so the form
		// refuses again.
		act.findViewById(R.id.btn_commit).performClick();
		assertEquals("自我介绍不能为空", ShadowToast.getTextOfLatestToast());
		type(act, R.id.et_introduce_self, "十年培训经验");
		act.findViewById(R.id.btn_commit).performClick();
		idleUntil(() -> act.isFinishing());
		JSONObject apply = backend.store.<JSONObject>list("teacherApplications").get(0);
		// The stored application must hold exactly the typed fields plus the member's id; its own
		// id is read from the record because the store assigns it.
		assertEquals(map("id", apply.get("id"), "memberId", m.id, "name", "赵六", "mobile", "13900003333", "field", "领导力",
				"introduce", "十年培训经验"), apply);
	}
}
