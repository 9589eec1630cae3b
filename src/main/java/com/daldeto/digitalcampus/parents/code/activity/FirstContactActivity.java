/*
 * Edits a student's first contact: name, relationship and phone. onCreate fills the three fields
 * from the ChildrenInfo passed as the item extra. The header's save button copies the fields back,
 * rejects any blank one with a toast, and otherwise sends them with the student id through
 * updateContact. A successful response posts BaseEvent(6) on the default EventBus and closes the
 * screen.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class FirstContactActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_relationship)
    EditText etRelationship;
    @Bind(R.id.et_tel)
    EditText etTel;

    /**
     * Required extra; onCreate dereferences it at once, and updateContact takes the student id
     * from it.
     */
    private ChildrenInfo item;
    /**
     * These start as the values from item and are overwritten from the fields on each save press,
     * including one that fails the blank check.
     */
    private String firstContactPhone = "";
    private String firstContact = "";
    private String firstContactRelation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_contact);
        ButterKnife.bind(this);

        headerTitle.setTitle(getString(R.string.me_primary_contact));
        headerTitle.setRightText("保存");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstContactPhone = etTel.getText().toString();
                firstContact = etName.getText().toString();
                firstContactRelation = etRelationship.getText().toString();

                // All three fields must be filled before any request is sent.
                if (StringUtils.isBlank(firstContactPhone) || StringUtils.isBlank(firstContact) || StringUtils.isBlank(firstContactRelation)) {
                    showToast("请将信息填写完整");
                } else {
                    updateContact();
                }
            }
        });

        item = getIntent().getParcelableExtra("item");

        firstContactPhone = item.firstContactPhone;
        firstContact = item.firstContact;
        firstContactRelation = item.firstContactRelation;

        etName.setText(firstContact);
        etTel.setText(firstContactPhone);
        etRelationship.setText(firstContactRelation);

    }


    /**
     * 修改联系人
     */
    private void updateContact() {

        // Keys contact, contactPhone, contactRelation and studentId carry the values last read
        // from the fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("contact", firstContact);
        params.put("contactPhone", firstContactPhone);
        params.put("contactRelation", firstContactRelation);
        params.put("studentId", item.studentId);

        Call<BaseModel> call = RetrofitClient.getApiInterface(me).updateContact(params);
        call.enqueue(new ResponseCallBack<com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // The event is posted and the screen closed only on success; onField is empty, so
                // on failure the screen stays open with the edits.
                if (response != null) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
