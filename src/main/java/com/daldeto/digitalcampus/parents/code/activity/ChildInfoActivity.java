/*
 * Shows the details of one bound child, passed as the parcelable "item" extra, and lets the parent
 * remove that binding after confirming in a dialog. onCreate fills the avatar and the text views
 * from item and wires the delete button to delete. delete opens a CustomDialog2, and only its
 * positive button calls deleteChild. deleteChild sends the child's parentId and studentId to
 * unbind. On success it posts BaseEvent(6) so ChangeBindActivity reloads its list, then closes.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog2;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ChildInfoActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    /**
     * Set once in onCreate. deleteChild reads its parentId and studentId later.
     */
    private ChildrenInfo item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_info);
        ButterKnife.bind(this);
        headerTitle.setTitle("孩子信息");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching Intent must carry an "item" extra. Without it getParcelableExtra returns
        // null and the reads below would throw.
        item = getIntent().getParcelableExtra("item");
        // Glide loads item.avatar, center-crops it into the circular view and shows
        // image_default_avatar if the load fails.
        Glide
                .with(me)
                .load(item.avatar)
                .error(R.drawable.image_default_avatar)
                .centerCrop()
                .into(avatar);
        tvName.setText(item.studentName);
        tvSchool.setText(item.schoolName);
        // Prefixes the value, so an idCard of "123" is shown as "ID 123".
        tvId.setText("ID " + item.idCard);
        tvClass.setText(item.gradeClassName);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    private void delete() {
        CustomDialog2.Builder builder = new CustomDialog2.Builder(me);
        builder.setMessage("确定要删除孩子吗?");
        builder.setAddMessage("删除后则不能查看此孩子的相关数据");
        // Cancel only closes the dialog and sends no request.
        builder.setNegativeButton(R.string.cancle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the unbind request starts.
                        dialog.dismiss();
                        deleteChild();
                    }
                });
        builder.create().show();
    }

    private void deleteChild() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", item.parentId);
        params.put("studentId", item.studentId);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).unbind(params);
        call.enqueue(new ResponseCallBack<BaseModel>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (null != response) {
                    // Event type 6 is the one ChangeBindActivity.OnEvent listens for to fetch its
                    // child list again. The screen closes only on success; if the request fails it
                    // stays open.
                    BaseEvent event = new BaseEvent(6);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

}
