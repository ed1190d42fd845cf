/*
 * Shows a pull-to-refresh list of courses in one of four modes: the default list, a list sorted by
 * a chosen key, a filtered list, or the search results passed in through the "search" intent
 * extra. Each mode puts its own adapter, refresh listener and item-click listener on the one list,
 * so clicks and pulls read from the adapter on screen. Pages are fetched through RequestMaker and
 * getNetWorkDate. Each mode keeps its own page value, which moves forward only when a page arrives
 * with code 200. Popups opened from the header switch between courses and experts, pick a sort
 * key, or collect filter choices; MyListener handles clicks in all of them, and popupWindow holds
 * the popup opened last.
 */
package com.brameria.tit.main.home.findcourse;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.main.adapter.FindCourseAdapter;
import com.brameria.tit.main.adapter.FindCourseFilterAdapter;
import com.brameria.tit.main.adapter.FindCourseOrderAdapter;
import com.brameria.tit.main.adapter.FindExpertFilterFieldChildAdapter;
import com.brameria.tit.main.adapter.SearchCourseAdapter;
import com.brameria.tit.main.bean.GetSearch;
import com.brameria.tit.main.bean.SearchResponse;
import com.brameria.tit.main.bean.course.FindCourseResponse;
import com.brameria.tit.main.bean.course.GetFindCourse;
import com.brameria.tit.main.bean.course.GetFindCourses;
import com.brameria.tit.main.bean.expert.ExpertFieldResponse;
import com.brameria.tit.main.bean.expert.GetExpertField;
import com.brameria.tit.main.bean.expert.GetExpertFieldType;
import com.brameria.tit.main.bean.expert.GetExpertFieldTypeChlid;
import com.brameria.tit.main.bean.expert.GetSearchs;
import com.brameria.tit.main.home.SearchActivity;
import com.brameria.tit.main.home.XCFlowLayout;
import com.brameria.tit.main.home.findexpert.FindExpertActivity;

import java.util.List;

