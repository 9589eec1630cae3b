/*
 * Shows one resource package: its title, download and collect counts, author name and avatar, and
 * a selectable list of its resources. The host activity must also serve as a BaseActivity and an
 * OnItemEventListener. newInstance stores the package model in the arguments. onCreateView
 * inflates the layout, binds the fields and then runs initView, which reads the model, fills the
 * views, preselects the first resource and wires the listeners. Tapping a list row moves the
 * single checked flag and reports the row to the host. Share opens an input panel, and Send posts
 * the text as a forward through addResShare.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ResourcesPackageAdapter;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.model.ResourcePackageModel;
import com.daldeto.digitalcampus.parents.code.model.SimplePageModel;
import com.daldeto.digitalcampus.parents.code.utils.LoadOpenFile;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.popup.BasePopupWindow;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ResourcePackageFragment extends BaseFragment {
    @Bind(R.id.rv_introduction)
    RecyclerView recyclerView;
    @Bind(R.id.tv_download)
    TextView download;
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
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.ll_layout)
    LinearLayout layout;
    @Bind(R.id.view_line)
    View line;
    @Bind(R.id.et_transfer)
    ClearEditText etTransfer;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.layout_transfer)
    LinearLayout layoutTransfer;
    /**
     * This is the package model taken from the arguments, and it stays null when none was
     * supplied.
     */
    private MobileResourceInfoModel data;
    private String userId;
    private LoadOpenFile loadOpenFile;//打开文件
    private BasePopupWindow sharePopWindow;//分享弹框
    private BasePopupWindow basePopWindow;
    private BasePopupWindow downloadPopWindow;//下载弹框
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    private WebView webView;
    private String id;
    private static final int size = 10;
    private String groupCode = "";

    private ResourcesPackageAdapter adapter;
    private ArrayList<ResourcePackageModel> list = new ArrayList<>();
    private ResourcePackageModel item;
    /**
     * This holds the index of the row the user last tapped, and starts at 0 to match the first row
     * being preselected.
     */
    private int currentPosition = 0;
    private OnItemEventListener listener;
    private BaseActivity context;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Both casts use the host activity, so attaching to an activity that is not a BaseActivity
        // and an OnItemEventListener throws ClassCastException.
        this.context = (BaseActivity) activity;
        this.listener = (OnItemEventListener) getActivity();
    }

    /**
     * The host activity receives the selected resource and its list index here each time a row is
     * tapped.
     */
    public interface OnItemEventListener {
        void onItemListern(ResourcePackageModel item, int currentPosition);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the layout_ attributes on the root element of the layout are
        // not applied.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_resource_package_introduction, null);

        // Binding has to happen before initView, because initView reads the bound fields right
        // away.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The model travels as a Parcelable argument, so the fragment can read it again in initView.
     */
    public static ResourcePackageFragment newInstance(MobileResourceInfoModel data) {
        ResourcePackageFragment fragment = new ResourcePackageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        // These views are looked up in the host activity's layout rather than the fragment's own,
        // so the activity must contain the web id; otherwise webView is null and getSettings
        // throws.
        this.linearLayout = (LinearLayout) getActivity().findViewById(R.id.layout_top);
        this.relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.view_frame);
        webView = (WebView) getActivity().findViewById(R.id.web);
        WebSettings setting = webView.getSettings();
        setting.setTextZoom(100);//100%字体
        setting.setJavaScriptEnabled(true);
        // Each link that is followed loads inside the same WebView, and returning true marks the
        // navigation as handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();
        // This defaults to an empty string when no user id is stored, and it is sent as creatorId
        // when forwarding.
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(context);
        Bundle bundle = getArguments();
        // When there are no arguments or no model, id stays null, the text views keep their layout
        // defaults and the adapter receives a null id.
        if (bundle != null) {
            data = bundle.getParcelable("data");
            if (data != null) {
                id = data.getId();
                title.setText(data.getTitle());
                downloadCount.setText(String.valueOf(data.getDownloadCount()));
                collectCount.setText(String.valueOf(data.getCollectCount()));
                authorName.setText(String.valueOf(data.getCreatorName()));
                // The avatar URL is the file base URL followed by "file/thumbnail/" and the
                // creator's avatar value, and the default avatar is shown while loading and on
                // error.
                Glide.with(context)
                        .load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + data.getCreateAvatar())
                        .placeholder(R.drawable.image_default_avatar)
                        .error(R.drawable.image_default_avatar)
                        .into(head);
            }

        }
        adapter = new ResourcesPackageAdapter(context, id);
        // The first resource starts out checked. addAll copies references, so this flag is set on
        // the same objects the adapter shows.
        if (data != null && data.getResourceInfoList() != null && data.getResourceInfoList().size() > 0) {
            data.getResourceInfoList().get(0).setCheck(true);
            list.addAll(data.getResourceInfoList());
        }
        adapter.setList(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ResourcesPackageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every flag is cleared before the tapped row is set, so exactly one row stays
                // checked; tapping index 2 of four rows gives false, false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                currentPosition = position;
                item = list.get(position);
                if (listener != null) {
                    listener.onItemListern(item, position);
                }
                // The whole list is redrawn, because the row that was checked before can be
                // anywhere in it.
                adapter.notifyDataSetChanged();
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only shows the input panel, and nothing is sent until Send is tapped.
                layoutTransfer.setVisibility(View.VISIBLE);
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, including when it is empty.
                String message = etTransfer.getText().toString();
                addResShare(2, data.getId(), message);
            }
        });


    }

    //资源转发添加
    private void addResShare(int shareType, String resId, String dynamicText) {
        HashMap<String, String> params = new HashMap<>();
        // A share type of 2 marks a forward, as the inline note says.
        params.put("shareType", String.valueOf(shareType));//2转发
        params.put("creatorId", userId);
        params.put("resId", resId);
        params.put("dynamicText", dynamicText);
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).addResShare(params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // The server's message is shown as a toast. The views are checked for null because
                // the reply can arrive after onDestroyView has unbound them.
                if (response != null && response.body() != null) {
                    ToastUtil.showShortMessage(context, response.body().message);
                    if (layoutTransfer != null && etTransfer != null) {
                        layoutTransfer.setVisibility(View.GONE);
                        etTransfer.setText("");
                    }
                }
            }

            // When the request fails, the panel stays open and the typed text is kept.
            @Override
            public void onField() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls the view fields, and the success callback in addResShare relies on
        // that.
        ButterKnife.unbind(this);
    }
}
