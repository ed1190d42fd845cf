/*
 * Displays the user's collections as pages in a ViewPager backed by MyCollectAdapter, with a
 * PagerSlidingTab strip bound to that pager.
 */
package com.brameria.tit.personal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.personal.adapter.MyCollectAdapter;
import com.brameria.tit.widget.PagerSlidingTab;
import com.lidroid.xutils.ViewUtils;

public class MyCollectActivity extends BaseActivity  {

	private ViewPager viewPager;
	private PagerSlidingTab pagerSlidingTab;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_mycollect);
		ViewUtils.inject(this);
		setMyTitle(this, "我的收藏", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		// These fields carry no ViewInject annotation, so they are looked up by id here. The
		// adapter builds its pages through the support fragment manager.
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		pagerSlidingTab = (PagerSlidingTab)findViewById(R.id.pagerSlidingTab);
		viewPager.setAdapter(new MyCollectAdapter(getSupportFragmentManager()));
		pagerSlidingTab.setViewPager(viewPager);
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View view) {
		
	}


}
