/*
 * Shows the user's own card and shares it by an upward swipe: once a drag on the card rises more
 * than 40 px, the phone vibrates and one share request is sent with the current location, and
 * lifting the finger still that high plays a slide-away animation. The touch listener keeps the
 * press point and the isStart flag across events so each gesture shares at most once. The title
 * bar's right button opens the card receiver screen.
 */
package com.brameria.tit.personal.activity.exchange;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.response.PersonInfoResponse;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.brameria.tit.utils.VibratorUtil;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 换片--滑动交换activity
 */
public class ExcSlideAct extends BaseActivity {

	private LinearLayout mCardLayout;
	private View cardView;
	private Card card;
	private PersonInfoResponse.Info.CardInfo mCard;
	int lastx;
	int lasty;
	private TextView mSearchingTip;
	private Animation slideAnim;
	/**
	 * Set on the first move past the threshold and cleared on UP or CANCEL, so a gesture triggers
	 * at most one share.
	 */
	private boolean isStart = false;
	private BDLocation mLocation = null;

	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout common_title_bar_right_rl;
	@ViewInject(R.id.common_title_bar_right_tv)
	private TextView common_title_bar_right_tv;

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_slide_swap);
		ViewUtils.inject(this);
		setMyTitle(this, "滑动派发名片", true, R.drawable.back_blue, false, 0);// 设置头title
		dealBack(mContext);
		softApplication.initLocation();
		softApplication.startLocation();
	}
	@Override
	public void dealLogicBeforeInitView() {
		// These @ViewInject fields are filled by ViewUtils.inject in setContentLayout, so this
		// method needs that call to have run first.
		common_title_bar_right_tv.setText("接收");
		common_title_bar_right_tv.setVisibility(View.VISIBLE);
		// onClickEvent matches this view's id to open CardReceiverActivity.
		common_title_bar_right_rl.setOnClickListener(this);
	}
	@Override
	public void initView() {
		mSearchingTip = (TextView) findViewById(R.id.searching_tip);
		mCardLayout = (LinearLayout) findViewById(R.id.card_layout);
		initCardView();

		cardView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getY is relative to the card view, so the threshold measures the drag distance
				// from the press point.
				float y = event.getY();

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:

					lastx = (int) event.getX();
					lasty = (int) event.getY();
					// The card shrinks to 80% while pressed and returns to full size on release or
					// cancel as touch feedback.
					cardView.setScaleX((float) 0.8);
					cardView.setScaleY((float) 0.8);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isStart = false;
					cardView.setScaleX((float) 1);
					cardView.setScaleY((float) 1);
					// The animation depends on the finger's height at release; for example a press
					// at y 300, a drag to 250 and a return to 280 shares but plays no slide.
					if (y - lasty < -40) {
						cardView.startAnimation(slideAnim);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// 上滑超过阈值时只派发一次
					if (y - lasty < -40 && (!isStart)) {
						isStart = true;
						VibratorUtil.Vibrate(ExcSlideAct.this,100);
						slideShare();
					}
					break;
				}

				return true;
			}
		});

		// slideAnim is assigned after the listener is set, but the listener uses it only on a
		// later touch, by which time it exists.
		slideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_swap_anim);
		// Without fill-after the card returns to its place when the slide ends, ready for another
		// swipe.
		slideAnim.setFillAfter(false);
		slideAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

	}

	/**
	 * Emptying the layout first keeps a repeat call from stacking card views; the lookups below
	 * find the template's views through the activity because the card was just added to the
	 * content.
	 */
	private void initCardView() {
		mCardLayout.removeAllViews();
		mCard = softApplication.getCardInfo();
		cardView = LayoutInflater.from(this).inflate(R.layout.tempate_01, null);
		mCardLayout.addView(cardView);

		card = new Card();
		card.headImg_civ = (CircleImageView) findViewById(R.id.headImg_civ);
		card.name = (TextView) findViewById(R.id.name);
		card.job = (TextView) findViewById(R.id.job);
		card.companyName = (TextView) findViewById(R.id.company_name);
		card.address = (TextView) findViewById(R.id.address);
		card.phone = (TextView) findViewById(R.id.phone);
		card.email = (TextView) findViewById(R.id.email);
		card.tv_trade = (TextView) findViewById(R.id.trade);

		if (mCard != null) {
			card.setViewData(this, mCard);
		}
	}

	/** 滑动派发名片 */
	private void slideShare() {
		mLocation = softApplication.getmLocation();
		// With no location fix yet, the share is still sent, with longitude and latitude of 0.
		double longitude = 0;
		double latitude = 0;
		if (mLocation != null) {
			longitude = mLocation.getLongitude();
			latitude = mLocation.getLatitude();
		}
		doSlideShare(longitude, latitude);
	}

	private void doSlideShare(double longitude, double latitude) {
		final Request request = RequestMaker.getInstance().getSlideShareRequest(longitude, latitude);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				// A null result is treated as a network failure; a non-200 code shows the server's
				// text.
				if (result != null) {
					if (200 == result.code) {

						showToast("派发名片成功");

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
	public void dealLogicAfterInitView() {
	}
	@Override
	public void onClickEvent(View v) {
		
		switch (v.getId()) {
			case R.id.common_title_bar_right_rl:
				/**切换界面*/
				TurnToActivityUtils.turnToNormalActivity(mContext, CardReceiverActivity.class, null);
				break;
		}
		
	}
}
