/*
 * Shows the parent's notification list with paging, pull-to-refresh, select-and-delete and a
 * mark-all-read action, all backed by network calls. getData posts the shared Param as JSON,
 * merges the returned page into list and hands list to the adapter. Paging, pull-to-refresh, batch
 * deletion and mark-all-read each end by calling getData again, directly or through doRefresh. The
 * flags isFirstLoad and isSearch decide how each response is merged, while selectPosition and
 * adapter.readPos remember the opened row so it can be shown as read on return. initView must run
 * before Param is built, because it sets userId and the adapter that later steps use.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.AnnouncementListAdapter;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgList;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog2;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.DividerItemDecoration;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.RecyclerOnScrollListener;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.GsonUtil;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class AnnouncementListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Bind(R.id.search)
    RelativeLayout search;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.iv_allCheck)
    ImageView ivAllCheck;
    @Bind(R.id.all_check)
    TextView allCheck;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.rlv_systemMsg)
    RecyclerView rlvSystemMsg;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    /**
     * Rows shown by the adapter; a first-load response may replace this reference, so
     * adapter.setList is called again after each response.
     */
    ArrayList<SystemMsgItem> list = new ArrayList<>();
    AnnouncementListAdapter adapter;
    /**
     * While true, row clicks toggle selection instead of opening the notification, and
     * pull-to-refresh is ignored.
     */
    private boolean isEditModle = false;
    /**
     * Checked rows for batch deletion, kept in step with each item's isCheck flag by row clicks
     * and the select-all icon.
     */
    private ArrayList<SystemMsgItem> selectList = new ArrayList<>();
    private boolean isAllChecked;
    private String userId;
    private String keyWord = "";
    private String msgId;
    /**
     * True until the first normal list has been merged; while it is true a response replaces list
     * instead of appending. It is also passed to ResponseCallBack together with the loading text.
     */
    boolean isFirstLoad = true;
    /**
     * Request body shared by every page load; after onCreate only start changes, and it goes up by
     * one for each page.
     */
    Param param;
    /**
     * Set when the user submits new non-blank text in the search box. While it is set, load-more
     * asks for the current page again, pull-to-refresh is ignored, and a first-load response
     * leaves list unchanged.
     */
    private boolean isSearch = false;
    /**
     * Row last opened from the list; onEvent marks this row read.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_new);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        param = new Param();
        // initView set userId just above; with no stored id the filter becomes "userId=".
        param.filter = "userId=" + userId;
        // Ten rows per page, starting at page "1"; the end-of-data check in getData compares
        // against the server's pageSize, not this value.
        param.length = String.valueOf(10);
        param.order = "";
        param.start = String.valueOf(1);
        // Runs before setListener, but the enqueued callback can only arrive after onCreate
        // returns on the main thread, so the listeners are in place by then.
        getData(param);
        setListener();
    }

    private void setListener() {
        rlvSystemMsg.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Outside a search the page number moves on only while the adapter still allows
                // loading more, e.g. start "1" becomes "2". During a search the current page is
                // requested again unchanged.
                if (!isSearch) {
                    if (adapter.isCanLoadMore()) {
                        param.start = String.valueOf(Integer.valueOf(param.start) + 1);
                    } else {
                        return;
                    }
                }
                getData(param);
            }
        });
        swipeContainer.setOnRefreshListener(this);
        search.setOnClickListener(this);
        ivAllCheck.setOnClickListener(this);
        delete.setOnClickListener(this);
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for Search, Send, Done or an Enter key press, so the keyboard
                // action is consumed even when the text is blank or unchanged. Only new non-blank
                // text updates keyWord and sets isSearch.
                boolean res = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    res = true;
                    String tempKey = String.valueOf(v.getText()).trim();
                    if (!TextUtils.isEmpty(tempKey)) {
                        if (!keyWord.equals(tempKey)) {
                            keyWord = tempKey;
                            isSearch = true;
                        }
                    }
                }
                return res;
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
                // Any edit that leaves non-blank text clears isSearch and reloads from page 1, so
                // a search flag set by the editor action is dropped as soon as the text changes
                // again. Clearing the box to blank triggers nothing.
                if (s.toString().trim().length() > 0) {
                    swipeContainer.setEnabled(true);
                    isSearch = false;
                    doRefresh();
                }
            }
        });
        adapter.setOnItemClickListener(new AnnouncementListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // position indexes list directly, which matches the adapter's rows because the
                // adapter was given this same list.
                SystemMsgItem item = list.get(position);
                if (isEditModle) {
                    item.isCheck = !item.isCheck;
                    if (item.isCheck) {
                        selectList.add(item);
                        // Select-all turns on only when every row is checked, e.g. checking the
                        // third of three rows makes both sizes 3; unchecking any row turns it off.
                        if (selectList.size() == list.size()) {
                            ivAllCheck.setImageResource(R.drawable.ic_checked);
                            isAllChecked = true;
                        }
                    } else {
                        selectList.remove(item);
                        isAllChecked = false;
                        ivAllCheck.setImageResource(R.drawable.ic_uncheck);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Both are saved so the opened row can be shown as read later: readPos is used
                    // by onResume and selectPosition by onEvent.
                    selectPosition = position;
                    adapter.readPos = position;
                    Intent intent = new Intent(me, AnnouncementDetailActivity.class);
                    intent.putExtra("item", item);
                    startActivity(intent);

                }

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen after it was stopped reloads page 1, so deletions or read
        // changes made elsewhere appear.
        doRefresh();
    }

    /**
     * The callback reads isFirstLoad and isSearch when the response arrives, not when the request
     * is made, so flag changes in between decide how the page is merged.
     */
    private void getData(final Param param) {
        String json = GsonUtil.objectToJson(param);
        RequestBody stringBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<BaseModel<SystemMsgList>> call = RetrofitClient.getTempInterFace(me).loadMsgList(stringBody);
        RequestManager.addCall(call);

        call.enqueue(new ResponseCallBack<BaseModel<SystemMsgList>>(call, me, isFirstLoad, "正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel<SystemMsgList>> response) {
                SystemMsgList data = response.body().results;
                // On a first load, a search response leaves list as it is and only clears
                // isSearch. Any other first-load response replaces list with the returned page, or
                // empties it when results is null, and from then on responses append.
                if (isFirstLoad) {
                    if (isSearch) {
                        isSearch = false;
                    } else {
                        isFirstLoad = false;
                        if (data == null) {
                            list.clear();
                        } else {
                            list = data.list;
                        }
                    }
                } else {
                    if (data != null) {
                        // Later responses append, but page "1" clears the list first, so a refresh
                        // replaces rows instead of duplicating them.
                        if ("1".equals(param.start)) list.clear();
                        list.addAll(data.list);
                    }
                }
                // A null result or a short page ends paging, e.g. 7 rows when pageSize is 10. Only
                // doRefresh turns loading back on.
                if (data == null || data.list.size() < data.pageSize) {
                    adapter.setCanLoadMore(false);
                }
                // Passed again because the first-load branch may have swapped list for a new
                // object.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                //是否显示空界面
                isShowEmptyView();
                //刷新停止
                stopRefresh();

                // A search response that arrives after the first load makes the next response
                // count as a first load again, so that response replaces list.
                if (isSearch) {
                    isFirstLoad = true;
                }
                isSearch = false;
            }

            @Override
            public void onField() {
                //刷新停止
                stopRefresh();
                if (isSearch) {
                    isFirstLoad = true;
                }
                isSearch = false;
            }
        });
    }

    /**
     * Builds the title bar, adapter and list view and reads userId; onCreate and setListener rely
     * on the adapter and userId set here.
     */
    private void initView() {
        titleHeadBar.setTitle("通知");
        titleHeadBar.setRightText("全标已读");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeadBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        adapter = new AnnouncementListAdapter(this);
        adapter.setCanLoadMore(true);
        adapter.setList(list);
        adapter.setShowNotify(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(me);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvSystemMsg.setLayoutManager(layoutManager);
        rlvSystemMsg.addItemDecoration(new DividerItemDecoration(me, DividerItemDecoration.VERTICAL));
        rlvSystemMsg.setAdapter(adapter);

        // A missing stored id gives "", and the filter is still built from it.
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is ignored while editing or searching; only the spinner is stopped.
        if (isEditModle) {
            stopRefresh();
        } else {
            if (!isSearch) {
                doRefresh();
            } else {
                stopRefresh();
            }
        }
    }

    /**
     * Resets paging to page 1 and re-enables load-more before requesting, which is what lets
     * paging resume after a short page.
     */
    private void doRefresh() {
        startRefresh();
        adapter.setCanLoadMore(true);
        param.start = String.valueOf("1");
        getData(param);
    }

    final void isShowEmptyView() {
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            rlvSystemMsg.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            rlvSystemMsg.setVisibility(View.VISIBLE);
        }
    }

    private void startRefresh() {
        if (swipeContainer != null) {
            // Posted so the spinner is set once the view can show it. Swipe stays disabled until
            // stopRefresh enables it, so a second pull cannot start while one is running.
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    swipeContainer.setEnabled(false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A readPos of -1 is skipped, and the size check keeps a stale position from going past a
        // list that has shrunk since the row was opened.
        if (adapter.readPos != -1 && adapter.readPos < list.size()) {
            list.get(adapter.readPos).readit = true;
            adapter.notifyDataSetChanged();
        }
    }

    private void stopRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(me, SystemMsgSearchActivity.class));
                break;
            case R.id.iv_allCheck:
                // Toggles every row's isCheck and rebuilds selectList to match, so afterwards
                // selectList holds either all rows or none.
                if (isAllChecked) {
                    ivAllCheck.setImageResource(R.drawable.ic_uncheck);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck = false;
                    }
                    selectList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck = true;
                    }
                    selectList.clear();
                    selectList.addAll(list);
                    adapter.notifyDataSetChanged();
                    ivAllCheck.setImageResource(R.drawable.ic_checked);
                }
                isAllChecked = !isAllChecked;
                break;
            case R.id.delete:
                doDelete(false, 0);
                break;
        }
    }

    /**
     * When isScrollDlete is true, one row is chosen by position; otherwise the ids of all checked
     * rows are sent together. With no rows checked it shows a toast and sends nothing.
     */
    public void doDelete(final Boolean isScrollDlete, final int position) {
        if (isScrollDlete) {
            msgId = list.get(position).id;
        } else {
            if (selectList.size() == 0) {
                ToastUtil.showShortMessage(me, "请先选择删除的数据");
                return;
            }
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < selectList.size(); i++) {
                // Each id gets a leading comma and the first comma is then removed, e.g. ids 5 and
                // 8 give ",5,8" and then "5,8".
                buff.append(",").append(selectList.get(i).id);
            }
            if (buff.length() > 0) buff.deleteCharAt(0);
            msgId = String.valueOf(buff);
        }
        Call<BaseModel> call = RetrofitClient.getTempInterFace(CustomApplication.getContext()).deleteMsg(userId, msgId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在刪除...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // A batch delete removes the deleted rows locally and then reloads page 1 from the
                // server; a single delete only removes the row at position.
                if (!isScrollDlete) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (list.contains(selectList.get(i))) {
                            list.remove(selectList.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    selectList.clear();
                    ivAllCheck.setImageResource(R.drawable.ic_uncheck);
                    param.start = String.valueOf(1);
                    getData(param);
                } else {
                    ivAllCheck.setImageResource(R.drawable.ic_uncheck);
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {
                ToastUtil.showShortMessage(me, "刪除失败");
            }
        });
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // Only events of type 1 are handled; they set read on the row at selectPosition, the row
        // last opened from this list.
        if (event.eventType == 1) {
            list.get(selectPosition).read = "1";
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for confirmation first; only the positive button calls readAll.
     */
    private void showDialog() {
        CustomDialog2.Builder builder = new CustomDialog2.Builder(me);
        builder.setMessage("全标已读");
        builder.setAddMessage("将列表中的通知全部标为已读?");
        builder.setNegativeButton(R.string.cancle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        readAll();
                    }
                });

        builder.create().show();
    }

    /**
     * Asks the server to mark every notification for userId as read, then reloads page 1 on
     * success; a failure does nothing.
     */
    private void readAll() {
        Call<BaseModel> call = RetrofitClient.getTempInterFace(me).readAll(userId);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                doRefresh();
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views and the EventBus registration made in onCreate.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //创建参数实体类
    class Param {
        /**
         * Page number as text; getData checks it against "1" to decide whether to clear the list
         * first, and Gson sends these four fields as the JSON body.
         */
        public String start;
        public String length;
        public String order;
        public String filter;

        /**
         * Still callable from the enclosing activity, as onCreate does.
         */
        private Param() {
        }
    }
}
