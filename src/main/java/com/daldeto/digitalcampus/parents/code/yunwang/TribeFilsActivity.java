/*
 * Shows a group's shared files in a pull-to-refresh list, uploads a file the user picks, and asks
 * the server whether the user may delete. onCreate reads the group id from the launching intent
 * and the user id from preferences, wires the header, list and refresh listener, then requests the
 * file list and the admin status. A file chosen through AddAttsActivity comes back in
 * onActivityResult, is size-checked, and is sent as a multipart request by doCommit, whose success
 * calls getList again. getList refills groupFileModels in place, and selectGroupAdmin sets the
 * static isCanDel flag from the server's answer.
 */
package com.daldeto.digitalcampus.parents.code.yunwang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AddAttsActivity;
import com.daldeto.digitalcampus.parents.code.adapter.TribeFileAdapter;
import com.daldeto.digitalcampus.parents.code.model.Att;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.GroupFileModel;
import com.daldeto.digitalcampus.parents.code.model.TribeAdminModel;
import com.daldeto.digitalcampus.parents.code.utils.LoadOpenFile;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class TribeFilsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.search_edit)
    ClearEditText search_edit;
    @Bind(R.id.search_icon)
    TextView search_icon;
    @Bind(R.id.search)
    RelativeLayout search;
    @Bind(R.id.rlv_action)
    RecyclerView rlvAction;
    @Bind(R.id.srl_action)
    SwipeRefreshLayout swipeContainer;
    @Bind(R.id.empty)
    TextView empty;
    /**
     * Backing list given to the adapter; getList clears and refills this same instance rather than
     * replacing it.
     */
    private ArrayList<GroupFileModel> groupFileModels = new ArrayList<>();
    private TribeFileAdapter adapter;
    /**
     * Group id from the "tribe_id" intent extra, 0 when absent; sent as text in every request.
     */
    private long tribeId;
    private String userId;
    String isAdmin;
    String isCreate;
    /**
     * Media type used both for the uploaded file body and for each plain-text form field.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * Ties the picker launched from the header's right button to the branch handled in
     * onActivityResult.
     */
    private static final int GROUPFILE_REQUESTCODE = 1;
    /**
     * Static, so the value is shared by every instance of this activity and is readable without
     * one; only selectGroupAdmin writes it.
     */
    public static boolean isCanDel;
    private LoadOpenFile loadOpenFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_files);
        ButterKnife.bind(this);
        CustomApplication global = (CustomApplication) getApplicationContext();
        // Falls back to an empty string when no user id has been saved.
        userId = global.getPreferenceConfig().getString("userid", "");
        tribeId = getIntent().getLongExtra("tribe_id", 0);
        getList();
        headerTitle.setTitle("群文件");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitle.setRightText("上传");
        headerTitle.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TribeFilsActivity.this, AddAttsActivity.class);
                startActivityForResult(intent, GROUPFILE_REQUESTCODE);
            }
        });
        rlvAction.setHasFixedSize(true);
        LinearLayoutManager rvManager = new LinearLayoutManager(me);
        rvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvAction.setLayoutManager(rvManager);
        adapter = new TribeFileAdapter(this);
        adapter.setList(groupFileModels);
        rlvAction.setAdapter(adapter);
        adapter.setShowNotify(false);
        adapter.setCanLoadMore(false);
        swipeContainer.setOnRefreshListener(this);
        getList();
        // Runs once per creation; the delete permission is not re-queried on pull-to-refresh.
        selectGroupAdmin(String.valueOf(tribeId), userId);
        loadOpenFile = new LoadOpenFile(me);
    }

    /**
     * Fetches the files of the current group, with the type parameter fixed to "1", and replaces
     * the displayed list with the result.
     */
    private void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(tribeId));
        params.put("type", "1");
        Call<BaseListDataModel<GroupFileModel>> actionList = RetrofitClient.getApiInterface(this).selectGroupFilter(params);
        actionList.enqueue(new ResponseCallBack<BaseListDataModel<GroupFileModel>>(actionList, this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<GroupFileModel>> response) {
                if (response != null) {
                    // Stops the spinner only if a pull-to-refresh started it; a load from onCreate
                    // or after an upload has no spinner showing.
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                    ArrayList<GroupFileModel> fileModels = response.body().data;
                    groupFileModels.clear();
                    // Every item has its check flag reset to false, so no selection survives a
                    // reload.
                    for (GroupFileModel m : fileModels) {
                        m.setCheck(false);
                        groupFileModels.add(m);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {
                // Also ends the refresh on failure, so the spinner does not stay visible.
                swipeContainer.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the upload picker is handled; a cancelled pick or any
        // other request code does nothing.
        if (resultCode == RESULT_OK && requestCode == GROUPFILE_REQUESTCODE) {
            String filePath = data.getStringExtra("file_chooser");
            if (filePath != null) {
                // The display name is the text after the last slash, e.g. "/sdcard/docs/a.pdf"
                // gives lastSlashPos 12 and name "a.pdf"; a path with no slash is used whole.
                int lastSlashPos = filePath.lastIndexOf('/');
                String name = new String(lastSlashPos == -1 ? filePath : filePath.substring(lastSlashPos + 1));
                Att att = new Att();
                att.name = name;
                att.url = filePath;
                File file = new File(filePath);
                if (file != null && file.exists()) {
                    // The check is strictly greater-than, so a file of exactly 10485760 bytes is
                    // still uploaded.
                    if (file.length() > 10485760) {
                        Toast.makeText(this, R.string.The_file_is_not_greater_than_10_m, Toast.LENGTH_SHORT).show();
                    } else {
                        doCommit(filePath, name);
                    }
                } else {
                    Toast.makeText(this, R.string.File_does_not_exist, Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtil.showShortMessage(me, "附件添加失败");
            }
        }
    }

    //android上传文件到服务器
    private RequestBody createPartFromString(String descriptionString) {
        // Wraps a plain string as a request body so it can sit in the same part map as the file.
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Uploads the file at path atts, along with file type "1", the uploader id, the display name
     * and the group id, each as a separate part.
     */
    private void doCommit(String atts, String filename) {
        HashMap<String, RequestBody> param = new HashMap<>();
        File file = new File(atts);
        RequestBody photo = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
        // The key splices a quoted filename parameter after the part name, e.g. for a.pdf the key
        // becomes pictureFiles[0]";filename="a.pdf, so the part's name text carries the file's
        // name.
        param.put("pictureFiles[0]\";filename=\"" + file.getName(), photo);
        param.put("filetype", createPartFromString("1"));
        param.put("uploaduser", createPartFromString(userId));
        param.put("filename", createPartFromString(filename));
        param.put("groupId", createPartFromString(String.valueOf(tribeId)));
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addGroupFilter(param);
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在上传...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    // Reloads the list so the new file appears; a failed upload leaves the list
                    // unchanged.
                    getList();
                    showToast("发送成功");
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the file list.
        getList();
    }

    /**
     * 查询是否为群管理员
     */
    private void selectGroupAdmin(String groupId, String userId) {
        // Reset before the request so deletion stays off until the server's answer arrives.
        isCanDel = false;
        Call<BaseModel<TribeAdminModel>> call = RetrofitClient.getApiInterface(me).selectGroupAdmin(groupId, userId);
        call.enqueue(new ResponseCallBack<BaseModel<TribeAdminModel>>(call, this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<TribeAdminModel>> response) {
                // If the response carries no data, isCanDel stays false.
                if (response != null && response.body().data != null) {
                    isAdmin = response.body().data.isAdmin;
                    isCreate = response.body().data.isCreate;
                    // Either flag equal to "1" grants deletion; e.g. isAdmin "0" with isCreate "1"
                    // still gives true.
                    if ("1".equals(isAdmin) || "1".equals(isCreate)) {
                        isCanDel = true;
                    } else {
                        isCanDel = false;
                    }
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
