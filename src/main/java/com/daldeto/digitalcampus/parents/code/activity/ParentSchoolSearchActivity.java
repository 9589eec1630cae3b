/*
 * Lets a parent search teaching resources by keyword, with the results in a paged list and past
 * keywords shown as tags. Typing a term, pressing a history tag or pulling to refresh sets page to
 * 1 and calls searchData with isUpdate true, which replaces the list. Scrolling to the end calls
 * it with false, which appends the next page. The fields text, page and list hold the current
 * keyword, the next page to request and the rows the adapter shows. Tapping a row calls one of the
 * generate methods, which contact the server for that resource and then open a detail screen.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ResourcesSearchAdapter;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.model.SimplePageModel;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog2;
import com.daldeto.digitalcampus.parents.code.widget.flowlayout.FlowLayout;
import com.daldeto.digitalcampus.parents.code.widget.flowlayout.TagAdapter;
import com.daldeto.digitalcampus.parents.code.widget.flowlayout.TagFlowLayout;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.OnRecyclerItemClickListener;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.RecyclerOnScrollListener;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ParentSchoolSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.ly_title_bar_right)
    RelativeLayout lyTitleBarRight;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.layout_his)
    LinearLayout layoutHis;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.sp_layout)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.tagFlow_history)
    TagFlowLayout tagFlowHistory;
    @Bind(R.id.title_bar)
    LinearLayout titleBar;
    LayoutInflater inflater;
    TagAdapter<String> hisAdapter;
    /**
     * Past keywords in the order they were first searched; this list backs hisAdapter, is loaded
     * by getHistoryData and is written out by saveHistoryData.
     */
    List<String> historyList = new ArrayList<>();
    /**
     * The rows shown by the adapter, which receives this same list in initView; it is therefore
     * changed in place and followed by a notify call, never replaced.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();
    private IConfig mCurrentConfig;
    ResourcesSearchAdapter adapter;
    String userId;
    /**
     * page is the next page number to request; it starts at 1 and goes up after each non-empty
     * result. size is the number of rows requested per page.
     */
    int page = 1,size = 10;
    /**
     * The keyword of the current search; an empty value means no search is active, and searchData
     * sends it as the text filter.
     */
    String text  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_school_search);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        // On Lollipop and later the title bar gets top padding equal to the status bar height, so
        // its contents sit below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleBar.setPadding(0, MeasureUtils.getStatusHeight(me),0,0);
        }
        initView();
        // History must be loaded before hisAdapter is built below, because the adapter is given
        // historyList and draws its tags from it.
        getHistoryData();
        lyTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hisAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                // Each tag is a TextView inflated from the item layout with tagFlowHistory as
                // parent but not attached, so the flow layout adds it itself.
                TextView tv = (TextView) inflater.inflate(R.layout.item_history_search,tagFlowHistory, false);
                tv.setText(item);
                return tv;
            }

        };
        tagFlowHistory.setAdapter(hisAdapter);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHis();
            }
        });
    }

    /**
     * Shows the empty view in place of the swipe container when list has no rows, and the swipe
     * container otherwise; it runs at the end of every successful search.
     */
    final void showNoData(){
        if (list.size() == 0){
            empty.setVisibility(View.VISIBLE);
            swipeContainer.setVisibility(View.GONE);
        }else {
            empty.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the history as a count plus one string per entry under item_0, item_1 and so on;
     * three terms are stored as count 3 and item_0 to item_2. Entries left over from a longer
     * earlier list stay in the file but are never read back, because getHistoryData stops at
     * count.
     */
    private void saveHistoryData(){

        SharedPreferences preferencesDataList = getSharedPreferences("HistoryDataList", 0);
        SharedPreferences.Editor editor = preferencesDataList.edit();
        editor.putInt("count", historyList.size());
        for(int i=0; i<historyList.size(); i++){
            editor.putString("item_"+i, historyList.get(i));
        }
        editor.commit();
    }

    /**
     * Reads count, then that many item_ keys, back into historyList in their saved order; with
     * nothing saved, count defaults to 0 and no entries are added.
     */
    private void  getHistoryData(){
        SharedPreferences preferDataList = getSharedPreferences("HistoryDataList", 0);
        int size = preferDataList.getInt("count", 0);
        for(int i=0; i<size; i++){
            String history = preferDataList.getString("item_"+i, null);
            historyList.add(history);
        }
    }

    /**
     * Makes sure the preference config is created and loaded before userId is read from it further
     * down, then connects the list, the swipe container, the history tags and the search box to
     * their handlers.
     */
    private void initView() {
        if (mCurrentConfig == null){
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        adapter = new ResourcesSearchAdapter(me);
        adapter.setShowNotify(false);
        adapter.setList(list);
        adapter.setCanLoadMore(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // When the scroll listener asks for more, the next page is fetched only while the adapter
        // still allows loading; searchData sets that flag from the page count after each search.
        rv.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if(adapter.isCanLoadMore()){
                    searchData(false);
                }

            }
        });
        rv.addOnItemTouchListener(new OnRecyclerItemClickListener(rv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position is used directly as an index into list, which holds the same
                // rows the adapter shows.
                final int position = vh.getLayoutPosition();
                final MobileResourceInfoModel item = list.get(position);
                String typeCode = item.getTypeCode();
                // The handler is chosen in this order: a suffix ending with any entry of the video
                // endings array wins over the type code. Next, type codes 5, 7, 8 and 0 each have
                // their own handler. Any other item opens as a file, unless its file size is 0, in
                // which case only a short toast is shown.
                if (checkEndsWithInStringArray(item.getSuffix(),getResources().getStringArray(R.array.fileEndingVideo))){
                    generateVideoRecord(item);
                }else if (typeCode.equals("5")) {
                    generateQuestionRecord(item);
                }else if (typeCode.equals("7")) {
                    generateWorkRecord(item);
                }else if (typeCode.equals("8")) {
                    generateTeachPackageRecord(item);
                }else if (typeCode.equals("0")) {
                    generatePackageRecord(item);
                }else {
                    if (item.getFileSize() == 0){
                        ToastUtil.showShortMessage(me,"该文件不存在");
                    }else {
                        generateRecord(item);
                    }
                }

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        swipeContainer.setOnRefreshListener(this);

        // Pressing a tag puts its keyword in the search box, hides the history panel and starts a
        // fresh search from page 1; returning true marks the click as handled.
        tagFlowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                text = historyList.get(position);
                clearEditText.setText(text);
                if (!StringUtils.isEmpty(text)){
                    page = 1;
                    searchData(true);
                    layoutHis.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // userId is read once here and sent in every search filter; with no stored value it is the
        // empty string.
        userId = mCurrentConfig.getString("userid","");

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Searches on the keyboard's search, send or done action, and also on an Enter key
                // press, so both soft keyboards and hardware keys trigger a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String tempKey = String.valueOf(v.getText()).trim();
                    // The trimmed input is searched only if it is non-empty and differs from the
                    // current keyword, so pressing search again on the same term does nothing; the
                    // action is reported as handled either way.
                    if (tempKey.length() >0 && !text.equals(tempKey)){
                        text = tempKey;
                        layoutHis.setVisibility(View.GONE);
                        page = 1;
                        searchData(true);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the box becomes empty or blank, the keyword is reset and the history panel
                // is shown again. Earlier results are cleared and load-more is turned off, so
                // scrolling cannot fetch pages for a search that is no longer shown.
                if (s.toString().trim().length() == 0){
                    text = "";
                    layoutHis.setVisibility(View.VISIBLE);
                    if (empty.isShown()){
                        empty.setVisibility(View.GONE);
                    }
                    if (list != null && list.size() > 0){
                        list.clear();
                        adapter.setCanLoadMore(false);
                        adapter.setShowNotify(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Calls operate with the item id and 0. When a response with a body arrives, it opens the
     * teaching package detail screen and passes the id under resId; the failure callback is empty.
     */
    private void generateTeachPackageRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>>  call = RetrofitClient.getApiInterface(me).operate(item.getId(),0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("resId",item.getId());
                    startActivity(ResourceTeachPackageDetailActivity.class,bundle);
                }
            }
        });
    }

    /**
     * Follows the same flow as generateTeachPackageRecord, but opens the package detail screen.
     */
    private void generatePackageRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>>  call = RetrofitClient.getApiInterface(me).operate(item.getId(),0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("resId",item.getId());
                    startActivity(ResourcePackageDetailActivity.class,bundle);
                }
            }
        });
    }

    /**
     * Follows the same flow, but passes the id under the key id and opens the question detail
     * screen.
     */
    private void generateQuestionRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>>  call = RetrofitClient.getApiInterface(me).operate(item.getId(),0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",item.getId());
                    startActivity(ResourceQuestionDetailActivity.class,bundle);
                }
            }
        });
    }

    /**
     * Follows the same flow as generateQuestionRecord, but opens the work detail screen.
     */
    private void generateWorkRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>>  call = RetrofitClient.getApiInterface(me).operate(item.getId(),0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",item.getId());
                    startActivity(ResourceWorkDetailActivity.class,bundle);
                }
            }
        });
    }


    /**
     * Besides the id, passes the file id and a title made of the item title followed by its
     * suffix; a title report with suffix .pdf becomes report.pdf.
     */
    private void generateRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>>  call = RetrofitClient.getApiInterface(me).operate(item.getId(),0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",item.getId());
                    bundle.putString("fileId",item.getFileId());
                    bundle.putString("title",item.getTitle() + item.getSuffix());
                    startActivity(ResourceFileDetailActivity.class,bundle);
                }
            }
        });
    }

    private void generateVideoRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>>  call = RetrofitClient.getApiInterface(me).operate(item.getId(),0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, me, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response != null && response.body() != null){
                    // The player receives a playlist address under the file base URL; for file id
                    // f1, the part after the base is file/m3u8/f1/playlist.m3u8.
                    String url = RetrofitClient.getFileBaseUrl(me) + "file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl",url);
                    bundle.putString("resId",item.getId());
                    startActivity(TeachResourcesPlayerActivity.class,bundle);
                }
            }
        });
    }

    /**
     * Returns true as soon as checkItsEnd ends with one of the given endings, and false if none
     * match or the array is empty.
     */
    private boolean checkEndsWithInStringArray (String checkItsEnd, String[] fileEndings){
        for(String aEnd : fileEndings){
            if(checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    /**
     * Requests the current page of resources for the current keyword. isUpdate true means a fresh
     * search whose results replace list; false means a load-more whose results are appended.
     */
    private void searchData(final boolean isUpdate){
        // For userId u1 and keyword math, the filter reads userId=u1;teaching=1;text=math, and
        // results are ordered by creation time, newest first.
        String filter = "userId=" + userId + ";teaching=1;text=" + text;
        String order = "createTime=desc";

        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(this).queryPersonalResources(page,size,filter,order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, this, true, "正在查询数据...") {

            @Override
            public void onField() {
                // On failure only the loading state is reset: a fresh search stops the refresh
                // indicator, and a load-more turns off the adapter's notify flag and redraws.
                if (isUpdate){
                    stopRefresh();
                }else {
                    adapter.setShowNotify(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (isUpdate){
                    stopRefresh();
                }else {
                    adapter.setShowNotify(false);
                    adapter.notifyDataSetChanged();
                }
                if (response != null && response.body() != null) {

                    // The keyword joins the history only when the response has a body, and only
                    // once, so repeated searches for the same term add no duplicate tag.
                    if (!historyList.contains(text)){
                        historyList.add(text);
                        hisAdapter.notifyDataChanged();
                    }
                    SimplePageModel simplePageModel = response.body().getData();
                    if (simplePageModel != null && simplePageModel.getContent() != null){
                        List<MobileResourceInfoModel> lists = simplePageModel.getContent();
                        if (isUpdate){
                            // A fresh search keeps loading enabled while the total page count is
                            // at least the page just fetched. A load-more requires the count to be
                            // strictly greater, so with 3 pages, loading page 3 turns loading off.
                            adapter.setCanLoadMore((simplePageModel.getTotalPages() >= page));
                            list.clear();
                            list.addAll(lists);
                            adapter.notifyDataSetChanged();
                        }else {
                            adapter.setCanLoadMore((simplePageModel.getTotalPages() > page));
                            list.addAll(lists);
                            // Only the newly appended rows are announced: with 10 rows before and
                            // 10 new ones, the inserted range starts at 10 and has length 10.
                            adapter.notifyItemRangeInserted(list.size() - lists.size(), lists.size());
                        }
                        // page advances only when rows came back, so an empty page is requested
                        // again on the next load-more instead of being skipped.
                        if (lists.size() > 0){
                            page ++;
                        }
                    }
                }
                // Runs even when the response had no body, so the empty view always matches what
                // list now holds.
                showNoData();

            }
        });
    }

    /**
     * After confirmation, the in-memory history and its tags are cleared; the stored copy is only
     * overwritten when saveHistoryData runs in onDestroy.
     */
    private void clearHis(){
        CustomDialog2.Builder builder = new CustomDialog2.Builder(me);
        builder.setMessage("确定清空历史搜索吗?");

        // 取消
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 确定清空
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                historyList.clear();
                hisAdapter.notifyDataChanged();
            }
        });
        builder.create().show();
    }

    /**
     * A pull restarts the current keyword from page 1 as a fresh search, which replaces the list.
     */
    @Override
    public void onRefresh() {
        startRefresh();
        page = 1;
        searchData(true);
    }

    /**
     * Shows the spinner and disables the swipe container so a second pull cannot start while the
     * search runs. The change is posted to the view's queue, and stopRefresh enables the container
     * again when the search ends.
     */
    private void startRefresh(){
        if (swipeContainer != null){
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    final void stopRefresh(){
        if (swipeContainer != null){
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    /**
     * History is saved here, so terms searched during this visit are kept for the next one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveHistoryData();
    }
}
