/*
 * Drives the search screen the way a user does: typing words and tapping search, switching the
 * filter between experts and courses through its popup, tapping hot terms, and building up and
 * clearing the history list. Each accepted search finishes the search screen and starts a result
 * screen. That started Intent is handed to open so the result list can be checked against the
 * backend's data. The history checks depend on call order: eleven searches and one repeat on a
 * single screen, then fresh screens to show the list outlives the activity and that clearing it
 * sticks.
 */
package com.brameria.tit.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.main.adapter.SearchCourseAdapter;
import com.brameria.tit.main.adapter.SearchExpertAdapter;
import com.brameria.tit.main.bean.expert.FindExpertResponse;
import com.brameria.tit.main.bean.expert.GetFindExperts;
import com.brameria.tit.main.bean.expert.GetSearchs;
import com.brameria.tit.main.home.SearchActivity;
import com.brameria.tit.main.home.XCFlowLayout;
import com.brameria.tit.main.home.findcourse.FindCourseActivity;
import com.brameria.tit.main.home.findexpert.FindExpertActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends FindTestCase {

	/**
	 * The filter label decides which kind of result a search opens: it reads "专家" on a new screen
	 * and "课程" after the popup's second option is tapped.
	 */
	private static String label(SearchActivity s) {
		return ((TextView) s.findViewById(R.id.tv_search_filertype)).getText().toString();
	}

	/** Types the words and taps 搜索; answers the screen the search opened, or null when it was refused. */
	private Intent search(final SearchActivity s, String words) throws Exception {
		// Resetting first means the toast count reflects this search alone, so a refusal left by
		// an earlier search cannot make a valid one look refused.
		ShadowToast.reset();
		((EditText) s.findViewById(R.id.et_search_inseret)).setText(words);
		s.findViewById(R.id.tv_search_gosearch).performClick();
		// Any toast is taken as a refusal, as with the whitespace-only "  " below; otherwise the
		// Intent the search started is returned.
		return ShadowToast.shownToastCount() > 0 ? null : opened(s);
	}

	private Intent opened(final SearchActivity s) throws Exception {
		// The next started activity is read only once the screen has finished itself; reading it
		// earlier could miss a screen that is started later.
		idleUntil(() -> s.isFinishing());
		return shadowOf(s).getNextStartedActivity();
	}

	@Test
	public void searchOpensMatchingExpertsOrCourses() throws Exception {
		SearchActivity s = open(SearchActivity.class, new Intent());
		assertEquals("专家", label(s));
		assertNull(search(s, "  "));
		assertEquals("搜索内容不能为空。。。", ShadowToast.getTextOfLatestToast());

		// The search result goes straight into open, so this line depends on "沟通" being accepted;
		// a refusal would hand open a null Intent.
		final FindExpertActivity experts = open(FindExpertActivity.class, search(s, "沟通"));
		ListAdapter rows = rows(experts, R.id.pulltorefreshlistview_expert);
		// rows unwraps the header adapter, so this class check sees the app's own adapter rather
		// than the list's wrapper.
		assertEquals(SearchExpertAdapter.class, rows.getClass());
		assertEquals(1, rows.getCount());
		assertEquals("赵丽", ((GetFindExperts) rows.getItem(0)).teacherName);
		final PullToRefreshListView list = (PullToRefreshListView) experts.findViewById(R.id.pulltorefreshlistview_expert);
		// an expert without a rating shows no stars
		((GetFindExperts) rows.getItem(0)).starNum = "";
		// Building a fresh row from getView after blanking starNum checks that the adapter turns
		// an empty rating into zero stars when it binds the row.
		assertEquals(0f, ((RatingBar) rows.getView(0, null, list.getRefreshableView()).findViewById(R.id.ratingbar_expert_item)).getRating(), 0);
		// Pulling up from the end asks for more rows; with a single result, refreshing has to have
		// stopped once the drag settles.
		pull(list, true);
		assertFalse(list.isRefreshing());

		// A new search screen is needed because the first one finished when it opened the experts
		// list.
		s = open(SearchActivity.class, new Intent());
		popup(s, R.id.tv_search_filertype).findViewById(R.id.tv_popwindow_b).performClick();
		assertEquals("课程", label(s));
		FindCourseActivity courses = open(FindCourseActivity.class, search(s, "领导力"));
		rows = rows(courses, R.id.pulltorefreshlistview_course);
		assertEquals(SearchCourseAdapter.class, rows.getClass());
		assertEquals(1, rows.getCount());
		assertEquals("卓越领导力", ((GetSearchs) rows.getItem(0)).lessonName);
	}

	@Test
	public void hotSearchesAndHistory() throws Exception {
		final SearchActivity s = open(SearchActivity.class, new Intent());
		s.findViewById(R.id.tv_search_goHotsearch).performClick();
		final XCFlowLayout hot = (XCFlowLayout) s.findViewById(R.id.ll_search_goHotsearch1);
		// Hot terms arrive after the tap rather than during it, so the test idles until the flow
		// layout has children.
		idleUntil(() -> hot.getChildCount() > 0);
		List<String> terms = new ArrayList<>();
		for (int i = 0; i < hot.getChildCount(); i++) {
			terms.add(((TextView) hot.getChildAt(i)).getText().toString());
		}
		// The chips have to match the catalogue's hotSearch array term for term and in the same
		// order.
		assertEquals(backend.store.catalogue.getJSONArray("hotSearch").toJavaList(String.class), terms);
		hot.getChildAt(terms.indexOf("王建国")).performClick();
		Intent result = opened(s);
		assertEquals(FindExpertActivity.class.getName(), result.getComponent().getClassName());
		// A hot-term tap carries the parsed FindExpertResponse as the "search" extra, and its
		// first teacher is the tapped name.
		assertEquals("王建国", ((FindExpertResponse) result.getSerializableExtra("search")).info.teachers.get(0).teacherName);

		SearchActivity h = open(SearchActivity.class, new Intent());
		// After w1 to w11 the history holds ten entries, w11 down to w2, because w1 drops out.
		// Searching w3 again moves it to the top instead of adding a copy, which gives the order
		// asserted below.
		for (int i = 1; i <= 11; i++) {
			((EditText) h.findViewById(R.id.et_search_inseret)).setText("w" + i);
			h.findViewById(R.id.tv_search_gosearch).performClick();
		}
		((EditText) h.findViewById(R.id.et_search_inseret)).setText("w3");
		h.findViewById(R.id.tv_search_gosearch).performClick();
		ListView history = (ListView) h.findViewById(R.id.lv_search_gohosrtrysearch);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < history.getAdapter().getCount(); i++) {
			shown.add(((TextView) history.getAdapter().getView(i, null, history).findViewById(R.id.tv_findexpertfilterchild_item)).getText().toString());
		}
		assertEquals("[w3, w11, w10, w9, w8, w7, w6, w5, w4, w2]", shown.toString());

		// A fresh screen still shows ten entries, so the history is stored. After delete, both the
		// shown list and a third new screen read zero.
		h = open(SearchActivity.class, new Intent());
		history = (ListView) h.findViewById(R.id.lv_search_gohosrtrysearch);
		assertEquals(10, history.getAdapter().getCount());
		h.findViewById(R.id.iv_search_detele).performClick();
		assertEquals(0, history.getAdapter().getCount());
		h = open(SearchActivity.class, new Intent());
		assertEquals(0, ((ListView) h.findViewById(R.id.lv_search_gohosrtrysearch)).getAdapter().getCount());
	}
}
