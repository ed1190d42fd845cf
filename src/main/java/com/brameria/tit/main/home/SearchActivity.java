/*
 * Searches either experts (searchType "1") or courses (any other value; the picker sets "2") by
 * typed text, a tapped history row or a tapped hot-search tag. Search history lives in
 * SharedPrefHelper as one comma-joined string. It is parsed into hisArrays, shown by
 * SearchAdapter, and rewritten by SaveSearchHistory with the newest term first. Every search goes
 * through getSearchE or getSearchC, which on code 200 hand the whole response to a results screen
 * and finish this one. searchType is shared state: the popup changes it, and every later search,
 * including hot tags built earlier, reads its current value.
 */
package com.brameria.tit.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.tit.R;
import com.brameria.tit.framework.activity.BaseActivity;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.spfs.SharedPrefHelper;
import com.brameria.tit.framework.util.LogUtil;
import com.brameria.tit.framework.util.StringUtil;
import com.brameria.tit.main.bean.GetHotSearch;
import com.brameria.tit.main.bean.GetHotSearchs;
import com.brameria.tit.main.bean.GetSearch;
import com.brameria.tit.main.bean.HotSearchResponse;
import com.brameria.tit.main.bean.SearchResponse;
import com.brameria.tit.main.bean.expert.FindExpertResponse;
import com.brameria.tit.main.bean.expert.GetSearchs;
import com.brameria.tit.main.home.findcourse.FindCourseActivity;
import com.brameria.tit.main.home.findexpert.FindExpertActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: SearchActivity
 * @Description: 搜索页面
 */
public class SearchActivity extends BaseActivity {
    private ListView lv_search_gohosrtrysearch;
    private LinearLayout ll_search_goHotsearch;
    private TextView tv_search_goHotsearch;
    private ImageView iv_search_detele;
    private XCFlowLayout ll_search_goHotsearch1;
    private TextView iv_search_gosearch;
    private ImageView iv_search_back;
    private EditText et_search_inseret;
    private TextView tv_search_filertype;
    /**
     * Parsed history, newest first. A null value makes SearchAdapter report zero rows.
     */
    private String[] hisArrays;
    private PopupWindow popupWindow;
    private TextView textViewa;
    private TextView textViewb;
    /**
     * "1" routes searches to getSearchE; any other value routes them to getSearchC.
     */
    private String searchType;
    /**
     * Starts true and is cleared when the first hot-search request is sent, so the hot-search
     * button fetches tags at most once per screen instance.
     */
    private boolean flag=true;
    private String mSaveHistory=null;
    private SearchAdapter adapter=null;
    private List<String> newList;
    private boolean isInHistory=false;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
        // If the caller gives no "searchType" extra, the screen falls back to "1", expert search.
        searchType=getIntent().getStringExtra("searchType");
        if(searchType==null){
            searchType="1";
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Fills hisArrays from preferences; the adapter set up in dealLogicAfterInitView reads
        // that array directly.
        getSaveHistoryInfo();
    }

