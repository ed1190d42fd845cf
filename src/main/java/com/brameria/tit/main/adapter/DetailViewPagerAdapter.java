/*
 * ViewPager adapter over a fixed list of ImageViews that becomes endless when there is more than
 * one image.
 */
package com.brameria.tit.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图的适配器：多于一张时页数无限，第 position 页显示 list.get(position % size)，
 * 所以同一个 ImageView 会被多个页复用，加入前先从旧的父容器上取下。
 */
public class DetailViewPagerAdapter extends PagerAdapter {

	private List<ImageView> list;

	public DetailViewPagerAdapter(List<ImageView> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages mean swiping never reaches an end. With zero or one image the
		// real count is used, so a single picture does not scroll.
		return list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so comparing identities is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = list.get(position % list.size());
		ViewGroup parent = (ViewGroup) iv.getParent();
		if (parent != null) {
			parent.removeView(iv);
		}
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 视图被其他页复用，不在这里移除，下次 instantiateItem 时再取下
	}
}
