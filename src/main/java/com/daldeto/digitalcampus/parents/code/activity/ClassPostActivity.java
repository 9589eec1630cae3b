/*
 * Shows a pull-to-refresh, load-more list of class posts and lets the user filter it by class or
 * group and start publishing a new post. onCreate binds the views, registers for EventBus events
 * and fires two async requests: the group list and the first page of posts. Paging state (pageNum,
 * clsOrGroupId, type) is shared by loadData, doRefresh and updata, and each reset goes through
 * them before reloading. Two popups both read the shared groupList, whose checkState flags plus
 * isAllSelect record the current filter. Events from other screens patch counters on list items in
 * place, or trigger a reload after a publish.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ClassPostAdapter;
import com.daldeto.digitalcampus.parents.code.adapter.ClassPostGroupAdapter;
import com.daldeto.digitalcampus.parents.code.event.CommentEvent;
import com.daldeto.digitalcampus.parents.code.event.MarkReadEvent;
import com.daldeto.digitalcampus.parents.code.event.PublisDynamicEvent;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupItemValue;
import com.daldeto.digitalcampus.parents.code.model.ClassPostInfo;
import com.daldeto.digitalcampus.parents.code.model.DataModel;
import com.daldeto.digitalcampus.parents.code.utils.BackgroundAlphaUtils;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.LoadMoreListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class ClassPostActivity extends BaseActivity {

    /**
     * Up to 200 posts are requested per call through the "length" parameter.
     */
    private static final int pageSize = 200;

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.lmlv_post)
    LoadMoreListView lmlvPost;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;


    private String userId;

    ClassPostAdapter adapter;

    private LayoutInflater inflater;

    boolean isFirstLoad = true;

    /**
     * Page counter sent as "start". It is raised after each successful response and put back to 1
     * by doRefresh and updata.
     */
    int pageNum = 1;

    private String clsOrGroupId = "";
    private String type = "0";

    /**
     * Filled once by loadClassData and shared by both popups' adapters. At most one entry should
     * carry checkState true, and when isAllSelect is true none should.
     */
    public ArrayList<ClassGroupItemValue> groupList = new ArrayList<>();

    /**
     * Handed to the adapter once in initView; later code changes this same instance and then calls
     * notifyDataSetChanged rather than passing a new list.
     */
    ArrayList<ClassPostInfo> list = new ArrayList<>();
    private PopupWindow popWindow;
    private PopupWindow rightPopWindow;
    /**
     * True while the unfiltered "all posts" option is chosen; setAllState uses it to mark that row
     * when the filter popup opens.
     */
    boolean isAllSelect = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_class_dynamic);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Filled lazily by showPopWindow the first time the filter popup is built, then reused each
     * time it opens. setAllState needs iv_all and tv_all to be set first.
     */
    ClassPostGroupAdapter popAdapter;
    String headerTitleStr;
    View view;
    View layout_all = null;
    ListView elv_group = null;
    ImageView iv_all;
    TextView tv_all;

    /**
     * Starts in the unfiltered state, with the all-posts title and an empty clsOrGroupId.
     */
    private void initView() {
        headerTitleStr = "全部动态";
        headerTitle.setTitle(headerTitleStr);
        headerTitle.setTitleMark(R.drawable.ic_arrow_up);
        headerTitle.setCenterOnClickListener(titleClickListener);

        // The stored user id is needed by the adapter and by both network calls, so it is read
        // before any of them run.
        this.userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        adapter = new ClassPostAdapter(me);
        adapter.setUserId(userId);
        lmlvPost.setAdapter(adapter);
        adapter.setList(list);

        this.inflater = LayoutInflater.from(me);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // only while the activity is alive.
        EventBus.getDefault().register(this);//注册事件
        setListener();
        // Both requests are sent without waiting on each other. If groups come back, loadClassData
        // selects the first one and reloads, replacing the unfiltered first page.
        loadClassData();
        loadData(true);
    }


    /**
     * Open popups are dismissed along with the activity, so neither keeps a window attached after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
        if (popWindow != null) {
            popWindow.dismiss();
        }
        if (rightPopWindow != null) {
            rightPopWindow.dismiss();
        }
    }

    /**
     * Connects paging, pull-to-refresh, back navigation and the right-hand publish button.
     */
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
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The list's top offset is 0 when it has no children; otherwise it is the first
                // child's top, which goes negative once that row is partly scrolled off.
                int topRowVerticalPosition = (lmlvPost == null || lmlvPost
                        .getChildCount() == 0) ? 0 : lmlvPost.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only when the list is fully at the top. For example,
                // firstVisibleItem 0 with top -12 disables it, so the gesture scrolls the list
                // instead of refreshing.
                swipeContainer.setEnabled(firstVisibleItem == 0
                        && topRowVerticalPosition >= 0);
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
        headerTitle.setRightImageResource(R.drawable.ic_add);
        headerTitle.setRightOnClickListener(rightListener);
    }


    /**
     * isUpdate true replaces what is shown. False appends the next page (pageNum) to the current items.
     */
    private void loadData(final boolean isUpdate) {
        // classId is sent only when a class or group filter is set; an id that StringUtils treats
        // as blank means all posts.
        HashMap<String, String> param = new HashMap<>();
        if (!StringUtils.isBlank(clsOrGroupId)) {
            param.put("classId", clsOrGroupId);
        }
        param.put("start", String.valueOf(pageNum));
        param.put("length", String.valueOf(pageSize));
        Call<BaseModel<DataModel<ClassPostInfo>>> call = RetrofitClient.getApiInterface(me).loadPostList(this.userId, type, param);
        // The list is cleared inside the callback, not when the request is sent, so current items
        // stay on screen while the request is in flight.
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<ClassPostInfo>>>(me, isFirstLoad, "") {
            @Override
            public void onAny(Response<BaseModel<DataModel<ClassPostInfo>>> response) {
                // A replacing load empties the list before onSuccess appends the new page. An
                // appending load keeps what is already shown.
                if (isUpdate) {
                    list.clear();
                }
                stopRefresh();
            }

            @Override
            public void onSuccess(Response<BaseModel<DataModel<ClassPostInfo>>> response) {
                // pageNum moves forward even when the page is empty or missing.
                pageNum++;
                DataModel<ClassPostInfo> data = response.body().data;
                lmlvPost.setCanLoadMore(true);
                if (data != null && data.content != null) {
                    list.addAll(data.content);
                    adapter.notifyDataSetChanged();
                    // An empty page turns off load-more, so the list stops asking for further
                    // pages.
                    if (data.content.size() == 0) {
                        lmlvPost.setCanLoadMore(false);
                    }
                } else {
                    // A body with no data or no content is treated as the end of the list.
                    lmlvPost.setCanLoadMore(false);
                }
            }

            @Override
            public void onField() {
                stopRefresh();
            }
        });
    }

    /**
     * Requests the user's classes and groups, which feed both popups. On a failed call nothing
     * changes and the unfiltered view remains.
     */
    private void loadClassData() {
        Call<BaseListDataModel<ClassGroupItemValue>> call = RetrofitClient.getApiInterface(me).loadClassGroupList(this.userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ClassGroupItemValue>>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ClassGroupItemValue>> response) {
                if (response != null) {
                    // Appends to groupList without clearing it first, so calling this twice would
                    // list each entry twice.
                    groupList.addAll(response.body().data);
                    if (groupList.size() > 0) {

                        // The first group becomes the active filter: it is checked, its name
                        // becomes the title and its posts are loaded instead of the unfiltered
                        // list.
                        isAllSelect = false;
                        groupList.get(0).checkState = true;
                        headerTitleStr = groupList.get(0).name;
                        headerTitle.setTitle(headerTitleStr);
                        updata(groupList.get(0).id);
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * A pull gesture restarts at page 1, re-enables load-more and replaces the list with the
     * filter that is currently set.
     */
    private void doRefresh() {
        startRefresh();
        pageNum = 1;
        lmlvPost.setCanLoadMore(true);
        loadData(true);
    }

    /**
     * Posted to the view's queue so the spinner starts after the current layout pass. Disabling
     * the layout blocks another pull until stopRefresh re-enables it.
     */
    private void startRefresh() {
        if (swipeContainer != null) {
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
     * Called from both the response and the failure path of loadData, so the spinner stops and
     * pulling is allowed again whatever the result.
     */
    final void stopRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    /**
     * 发布班级动态
     */
    private void showRightPopWindow() {
        // A new view and adapter are built on every call, but the window itself is created only on
        // the first call.
        DisplayMetrics dm = MeasureUtils.getScreenPix(this);
        View view = inflater.inflate(R.layout.pop_class_post_publish, null);
        ImageView tagView = (ImageView) view.findViewById(R.id.tagView);

        ListView elv_group = (ListView) view.findViewById(R.id.elv_group);
        final ClassPostGroupAdapter popAdapter = new ClassPostGroupAdapter(me, true);
        popAdapter.setList(groupList);
        elv_group.setAdapter(popAdapter);
        if (rightPopWindow == null) {
            // Sized from the screen: on a 1080×1920 display the window is 648×640 pixels, that is
            // 3/5 of the width and 1/3 of the height.
            rightPopWindow = new PopupWindow(view, dm.widthPixels * 3 / 5, dm.heightPixels * 1 / 3, true);
            rightPopWindow.setFocusable(true);
            rightPopWindow.setOutsideTouchable(true);
            rightPopWindow.setBackgroundDrawable(new BitmapDrawable());
            rightPopWindow.setAnimationStyle(R.anim.popup_anim_in);
            rightPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            rightPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Showing only when not already visible keeps a second tap from stacking dim calls. The
        // window is offset almost a full screen width to the right of the title bar.
        if (rightPopWindow != null && !rightPopWindow.isShowing()) {
            int height = tagView.getMeasuredHeight();
            rightPopWindow.showAsDropDown(headerTitle, dm.widthPixels - 5, -height);
            BackgroundAlphaUtils.setAlpha(me, 0.5f);
        }
        rightPopWindow.update();
        // Full opacity is restored whenever the window closes, undoing the 0.5 dim set when it
        // opened.
        rightPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(me, 1);
            }
        });
        // Choosing a class or group opens the publish screen for that item's type and id, then
        // closes the popup.
        elv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ClassGroupItemValue groupItem = (ClassGroupItemValue) popAdapter.getItem(i);
                skipPublishActivity(groupItem.type, groupItem.id);
                rightPopWindow.dismiss();

            }
        });
    }

    private Bundle bd;
    /**
     * The bundle is reused across calls, and both keys are overwritten each time, so no values
     * from an earlier pick carry over.
     */
    private void skipPublishActivity(String type, String id) {
        if (bd == null) {
            bd = new Bundle();
        }
        bd.putString("type", type);
        bd.putString("clsOrGroupId", id);
        Intent intent = new Intent(me, PublisDynamicActivity.class);
        intent.putExtras(bd);
        startActivity(intent);
    }


    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPopWindow();
        }
    };

    private View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showRightPopWindow();
        }
    };

    /**
     * 动态班级展示
     */
    private void showPopWindow() {
        // The title is set again so it matches headerTitleStr before the dropdown opens.
        DisplayMetrics dm = MeasureUtils.getScreenPix(this);
        headerTitle.setTitle(headerTitleStr);
        // The view, list, adapter and "all" row are created only once and then kept in fields.
        // Later calls only refresh the check marks and show the window again.
        if (popWindow == null) {
            view = inflater.inflate(R.layout.pop_class_post_list, null);
            popWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels * 1 / 3, true);

            layout_all = view.findViewById(R.id.layout_all);
            elv_group = (ListView) view.findViewById(R.id.elv_group);
            iv_all = (ImageView) view.findViewById(R.id.iv_all);
            tv_all = (TextView) view.findViewById(R.id.tv_all);
            popAdapter = new ClassPostGroupAdapter(me, false);

            popAdapter.setList(groupList);
            elv_group.setAdapter(popAdapter);
            // Choosing "all" unchecks every group, marks the "all" row and clears the class
            // filter.
            layout_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAllSelect = true;
                    for (int j = 0; j < groupList.size(); j++) {
                        groupList.get(j).checkState = false;
                    }
                    setAllState(true);
                    popAdapter.notifyDataSetChanged();
                    headerTitleStr = "全部动态";
                    headerTitle.setTitle(headerTitleStr);
                    // Passing an empty id sends no classId, so the unfiltered posts are loaded.
                    updata("");
                    popWindow.dismiss();
                }
            });

            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setAnimationStyle(R.anim.popup_anim_in);
            popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }

        // Updates the "all" row before showing the popup so it matches isAllSelect, for example
        // after loadClassData has selected the first group.
        setAllState(isAllSelect);
        if (popWindow != null && !popWindow.isShowing()) {
            popWindow.showAsDropDown(headerTitle.getCenterViewContainer(), 0, 0);
            popAdapter.notifyDataSetChanged();
            BackgroundAlphaUtils.setAlpha(me, 0.5f);
        }
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(me, 1);
            }
        });
        // The listener is set again on each open. It always refers to the popAdapter field, which
        // is created only once.
        elv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isAllSelect = false;

                ClassGroupItemValue item = (ClassGroupItemValue) popAdapter.getItem(i);
                // Entries are matched by id: each entry with the tapped item's id is checked and
                // reloaded, and all other entries are unchecked.
                for (int j = 0; j < groupList.size(); j++) {
                    if (groupList.get(j).id.equals(item.id)) {
                        groupList.get(j).checkState = true;
                        updata(item.id);

                        headerTitleStr = item.name;
                        headerTitle.setTitle(headerTitleStr);
                    } else {
                        groupList.get(j).checkState = false;
                    }
                }
                popAdapter.notifyDataSetChanged();
                popWindow.dismiss();

            }
        });

    }

    //点击班级刷新数据
    private void updata(String id) {
        // Puts paging back to the first page, sets the filter to id with type "0", turns load-more
        // back on and replaces the list. PublisDynamicEvent also uses it to reload the current
        // filter.
        pageNum = 1;
        clsOrGroupId = id;
        type = "0";
        isFirstLoad = true;
        lmlvPost.setCanLoadMore(true);
        loadData(true);
    }

    /**
     * Marks the "all" row in the filter popup with a visible tick and green text, or a hidden tick
     * and dark grey text. It needs the popup views to exist already.
     */
    private void setAllState(boolean checked) {
        if (checked) {
            iv_all.setVisibility(View.VISIBLE);
            tv_all.setTextColor(Color.parseColor("#46c571"));
        } else {
            iv_all.setVisibility(View.INVISIBLE);
            tv_all.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * After another screen reports a publish that needs an update, the current filter is reloaded
     * from page 1.
     */
    @Subscribe
    public void onEvent(PublisDynamicEvent event) {
        if (event.isNeedUpdate()) {
            updata(clsOrGroupId);
        }
    }

    /**
     * The event position must be an index into list; only negative values are filtered out. The
     * post is marked read ("1") and its counters are adjusted.
     */
    @Subscribe
    public void onEvent(MarkReadEvent event) {
        if (event.getPosition() > -1) {
            ClassPostInfo item = list.get(event.getPosition());
            item.currentReadStatus = "1";
            // Unread goes down by one and marked-read goes up by one. For example, unReadTotal "3"
            // with a blank markReadTotal becomes "2" and "1". A non-numeric unReadTotal makes
            // Integer.valueOf throw.
            int unReadTotal = Integer.valueOf(item.unReadTotal);
            item.unReadTotal = String.valueOf(--unReadTotal);
            int markReadTotal = StringUtils.isBlank(item.markReadTotal) ? 0 : Integer.valueOf(item.markReadTotal);
            item.markReadTotal = String.valueOf(markReadTotal + 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one to the comment count of the post at the event's position. That position must be an
     * index into list.
     */
    @Subscribe
    public void onEvent(CommentEvent event) {
        if (event.getPosition() > -1) {
            ClassPostInfo item = list.get(event.getPosition());
            // commentTotal must be numeric text. For example, "4" becomes "5".
            int commentTotal = Integer.valueOf(item.commentTotal);
            item.commentTotal = String.valueOf(++commentTotal);
            adapter.notifyDataSetChanged();
        }
    }
}
