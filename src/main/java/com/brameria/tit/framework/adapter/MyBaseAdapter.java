/*
 * The add methods change the list without refreshing the view, so callers call
 * notifyDataSetChanged afterwards; reSetData swaps the list and refreshes in one step.
 */
package com.brameria.tit.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 持有数据列表, 子类只写getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	private List<T> itemList = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		this.context = context;
	}

	public List<T> getItemList() {
		return itemList;
	}

	public void setItemList(List<T> itemList) {
		// Keeps the given list object itself, so later changes the caller makes to that list show
		// up here.
		this.itemList = itemList;
	}

	public void addList(List<T> list) {
		itemList.addAll(list);
	}

	public void addItem(T item) {
		itemList.add(item);
	}

	/** 重设数据并刷新 */
	public void reSetData(List<T> list) {
		setItemList(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items move.
		return position;
	}
}
