/*
 * Robolectric tests of the expert search screen against the backend store. openList opens the
 * screen and waits for the first page of 10 rows. Three tests check one row's fields, paging and
 * retry after a failed load, and the detail intent; the descending or ascending order of every
 * sort option across both pages; and a type, field and city filter that leaves one expert.
 */
package com.brameria.tit.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.R;
import com.brameria.tit.main.adapter.FindExpertCityAdapter;
import com.brameria.tit.main.adapter.FindExpertFilterAdapter;
import com.brameria.tit.main.adapter.FindExpertOrderAdapter;
import com.brameria.tit.main.bean.expert.GetFindExperts;
import com.brameria.tit.main.home.XCFlowLayout;
import com.brameria.tit.main.home.findexpert.ExpertdataActivity;
import com.brameria.tit.main.home.findexpert.FindExpertActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FindExpertTest extends FindTestCase {

	/**
	 * Waits for exactly 10 rows, the size of the first page.
	 */
	private FindExpertActivity openList() throws Exception {
		final FindExpertActivity a = open(FindExpertActivity.class, new Intent());
		idleUntil(() -> rows(a, R.id.pulltorefreshlistview_expert).getCount() == 10);
		return a;
	}

	@Test
	public void browseExpertsPullsNextPageAndOpensDetail() throws Exception {
		final FindExpertActivity a = openList();
		final PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pulltorefreshlistview_expert);
		View row = rows(a, R.id.pulltorefreshlistview_expert).getView(0, null, list.getRefreshableView());
		JSONObject t = backend.store.teacher(1);
		assertEquals(t.getString("name"), text(row, R.id.tv_findexpert__name_item));
		assertEquals(t.getString("actor"), text(row, R.id.tv_findexpert__title_item));
		assertEquals(t.getString("avgScore") + "分", text(row, R.id.tv_findexpert__score_item));
		assertEquals(t.getString("commentsCount") + "人评价过", text(row, R.id.tv_findexpert_commentcounts_item));
		assertEquals(t.getFloatValue("starNum"), ((RatingBar) row.findViewById(R.id.ratingbar_expert_item)).getRating(), 0.01);
		LinearLayout tags = (LinearLayout) row.findViewById(R.id.ll_findexpert__teachertag_item);
		assertEquals("战略", ((TextView) tags.getChildAt(1)).getText().toString());

		// a page that fails to load ends the pull, and the next pull asks for it again
		reachBackend(false);
		pull(list, true);
		idleUntil(() -> !list.isRefreshing());
		reachBackend(true);
		pull(list, true);
		// The second page adds 2 rows, making 12, and the last one has id "12".
		idleUntil(() -> rows(a, R.id.pulltorefreshlistview_expert).getCount() == 12 && !list.isRefreshing());
		assertEquals("12", ((GetFindExperts) rows(a, R.id.pulltorefreshlistview_expert).getItem(11)).id);

		// Tapping row 11 starts ExpertdataActivity with the id of that last expert.
		tapRow(list.getRefreshableView(), 11);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ExpertdataActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("ID"));
	}

	@Test
	public void eachSortChoiceOrdersTheExperts() throws Exception {
		final FindExpertActivity a = openList();
		int[] options = { R.id.tv_popwindow_1, R.id.tv_popwindow_2, R.id.tv_popwindow_3, R.id.tv_popwindow_4, R.id.tv_popwindow_5, R.id.tv_popwindow_6 };
		// A leading "-" marks a key that sorts ascending, here price.
		String[] keys = { "avgScore", "-price", "experience", "viewCount", "commentsCount", "consultCount" };
		for (int i = 0; i < options.length; i++) {
			TextView option = (TextView) popup(a, R.id.tv_findexpert_course).findViewById(options[i]);
			option.performClick();
			assertEquals(option.getText().toString(), ((TextView) a.findViewById(R.id.tv_findexpert_course)).getText().toString());
			final PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pulltorefreshlistview_expert);
			idleUntil(() -> rows(a, R.id.pulltorefreshlistview_expert).getCount() == 10);
			// Pulling in the second page makes the ordering check span the page boundary, over all
			// 12 rows.
			pull(list, true);
			idleUntil(() -> rows(a, R.id.pulltorefreshlistview_expert).getCount() == 12 && !list.isRefreshing());
			FindExpertOrderAdapter shown = (FindExpertOrderAdapter) rows(a, R.id.pulltorefreshlistview_expert);
			String key = keys[i].replace("-", "");
			int sign = keys[i].startsWith("-") ? -1 : 1;
			for (int r = 1; r < 12; r++) {
				double before = backend.store.teacher(Integer.parseInt(shown.mlist.get(r - 1).id)).getDoubleValue(key);
				double after = backend.store.teacher(Integer.parseInt(shown.mlist.get(r).id)).getDoubleValue(key);
				// sign flips the test for ascending keys; for example, prices 100 then 200 give -1
				// × (100 − 200) = 100, which passes.
				assertTrue(keys[i] + " at row " + r, sign * (before - after) >= 0);
			}
		}
	}

	@Test
	public void filterByTypeDirectionAndCityShowsOnlyMatches() throws Exception {
		final FindExpertActivity a = openList();
		View panel = popup(a, R.id.tv_findexpert_filter);
		final XCFlowLayout chips = (XCFlowLayout) panel.findViewById(R.id.ll_findexpert_filter_expertfield1);
		final ListView cities = (ListView) panel.findViewById(R.id.lv_findexpert_filter_city);
		// Chips and cities load asynchronously, so this waits for 4 chips and a city adapter.
		idleUntil(() -> chips.getChildCount() == 4 && cities.getAdapter() != null);
		List<String> cityNames = new ArrayList<>();
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			cityNames.add(((FindExpertCityAdapter) cities.getAdapter()).mlist.get(i).city);
		}
		// The city rows must list the catalogue's cities in the same order.
		assertEquals(backend.store.catalogue.getJSONArray("cities").toJavaList(String.class), cityNames);
		assertEquals("管理", ((TextView) chips.getChildAt(0)).getText().toString());

		panel.findViewById(R.id.iv_findexpert_filter_type2).performClick();
		chips.getChildAt(0).performClick();
		ListView children = (ListView) panel.findViewById(R.id.ll_findexpert_filter_expertfieldchilds);
		assertEquals(4, children.getAdapter().getCount());
		// Chooses the second of the 4 child fields under the first chip.
		children.performItemClick(null, 1, 1);
		panel.findViewById(R.id.tv_findexpert_filter_city).performClick();
		assertEquals(View.VISIBLE, cities.getVisibility());
		// Choosing the first city sets the city label to it.
		cities.performItemClick(null, 0, 0);
		assertEquals("北京", ((TextView) panel.findViewById(R.id.tv_findexpert_filter_city)).getText().toString());
		panel.findViewById(R.id.btn_findexpert_true).performClick();

		// Waits for the switch to FindExpertFilterAdapter with rows; exactly one expert matches,
		// and the list is not left refreshing.
		idleUntil(() -> rows(a, R.id.pulltorefreshlistview_expert) instanceof FindExpertFilterAdapter
				&& rows(a, R.id.pulltorefreshlistview_expert).getCount() > 0);
		ListAdapter shown = rows(a, R.id.pulltorefreshlistview_expert);
		assertEquals(1, shown.getCount());
		assertEquals("孙强", ((GetFindExperts) shown.getItem(0)).teacherName);
		assertFalse(((PullToRefreshListView) a.findViewById(R.id.pulltorefreshlistview_expert)).isRefreshing());
	}
}
