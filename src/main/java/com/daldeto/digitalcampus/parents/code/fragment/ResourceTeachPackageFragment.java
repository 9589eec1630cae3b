/*
 * Shows one teaching package passed in as a MobileResourceInfoModel. The header shows the title,
 * counts, author and avatar, and six sections list the package's resources. newInstance stores the
 * model in the arguments. onAttach keeps the host activity, onCreateView inflates and binds the
 * layout and then calls initView, which reads the arguments and builds each section's RecyclerView
 * or shows its empty-text view. Clicking an item opens a video player, a file preview or a
 * question/exam detail screen. The share button reveals a text panel whose send button posts a
 * share request and hides the panel when the request succeeds.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.PlayerActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourcePackagePreviewActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceQuestionDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceWorkDetailActivity;
import com.daldeto.digitalcampus.parents.code.adapter.ResourcesTeachPackageAdapter;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.model.ResourcePackageModel;
import com.daldeto.digitalcampus.parents.code.model.ResourceTeachPackageModel;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ResourceTeachPackageFragment extends BaseFragment {

    /**
     * Set in onAttach and used as the Context for Glide, the adapters, the file loader and network
     * calls, so it is valid only while the fragment is attached.
     */
    private BaseActivity context;
    private static final int size = 10;
    private MobileResourceInfoModel data;
    private BasePopupWindow basePopWindow;

    @Bind(R.id.rv_design)
    RecyclerView rvDesign;
    @Bind(R.id.rv_case)
    RecyclerView rvCase;
    @Bind(R.id.rv_course)
    RecyclerView rvCourse;
    @Bind(R.id.rv_materia)
    RecyclerView rvMateria;
    @Bind(R.id.rv_question)
    RecyclerView rvQuestion;
    @Bind(R.id.rv_exam)
    RecyclerView rvExam;
    @Bind(R.id.tv)
    TextView textView;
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
    @Bind(R.id.tv_design)
    TextView tvDesign;
    @Bind(R.id.tv_case)
    TextView tvCase;
    @Bind(R.id.tv_course)
    TextView tvCourse;
    @Bind(R.id.tv_materia)
    TextView tvMateria;
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_exam)
    TextView tvExam;
    @Bind(R.id.et_transfer)
    ClearEditText etTransfer;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.layout_transfer)
    LinearLayout layoutTransfer;

    /**
     * Created only for sections whose list is non-empty, and stay null otherwise.
     */
    private ResourcesTeachPackageAdapter designAdapter;
    private ResourcesTeachPackageAdapter caseAdapter;
    private ResourcesTeachPackageAdapter courseAdapter;
    private ResourcesTeachPackageAdapter materiaAdapter;
    private ResourcesTeachPackageAdapter questionAdapter;
    private ResourcesTeachPackageAdapter examAdapter;

    /**
     * Start as empty lists, so a fragment without arguments shows every section as empty. initView
     * replaces them with the model's lists, which may be null.
     */
    private ArrayList<ResourcePackageModel> designList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> caseList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> courseList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> materiaList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> questionList = new ArrayList<>();
    private ArrayList<ResourcePackageModel> examList = new ArrayList<>();
    private ResourceTeachPackageModel teachModel;
    private BasePopupWindow downloadPopWindow;
    /**
     * The package id from the model, passed to every adapter.
     */
    private String id;
    private BasePopupWindow sharePopWindow;
    /**
     * Read from preferences with "" as the default, so an unknown user is sent as an empty
     * creatorId.
     */
    private String userId;
    private LoadOpenFile loadOpenFile;
    /**
     * Updated only by clicks in the design section. The other sections leave it unchanged.
     */
    private int currentPosition = 0;
    private List<Integer> positionList = new ArrayList<>();

    /**
     * The cast assumes the host is a BaseActivity; any other host throws a ClassCastException
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not applied; the
        // container supplies the layout instead.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_resource_package_teach, null);
        // Binding has to come before initView, because initView writes to the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Puts the model under the key "data", which is the key initView reads back.
     */
    public static ResourceTeachPackageFragment newInstance(MobileResourceInfoModel data) {
        ResourceTeachPackageFragment resourcePackageFragment = new ResourceTeachPackageFragment();
        Bundle bd = new Bundle();
        bd.putParcelable("data", data);
        resourcePackageFragment.setArguments(bd);
        return resourcePackageFragment;
    }

    private void initView() {
        userId=CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        loadOpenFile = new LoadOpenFile(context);
        Bundle bd = getArguments();
        // If there are no arguments or no model, the header keeps its layout defaults and the
        // lists stay empty, so all six empty-text views show.
        if (null != bd) {
            data = bd.getParcelable("data");
            if (data != null) {
                id=data.getId();
                teachModel = data.getResourcePrepare();
                // Each section list comes straight from the model's teaching-prepare part, so
                // adapters and click handlers index the model's own lists.
                designList = teachModel.getDesigList();
                caseList = teachModel.getCaseList();
                courseList = teachModel.getCoursewareList();
                materiaList = teachModel.getMaterialList();
                questionList = teachModel.getPaperQuestionList();
                examList = teachModel.getPaperExamList();

                title.setText(data.getTitle());
                downloadCount.setText(String.valueOf(data.getDownloadCount()));
                collectCount.setText(String.valueOf(data.getCollectCount()));
                authorName.setText(String.valueOf(data.getCreatorName()));
                // The avatar URL is the file base URL, then "file/thumbnail/", then the avatar
                // value. The default avatar shows while loading and if the load fails.
                Glide.with(context)
                        .load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + data.getCreateAvatar())
                        .placeholder(R.drawable.image_default_avatar)
                        .error(R.drawable.image_default_avatar)
                        .into(head);
            }

        }
        // Runs even without a model, so the empty/non-empty choice is made for every section
        // either way.
        initRecyclerView();

        // Only reveals the transfer panel. Nothing is sent until tvSend is clicked.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutTransfer.setVisibility(View.VISIBLE);
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, including when it is empty.
                String content = etTransfer.getText().toString();
                // Always shares with type 2 and the resource id taken from the model.
                addResShare(2, data.getId(), content);
            }
        });

    }

    /**
     * Builds the form parameters and sends them asynchronously. The failure callback is empty, so
     * on failure the panel stays open and the typed text is kept.
     */
    private void addResShare(int shareType, String resId, String content) {
        HashMap<String, String> params = new HashMap<>();

        params.put("shareType", String.valueOf(shareType));
        params.put("creatorId", userId);
        params.put("resId", resId);
        params.put("dynamicText", content);
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).addResShare(
                params);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, true, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                // The server's message is shown as a toast. The view checks are needed because the
                // response can arrive after onDestroyView, when unbind has nulled the fields.
                if (response != null && response.body() != null) {
                    ToastUtil.showShortMessage(context, response.body().message);
                    if (layoutTransfer != null) {
                        layoutTransfer.setVisibility(View.GONE);
                        etTransfer.setText("");
                    }
                }
            }
        });
    }

    /**
     * Sets up the six sections the same way. A null or empty list hides its RecyclerView and shows
     * its empty-text view. Otherwise it gets its own adapter, a vertical LinearLayoutManager and a
     * click handler that reads the clicked item from the same list the adapter shows.
     */
    private void initRecyclerView() {
        if (designList != null && designList.size() > 0) {
            designAdapter = new ResourcesTeachPackageAdapter(context, id);
            designAdapter.setList(designList);
            rvDesign.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvDesign.setAdapter(designAdapter);
            designAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Records the clicked index before opening anything. No other section does
                    // this.
                    currentPosition = position;
                    ResourcePackageModel item = designList.get(position);
                    // Group code "1" opens the video player and any other code opens the preview
                    // screen. A null group code would throw here.
                    if (item.getGroupCode().equals("1")) {
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        // The HLS playlist URL is built from the file id: a fileId of abc gives
                        // the base URL + "file/m3u8/abc/playlist.m3u8".
                        String url = RetrofitClient.getFileBaseUrl(context) + "file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getFileId());
                        // The displayed name joins title and suffix with nothing between them, so
                        // "Lesson" and ".pdf" give "Lesson.pdf".
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        bundle.putParcelable("item", item);
                        startActivity(getActivity(), ResourcePackagePreviewActivity.class, bundle);
                    }

                }
            });
        } else {
            // An empty design section swaps the list for its empty-state text.
            rvDesign.setVisibility(View.GONE);
            tvDesign.setVisibility(View.VISIBLE);
        }
        // The case section uses the same video/preview routing as the design section, but does not
        // record the click position.
        if (caseList != null && caseList.size() > 0) {
            caseAdapter = new ResourcesTeachPackageAdapter(context, id);
            caseAdapter.setList(caseList);
            rvCase.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCase.setAdapter(caseAdapter);
            caseAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = caseList.get(position);
                    if (item.getGroupCode().equals("1")) {
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        String url = RetrofitClient.getFileBaseUrl(context) + "file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getFileId());
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        bundle.putParcelable("item", item);
                        startActivity(getActivity(), ResourcePackagePreviewActivity.class, bundle);
                    }
                }
            });
        } else {
            rvCase.setVisibility(View.GONE);
            tvCase.setVisibility(View.VISIBLE);
        }
        // The courseware section routes clicks the same way as the case section.
        if (courseList != null && courseList.size() > 0) {
            courseAdapter = new ResourcesTeachPackageAdapter(context, id);
            courseAdapter.setList(courseList);
            rvCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCourse.setAdapter(courseAdapter);
            courseAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = courseList.get(position);
                    if (item.getGroupCode().equals("1")) {
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        String url = RetrofitClient.getFileBaseUrl(context) + "file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getFileId());
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        bundle.putParcelable("item", item);
                        startActivity(getActivity(), ResourcePackagePreviewActivity.class, bundle);
                    }
                }
            });
        } else {
            rvCourse.setVisibility(View.GONE);
            tvCourse.setVisibility(View.VISIBLE);
        }
        // The material section routes clicks the same way as the case section.
        if (materiaList != null && materiaList.size() > 0) {
            materiaAdapter = new ResourcesTeachPackageAdapter(context, id);
            materiaAdapter.setList(materiaList);
            rvMateria.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMateria.setAdapter(materiaAdapter);
            materiaAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = materiaList.get(position);
                    if (item.getGroupCode().equals("1")) {
                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        String url = RetrofitClient.getFileBaseUrl(context) + "file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getFileId());
                        bundle.putString("title", item.getTitle() + item.getSuffix());
                        bundle.putParcelable("item", item);
                        startActivity(getActivity(), ResourcePackagePreviewActivity.class, bundle);
                    }
                }
            });
        } else {
            rvMateria.setVisibility(View.GONE);
            tvMateria.setVisibility(View.VISIBLE);
        }
        if (questionList != null && questionList.size() > 0) {
            questionAdapter = new ResourcesTeachPackageAdapter(context, id);
            questionAdapter.setList(questionList);
            rvQuestion.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvQuestion.setAdapter(questionAdapter);
            questionAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ResourcePackageModel item = questionList.get(position);
                    // Question items open their detail screen by the item's own id, not its file
                    // id.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    startActivity(getActivity(), ResourceQuestionDetailActivity.class, bundle);

                }
            });
        } else {
            rvQuestion.setVisibility(View.GONE);
            tvQuestion.setVisibility(View.VISIBLE);
        }
        if (examList != null && examList.size() > 0) {
            examAdapter = new ResourcesTeachPackageAdapter(context, id);
            examAdapter.setList(examList);
            rvExam.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvExam.setAdapter(examAdapter);
            examAdapter.setOnItemClickListener(new ResourcesTeachPackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Exam items also pass the item id, but open the work detail screen.
                    ResourcePackageModel item = examList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    startActivity(getActivity(), ResourceWorkDetailActivity.class, bundle);

                }
            });
        } else {
            rvExam.setVisibility(View.GONE);
            tvExam.setVisibility(View.VISIBLE);
        }
    }

    /**
     * unbind runs after super.onDestroyView and nulls the bound fields, which is why the share
     * callback checks layoutTransfer before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
