/*
 * Shows a looping, carousel-like list of five exchange methods. The list's height is only known
 * after measuring, so a pre-draw listener captures it once and then builds the adapter and
 * listeners. On each scroll, the callback jumps the selection to keep the loop going and maps the
 * row two below the first visible one into four parallel arrays of icons, titles and descriptions
 * to update the highlighted entry. A click on the entry titled spread_title opens
 * SwapPressTogetherAct.
 */
package com.brameria.tit.personal.activity.exchange;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.personal.adapter.CardSwapAdapter;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.brameria.tit.widget.XUpDownListView;
import com.lidroid.xutils.ViewUtils;

/**
 * 个人名片交换
 */
public class SwapCardActivity extends BaseActivity {

	private XUpDownListView upDownList;
	private CardSwapAdapter swapAdapter;
	private int listHeight;
	/**
	 * Set to false in initView before the listener is registered; it guards the one-time setup in
	 * onPreDraw.
	 */
	private Boolean hasMeasured;
	private ImageView selectImage;
	private TextView selectText;
	private TextView descText;

	/**
	 * The four arrays are parallel and indexed with % text.length, so image_org and dec need at
	 * least as many entries as text (five here).
	 */
	Integer[] image = { R.drawable.icon_ex_hands, R.drawable.icon_ex_near,
			R.drawable.icon_ex_qr, R.drawable.icon_ex_idfind,
			R.drawable.icon_ex_maillist };
	Integer[] image_org = { R.drawable.icon_ex_hands_org,
			R.drawable.icon_ex_near_org, R.drawable.icon_ex_qr_org,
			R.drawable.icon_ex_idfind_org, R.drawable.icon_ex_list_o };
	Integer[] text = { R.string.spread_title, R.string.swap_near,
			R.string.swap_sweep, R.string.swap_cellphone, R.string.swap_contacts };
	Integer[] dec = { R.string.spread_desc, R.string.near_desc,
			R.string.sweep_desc, R.string.cellphone_desc,
			R.string.contacts_desc };

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_card_swap);
		ViewUtils.inject(this);
		setMyTitle(mContext, "名片交换", true, R.drawable.back_blue, false, 0);
		dealBack(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		upDownList = (XUpDownListView) findViewById(R.id.up_down_list);
		selectImage = (ImageView) findViewById(R.id.select_btn);
		selectText = (TextView) findViewById(R.id.select_text);
		descText = (TextView) findViewById(R.id.layout_bg);

		hasMeasured = false;
		ViewTreeObserver vto = upDownList.getViewTreeObserver();
		// onPreDraw fires before every frame; the hasMeasured flag limits initListView to the
		// first call, and returning true lets drawing go ahead.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {//当显示的时候回调

			@Override
			public boolean onPreDraw() {//显示前回调
				if (!hasMeasured) {
					listHeight = upDownList.getMeasuredHeight();
					hasMeasured = true;
					initListView();
				}
				return true;
			}
		});

	}

	private void initListView() {
		// The adapter receives the measured list height; the refreshView override does nothing.
		swapAdapter = new CardSwapAdapter(this, listHeight, image, text) {
			@Override
			public void refreshView(int height) {
				
				
			}
		};
		// 系统知道当前ListView移动的位置时候时候进行调用。
		upDownList.setOnScrollCallback(new XUpDownListView.OnScrollCallback() {

			@Override
			public void onScrollCallback(int firstVisibleItem, int visibleItemCount) {
				// The list loops: reaching the top jumps to position 5, and reaching the end jumps
				// back by 5 rows, one period of the entries, so the user never meets an edge.
				if (firstVisibleItem <= 0) {
					upDownList.setSelection(5);
				} else if (firstVisibleItem + visibleItemCount >= swapAdapter.getCount()) {
					upDownList.setSelection(firstVisibleItem - 5);
				}

				// Example: with firstVisibleItem 5, (5 + 2) % 5 = 2, so the third entry,
				// swap_sweep, is highlighted.
				int posi = (firstVisibleItem + 2) % text.length;
				selectImage.setImageResource(image_org[posi]);
				selectText.setText(text[posi]);
				descText.setText(dec[posi]);
			}
		});

		upDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position % text.length maps a looped row back to its entry; only spread_title
				// has an action, and other entries do nothing on click.
				switch (text[position % text.length]) {
				case R.string.spread_title:
					TurnToActivityUtils.turnToNormalActivity(mContext,
							SwapPressTogetherAct.class, null);
					break;
				}
			}
		});

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.swap_desc_in);
		// setFillAfter keeps the description in the animation's end state instead of snapping
		// back.
		anim.setFillAfter(true);
		descText.startAnimation(anim);

		upDownList.setAdapter(swapAdapter);// 设置适配器
		// Index 2 matches what the scroll callback computes for the starting selection 5, (5 + 2)
		// % 5 = 2, so the first draw and the first scroll agree.
		selectImage.setImageResource(image_org[2]);
		selectText.setText(text[2]);
		descText.setText(dec[2]);
		// Starting at 5 rather than 0 leaves rows above for scrolling up; position 0 would trigger
		// the jump at once.
		upDownList.setSelection(5);// 设置选中项
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}

}
