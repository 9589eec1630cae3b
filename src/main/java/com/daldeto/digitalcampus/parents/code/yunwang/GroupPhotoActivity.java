/*
 * Shows a group's album as a three-column photo grid and lets the user upload, select and delete
 * photos. onCreate reads the user id from preferences and the group id from the intent, then sets
 * up the grid. It then asks the server for the user's role in the group and for the photo list,
 * and both replies arrive asynchronously. An upload starts when the picker screen returns result
 * code 3 or 5, and a delete starts from the delete icon or from a GroupPhotoEvent. Each successful
 * change reloads the list, which also leaves edit mode. The isFromItem flag lets code tick or
 * untick the select-all box without the box's listener acting on every photo.
 */
package com.daldeto.digitalcampus.parents.code.yunwang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.ImageGrideActivity;
import com.daldeto.digitalcampus.parents.code.adapter.GroupPhotoAdapter;
import com.daldeto.digitalcampus.parents.code.event.GroupPhotoEvent;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.GroupFileModel;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.model.TribeAdminModel;
import com.daldeto.digitalcampus.parents.code.utils.FileUtil;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.ImageUtils;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.SpacesItemDecoration;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class GroupPhotoActivity extends BaseActivity {

    /**
     * Request code whose result removes images from the picker's selection or clears it; see
     * onActivityResult.
     */
    private static final int IMAGE_PREVIEW = 101;

    @Bind(R.id.rv_photo)
    RecyclerView recyclerView;
    GroupPhotoAdapter adapter;
    /**
     * Photos currently shown. loadData clears and refills it, and both delete paths read check
     * states and ids from it.
     */
    private ArrayList<GroupFileModel> data = new ArrayList<>();
    private String userId;
    private String fullName;
    /**
     * Group id from the intent's tribe_id extra, 0 when absent; every request here sends it as the
     * group id.
     */
    private long tribeId;

    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.cb_select_all)
    CheckBox cb_select_all;
    @Bind(R.id.tv_edit)
    TextView tv_edit;

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleBar;
    private ImagePicker imagePicker;
    /**
     * Request code for the picker screen opened by the title bar's right button.
     */
    private static final int GROUPPHOTO_REQUESTCODE = 1;

    /**
     * Compressed copies of uploaded images are written here, and the folder is emptied once the
     * upload call ends either way.
     */
    private String imgPath = ImageUtils.compressImgDir;

    /**
     * Set to true while code changes cb_select_all itself, so that its listener leaves the adapter
     * alone.
     */
    Boolean isFromItem = false;
    /**
     * Count of checked photos, recomputed on each delete click and reset to 0 after a delete or
     * reload.
     */
    private int selectCount = 0;
    String isAdmin;
    String isCreate;
    /**
     * Static, so the value is shared by every instance of this screen. onCreate resets it to
     * false, and selectGroupAdmin's response sets it for this group.
     */
    public static boolean isCanDel = false;

    /**
     * Views must be bound before initView touches them. The EventBus registration is what lets
     * onGroupPhotoEvent receive delete requests.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_photo);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        CustomApplication global = (CustomApplication) getApplicationContext();
        IConfig config = global.getPreferenceConfig();
        userId = config.getString("userid", "");
        fullName = config.getString("fullName", "");
        tribeId = getIntent().getLongExtra("tribe_id", 0);
        initView();
        // Reset before the role request because the static flag may still hold a value from an
        // earlier instance. Until the reply arrives, select-all is refused and its box stays
        // hidden in edit mode.
        isCanDel = false;
        selectGroupAdmin(String.valueOf(tribeId), userId);
        loadData();
    }
    /**
     * Sets the title bar's back and upload buttons and prepares the picker. It then builds the
     * grid with spacing between cells and links the adapter's select-all callbacks to the
     * checkbox.
     */
    private void initView() {
        titleBar.setTitle("群相册");
        titleBar.setRightText("上传");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupPhotoActivity.this, ImageGrideActivity.class);
                startActivityForResult(intent, GROUPPHOTO_REQUESTCODE);
            }
        });
        initImg();
        adapter = new GroupPhotoAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(GroupPhotoActivity.this,3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setmImageItems(data);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.iamge_item_space)));
        // The adapter calls these when item checks change the all-selected state. isFromItem takes
        // the value the adapter passes while the box changes, then returns to false.
        adapter.setSelectAllListener(new GroupPhotoAdapter.SelectAllListener() {
            @Override
            public void setSelectAll(boolean isSelectAll) {
                isFromItem = isSelectAll;
                cb_select_all.setChecked(true);
                isFromItem = false;
            }

            @Override
            public void cancelSelectAll(boolean isCancelSelectAll) {
                isFromItem = isCancelSelectAll;
                cb_select_all.setChecked(false);
                isFromItem = false;
            }
        });
        // When the user taps the box, an admin (isCanDel) selects or clears every photo through
        // the adapter. Anyone else gets a toast and the adapter is left untouched, though the box
        // itself still toggles.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!isFromItem) {
                    if (isCanDel) {
                        if (b) {
                            adapter.selectAll(true);
                        } else {
                            adapter.selectAll(false);
                        }
                    } else {
                        ToastUtil.showShortMessage(me,"只有管理员才能全选");
                    }
                }
                isFromItem = false;
            }
        });
    }
    /**
     * The picker comes from getInstance, so its selection and settings are reset here: camera
     * shown, several images allowed, compressed rather than original images, no cropping.
     */
    private void initImg() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        // The limit is read after clearSelectedImages runs, so it is always 8.
        imagePicker.clearSelectedImages();
        imagePicker.setSelectLimit(8 - imagePicker.getSelectImageCount());
        imagePicker.setUseOriginalImg(false);
        imagePicker.setCrop(false);
        imagePicker.clear();
    }


    /**
     * tv_edit toggles edit mode, where adapter flag 2 means checkboxes are showing. Leaving sets
     * flag 1 and hides the delete icon and the select-all box. Entering shows the delete icon to
     * everyone, but the select-all box only when isCanDel.
     */
    @OnClick({R.id.tv_edit, R.id.iv_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                if (adapter.getFlag() == 2) {
                    adapter.setFlag(1);
                    adapter.hideCheckBox();
                    iv_delete.setVisibility(View.GONE);
                    cb_select_all.setVisibility(View.GONE);
                    tv_edit.setText("编辑");
                } else {
                    adapter.setFlag(2);
                    adapter.showCheckBox();
                    iv_delete.setVisibility(View.VISIBLE);
                    if(isCanDel) {
                        cb_select_all.setVisibility(View.VISIBLE);
                    }
                    tv_edit.setText("退出编辑");
                }
                break;
            // Collects the ids of checked items. For example, three photos with the second and
            // third checked give two ids and selectCount 2; with none checked, only a toast is
            // shown.
            case R.id.iv_delete:
                selectCount = 0;
                ArrayList<String> delIds = new ArrayList<>();
                for (GroupFileModel item : data) {
                    if (item.isCheck()) {
                        delIds.add(item.getId());
                        selectCount++;
                    }
                }
                if (selectCount > 0) {
                    deletePhoto(delIds);
                    selectCount = 0;
                } else {
                    showToast("请选择删除项");
                }
                break;
        }
    }

    /**
     * Joins ids with commas into the Ids parameter, e.g. ["a","b","c"] becomes "a,b,c" and a
     * single id gets no comma. Both callers pass only non-empty lists.
     */
    private void deletePhoto(ArrayList<String> delIds) {
        HashMap<String, String> param = new HashMap<>();
        StringBuffer buffer = new StringBuffer();
        for (int i =0; i < delIds.size(); i++) {
            if (i != delIds.size() -1) {
                buffer.append(delIds.get(i) + ",");
            } else {
                buffer.append(delIds.get(i));
            }
        }
        param.put("Ids",buffer.toString());
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).delGroupFilter(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call,this,true,"") {
            @Override
            public void onField() {

            }

            // On success the grid is reloaded. The select-all box is unticked under the isFromItem
            // guard, so the adapter is not asked to clear all.
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    showToast("删除成功");
                    adapter.hideCheckBox();
                    adapter.setFlag(1);
                    loadData();
                    isFromItem = true;
                    cb_select_all.setChecked(false);
                    isFromItem = false;
                }
            }
        });
    }

    /**
     * Fetches the group's photos with type 0 and rebuilds data from the reply.
     */
    private void loadData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("groupId",String.valueOf(tribeId));
        params.put("type","0");
        Call<BaseListDataModel<GroupFileModel>> call = RetrofitClient.getApiInterface(this).selectGroupFilter(params);
        call.enqueue(new ResponseCallBack<BaseListDataModel<GroupFileModel>>(call,this,true,"") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseListDataModel<GroupFileModel>> response) {
                if (response != null) {
                    // Old items are dropped and each new item starts unchecked, so checks never
                    // survive a reload.
                    if (data != null && data.size() > 0) {
                        data.clear();
                    }
                    ArrayList<GroupFileModel> groupFileLists = response.body().data;
                    for (GroupFileModel item:groupFileLists) {
                        item.setCheck(false);
                        data.add(item);
                    }
                    // A reload always ends edit mode: the count, the select-all box and the
                    // checkboxes are reset, and the adapter flag goes back to 1.
                    selectCount = 0;
                    isFromItem = true;
                    cb_select_all.setChecked(false);
                    isFromItem = false;
                    adapter.hideCheckBox();
                    adapter.setFlag(1);
                    adapter.notifyDataSetChanged();
                    // With no photos, all edit controls are hidden. Otherwise only the edit text
                    // is shown, labelled for entering edit mode.
                    if (data.size() == 0) {
                        tv_edit.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        cb_select_all.setVisibility(View.GONE);
                    } else {
                        tv_edit.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.GONE);
                        cb_select_all.setVisibility(View.GONE);
                        tv_edit.setText("编辑");
                    }
                }
            }
        });
    }
    /**
     * Wraps a plain value as a request body with the multipart/form-data media type.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Compresses each selected image into imgPath as file0, file1 and so on, and sends them all in
     * one request. The request also carries the group id, uploader id, a file type of 0 and the
     * first image's name (empty when null). With nothing selected, only a toast is shown.
     */
    private void upload() {
        HashMap<String,RequestBody> param = new HashMap<>();
        if (imagePicker.getSelectImageCount() > 0) {
            for (int i = 0; i < imagePicker.getSelectImageCount(); i++) {
                String newCompressFile = ImageUtils.submitThumbnailImage(me, imagePicker.getSelectedImages().get(i).path, "file" + i, imgPath);
                File file = new File(newCompressFile);
                RequestBody fileBody = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
                // The key carries the file name after the part name, e.g. i = 0 and a file a.jpg
                // give pictureFiles[0]";filename="a.jpg.
                param.put("pictureFiles[" + i + "]\";filename=\"" + file.getName(), fileBody);
            }
            param.put("filename", createPartFromString(imagePicker.getSelectedImages().get(0).name != null ?imagePicker.getSelectedImages().get(0).name :""));
            param.put("filetype", createPartFromString("0"));
            param.put("uploaduser", createPartFromString(userId));
            param.put("groupId",createPartFromString(String.valueOf(tribeId)));
            Call<BaseModel> call = RetrofitClient.getApiInterface(me).addGroupFilter(param);
            // Either outcome empties the compression folder. On success the picker's selection is
            // also cleared and the grid reloaded.
            call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在上传...") {
                @Override
                public void onField() {
                    FileUtil.clearFileWithPath(imgPath);
                }

                @Override
                public void onSuccess(Response<BaseModel> response) {
                    if (response != null) {
                        showToast("发送成功");
                        loadData();
                        imagePicker.clearSelectedImages();
                        FileUtil.clearFileWithPath(imgPath);
                    }
                }
            });

        } else {
            showToast("请选择要上传的图片");
        }

    }

    /**
     * Undoes onCreate's binding and EventBus registration, and clears the picker.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        imagePicker.clear();
    }

    /**
     * From the picker screen, result codes 3 and 5 both start upload; other codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
        if (requestCode == GROUPPHOTO_REQUESTCODE) {
            if (resultCode == 3)  {
                upload();
            } else if (resultCode == 5) {
                upload();
            }
        }else if(requestCode == IMAGE_PREVIEW && resultCode == RESULT_OK){
            ArrayList<ImageItem> removePositions = datas.getParcelableArrayListExtra("remove_images");
            int type =datas.getIntExtra("is_remove_all",-1);
            if(type==0){
                for (int i=0;i<removePositions.size();i++){
                    imagePicker.getSelectedImages().remove(removePositions.get(i));
                }
            }else if(type==1){
                imagePicker.clear();
            }
        }

    }
    /**
     * Maps each event image to a file id by taking its path after the last '/', e.g. /x/y/abc
     * gives abc; a path with no '/' is used whole. Every shown photo with that file id adds its
     * id, and a delete is sent only if at least one matched.
     */
    @Subscribe
    public void onGroupPhotoEvent(GroupPhotoEvent event) {
        ArrayList<String> delIds = new ArrayList<>();
        ArrayList<ImageItem> imageItems = event.imageItems;
        for (int i = 0; i < imageItems.size(); i ++) {
            ImageItem imageItem = imageItems.get(i);
            String fileId = imageItem.path.substring(imageItem.path.lastIndexOf('/') + 1);
            for (GroupFileModel item : data) {
                if (fileId.equals(item.getFileid())) {
                    delIds.add(item.getId());
                }
            }
        }
        if (delIds.size() > 0) {
            deletePhoto(delIds);
        }
    }
    /**
     * @param groupId 群id
     * @param userId 用户id
     * @des 选择群的管理员
     */
    private void selectGroupAdmin(String groupId, String userId) {
        Call<BaseModel<TribeAdminModel>> call = RetrofitClient.getApiInterface(me).selectGroupAdmin(groupId, userId);
        call.enqueue(new ResponseCallBack<BaseModel<TribeAdminModel>>(call, this, true, "") {
            @Override
            public void onField() {

            }

            // Role 3 sets isCanDel to true and any other role sets it to false; a reply with no
            // data leaves it unchanged.
            @Override
            public void onSuccess(Response<BaseModel<TribeAdminModel>> response) {
                if (response != null && response.body().data != null) {
                    int role = response.body().data.getRole();
                    if(role == 3) {
                        isCanDel = true;
                    } else {
                        isCanDel = false;
                    }
                }
            }
        });
    }
}
