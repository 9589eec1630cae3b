/*
 * Builds the parents' home screen: a feature grid split into ViewPager pages with indicator dots,
 * a news list, and a card for the currently chosen child. onCreateView binds the views, wires the
 * listeners and starts two asynchronous requests, whose callbacks fill myCources and
 * childrenInfos. The grid click handler and onClick read childrenInfos only when tapped, so what
 * they do depends on whether the child list has arrived. currentPage, set in onPageSelected, maps
 * a grid cell to its overall item index. The fragment stays registered on the default EventBus
 * from onCreate to onDestroy, and an event of type 6 reloads the child list.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.daldeto.digitalcampus.parents.code.activity.NewsActivity;
import com.daldeto.digitalcampus.parents.code.activity.SetScheduleActivity;
import com.daldeto.digitalcampus.parents.code.adapter.MyGridViewAdapter;
import com.daldeto.digitalcampus.parents.code.adapter.MyViewPagerAdapter;
import com.daldeto.digitalcampus.parents.code.adapter.NewsAdapter;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.model.MyCource;
import com.daldeto.digitalcampus.parents.code.model.ProductListBean;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.NestedListView;
import com.daldeto.digitalcampus.parents.code.widget.ObservableScrollView;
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

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.school)
    TextView school;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.points)
    LinearLayout points;
    @Bind(R.id.list_view)
    NestedListView listView;
    @Bind(R.id.iv_change)
    ImageView ivChange;
    @Bind(R.id.layout_child)
    RelativeLayout layoutChild;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.scrollview)
    ObservableScrollView scrollview;

    private List<View> viewPagerList;
    private List<ProductListBean> listDatas;
    private ImageView[] ivPoints;   //小圆点图片的集合
    private int totalPage;      //总的页数
    private int currentPage;    //当前页的位置
    /**
     * Feature labels paired by index with imgUrl; setDatas walks proName, so imgUrl needs at least
     * as many entries.
     */
    private String[] proName = new String[]{"学生课表", "走班选课"};
    private int[] imgUrl = new int[]{R.drawable.btn_nav_schedule, R.drawable.arranging};

    private IConfig config;
    private String userId;

    /**
     * The same instance is handed to the news adapter in onCreateView, and getNews refills it in
     * place.
     */
    ArrayList<MyCource> myCources = new ArrayList<>();
    NewsAdapter adapter;

    /**
     * Starts empty so the size checks in the click handlers work before the child list reply; that
     * reply replaces the reference.
     */
    private List<ChildrenInfo> childrenInfos = new ArrayList<>();

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        // Registering here and unregistering in onDestroy keeps OnEvent active across view
        // recreation, even while no view is bound.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        // With a null parent, the layout params on the root element of fragment_home are not
        // resolved against any container.
        View root = inflater.inflate(R.layout.fragment_home,null);
        // Must come before initTitle and every other use of the bound fields, which stay null
        // until this call.
        ButterKnife.bind(this,root);
        initTitle();
        adapter = new NewsAdapter(getActivity());
        // Passes the myCources instance itself; getNews depends on this to update the list with
        // only notifyDataSetChanged.
        adapter.setList(myCources);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( AbsListView absListView, int scrollState ) {

            }

            // Shows the small title avatar once the first row has scrolled off the top; the scroll
            // view listener in initLinsener toggles the same view.
            @Override
            public void onScroll( AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
                if (firstVisibleItem >= 1) {
                    ivPhoto.setVisibility(View.VISIBLE);
                } else {
                    ivPhoto.setVisibility(View.GONE);
                }

            }
        });
        //设置数据
        setDatas();
        initLinsener();
        //获取数据
        getNews();
        // Both requests are asynchronous, so the grid below is built before either reply arrives.
        getChildList();
        // Page size for the feature grid; setDatas has already filled listDatas with two entries,
        // so totalPage is ceil(2 / 4.0) = 1, giving one page and one dot.
        final int mPageSize = 4;      // 每页显示个数

        final LayoutInflater gridInflater = LayoutInflater.from(getActivity());
        //计算一共有多少页
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            // Inflated against viewPager with attachToRoot false, so the pager supplies layout
            // params but the view is not added to it; it is collected in viewPagerList instead.
            GridView gridView = (GridView) gridInflater.inflate(R.layout.layout_gridview, viewPager, false);
            MyGridViewAdapter gridViewAdapter = new MyGridViewAdapter(getActivity(), listDatas , i, mPageSize);
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> adapterView, View view, int position, long id ) {
                    // Converts the cell position on the visible page into an index in listDatas;
                    // for example, cell 1 on page 0 gives 1 + 0 * 4 = 1, the second feature.
                    // currentPage stays 0 until onPageSelected reports a change.
                    int pos = position + currentPage * mPageSize;
                    Intent intent = new Intent();
                    // Index 0 needs at least one bound child, and index 1 also needs one flagged
                    // choosed, as isSelect checks; any other index does nothing.
                    switch (pos) {
                        case 0:
                            if (childrenInfos.size()> 0) {
                                intent.setClass(getActivity(), ChildScheduleActivity.class);
                                startActivity(intent);
                            }else {
                                showToast("请先绑定子女信息");
                            }
                            break;
                        case 1:
                            if (childrenInfos.size()> 0) {
                                if (isSelect()){
                                    intent.setClass(getActivity(), SetScheduleActivity.class);
                                    startActivity(intent);
                                }else {
                                    showToast("请先选择子女");
                                }

                            }else {
                                showToast("请先绑定子女信息");
                            }
                            break;
                    }
                }
            });
            viewPagerList.add(gridView);
        }
        viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
        //添加小圆点
        ivPoints = new ImageView[totalPage];
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == 0)//默认选中第一张图片
                imageView.setBackgroundResource(R.drawable.shape_line_blue);
            else
                imageView.setBackgroundResource(R.drawable.shape_line_gray);
            ivPoints[i] = imageView;

            //设置小圆点imageview的参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // These margins are in pixels, not dp.
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            points.addView(imageView, layoutParams);//将小圆点添加到linearLayout中
        }

        //设置ViewPager的滑动监听事件
        viewPager.addOnPageChangeListener(this);
        return root;
    }

    /**
     * On API 21 and up, pads the top of the title bar by the status bar height from MeasureUtils;
     * rb2 is hidden, and the right icon opens the announcement list.
     */
    private void initTitle() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            rlTitle.setPadding( 0,MeasureUtils.getStatusHeight(getActivity()),0,0);
        }
        rb2.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_notice);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),AnnouncementListActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds listDatas by index from proName and imgUrl; onCreateView needs it before computing
     * totalPage.
     */
    private void setDatas() {
        listDatas = new ArrayList<>();
        for (int i = 0; i < proName.length; i++) {
            listDatas.add(new ProductListBean(proName[i], imgUrl[i]));
        }
    }

    /**
     * Picks which child the card shows. The loop keeps overwriting defultPos, so the last entry
     * flagged choosed wins; for example, flags false, true, true give index 2. With none flagged,
     * the first child is sent to the server through changeChild, flagged locally and shown. An
     * empty list puts the default image in both avatars and clears the texts.
     */
    private void initChild() {
        if (childrenInfos.size()>0) {
            int defultPos = -1;
            for (int i = 0; i < childrenInfos.size(); i++) {
                if (childrenInfos.get(i).choosed) {
                    defultPos = i;
                }
            }
            if (defultPos == -1) {
                // Only reached with a non-empty list, which changeChild needs because it reads
                // entry 0.
                changeChild();
                // The flag is set right after the request is queued, whatever its outcome.
                childrenInfos.get(0).choosed = true;
                showChildInfo(0);
            }else {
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
     * Loads the same avatar into the header and the small title image, falling back to the default
     * drawable when loading fails.
     */
    private void showChildInfo(int defultPos) {
        Glide.with(this).load(childrenInfos.get(defultPos).avatar).error(R.drawable.image_default_avatar).centerCrop().into(ivPhoto);
        Glide.with(this).load(childrenInfos.get(defultPos).avatar).error(R.drawable.image_default_avatar).centerCrop().into(avatar);
        name.setText(childrenInfos.get(defultPos).studentName);
        school.setText(childrenInfos.get(defultPos).schoolName);
    }

    /**
     * Posts the parentId and studentId of entry 0; both callbacks ignore the reply.
     */
    private void changeChild() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", childrenInfos.get(0).parentId);
        params.put("studentId", childrenInfos.get(0).studentId);
        Call<BaseModel> call = RetrofitClient.getApiInterface(getActivity()).ChangeChild(params);
        call.enqueue(new ResponseCallBack<BaseModel>(getActivity(), true, "") {
            @Override
            public void onSuccess( Response<BaseModel> response ) {
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Reads the user id from preferences, defaulting to an empty string, and requests that user's
     * children; it is called from onCreateView and again for event type 6.
     */
    private void getChildList() {
        config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid", "");
        ApiInterface apiConfig = RetrofitClient.getClientNotice(getContext());
        Call<BaseListDataModel<ChildrenInfo>> call = apiConfig.getChildList(userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ChildrenInfo>>(getContext(), false, "") {
            @Override
            public void onSuccess( Response<BaseListDataModel<ChildrenInfo>> response ) {
                // Any reply with a body replaces the list, and an empty one resets the child card.
                // Nothing is drawn once the view is gone and its bound fields cleared.
                if (ivPhoto != null && response.body()!=null) {
                    childrenInfos = response.body().data;
                    initChild();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Fetches items for the news list; a missing body or an empty data list leaves the current
     * items untouched.
     */
    private void getNews() {
        ApiInterface apiConfig = RetrofitClient.getClientNotice(getContext());
        Call<BaseListDataModel<MyCource>> call = apiConfig.grabNews();

        call.enqueue(new ResponseCallBack<BaseListDataModel<MyCource>>(getContext(), false, "") {

            @Override
            public void onSuccess( Response<BaseListDataModel<MyCource>> response ) {
                if (response.body()!=null && response.body().data.size() > 0) {
                    // Refills the same list given to the adapter in onCreateView, so notifying
                    // is enough without calling setList again.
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
     * True when any child is flagged choosed; the index is tracked only to compare it with -1.
     */
    private boolean isSelect(){
        int defultPos = -1;
        for (int i = 0; i < childrenInfos.size(); i++) {
            if (childrenInfos.get(i).choosed) {
                defultPos = i;
            }
        }
        if (defultPos==-1) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * Delivered on the main thread, so getChildList and the UI updates that follow run there;
     * other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent( BaseEvent e ) {
        if (e.eventType == 6) {
            getChildList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is why the child list callback checks ivPhoto before
        // drawing.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

    }

    @Override
    public void onPageSelected( int position ) {
        // Recolours the dots and records the page so that grid clicks map to the right item index.
        setImageBackground(position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged( int state ) {

    }

    //设置选中的page的小圆点
    private void setImageBackground( int selectItems ) {
        // Only the selected dot is blue; with totalPage at 1, only index 0 exists.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(R.drawable.shape_line_blue);
            } else {
                ivPoints[i].setBackgroundResource(R.drawable.shape_line_gray);
            }
        }
    }

    private void initLinsener() {
        // These three views share this fragment's onClick, which dispatches on view id.
        ivChange.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        layoutChild.setOnClickListener(this);
        scrollview.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged( ObservableScrollView scrollView, int x, int y, int oldx, int oldy ) {
                // Compares the scroll offset with the top of the child card; for example, with the
                // card at y 300, scrolling to 301 shows the small avatar and 300 or less hides it.
                int high = (int) layoutChild.getY();
                if (y > high) {
                    ivPhoto.setVisibility(View.VISIBLE);
                } else if (y <= high) {
                    ivPhoto.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick( View view ) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_more:
                intent.setClass(getActivity(), NewsActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_child:
                // Tapping the child card opens binding only while no child is known; once children
                // exist, the tap does nothing.
                if (childrenInfos.size() == 0) {
                    intent.setClass(getActivity(), AddBindActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_change:
                // Opens the screen for changing the bound child, whatever the current list holds.
                intent.setClass(getActivity(), ChangeBindActivity.class);
                startActivity(intent);
                break;
        }
    }
}
