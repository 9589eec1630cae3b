/*
 * Shows one announcement, with its attachments and receipt state, and lets the user submit a text
 * receipt. onCreate takes the passed item only for its id, then fetches the full record with
 * getDetail and calls initView on success to fill the views. Submitting a receipt calls submit,
 * whose success runs getDetail again, so the screen redraws from server state and moves to the
 * replied layout. The title bar's attachment button opens a popup list and fades a dim overlay in
 * and out. Background threads do the fading by stepping the shared alpha field, and the
 * main-thread handler applies each step.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.AttFileAdapter;
import com.daldeto.digitalcampus.parents.code.adapter.OptionAdapter;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.code.utils.DateUtil;
import com.daldeto.digitalcampus.parents.code.widget.AndroidBug5497Workaround;
import com.daldeto.digitalcampus.parents.code.widget.NestedListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class AnnouncementDetailActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.from)
    TextView from;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.listview_file)
    NestedListView listviewFile;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.layout_reply)
    RelativeLayout layoutReply;
    @Bind(R.id.listview_option)
    NestedListView listviewOption;
    @Bind(R.id.et_add)
    EditText etAdd;
    @Bind(R.id.layout_unreply)
    LinearLayout layoutUnreply;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_option)
    TextView tvOption;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.layout_replyed)
    LinearLayout layoutReplyed;
    @Bind(R.id.bg_view)
    View bgView;
    /**
     * Sent as the remark parameter by submit. Nothing shown here reassigns it, because mark's
     * parameter has the same name and shadows it.
     */
    private String remark="";//留言

    /**
     * Holds the receipt text typed in etAdd, copied at click time just before submit reads it.
     */
    private String reason="";//原因
    private PopupWindow mPopWindow;

    SystemMsgItem item;
    private String userId;
    /**
     * Current overlay opacity, shared by the fade-in and fade-out threads. Each update happens
     * under the activity's monitor, and the value goes from 0 up to about 0.5 and back.
     */
    private float alpha = 0.0f;
    AttFileAdapter attFileAdapter;
    AttFileAdapter attFileAdapter1;
    private OptionAdapter optionAdapter;
    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * That is why the fade threads post each alpha step here instead of touching bgView
     * themselves.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    backgroundAlpha((Float) msg.obj);
                    break;
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_announcement_detail);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        // The extra must be present, since getDetail reads item.id at once. Its other fields are
        // replaced when the detail response arrives.
        item=getIntent().getParcelableExtra("item");
        attFileAdapter=new AttFileAdapter(me);
        attFileAdapter1=new AttFileAdapter(me);
        optionAdapter=new OptionAdapter(me);
        userId=CustomApplication.getInstance().getPreferenceConfig().getString("userid","");
        // initView is not called here. Views are filled only when the network call succeeds, so
        // before that, or after a failed load, the labels keep their layout defaults.
        getDetail();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast and stops, so submit never sends empty receipt
                // content.
                if(StringUtils.isBlank(etAdd.getText().toString())){
                    showToast("请输入回执信息");
                    return;
                }
                reason=etAdd.getText().toString();
                submit();
            }
        });
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the message id, and the next screen loads what it needs from that.
                Intent intent=new Intent(me,ReplyStationActivity.class);
                intent.putExtra("msgId",item.id);
                startActivity(intent);
            }
        });
    }
    /**
     * Fills the views from the current item and sets up the title bar listeners. It runs again
     * after each successful reload, which resets every label and visibility from fresh data.
     */
    final void  initView(){
        titleHeadBar.setTitle("通知详情");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleHeadBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
                bgView.setVisibility(View.VISIBLE);
                // Fade-in runs every 4 ms, adding 0.01 to alpha and posting the new value.
                // Starting from 0, that is about 50 steps, roughly 200 ms, before the loop stops
                // near 0.5.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (alpha < 0.5f) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            // The increment and its capture into the message happen together under
                            // the lock, so each message carries the value this step produced.
                            synchronized (AnnouncementDetailActivity.this) {
                                alpha += 0.01f;
                                msg.obj = alpha;
                            }
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime is read as milliseconds since the epoch and formatted before DateUtil turns
        // it into the displayed time text.
        Date date = new Date(item.createTime);
        String timestamp= formatter.format(date);
        tvTitle.setText(item.messageBody.getSubject());
        from.setText(item.creator);
        time.setText(DateUtil.getTimestampString(timestamp));
        content.setText(item.messageBody.getContent());
        // Both adapters get the same file list. One feeds the inline list, the other the popup, so
        // each list view has its own adapter. The title bar shows the attachment icon only in this
        // case.
        if(item.messageBody.getFiles().size()>0){
            attFileAdapter.setList(item.messageBody.getFiles());
            attFileAdapter1.setList(item.messageBody.getFiles());
            titleHeadBar.setRightImageResource(R.drawable.notice_details_file);
            listviewFile.setVisibility(View.VISIBLE);
            listviewFile.setAdapter(attFileAdapter);
        }else{
            listviewFile.setVisibility(View.GONE);
        }
        // receipt decides whether the reply area shows at all, and receipted picks between the
        // submitted view (saved receiptContent) and the input view (text box, option list hidden).
        if(item.receipt){
            layoutReply.setVisibility(View.VISIBLE);
            if(item.receipted){
                //提交过了
                layoutUnreply.setVisibility(View.GONE);
                layoutReplyed.setVisibility(View.VISIBLE);
                tvOption.setVisibility(View.GONE);
                tvReason.setText("回执："+item.receiptContent);
            }else{
                //没提交过
                layoutReplyed.setVisibility(View.GONE);
                layoutUnreply.setVisibility(View.VISIBLE);
                listviewOption.setVisibility(View.GONE);
                etAdd.setHint("点击输入回执");
            }
        }else{
            layoutReply.setVisibility(View.GONE);
        }
    }
    /**
     * Loads the full message for userId and item.id. On a response with a non-null body and data,
     * it replaces item and redraws through initView. Any other outcome leaves the screen as it
     * was.
     */
    public void getDetail(){
        Call<BaseModel<SystemMsgItem>> call=RetrofitClient.getTempInterFace(me).getSystemMessageDtail(userId,item.id);
        call.enqueue(new ResponseCallBack<BaseModel<SystemMsgItem>>(me,false,"正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel<SystemMsgItem>> response) {
                if(response.body()!=null&&response.body().data!=null){
                    item=response.body().data;
                    initView();
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * Posts the receipt as a map with "content" set to the typed reason and "remark". A non-null
     * response body triggers getDetail, so the server's updated receipted flag decides the new
     * layout.
     */
    public  void submit(){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("content",reason);
        map.put("remark",remark);
        Call<BaseModel> call=RetrofitClient.getTempInterFace(me).receipt(userId,item.id,map);
        call.enqueue(new ResponseCallBack<BaseModel>(me,true,"正在提交...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if(response.body()!=null){
                    getDetail();
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * Sends the given text as the raw request body for this message. A non-null response shows a
     * success toast, and failures add nothing here.
     */
    public void mark(String remark){
        Call<BaseModel> call=RetrofitClient.getTempInterFace(me).markSystemMessage(userId,item.id,RequestBody.create(null,remark));
        call.enqueue(new ResponseCallBack<BaseModel>(me,true,"正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if(response.body()!=null){
                    ToastUtil.showShortMessage(me,"发送回执成功");
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * popupwindow
     */
    private void showPopupWindow() {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(me).inflate(
                R.layout.popwindow_file, null);
        // The final true makes the popup focusable, so touches outside it or the back key dismiss
        // it, and that triggers the fade-out set up below.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        listView.setAdapter(attFileAdapter1);
        mPopWindow.showAsDropDown(titleHeadBar);
        // A new popup and listener are created on each click, so each dismiss starts its own
        // fade-out thread.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Lowers alpha by 0.01 every 4 ms while it is above 0. The last step posts
                        // a value at or below 0, which is the value backgroundAlpha uses to hide
                        // the overlay.
                        while (alpha > 0.0f) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Log.d("HeadPortrait","alpha:"+alpha);
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            synchronized (AnnouncementDetailActivity.this) {
                                alpha -= 0.01f;
                                msg.obj = alpha;
                            }
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });



    }

    /**
     * Runs on the main thread. Only a value of 0 or below hides the overlay; any other value leaves
     * it visible.
     */
    private void backgroundAlpha(Float bgcolor) {
        bgView.setAlpha(bgcolor);
        if(bgcolor <= 0) {
            bgView.setVisibility(View.GONE);
        }
    }
}
