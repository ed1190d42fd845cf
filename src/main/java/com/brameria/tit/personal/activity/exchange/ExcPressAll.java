/*
 * Runs a hold-to-search screen: while the user holds the start button, radar-style animations play
 * and a self-rescheduling handler poll sends the current location to the server as a
 * press-together search, filling the list with the cards it returns. Releasing stops the
 * animations, clears isStart and sends an end request through message 3. The touch listener writes
 * isStart and the handler reads it, so a poll tick or the delayed second wave that fires after
 * release does nothing. Tapping a listed card opens SwapActivity with that card.
 */
package com.brameria.tit.personal.activity.exchange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.adapter.NearBodyListAdapter;
import com.brameria.tit.personal.bean.NearbyBodyBean;
import com.brameria.tit.personal.response.NearbyBodyResponse;
import com.brameria.tit.personal.response.PersonInfoResponse;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换片--一起按
 */
public class ExcPressAll extends BaseActivity {

	private ImageView mScaleView1, mScaleView2, mRoundView;
	private LinearLayout mCardLayout;
	private ListView listview;
	private ImageView mstartBtn;
	private View cardView;
	private Card card;
	private NearBodyListAdapter adapter;
	private TextView mSearchingTip;
	private Animation scaleAnimation1, scaleAnimation2, mTranslate, mRotate;
	private PersonInfoResponse.Info.CardInfo mCard;
	private BDLocation mLocation = null;
	/**
	 * Holds every user already added by reflushListView, keyed by userId, so each user is added to
	 * the adapter only once while this screen lives.
	 */
	private Map<Integer,NearbyBodyBean> cardMaps = new HashMap<Integer,NearbyBodyBean>();
	/**
	 * True only between ACTION_DOWN and the following ACTION_UP or ACTION_CANCEL on the start
	 * button.
	 */
	private boolean isStart = false;
	/**
	 * Latest non-empty card list returned by startNearShare; reflushListView merges it into the
	 * adapter.
	 */
	private List<NearbyBodyBean> cardList;
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 is sent 700 ms after a press, so the second ring starts offset from the
			// first and only if the button is still held.
			case 0:
				// 开启第二波扫描
				if (isStart) {
					mScaleView2.setVisibility(View.VISIBLE);
					mScaleView2.startAnimation(scaleAnimation2);
				}
				break;
			case 1:
				// Message 1 is a self-rescheduling poll every 5 s. It keeps running after release
				// and only sends a request while isStart is true and a fix exists; the next press
				// restarts it and onDestroy removes it.
				mLocation =  softApplication.getmLocation();
				if(isStart && mLocation != null){
					/**起一起按搜索*/
					startNearShare(mLocation.getLongitude(),mLocation.getLatitude(), 100);
				}
				mHandler.sendEmptyMessageDelayed(1,5000);
				break;
			case 2:
				/**向ListView加载数据*/
				reflushListView();
				break;
				
