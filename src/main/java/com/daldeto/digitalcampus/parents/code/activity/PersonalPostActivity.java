/*
 * Every load goes through loadData, which shares the pageNum counter and the list. A load-more
 * call appends the next page, while doRefresh resets pageNum to 1 and replaces the list. Every
 * EventBus event this screen handles ends in doRefresh, including the one it posts itself after a
 * successful repost. A repost takes two steps: the adapter calls transferDynamic, which stores the
 * post's fields and shows the bar, and tv_send then sends those fields with the typed text. The
 * registration made in initView is undone in onDestroy.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.PersonalPostAdapter;
import com.daldeto.digitalcampus.parents.code.model.DataModel;
import com.daldeto.digitalcampus.parents.code.model.PersonalCollectionEvent;
import com.daldeto.digitalcampus.parents.code.model.PersonalCommentEvent;
import com.daldeto.digitalcampus.parents.code.model.PersonalDynamicEvent;
import com.daldeto.digitalcampus.parents.code.model.PersonalPostInfo;
import com.daldeto.digitalcampus.parents.code.model.PersonalPostUpdateEvent;
import com.daldeto.digitalcampus.parents.code.widget.LoadMoreListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个人动态: the personal-post feed, paged with pull-to-refresh and load more. A row's share button
 * opens the repost bar at the bottom; the title button opens PublisPersonalDynamicActivity. The feed
 * reloads whenever a personal post is published, changed, commented, collected or deleted.
 */
public class PersonalPostActivity extends BaseActivity implements PersonalPostAdapter.OnTransferListener {

    /**
     * The page length; a page shorter than this turns load more off.
     */
    private static final int pageSize = 10;
    /**
     * The parent role, the same user type LoginActivity asks getInfo for.
     */
    private static final String roleType = "5";

    TitleHeaderBar headerTitle;
    LoadMoreListView lmlvPost;
    TextView empty;
    SwipeRefreshLayout swipeContainer;
    View layoutTransfer;
    EditText etTransfer;

    private String userId;
    PersonalPostAdapter adapter;
    /**
     * The adapter holds this list by reference, as set up in initView.
     */
    ArrayList<PersonalPostInfo> list = new ArrayList<>();
    /**
     * The progress dialog shows only for the first load.
     */
    boolean isFirstLoad = true;
    /**
     * The next page to ask for, from 1.
     */
    int pageNum = 1;

