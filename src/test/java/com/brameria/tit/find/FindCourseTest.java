/*
 * Robolectric test of the course search screen against the backend store: the first page shows 10
 * rows whose fields match stored lesson 1 and its teacher. A failed page load must still end the
 * pull, and tapping a row starts the detail screen with that course's id. Each order option then
 * sorts the list in descending order of its key, and the filter panel narrows it to one course.
 * The FindTestCase helpers open screens, read adapter rows, pull the list and toggle whether the
 * backend can be reached.
 */
package com.brameria.tit.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.R;
import com.brameria.tit.main.adapter.FindCourseFilterAdapter;
import com.brameria.tit.main.adapter.FindCourseOrderAdapter;
import com.brameria.tit.main.bean.course.GetFindCourses;
import com.brameria.tit.main.home.XCFlowLayout;
import com.brameria.tit.main.home.findcourse.CourseDetailActivityF;
import com.brameria.tit.main.home.findcourse.FindCourseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class FindCourseTest extends FindTestCase {
	private static final int LIST = R.id.pulltorefreshlistview_course;

	@Test
	public void browseSortAndFilterCourses() throws Exception {
		final FindCourseActivity a = open(FindCourseActivity.class, new Intent());
		idleUntil(() -> rows(a, LIST).getCount() == 10);
		final PullToRefreshListView list = (PullToRefreshListView) a.findViewById(LIST);
		View row = rows(a, LIST).getView(0, null, list.getRefreshableView());
		// Row 0 is expected to come from lesson 1 and teacher 1 in the backend store.
		JSONObject lesson = backend.store.lesson(1), teacher = backend.store.teacher(1);
		assertEquals(lesson.getString("lessonName"), text(row, R.id.tv_findcourse_course_item));
		assertEquals(lesson.getString("avgScore") + "分", text(row, R.id.tv_findcourse_score_item));
		assertEquals(teacher.getString("name"), text(row, R.id.tv_findcourse_name_item));
		assertEquals(teacher.getString("actor"), text(row, R.id.tv_findcourse_actor_item));
		assertEquals(lesson.getString("commentsCount") + "人评价过", text(row, R.id.tv_findcourse_commentcounts_item));
		assertEquals(lesson.getFloatValue("starNum"), ((RatingBar) row.findViewById(R.id.ratingbar_findcourse_item)).getRating(), 0.01);
		// a page that fails to load ends the pull
		reachBackend(false);
		pull(list, true);
		idleUntil(() -> !list.isRefreshing());
		reachBackend(true);
		tapRow(list.getRefreshableView(), 5);
		// Row 5 is the sixth row, and its course id is "6", so in the default order ids follow row
		// positions.
		assertEquals("6", shadowOf(a).getNextStartedActivity().getStringExtra("ID"));

		int[] options = { R.id.tv_popwindow_21, R.id.tv_popwindow_22, R.id.tv_popwindow_23, R.id.tv_popwindow_24 };
		// Each key matches the order option at the same index.
		String[] keys = { "viewCount", "commentsCount", "avgScore", "consultCount" };
		for (int i = 0; i < options.length; i++) {
			TextView option = (TextView) popup(a, R.id.tv_findcourse_order).findViewById(options[i]);
			option.performClick();
			assertEquals(option.getText().toString(), ((TextView) a.findViewById(R.id.tv_findcourse_order)).getText().toString());
			idleUntil(() -> rows(a, LIST).getCount() == 10);
			FindCourseOrderAdapter shown = (FindCourseOrderAdapter) rows(a, LIST);
			// Compares each pair of adjacent rows by looking up both lessons in the store, so
			// every one of the 10 rows is checked to be no greater than the one above.
			for (int r = 1; r < 10; r++) {
				double before = backend.store.lesson(Integer.parseInt(shown.mlist.get(r - 1).lessonId)).getDoubleValue(keys[i]);
				assertTrue(keys[i] + " at row " + r, before >= backend.store.lesson(Integer.parseInt(shown.mlist.get(r).lessonId)).getDoubleValue(keys[i]));
			}
		}

		View panel = popup(a, R.id.tv_findcourse_filter);
		final XCFlowLayout chips = (XCFlowLayout) panel.findViewById(R.id.ll_findexpert_filter_expertfield1);
		idleUntil(() -> chips.getChildCount() == 4);
		// Picks type 1, the first field chip and that chip's first child, then confirms.
		panel.findViewById(R.id.iv_findcourse_filter_type1).performClick();
		chips.getChildAt(0).performClick();
		((ListView) panel.findViewById(R.id.ll_findcourse_filter_coursefieldchilds)).performItemClick(null, 0, 0);
		panel.findViewById(R.id.btn_findexpert_true1).performClick();
		// The list swaps to FindCourseFilterAdapter when the filter applies, so this waits for
		// that adapter to have rows.
		idleUntil(() -> rows(a, LIST) instanceof FindCourseFilterAdapter && rows(a, LIST).getCount() > 0);
		assertEquals(1, rows(a, LIST).getCount());
		assertEquals("卓越领导力", ((GetFindCourses) rows(a, LIST).getItem(0)).lessonName);
		// a pull for the next filtered page (there is none) ends its indicator
		pull(list, true);
		idleUntil(() -> !list.isRefreshing());
		assertEquals(1, rows(a, LIST).getCount());
	}
}
