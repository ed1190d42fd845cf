/*
 * Shows one expert's profile, looked up by the "ID" intent extra, in a single ListView: the header
 * holds the profile, lessons and services, the footer opens the full review list, and the rows are
 * the first few reviews. Once the views exist, two requests start: getExpertData fills the header
 * through showExpertData and stores starNum, kefuMobile, serviceId and teacherCollectId, while
 * getEvaluateList appends reviews to the adapter. The bottom-bar clicks read those stored fields,
 * so until the profile response arrives they pass null values. The collect button calls
 * getCollection or getSubCollection depending on teacherCollectId, and each success updates that
 * field, the button label and the activity result.
 */
package com.brameria.tit.main.home.findexpert;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.adapter.ExpertdataScdAdapter;
import com.brameria.tit.main.bean.expert.EvaluateRecordResponse;
import com.brameria.tit.main.bean.expert.ExpertDataResponse;
import com.brameria.tit.main.bean.expert.GetCollectionResponse;
import com.brameria.tit.main.bean.expert.GetEvaluateRecords;
import com.brameria.tit.main.bean.expert.GetExpertDataLessons;
import com.brameria.tit.main.bean.expert.GetExpertDatas;
import com.brameria.tit.main.bean.expert.GetPDOtherServices;
import com.brameria.tit.main.home.EvaluateActivity;
import com.brameria.tit.main.home.ConsultationPopup;
import com.brameria.tit.main.home.findcourse.CourseDetailActivityF;
import com.brameria.tit.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家资料：头部是专家信息、主讲课程和其他服务，下面是前几条评价，底部是全部评价入口；
 * 底栏有分享、收藏、评价、咨询。收藏页从这里取消收藏后，返回 RESULT_OK 和 "teacherId"。
 */
public class ExpertdataActivity extends BaseActivity {

	private ImageView iv_expertdata_back;
	private ListView lv_header_evaluateScd;
	private RadioButton detail_radiobutton_tab_share;
	private RadioButton detail_radiobutton_tab_collection;
	private RadioButton detail_radiobutton_tab_evaluate;
	private RadioButton detail_radiobutton_tab_consultation;

	private ImageView iv_expertdata_headerpic;
	private TextView tv_expertdata_name, tv_expertdata_title, tv_expertdata_score,
			tv_expertdata_city, tv_expertdata_pfd, tv_expertdata_experttype,
			tv_expertdata_expertexperinece, tv_expertdata_price,
			tv_expertdata_jobExperience, tv_expertdata_teachingExperience;
	private RatingBar ratingbar_expertdata;
	private LinearLayout ll__header_maincourse;
	private ListView lv_header_otherservices;
	private TextView tv_expertdata_allevaluate;

