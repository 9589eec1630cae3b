/*
 * Shows the user's system messages in a paged, pull-to-refresh list with keyword search, a
 * multi-select edit mode and deletion. onCreate binds the views, builds the adapter and reads the
 * user id in initView, loads page 1 with getData and then wires the listeners. list is the
 * adapter's backing list, and paging, search, selection and deletion all change it in place.
 * pageNum, isSearch and isEditModle decide which load runs: paging happens only outside search and
 * edit mode, and a pull either repeats the search or reloads page 1. An EventBus event marks the
 * last opened message as read.
 */
package com.daldeto.digitalcampus.parents.code.activity;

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
import com.daldeto.digitalcampus.parents.code.adapter.SystemMsgNewAdapter;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgList;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.DividerItemDecoration;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.RecyclerOnScrollListener;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.GsonUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 系统消息主页
 */
public class SystemMsgNewActivity extends BaseActivity
        implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener
{
    /**
     * Filled by ButterKnife.bind in onCreate and used by every listener below.
     */
    @Bind(R.id.headerTitle)TitleHeaderBar headerTitle;
    @Bind(R.id.search)    RelativeLayout search;
    @Bind(R.id.clear_edit_text)    ClearEditText clearEditText;
    @Bind(R.id.iv_allCheck)    ImageView ivAllCheck;
    @Bind(R.id.all_check)    TextView allCheck;
    @Bind(R.id.delete)    TextView delete;
    @Bind(R.id.view_edit)    RelativeLayout viewEdit;
    @Bind(R.id.rlv_systemMsg)    RecyclerView rlvSystemMsg;
    @Bind(R.id.empty)    TextView empty;
    @Bind(R.id.swipe_container)    SwipeRefreshLayout swipeContainer;

    /**
     * Sent as length. A page that returns exactly this many items keeps loading more enabled.
     */
    private static final int pageSize = 20;

    SystemMsgNewAdapter adapter;
    /**
     * Handed to the adapter in initView and only ever cleared and refilled, so the adapter keeps
     * seeing the same instance.
     */
    ArrayList<SystemMsgItem> list = new ArrayList<>();