    @Override
    public void initView() {
        iv_search_back = (ImageView) findViewById(R.id.iv_search_back);
        et_search_inseret = (EditText) findViewById(R.id.et_search_inseret);
        iv_search_gosearch = (TextView) findViewById(R.id.tv_search_gosearch);
        tv_search_filertype = (TextView) findViewById(R.id.tv_search_filertype);
        tv_search_goHotsearch = (TextView) findViewById(R.id.tv_search_goHotsearch);
        iv_search_detele = (ImageView) findViewById(R.id.iv_search_detele);
        ll_search_goHotsearch1 = (XCFlowLayout) findViewById(R.id.ll_search_goHotsearch1);
        lv_search_gohosrtrysearch = (ListView) findViewById(R.id.lv_search_gohosrtrysearch);

        iv_search_back.setOnClickListener(this);
        et_search_inseret.setOnClickListener(this);
        iv_search_gosearch.setOnClickListener(this);
        tv_search_filertype.setOnClickListener(this);
        tv_search_goHotsearch.setOnClickListener(this);
        iv_search_detele.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        //根据搜索类型显示课程或专家
        if("2".equals(searchType)){
            tv_search_filertype.setText("课程");
        }else{
            tv_search_filertype.setText("专家");
        }

        //历史记录
        if (adapter==null) {
            adapter = new SearchAdapter();
            lv_search_gohosrtrysearch.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        lv_search_gohosrtrysearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position indexes hisArrays directly because SearchAdapter.getItem always
                // returns null.
                String edited = hisArrays[position];
                if (StringUtil.isNullOrEmpty(edited)) {
                    showToast("搜索内容不能为空。。。");
                } else {
                    //按搜索类型发起搜索
                    if("1".equals(searchType)){
                        getSearchE(searchType,edited);
                    }else{
                        getSearchC(searchType,edited);
                    }
                }
                // Moves the tapped term to the front of the stored string. hisArrays and the list
                // are not reloaded here, so the new order appears the next time getSaveHistoryInfo
                // runs.
                SaveSearchHistory(hisArrays[position]);
            }
        });

        //软键盘确定按钮监听
        et_search_inseret.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,  KeyEvent event) {
                boolean handled=false;

                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) et_search_inseret.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token comes from the currently focused view, which is the text
                    // field while the keyboard is up.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    GotoSearch();
                    handled=true;
                }
                return handled;
            }
        });
    }

    /**
     * Description: 处理点击事件
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_search_filertype:
                //弹出搜索类型选择框
                View poupwindowView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_popwindow_expert, null);
                // The popup fills the screen and is dropped below the type label. An empty
                // BitmapDrawable background is set together with outside-touchable so that touches
                // outside the window can dismiss it.
                popupWindow = new PopupWindow(poupwindowView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                popupWindow.setContentView(poupwindowView);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(v);
                // A touch that reaches the popup's root view closes it and clears the field.
                // Returning false leaves the event unconsumed.
                poupwindowView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                textViewa = (TextView) poupwindowView.findViewById(R.id.tv_popwindow_a);
                textViewb = (TextView) poupwindowView.findViewById(R.id.tv_popwindow_b);
                // One listener serves both options and tells them apart by view id.
                MyListener myListener = new MyListener();
                textViewa.setOnClickListener(myListener);
                textViewb.setOnClickListener(myListener);
                break;

            case R.id.tv_search_gosearch:
                GotoSearch();
                break;
            case R.id.tv_search_goHotsearch:
                // Each successful fetch appends new tags to the flow layout, so this guard keeps
                // repeated taps from adding duplicate tags.
                if(flag){
                    getHotSearch();
                    flag=false;
                }

                break;
            case R.id.iv_search_detele:
                showToast("清除了所有记录...");
                // Storing null is read back by getSaveHistoryInfo as no history. Setting hisArrays
                // to null here makes getCount return 0 at once, so the list empties without a
                // reload.
                SharedPrefHelper.getInstance().setHistoryString(null);
                hisArrays = null;
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_popwindow_a:
                    // Both options dismiss the popup and drop the reference, so the touch
                    // listener's null check stops it from being dismissed twice.
                    popupWindow.dismiss();
                    popupWindow = null;
                    searchType="1";
                    tv_search_filertype.setText("专家");
                    break;
                case R.id.tv_popwindow_b:
                    popupWindow.dismiss();
                    popupWindow = null;
                    searchType="2";
                    tv_search_filertype.setText("课程");
                    break;
                default:
                    break;
            }
        }
    }

    //获取搜索专家
    public void getSearchE(String search_type, String search_content) {
        // The request carries the current search type and the search text. The response arrives
        // later through the listener below.
        Request request = RequestMaker.getInstance().getSearchEs(
                search_type, search_content);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FindExpertResponse>() {

            @Override
            public void onComplete(FindExpertResponse result, String resultString) {
                if (result != null) {
                    LogUtil.log("------>" + result.code);
                    // Only code 200 counts as success. Any other code shows the server's result
                    // text, and a null result shows the generic server-error string.
                    if (result.code == 200) {
                        showToast("获取搜索请求成功");
                        Intent intent = new Intent(SearchActivity.this,
                                FindExpertActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole response object is passed as a Serializable under "search".
                        // The extra "searchedtype" = "1" marks the expert screen as opened from a
                        // search.
                        bundle.putSerializable("search", result);
                        intent.putExtras(bundle);
                        intent.putExtra("searchedtype", "1");//设置搜索过  的标志
                        startActivity(intent);
                        // Finishing after starting the results screen takes this screen off the
                        // back stack, so Back from the results skips it.
                        finish();
                    } else {
                        showToast(result.result + "失败");
                    }

                } else {
                    showToast(getString(R.string.server_error));
                }
            }
        });
    }

    //获取搜索课程
    public void getSearchC(String search_type, String search_content) {
        Request request = RequestMaker.getInstance().getSearchCs(
                search_type, search_content);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchResponse>() {

            @Override
            public void onComplete(SearchResponse result, String resultString) {
                if (result != null) {
                    if (result.code == 200) {
                        GetSearch info = result.info;
                        List<GetSearchs> lessons = info.lessons;
                        Intent intent = new Intent(SearchActivity.this, FindCourseActivity.class);
                        Bundle bundle = new Bundle();
                        // Course results use the same "search" key, but without the "searchedtype"
                        // flag that the expert path adds.
                        bundle.putSerializable("search", result);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast(result.result + "失败" + result.code);
                    }

                } else {
                    showToast(getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Fetches the hot-search terms and turns each one into a tappable TextView tag inside the flow
     * layout, in list order.
     */
    public void getHotSearch() {
        Request request = RequestMaker.getInstance().getHotSearchs();
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HotSearchResponse>() {

            @Override
            public void onComplete(HotSearchResponse result, String resultString) {
                if (result != null) {
                    if (result.code == 200) {
                        showToast("获取热门搜索请求成功");

                        GetHotSearch getHotSearchs = result.info;
                        final List<GetHotSearchs> hotServices = getHotSearchs.hotServices;
                        for (int i = 0; i < hotServices.size(); i++) {
                            // The item is captured as final so the tag's click listener can read
                            // its name later.
                            final GetHotSearchs hotSearch = hotServices.get(i);
                            TextView tView = new TextView(mContext);
                            tView.setClickable(true);
                            // The margin and padding values are raw pixels, not dp, because both
                            // setters take pixels.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params
                                    .setMargins(10, 2, 10, 2);
                            tView
                                    .setLayoutParams(params);
                            tView
                                    .setPadding(12, 6, 12, 6);
                            tView.setGravity(Gravity.CENTER);

                            tView.setBackgroundResource(R.drawable.rect_search);
                            tView.setTextColor(getResources().getColor(R.color.tit_lc_wrold_gray3));
                            tView.setText(hotSearch.name);
                            ll_search_goHotsearch1.addView(tView);

                            tView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //按搜索类型发起搜索
                                    if("1".equals(searchType)){
                                        getSearchE(searchType,hotSearch.name);
                                    }else{
                                        getSearchC(searchType,hotSearch.name);
                                    }

                                }
                            });
                        }
                    } else {
                        showToast(result.result + "失败");
                    }

                } else {
                    showToast(getString(R.string.server_error));
                }
            }

        });
    }

    /**
     *  获取历史记录
     */
    private void getSaveHistoryInfo(){
        // The history string is split on commas. Because of the trailing comma, String.split drops
        // the final empty piece, so "a,b," yields two entries. A cleared history is stored as null.
        mSaveHistory = SharedPrefHelper.getInstance().getHistoryString();
        if(mSaveHistory!=null){
            hisArrays = mSaveHistory.split(",");
        }else{
            hisArrays=null;
        }
    }

    private void GotoSearch(){
        // Trimming means input made only of spaces counts as empty: it shows the toast and nothing
        // is searched or saved.
        String edited = et_search_inseret.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(edited)) {
            showToast("搜索内容不能为空。。。");
        } else {
            //按搜索类型发起搜索
            if("1".equals(searchType)){
                getSearchE(searchType,edited);
            }else{
                getSearchC(searchType,edited);
            }
        }

        // Saving happens right after the request is sent and does not wait for its response, so a
        // term is stored even if the search later fails.
        if(!StringUtil.isNullOrEmpty(edited)){
            SaveSearchHistory(edited);
        }

        // Re-reads the stored string so hisArrays matches what SaveSearchHistory just wrote, then
        // redraws the list with the new term on top.
        getSaveHistoryInfo();
        adapter.notifyDataSetChanged();
    }

    class SearchAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // A null hisArrays, after clearing or when nothing is stored, gives an empty list.
            return hisArrays == null ? 0 : hisArrays.length;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Rows are recycled: a row view is built only when none is offered for reuse, and its
            // TextView is cached in the tag so findViewById is not run again.
            if (convertView == null) {
                view = View.inflate(getApplication(), R.layout.item_findexpertfilterchild, null);
                holder = new ViewHolder();
                holder.tView = (TextView) view
                        .findViewById(R.id.tv_findexpertfilterchild_item);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tView.setText(hisArrays[position]);
            return view;
        }
        class ViewHolder {
            TextView tView;
        }
    }

    /**
     * 	保存搜索的历史记录
     */
    private void SaveSearchHistory(String nhs){
        // Rebuilds the history string with nhs first, each entry followed by a comma. A term that
        // contains a comma is split into separate entries when the string is read back.
        StringBuilder sb=new StringBuilder();
        if(hisArrays!=null){
            //把历史记录数据进行分析
            newList = new ArrayList<>();
            //转换为集合
            List<String> mArrayList =Arrays.asList(hisArrays);
            List<String> mlist= new ArrayList<>();
            mlist.clear();
            mlist.addAll(mArrayList);

            //去重：已存在的记录移到最前
            LogUtil.log("12345---mlist : "+mlist.toString());
            // Example: with history [a,b,c] and nhs "b", index 1 matches. mlist becomes [a,c],
            // newList becomes [b,a,c], and the stored string is "b,a,c,". Moving an existing term
            // never trims the list.
            for (int i = 0; i < mlist.size(); i++) {
                if(mlist.get(i).equals(nhs)){
                    mlist.remove(i);
                    newList.add(nhs);
                    newList.addAll(mlist);
                    isInHistory=true;
                    break;
                }else{
                    // isInHistory is a field, not a local, and is only reset inside this loop. With an
                    // empty mlist the loop never runs, and the value left over from the previous
                    // call decides the branch below.
                    isInHistory=false;
                }
            }
            if(!isInHistory){
                //新记录放在最前，达到10条时删除最后一条
                newList.addAll(mlist);
                // Example: with 10 stored entries, newList drops the oldest and keeps 9, and
                // adding the new term makes 10. With 9 stored, nothing is dropped and the result
                // is again 10.
                if(newList.size()>=10){
                    newList.remove(newList.size()-1);
                }
                sb.append(nhs).append(",");
            }
            LogUtil.log("mlist.toString() : "+mlist.toString());

            // Every entry gets a trailing comma. getSaveHistoryInfo relies on split discarding the
            // final empty piece.
            for (int i = 0; i < newList.size(); i++) {
                sb.append(newList.get(i)+",");
            }
            LogUtil.log("12345---历史记录 ： "+sb.toString());
            SharedPrefHelper.getInstance().setHistoryString(sb.toString());
        }else{
            // With no stored history the string holds just this term, for example "a,".
            sb.append(nhs).append(",");
            SharedPrefHelper.getInstance().setHistoryString(sb.toString());
        }
    }
}
