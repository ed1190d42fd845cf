/*
 * Shows business cards pushed to the user through a "notify" broadcast and lets the user accept or
 * ignore each one. For broadcasts of type 12, the receiver builds a CardInfo from the extras,
 * stores it in mCard and calls initCardView. initCardView inflates a card template, fills it
 * through Card and puts it into the DiscoverContainerView as its only card. When the container
 * reports a right exit, an agree request is sent for that card's user; a left exit only shows a
 * toast. The receiver stays registered from setContentLayout until onDestroy.
 */
package com.brameria.tit.personal.activity.exchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.response.PersonInfoResponse.Info.CardInfo;
import com.brameria.tit.utils.VibratorUtil;
import com.brameria.tit.utils.listener.AgreeListenerUtil;
import com.brameria.tit.widget.CircleImageView;
import com.brameria.tit.widget.DiscoverContainerView;
import com.brameria.tit.widget.DiscoverContainerView.OnExitListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 动态接收名片
 */
public class CardReceiverActivity extends BaseActivity {

	@ViewInject(R.id.common_title_bar_right_tv)
	private TextView common_title_bar_right_tv;
	@ViewInject(R.id.common_title_bar_right_rl)
	private RelativeLayout common_title_bar_right_rl;
	@ViewInject(R.id.rl_sweep)
	private RelativeLayout rl_sweep;
	private DiscoverContainerView mCardLayout;
	private View cardView;
	/**
	 * Last card built from a broadcast; each new broadcast replaces it with a fresh object.
	 */
	private CardInfo mCard;
	/**
	 * View holder for the card on screen, recreated on every initCardView call.
	 */
	private Card card;
	private ImageView removeBtn, likeBtn;
	private Receiver mReceiver;
	private Animation slideAnim;// 上划动画

	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_card_receiver);
		ViewUtils.inject(this);
		setMyTitle(this, "接收名片", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
		initReceiver();
		initTitle();
	}

	/**
	 * 初始化ActionBar
	 */
	private void initTitle() {
		// This right button ends the activity, which also stops cards arriving because onDestroy
		// unregisters the receiver.
		this.common_title_bar_right_tv.setText("派发");
		this.common_title_bar_right_tv.setVisibility(View.VISIBLE);
		this.common_title_bar_right_rl.setOnClickListener(this);
	}

	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("notify");
		mReceiver = new Receiver();
		// From API 33 the flag marks the receiver as not exported, so other apps cannot send it
		// broadcasts.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		mCardLayout = (DiscoverContainerView) findViewById(R.id.card_layout);
		removeBtn = (ImageView) findViewById(R.id.remove_btn);
		likeBtn = (ImageView) findViewById(R.id.like_btn);
		mCardLayout.initCardView(this);
		// Card exits reported by the container go to onExitListener, which chooses between
		// accepting and ignoring.
		mCardLayout.setOnExitListener(onExitListener);

		removeBtn.setOnClickListener(this);
		likeBtn.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
	}

	private OnExitListener onExitListener = new OnExitListener() {

		@Override
		public void exitByRight(CardInfo card) {
			// A right exit accepts the invitation from the card's userId.
			addFriend(card);
		}

		@Override
		public void exitByLeft(CardInfo card) {
			// A left exit sends no request; it only informs the user.
			showToast("已忽略");
		}
	};

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.common_title_bar_right_rl:// 停止派发
			finish();
			break;
		case R.id.remove_btn:
			// Both buttons act on the current card through the container rather than calling
			// addFriend directly.
			mCardLayout.removeCurrentItem();
			break;
		case R.id.like_btn:
			mCardLayout.likeCurrentItem();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initReceiver; without it the receiver would outlive the
		// activity.
		unregisterReceiver(mReceiver);
	}

	/**
	 * 同意邀请
	 */
	private void addFriend(CardInfo card) {
		// card.userId comes from the broadcast extra and is -1 when that extra was missing.
		Request request = RequestMaker.getInstance().getSlideShareAgreeRequest(card.userId);
		getNetWorkDate(request, new OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				if (result != null) {
					if (200 == result.code) {
						showToast("已同意对方邀请");
						// Tells the card box, when it is open and listening, to refresh.
						if (AgreeListenerUtil.getIntence().getOnAgreeListener() != null) {
							AgreeListenerUtil.getIntence().getOnAgreeListener().callBackLoginPath("刷新名片盒");
						}
					} else {
						showToast(result.info.text);
					}
				} else {
					showToast("网络异常");
				}

			}
		});
	}

	// 初始化cardView
	public void initCardView() {
		// Inflating with a null parent ignores the layout_ attributes on the template's root view.
		cardView = LayoutInflater.from(this).inflate(R.layout.tempate_01, null);
		card = new Card();
		card.headImg_civ = (CircleImageView) cardView.findViewById(R.id.headImg_civ);
		card.name = (TextView) cardView.findViewById(R.id.name);
		card.job = (TextView) cardView.findViewById(R.id.job);
		card.companyName = (TextView) cardView.findViewById(R.id.company_name);
		card.address = (TextView) cardView.findViewById(R.id.address);
		card.phone = (TextView) cardView.findViewById(R.id.phone);
		card.email = (TextView) cardView.findViewById(R.id.email);
		card.tv_trade = (TextView) cardView.findViewById(R.id.trade);
		// The receiver sets mCard before each call; without it, the template's own text would
		// stay.
		if (mCard != null) {
			card.setViewData(this, mCard);
		}
		// Clearing first keeps one card on screen, so a new broadcast discards an unanswered card
		// without accepting or ignoring it.
		mCardLayout.removeAllViews();
		mCardLayout.addCard(mCard, cardView);
		VibratorUtil.audio(this);
	}

	class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Only type 12 notifications carry a card; other types are ignored here.
			if (intent.getAction().equals("notify")) {
				int type = intent.getIntExtra("type", 0);
				if (type == 12) {
					// -1 marks a missing userId; string extras missing from the intent stay null,
					// and Card shows placeholders for most of them.
					int userId = intent.getIntExtra("userId", -1);
					String name = intent.getStringExtra("name");
					String title = intent.getStringExtra("title");
					String mobile = intent.getStringExtra("mobile");
					String company = intent.getStringExtra("company");
					String trade = intent.getStringExtra("trade");
					String address = intent.getStringExtra("address");
					String email = intent.getStringExtra("email");
					String path = intent.getStringExtra("path");

					// A new object per broadcast leaves any card already passed to the container
					// unchanged.
					mCard = new CardInfo();
					mCard.userId = userId;
					mCard.name = name;
					mCard.title = title;
					mCard.mobile = mobile;
					mCard.company = company;
					mCard.trade = trade;
					mCard.address = address;
					mCard.email = email;
					mCard.path = path;

					initCardView();
				}
			}
		}
	}

	int lastx;
	int lasty;
}
