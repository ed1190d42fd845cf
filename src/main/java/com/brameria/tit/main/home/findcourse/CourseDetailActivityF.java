/*
 * Course detail screen loaded from the lesson id in the "ID" extra. dealLogicAfterInitView sends
 * the detail request and the first-comments request. showCourseDetail fills the list header and
 * keeps the teacher id, star count, service contact and collection id that the buttons use later.
 * The picture pager uses DetailViewPagerAdapter with a row of dots, and the selected dot tracks
 * prePosition. Collecting toggles on lessonCollectId: a null or blank id means not collected, and
 * each successful request flips the id and the button text and sets the result returned to the
 * caller.
 */
package com.brameria.tit.main.home.findcourse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.adapter.CoursedetailScdAdapter;
import com.brameria.tit.main.adapter.DetailViewPagerAdapter;
import com.brameria.tit.main.bean.course.CourseDetailResponse;
import com.brameria.tit.main.bean.course.EvaluateRecordCResponse;
import com.brameria.tit.main.bean.course.GetCollectionCResponse;
import com.brameria.tit.main.bean.course.GetCourseDetails;
import com.brameria.tit.main.bean.course.GetEvaluateRecordCs;
import com.brameria.tit.main.home.EvaluateActivity;
import com.brameria.tit.main.home.ConsultationPopup;
import com.brameria.tit.main.home.findexpert.ExpertdataActivity;
import com.brameria.tit.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情：头部是课程图片、课程信息和讲师入口，下面是前几条评价，底部是全部评价入口；
 * 底栏有分享、收藏、评价、咨询。收藏页从这里取消收藏后，返回 RESULT_OK 和 "lessonId"。
 */