			case 3:
				/**停止搜索*/
				stopNearShare();
				break;
			}
		};
	};

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.press_view_layout);
		ViewUtils.inject(this);
		setMyTitle(this,  "一起按", true, R.drawable.back_blue, false, 0);// 设置头title
		dealBack(mContext);
		softApplication.initLocation();
		softApplication.startLocation();
	}
	
	/**
	 * Success is silent; only a non-200 code or a null result, which this code treats as a network
	 * failure, shows a toast.
	 */
	protected void stopNearShare() {
		Request request = RequestMaker.getInstance().getPressAllEndRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (200 != result.code) {// 请求错误
						showToast(result.info.text);
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}
	
	/**
	 * Runs on every 5 s poll tick without a progress dialog. On success the adapter list is
	 * replaced by the server's cards; an empty result leaves the earlier list showing.
	 */
	protected void startNearShare(double lon, double lat, int range) {
		Request request = RequestMaker.getInstance().getPressAllOneRequest(lon, lat, range);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NearbyBodyResponse>() {

			@Override
			public void onComplete(NearbyBodyResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {

						// 请求成功
						if (!CommonUtils.isListNull(result.info.cards)) {
							cardList = result.info.cards;
							adapter.setItemList(cardList);
        					adapter.notifyDataSetChanged();
						}
					} else {// 请求错误
						showToast(result.info.text);
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}
	@Override
	public void dealLogicBeforeInitView() {
		mScaleView1 = (ImageView) findViewById(R.id.scale_view1);
		mScaleView2 = (ImageView) findViewById(R.id.scale_view2);
		mRoundView = (ImageView) findViewById(R.id.round_view);
		mstartBtn = (ImageView) findViewById(R.id.stop_view);
		mSearchingTip = (TextView) findViewById(R.id.searching_tip);

		listview = (ListView) findViewById(R.id.listview);
		adapter = new NearBodyListAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The list position is used directly as the adapter index, with no header offset.
				NearbyBodyBean card = adapter.getItemList().get(position);
				Intent intent = new Intent(ExcPressAll.this, SwapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("card", card);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initView() {
		scaleAnimation1 = AnimationUtils.loadAnimation(this, R.anim.spread_anim);

		scaleAnimation2 = AnimationUtils.loadAnimation(this, R.anim.spread_anim);

		mRotate = AnimationUtils.loadAnimation(this, R.anim.scale);
		// A linear interpolator keeps the rotation at a constant speed.
		mRotate.setInterpolator(new LinearInterpolator());

		mTranslate = AnimationUtils.loadAnimation(this, R.anim.card_top_out);
		mTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the first run ends, later runs of this animation keep their last frame.
				mTranslate.setFillAfter(true);
			}
		});

		mRotate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mRotate.setFillAfter(true);
			}
		});

		// The press is tracked on this one button; the listener uses adapter and mCardLayout,
		// which dealLogicBeforeInitView and initCardView assign.
		mstartBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_MASK strips the pointer index so a multi-touch event still matches DOWN,
				// UP or CANCEL.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					isStart = true;
					mSearchingTip.setText("正在搜索名片···");
					mScaleView1.setVisibility(View.VISIBLE);
					mScaleView1.startAnimation(scaleAnimation1);
					mRoundView.setVisibility(View.VISIBLE);
					mRoundView.startAnimation(mRotate);
					// The own card plays its slide-out only while no card has been found yet.
					if (adapter.getCount() == 0) {// 判断是否已经找到名片
						mCardLayout.startAnimation(mTranslate);
					}
					// 开启通讯，保证只有一个轮询
					mHandler.removeMessages(1);
					mHandler.sendEmptyMessage(1);
					mHandler.sendEmptyMessageDelayed(0, 700);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isStart = false;
					mSearchingTip.setText("按住按钮，即可找到附近一起按的人！");
					mScaleView1.clearAnimation();
					mScaleView1.setVisibility(View.INVISIBLE);
					mScaleView2.clearAnimation();
					mScaleView2.setVisibility(View.INVISIBLE);
					mRoundView.clearAnimation();
					mRoundView.setVisibility(View.INVISIBLE);
					
					// Once any card is listed, the own card layout is hidden, so releasing shows
					// only the found cards.
					if (adapter.getCount() > 0) {
						mCardLayout.setVisibility(View.GONE);
					}
					mCardLayout.clearAnimation();
					mHandler.sendEmptyMessage(3);
					break;
				}
				// Returning true consumes the DOWN event, which is what lets the UP or CANCEL for
				// the same gesture reach this listener.
				return true;
			}
		});

		initCardView();
	}

	public void initCardView() {

		mCardLayout = (LinearLayout) findViewById(R.id.card_layout);
		// Emptying the layout first keeps a repeat call from stacking a second card view.
		mCardLayout.removeAllViews();
		mCard = softApplication.getCardInfo();
		cardView = LayoutInflater.from(this).inflate(R.layout.tempate_01, null);
		mCardLayout.addView(cardView);

		card = new Card();
		// These lookups go through the activity, which finds the template's views because the
		// inflated card was just added to the content.
		card.headImg_civ = (CircleImageView) findViewById(R.id.headImg_civ);
		card.name = (TextView) findViewById(R.id.name);
		card.job = (TextView) findViewById(R.id.job);
		card.companyName = (TextView) findViewById(R.id.company_name);
		card.address = (TextView) findViewById(R.id.address);
		card.phone = (TextView) findViewById(R.id.phone);
		card.email = (TextView) findViewById(R.id.email);
		card.tv_trade = (TextView) findViewById(R.id.trade);

		// With no card info from the application, the template stays unfilled.
		if (mCard != null) {
			card.setViewData(this, mCard);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		v.getId();
	}
	/**
	 * Adds only cards whose userId is not yet in cardMaps; for example userIds 5, 7, 5 add 5 and
	 * 7, and a later list with 7 and 9 adds only 9.
	 */
	private void reflushListView() {
		if(cardList != null && cardList.size() > 0){
			for(NearbyBodyBean card : cardList){
				if(cardMaps.containsKey(card.userId)){
					continue;
				}else{
					cardMaps.put(card.userId, card);
					adapter.addItem(card);
				}	
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Ends the server-side press session as well when leaving, before the location service and
		// the poll are stopped.
		stopNearShare();
		softApplication.stop();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
