/*
 * Creates a new group from the name the user types. The save control on the title bar sends a
 * create request and, on a non-null response, posts UpdateClassGroupEvent and closes the screen. A
 * grid shows picked members followed by an add-button entry, and its contents are replaced
 * whenever an AddGroupMemberEvent arrives. That is why the activity registers with EventBus in
 * onCreate and unregisters in onDestroy. list holds the full member set from the last event, and
 * gvList holds the displayed slice.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.AddGroupAdapter;
import com.daldeto.digitalcampus.parents.code.event.AddGroupMemberEvent;
import com.daldeto.digitalcampus.parents.code.event.UpdateClassGroupEvent;
import com.daldeto.digitalcampus.parents.code.model.SetAdminInfo;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroupMember;
import com.daldeto.digitalcampus.parents.code.widget.NestedGridView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class AddMyGroupActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.et_groupName)
    EditText etGroupName;
    @Bind(R.id.ic_right)
    ImageView icRight;
    @Bind(R.id.gv_add)
    NestedGridView gvAdd;
    @Bind(R.id.et_describe)
    EditText etDescribe;
    @Bind(R.id.member_num)
    TextView memberNum;

    /**
     * Created on first use by either click handler and then reused, so later puts overwrite
     * earlier values under the same keys.
     */
    private Bundle bd;
    /**
     * The full member list, replaced rather than merged by each AddGroupMemberEvent.
     */
    private ArrayList<MyGroupMember> list = new ArrayList<>();
    public AddGroupAdapter adapter;
    /**
     * Grid contents: at most nine members followed by defaltItem.
     */
    private ArrayList<MyGroupMember> gvList = new ArrayList<>();
    /**
     * Placeholder entry flagged isAddBtn; it is always re-added as the last grid element.
     */
    private MyGroupMember defaltItem;
    private ArrayList<SetAdminInfo> addList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        ButterKnife.bind(this);
        initView();
        setListener();
        // Registration comes after initView, so a handled event finds adapter and memberNum
        // already set up.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        headerTitle.setTitle(getString(R.string.group_create));
        headerTitle.setRightText(getString(R.string.group_save));
        etDescribe.setVisibility(View.GONE);

        // The add button's image travels as the drawable resource id turned into text in the
        // avatar field.
        String imgAddBtn = String.valueOf(R.drawable.image_normal);
        defaltItem = new MyGroupMember();
        defaltItem.isAddBtn = true;
        defaltItem.avatar = imgAddBtn;
        gvList.add(defaltItem);

        adapter = new AddGroupAdapter(me);
        gvAdd.setAdapter(adapter);
        adapter.setList(gvList);

        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListener() {
        icRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bd == null) {
                    bd = new Bundle();
                }
                bd.putParcelableArrayList("selectList", list);
            }
        });

        gvAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MyGroupMember item = (MyGroupMember) adapterView.getItemAtPosition(position);
                // Only the add-button entry reacts; taps on member entries do nothing here.
                if (item.isAddBtn) {
                    if (bd == null) {
                        bd = new Bundle();
                    }
                    bd.putParcelableArrayList("selectList", list);
                    bd.putBoolean("fromAddGroup", true);
                }
            }
        });

        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCommit();
            }
        });
    }

    @Subscribe
    public void onEvent(AddGroupMemberEvent event) {
        gvList.clear();
        list = event.getList();

        // Caps the grid at nine members. For example, twelve members show the first nine plus the
        // add button, while memberNum still reads 12人.
        if (list.size() > 9)
            gvList.addAll(list.subList(0, 9));
        else gvList.addAll(list);

        gvList.add(defaltItem);
        adapter.notifyDataSetChanged();
        memberNum.setText(list.size() + "人");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering
        // events to the finished activity.
        EventBus.getDefault().unregister(this);
        addList.clear();
    }

    private void doCommit() {
        addList.clear();
        // String.valueOf turns the editable text into a plain string for the emptiness check.
        String groupName = String.valueOf(etGroupName.getEditableText());
        // An empty name shows a prompt and sends no request.
        if(!StringUtils.isEmpty(groupName)){
            String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid","");

            Call<BaseModel> call = RetrofitClient.getApiInterface(me).createGroup(userId,groupName);
            call.enqueue(new ResponseCallBack<BaseModel>(me,true,"正在提交...") {
                @Override
                public void onSuccess(Response<BaseModel> response) {
                    if(response != null){
                        EventBus.getDefault().post(new UpdateClassGroupEvent(true));//更新上级界面
                        finish();
                    }

                }

                @Override
                public void onField() {

                }
            });
        }else showMessage("请输入群组名称");

    }

}