public class CourseDetailActivityF extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ImageView iv_coursedetail_back;
	private ListView lv_coursedetail_evaluateScd;
	private RadioButton detail_radiobutton_tab_share;
	private RadioButton detail_radiobutton_tab_collection;
	private RadioButton detail_radiobutton_tab_evaluate;
	private RadioButton detail_radiobutton_tab_consultation;

	private ViewPager vp_coursedetail_header;
	private LinearLayout ll_coursedetail_headertab;
	private TextView tv_coursedetail_lessonName, tv_coursedetail_score,
			tv_coursedetail_lessionDuration, tv_coursedetail_crowd,
			tv_coursedetail_lessonType, tv_coursedetail_lessonIntroduction,
			tv_coursedetail_teacherName;
	private RatingBar ratingbar_coursedetail;
	private RelativeLayout rl_coursedetail_expertdetail;
	private TextView tv_coursedetail_allevaluate;

	private CoursedetailScdAdapter adapter;
	/**
	 * Passed to the adapter when it is created; new comments arrive through adapter.addData.
	 */
	private List<GetEvaluateRecordCs> evaluateList = new ArrayList<GetEvaluateRecordCs>();
	/**
	 * Page views for the header pager. The dot at index i in ll_coursedetail_headertab belongs to
	 * entry i of this list.
	 */
	private List<ImageView> pglist = new ArrayList<ImageView>();
	/**
	 * Index, from 0 to size - 1, of the dot currently drawn as selected.
	 */
	public int prePosition;
	/* 详情页只显示前几条评价 */
	private String evaluateSize = "3";
	private String lessonId;
	/**
	 * Kept as received and forwarded to the all-comments screen as "starNumC".
	 */
	private String starNum;
	private String teacherId;
	/* 收藏记录的id，空表示未收藏 */
	private String lessonCollectId;
	private String kefuMobile;
	private String serviceId;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_coursedetail_f);
		// Null if the caller left out "ID"; it is then passed as null to both requests.
		lessonId = getIntent().getStringExtra("ID");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_coursedetail_back = (ImageView) findViewById(R.id.iv_coursedetail_back);
		lv_coursedetail_evaluateScd = (ListView) findViewById(R.id.lv_coursedetail_evaluateScd);
		detail_radiobutton_tab_share = (RadioButton) findViewById(R.id.detail_radiobutton_tab_share);
		detail_radiobutton_tab_collection = (RadioButton) findViewById(R.id.detail_radiobutton_tab_collection);
		detail_radiobutton_tab_evaluate = (RadioButton) findViewById(R.id.detail_radiobutton_tab_evaluate);
		detail_radiobutton_tab_consultation = (RadioButton) findViewById(R.id.detail_radiobutton_tab_consultation);

		// The header and footer are inflated separately and added to the ListView, so the course
		// info and the all-comments link scroll together with the comment rows.
		View header = LayoutInflater.from(this).inflate(R.layout.item_course_detail_header_, null);
		vp_coursedetail_header = (ViewPager) header.findViewById(R.id.vp_coursedetail_header);
		ll_coursedetail_headertab = (LinearLayout) header.findViewById(R.id.ll_coursedetail_headertab);
		tv_coursedetail_lessonName = (TextView) header.findViewById(R.id.tv_coursedetail_lessonName);
		ratingbar_coursedetail = (RatingBar) header.findViewById(R.id.ratingbar_coursedetail);
		tv_coursedetail_score = (TextView) header.findViewById(R.id.tv_coursedetail_score);
		tv_coursedetail_lessionDuration = (TextView) header.findViewById(R.id.tv_coursedetail_lessionDuration);
		tv_coursedetail_crowd = (TextView) header.findViewById(R.id.tv_coursedetail_crowd);
		tv_coursedetail_lessonType = (TextView) header.findViewById(R.id.tv_coursedetail_lessonType);
		tv_coursedetail_lessonIntroduction = (TextView) header.findViewById(R.id.tv_coursedetail_lessonIntroduction);
		rl_coursedetail_expertdetail = (RelativeLayout) header.findViewById(R.id.rl_coursedetail_expertdetail);
		tv_coursedetail_teacherName = (TextView) header.findViewById(R.id.tv_coursedetail_teacherName);
		View foot = LayoutInflater.from(this).inflate(R.layout.item_course_detail_foot_, null);
		tv_coursedetail_allevaluate = (TextView) foot.findViewById(R.id.tv_coursedetail_allevaluate);
		// Passing false keeps the header and footer from being selectable as list items.
		lv_coursedetail_evaluateScd.addHeaderView(header, null, false);
		lv_coursedetail_evaluateScd.addFooterView(foot, null, false);

		iv_coursedetail_back.setOnClickListener(this);
		rl_coursedetail_expertdetail.setOnClickListener(this);
		tv_coursedetail_allevaluate.setOnClickListener(this);
		vp_coursedetail_header.setOnPageChangeListener(this);
		detail_radiobutton_tab_share.setOnClickListener(this);
		detail_radiobutton_tab_collection.setOnClickListener(this);
		detail_radiobutton_tab_evaluate.setOnClickListener(this);
		detail_radiobutton_tab_consultation.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The adapter is set before the requests go out, so the comments callback always finds it.
		adapter = new CoursedetailScdAdapter(this, evaluateList);
		lv_coursedetail_evaluateScd.setAdapter(adapter);
		// Each callback updates only its own part of the screen, so the order in which the two
		// responses arrive does not matter.
		getCourseDetail(lessonId);
		getEvaluateList(lessonId);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_coursedetail_back:
			finish();
			break;
		case R.id.rl_coursedetail_expertdetail:
			Intent expert = new Intent(this, ExpertdataActivity.class);
			// teacherId comes from showCourseDetail and is null before the detail response has
			// arrived.
			expert.putExtra("ID", teacherId);
			startActivity(expert);
			break;
		case R.id.tv_coursedetail_allevaluate:
			Intent intent = new Intent(this, EvaluateRecordCActitvty.class);
			intent.putExtra("lessonId", lessonId);
			intent.putExtra("starNumC", starNum);
			// TypeC "2" and starNumC go along with lessonId to the all-comments screen.
			intent.putExtra("TypeC", "2");
			startActivity(intent);
			break;
		case R.id.detail_radiobutton_tab_share:
			showToast("此功能未开通");
			break;
		case R.id.detail_radiobutton_tab_collection:
			// Three states: a logged-out user gets login without a typeId, so login only closes
			// afterwards; with no collection id a collect request is sent; otherwise the stored
			// collection id is used to uncollect.
			if (!SharedPrefHelper.getInstance().getIsLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (StringUtil.isNullOrEmpty(lessonCollectId)) {
				getCollectionC(lessonId);
			} else {
				getSubCollectionC(lessonCollectId);
			}
			break;
		case R.id.detail_radiobutton_tab_evaluate:
			Intent evaluate;
			if (SharedPrefHelper.getInstance().getIsLogin()) {
				evaluate = new Intent(this, EvaluateActivity.class);
			} else {
				evaluate = new Intent(this, LoginActivity.class);
				// typeId 4 makes LoginActivity open EvaluateActivity after a successful login and
				// copy these extras to it, so lessonId and Type reach the evaluation screen on
				// either path.
				evaluate.putExtra("typeId", 4);
			}
			evaluate.putExtra("lessonId", lessonId);
			evaluate.putExtra("Type", "2");
			startActivity(evaluate);
			break;
		case R.id.detail_radiobutton_tab_consultation:
			// A new popup is built on each tap from the contact values that showCourseDetail
			// filled in; they are null before the detail response arrives.
			new ConsultationPopup(this, kefuMobile, serviceId).show(v);
			break;
		default:
			break;
		}
	}

	// 课程详情
	public void getCourseDetail(String id) {
		Request request = RequestMaker.getInstance().getCourseDetailRequest(id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CourseDetailResponse>() {

			@Override
			public void onComplete(CourseDetailResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						// On a non-200 code the server's result text is shown and the header stays
						// unfilled.
						showCourseDetail(result.info.lessonInstance);
					} else {
						showToast(result.result);
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}

	private void showCourseDetail(GetCourseDetails data) {
		starNum = data.starNum;
		teacherId = data.teacherId;
		kefuMobile = data.kefuMobile;
		serviceId = data.serviceId;
		lessonCollectId = data.lessonCollectId;
		tv_coursedetail_lessonName.setText(data.lessonName);
		// starNum arrives as text and is parsed into the float the rating bar needs.
		ratingbar_coursedetail.setRating(Float.parseFloat(data.starNum));
		tv_coursedetail_score.setText(data.avgScore + "分");
		tv_coursedetail_lessionDuration.setText(data.lessionDuration);
		tv_coursedetail_crowd.setText(data.crowd);
		tv_coursedetail_lessonType.setText(data.lessonType);
		tv_coursedetail_lessonIntroduction.setText(data.lessonIntroduction);
		tv_coursedetail_teacherName.setText(data.teacherName);
		// The label uses the same blank test as the collection click, so the label and the action
		// stay consistent.
		detail_radiobutton_tab_collection.setText(StringUtil.isNullOrEmpty(lessonCollectId) ? "收藏" : "已收藏");
		if (data.pic != null) {
			setPics(data.pic);
		}
	}

	/* 课程图片，每张一个 ImageView 和一个圆点 */
	private void setPics(List<String> pic) {
		// Clearing both the page list and the dots keeps them index-aligned if the details are
		// shown again.
		pglist.clear();
		ll_coursedetail_headertab.removeAllViews();
		for (int i = 0; i < pic.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			PicassoUtils.load(this, "http://www.app-server.example/iterbao" + pic.get(i), iv);
			pglist.add(iv);
			View view = new View(this);
			view.setBackgroundResource(R.drawable.dian_normol);
			// Dots are 15 px squares with a 10 px left gap; these are raw pixels, not dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.leftMargin = 10;
			view.setLayoutParams(params);
			ll_coursedetail_headertab.addView(view);
		}
		// With no pictures, no adapter is set and no dot is selected, so getChildAt(0) is only
		// called when a dot exists.
		if (pglist.size() != 0) {
			vp_coursedetail_header.setAdapter(new DetailViewPagerAdapter(pglist));
			ll_coursedetail_headertab.getChildAt(0).setBackgroundResource(R.drawable.dian_choice);
			prePosition = 0;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Example: with 3 pictures, page 7 gives 7 % 3 = 1, so the previous dot is reset and the
		// second dot is highlighted.
		ll_coursedetail_headertab.getChildAt(prePosition).setBackgroundResource(R.drawable.dian_normol);
		prePosition = arg0 % pglist.size();
		ll_coursedetail_headertab.getChildAt(prePosition).setBackgroundResource(R.drawable.dian_choice);
	}

	// 前几条评价
	public void getEvaluateList(String lessonid) {
		Request request = RequestMaker.getInstance().getEvaluateCLists(evaluateSize, "0", lessonid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EvaluateRecordCResponse>() {

			@Override
			public void onComplete(EvaluateRecordCResponse result, String resultString) {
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

	// 收藏课程
	public void getCollectionC(String id) {
		Request request = RequestMaker.getInstance().getCollectionCRequest(id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetCollectionCResponse>() {

			@Override
			public void onComplete(GetCollectionCResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						// The new collection id is kept, so the next tap on the same button sends
						// the uncollect request.
						lessonCollectId = result.info.lessonCollectId;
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
	public void getSubCollectionC(String collectId) {
		Request request = RequestMaker.getInstance().getSubCollectionCRequest(collectId);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetCollectionCResponse>() {

			@Override
			public void onComplete(GetCollectionCResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						// Cleared so the next tap collects again, which gets a new collection id
						// from the server.
						lessonCollectId = null;
						detail_radiobutton_tab_collection.setText("收藏");
						Intent data = new Intent();
						data.putExtra("lessonId", lessonId);
						// The caller receives RESULT_OK with lessonId. Collecting again later
						// replaces this with RESULT_CANCELED, so only the last toggle counts when
						// the screen closes.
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
