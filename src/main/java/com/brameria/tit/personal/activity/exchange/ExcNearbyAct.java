package com.brameria.tit.personal.activity.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.adapter.NearBodyListAdapter;
import com.brameria.tit.personal.bean.NearbyBodyBean;
import com.brameria.tit.personal.response.NearbyBodyResponse;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

// 换片--附近
public class ExcNearbyAct extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Pull-to-refresh list of people near the current location; load-more is turned off and
	 * onLoadMore does nothing.
	 */
	private XListView listview;
	private BDLocation mLocation = null;
	private NearBodyListAdapter adapter;
	private List<NearbyBodyBean> mNearList;
	/**
	 * 0: 重新检查定位；1: 按当前定位搜索附近的人
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				startShare();
				break;
			case 1:
				// Only reached after startShare or onRefresh, both once a fix exists.
				findNearBody(mLocation.getLongitude(), mLocation.getLatitude(), true, 100);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.near_card_view);
		ViewUtils.inject(this);
		setMyTitle(this, "附近的人", true, R.drawable.back_blue, false, 0);//设置头title
		dealBack(mContext);
		softApplication.initLocation();
		softApplication.startLocation();
		// 启动定位
        startShare();
	}
	protected void findNearBody(final double longitude, final double latitude, boolean isShare, int range) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getNearBodyRequest(longitude, latitude, isShare, range);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBodyResponse>() {

            @Override
            public void onComplete(NearbyBodyResponse result, String resultString) {
                dismissProgressDialog();
                if (result != null) {
                    if (200 == result.code) {

                        // 请求成功
						if (CommonUtils.isListNull(result.info.cards)) {
							showToast("未找到附近的人");
                        } else {
                            // The whole list is replaced, not merged; an empty result keeps the
                            // old rows and only shows a toast.
                            mNearList = result.info.cards;
							adapter.setItemList(mNearList);
                            adapter.notifyDataSetChanged();
                        }
						// stopLoad runs on success, on a non-200 code and on a network failure.
						stopLoad();
                    } else {// 请求错误
						stopLoad();
						showToast(result.info.text);
                    }
                } else {
					stopLoad();
					showToast("网络异常");
                }
            }
        });

    }
	@Override
	public void dealLogicBeforeInitView() {
		listview = (XListView) findViewById(R.id.listview);
		adapter = new NearBodyListAdapter(this);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		
		// 列表带头部，位置需减一
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Position 0 is the XListView header, so the adapter index is one less; a tap on
				// the header or the footer after the last row opens nothing.
				if (position < 1 || position > adapter.getCount()) {
					return;
				}
				NearbyBodyBean card = adapter.getItemList().get(position-1);
				Intent intent = new Intent(ExcNearbyAct.this,SwapActivity.class);
				Bundle bundle = new Bundle();
	            bundle.putSerializable("card", card);
	            intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});

	}
	@Override
	public void initView() {
	}
	@Override
	public void dealLogicAfterInitView() {
	}
	@Override
	public void onClickEvent(View v) {
	}
	private void startShare() {
		mLocation = softApplication.getmLocation();
		if(mLocation != null){
			mHandler.sendEmptyMessage(1);
		}else{
			// No fix yet, so poll again every 500 ms through message 0; this repeats until a
			// location arrives or the screen closes.
			mHandler.sendEmptyMessageDelayed(0,500);
		}
	}
	public void stopLoad() {
        listview.stopRefresh();
    }
	@Override
	public void onRefresh() {
		// Before the first fix the running poll of startShare searches once the fix arrives.
		if (mLocation != null) {
			mHandler.sendEmptyMessage(1);
		}
		
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	protected void onDestroy() {
		// Stops the location service started in setContentLayout and the poll for a fix so neither
		// keeps running after this screen closes.
		softApplication.stop();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
