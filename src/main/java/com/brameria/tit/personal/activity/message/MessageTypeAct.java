/*
 * Shows the message home screen. Each time it comes to the front, it asks the server how many
 * messages are new and shows or hides an unread badge. A tap on the system-message row opens
 * SysMsgListAct.
 */
package com.brameria.tit.personal.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.personal.response.HasMessageResponse;
import com.brameria.tit.utils.TurnToActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 消息主页
 */
public class MessageTypeAct extends BaseActivity {

	@ViewInject(R.id.ll_system_msg)
	private LinearLayout ll_system_msg;
	@ViewInject(R.id.tv_msg_count)
	private TextView tv_msg_count;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_message_type);
		// Binds the @ViewInject fields to views by id in the layout just set, so it has to come
		// after setContentView.
		ViewUtils.inject(this);
		setMyTitle(this, "消息", true, R.drawable.back_blue, false, 0);
		dealBack(mContext);
	}
	
	@Override
	protected void onResume() {
		// Fetching here rather than once at creation refreshes the badge whenever the user comes
		// back, for example after reading messages in SysMsgListAct.
		getHasMessage();
		
		super.onResume();
	}

	private void getHasMessage() {
		Request request = RequestMaker.getInstance().getHasMessageRequest();
		
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HasMessageResponse>() {

			@Override
			public void onComplete(HasMessageResponse result, String resultString) {
				if (result!=null) {
					if (200 == result.code) {
						// A count of 0 hides the badge, and a count of 3 shows "3条未读". A non-200
						// code leaves the badge as it was, while a null result gives a
						// network-error toast.
						if (result.info.newMessageCount==0) {
							tv_msg_count.setVisibility(View.GONE);
						} else {
							tv_msg_count.setVisibility(View.VISIBLE);
							tv_msg_count.setText(result.info.newMessageCount+"条未读");
						}
					}
				} else {
					showToast("网络异常");
				}
			}
		});
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		ll_system_msg.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_system_msg:
			TurnToActivityUtils.turnToNormalActivity(mContext, SysMsgListAct.class, null);
			break;
		default:
			break;
		}
	}

}
