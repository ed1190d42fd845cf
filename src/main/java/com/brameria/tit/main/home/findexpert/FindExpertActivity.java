/*
 * Android screen that shows experts in one pull-to-refresh list and switches that list between
 * four sources: the full list, a server-side sort, a server-side filter, and a search result
 * passed in through the launching Intent. Each switch puts its own adapter, refresh handler and
 * row click handler on the same list view. The full, sort and filter modes each keep their own
 * page counter, which steps by 10 only when a reply arrives with code 200. Tapping a header label
 * opens a popup: one moves between the expert and course screens, one offers six sort orders, and
 * one filter panel loads cities and field types from the server. The filter panel keeps each pick
 * in a field until its confirm button runs the filter request, and tapping a row in any mode opens
 * the expert detail screen with that row's id.
 */
package com.brameria.tit.main.home.findexpert;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.main.adapter.FindExpertAdapter;
import com.brameria.tit.main.adapter.FindExpertCityAdapter;
import com.brameria.tit.main.adapter.FindExpertFilterAdapter;
import com.brameria.tit.main.adapter.FindExpertFilterFieldChildAdapter;
import com.brameria.tit.main.adapter.FindExpertOrderAdapter;
import com.brameria.tit.main.adapter.SearchExpertAdapter;
import com.brameria.tit.main.bean.expert.ExpertCityResponse;
import com.brameria.tit.main.bean.expert.ExpertFieldResponse;
import com.brameria.tit.main.bean.expert.FindExpertResponse;
import com.brameria.tit.main.bean.expert.GetExpertCity;
import com.brameria.tit.main.bean.expert.GetExpertCitys;
import com.brameria.tit.main.bean.expert.GetExpertField;
import com.brameria.tit.main.bean.expert.GetExpertFieldType;
import com.brameria.tit.main.bean.expert.GetExpertFieldTypeChlid;
import com.brameria.tit.main.bean.expert.GetFindExpert;
import com.brameria.tit.main.bean.expert.GetFindExperts;
import com.brameria.tit.main.home.SearchActivity;
import com.brameria.tit.main.home.XCFlowLayout;
import com.brameria.tit.main.home.findcourse.FindCourseActivity;

import java.util.List;

/**
 * 找专家
 * */
public class FindExpertActivity extends BaseActivity {

	/**
	 * The one list view that every mode reuses. Each mode switch replaces its adapter and both of
	 * its listeners, so rows and clicks always refer to whichever adapter was set last.
	 */
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Full-list adapter, created once in dealLogicAfterInitView. It stays in this field after
	 * another mode takes over the list, and late full-list replies still go into it.
	 */
	private FindExpertAdapter adapter;
	/**
	 * Replaced by a new instance on every sort choice, and getFindExpertOrder compares against it
	 * to tell a current reply from a stale one.
	 */
	private FindExpertOrderAdapter orderAdapter;
	private FindExpertFilterAdapter filterAdapter;
	/**
	 * Built only in search mode, from the teachers carried by the "search" Intent extra.
	 */
	private SearchExpertAdapter searchAdapter;
	private ImageView iv_findexpert_back;
	private ImageView iv_findexpert_search;
	private Context mContext;
	/**
	 * Holds the popup opened last. The touch handlers and MyListener set it to null after
	 * dismissing, and every label click overwrites it with a new popup.
	 */
	private PopupWindow popupWindow;

	// pageNum is autoIncreasing number.
	private int pageSize = 10;
	private int pageNum = 0;
	private int orderPageSize = 10;
	private int orderPageNum = 0;
	private int filterPageNum = 0;