    /**
     * The post being reposted, as handed over by the adapter's share button.
     */
    private String atPersonContent, atPersonId, atPersonName, parentId, parentName, publisherId, attachmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_post);
        headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        lmlvPost = (LoadMoreListView) findViewById(R.id.lmlv_post);
        empty = (TextView) findViewById(R.id.empty);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        layoutTransfer = findViewById(R.id.layout_transfer);
        etTransfer = (EditText) findViewById(R.id.et_transfer);
        initView();
    }

    private void initView() {
        headerTitle.setTitle(getString(R.string.personal_post_title));
        headerTitle.setRightText(getString(R.string.personal_post_publish));

        // The user id is read once; the adapter and every request use this same value.
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        adapter = new PersonalPostAdapter(me);
        adapter.setUserId(userId);
        adapter.setListener(this);
        lmlvPost.setAdapter(adapter);
        // The adapter holds this same list instance; loads change it in place and notify
        adapter.setList(list);

        // The subscriber methods below run on the main thread because they touch views.
        EventBus.getDefault().register(this);//注册事件
        setListener();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        lmlvPost.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        lmlvPost.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only while the list sits at its top
                int topRowVerticalPosition = (lmlvPost == null || lmlvPost
                        .getChildCount() == 0) ? 0 : lmlvPost.getChildAt(0).getTop();
                // Example: the first row is visible but scrolled up by 20px, so its top is -20 and
                // refresh is disabled; the gesture then scrolls the list instead.
                swipeContainer.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //发动态
        headerTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PublisPersonalDynamicActivity.class);
            }
        });
        //转发
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, without trimming.
                String content = etTransfer.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showShortMessage(me, "请输入转发内容");
                } else {
                    addContentNot(content);
                }
            }
        });
    }

    /**
     * Asks for page pageNum (start, length=pageSize); the posts are read from data.content, as in
     * the class-post list. isUpdate true replaces what is shown, false appends.
     */
    private void loadData(final boolean isUpdate) {
        HashMap<String, String> params = new HashMap<>();
        // "start" carries the page number, not a row offset: the second page is sent as start=2,
        // length=10.
        params.put("start", String.valueOf(pageNum));
        params.put("length", String.valueOf(pageSize));
        Call<BaseModel<DataModel<PersonalPostInfo>>> call = RetrofitClient.getApiInterface(me).loadPersonalPost(userId, roleType, params);
        // isFirstLoad decides whether this request shows the progress dialog. Because it is
        // cleared right after enqueue, only the very first call shows the dialog.
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<PersonalPostInfo>>>(call, me, isFirstLoad, "") {
            @Override
            public void onSuccess(Response<BaseModel<DataModel<PersonalPostInfo>>> response) {
                stopRefresh();
                lmlvPost.onLoadMoreComplete();
                DataModel<PersonalPostInfo> data = response.body().data;
                if (isUpdate) {
                    // Clearing happens inside the callback, so the old rows stay visible until the
                    // new page arrives.
                    list.clear();
                }
                // Load more stays on while a full page comes back
                lmlvPost.setCanLoadMore(true);
                // A refresh that returns 10 posts moves pageNum from 1 to 2 and keeps load more
                // on. One that returns 7 also moves pageNum to 2 but turns load more off. Null
                // data or content leaves pageNum unchanged and turns load more off.
                if (data != null && data.content != null) {
                    pageNum++;
                    list.addAll(data.content);
                    if (data.content.size() < pageSize) {
                        lmlvPost.setCanLoadMore(false);
                    }
                } else {
                    lmlvPost.setCanLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                // The list is given its empty view only after a load has succeeded.
                lmlvPost.setEmptyView(empty);
            }

            @Override
            public void onField() {
                // On failure pageNum and the list stay unchanged, so the next load more asks for
                // the same page again.
                stopRefresh();
                lmlvPost.onLoadMoreComplete();
            }
        });
        // This runs right after enqueue, not in the callback, so even a failed first load counts
        // as the first.
        isFirstLoad = false;
    }

    private void doRefresh() {
        startRefresh();
        // Reset before loadData reads pageNum, so the refresh asks for page 1.
        pageNum = 1;
        lmlvPost.setCanLoadMore(true);
        loadData(true);
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // Posted to the view's queue. Disabling the layout stops another pull while the
            // spinner shows.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    final void stopRefresh() {
        // Undoes startRefresh. The scroll listener may disable pulling again if the list is not at
        // its top.
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    /**
     * From a row's share button: remembers the post and opens the repost bar.
     */
    @Override
    public void transferDynamic(String atPersonContent, String atPersonId, String atPersonName, String parentId,
                                String parentName, String publishId, String attachmentType) {
        // These fields are kept until the next share tap replaces them; sending does not clear
        // them.
        this.atPersonContent = atPersonContent;
        this.atPersonId = atPersonId;
        this.atPersonName = atPersonName;
        this.parentId = parentId;
        this.parentName = parentName;
        this.publisherId = publishId;
        this.attachmentType = attachmentType;
        layoutTransfer.setVisibility(View.VISIBLE);
        etTransfer.requestFocus();
    }

    /**
     * 转发: publishes a repost of the remembered post as the current user.
     */
    private void addContentNot(String content) {
        HashMap<String, String> params = new HashMap<>();
        // Every stored field is sent as it is, with the typed text as content; publisherId is
        // whatever the adapter passed as publishId.
        params.put("atPersonContent", atPersonContent);
        params.put("atPersonId", atPersonId);
        params.put("atPersonName", atPersonName);
        params.put("content", content);
        params.put("parentId", parentId);
        params.put("parentName", parentName);
        params.put("publisherId", publisherId);
        params.put("attachmentType", attachmentType);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addContentNot(params);
        // Unlike loadData, the call is not passed to the callback; a progress dialog shows with an
        // empty label.
        call.enqueue(new ResponseCallBack<BaseModel>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                ToastUtil.showShortMessage(me, "转发成功");
                layoutTransfer.setVisibility(View.GONE);
                etTransfer.setText("");
                hideKeyboard(etTransfer);
                // This screen subscribes to PersonalPostUpdateEvent itself, so a successful repost
                // also refreshes this feed.
                EventBus.getDefault().post(new PersonalPostUpdateEvent());
            }

            @Override
            public void onField() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalDynamicEvent event) {
        // A post was published or deleted
        if (event.isNeedUpdate()) {
            doRefresh();
        }
    }

    /**
     * This handler and the two below refresh from page 1 whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalPostUpdateEvent event) {
        doRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalCommentEvent event) {
        doRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalCollectionEvent event) {
        doRefresh();
    }
}
