/*
 * Shows two paged lists of receipt records for the message id passed in the starting intent, one
 * requested with value=0 in its filter and one with value=1, each in its own swipe-to-refresh
 * container. onCreate wires the adapters and request parameters, then requests page one of both
 * lists. Scroll-to-end and pull-to-refresh listeners later call getData for a single list, picked
 * by the type number 1 or 2. getData posts the Param as JSON and records the call as that list's
 * latest. Its callback ignores a response from an older call, and otherwise fills or clears the
 * list, toggles the empty text and decides whether more pages can load.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.adapter.ReplyAdapter;
import com.daldeto.digitalcampus.parents.code.model.ReplyListModel;
import com.daldeto.digitalcampus.parents.code.model.ReplyStationModel;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.DividerItemDecoration;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.RecyclerOnScrollListener;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.GsonUtil;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitCallback;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Type 1 always goes with list1, unReplyAdapter, param1, latestCall1, swipeContainer1 and empty1,
 * and type 2 with the second set; getData treats any type other than 1 as type 2.
 */
public class ReplyStationActivity extends BaseActivity {

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.listview1)
    RecyclerView listview1;
    @Bind(R.id.listview2)
    RecyclerView listview2;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.empty1)
    TextView empty1;
    @Bind(R.id.swipe_container1)
    SwipeRefreshLayout swipeContainer1;
    @Bind(R.id.empty2)
    TextView empty2;
    @Bind(R.id.swipe_container2)
    SwipeRefreshLayout swipeContainer2;

    /**
     * Read from the intent extra "msgId" and built into both filters; if the extra is absent,
     * string concatenation writes the text null there.
     */
    private String msgId;

    /**
     * getData changes list1 and list2 in place and then calls notifyDataSetChanged on the matching
     * adapter here.
     */
    ReplyAdapter unReplyAdapter;
    ReplyAdapter replyAdapter;

    /**
     * Passed to every request's callback along with the loading text. Both initial requests are
     * sent before either returns, so both pass true; any response that is not dropped as stale
     * then sets it to false for all later calls.
     */
    boolean isFirstLoad = true;

    /**
     * A list is cleared only when a page-1 response succeeds, so during a refresh the old rows
     * stay visible until the new page arrives.
     */
    ArrayList<ReplyStationModel> list1 = new ArrayList<>();
    ArrayList<ReplyStationModel> list2 = new ArrayList<>();

    /**
     * Request bodies reused across requests. start counts pages, not rows: it begins at 1 and
     * rises by one for each load of length 10.
     */
    private Param param1, param2;

    /**
     * The request whose response each list still waits for, or null when none is pending. A
     * response to any other request is stale and dropped.
     */
    private Call<BaseModel<ReplyListModel>> latestCall1, latestCall2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_station);
        ButterKnife.bind(this);

        msgId = getIntent().getStringExtra("msgId");

        unReplyAdapter = new ReplyAdapter(this);
        unReplyAdapter.setCanLoadMore(true);
        unReplyAdapter.setType(1);
        unReplyAdapter.setList(list1);
        unReplyAdapter.setShowNotify(false);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listview1.setLayoutManager(manager);
        listview1.addItemDecoration(new DividerItemDecoration(me, DividerItemDecoration.VERTICAL));
        listview1.setAdapter(unReplyAdapter);


        replyAdapter = new ReplyAdapter(this);
        replyAdapter.setCanLoadMore(true);
        replyAdapter.setType(2);
        replyAdapter.setList(list2);
        replyAdapter.setShowNotify(false);
        LinearLayoutManager manager1 = new LinearLayoutManager(me);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        listview2.setLayoutManager(manager1);
        listview2.addItemDecoration(new DividerItemDecoration(me, DividerItemDecoration.VERTICAL));
        listview2.setAdapter(replyAdapter);

        // The two Params differ only in the value part of the filter; for example, msgId "42"
        // gives "msgId=42;value=0" here and "msgId=42;value=1" below.
        param1 = new Param();
        param1.filter = "msgId=" + msgId + ";value=0";
        param1.length = String.valueOf(10);
        param1.order = "";
        param1.start = String.valueOf(1);

        param2 = new Param();
        param2.filter = "msgId=" + msgId + ";value=1";
        param2.length = String.valueOf(10);
        param2.order = "";
        param2.start = String.valueOf(1);

        setListener();
        getData(param1, 1);
        getData(param2, 2);
        titleHeadBar.setTitle("回执情况");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only the checked button's container shows; ids other than rb1 and rb2 change nothing.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1:
                        swipeContainer1.setVisibility(View.VISIBLE);
                        swipeContainer2.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        swipeContainer2.setVisibility(View.VISIBLE);
                        swipeContainer1.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Each list gets a load-more listener and a refresh listener; the two sets differ only in
     * which list's fields they use.
     */
    private void setListener() {
        listview1.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (unReplyAdapter.isCanLoadMore() && latestCall1 == null) {
                    // Advances and requests a page only while the last response was a full page
                    // and no request for this list is pending.
                    param1.start = String.valueOf((Integer.valueOf(param1.start)) + 1);
                    getData(param1, 1);
                }
            }
        });

        swipeContainer1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh(1);
            }
        });

        listview2.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (replyAdapter.isCanLoadMore() && latestCall2 == null) {
                    // For example, a start of "3" becomes "4". The page advances before the
                    // request is sent, and the callback reads it back from param2.
                    param2.start = String.valueOf((Integer.valueOf(param2.start)) + 1);
                    getData(param2, 2);
                }
            }
        });

        swipeContainer2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh(2);
            }
        });
    }

    /**
     * Resets the list to page 1 and re-enables loading more, then requests. Because getData
     * replaces the list's latest call, a load-more response still in flight is then dropped as
     * stale. The page-1 success clears the list before adding rows.
     */
    private void doRefresh(int type) {
        startRefresh(type);
        if (type == 1) {
            param1.start = String.valueOf("1");
            unReplyAdapter.setCanLoadMore(true);
            getData(param1, 1);
        } else {
            param2.start = String.valueOf("1");
            replyAdapter.setCanLoadMore(true);
            getData(param2, 2);
        }
    }

    /**
     * Every field is a String, so even the page numbers are sent as text in the JSON body built by
     * getData.
     */
    class Param {
        public String start;
        public String filter;
        public String order;
        public String length;

        private Param() {
        }
    }

    /**
     * Shows the spinner and disables the container so another pull cannot start while the request
     * is pending. Posting runs this on the view's message queue. A response or failure that is not
     * stale sets the container back.
     */
    private void startRefresh(int type) {
        if (type == 1) {
            if (swipeContainer1 != null) {
                swipeContainer1.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer1.setRefreshing(true);
                        swipeContainer1.setEnabled(false);
                    }
                });
            }
        } else {
            if (swipeContainer2 != null) {
                swipeContainer2.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer2.setRefreshing(true);
                        swipeContainer2.setEnabled(false);
                    }
                });
            }
        }
    }

    /**
     * 获取数据
     *
     * @param param
     */
    private void getData(final Param param, final int type) {
        // param is read again in the callback; a page change is only made with a new request,
        // which makes this one stale. start must hold a decimal integer for
        // Integer.valueOf.
        String jsonString = GsonUtil.objectToJson(param);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonString);
        // Each request gets its own Call object, so the callback can identify it by reference.
        final Call<BaseModel<ReplyListModel>> call = RetrofitClient.getTempInterFace(me).getReceiptlist(body);
        RequestManager.addCall(call);
        // The call is recorded before enqueue, so the callback's check always finds this field
        // already set.
        if (type == 1) {
            latestCall1 = call;
        } else {
            latestCall2 = call;
        }
        call.enqueue(new RetrofitCallback<BaseModel<ReplyListModel>>(call, me, isFirstLoad, "正在加载...") {
            @Override
            public void onResponse(Call<BaseModel<ReplyListModel>> call, Response<BaseModel<ReplyListModel>> response) {
                super.onResponse(call, response);
                // A newer getData for the same list has replaced the field, so this response is
                // for an old page or refresh. Returning here leaves the list, the spinner and the
                // empty text for the newer call to settle.
                if (call != (type == 1 ? latestCall1 : latestCall2)) {
                    return;
                }
                // Clearing the field lets onLoadMore request the next page again.
                if (type == 1) {
                    latestCall1 = null;
                } else {
                    latestCall2 = null;
                }
                if (type == 1) {
                    swipeContainer1.setRefreshing(false);
                    swipeContainer1.setEnabled(true);
                } else {
                    swipeContainer2.setRefreshing(false);
                    swipeContainer2.setEnabled(true);
                }
                if (response.body() != null) {
                    BaseModel<ReplyListModel> responseBody = response.body();
                    // A body that does not report success changes no list; only the spinner reset
                    // above and the notify below take effect.
                    if (responseBody.isSuccess()) {
                        if (type == 1) {
                            // Page 1 means a first load or a refresh, so old rows are dropped
                            // first; later pages append.
                            if (Integer.valueOf(param.start) == 1) {
                                list1.clear();
                            }
                        } else {
                            if (Integer.valueOf(param.start) == 1) {
                                list2.clear();
                            }
                        }
                        if (responseBody.getResult() != null && responseBody.getResult().getList() != null && responseBody.getResult().getList().size() != 0) {
                            if (type == 1) {
                                // A page of more than 9 rows allows another request. For example,
                                // 10 rows sets true, while 7 rows sets false, so the next scroll
                                // to the end sends nothing.
                                unReplyAdapter.setCanLoadMore(responseBody.getResult().getList().size() > 9);
                                empty1.setVisibility(View.GONE);
                                swipeContainer1.setVisibility(View.VISIBLE);
                                list1.addAll(responseBody.getResult().getList());
                            } else {
                                replyAdapter.setCanLoadMore(responseBody.getResult().getList().size() > 9);
                                empty2.setVisibility(View.GONE);
                                swipeContainer2.setVisibility(View.VISIBLE);
                                list2.addAll(responseBody.getResult().getList());
                            }
                        } else {
                            // For an empty or missing page, a list with no rows at all swaps its
                            // container for the empty text. A list that already has rows just
                            // stops loading more.
                            if (type == 1) {
                                if (list1.size() == 0) {
                                    swipeContainer1.setVisibility(View.GONE);
                                    empty1.setVisibility(View.VISIBLE);
                                    empty1.setText("未回执人员为空");
                                } else {
                                    unReplyAdapter.setCanLoadMore(false);
                                }
                            } else {
                                if (list2.size() == 0) {
                                    swipeContainer2.setVisibility(View.GONE);
                                    empty2.setVisibility(View.VISIBLE);
                                    empty2.setText("已回执人员为空");
                                } else {
                                    replyAdapter.setCanLoadMore(false);
                                }
                            }
                        }
                    }

                } else if (response.errorBody() != null) {
                    if (type == 1) {
                        swipeContainer1.setRefreshing(false);
                        swipeContainer1.setEnabled(true);
                    } else {
                        swipeContainer2.setRefreshing(false);
                        swipeContainer2.setEnabled(true);
                    }
                    Gson gson = new Gson();
                    try {
                        // string() reads the whole error body, so it can be consumed only once
                        // here.
                        BaseModel<ReplyListModel> errorRes = gson.fromJson(
                                response.errorBody().string(),
                                BaseModel.class);
                        if (errorRes != null) {
                            ToastUtil.showToastCentent(me, errorRes.getMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }

                }
                // This runs after every response that is not stale, including failures, so the
                // adapter is told to redraw.
                ReplyStationActivity.this.isFirstLoad = false;
                // Notifying after the branches redraws for success, empty and error results alike.
                if (type == 1) {
                    unReplyAdapter.notifyDataSetChanged();
                } else {
                    replyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseModel<ReplyListModel>> call, Throwable t) {
                super.onFailure(call, t);
                // A call that is finishing is also ignored, so no view is touched after finish; in
                // that case the latest-call field stays set.
                if (call != (type == 1 ? latestCall1 : latestCall2) || isFinishing()) {
                    return;
                }
                // On a network failure the list and the empty text keep their previous state, and
                // clearing the pending call lets the next scroll or pull request again.
                if (type == 1) {
                    latestCall1 = null;
                    swipeContainer1.setRefreshing(false);
                    swipeContainer1.setEnabled(true);
                } else {
                    latestCall2 = null;
                    swipeContainer2.setRefreshing(false);
                    swipeContainer2.setEnabled(true);
                }
            }
        });
    }
}
