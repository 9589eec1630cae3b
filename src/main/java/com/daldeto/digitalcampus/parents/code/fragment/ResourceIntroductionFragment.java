/*
 * Shows a resource's title, counters and author avatar with a list of resources fetched from the
 * server, and lets the user forward the resource with a message. newInstance stores the model in
 * the arguments and onAttach keeps the host activity. onCreateView binds the views and runs
 * initView, which fills the header from the model and starts loading page 1, then sets up the
 * adapter, row taps, the share button and the send button. getTeachData's callback rebuilds list
 * and notifies the adapter, a row tap downloads and opens that row's file, and send posts the
 * share through addResShare. onDestroyView unbinds, nulling the fields that the share callback
 * checks.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ResourcesAdapter;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.model.SimplePageModel;
import com.daldeto.digitalcampus.parents.code.utils.LoadOpenFile;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.popup.BasePopupWindow;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.OnRecyclerItemClickListener;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 资源-内容简介页
 */

public class ResourceIntroductionFragment extends BaseFragment{

    @Bind(R.id.rv_introduction)
    RecyclerView recyclerView;
    @Bind(R.id.tv_download_count)
    TextView downloadCount;
    @Bind(R.id.tv_collect_count)
    TextView collectCount;
    @Bind(R.id.tv_author_name)
    TextView authorName;
    @Bind(R.id.civ_head)
    CircleImageView head;
    @Bind(R.id.tv_share)
    TextView share;
    @Bind(R.id.tv_download)
    TextView download;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.ll_layout)
    LinearLayout layout;
    /**
     * Bound as a plain View; the binder stores it without a cast.
     */
    @Bind(R.id.view_line)
    View line;
    @Bind(R.id.et_transfer)
    ClearEditText etTransfer;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.layout_transfer)
    LinearLayout layoutTransfer;

    /**
     * Created in initView on every call, after getTeachData has already been started.
     */
    ResourcesAdapter adapter;

    /**
     * 页的大小
     */
    private static final int size = 5;

    private MobileResourceInfoModel data;
    /**
     * The host activity, set in onAttach. The cast there requires a BaseActivity.
     */
    private BaseActivity context;
    private RelativeLayout relativeLayout;
    private LoadOpenFile loadOpenFile;
    private BasePopupWindow basePopWindow;
    private BasePopupWindow sharePopWindow;
    private BasePopupWindow downloadPopWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (BaseActivity)context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the root's layout_ attributes are not applied.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_resource_introduction,null);
        // The views are bound before initView writes to them.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public static ResourceIntroductionFragment newInstance(MobileResourceInfoModel data){
        ResourceIntroductionFragment fragment = new ResourceIntroductionFragment();
        Bundle bd = new Bundle();
        // The key data must match the key initView reads back.
        bd.putParcelable("data",data);
        fragment.setArguments(bd);
        return fragment;
    }


    private void initView(){
        // Looked up in the host activity's views, not in this fragment's layout.
        relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.view_frame);
        // A missing preference gives the empty string, which makes the filter userId=;teaching=1.
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid","");
        loadOpenFile = new LoadOpenFile(context);
        Bundle bd = getArguments();
        // Without arguments the header stays as inflated and no data is requested, but the list
        // and the buttons are still wired.
        if(bd != null) {
            data = bd.getParcelable("data");
            title.setText(data.getTitle());
            downloadCount.setText(String.valueOf(data.getDownloadCount()));
            collectCount.setText(String.valueOf(data.getCollectCount()));
            authorName.setText(String.valueOf(data.getCreateName()));
            Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + data.getCreateAvatar()).placeholder(R.drawable.image_default_avatar).error(R.drawable.image_default_avatar).into(head);
            // The request starts before adapter is assigned below, so its callback depends on
            // adapter being set by the time a response is handled.
            getTeachData(1);
        }
        adapter = new ResourcesAdapter(context);
        adapter.setCanLoadMore(false);
        adapter.setShowNotify(false);
        adapter.setList(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position indexes list directly. A size of 0 means a missing file;
                // otherwise the URL is the base URL, then file/download/, then fileId, and the
                // saved name is title followed by suffix with nothing between.
                int position = vh.getLayoutPosition();
                if(list.get(position).getFileSize() == 0){
                    ToastUtil.showShortMessage(context,"该文件不存在");
                }else
                    loadOpenFile.load(RetrofitClient.getFileBaseUrl(context) + "file/download/"+list.get(position).getFileId(),list.get(position).getTitle() + list.get(position).getSuffix());
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only shows the forward panel; nothing is sent yet.
                layoutTransfer.setVisibility(View.VISIBLE);
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etTransfer.getText().toString();
                // Shares with type 2 and the id from the argument model, sending the typed text as
                // is.
                addResShare(2,data.getId(),content);
            }
        });
    }
    /**
     * 转发声明
     * @param shareType
     * @param resId
     * @param content
     */
    private void addResShare(int shareType, String resId, String content){
        // Every value is a string; for example, shareType 2 becomes "2".
        HashMap<String,String> params = new HashMap<>();
        params.put("shareType",String.valueOf(shareType));
        params.put("creatorId",userId);
        params.put("resId",resId);
        params.put("dynamicText",content);

        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).addResShare(params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call,context,true,"") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // With no response or no body, the callback returns without touching the panel.
                if (response == null || response.body() == null)
                    return;
                ToastUtil.showShortMessage(context, response.body().message);
                // The view may already be gone and its bound fields cleared.
                if (layoutTransfer == null || etTransfer == null)
                    return;
                // On success the panel hides and the text empties for the next share.
                layoutTransfer.setVisibility(View.GONE);
                etTransfer.setText("");
            }

            // Failures are not handled here, so the panel stays open and keeps its text.
            @Override
            public void onField() {

            }
        });
    }
    /**
     * Initialized at construction, so it already exists when initView hands it to the adapter.
     * getTeachData clears and refills it.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();
    /**
     * Set in initView and used in both the resource filter and the share's creatorId.
     */
    private String userId;

    /**
     * 获取资源列表
     * @param page
     */
    private void getTeachData(int page){

        // Example: userId u7 gives the filter userId=u7;teaching=1.
        String filter = "userId=" + userId + ";teaching=1";
        String order="createTime=desc";
        // initView calls this only with page 1, and size is fixed at 5.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).resources(page,size,filter,order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call,context,true,""){
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || response.body() == null)
                    return;
                    List<Map<String,String>> mapList = response.body().data.getRecords();
                    // Each response replaces the rows instead of appending to them.
                    list.clear();
                    for (Map<String, String> map : mapList) {
                        MobileResourceInfoModel newModel = new MobileResourceInfoModel();
                        newModel.setId(map.get("id"));
                        newModel.setCreatorId(map.get("creatorId"));
                        newModel.setTitle((String) map.get("title"));
                        // A missing or non-numeric count, size or type makes parseInt throw
                        // NumberFormatException. That leaves list with only the rows added before
                        // it, and the adapter is not notified.
                        newModel.setDownloadCount(Integer.parseInt(map.get("downloadCount")));
                        newModel.setCollectCount(Integer.parseInt(map.get("collectCount")));
                        newModel.setCreateName(map.get("createName"));
                        newModel.setCreateAvatar(map.get("createAvatar"));
                        newModel.setFileId(map.get("fileId"));
                        newModel.setFileSize(Integer.parseInt(map.get("fileSize")));
                        newModel.setThumbnail(map.get("thumbnail"));
                        newModel.setSuffix(map.get("suffix"));
                        newModel.setContentType(Integer.parseInt(map.get("contentType")));
                    // typeCode receives the same contentType text that was parsed to an int above.
                    newModel.setTypeCode(map.get("contentType"));
                    newModel.setCreateTime(map.get("createTime"));
                        list.add(newModel);
                    }
                    // The adapter is notified once, after the full batch has been added.
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are null after this until the next onCreateView.
        ButterKnife.unbind(this);
    }
}