public class FindCourseActivity extends BaseActivity{
	private PullToRefreshListView pullToRefreshListView;
	private ImageView iv_findcourse_back;
	private ImageView iv_findcourse_search;
	private TextView tv_findcourse_course;
	private TextView tv_findcourse_order;
	private TextView tv_findcourse_filter;
	/**
	 * The popup opened last; the touch listeners and MyListener dismiss it and then set it to
	 * null.
	 */
	private PopupWindow popupWindow;
	private List<GetFindCourses> getFindCourselist;
	private FindCourseAdapter adapter;
	private FindCourseOrderAdapter orderAdapter;
	private FindCourseFilterAdapter filterAdapter;
	private SearchCourseAdapter searchAdapter;
	private SearchResponse searchResponse;
	private List<GetFindCourses> lessons;
	/**
	 * Rows asked for per request in the default and filter modes; showFindCourseOrder also divides
	 * by it.
	 */
	private int pageSize = 10;
	/**
	 * Page value of the last default page that arrived with code 200; each pull asks for this plus
	 * 10.
	 */
	private int pageNum = 0;
	private int orderPageSize = 10;
	/**
	 * orderPageNum and filterPageNum do the same job for the sort and filter modes, and each is
	 * reset to 0 when its mode starts.
	 */
	private int orderPageNum = 0;
	private int filterPageNum = 0;
	private int totalCount = 0;
	private int totalPage = 0;
	/**
	 * Sort key from the order popup: 1 to 4, matching the order of the four popup entries.
	 */
	private int sortType;
	private boolean isLast =false;
	/**
	 * Filter criteria from the filter popup; both stay null until picked and keep their values
	 * across popups, so a later filter reuses them.
	 */
	private String courseFieldSd = null;
	private String lessonType = null;
	/**
	 * Sent to SearchActivity as the searchType extra when the search icon is tapped.
	 */
	private String searchType = "2";
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_findcourse);
		// Null when the activity starts without a search extra, for example when its own popup
		// restarts it, and then only the default list is shown.
		searchResponse = (SearchResponse) getIntent().getSerializableExtra("search");
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		iv_findcourse_back = (ImageView) findViewById(R.id.iv_findcourse_back);
		iv_findcourse_search = (ImageView) findViewById(R.id.iv_findcourse_search);
		tv_findcourse_course = (TextView)findViewById(R.id.tv_findcourse_course);
		tv_findcourse_order = (TextView)findViewById(R.id.tv_findcourse_order);
		tv_findcourse_filter = (TextView) findViewById(R.id.tv_findcourse_filter);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview_course);
		iv_findcourse_back.setOnClickListener(this);
		iv_findcourse_search.setOnClickListener(this);
		tv_findcourse_course.setOnClickListener(this);
		tv_findcourse_order.setOnClickListener(this);
		tv_findcourse_filter.setOnClickListener(this);
	}

	/**
	 * Uses the views looked up in initView, so initView must run first. Sets up default mode and
	 * requests its first page at value 0. When a search result came in, the list then switches to
	 * search mode; the default answer still fills adapter, which is then off screen.
	 */
	@Override
	public void dealLogicAfterInitView() {
		// BOTH lets the list be pulled at either end, and both directions run the same listener,
		// which loads the next block.
		pullToRefreshListView.setMode(Mode.BOTH);
		pullToRefreshListView.setPullLabel("加载新数据", Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page value moves by 10 on each pull, like an offset: 0 on the first load,
				// then 10, 20, 30. It moves only when the asked page arrives, so a failed page is
				// asked for again by the next pull.
				getFindCourse(pageSize, pageNum + 10);
			}
		});
		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindCourseActivity.this,CourseDetailActivityF.class);
				// The first row of the list is not a course, so position 1 reads mlist index 0.
				String lessonId = adapter.mlist.get(position-1).lessonId;
				intent.putExtra("ID", lessonId);
				startActivity(intent);
			}
			
		});
		adapter = new FindCourseAdapter(this);
		pullToRefreshListView.setAdapter(adapter);
		getFindCourse(pageSize, pageNum);
		if (searchResponse != null) {
			getSearchContent(searchResponse);
		}
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_findcourse_back:
			finish();
			break;
		case R.id.iv_findcourse_search:
			Intent intent = new Intent(FindCourseActivity.this, SearchActivity.class);
			intent.putExtra("searchType", searchType);
			startActivity(intent);
			break;
		case R.id.tv_findcourse_course:
			// Course/expert switch popup: as wide as the screen, as tall as its content, and
			// dropped below the tapped header view.
			View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow_expert, null);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,false);
			popupWindow.setContentView(view);
			// With a background set and outside touches allowed, a touch outside the window closes
			// it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(v,0,0);
			// Touches inside the popup that no entry handles reach this listener and close it.
			// Returning false leaves the event unconsumed.
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					return false;
				}
			});
			TextView textViewa = (TextView) view.findViewById(R.id.tv_popwindow_a);
			TextView textViewb = (TextView) view.findViewById(R.id.tv_popwindow_b);
			MyListener myListener1 = new MyListener();
			textViewa.setOnClickListener(myListener1);
			textViewb.setOnClickListener(myListener1);
			break;
		case R.id.tv_findcourse_order:
			// Sort popup; its four entries share one MyListener, which maps each entry to sortType
			// 1 to 4.
			View orderView = LayoutInflater.from(this).inflate(R.layout.item_popwindow_course2, null);
			popupWindow = new PopupWindow(orderView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(v,0,0);
			orderView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					return false;
				}
			});
			TextView mostPopular = (TextView) orderView.findViewById(R.id.tv_popwindow_21);
			TextView mostReviewed = (TextView) orderView.findViewById(R.id.tv_popwindow_22);
			TextView topRated = (TextView) orderView.findViewById(R.id.tv_popwindow_23);
			TextView mostConsulted = (TextView) orderView.findViewById(R.id.tv_popwindow_24);
			MyListener myListener = new MyListener();
			mostPopular.setOnClickListener(myListener);
			mostReviewed.setOnClickListener(myListener);
			topRated.setOnClickListener(myListener);
			mostConsulted.setOnClickListener(myListener);
			break;
		case R.id.tv_findcourse_filter:
			// The filter popup fills the screen below the header. Its content is wired and the
			// field list requested before the window exists, and the field chips are added when
			// that answer comes back.
			View filterView = LayoutInflater.from(this).inflate(R.layout.item_popwindow_filter_course, null);
			getFilterContent(filterView);
			popupWindow = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(v,0,0);
			break;
		default:
			break;
		}
		
	}
	/**
	 * One click handler for the entries of all three popups. Sort and switch entries dismiss the
	 * current popup first. The two lesson type buttons only record lessonType and leave the filter
	 * popup open until the confirm button runs findCourseFilter.
	 */
	class MyListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_popwindow_21:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findcourse_order.setText("人气最高");
				// Each sort case sets the header label and sortType, then restarts the list in
				// sort mode from value 0.
				sortType = 1;
				findCoursesortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_22:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findcourse_order.setText("评价最多");
				sortType = 2;
				findCoursesortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_23:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findcourse_order.setText("评分最高");
				sortType = 3;
				findCoursesortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_24:
				popupWindow.dismiss();
				popupWindow = null;
				tv_findcourse_order.setText("咨询最多");
				sortType = 4;
				findCoursesortTypeOrder(sortType);
				break;
			case R.id.tv_popwindow_a:
				popupWindow.dismiss();
				popupWindow = null;
				startActivity(new Intent(FindCourseActivity.this,FindExpertActivity.class));
				FindCourseActivity.this.finish();
				break;
			case R.id.tv_popwindow_b:
				popupWindow.dismiss();
				popupWindow = null;
				// Restarting with no extras gives a fresh activity in default mode.
				startActivity(new Intent(FindCourseActivity.this,FindCourseActivity.class));
				FindCourseActivity.this.finish();
				break;
			case R.id.iv_findcourse_filter_type1:
				lessonType = "内训";
				break;
			case R.id.iv_findcourse_filter_type2:
				lessonType = "公开课";
				break;
			case R.id.btn_findexpert_true1:
				popupWindow.dismiss();
				popupWindow = null;
				findCourseFilter();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 获取列表信息
	 * 
	 * @param pagesize
	 * @param pagenum
	 */
	public void getFindCourse(int pagesize, int pagenum) {
		String pages = String.valueOf(pagesize);
		String pagen = String.valueOf(pagenum);
		Request request = RequestMaker.getInstance().getFindCourses(pages,pagen);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FindCourseResponse>() {

			@Override
			public void onComplete(FindCourseResponse result, String msg) {
				// The indicator is ended on every answer, failed or not, before the result is
				// checked.
				pullToRefreshListView.onRefreshComplete();
				if (result != null) {
					if (result.code == 200) {
						pageNum = pagenum;
						showFindCourse(result);
					} else {
						// A non-200 answer shows result.result with a fixed suffix and leaves the
						// list and the page value unchanged.
						showToast(result.result+"验证码");
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}
	/**
	 * Same flow as getFindCourse, but for sort mode, with the sort key sent as a third request
	 * value.
	 */
	public void getFindCourseOrder(int pagesize, int pagenum,int sortType) {
		String pages = String.valueOf(pagesize);
		String pagen = String.valueOf(pagenum);
		String sortT = String.valueOf(sortType);
		Request request = RequestMaker.getInstance().getFindCourseOrders(pages,pagen,sortT);
		// The answer belongs to the sort shown when it was asked for; a later sort choice has its
		// own adapter, and an answer for an earlier one is dropped.
		final FindCourseOrderAdapter askedAdapter = orderAdapter;
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FindCourseResponse>() {

			@Override
			public void onComplete(FindCourseResponse result, String msg) {
				// A dropped answer returns before onRefreshComplete, which leaves the indicator to
				// the current sort's own answer.
				if (askedAdapter != orderAdapter) {
					return;
				}
				pullToRefreshListView.onRefreshComplete();
				if (result != null) {
					if (result.code == 200) {
						orderPageNum = pagenum;
						showFindCourseOrder(result);
					} else {
						showToast(result.result+"验证码");
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}
	/**
	 * Filter-mode fetch. Null criteria are passed on as they are, and the answer goes to whichever
	 * filterAdapter is current when it arrives.
	 */
	public void getFindCoursefilter(int pagesize, int pagenum,String LessonType,String ProfessionalDirection) {
		String pages = String.valueOf(pagesize);
		String pagen = String.valueOf(pagenum);
		Request request = RequestMaker.getInstance().getFindCoursefilters(pages,pagen,LessonType,ProfessionalDirection);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FindCourseResponse>() {

			@Override
			public void onComplete(FindCourseResponse result, String msg) {
				pullToRefreshListView.onRefreshComplete();
				if (result != null) {
					if (result.code == 200) {
						filterPageNum = pagenum;
						GetFindCourse info = result.info;
						List<GetFindCourses> lessons = info.lessons;
						// Filtered results are appended to filterAdapter, which must already have been
						// created by findCourseFilter.
						filterAdapter.addData(lessons);
						pullToRefreshListView.onRefreshComplete();
					} else {
						showToast(result.result+"验证码");
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}
	/**
	 *填充数据
	 *@param result
	 */
	public void showFindCourse(FindCourseResponse result) {
		GetFindCourse info = result.info;
		// lessons holds only the latest page; earlier pages have already been handed to the
		// adapter.
		lessons = info.lessons;
		String lessonsCount = info.lessonsCount;
		// totalCount is the size of this page, not of the whole result. The float cast keeps the
		// division from truncating: 7 rows give ceil(7 / 10.0) = 1 where integer division would
		// give 0, 10 rows give 1, and an empty page gives 0.
		totalCount = lessons.size();
		totalPage = (int) Math.ceil((float) totalCount / pageSize);
		adapter.addData(lessons);
		pullToRefreshListView.onRefreshComplete();
	}
	public void showFindCourseOrder(FindCourseResponse result) {
		GetFindCourse info = result.info;
		getFindCourselist = info.lessons;
		totalCount = getFindCourselist.size();
		// Divides by pageSize rather than orderPageSize; both are 10, so the result is the same.
		totalPage = (int) Math.ceil((float) totalCount / pageSize);
		orderAdapter.addData(getFindCourselist);
		pullToRefreshListView.onRefreshComplete();
	}
	/**
	 *内容过滤
	 *@param filterView
	 */
	public void getFilterContent (View filterView) {
		// The filter buttons go to MyListener. The flow layout gets one chip per field type, and
		// the list shows the child fields of the chip tapped.
		Button iv_findcourse_filter_type1 = (Button) filterView.findViewById(R.id.iv_findcourse_filter_type1);
		Button iv_findcourse_filter_type2 = (Button) filterView.findViewById(R.id.iv_findcourse_filter_type2);
		Button btn_findexpert_true1 = (Button) filterView.findViewById(R.id.btn_findexpert_true1);
		MyListener listener = new MyListener();
		iv_findcourse_filter_type1.setOnClickListener(listener);
		iv_findcourse_filter_type2.setOnClickListener(listener);
		btn_findexpert_true1.setOnClickListener(listener);
		final XCFlowLayout flowLayout = (XCFlowLayout) filterView.findViewById(R.id.ll_findexpert_filter_expertfield1);
		final ListView listviews = (ListView) filterView.findViewById(R.id.ll_findcourse_filter_coursefieldchilds);
		getExpertField(flowLayout,listviews);
	}
	/**
	 * Fills the filter popup from the field-type answer. Nothing is added on a failed answer, so
	 * the popup then shows no chips.
	 */
	public void getExpertField(final XCFlowLayout linearLayout,final ListView listviews) {
		Request request = RequestMaker.getInstance().getExpertFields();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ExpertFieldResponse>() {

			@Override
			public void onComplete(ExpertFieldResponse result, String msg) {
				if (result != null) {
					if (result.code == 200) {
						GetExpertField info = result.info;
						final List<GetExpertFieldType> types = info.types;
						// Chips are added in the order of types, so chip i and types.get(i) match
						// in the loop below; this relies on the freshly inflated layout holding no
						// other children.
						for (int i = 0; i < types.size(); i++) {
							GetExpertFieldType type = types.get(i);
							TextView textView = new TextView(FindCourseActivity.this);
							textView.setClickable(true);
							LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(10, 2, 10, 2);
							textView.setLayoutParams(layoutParams);
							textView.setPadding(12, 6, 12, 6);
							textView.setTextColor(getResources().getColor(R.color.tit_lc_wrold_gray));
							textView.setBackgroundResource(R.drawable.popwindow_zhuanye_lingyu);
							textView.setGravity(Gravity.CENTER);
							textView.setText(type.parentsTypeName);
							linearLayout.addView(textView);
						}
						// One child adapter serves every chip; tapping a chip replaces its data
						// with that type's children.
						final FindExpertFilterFieldChildAdapter adapter = new FindExpertFilterFieldChildAdapter(FindCourseActivity.this);
						listviews.setAdapter(adapter);
						for (int i = 0; i < linearLayout.getChildCount(); i++) {
							GetExpertFieldType getExpertFieldType = types.get(i);
							final List<GetExpertFieldTypeChlid> childTypes = getExpertFieldType.childTypes;
							final TextView textView = (TextView) linearLayout.getChildAt(i);
							textView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// The tapped chip turns blue. Chips are told apart by text, so
									// any chip with the same text as the tapped one is skipped and
									// keeps its current look, while every other chip goes back to
									// gray with the saixuan_k background.
									textView.setTextColor(getResources().getColor(R.color.tit_lc_word_fontblue));
									textView.setBackgroundResource(R.drawable.rect_fang3_9);
									for (int j = 0; j < linearLayout.getChildCount(); j++) {
										if (!textView.getText().toString().equals(((TextView)linearLayout.getChildAt(j)).getText().toString())) {
											TextView otherChip = (TextView) linearLayout.getChildAt(j);
											otherChip.setTextColor(getResources().getColor(R.color.tit_lc_wrold_gray));
											otherChip.setBackgroundResource(R.drawable.saixuan_k);
										}
									}
									adapter.setDatas(childTypes);
									// Each chip tap installs a fresh item listener bound to the
									// shared adapter.
									listviews.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
											// The plain ListView has no leading row, so position
											// maps straight to mlist. The chosen child name
											// becomes courseFieldSd for the next filter request.
											courseFieldSd = adapter.mlist.get(position).childTypeName;
											adapter.getPosition(position);
										}
									});
								}
							});
						}
					} else {
						showToast(result.result+"验证码");
					}
				} else {
					showToast(getString(R.string.server_error));
				}
			}
		});
	}
	/**
	 *排序
	 *@param sortT
	 */
	public void findCoursesortTypeOrder(final int sortT) {
		// Starts sort mode from value 0 and moves the list onto a new orderAdapter.
		orderPageNum = 0;
		// Only pulling up from the end is enabled in this mode. Each pull loads the sorted block
		// 10 past orderPageNum, and orderPageNum moves there when it arrives.
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		pullToRefreshListView.setPullLabel("加载新数据", Mode.PULL_FROM_START);
		// The listeners and the adapter are all replaced together, so clicks and refreshes read
		// from orderAdapter, the list on screen.
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getFindCourseOrder(orderPageSize, orderPageNum+10,sortT);
			}
		});
		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindCourseActivity.this,CourseDetailActivityF.class);
				String lessonId = orderAdapter.mlist.get(position-1).lessonId;
				intent.putExtra("ID", lessonId);
				startActivity(intent);
			}
			
		});
		// orderAdapter must be replaced before getFindCourseOrder runs. That call captures the
		// current adapter, so with the steps swapped its answer would fail the identity check and
		// be dropped.
		orderAdapter = new FindCourseOrderAdapter(this);
		pullToRefreshListView.setAdapter(orderAdapter);
		getFindCourseOrder(orderPageSize, orderPageNum,sortT);
	}
	/**
	 *过滤
	 */
	public void findCourseFilter() {
		// Starts filter mode from value 0 with the lessonType and courseFieldSd chosen so far.
		filterPageNum = 0;
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		pullToRefreshListView.setPullLabel("加载新数据", Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The criteria are read from the fields at each pull, not fixed when the mode
				// starts.
				getFindCoursefilter(pageSize, filterPageNum+10,lessonType,courseFieldSd);
			}
		});
		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindCourseActivity.this,CourseDetailActivityF.class);
				String lessonId =filterAdapter.mlist.get(position-1).lessonId;
				intent.putExtra("ID", lessonId);
				startActivity(intent);
			}
		});
		// filterAdapter is replaced before the first request, because getFindCoursefilter writes
		// into it when the answer arrives.
		filterAdapter = new FindCourseFilterAdapter(this);
		pullToRefreshListView.setAdapter(filterAdapter);
		getFindCoursefilter(pageSize, filterPageNum,lessonType,courseFieldSd);
	}
	/**
	 *匹配搜索内容
	 *@param searchResponse
	 */
	public void getSearchContent(SearchResponse searchResponse) {
		// Search mode shows the lessons carried by the intent extra; no request is sent.
		GetSearch info = searchResponse.info;
		List<GetSearchs> lessons = info.lessons;
		LogUtil.log("发的啥"+lessons.toString());
		pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		pullToRefreshListView.setPullLabel("加载新数据", Mode.PULL_FROM_START);
		// The search result is the whole list, so a pull in search mode loads no more rows and
		// only ends the indicator.
		pullToRefreshListView.setOnRefreshListener((new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pullToRefreshListView.onRefreshComplete();
			}
		}));
		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindCourseActivity.this,CourseDetailActivityF.class);
				// As in the other modes, position 1 is mlist index 0.
				String lessonId =searchAdapter.mlist.get(position-1).lessonId;
				intent.putExtra("ID", lessonId);
				startActivity(intent);
			}
			
		});
		// The list is given to the adapter when it is built, unlike the other modes, which call
		// addData.
		searchAdapter = new SearchCourseAdapter(this, lessons);
		pullToRefreshListView.setAdapter(searchAdapter);
		searchAdapter.notifyDataSetChanged();
	}

}
