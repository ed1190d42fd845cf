/*
 * Builds a home screen with a title bar, an auto-advancing advertisement carousel and three
 * recommendation cards. Two network requests, started in dealLogicBeforeInitView, feed it. The
 * recommendation response fills the cards and records an id and type per slot, which onClickEvent
 * reads to open the matching detail screen. The advertisement response builds carousel pages and
 * indicator dots in setData. A worker thread posts a message every three seconds to the
 * main-thread handler, which moves the carousel forward, while onPageSelected keeps one dot
 * highlighted. Avatar paths from other screens arrive through two listener callbacks that redraw
 * the title-bar image.
 */
package com.brameria.tit.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.application.ImageLoaderOptions;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.login.activity.LoginActivity;
import com.brameria.tit.main.adapter.DetailViewPagerAdapter;
import com.brameria.tit.main.bean.GetAdvertise;
import com.brameria.tit.main.bean.GetAdvertiseResponse;
import com.brameria.tit.main.bean.GetAdvertisechild;
import com.brameria.tit.main.bean.GetRecommendInfos;
import com.brameria.tit.main.bean.GetRecommendItems;
import com.brameria.tit.main.bean.RecommendResponse;
import com.brameria.tit.main.cacheutils.ImageLruCache;
import com.brameria.tit.main.home.SearchActivity;
import com.brameria.tit.main.home.findcourse.CourseDetailActivityF;
import com.brameria.tit.main.home.findcourse.FindCourseActivity;
import com.brameria.tit.main.home.findexpert.ExpertdataActivity;
import com.brameria.tit.main.home.findexpert.FindExpertActivity;
import com.brameria.tit.main.home.view.ChildViewPager;
import com.brameria.tit.personal.activity.PersonalActivity;
import com.brameria.tit.utils.CommonUtils;
import com.brameria.tit.utils.listener.HeadListenerUtil;
import com.brameria.tit.utils.listener.ListenerUtil;
import com.brameria.tit.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager listener lets onPageSelected track the dot, and the two listener interfaces deliver
 * avatar paths to callBackPath and callBackLoginPath.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,ListenerUtil.OnHeadImageChangeListener,HeadListenerUtil.OnHeadLoginChangeListener {

	private ImageView iv_header_recommend1_product,iv_header_recommend2_product,iv_header_recommend3_product;
	private RatingBar ratingbar_header_recommend1,ratingbar_header_recommend2,ratingbar_header_recommend3;
	private TextView tv_header_recommend1_name,tv_header_recommend2_name,tv_header_recommend3_name;
	private TextView tv_header_recommend1_flag,tv_header_recommend2_flag,tv_header_recommend3_flag;
	private TextView tv_header_recommend1_ratingcode,tv_header_recommend2_ratingcode,tv_header_recommend3_ratingcode;
	private TextView tv_header_recommend1_product,tv_header_recommend2_product,tv_header_recommend3_product;
	private TextView tv_header_recommend1_a1,tv_header_recommend2_a2,tv_header_recommend3_a3;
	private TextView tv_header_recommend1_commentcounts,tv_header_recommend2_commentcounts,tv_header_recommend3_commentcounts;
	private TextView iv_header_expert,iv_header_course,iv_header_hfexpert,iv_header_activity;
	private ImageView iv_header_recommend1,iv_header_recommend2,iv_header_recommend3;
	private LinearLayout ll_coursedetail_headertab;
	/**
	 * Index of the highlighted indicator dot, already reduced modulo the carousel image count; it
	 * starts at 0, matching the dot setData highlights first.
	 */
	public int prePosition;
	private ChildViewPager cvp_mainheader_advertisement;
	/**
	 * Carousel image views built by setData; its size is the modulus onPageSelected uses to map
	 * pager positions to dots, and it stays null until the advertisement response arrives.
	 */
	private List<ImageView> pglist;
	/**
	 * Latest recommendation payload, kept by showheaderInfo.
	 */
	private GetRecommendInfos infos;
	/**
	 * Id and type per recommendation slot, written by showheaderInfo and read by onClickEvent;
	 * they stay null until the response arrives, so a tap before then opens nothing.
	 */
	private String id1,id2,id3,type1,type2,type3;
	/**
	 * The title-bar views and avatar below are filled by ViewUtils.inject in setContentLayout and
	 * are null before that call.
	 */
	@ViewInject(R.id.common_title_bar_all)
	private RelativeLayout all;
	@ViewInject(R.id.common_title_bar_right)
	private ImageView rightImg;
	@ViewInject(R.id.common_title_bar_left)
	private ImageView left;
	@ViewInject(R.id.common_title_bar_title)
	private TextView title;
	@ViewInject(R.id.headImg_civ_title)
	private CircleImageView headImg_civ_title;
	private CircleImageView iv_header_person;
	/**
	 * Volatile so the carousel threads see the false that onDestroy writes on the main thread.
	 */
	private volatile boolean isLoop = true;
	/**
	 * Created while the activity is built, the handler runs messages on the main thread, so the
	 * worker threads in setData can move the pager without touching views themselves.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 advances the carousel one page, e.g. from item 4 to 5, which
			// onPageSelected maps back to a dot with modulo; other codes are ignored.
			case 1:
				int currentItem = cvp_mainheader_advertisement.getCurrentItem();
				cvp_mainheader_advertisement.setCurrentItem(currentItem + 1);
				break;

			default:
				break;
			}
			
		};
	};
	
	@Override
	public void setContentLayout() {
		// The layout must exist before ViewUtils.inject looks up the @ViewInject ids, and inject
		// must run before initTitle, which uses those fields.
		setContentView(R.layout.activity_main);
		// Registers this screen for avatar updates: ListenerUtil reaches callBackPath and
		// HeadListenerUtil reaches callBackLoginPath.
		ListenerUtil.getIntence().add(this);
		HeadListenerUtil.getIntence().setOnHeadLoginChangeListener(this);
		ViewUtils.inject(this);
		initTitle();
	}
	
	/**
	 * Sets the fixed title, shows the search icon, hides the left button, and shows the avatar
	 * path saved in SharedPrefHelper, or the cardhead drawable when none is stored.
	 */
	private void initTitle() {
		title.setText("山雀");
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setImageResource(R.drawable.search_main);
		left.setVisibility(View.GONE);
		headImg_civ_title.setVisibility(View.VISIBLE);
		if(!StringUtil.isNullOrEmpty(SharedPrefHelper.getInstance().getHeadImgPath())){
			ImageLoader.getInstance().displayImage(SharedPrefHelper.getInstance().getHeadImgPath(), headImg_civ_title, ImageLoaderOptions.options);
		}else{
			headImg_civ_title.setImageResource(R.drawable.cardhead);
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Both callbacks fill views looked up in initView, so their results rely on arriving after
		// those lookups.
		getRecommendInfo();//头部推荐
		getadvertisitInfo();//头部轮播图
	}

	@Override
	public void initView() {
		cvp_mainheader_advertisement = (ChildViewPager) findViewById(R.id.cvp_mainheader_advertisement);
		ll_coursedetail_headertab = (LinearLayout) findViewById(R.id.ll_coursedetail_headertab);
		iv_header_expert = (TextView) findViewById(R.id.iv_header_expert);
		iv_header_course = (TextView) findViewById(R.id.iv_header_course);
		iv_header_hfexpert = (TextView) findViewById(R.id.iv_header_hfexpert);
		iv_header_activity = (TextView) findViewById(R.id.iv_header_activity);
		iv_header_recommend1 = (ImageView) findViewById(R.id.iv_header_recommend1);
		iv_header_recommend2 = (ImageView) findViewById(R.id.iv_header_recommend2);
		iv_header_recommend3 = (ImageView) findViewById(R.id.iv_header_recommend3);
		iv_header_recommend1_product = (ImageView) findViewById(R.id.iv_header_recommend1_product);
		
		tv_header_recommend1_name = (TextView) findViewById(R.id.tv_header_recommend1_name);
		tv_header_recommend1_flag = (TextView) findViewById(R.id.tv_header_recommend1_flag);
		tv_header_recommend1_ratingcode = (TextView) findViewById(R.id.tv_header_recommend1_ratingcode);
		tv_header_recommend1_a1 = (TextView) findViewById(R.id.tv_header_recommend1_a1);
		tv_header_recommend1_product = (TextView) findViewById(R.id.tv_header_recommend1_product);
		tv_header_recommend1_commentcounts = (TextView) findViewById(R.id.tv_header_recommend1_commentcounts);
		
		ratingbar_header_recommend1 = (RatingBar) findViewById(R.id.ratingbar_header_recommend1);
		
		iv_header_recommend2_product = (ImageView) findViewById(R.id.iv_header_recommend2_product);
	
		tv_header_recommend2_name = (TextView) findViewById(R.id.tv_header_recommend2_name);
		tv_header_recommend2_flag = (TextView) findViewById(R.id.tv_header_recommend2_flag);
		tv_header_recommend2_ratingcode = (TextView) findViewById(R.id.tv_header_recommend2_ratingcode);
		tv_header_recommend2_a2 = (TextView) findViewById(R.id.tv_header_recommend2_a2);
		tv_header_recommend2_product = (TextView) findViewById(R.id.tv_header_recommend2_product);
		tv_header_recommend2_commentcounts = (TextView) findViewById(R.id.tv_header_recommend2_commentcounts);
		
		ratingbar_header_recommend2 = (RatingBar) findViewById(R.id.ratingbar_header_recommend2);
		
		iv_header_recommend3_product = (ImageView) findViewById(R.id.iv_header_recommend3_product);
		
		tv_header_recommend3_name = (TextView) findViewById(R.id.tv_header_recommend3_name);
		tv_header_recommend3_flag = (TextView) findViewById(R.id.tv_header_recommend3_flag);
		tv_header_recommend3_ratingcode = (TextView) findViewById(R.id.tv_header_recommend3_ratingcode);
		tv_header_recommend3_a3 = (TextView) findViewById(R.id.tv_header_recommend3_a3);
		tv_header_recommend3_product = (TextView) findViewById(R.id.tv_header_recommend3_product);
		tv_header_recommend3_commentcounts = (TextView) findViewById(R.id.tv_header_recommend3_commentcounts);
		
		ratingbar_header_recommend3 = (RatingBar) findViewById(R.id.ratingbar_header_recommend3);
		rightImg.setOnClickListener(this);
		left.setOnClickListener(this);
		headImg_civ_title.setOnClickListener(this);
		iv_header_expert.setOnClickListener(this);
		iv_header_course.setOnClickListener(this);
		iv_header_hfexpert.setOnClickListener(this);
		iv_header_activity.setOnClickListener(this);
		iv_header_recommend1.setOnClickListener(this);
		iv_header_recommend2.setOnClickListener(this);
		iv_header_recommend3.setOnClickListener(this);
		cvp_mainheader_advertisement.setOnPageChangeListener(this);
		// Each zoom method gives its view the full screen width and a height of five eighths of
		// it.
		zoomImg();
		zoomImg1();
		zoomImg2();
		zoomImg3();
	
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_header_expert:
			startActivity(new Intent(this,FindExpertActivity.class));
			break;
		case R.id.iv_header_course:
			startActivity(new Intent(this,FindCourseActivity.class));
			break;
		// The last two category tabs only show a toast.
		case R.id.iv_header_hfexpert:
			showToast("此功能未开通");
			break;
		case R.id.iv_header_activity:
			showToast("此功能未开通");
			break;
		// A slot opens ExpertdataActivity when its type is "讲师" and CourseDetailActivityF when it
		// is "课程", passing its id as the "ID" extra; any other type does nothing. Calling equals
		// on the literal keeps a null type from throwing.
		case R.id.iv_header_recommend1:
			if("讲师".equals(type1)){
				Intent intent = new Intent(this,ExpertdataActivity.class);
				intent.putExtra("ID", id1);
				startActivity(intent);	
			}else if("课程".equals(type1)){
				Intent intent = new Intent(this,CourseDetailActivityF.class);
				intent.putExtra("ID", id1);
				startActivity(intent);
			}
			break;
		case R.id.iv_header_recommend2:
			if("讲师".equals(type2)){
				Intent intent = new Intent(this,ExpertdataActivity.class);
				intent.putExtra("ID", id2);
				startActivity(intent);	
			}else if("课程".equals(type2)){
				Intent intent = new Intent(this,CourseDetailActivityF.class);
				intent.putExtra("ID", id2);
				startActivity(intent);
			}
			break;
		case R.id.iv_header_recommend3:
			if("讲师".equals(type3)){
				Intent intent = new Intent(this,ExpertdataActivity.class);
				intent.putExtra("ID", id3);
				startActivity(intent);	
			}else if("课程".equals(type3)){
				Intent intent = new Intent(this,CourseDetailActivityF.class);
				intent.putExtra("ID", id3);
				startActivity(intent);
			}
			
			break;
		case R.id.common_title_bar_right://搜索页面
			startActivity(new Intent(this, SearchActivity.class));
			break;
		// The hidden left button and the avatar share this case: a logged-in user goes to
		// PersonalActivity, anyone else to LoginActivity with 5 as the "typeId" extra.
		case R.id.common_title_bar_left:
		case R.id.headImg_civ_title:
			int typeId = 5;
			if(SharedPrefHelper.getInstance().getIsLogin()){
				startActivity(new Intent(this, PersonalActivity.class));
			}else{
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("typeId",typeId);
				startActivity(intent);
			}
			break;
		}
	}
	
	/**
	 * Code 200 hands the response to showheaderInfo, any other code shows a toast with that code
	 * appended, and a null result shows the server_error string.
	 */
	public void getRecommendInfo() {
		Request request=RequestMaker.getInstance().getRecommendInfo();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RecommendResponse>(){

			@Override
			public void onComplete(RecommendResponse result,
					String resultString) {
				if(result!=null){
					if(result.code==200){
						showheaderInfo(result);
					}else{
						showToast("请求数据失败"+result.code);
					}
				}else{
					showToast(getString(R.string.server_error));
				}
			}});
	}

	/**
	 * Fills the cards from the recommendation items. Each item's index string picks its card: 1, 2
	 * and 3 fill cards one to three, other numbers are skipped, and text that is not an integer
	 * throws NumberFormatException. A later item with the same index overwrites the earlier one's
	 * text and slot id.
	 */
	public void showheaderInfo(RecommendResponse result) {
		LogUtil.log("推荐"+result.toString());
		infos = result.info;
		
		List<GetRecommendItems> items = infos.getRecommendItems();
		// When CommonUtils.isListNull reports the list, only a toast is shown and the cards keep
		// their layout defaults.
		if(CommonUtils.isListNull(items)){
			showToast("数据为空");
		}else{
			LogUtil.log("推荐"+items.size()+items.get(0).getTitle()+items.get(0).getName());
			for (int i = 0; i < items.size(); i++) {
				GetRecommendItems item = items.get(i);
				String index = item.getIndex();
				LogUtil.log("推荐"+item.getIndex());
				int mIndex = Integer.parseInt(index);
				switch (mIndex) {
				case 1:
					// Only card one checks ImageLruCache first; loadImg stores each loaded bitmap
					// there under its full URL, so a later refresh of this card can reuse it.
					// Cards two and three always call loadImg.
					String pic = item.getPic();
					String prcUrl ="http://www.media-host.example/images"+pic;
					Bitmap bitmap = ImageLruCache.getInstance().getLru(prcUrl);
					if(bitmap==null){
						loadImg(iv_header_recommend1, prcUrl);
					}else{
						iv_header_recommend1.setImageBitmap(bitmap);
					}
					
					id1 = item.getId();
					type1 = item.getType();
					// For a lecturer the name view shows the person's name, the flag view the
					// title, and the product image is visible; otherwise the name view shows the
					// title, the a1 view the name, and the flag view and product image are hidden.
					if("讲师".equals(type1)){
						tv_header_recommend1_name.setVisibility(View.VISIBLE);
						tv_header_recommend1_a1.setVisibility(View.GONE);
						iv_header_recommend1_product.setVisibility(View.VISIBLE);
						tv_header_recommend1_name.setText(item.getName());
						tv_header_recommend1_flag.setText(item.getTitle());
						// The score and comment count get text suffixes appended; e.g. an average
						// score of 4.5 displays as 4.5分.
						tv_header_recommend1_ratingcode.setText(item.getAvgScore()+"分");
						tv_header_recommend1_product.setText(item.getTag());
						tv_header_recommend1_commentcounts.setText(item.getCommentsCount()+"人评论过");
						// An expert without a star number shows no stars; other text that does not
						// parse as a float throws, after the text fields above are filled.
						ratingbar_header_recommend1.setRating(StringUtil.isNullOrEmpty(item.getStarNum()) ? 0 : Float.parseFloat(item.getStarNum()));
						LogUtil.log("111111111111---1--"+item.getStarNum());
					}else{
						tv_header_recommend1_flag.setVisibility(View.GONE);
						tv_header_recommend1_a1.setVisibility(View.VISIBLE);
						iv_header_recommend1_product.setVisibility(View.GONE);
						tv_header_recommend1_name.setText(item.getTitle());
						tv_header_recommend1_ratingcode.setText(item.getAvgScore()+"分");
						tv_header_recommend1_a1.setText(item.getName());
						tv_header_recommend1_product.setText(item.getTag());
						tv_header_recommend1_commentcounts.setText(item.getCommentsCount()+"人评论过");
						// The star text is parsed directly here, so "3.5" fills three and a half
						// stars.
						ratingbar_header_recommend1.setRating(Float.parseFloat(item.getStarNum()));
						LogUtil.log("111111111111---1--"+item.getStarNum());
					}
					break;
				case 2:
					String pic2 = item.getPic();
					String prcUrl2 ="http://www.media-host.example/images"+pic2;
					loadImg(iv_header_recommend2, prcUrl2);
					id2 = item.getId();
					type2 = item.getType();
					if("讲师".equals(type2)){
						tv_header_recommend2_name.setVisibility(View.VISIBLE);
						tv_header_recommend2_a2.setVisibility(View.GONE);
						iv_header_recommend2_product.setVisibility(View.VISIBLE);
						tv_header_recommend2_name.setText(item.getName());
						tv_header_recommend2_flag.setText(item.getTitle());
						tv_header_recommend2_ratingcode.setText(item.getAvgScore()+"分");
						tv_header_recommend2_product.setText(item.getTag());
						tv_header_recommend2_commentcounts.setText(item.getCommentsCount()+"人评论过");
						ratingbar_header_recommend2.setRating(StringUtil.isNullOrEmpty(item.getStarNum()) ? 0 : Float.parseFloat(item.getStarNum()));
						LogUtil.log("111111111111---2--"+item.getStarNum());
					}else{
						tv_header_recommend2_flag.setVisibility(View.GONE);
						tv_header_recommend2_a2.setVisibility(View.VISIBLE);
						iv_header_recommend2_product.setVisibility(View.GONE);
						tv_header_recommend2_name.setText(item.getTitle());
						tv_header_recommend2_ratingcode.setText(item.getAvgScore()+"分");
						tv_header_recommend2_a2.setText(item.getName());
						tv_header_recommend2_product.setText(item.getTag());
						tv_header_recommend2_commentcounts.setText(item.getCommentsCount()+"人评论过");
						ratingbar_header_recommend2.setRating(Float.parseFloat(item.getStarNum()));
						LogUtil.log("111111111111---2--"+item.getStarNum());
					}
					break;
				case 3:
					String pic3 = item.getPic();
					String prcUrl3 ="http://www.media-host.example/images"+pic3;
					loadImg(iv_header_recommend3, prcUrl3);
					id3 = item.getId();
					type3 = item.getType();
					if("讲师".equals(type3)){
						tv_header_recommend3_name.setVisibility(View.VISIBLE);
						tv_header_recommend3_a3.setVisibility(View.GONE);
						iv_header_recommend3_product.setVisibility(View.VISIBLE);
						tv_header_recommend3_name.setText(item.getName());
						tv_header_recommend3_flag.setText(item.getTitle());
						tv_header_recommend3_ratingcode.setText(item.getAvgScore()+"分");
						tv_header_recommend3_product.setText(item.getTag());
						tv_header_recommend3_commentcounts.setText(item.getCommentsCount()+"人评论过");
						ratingbar_header_recommend3.setRating(StringUtil.isNullOrEmpty(item.getStarNum()) ? 0 : Float.parseFloat(item.getStarNum()));
						LogUtil.log("111111111111---3--"+item.getStarNum());
					}else{
						tv_header_recommend3_flag.setVisibility(View.GONE);
						tv_header_recommend3_a3.setVisibility(View.VISIBLE);
						iv_header_recommend3_product.setVisibility(View.GONE);
						tv_header_recommend3_name.setText(item.getTitle());
						tv_header_recommend3_ratingcode.setText(item.getAvgScore()+"分");
						tv_header_recommend3_a3.setText(item.getName());
						tv_header_recommend3_product.setText(item.getTag());
						tv_header_recommend3_commentcounts.setText(item.getCommentsCount()+"人评论过");
						ratingbar_header_recommend3.setRating(Float.parseFloat(item.getStarNum()));
						LogUtil.log("111111111111---3--"+item.getStarNum());
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Loads a remote image through a new xUtils BitmapUtils with five threads, disk caching on and
	 * its own memory cache off, showing the morentu drawable if the load fails.
	 */
	public void loadImg(final ImageView img,final String imageUrl) {
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configThreadPoolSize(5);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configMemoryCacheEnabled(false);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.morentu);
		bitmapUtils.display(img, imageUrl, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				// The key is the same full URL showheaderInfo builds, which is what lets card one
				// find this bitmap later.
				ImageLruCache.getInstance().putLru(imageUrl, bitmap);
				img.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(ImageView container, String uri,
					Drawable failedDrawable) {
				img.setImageDrawable(failedDrawable);
			}

			// These three overrides only call the library defaults.
			@Override
			public void onPreLoad(ImageView container, String uri,
					BitmapDisplayConfig config) {
				super.onPreLoad(container, uri, config);
			}

			@Override
			public void onLoadStarted(ImageView container, String uri,
					BitmapDisplayConfig config) {
				super.onLoadStarted(container, uri, config);
			}

			@Override
			public void onLoading(ImageView container, String uri,
					BitmapDisplayConfig config, long total, long current) {
				super.onLoading(container, uri, config, total, current);
			}
		});

	}
	
	/**
	 * The width is divided before multiplying, so the height rounds down to a multiple of five:
	 * 1080 px gives 135 * 5 = 675, and 1079 px gives 134 * 5 = 670.
	 */
	public void zoomImg() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams layoutParams = cvp_mainheader_advertisement.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = (screenWidth / 8) * 5;
		cvp_mainheader_advertisement.setLayoutParams(layoutParams);
	}

	/**
	 * Same box as zoomImg for the first card's image, which FIT_XY then stretches to fill whatever
	 * the picture's own proportions.
	 */
	public void zoomImg1() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams layoutParams = iv_header_recommend1.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = (screenWidth / 8) * 5;
		iv_header_recommend1.setLayoutParams(layoutParams);
		iv_header_recommend1.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Same sizing and stretching for the second card's image.
	 */
	public void zoomImg2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams layoutParams = iv_header_recommend2.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = (screenWidth / 8) * 5;
		iv_header_recommend2.setLayoutParams(layoutParams);
		iv_header_recommend2.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Same sizing and stretching for the third card's image.
	 */
	public void zoomImg3() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams layoutParams = iv_header_recommend3.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = (screenWidth / 8) * 5;
		iv_header_recommend3.setLayoutParams(layoutParams);
		iv_header_recommend3.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void callBackPath(String path) {
		if (!StringUtil.isNullOrEmpty(path)) {
			headImg_civ_title.setVisibility(View.VISIBLE);
			left.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(path, headImg_civ_title, ImageLoaderOptions.options);
		}
	}

	@Override
	public void callBackLoginPath(String path) {
		if (!StringUtil.isNullOrEmpty(path)) {
			headImg_civ_title.setVisibility(View.VISIBLE);
			left.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(path, headImg_civ_title, ImageLoaderOptions.options);
		}
	}
	
	/**
	 * Passes the advertisement picture paths, in response order, to setData; response codes and
	 * null results are handled as in getRecommendInfo.
	 */
	public void getadvertisitInfo() {
		Request request=RequestMaker.getInstance().getadvertist();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetAdvertiseResponse>(){

			@Override
			public void onComplete(GetAdvertiseResponse result,
					String resultString) {
				if(result!=null){
					if(result.code==200){
						GetAdvertise info = result.info;
						List<GetAdvertisechild> advertisined = info.advertisings;
						LogUtil.log("----轮播个数-->"+advertisined.size());
						List<String> adlist = new ArrayList<String>();
						for (int i = 0; i < advertisined.size(); i++) {
							String pic = advertisined.get(i).pic;
							adlist.add(pic);
						}
						setData(adlist);
					}else{
						showToast("请求数据失败"+result.code);
					}
				}else{
					showToast(getString(R.string.server_error));
				}
			}});
	}
	
	/**
	 * Builds one ImageView per picture path, each loaded by loadImg, and one 15 by 15 pixel dot
	 * with a 10 pixel left margin per picture in the dot row.
	 */
	private List<ImageView> setData(List<String> pic) {
		pglist = new ArrayList<ImageView>();
		for(int i = 0;i<pic.size();i++){
			ImageView iv = new ImageView(this);
			String imageUrl ="http://www.media-host.example/images"+pic.get(i);
			loadImg(iv, imageUrl);
			pglist.add(iv);
			View view =new View(this);
			view.setBackgroundResource(R.drawable.dian_normol);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.leftMargin = 10;
			view.setLayoutParams(params);
			ll_coursedetail_headertab.addView(view);
		}
		// With no pictures no adapter is set and the pager stays empty.
		if(pglist.size()!=0){
			DetailViewPagerAdapter adapter = new DetailViewPagerAdapter(pglist);
			cvp_mainheader_advertisement.setAdapter(adapter);
		}
		if(ll_coursedetail_headertab.getChildCount()!=0){
			// The first dot starts highlighted, matching prePosition's initial 0.
			ll_coursedetail_headertab.getChildAt(0).setBackgroundResource(R.drawable.dian_choice);
		}
		// One picture has nowhere to advance to, so the timer thread starts only for two or more.
		if(pglist.size()>1){
			// advances the carousel every 3 seconds while isLoop is set
			new Thread(){
				@Override
				public void run() {
					// The loop runs until isLoop becomes false, which onDestroy sets. Each call to
					// setData with more than one picture starts another thread, and every running
					// thread adds its own step per tick.
					while(isLoop){
						try {
							// An interrupt only prints its trace; the loop goes on and posts the
							// next message.
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// The handler moves the pager on the main thread.
						handler.sendEmptyMessage(1);
					}
				}
			}.start();
		}
		return pglist;
	}

	@Override
	protected void onDestroy() {
		// Ends the carousel threads at their next tick, so they stop posting to the handler and
		// let this screen go.
		isLoop = false;
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		ll_coursedetail_headertab.getChildAt(arg0%pglist.size()).setBackgroundResource(R.drawable.dian_choice);
		ll_coursedetail_headertab.getChildAt(prePosition).setBackgroundResource(R.drawable.dian_normol);
		prePosition = arg0%pglist.size();
	}
}
