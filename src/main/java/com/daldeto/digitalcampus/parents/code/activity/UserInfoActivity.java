/*
 * Shows the user's name, phone and avatar, read from stored preferences, and lets the user replace
 * the avatar. Tapping the info row opens the shared image picker in single-select crop mode. The
 * chosen file is uploaded as multipart, and the returned id is saved as the user's avatarPicture.
 * The resource is then updated, and the new avatar address is stored under "avater" and announced
 * as BaseEvent(7). The activity stays registered on the EventBus from onCreate to onDestroy and
 * re-reads preferences on any type-7 event, including the one it posts itself.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.model.UploadModel;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>========================================
 * <p>
 * <p>功能：个人信息界面
 * </p>
 * ========================================
 **/
public class UserInfoActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.layout_phone)
    RelativeLayout layoutPhone;
    private IConfig config;
    /**
     * Defaults to an empty string when no "userid" is stored. It is sent as the upload owner and
     * as both userId and modifierId when changing the avatar.
     */
    private String userId;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid", "");
        headerTitle.setTitle("个人信息");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fillData();
        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ModifyPhoneActivity.class);
            }
        });
    }

    /**
     * Missing "phone" or "fullName" keys show empty text. A failed avatar load shows the default
     * avatar drawable.
     */
    private void fillData() {
        tvTel.setText(config.getString("phone", ""));
        tvName.setText(config.getString("fullName", ""));
        //头像
        Glide.with(me)
                .load(config.getString("avater", ""))
                .centerCrop()//中间剪切
                .error(R.drawable.image_default_avatar)
                .into(ivPhoto);
    }

    @OnClick(R.id.layout_user_info)
    void replacePic() {
        initImg();
    }

    /**
     * ImagePicker is a shared singleton, so every option is set again and earlier items and
     * selections are cleared before the picker opens. The request code 1 is what onActivityResult
     * matches.
     */
    private void initImg() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setUseOriginalImg(false);
        imagePicker.setCrop(true);
        imagePicker.setMultiMode(false);
        imagePicker.clear();
        imagePicker.clearSelectedImages();
        Intent intent = new Intent(this, ImageGrideActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 3 and 5 are handled the same way: the path of the first returned item is
        // uploaded. Any other result code, such as a cancel, is ignored.
        if (requestCode == 1) {
            if (resultCode == 3) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                uploadImage(tempList.get(0).path);
            } else if (resultCode == 5) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                uploadImage(tempList.get(0).path);
            }
        }
    }

    private void uploadImage(String fileName) {
        HashMap<String, RequestBody> param = new HashMap<>();
        File file = new File(fileName);
        RequestBody data = RequestBody
                .create(MediaType.parse("multipart/form-data"), file);
        // Retrofit turns a part-map key into name="<key>" in the Content-Disposition header. For
        // /x/a.jpg the key becomes file";filename="a.jpg, which yields
        // name="file";filename="a.jpg".
        param.put("file\";filename=" + "\"" + file.getName(), data);
        Call<UploadModel> call = RetrofitClient.getFileSystemInerFace(me).uploadeImage(param, userId);
        call.enqueue(new ResponseCallBack<UploadModel>(me, false, "正在上传...") {
            @Override
            public void onSuccess(Response<UploadModel> response) {
                // The avatar change only proceeds when the response carries a result. Otherwise
                // the upload silently ends there.
                if (response != null && response.body() != null && response.body().getResult() != null) {
                    UploadModel.ResultBean uploadModel = response.body().getResult();
                    modifyImage(uploadModel.getId());
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Sends the uploaded file id to updateResource. The reply is not used.
     */
    private void update(String id) {
        Call<String> call = RetrofitClient.getFileSystemInerFace(me).updateResource(id);
        call.enqueue(new ResponseCallBack<String>(me, true, "") {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Points the user's avatarPicture at the uploaded file id, with the same userId given as both
     * the user and the modifier.
     */
    private void modifyImage(final String uploadId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("avatarPicture", uploadId);
        param.put("modifierId", userId);
        param.put("userId", userId);
        Call<BaseModel<String>> call = RetrofitClient.getApiInterface(me).uploadFile(param);
        call.enqueue(new ResponseCallBack<BaseModel<String>>(me, false, "") {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                // update and the success toast run before the response body is checked.
                update(uploadId);
                showToast("上传成功...");
                BaseModel<String> replacePic = response.body();
                // Returned data is treated as the new avatar address. It is shown right away,
                // saved under "avater", and broadcast.
                if (replacePic.data != null) {
                    Glide.with(me)
                            .load(replacePic.data)
                            .centerCrop()//中间剪切
                            .error(R.drawable.image_default_avatar)
                            .into(ivPhoto);
                    config.setString("avater", replacePic.data);
                    // This activity also receives event 7, so fillData reloads all three fields
                    // from preferences.
                    EventBus.getDefault().post(new BaseEvent(7));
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
        // Pairs with the registration in onCreate so the bus does not keep delivering to a
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(BaseEvent e) {
        // Only event type 7 triggers a refresh. Other BaseEvent types are ignored.
        if (e.eventType == 7) {
            fillData();
        }
    }
}