	private ExpertdataScdAdapter adapter;
	/**
	 * Handed to ExpertdataScdAdapter when it is created; reviews that arrive later are added
	 * through adapter.addData, not to this list directly.
	 */
	private List<GetEvaluateRecords> evaluateList = new ArrayList<GetEvaluateRecords>();
	/* 详情页只显示前几条评价 */
	private String evaluateSize = "3";
	/**
	 * Read from the "ID" extra in setContentLayout and used in every request and in the extras
	 * sent to the evaluate and all-reviews screens.
	 */
	private String teacherId;
	/**
	 * Raw star string from the profile response, forwarded as "starNumE"; it stays null until
	 * getExpertData succeeds.
	 */
	private String starNum;
	/* 收藏记录的id，空表示未收藏 */
	private String teacherCollectId;
	/**
	 * kefuMobile and serviceId are set only by showExpertData and go unchanged to
	 * ConsultationPopup.
	 */
	private String kefuMobile;
	private String serviceId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_expertdata);
		teacherId = getIntent().getStringExtra("ID");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_expertdata_back = (ImageView) findViewById(R.id.iv_expertdata_back);
		lv_header_evaluateScd = (ListView) findViewById(R.id.lv_header_evaluateScd);
		detail_radiobutton_tab_share = (RadioButton) findViewById(R.id.detail_radiobutton_tab_share);
		detail_radiobutton_tab_collection = (RadioButton) findViewById(R.id.detail_radiobutton_tab_collection);
		detail_radiobutton_tab_evaluate = (RadioButton) findViewById(R.id.detail_radiobutton_tab_evaluate);
		detail_radiobutton_tab_consultation = (RadioButton) findViewById(R.id.detail_radiobutton_tab_consultation);

		View header = LayoutInflater.from(this).inflate(R.layout.item_expert_data_header, null);
		iv_expertdata_headerpic = (ImageView) header.findViewById(R.id.iv_expertdata_headerpic);
		tv_expertdata_name = (TextView) header.findViewById(R.id.tv_expertdata_name);
		tv_expertdata_title = (TextView) header.findViewById(R.id.tv_expertdata_title);
		ratingbar_expertdata = (RatingBar) header.findViewById(R.id.ratingbar_expertdata);
		tv_expertdata_score = (TextView) header.findViewById(R.id.tv_expertdata_score);
		tv_expertdata_city = (TextView) header.findViewById(R.id.tv_expertdata_city);
		tv_expertdata_pfd = (TextView) header.findViewById(R.id.tv_expertdata_pfd);
		tv_expertdata_experttype = (TextView) header.findViewById(R.id.tv_expertdata_experttype);
		tv_expertdata_expertexperinece = (TextView) header.findViewById(R.id.tv_expertdata_expertexperinece);
		tv_expertdata_price = (TextView) header.findViewById(R.id.tv_expertdata_price);
		tv_expertdata_jobExperience = (TextView) header.findViewById(R.id.tv_expertdata_jobExperience);
		tv_expertdata_teachingExperience = (TextView) header.findViewById(R.id.tv_expertdata_teachingExperience);
		ll__header_maincourse = (LinearLayout) header.findViewById(R.id.ll__header_maincourse);
		lv_header_otherservices = (ListView) header.findViewById(R.id.lv_header_otherservices);
		View foot = LayoutInflater.from(this).inflate(R.layout.item_expert_data_foot, null);
		tv_expertdata_allevaluate = (TextView) foot.findViewById(R.id.tv_expertdata_allevaluate);
		// Added with isSelectable false, so header and footer taps are not list item clicks. Older
		// Android versions need headers and footers added before setAdapter, so this must run
		// before dealLogicAfterInitView sets the adapter.
		lv_header_evaluateScd.addHeaderView(header, null, false);
		lv_header_evaluateScd.addFooterView(foot, null, false);

		iv_expertdata_back.setOnClickListener(this);
		tv_expertdata_allevaluate.setOnClickListener(this);
		detail_radiobutton_tab_share.setOnClickListener(this);
		detail_radiobutton_tab_collection.setOnClickListener(this);
		detail_radiobutton_tab_evaluate.setOnClickListener(this);
		detail_radiobutton_tab_consultation.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Relies on lv_header_evaluateScd found in initView. Both requests use teacherId, and the
		// review request does not depend on the profile result.
		adapter = new ExpertdataScdAdapter(this, evaluateList);
		lv_header_evaluateScd.setAdapter(adapter);
		getExpertData(teacherId);
		getEvaluateList(teacherId);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_expertdata_back:
			finish();
			break;
		case R.id.tv_expertdata_allevaluate:
			// Passes the star string as "starNumE" and the fixed "1" as "TypeE"; starNum is null
			// if the profile has not loaded yet.
			Intent intent = new Intent(this, EvaluateRecordEActitity.class);
			intent.putExtra("teacherId", teacherId);
			intent.putExtra("starNumE", starNum);
			intent.putExtra("TypeE", "1");
			startActivity(intent);
			break;
		case R.id.detail_radiobutton_tab_share:
			showToast("此功能未开通");
			break;
		case R.id.detail_radiobutton_tab_collection:
			// Login is checked first. An empty teacherCollectId means the expert is not collected,
			// so the tap collects; otherwise the record is removed by its id. The label changes
			// only in the response callbacks.
			if (!SharedPrefHelper.getInstance().getIsLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (StringUtil.isNullOrEmpty(teacherCollectId)) {
				getCollection(teacherId);
			} else {
				getSubCollection(teacherCollectId);
			}
			break;
		case R.id.detail_radiobutton_tab_evaluate:
			Intent evaluate;
			// Both branches get teacherId and Type "1"; only the login screen also gets typeId 4.
			if (SharedPrefHelper.getInstance().getIsLogin()) {
				evaluate = new Intent(this, EvaluateActivity.class);
			} else {
				evaluate = new Intent(this, LoginActivity.class);
				evaluate.putExtra("typeId", 4);
			}
			evaluate.putExtra("teacherId", teacherId);
			evaluate.putExtra("Type", "1");
			startActivity(evaluate);
			break;
		case R.id.detail_radiobutton_tab_consultation:
			// A new popup is built on each tap from the values that showExpertData stored.
			new ConsultationPopup(this, kefuMobile, serviceId).show(v);
			break;
		default:
			break;
		}
	}

	// 专家资料
	public void getExpertData(String id) {
		Request request = RequestMaker.getInstance().getExpertDataRequest(id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ExpertDataResponse>() {

			@Override
			public void onComplete(ExpertDataResponse result, String resultString) {
				// Three outcomes, used the same way in every request here: code 200 uses
				// result.info, any other code shows the server's result text, and a null response
				// shows the generic server_error string.
				if (result != null) {
					if (result.code == 200) {
						showExpertData(result.info.getTeacherInstance());
					} else {
						showToast(result.result);
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}

	private void showExpertData(GetExpertDatas data) {
		// The values the bottom bar needs are stored before any rendering; the teacherCollectId
		// from the server sets the initial collect label further down.
		starNum = data.getStarNum();
		kefuMobile = data.getKefuMobile();
		serviceId = data.serviceId;
		teacherCollectId = data.teacherCollectId;
		// The avatar path is appended to a fixed base address, so getAvatarPath must be a path
		// relative to that base.
		PicassoUtils.load(this, "http://www.course-host.example/app" + data.getAvatarPath(), iv_expertdata_headerpic);
		tv_expertdata_name.setText(data.getName());
		tv_expertdata_title.setText(data.getActor());
		// An empty or null star string gives 0; otherwise the string is parsed directly, so "4.5"
		// sets a rating of 4.5.
		ratingbar_expertdata.setRating(StringUtil.isNullOrEmpty(data.getStarNum()) ? 0 : Float.parseFloat(data.getStarNum()));
		tv_expertdata_score.setText(data.getAvgScore() + "分");
		tv_expertdata_city.setText(data.getCity());
		tv_expertdata_pfd.setText(data.getProfessionalDirection());
		tv_expertdata_experttype.setText(data.getTeacherType());
		tv_expertdata_expertexperinece.setText(data.getExperience());
		tv_expertdata_price.setText(data.getPrice());
		tv_expertdata_jobExperience.setText(data.getJobExperience());
		tv_expertdata_teachingExperience.setText(data.getTeachingExperience());
		detail_radiobutton_tab_collection.setText(StringUtil.isNullOrEmpty(teacherCollectId) ? "收藏" : "已收藏");

		// 主讲课程，点击进入课程详情
		ll__header_maincourse.removeAllViews();
		// The container is cleared first so a repeated call does not stack duplicate lesson rows.
		// A null lesson list leaves the section empty.
		if (data.getLessons() != null) {
			// lesson is final so each click listener keeps its own lessonId, which
			// CourseDetailActivityF receives as "ID".
			for (final GetExpertDataLessons lesson : data.getLessons()) {
				TextView tv = new TextView(this);
				tv.setText(lesson.lessonName);
				// Padding values are raw pixels, not dp.
				tv.setPadding(0, 10, 0, 10);
				tv.setTextColor(getResources().getColor(R.color.tit_lc_word_fontblue));
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ExpertdataActivity.this, CourseDetailActivityF.class);
						intent.putExtra("ID", lesson.lessonId);
						startActivity(intent);
					}
				});
				ll__header_maincourse.addView(tv);
			}
		}

		// 其他服务
		List<Map<String, String>> services = new ArrayList<Map<String, String>>();
		if (data.getOtherServices() != null) {
			for (GetPDOtherServices service : data.getOtherServices()) {
				// Each service becomes a map keyed "price" and "desc". SimpleAdapter pairs the key
				// array with the id array by position, so "price" fills tv_price and "desc" fills
				// tv_desc.
				Map<String, String> map = new HashMap<String, String>();
				map.put("price", service.price);
				map.put("desc", service.desc);
				services.add(map);
			}
		}
		lv_header_otherservices.setAdapter(new SimpleAdapter(this, services, R.layout.item_otherservices,
				new String[] { "price", "desc" }, new int[] { R.id.tv_price, R.id.tv_desc }));
		// Must run after setAdapter, because the height is measured from the adapter's rows.
		setListViewHeight(lv_header_otherservices);
	}

	/* ListView 放在列表头里不能自己滚动，按条目算出高度 */
	private void setListViewHeight(ListView listView) {
		// Adds up the natural height of every row plus one divider between each pair. For example,
		// three 40px rows with a 1px divider give 120 + 2 = 122px, and an empty adapter gives 0.
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is built with no recycled view and measured with spec 0, which is
			// MeasureSpec UNSPECIFIED with size 0, so each row reports the height it wants with no
			// width limit.
			View item = listAdapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	// 前几条评价
	public void getEvaluateList(String teacherid) {
		// Builds the request from evaluateSize, a fixed "0" and the teacher id.
		Request request = RequestMaker.getInstance().getEvaluateLists(evaluateSize, "0", teacherid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EvaluateRecordResponse>() {

			@Override
			public void onComplete(EvaluateRecordResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						adapter.addData(result.info.commentsList);
					} else {
						showToast(result.result);
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}

	// 收藏专家
	public void getCollection(String id) {
		Request request = RequestMaker.getInstance().getCollectionRequest(id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetCollectionResponse>() {

			@Override
			public void onComplete(GetCollectionResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						// The new collection id is kept so the next tap removes this record.
						teacherCollectId = result.info.teacherCollectId;
						detail_radiobutton_tab_collection.setText("已收藏");
						// 又收藏回来，收藏页不用再删这一条
						setResult(RESULT_CANCELED);
						showToast(result.info.text);
					} else {
						showToast(result.result);
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}

	// 取消收藏
	public void getSubCollection(String collectId) {
		Request request = RequestMaker.getInstance().getSubCollectionRequest(collectId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetCollectionResponse>() {

			@Override
			public void onComplete(GetCollectionResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						// Clearing the id makes the next tap collect again, and the RESULT_OK set
						// below holds unless a later collect replaces it.
						teacherCollectId = null;
						detail_radiobutton_tab_collection.setText("收藏");
						Intent data = new Intent();
						data.putExtra("teacherId", teacherId);
						setResult(RESULT_OK, data);
						showToast(result.info.text);
					} else {
						showToast(result.result);
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}
}