	/**
	 * Both are derived from the row count of the latest reply, not from a total reported by the
	 * server.
	 */
	private int totalCount = 0;
	private int totalPage = 0;
	private boolean isLast = false;
	/**
	 * Last list stored by the full-list or sort handler; the filter handler keeps its rows in a
	 * local variable, so this field never holds filter rows.
	 */
	private List<GetFindExperts> getFindExpertList;
	/* 排序方式 */
	private int sortType;
	/* 按照专业领域 */
	private String expertFieldSd = null;
	/* 按照老师的类型：全职、兼职、有视频介绍、无视频介绍 */
	private String teacherTypes = null;
	/* 所在城市 */
	private String expertCity = null;
	private TextView textViewa;
	private TextView textViewb;
	private TextView tv_findexpert_course;
	private TextView tv_findexpert_expert;
	private TextView tv_findexpert_filter;
	private TextView cityView;
	private ListView listView;
	private boolean flag = true;
	/* 搜索类型 */
	private String searchType = "1";
	/* 搜索得到的结果 */
	private FindExpertResponse searchResponse;
	/* 搜索的类型 */
	private String searchedtyped;

	@Override
	public void setContentLayout() {
		this.setContentView(R.layout.activity_findexpert);

		// Kept so that anonymous listeners and MyListener can inflate popup layouts and build
		// adapters against this activity.
		mContext = this;

		// Both extras are optional. Without "search", the screen stays on the full list; with it,
		// dealLogicAfterInitView switches to search mode after the first request.
		Intent intent = getIntent();
		searchResponse = (FindExpertResponse) intent.getSerializableExtra("search");
		searchedtyped = intent.getStringExtra("searchedtype");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_findexpert_back = (ImageView) findViewById(R.id.iv_findexpert_back);
		iv_findexpert_search = (ImageView) findViewById(R.id.iv_findexpert_search);
		tv_findexpert_expert = (TextView) findViewById(R.id.tv_findexpert_expert);
		tv_findexpert_course = (TextView) findViewById(R.id.tv_findexpert_course);
		tv_findexpert_filter = (TextView) findViewById(R.id.tv_findexpert_filter);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview_expert);
		iv_findexpert_back.setOnClickListener(this);
		iv_findexpert_search.setOnClickListener(this);
		tv_findexpert_expert.setOnClickListener(this);
		tv_findexpert_course.setOnClickListener(this);
		tv_findexpert_filter.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		// BOTH allows pulls from the top and the bottom. The sort, filter and search modes later
		// narrow this to PULL_FROM_END.
		pullToRefreshListView.setMode(Mode.BOTH);
		pullToRefreshListView.setPullLabel("加载新数据", Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull loads the next block, stepping the page number by 10 to match
				// pageSize, so the requests send 0, 10, 20 and so on; pageNum moves only when the
				// block arrives, so a failed block is asked for again. The same handler also fires
				// for a pull from the top, because the mode is BOTH.
				getFindExpert(pageSize, pageNum + 10);

			}
		});
		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindExpertActivity.this, ExpertdataActivity.class);
				// The click position counts one header row ahead of the data rows, so position - 1
				// indexes the adapter's mlist. For example, the first expert is clicked as
				// position 1 and read as mlist index 0.
				String teacherId = adapter.mlist.get(position - 1).id;
				intent.putExtra("ID", teacherId);
				startActivity(intent);
			}
		});
		// The adapter is attached before the first request so that the reply has a target; that
		// request asks for page number 0.
		adapter = new FindExpertAdapter(this);
		pullToRefreshListView.setAdapter(adapter);
		getFindExpert(pageSize, pageNum);

		// With a search result present, the list switches to search mode right after the full-list
		// request is sent. That request's reply later fills adapter, which is no longer on screen.
		if (searchResponse != null) {
			getSearchContent(searchResponse);
		}

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_findexpert_back:
			finish();
			break;

		// The search screen receives searchType "1" under the extra key "searchType".
		case R.id.iv_findexpert_search:
			Intent intent = new Intent(FindExpertActivity.this, SearchActivity.class);
			intent.putExtra("searchType", searchType);
			startActivity(intent);
			break;

		// Popup with two entries; tv_popwindow_a reopens this expert screen and tv_popwindow_b
		// opens the course screen.
		case R.id.tv_findexpert_expert:
			View popcontentView = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_expert, null);
			// WRAP_CONTENT height keeps the popup as tall as its entries. The false argument
			// starts it unfocusable, and setFocusable(true) below turns focus on before it is
			// shown.
			popupWindow = new PopupWindow(popcontentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
			popupWindow.setContentView(popcontentView);
			// PopupWindow needs a background drawable for outside-touch dismissal to work, so an
			// empty BitmapDrawable is set.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);

			// Anchored directly below the tapped label, with no offset.
			popupWindow.showAsDropDown(v, 0, 0);

			// A touch that reaches the content root itself, instead of one of its clickable
			// entries, closes the popup and clears the field. Returning false leaves the event
			// unconsumed.
			popcontentView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (null != popupWindow) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
						}
					}
					return false;
				}
			});
			textViewa = (TextView) popcontentView.findViewById(R.id.tv_popwindow_a);
			textViewb = (TextView) popcontentView.findViewById(R.id.tv_popwindow_b);

			// One MyListener serves both entries because it dispatches on the view id.
			MyListener listener = new MyListener();
			textViewa.setOnClickListener(listener);
			textViewb.setOnClickListener(listener);
			break;

		// Sort popup with six entries, closed by a touch on its root just like the popup above.
		case R.id.tv_findexpert_course:
			View coursecontentView = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_course, null);
			popupWindow = new PopupWindow(coursecontentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(v, 0, 0);
			coursecontentView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (null != popupWindow) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
						}
					}
					return false;
				}
			});
			TextView popwindow1 = (TextView) coursecontentView.findViewById(R.id.tv_popwindow_1);
			TextView popwindow2 = (TextView) coursecontentView.findViewById(R.id.tv_popwindow_2);
			TextView popwindow3 = (TextView) coursecontentView.findViewById(R.id.tv_popwindow_3);
			TextView popwindow4 = (TextView) coursecontentView.findViewById(R.id.tv_popwindow_4);
			TextView popwindow5 = (TextView) coursecontentView.findViewById(R.id.tv_popwindow_5);
			TextView popwindow6 = (TextView) coursecontentView.findViewById(R.id.tv_popwindow_6);

			MyListener listener1 = new MyListener();
			popwindow1.setOnClickListener(listener1);
			popwindow2.setOnClickListener(listener1);
			popwindow3.setOnClickListener(listener1);
			popwindow4.setOnClickListener(listener1);
			popwindow5.setOnClickListener(listener1);
			popwindow6.setOnClickListener(listener1);

			break;
		case R.id.tv_findexpert_filter:
			View filtercontentcView = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_filters, null);
			// Looks up the panel's views and starts the city and field-type requests, so the
			// panel's lists fill in only when those replies arrive. Each opening inflates a fresh
			// panel and asks again.
			getFilterContent(filtercontentcView);
			// Must follow getFilterContent, which is what assigns cityView. A tap on the city
			// label is then routed to onClickEvent's tv_findexpert_filter_city case.
			cityView.setOnClickListener(this);
			// Unlike the other two popups, the filter panel takes MATCH_PARENT height below the
			// label.
			popupWindow = new PopupWindow(filtercontentcView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(v, 0, 0);

			break;
		// Reached only through the listener set when the filter panel opens. It reveals the city
		// list, and picking a city hides it again.
		case R.id.tv_findexpert_filter_city:
			listView.setVisibility(View.VISIBLE);
			break;
		}

	}

	// 找专家全表
	public void getFindExpert(int pagesize, int pagenum) {
		// The server request takes page size and page number as strings.
		String pages = String.valueOf(pagesize);
		String pagen = String.valueOf(pagenum);
		Request request = RequestMaker.getInstance().getFindExperts(pages, pagen);
		getNetWorkDate(request, new OnCompleteListener<FindExpertResponse>() {
			@Override
			public void onComplete(FindExpertResponse result, String resultString) {
				// The refresh indicator is stopped before the reply is checked, so it stops on
				// success, on an error code and on a missing reply alike.
				pullToRefreshListView.onRefreshComplete();
				if (result != null) {
					if (result.code == 200) {
						// The counter takes the number this request asked for. For example, with
						// pageNum at 20 a pull asks for 30, and only a 200 reply moves pageNum to
						// 30.
						pageNum = pagenum;
						showFindExpert(result);
					} else {
						// On a non-200 code, the server's result text is shown with a fixed
						// suffix, and the counter stays put.
						showToast(result.result + "验证码");
					}
				} else {
					showToast(getString(R.string.server_error));

				}

			}
		});

	}

	// 排序
	public void getFindExpertOrder(int pagesize, int pagenum, int sortType) {
		String pages = String.valueOf(pagesize);
		String pagen = String.valueOf(pagenum);
		String sortT = String.valueOf(sortType);
		Request request = RequestMaker.getInstance().getFindExpertOrder(pages, pagen, sortT);
		// The answer belongs to the sort shown when it was asked for; a later sort choice has its
		// own adapter, and an answer for an earlier one is dropped.
		final FindExpertOrderAdapter askedAdapter = orderAdapter;
		getNetWorkDate(request, new OnCompleteListener<FindExpertResponse>() {
			@Override
			public void onComplete(FindExpertResponse result, String resultString) {
				if (askedAdapter != orderAdapter) {
					return;
				}
				// Reached only when the reply belongs to the sort on screen, so a stale reply
				// neither stops the indicator nor touches orderPageNum.
				pullToRefreshListView.onRefreshComplete();
				if (result != null) {
					if (result.code == 200) {
						orderPageNum = pagenum;
						showFindExpertOrder(result);
					} else {
						showToast(result.result + "验证码");
					}
				} else {
					showToast(getString(R.string.server_error));

				}

			}
		});

	}

	// 筛选结果
	public void getFindExpertFilter(int pagesize, int pagenum, String teacherType, String professionalDirection, String city) {
		String pages = String.valueOf(pagesize);
		String pagen = String.valueOf(pagenum);
		Request request = RequestMaker.getInstance().getFindExpertFilters(pages, pagen, teacherType, professionalDirection, city);
		getNetWorkDate(request, new OnCompleteListener<FindExpertResponse>() {
			@Override
			public void onComplete(FindExpertResponse result, String resultString) {
				// No adapter is captured here, so the reply goes into whatever filterAdapter holds
				// when it arrives.
				pullToRefreshListView.onRefreshComplete();
				if (result != null) {
					if (result.code == 200) {
						filterPageNum = pagenum;
						LogUtil.log("排序结果" + result.toString());
						showFindExpertFilter(result);
					} else {
						showToast(result.result + "验证码");
					}
				} else {
					showToast(getString(R.string.server_error));

				}

			}
		});

	}

	/* 找专家全表 */
	public void showFindExpert(FindExpertResponse result) {

		// Expects info and its teachers list to be present on a 200 reply; nothing before this
		// line checks them.
		GetFindExpert getFindExpert = result.info;
		getFindExpertList = getFindExpert.teachers;
		totalCount = getFindExpertList.size();
		// The float division keeps the partial page. For example, 7 rows give 7/10 = 0.7, which
		// rounds up to 1; 10 rows give 1, and 0 rows give 0.
		totalPage = (int) Math.ceil(((float) totalCount) / pageSize);
		adapter.addData(getFindExpertList);
		pullToRefreshListView.onRefreshComplete();

	}

	/* 排序结果 */
	public void showFindExpertOrder(FindExpertResponse result) {
		GetFindExpert getFindExpert = result.info;
		getFindExpertList = getFindExpert.teachers;
		totalCount = getFindExpertList.size();
		totalPage = (int) Math.ceil(((float) totalCount) / pageSize);
		// orderAdapter exists only after findExpertsortTypeOrder has created it, and that method
		// always runs before this response arrives.
		orderAdapter.addData(getFindExpertList);
		pullToRefreshListView.onRefreshComplete();
	}

	/* 筛选结果 */
	public void showFindExpertFilter(FindExpertResponse result) {
		GetFindExpert getFindExpert = result.info;
		// This local shadows the field, so the field keeps the last full or sort list.
		List<GetFindExperts> getFindExpertList = getFindExpert.teachers;
		totalCount = getFindExpertList.size();
		totalPage = (int) Math.ceil(((float) totalCount) / pageSize);
		filterAdapter.addData(getFindExpertList);
		pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Shared click handler for the entries of all three popups. It acts on the view id, so one
	 * instance can serve any mix of them. Sort and switch entries close the popup first, type
	 * buttons only record a value, and confirm closes the popup and runs the filter.
	 */
	class MyListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Each sort entry puts its name on the sort label and passes its number, 1 to 6, as
			// sortType; that number is what getFindExpertOrder sends.
			case R.id.tv_popwindow_1:

				popupWindow.dismiss();
				popupWindow = null;
				tv_findexpert_course.setText("评分最高");
				sortType = 1;
				findExpertsortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_2:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findexpert_course.setText("价格最低");
				sortType = 2;
				findExpertsortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_3:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findexpert_course.setText("经验值最高");
				sortType = 3;
				findExpertsortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_4:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findexpert_course.setText("人气最高");
				sortType = 4;
				findExpertsortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_5:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findexpert_course.setText("评价最多");
				sortType = 5;
				findExpertsortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_6:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findexpert_course.setText("咨询最多");
				sortType = 6;
				findExpertsortTypeOrder(sortType);
				break;
			/* popwindow */
			case R.id.tv_popwindow_a:
				popupWindow.dismiss();
				popupWindow = null;
				startActivity(new Intent(FindExpertActivity.this, FindExpertActivity.class));
				finish();
				break;
			// Leaves for the course screen and finishes this one.
			case R.id.tv_popwindow_b:
				popupWindow.dismiss();
				popupWindow = null;
				startActivity(new Intent(FindExpertActivity.this, FindCourseActivity.class));
				finish();
				break;
			// 点击后的数据
			case R.id.iv_findexpert_filter_type1:
				teacherTypes = "全职";
				break;
			case R.id.iv_findexpert_filter_type2:
				teacherTypes = "兼职";
				break;
			case R.id.iv_findexpert_filter_type3:
				teacherTypes = "有视频介绍";
				break;
			case R.id.iv_findexpert_filter_type4:
				teacherTypes = "无视频介绍";
				break;
			/* 确认提交 */
			case R.id.btn_findexpert_true:
				popupWindow.dismiss();
				popupWindow = null;
				filterExpertresult();
				break;

			}

		}

	}

	/* 获取筛选按钮的所有id */
	public void getFilterContent(View v) {
		// These two fields are read by onClickEvent, so they must be set here before the city
		// label can be tapped.
		cityView = (TextView) v.findViewById(R.id.tv_findexpert_filter_city);
		listView = (ListView) v.findViewById(R.id.lv_findexpert_filter_city);
		getExpertCity(cityView, listView);
		Button btn1 = (Button) v.findViewById(R.id.iv_findexpert_filter_type1);
		Button btn2 = (Button) v.findViewById(R.id.iv_findexpert_filter_type2);
		Button btn3 = (Button) v.findViewById(R.id.iv_findexpert_filter_type3);
		Button btn4 = (Button) v.findViewById(R.id.iv_findexpert_filter_type4);
		Button btntru = (Button) v.findViewById(R.id.btn_findexpert_true);
		// One listener covers the four type buttons and the confirm button.
		MyListener listener = new MyListener();
		btn1.setOnClickListener(listener);
		btn2.setOnClickListener(listener);
		btn3.setOnClickListener(listener);
		btn4.setOnClickListener(listener);
		btntru.setOnClickListener(listener);

		XCFlowLayout flowLayout = (XCFlowLayout) v.findViewById(R.id.ll_findexpert_filter_expertfield1);
		ListView listviews = (ListView) v.findViewById(R.id.ll_findexpert_filter_expertfieldchilds);
		// Fills the flow layout with one chip per field type once the reply arrives; the child
		// list below it shows the subtypes of the tapped chip.
		getExpertField(flowLayout, listviews);
	}

	/* 获取专家所在城市 */
	public void getExpertCity(final TextView cityView, final ListView listView) {

		Request request = RequestMaker.getInstance().getExpertCity();
		getNetWorkDate(request, new OnCompleteListener<ExpertCityResponse>() {

			@Override
			public void onComplete(ExpertCityResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						GetExpertCity getExpertCity = result.info;
						final List<GetExpertCitys> mCityslist = getExpertCity.citys;
						// A new adapter is made for each reply and kept by the row click listener
						// that follows.
						final FindExpertCityAdapter adapter = new FindExpertCityAdapter(mContext);
						listView.setAdapter(adapter);
						adapter.setDatas(mCityslist);
						listView.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
								// This is a plain ListView with no header row, so position indexes
								// mlist directly.
								expertCity = adapter.mlist.get(position).city;
								cityView.setText(expertCity);
								listView.setVisibility(View.GONE);

							}
						});
					} else {
						showToast(result.result + "验证码");
					}
				} else {
					showToast(getString(R.string.server_error));

				}
			}
		});
	}

	/* 获取专家专业领域 */
	public void getExpertField(final XCFlowLayout linearLayout, final ListView listviews) {
		Request request = RequestMaker.getInstance().getExpertFields();
		getNetWorkDate(request, new OnCompleteListener<ExpertFieldResponse>() {
			@Override
			public void onComplete(ExpertFieldResponse result, String resultString) {
				if (result != null) {
					if (result.code == 200) {
						GetExpertField getExpertField = result.info;
						final List<GetExpertFieldType> types = getExpertField.types;
						// One styled chip per top-level type, showing its parentsTypeName.
						for (int i = 0; i < types.size(); i++) {
							final GetExpertFieldType getExpertFieldType = types.get(i);
							TextView text = new TextView(mContext);
							text.setClickable(true);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							// Margins and padding are raw pixel values.
							params.setMargins(10, 2, 10, 2);
							text.setLayoutParams(params);
							text.setPadding(12, 6, 12, 6);
							text.setTextColor(FindExpertActivity.this.getResources().getColor(R.color.tit_lc_wrold_gray));
							text.setBackgroundResource(R.drawable.popwindow_zhuanye_lingyu);
							text.setGravity(Gravity.CENTER);

							text.setText(getExpertFieldType.parentsTypeName);
							linearLayout.addView(text);
						}

						final FindExpertFilterFieldChildAdapter adapter = new FindExpertFilterFieldChildAdapter(mContext);
						listviews.setAdapter(adapter);

						// Chip i is paired with types.get(i), which holds while the flow layout
						// contains only the chips added above.
						for (int i = 0; i < linearLayout.getChildCount(); i++) {
							GetExpertFieldType getExpertFieldType = types.get(i);
							final List<GetExpertFieldTypeChlid> childTypes = getExpertFieldType.childTypes;
							final TextView textView = (TextView) linearLayout.getChildAt(i);
							textView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// The tapped chip is highlighted first, then every other chip
									// is reset.
									textView.setTextColor(FindExpertActivity.this.getResources().getColor(R.color.tit_lc_word_fontblue));
									textView.setBackgroundResource(R.drawable.rect_fang3_9);

									for (int j = 0; j < linearLayout.getChildCount(); j++) {
										// Chips are compared by text, so any chip that shares the
										// tapped chip's name keeps its current look.
										if (!textView.getText().toString().equals(((TextView) linearLayout.getChildAt(j)).getText().toString())) {
											TextView otherChip = (TextView) linearLayout.getChildAt(j);
											otherChip.setTextColor(FindExpertActivity.this.getResources().getColor(R.color.tit_lc_wrold_gray));
											otherChip.setBackgroundResource(R.drawable.saixuan_k);
										}
									}
									// The child list is replaced with the subtypes of the tapped
									// type.
									adapter.setDatas(childTypes);
									// The row listener is rebuilt on each chip tap. It reads
									// adapter.mlist, which now holds the tapped type's subtypes.
									listviews.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
											// Tapping another chip does not clear this value, so
											// an earlier subtype pick stays until another row is
											// tapped.
											expertFieldSd = adapter.mlist.get(position).childTypeName;
											adapter.getPosition(position);
										}
									});

								}
							});

						}
					} else {
						showToast(result.result + "验证码");
					}
				} else {
					showToast(getString(R.string.server_error));

				}

			}
		});
	}

	/* 点击排序后的结果 */
	public void findExpertsortTypeOrder(final int sortT) {
		// Every sort choice starts again from page number 0.
		orderPageNum = 0;
		// Only pulls from the bottom work in sort mode.
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		pullToRefreshListView.setPullLabel("加载新数据", Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// sortT is captured, so later pulls keep the sort chosen here even if another sort
				// is picked afterwards.
				getFindExpertOrder(orderPageSize, orderPageNum + 10, sortT);
			}
		});
		// Clicks now read from orderAdapter. This listener has to be swapped together with the adapter
		// or the row lookup would use the wrong list.
		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindExpertActivity.this, ExpertdataActivity.class);
				String teacherId = orderAdapter.mlist.get(position - 1).id;
				intent.putExtra("ID", teacherId);
				startActivity(intent);

			}
		});
		// The new adapter is stored before the request, so getFindExpertOrder captures it as the
		// current one. Reversing these lines would make the first reply look stale and be dropped.
		orderAdapter = new FindExpertOrderAdapter(this);
		pullToRefreshListView.setAdapter(orderAdapter);
		getFindExpertOrder(orderPageSize, orderPageNum, sortT);
	}

	/* 点击提交后的结果 */
	public void filterExpertresult() {
		// The filter mode keeps its own counter, filterPageNum, starting at 0 and stepping by 10, and
		// reuses pageSize.
		filterPageNum = 0;
		// Only pulls from the bottom work in filter mode.
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		pullToRefreshListView.setPullLabel("加载新数据", Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The three filter fields are read when the pull fires, not when this method ran.
				// A type tapped in a later panel without confirming therefore changes the next
				// page request.
				getFindExpertFilter(pageSize, filterPageNum + 10, teacherTypes, expertFieldSd, expertCity);
			}
		});
		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindExpertActivity.this, ExpertdataActivity.class);
				/* 将id传到详情 */
				String teacherId = filterAdapter.mlist.get(position - 1).id;
				intent.putExtra("ID", teacherId);
				startActivity(intent);

			}
		});
		// The adapter must exist before the request, because the reply handler adds rows straight
		// into filterAdapter.
		filterAdapter = new FindExpertFilterAdapter(this);
		pullToRefreshListView.setAdapter(filterAdapter);
		getFindExpertFilter(pageSize, filterPageNum, teacherTypes, expertFieldSd, expertCity);
	}

	/* 搜索结果 */
	public void getSearchContent(FindExpertResponse searchResponse) {
		// Expects info and teachers on the passed result; the list comes straight from the Intent
		// extra, with no request.
		GetFindExpert info = searchResponse.info;
		List<GetFindExperts> teachers = info.teachers;
		LogUtil.log("发的啥" + teachers.toString());
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		pullToRefreshListView.setPullLabel("加载新数据", Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull in search mode sends no request. It steps orderPageNum by one and stops
				// the indicator at once, so the list stays as delivered. findExpertsortTypeOrder
				// resets that counter to 0 anyway.
				orderPageNum = orderPageNum + 1;
				pullToRefreshListView.onRefreshComplete();
			}
		});
		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindExpertActivity.this, ExpertdataActivity.class);
				String teacherId = searchAdapter.mlist.get(position - 1).id;
				intent.putExtra("ID", teacherId);
				startActivity(intent);

			}
		});
		// The search list is handed to the adapter's constructor, unlike the other modes, which
		// fill theirs through addData after a reply.
		searchAdapter = new SearchExpertAdapter(this, teachers);
		pullToRefreshListView.setAdapter(searchAdapter);

		searchAdapter.notifyDataSetChanged();
	}

}
