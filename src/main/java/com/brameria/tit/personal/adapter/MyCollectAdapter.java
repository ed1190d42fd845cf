/*
 * Supplies the "my collection" pages to a ViewPager, with titles taken from the tab_collect string
 * array. Position 0 is SpecialManFragment and every other position is LessonFragment. Because
 * getCount returns the array length, the array's size sets the number of pages and its order must
 * match getItem.
 */
package com.brameria.tit.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brameria.tit.R;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.personal.fragment.LessonFragment;
import com.brameria.tit.personal.fragment.SpecialManFragment;

/**
 * 我的收藏：专家、课程两页
 */
public class MyCollectAdapter extends FragmentPagerAdapter {

	// 页标题，顺序与页相同
	private String[] titles;

	public MyCollectAdapter(FragmentManager fm) {
		super(fm);
		titles = SoftApplication.softApplication.getResources().getStringArray(R.array.tab_collect);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new SpecialManFragment();
		}
		return new LessonFragment();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
