/*
 * Checks the home screen: ads and recommendations filled from the backend, the ad pager moving on
 * by itself, its carousel thread ending when the screen is destroyed, and where each header
 * control leads. open keeps the ActivityController in home so a test can drive the lifecycle
 * later. It waits until both the ad indicator row and the first recommendation's name have been
 * filled.
 */
package com.brameria.tit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.tit.AppTestCase;
import com.brameria.tit.R;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.home.SearchActivity;
import com.brameria.tit.main.home.findcourse.CourseDetailActivityF;
import com.brameria.tit.main.home.findcourse.FindCourseActivity;
import com.brameria.tit.main.home.findexpert.ExpertdataActivity;
import com.brameria.tit.main.home.findexpert.FindExpertActivity;
import com.brameria.tit.personal.activity.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

public class MainActivityTest extends AppTestCase {

	/**
	 * The controller is kept so the first test can pause, stop and destroy the screen.
	 */
	private ActivityController<MainActivity> home;

	private MainActivity open() throws Exception {
		home = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity act = home.get();
		// Ads and recommendations fill in separately, so the wait needs both the indicator
		// children and a non-empty name.
		idleUntil(() -> ((LinearLayout) act.findViewById(R.id.ll_coursedetail_headertab)).getChildCount() > 0
				&& text(act, R.id.tv_header_recommend1_name).length() > 0);
		return act;
	}

	private static String text(MainActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsAdsAndRecommendationsFromBackend() throws Exception {
		// Threads alive before the screen opens are recorded so the threads it starts can be told
		// apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		final MainActivity act = open();
		assertEquals("山雀", text(act, R.id.common_title_bar_title));
		int ads = backend.store.objects("ads").size();
		// There is one indicator child per ad held by the backend.
		assertEquals(ads, ((LinearLayout) act.findViewById(R.id.ll_coursedetail_headertab)).getChildCount());
		final ViewPager pager = (ViewPager) act.findViewById(R.id.cvp_mainheader_advertisement);
		assertEquals(0, pager.getCurrentItem());
		// The pager starts on page 0 and moves to page 1 with no input from the test.
		idleUntil(() -> pager.getCurrentItem() == 1);

		JSONObject teacher = backend.store.teacher(1);
		assertEquals(teacher.getString("name"), text(act, R.id.tv_header_recommend1_name));
		assertEquals(teacher.getString("actor"), text(act, R.id.tv_header_recommend1_flag));
		// The score is shown with "分" after it, and the comment count with "人评论过" after it.
		assertEquals(teacher.getString("avgScore") + "分", text(act, R.id.tv_header_recommend1_ratingcode));
		assertEquals(teacher.getString("commentsCount") + "人评论过", text(act, R.id.tv_header_recommend1_commentcounts));
		assertEquals("领导力 战略", text(act, R.id.tv_header_recommend1_product));
		// The star rating is compared as a float within 0.01 of the teacher's starNum.
		assertEquals(teacher.getFloatValue("starNum"), ((RatingBar) act.findViewById(R.id.ratingbar_header_recommend1)).getRating(), 0.01);

		JSONObject lesson = backend.store.lesson(6);
		assertEquals(lesson.getString("lessonName"), text(act, R.id.tv_header_recommend2_name));
		// The second slot shows lesson 6. Its teacher line is the name of the teacher whose id the
		// lesson gives, and its flag view is hidden.
		assertEquals(backend.store.teacher(lesson.getIntValue("teacherId")).getString("name"), text(act, R.id.tv_header_recommend2_a2));
		assertEquals(View.GONE, act.findViewById(R.id.tv_header_recommend2_flag).getVisibility());

		// leaving the screen ends its carousel thread
		home.pause().stop().destroy();
		// Only threads new since the snapshot whose class is nested in MainActivity are checked.
		// Each one gets up to four seconds to end.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getClass().getName().startsWith(MainActivity.class.getName() + "$")) {
				t.join(4000);
				assertFalse(t.isAlive());
			}
		}
	}

	@Test
	public void homeNavigation() throws Exception {
		MainActivity act = open();
		assertOpens(act, R.id.iv_header_expert, FindExpertActivity.class);
		assertOpens(act, R.id.iv_header_course, FindCourseActivity.class);
		assertOpens(act, R.id.common_title_bar_right, SearchActivity.class);
		// The ID extras match what the slots show: "1" for teacher 1 and "6" for lesson 6.
		assertEquals("1", assertOpens(act, R.id.iv_header_recommend1, ExpertdataActivity.class).getStringExtra("ID"));
		assertEquals("6", assertOpens(act, R.id.iv_header_recommend2, CourseDetailActivityF.class).getStringExtra("ID"));
		// While logged out, the head image opens login with typeId 5. Once isLogin is set, the
		// same screen opens PersonalActivity, so the flag is read when the click happens.
		assertEquals(5, assertOpens(act, R.id.headImg_civ_title, LoginActivity.class).getIntExtra("typeId", 0));
		SharedPrefHelper.getInstance().setIsLogin(true);
		assertOpens(act, R.id.headImg_civ_title, PersonalActivity.class);
		for (int id : new int[] { R.id.iv_header_hfexpert, R.id.iv_header_activity }) {
			// Resetting first means the toast asserted below comes from this click.
			ShadowToast.reset();
			act.findViewById(id).performClick();
			assertEquals("此功能未开通", ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * The started Intent is taken off the queue and returned so callers can check its extras.
	 */
	private static Intent assertOpens(MainActivity act, int id, Class<?> screen) {
		act.findViewById(id).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
