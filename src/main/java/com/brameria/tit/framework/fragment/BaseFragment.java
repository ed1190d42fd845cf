/*
 * Base class for the app's fragments. Subclasses build their view and load data through two hooks
 * and receive clicks routed from this listener. The toast and network helpers use the host
 * activity as their context.
 */
package com.brameria.tit.framework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brameria.tit.R;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.util.NetUtil;

/**
 * Fragment基类: onCreateView调用initView, onActivityCreated调用initData, 点击交给onclickEvent
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is not passed on, so subclasses inflate their layout without a parent.
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the view exists and the host activity has finished its own creation, so
		// initData can use both.
		initData(savedInstanceState);
	}

	/** 生成界面 */
	public abstract View initView(LayoutInflater inflater);

	/** 界面生成后载入数据 */
	public abstract void initData(Bundle savedInstanceState);

	/** 点击事件 */
	protected abstract void onclickEvent(View v);

	@Override
	public void onClick(View v) {
		onclickEvent(v);
	}

	public void showToast(String text) {
		// Needs the fragment to be attached, because the host activity is the toast's context.
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 网络请求; 无网络时只提示
	 */
	public void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener onCompleteListener) {
		// With no network only a toast appears and the listener is never called.
		if (NetUtil.isNetDeviceAvailable(getActivity())) {
			SoftApplication.softApplication.requestNetWork(request, onCompleteListener);
		} else {
			Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
		}
	}
}
