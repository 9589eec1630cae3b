/*
 * Shows the user's collected posts in a paged list with pull-to-refresh and load-more. getData
 * asks for page pageNum of pageSize items, and its callback advances pageNum, appends the items to
 * collectionlist, notifies the adapter and stops both loading indicators. doRefresh resets to page
 * 1 and sets isFirstLoad, so the next non-empty page replaces the list instead of extending it.
 * EventBus events either reload everything or drop one item by id. initView registers with the bus
 * and onDestroy unregisters.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.MyCollectionAdapter;
import com.daldeto.digitalcampus.parents.code.model.ClassCollectionEvent;
import com.daldeto.digitalcampus.parents.code.model.MyCollectionInfoModel;
import com.daldeto.digitalcampus.parents.code.model.PersonalCollectionEvent;
import com.daldeto.digitalcampus.parents.code.model.PersonalDynamicEvent;
import com.daldeto.digitalcampus.parents.code.widget.LoadMoreListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectionActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.lmlv_post)
    LoadMoreListView lmlvPost;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.empty)
    View empty;

    /**
     * Stays true until a non-empty page arrives. While it is set, that page clears collectionlist
     * before adding, so a refresh keeps the old rows until new ones exist.
     */
    boolean isFirstLoad = true;
    private final static int pageSize = 10;
    /**
     * The 1-based page to request next; it is incremented on every successful response.
     */
    int pageNum = 1;
    String userId;
    private String type;

    ArrayList<MyCollectionInfoModel> collectionlist = new ArrayList<>();
    MyCollectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_collection);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headerTitle.setTitle("我的收藏");
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid","");
        // Must be paired with the unregister in onDestroy, or the bus keeps delivering events to
        // this finished activity.
        EventBus.getDefault().register(this);
        // The call is asynchronous, so it is fine to create the adapter only afterwards; the
        // success callback notifies the adapter only when it is non-null.
        getData(true);
        adapter = new MyCollectionAdapter(this);
        adapter.setUserId(userId);
        lmlvPost.setAdapter(adapter);
        adapter.setList(collectionlist);
        setListener();
    }

    private void setListener() {
        lmlvPost.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        lmlvPost.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The offset of the first visible child's top edge; 0 when the list has no
                // children, which counts as being at the top.
                int topRowVerticalPosition =
                        (lmlvPost == null || lmlvPost.getChildCount() == 0) ?
                                0 : lmlvPost.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only at the very top: first item visible with top 0
                // enables it, while a first row partly scrolled off (top -12) disables it, so
                // dragging down scrolls the list instead.
                swipeContainer.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
    }

    @OnClick(R.id.ly_title_bar_left)
    void backLeft(){
        finish();
    }


    @Override
    protected void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * isUpdate goes straight to ResponseCallBack with the progress text; the first load and
     * refreshes pass true, load-more passes false.
     */
    public  void getData(boolean isUpdate) {

        Call<BaseModel<List<MyCollectionInfoModel>>> call = RetrofitClient.getApiInterface(me).
                collectionDynamicList(userId,pageNum,pageSize,type);
        call.enqueue(new ResponseCallBack<BaseModel<List<MyCollectionInfoModel>>>
                (call, me, true, "正在更新..",
                        isUpdate) {

            // Resets the load-more footer and the swipe spinner but leaves pageNum alone, so the
            // next load-more asks for the same page again.
            @Override
            public void onField() {
                lmlvPost.onLoadMoreComplete();
                stopRefresh();
            }

            @Override
            public void onSuccess(Response<BaseModel<List<MyCollectionInfoModel>>> response) {
                // pageNum advances before the body is checked, so a reply with a null body still
                // moves paging forward.
                pageNum++;
                lmlvPost.onLoadMoreComplete();
                stopRefresh();
                if (response != null && response.body() != null && response.body().data != null && collectionlist != null) {
                    // A short page ends paging: with pageSize 10, replies of 7 or 0 items turn
                    // load-more off, while exactly 10 leaves it on.
                    if (response.body().data.size() == 0 || response.body().data.size() < pageSize) {
                        lmlvPost.setHaveMoreData(false);
                        // The empty view is set only when nothing has been loaded yet and this
                        // page is empty too.
                        if (collectionlist.size() == 0 && response.body().data.size() == 0) {
                            lmlvPost.setEmptyView(empty);
                        }
                    }
                    if (response.body().data.size() != 0) {
                        if (isFirstLoad) {
                            collectionlist.clear();
                            isFirstLoad = false;
                        }
                        collectionlist.addAll(response.body().data);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }



            @Override
            public void onException(Throwable t) {
                lmlvPost.onLoadMoreComplete();
                stopRefresh();
                lmlvPost.setEmptyView(empty);
            }
        });


    }


    /**
     * Re-enables the swipe gesture that startRefresh disables, as well as stopping the spinner.
     */
    final void stopRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }



    private void doRefresh() {
        startRefresh();
        // Both resets must happen before getData, which reads pageNum when building the call; the
        // callback reads isFirstLoad when the reply lands.
        pageNum = 1;
        isFirstLoad = true;
        getData(true);
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // The spinner is switched on through post, after the current message finishes.
            // Disabling the layout blocks a second pull until stopRefresh runs.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    /**
     * Ignores events without an id. With isKey set the whole list reloads; otherwise only the
     * first item whose id equals the event's id is removed, and nothing changes if none matches.
     */
    @Subscribe
    public void onCollectionChangeEvent(PersonalCollectionEvent event){

        if(event.getDtId()!=null){
            if(event.isKey()){
                doRefresh();

            }else {
                for(int i =0;i<collectionlist.size();i++){
                    MyCollectionInfoModel list = collectionlist.get(i);
                    if(list.getId().equals(event.getDtId())){
                        collectionlist.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Same handling as the PersonalCollectionEvent overload; EventBus picks the overload by the
     * posted event's type.
     */
    @Subscribe
    public void onCollectionChangeEvent(ClassCollectionEvent event){

        if(event.getDtId()!=null){
            if(event.isKey()){
                doRefresh();

            }else {
                for(int i =0;i<collectionlist.size();i++){
                    MyCollectionInfoModel list = collectionlist.get(i);
                    if(list.getId().equals(event.getDtId())){
                        collectionlist.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Runs on the main thread whichever thread posted the event, so doRefresh can touch views;
     * only events flagged as needing an update reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalDynamicEvent event) {
        if (event.isNeedUpdate()) {
            doRefresh();
        }
    }


}
