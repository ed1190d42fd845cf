package com.brameria.tit.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.tit.AppTestCase;
import com.brameria.tit.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

	@Test
	public void homeShowsAdsAndRecommendations() throws Exception {
		final MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		final LinearLayout dots = (LinearLayout) act.findViewById(R.id.ll_coursedetail_headertab);
		idleUntil(() -> dots.getChildCount() > 0 && ((TextView) act.findViewById(R.id.tv_header_recommend1_name)).length() > 0);
		assertEquals("山雀", ((TextView) act.findViewById(R.id.common_title_bar_title)).getText().toString());
		assertEquals(3, dots.getChildCount());
		ViewPager pager = (ViewPager) act.findViewById(R.id.cvp_mainheader_advertisement);
		System.out.println(((TextView) act.findViewById(R.id.tv_header_recommend1_name)).getText());
	}
}
