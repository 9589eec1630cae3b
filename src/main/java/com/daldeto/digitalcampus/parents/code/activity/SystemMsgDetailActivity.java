/*
 * Shows one system message passed in as the Parcelable item extra. onCreate binds the views, reads
 * the item and fills the header, sender, formatted creation time and body text from it. It then
 * reads the stored user id and requests the message detail by user id and message id.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class SystemMsgDetailActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.from)
    TextView from;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;
    SystemMsgItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_msg_detail);
        ButterKnife.bind(this);
        // initView reads this object's fields directly, so the caller must supply the item extra.
        item= getIntent().getParcelableExtra("item");
        initView();
        // Set after initView, which does not use it, but before getDetail, which sends it.
        userId= CustomApplication.getInstance().getPreferenceConfig().getString("userid","");
        getDetail();
    }

    private void initView() {
        titleHeaderBar.setTitle("消息详情");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // createTime is taken as milliseconds since the epoch and printed in the device's default
        // time zone and locale.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date timeDate=new Date(item.createTime);
        String msgTime= dateFormat.format(timeDate);
        // Puts the R.string.from label in front of the creator name.
        from.setText(me.getResources().getString(R.string.from)+ item.creator);
        time.setText(msgTime);
        content.setText(item.messageBody.getContent());
    }
    private  String userId;
    /**
     * enqueue returns at once, and the callback runs when the request finishes.
     */
    public void  getDetail(){
        Call<BaseModel<SystemMsgItem>> call= RetrofitClient.getTempInterFace(me).getSystemMessageDtail(userId, item.id);
        call.enqueue(new ResponseCallBack<BaseModel<SystemMsgItem>>(me,false,"正在加载...") {
            @Override
            public void onSuccess(Response<BaseModel<SystemMsgItem>> response) {
                if (response.body()!=null){

                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
