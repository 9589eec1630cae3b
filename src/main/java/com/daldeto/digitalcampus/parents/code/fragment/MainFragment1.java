/*
 * Builds the parents' home screen: a news list topped by a header with the selected child's
 * avatar, name and school, plus shortcut tiles that open other screens. onCreateView binds the
 * title views, inflates the header by hand and wires its clicks. It then starts two network
 * requests whose callbacks fill the news list and the child list. The child list drives the header
 * through initChild and gates most tiles in onClick on whether any child is bound. EventBus
 * registration spans onCreate to onDestroy, but the bound views live only from onCreateView to
 * onDestroyView, so callbacks and events can outlive them.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AddBindActivity;
import com.daldeto.digitalcampus.parents.code.activity.AnnouncementListActivity;
import com.daldeto.digitalcampus.parents.code.activity.ChangeBindActivity;
import com.daldeto.digitalcampus.parents.code.activity.ChildScheduleActivity;
import com.daldeto.digitalcampus.parents.code.activity.LearningAnalysisActivity;
import com.daldeto.digitalcampus.parents.code.activity.NewsActivity;
import com.daldeto.digitalcampus.parents.code.activity.SetScheduleActivity;
import com.daldeto.digitalcampus.parents.code.adapter.NewsAdapter;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.model.MyCource;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MainFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Header views, looked up by hand in onCreateView because the header is inflated apart from
     * the bound layout and then added to the list.
     */
    CircleImageView avatar;
    TextView name;
    TextView school;
    LinearLayout layout_school;
    LinearLayout layout_analysis;
    LinearLayout layout_growup;
    LinearLayout layout_schedule;
    LinearLayout layout_set_schedule;
    TextView tv_more;
    ImageView iv_change;
    TextView tv_attendance;
    RelativeLayout layout_child;

    /**
     * Views of the fragment layout itself, filled by ButterKnife.bind and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rl_title)
    View rlTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;


    NewsAdapter adapter;
    /**
     * News rows handed to the adapter in onCreateView; getNews refills this same instance in place
     * rather than assigning a new list.
     */
    ArrayList<MyCource> myCources = new ArrayList<>();
    /**
     * Replaced wholesale by each getChildList reply; empty until the first one arrives.
     */
    private List<ChildrenInfo> childrenInfos = new ArrayList<>();

    /**
     * Both are set again on every getChildList call, from the application's preference config.
     */
    private IConfig config;
    private String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = (ViewGroup) inflater.inflate(R.layout.fragment_main1, null);
        // Must run before initTitle and the header setup, which use rlTitle, rb2, ivRight and
        // listView.
        ButterKnife.bind(this, view);
        initTitle();
        View headView = inflater.inflate(R.layout.layout_main_header, null);
        iv_change = (ImageView) headView.findViewById(R.id.iv_change);
        tv_more = (TextView) headView.findViewById(R.id.tv_more);
        avatar = (CircleImageView) headView.findViewById(R.id.avatar);
        name = (TextView) headView.findViewById(R.id.name);
        school = (TextView) headView.findViewById(R.id.school);
        layout_child = (RelativeLayout) headView.findViewById(R.id.layout_child);
        layout_school = (LinearLayout) headView.findViewById(R.id.layout_school);
        layout_analysis = (LinearLayout) headView.findViewById(R.id.layout_analysis);
        layout_growup = (LinearLayout) headView.findViewById(R.id.layout_growup);
        layout_schedule = (LinearLayout) headView.findViewById(R.id.layout_schedule);
        layout_set_schedule = (LinearLayout) headView.findViewById(R.id.layout_set_schedule);
        tv_attendance = (TextView) headView.findViewById(R.id.tv_attendance);
        // The header becomes list position 0, so news rows start at position 1, which the scroll
        // listener relies on.
        listView.addHeaderView(headView);
        initLinsener();

        adapter = new NewsAdapter(getActivity());
        adapter.setList(myCources);
        listView.setAdapter(adapter);

        // Show the title-bar avatar once the header has scrolled out of view
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the header, so the title avatar stays hidden while any part of the
                // header is on screen; once a news row is first visible (position 1 or more) the
                // avatar appears.
                if (firstVisibleItem >= 1){
                    ivPhoto.setVisibility(View.VISIBLE);
                }else {
                    ivPhoto.setVisibility(View.GONE);
                }
            }
        });

        // Both requests are asynchronous; until their callbacks run, myCources and childrenInfos
        // keep whatever they held before.
        getNews();
        getChildList();
        return view;
    }

    private void initTitle() {
        // On Lollipop and later, the title bar's top padding is set to the status bar height
        // measured by MeasureUtils.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rlTitle.setPadding(0, MeasureUtils.getStatusHeight(getActivity()), 0, 0);
        }
        // For this screen the radio button is hidden and the right icon becomes a notice button
        // that opens the announcement list.
        rb2.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_notice);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AnnouncementListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Picks the child the header shows. The last entry flagged choosed wins, so flags false, true,
     * true give position 2. With none flagged, the first child is sent to the server through
     * changeChild, flagged locally and shown. An empty list resets both avatars to the default
     * image and blanks name and school.
     */
    private void initChild() {
        if (childrenInfos.size()>0){
            int defultPos = -1;
            for (int i = 0; i < childrenInfos.size(); i++) {
                if (childrenInfos.get(i).choosed)
                {
                    defultPos = i;
                }
            }
            if (defultPos == -1) {//没有默认选择的孩子
                // changeChild reads entry 0, which exists because the outer size check passed.
                changeChild();
                childrenInfos.get(0).choosed =true;
                showChildInfo(0);
            } else {
                showChildInfo(defultPos);
            }
        }else {
            Glide.with(this).load(R.drawable.image_default_avatar).centerCrop().into(avatar);
            Glide.with(this).load(R.drawable.image_default_avatar).centerCrop().into(ivPhoto);
            name.setText("");
            school.setText("");

        }
    }

    /**
     * Loads the same avatar into the header and the title bar, each falling back to the default
     * image on error; the position must be a valid index into childrenInfos.
     */
    private void showChildInfo(int defultPos) {
        Glide.with(this).load(childrenInfos.get(defultPos).avatar)
                .error(R.drawable.image_default_avatar)
                .centerCrop().into(ivPhoto);
        Glide.with(this).load(childrenInfos.get(defultPos).avatar)
                .error(R.drawable.image_default_avatar)
                .centerCrop().into(avatar);
        name.setText(childrenInfos.get(defultPos).studentName);
        school.setText(childrenInfos.get(defultPos).schoolName);
    }

    /**
     * Sends the first child's parent and student ids to the ChangeChild endpoint; neither callback
     * does anything with the result.
     */
    private void changeChild() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", childrenInfos.get(0).parentId);
        params.put("studentId", childrenInfos.get(0).studentId);
        Call<BaseModel> call = RetrofitClient.getApiInterface(getActivity()).ChangeChild(params);
        call.enqueue(new ResponseCallBack<BaseModel>(getActivity(), true, "") {

            @Override
            public void onSuccess(Response<BaseModel> response) {

            }

            @Override
            public void onField() {

            }
        });
    }

    private void getChildList() {
        // The user id comes from the stored preferences, and the children are requested through
        // the notice client.
        config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid", "");
        ApiInterface apiConfig = RetrofitClient.getClientNotice(getContext());
        Call<BaseListDataModel<ChildrenInfo>> call = apiConfig.getChildList(userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ChildrenInfo>>(getContext(), false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ChildrenInfo>> response) {
                // Any reply with a body replaces the list, and an empty one resets the header.
                // Nothing is drawn once the view is gone and its bound fields cleared.
                if (ivPhoto != null && response.body() != null) {
                    childrenInfos = response.body().data;
                    initChild();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    private void getNews() {
        ApiInterface apiConfig = RetrofitClient.getClientNotice(getContext());
        Call<BaseListDataModel<MyCource>> call = apiConfig.grabNews();
        call.enqueue(new ResponseCallBack<BaseListDataModel<MyCource>>(getContext(), false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<MyCource>> response) {
                // A missing body or an empty data list leaves the news shown as it was.
                if (response.body() != null && response.body().data.size() > 0) {
                    // Results replace what is shown, so a view created again lists each item once.
                    myCources.clear();
                    myCources.addAll(response.body().data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Routes taps on the header views to onClick, which tells them apart by view id.
     */
    private void initLinsener() {
        iv_change.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        layout_child.setOnClickListener(this);
        layout_school.setOnClickListener(this);
        layout_analysis.setOnClickListener(this);
        layout_growup.setOnClickListener(this);
        layout_schedule.setOnClickListener(this);
        layout_set_schedule.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One intent serves every case; a case sets its target class only when it starts an
        // activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_more:
                intent.setClass(getActivity(), NewsActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_child:
                // Tapping the child area opens the binding screen only when no child is bound;
                // with children the tap does nothing.
                if (childrenInfos.size()==0){
                    intent.setClass(getActivity(), AddBindActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_change:
                intent.setClass(getActivity(), ChangeBindActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_school:
                showToast("功能待开发，敬请期待");
                break;
            case R.id.layout_analysis:
                // Analysis and the child schedule need at least one bound child; otherwise a toast
                // is shown instead of opening the screen.
                if (childrenInfos.size() > 0) {
                    intent.setClass(getActivity(), LearningAnalysisActivity.class);
                    startActivity(intent);
                } else {
                    showToast("请先绑定子女信息");
                }
                break;
            case R.id.layout_growup:
                // With no child bound this shows the same toast; with children the tap does
                // nothing.
                if (childrenInfos.size() <= 0) {
                    showToast("请先绑定子女信息");
                }
                break;
            case R.id.layout_schedule:
                if (childrenInfos.size() > 0) {
                    intent.setClass(getActivity(), ChildScheduleActivity.class);
                    startActivity(intent);
                } else {
                    showToast("请先绑定子女信息");
                }
                break;
            case R.id.layout_set_schedule:
                // Setting a schedule needs a bound child and also a selected one, checked through
                // isSelect; each failure has its own toast.
                if (childrenInfos.size() > 0) {
                    if (!isSelect()) {
                        showToast("请先选择子女");
                    } else {
                        intent.setClass(getActivity(), SetScheduleActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showToast("请先绑定子女信息");
                }
                break;
            case R.id.tv_attendance:
                // Same rule as the growth tile: a toast when no child is bound, nothing otherwise.
                if (childrenInfos.size() <= 0) {
                    showToast("请先绑定子女信息");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when any entry in childrenInfos has choosed set; an empty list gives false.
     */
    private boolean isSelect() {
        int defultPos = -1;
        for (int i = 0; i < childrenInfos.size(); i++) {
            if (childrenInfos.get(i).choosed) {
                defultPos = i;
            }
        }
        if (defultPos != -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only events whose eventType is 6 reload the child list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(BaseEvent e) {
        if (e.eventType == 6) {
            getChildList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; the child-list callback checks ivPhoto before drawing for
        // this reason.
        ButterKnife.unbind(this);
    }
}