    private boolean isEditModle = false;
    /**
     * Holds the same item objects that are in list and are checked in edit mode. It is cleared
     * whenever list is reloaded from page 1 or by a search.
     */
    private ArrayList<SystemMsgItem> selectList = new ArrayList<>();
    /**
     * Current search term. A search is skipped when the typed text equals it, and emptying the box
     * resets it.
     */
    private String keyWord = "";
    private String userId;
    /**
     * Next page to request, sent as start. Each successful load increments it, so after the first
     * load it is 2.
     */
    int pageNum = 1;
    /**
     * 已选择数据的位置
     */
    private int selectPosition;
    /**
     * 是否是首次加载
     */
    boolean isFirstLoad = true;
    /**
     * True while the list holds search results. It blocks paging and makes a pull repeat the
     * search.
     */
    private boolean isSearch = false;
    /**
     * Single id or comma-joined ids sent to deleteMsg by the latest doDelete call.
     */
    private String msgId;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_system_msg_new );
        // Views must be bound before anything touches them. initView then creates the adapter and
        // reads userId, which getData and setListener both need, so this order cannot change.
        ButterKnife.bind( this );
        // Lets onEvent receive events; undone in onDestroy.
        EventBus.getDefault().register( this );
        hideKeyboard( clearEditText );
        initView();
        getData();
        setListener();
    }

    private void setListener() {
        //滑动监听
        rlvSystemMsg.addOnScrollListener( new RecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Skipped during a search, whose single request already returns all matches. Also
                // skipped when the adapter reports no more pages, which covers edit mode and a
                // short last page.
                if ( !isSearch ) {
                    if ( adapter.isCanLoadMore() ) {
                        getData();
                    }
                }
            }
        } );
        //下拉刷新监听
        swipeContainer.setOnRefreshListener( this );
        headerTitle.setLeftOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        headerTitle.setRightImageClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Entering edit mode turns off paging and hides the back button. Leaving it
                // unchecks every item, empties the selection and turns paging back on unless
                // search results are shown.
                isEditModle = !isEditModle;
                adapter.setEdit( isEditModle );
                if ( isEditModle ) {
                    headerTitle.setRightText( "取消" );
                    viewEdit.setVisibility( View.VISIBLE );
                    adapter.setCanLoadMore( false );
                    adapter.notifyDataSetChanged();
                    headerTitle.hideLeftButton();
                } else {
                    headerTitle.setRightText( "编辑" );
                    viewEdit.setVisibility( View.GONE );
                    adapter.setCanLoadMore( !isSearch );
                    for ( int i = 0; i < list.size(); i++ ) {
                        list.get( i ).isCheck = false;
                    }
                    selectList.clear();
                    isAllChecked = false;
                    ivAllCheck.setImageResource( R.drawable.ic_uncheck );
                    adapter.notifyDataSetChanged();
                    headerTitle.getLeftViewContainer().setVisibility( View.VISIBLE );
                }
            }
        } );
        search.setOnClickListener( this );
        ivAllCheck.setOnClickListener( this );
        delete.setOnClickListener( this );

        //搜索监听
        clearEditText.setOnEditorActionListener(new TextView
                .OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Reacts to the search, send and done IME actions or an Enter key-down. event can
                // be null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索
                    String tempKey = String.valueOf(v.getText()).trim();
                    // Runs only for non-empty text that differs from keyWord, so repeating the
                    // same term sends one request. The action is still reported as handled either
                    // way.
                    if (!TextUtils.isEmpty(tempKey) && !keyWord.equals(tempKey)) {
                        keyWord = tempKey;
                        isSearch = true;
                        searchDate("","","",keyWord);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        clearEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {
                // Clearing the box ends search mode and reloads page 1 of the full list. Non-empty
                // edits wait for the search action.
                if ( s.toString().trim().length() == 0 ) {
                    keyWord = "";
                    swipeContainer.setEnabled( true );
                    isSearch = false;
                    doRefresh();
                }
            }
        });

        adapter.setOnItemClickListener( new SystemMsgNewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick( View v, int position ) {
                // position indexes list directly, so it must match the adapter's row order.
                SystemMsgItem item = list.get( position );
                if ( isEditModle ) {
                    item.isCheck = !item.isCheck;
                    // When checking makes selectList as large as list, for example 5 of 5, the
                    // all-check icon turns on. Any uncheck turns it off.
                    if ( item.isCheck ) {
                        selectList.add( item );
                        if ( selectList.size() == list.size() ) {
                            ivAllCheck.setImageResource( R.drawable.ic_checked );
                            isAllChecked = true;
                        }
                    } else {
                        selectList.remove( item );
                        isAllChecked = false;
                        ivAllCheck.setImageResource( R.drawable.ic_uncheck );
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Kept so onEvent can mark this row read after the detail screen reports back.
                    selectPosition = position;
                    Intent intent = new Intent( me, SystemMsgDetailActivity.class );
                    intent.putExtra( "item", item );
                    startActivity( intent );
                }
            }
        } );
    }

    /**
     * 加载消息列表
     */
    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        param.put( "userId", userId );
        param.put( "start", String.valueOf( pageNum ) );
        param.put( "length", String.valueOf( pageSize ) );

        // The request body is this Param serialized by GsonUtil. start carries the page number
        // pageNum, not an item offset.
        SystemMsgNewActivity.Param msgParam = new SystemMsgNewActivity.Param();
        msgParam.filter = "userId=" + userId + ";category=0";
        msgParam.length = String.valueOf( pageSize );
        msgParam.order = "";
        msgParam.start = String.valueOf( pageNum );

        String json = GsonUtil.objectToJson( msgParam );

        RequestBody body = RequestBody
                .create( MediaType.parse( "application/json; charset=utf-8" ), json );

        Call<BaseModel<SystemMsgList>> call = RetrofitClient
                .getTempInterFace( me ).loadMsgList( body );
        call.enqueue( new ResponseCallBack<BaseModel<SystemMsgList>>( me, isFirstLoad, "正在加载..." )
        {
            @Override
            public void onSuccess( Response<BaseModel<SystemMsgList>> response ) {
                // Page 1 replaces the list and drops the selection; later pages append.
                if ( pageNum == 1 ) {
                    list.clear();
                    selectList.clear();
                }
                if ( pageNum == 1 ) {
                    list.clear();
                    list.addAll( response.body().data.Data );
                } else {
                    list.addAll( response.body().data.Data );
                }
                // Paging stays on only when a full page arrived: 20 items allows the next page,
                // while 13 items ends paging.
                adapter.setCanLoadMore( response.body().data.Data.size() == pageSize );
                isFirstLoad = false;
                adapter.notifyDataSetChanged();
                // Advanced only on success, so a failed load asks for the same page again next
                // time.
                pageNum++;
                isShowEmptyView();
                stopRefresh();
            }

            @Override
            public void onField() {
                // A failed load only stops the spinner and leaves the list as it was.
                stopRefresh();
            }
        } );
    }

    private void initView() {
        headerTitle.setTitle( getString( R.string.system_msg ) );
        headerTitle.setRightText( getString( R.string.main_pop_edit ) );
        // Built here, before setListener attaches its click listener. setList shares list with the
        // adapter.
        adapter = new SystemMsgNewAdapter( this );
        adapter.setCanLoadMore( true );
        adapter.setList( list );
        adapter.setShowNotify( false );
        LinearLayoutManager manager = new LinearLayoutManager( this );
        manager.setOrientation( LinearLayoutManager.VERTICAL );
        rlvSystemMsg.setLayoutManager( manager );

        rlvSystemMsg.addItemDecoration(
                new DividerItemDecoration( this,
                        LinearLayoutManager.VERTICAL ) );
        rlvSystemMsg.setAdapter( adapter );
        // Read from preferences, falling back to the given default when no user id is stored.
        userId = CustomApplication.getInstance().getPreferenceConfig()
                .getString( "userid", "" );
    }

    @Override
    public void onRefresh() {
        // In edit mode a pull is cancelled at once, so the list and selection are left untouched.
        if ( isEditModle ) {
            stopRefresh();
        } else {
            if(!isSearch){
                doRefresh();
            } else {
                // In search mode the spinner stops immediately and the same keyword is searched
                // again.
                stopRefresh();
                searchDate("","","",keyWord);
            }
        }
    }

    /**
     * 搜索消息
     * @param read 消息是否已读
     * @param star 消息是否收藏
     * @param delete 消息是否删除
     * @param key 关键字
     */
    private void searchDate(String read,String star,String delete,String key) {
        // Search fetches everything in one request, using start 1 and length Integer.MAX_VALUE, so
        // paging is turned off. On success the whole list is replaced. Both callers pass read,
        // star and delete empty.
        adapter.setCanLoadMore( false );
        HashMap<String, String> param = new HashMap<>();
        param.put( "userId", userId );
        param.put( "start", String.valueOf( 1 ) );
        param.put( "length", String.valueOf( Integer.MAX_VALUE ) );
        param.put( "read",read );
        param.put( "search",key );
        param.put( "delete",delete );
        param.put( "star",star );
        Call<BaseListDataModel<SystemMsgItem>> call = RetrofitClient
                .getTempInterFace( me ).searchMsg( param );
        call.enqueue(new ResponseCallBack<BaseListDataModel<SystemMsgItem>>( this, true, "" )
        {
            @Override
            public void onSuccess( Response<BaseListDataModel<SystemMsgItem>> response ) {
                list.clear();
                selectList.clear();
                list.addAll( response.body().data );
                adapter.notifyDataSetChanged();
                isShowEmptyView();
            }

            @Override
            public void onField() {

            }
        } );
    }

    private void doRefresh() {
        // Shows the spinner and disables pulling, so no second pull starts until stopRefresh runs.
        startRefresh();
        // Reset so that onSuccess takes the replace path and leaves pageNum at 2.
        pageNum = 1;
        adapter.setCanLoadMore( true );
        SystemMsgNewActivity.Param msgParam = new SystemMsgNewActivity.Param();
        msgParam.filter = "userId=" + userId + ";category=0";
        msgParam.length = String.valueOf( pageSize );
        msgParam.order = "";
        msgParam.start = String.valueOf( 1 );

        String json = GsonUtil.objectToJson( msgParam );

        HashMap<String, String> param = new HashMap<>();
        param.put( "userId", userId );
        param.put( "start", String.valueOf( pageNum ) );
        param.put( "length", String.valueOf( pageSize ) );
        RequestBody body = RequestBody
                .create( MediaType.parse( "application/json; charset=utf-8" ), json );
        Call<BaseModel<SystemMsgList>> call = RetrofitClient
                .getTempInterFace( me ).loadMsgList( body );
        call.enqueue( new ResponseCallBack<BaseModel<SystemMsgList>>( me, isFirstLoad, "正在加载..." )
        {
            @Override
            public void onSuccess( Response<BaseModel<SystemMsgList>> response ) {
                if ( pageNum == 1 ) {
                    list.clear();
                    selectList.clear();
                }
                if ( pageNum == 1 ) {
                    list.clear();
                    list.addAll( response.body().data.Data );
                } else {
                    list.addAll( response.body().data.Data );
                }
                adapter.setCanLoadMore( response.body().data.Data.size() == pageSize );
                isFirstLoad = false;
                adapter.notifyDataSetChanged();
                pageNum++;
                isShowEmptyView();
                stopRefresh();
            }

            @Override
            public void onField() {
                stopRefresh();
            }
        } );
    }

    /**
     * 判断是否显示空的EmptyView，有数据继续加载布局，反则显示EmptyView
     */
    final void isShowEmptyView() {
        // Swaps the list for the empty label when nothing is loaded, and back again once data
        // arrives.
        if ( list.size() == 0 ) {
            empty.setVisibility( View.VISIBLE );
            rlvSystemMsg.setVisibility( View.GONE );
        } else {
            empty.setVisibility( View.GONE );
            rlvSystemMsg.setVisibility( View.VISIBLE );
        }
    }

    // 开始下拉刷新
    private void startRefresh() {
        if ( swipeContainer != null ) {
            // Posted to the view's queue, so it runs on the UI thread after the current work
            // finishes.
            swipeContainer.post( new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing( true );
                    swipeContainer.setEnabled( false );
                }
            } );
        }
    }

    // 停止下拉刷新
    final void stopRefresh() {
        if ( swipeContainer != null ) {
            // Re-enables pulling, which startRefresh turned off.
            swipeContainer.setRefreshing( false );
            swipeContainer.setEnabled( true );
        }
    }

    /**
     * Mirrors the all-check icon. It is set by item clicks, by the all-check button and by leaving
     * edit mode.
     */
    private boolean isAllChecked;

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.search:
                startActivity( SystemMsgSearchActivity.class );
                break;
            case R.id.iv_allCheck:
                // From the all-checked state, every item is unchecked and the selection emptied.
                // Otherwise every item is checked and selectList becomes a copy of list. The flag
                // flips after either branch.
                if ( isAllChecked ) {
                    ivAllCheck.setImageResource( R.drawable.ic_uncheck );
                    for ( int i = 0; i < list.size(); i++ ) {
                        list.get( i ).isCheck = false;
                    }
                    selectList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for ( int i = 0; i < list.size(); i++ ) {
                        list.get( i ).isCheck = true;
                    }
                    selectList.clear();
                    selectList.addAll( list );
                    adapter.notifyDataSetChanged();
                    ivAllCheck.setImageResource( R.drawable.ic_checked );
                }
                isAllChecked = !isAllChecked;
                break;
            case R.id.delete:
                doDelete(false,0);
                break;
        }
    }

    /**
     * 删除信息
     * @param isScrollDlete 是否是滑动删除
     * @param position 删除数据的位置
     */
    public void doDelete( final Boolean isScrollDlete, final int position) {
        // A swipe delete takes the id at position, while a batch delete joins the ids of all
        // selected items.
        if (isScrollDlete) {
            msgId = list.get(position).id;
        } else {
            // With nothing selected, a message is shown and no request is sent.
            if (selectList.size() == 0) {
                showMessage("请先选择删除的数据");
                return;
            }
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < selectList.size(); i++) {
                // Each id is prefixed with a comma and the first character is then dropped: ids a,
                // b, c build ",a,b,c" and then "a,b,c".
                buff.append(",").append(selectList.get(i).id);
            }
            if (buff.length() > 0) {
                buff.deleteCharAt(0);
            }
            msgId = String.valueOf(buff);
        }
        Call<BaseModel> call = RetrofitClient
                .getTempInterFace( me ).deleteMsg( userId, msgId );
        call.enqueue( new ResponseCallBack<BaseModel>( this, true, "正在刪除..." )
        {
            @Override
            public void onSuccess( Response<BaseModel> response ) {
                // Selected items are removed locally only after the server confirms, and the list
                // then reloads from page 1.
                if (!isScrollDlete) {
                    for ( int i = 0; i < selectList.size(); i++ ) {
                        if ( list.contains( selectList.get( i ) ) ) {
                            list.remove( selectList.get( i ) );
                        }
                        adapter.notifyDataSetChanged();
                    }
                    selectList.clear();
                    ivAllCheck.setImageResource( R.drawable.ic_uncheck );
                    doRefresh();
                } else {
                    ivAllCheck.setImageResource( R.drawable.ic_uncheck );
                    // A swipe delete removes the row at position without reloading. position must
                    // still point at the same item as when the request was sent.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {
                // On failure the list and the selection stay unchanged.
                showMessage("刪除失败");
            }
        } );
    }

    @Subscribe
    public void onEvent( BaseEvent event ) {
        // Event type 1 marks the message at selectPosition, the last row opened from the list, as
        // read.
        if ( event.eventType == 1 ) {
            list.get( selectPosition ).read = "1";
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister( this );
    }

    /**
     * Shape of the JSON body for loadMsgList, with the field names used as keys by Gson.
     */
    private class Param {
        public String filter;
        public String length;
        public String order;
        public String start;
    }

    @Override
    public void onBackPressed() {
        if ( isEditModle ) {
            // When back is pressed in edit mode, it leaves edit mode as the 取消 text does and the
            // screen stays open.
            headerTitle.getRightTextView().performClick();
            return;
        }
        super.onBackPressed();
    }
}
