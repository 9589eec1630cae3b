/*
 * Shows one resource's title, counters and author avatar, lists resources fetched from the server,
 * and lets the user forward the resource with a message. newInstance stores the model in the
 * arguments and onAttach keeps the host activity. onCreateView binds the views and runs initView,
 * which sets up a WebView found in the host activity, fills the header from the model, wires the
 * list and the share panel, and requests page 1. getTeachData rebuilds list in its callback and
 * notifies the adapter, a row tap downloads and opens that row's file, and tvSend posts a share
 * through addResShare. onDestroyView unbinds, nulling the bound fields that the share callback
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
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
 * 资源-文档fragment
 */

public class ResourceFileFragment extends BaseFragment {

    /**
     * Found in the host activity's view tree, not in this fragment's layout, and configured in
     * initView.
     */
    private WebView webView;

    @Bind(R.id.tv_download_count)
    TextView downloadCount;
    @Bind(R.id.tv_collect_count)
    TextView collectCount;
    @Bind(R.id.tv_author_name)
    TextView authorName;
    @Bind(R.id.civ_head)
    CircleImageView head;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.ll_layout)
    LinearLayout layout;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    /**
     * Created in initView only when arguments are present. getTeachData's callback notifies it
     * after refilling list.
     */
    ResourcesAdapter adapter;

    /**
     * 页的大小
     */
    private static final int size = 5;
    /**
     * Read from preferences in initView. A missing key yields the empty string, which then goes
     * into both the resource filter and the share's creatorId.
     */
    private String userId;
    private MobileResourceInfoModel data;
    private BaseActivity context;
    private LoadOpenFile loadOpenFile;
    private BasePopupWindow basePopWindow;
    private BasePopupWindow sharePopWindow;
    private BasePopupWindow downloadPopWindow;

    private String id;
    /**
     * Rows behind the recycler. It is handed to the adapter in initView, cleared and refilled by
     * getTeachData, and indexed by layout position when a row is tapped.
     */
    ArrayList<MobileResourceInfoModel> list = new ArrayList<>();
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.et_transfer)
    ClearEditText etTransfer;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.layout_transfer)
    LinearLayout layoutTransfer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host makes it throw
        // ClassCastException. The stored activity is the context for Glide, the adapter, toasts
        // and network calls.
        this.context = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the root's layout_ attributes are not applied, and attaching the
        // view is left to the fragment framework.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_resource_file, null);
        // Binding must come before initView, because initView writes to the bound views
        // immediately.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The model is stored under the same key that initView reads, so it stays available when the
     * system re-creates the fragment.
     */
    public static ResourceFileFragment newInstance(MobileResourceInfoModel data) {
        ResourceFileFragment fragment = new ResourceFileFragment();
        Bundle bd = new Bundle();
        bd.putParcelable("data", data);
        fragment.setArguments(bd);
        return fragment;
    }

    private void initView() {
        // This searches the activity's views, so the host layout must contain a WebView with id
        // web; otherwise getSettings below throws NullPointerException.
        webView = (WebView) getActivity().findViewById(R.id.web);
        WebSettings setting = webView.getSettings();
        //设置文字大小
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Loading each clicked URL into the same view and returning true keeps navigation
            // inside this WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();

        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(context);
        Bundle bd = getArguments();
        if (bd != null) {
            data = bd.getParcelable("data");
            if (data != null) {
                id = data.getId();
            }
            title.setText(data.getTitle());
            // Counts are shown as decimal text. The avatar URL is the file base URL, then
            // file/thumbnail/, then the model's avatar id, with the default avatar drawable shown
            // while loading and on error.
            downloadCount.setText(String.valueOf(data.getDownloadCount()));
            collectCount.setText(String.valueOf(data.getCollectCount()));
            authorName.setText(String.valueOf(data.getCreateName()));
            Glide.with(context).load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + data.getCreateAvatar()).placeholder(R.drawable.image_default_avatar).error(R.drawable.image_default_avatar).into(head);


            adapter = new ResourcesAdapter(context);
            // Load-more is off. Only page 1 is ever requested here.
            adapter.setCanLoadMore(false);
            adapter.setShowNotify(false);
            adapter.setList(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The layout position indexes list directly, which holds only while list's
                    // order matches the adapter's rows.
                    int position = vh.getLayoutPosition();
                    // A file size of 0 is treated as a missing file and only shows a toast.
                    // Otherwise the file comes from the base URL, then file/download/, then
                    // fileId, and is named title immediately followed by suffix. For example,
                    // title "a" and suffix "b" give "ab".
                    if (list.get(position).getFileSize() == 0) {
                        ToastUtil.showShortMessage(context, "该文件不存在");
                    } else
                        loadOpenFile.load(RetrofitClient.getFileBaseUrl(context) + "file/download/" + list.get(position).getFileId(), list.get(position).getTitle() + list.get(position).getSuffix());
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only reveals the forward panel; nothing is sent until tvSend is tapped.
                    layoutTransfer.setVisibility(View.VISIBLE);
                }
            });
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = etTransfer.getText().toString();
                    // Share type 2 is fixed for this button, and the entered text is sent as is,
                    // even when it is empty.
                    addResShare(2, data.getId(), content);
                }
            });

            // The request starts after the adapter is assigned, so the callback always has an
            // adapter to notify.
            getTeachData(1);
        }
    }

    /**
     * 转发声明
     *
     * @param shareType
     * @param resId
     * @param content
     */
    private void addResShare(int shareType, String resId, String content) {
        // Every value is sent as a string: shareType is converted here, and userId comes from
        // initView.
        HashMap<String, String> params = new HashMap<>();
        params.put("shareType", String.valueOf(shareType));
        params.put("creatorId", userId);
        params.put("resId", resId);
        params.put("dynamicText", content);

        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).addResShare(params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // A missing response or body ends the callback silently, leaving the panel and its
                // text as they were.
                if (response == null || response.body() == null)
                    return;
                ToastUtil.showShortMessage(context, response.body().message);
                // The view may already be gone and its bound fields cleared.
                if (layoutTransfer == null || etTransfer == null)
                    return;
                // On success the panel hides and the text is cleared, so the next share starts
                // blank.
                layoutTransfer.setVisibility(View.GONE);
                etTransfer.setText("");
            }

            // Failures are ignored here, so the panel stays open and keeps the typed text.
            @Override
            public void onField() {

            }
        });
    }

    /**
     * 获取资源列表
     *
     * @param page
     */
    private void getTeachData(int page) {

        // Worked example: userId u7 gives the filter userId=u7;teaching=1, and the order string
        // passes createTime=desc.
        String filter = "userId=" + userId + ";teaching=1";
        String order = "createTime=desc";
        // From the shown code, the only request made is page 1 with size 5.
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).resources(page, size, filter, order);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || response.body() == null)
                    return;
                List<Map<String, String>> mapList = response.body().data.getRecords();
                // Clearing first makes each response replace the rows instead of appending to
                // them.
                list.clear();
                for (Map<String, String> map : mapList) {
                    MobileResourceInfoModel newModel = new MobileResourceInfoModel();
                    newModel.setId(map.get("id"));
                    newModel.setCreatorId(map.get("creatorId"));
                    newModel.setTitle((String) map.get("title"));
                    // parseInt throws NumberFormatException on a missing or non-numeric value.
                    // That leaves list holding only the rows converted before it, and the adapter
                    // is not notified.
                    newModel.setDownloadCount(Integer.parseInt(map.get("downloadCount")));
                    newModel.setCollectCount(Integer.parseInt(map.get("collectCount")));
                    newModel.setCreateName(map.get("createName"));
                    newModel.setCreateAvatar(map.get("createAvatar"));
                    newModel.setFileId(map.get("fileId"));
                    newModel.setFileSize(Integer.parseInt(map.get("fileSize")));
                    newModel.setThumbnail(map.get("thumbnail"));
                    newModel.setSuffix(map.get("suffix"));
                    // contentType is stored twice: parsed to an int here, and kept as raw text as
                    // the type code on the next line.
                    newModel.setContentType(Integer.parseInt(map.get("contentType")));
                    newModel.setTypeCode(map.get("contentType"));
                    newModel.setCreateTime(map.get("createTime"));
                    list.add(newModel);
                }
                // The adapter is notified once, after the whole batch is in list.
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
        // After this call the bound fields stay null until onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
