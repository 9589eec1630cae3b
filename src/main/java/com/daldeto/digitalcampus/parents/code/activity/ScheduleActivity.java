/*
 * Shows one InOutRecordFragment page per child of the signed-in user, with the children's user
 * names as tab titles. onCreate reads the user id from the application's preference config and
 * calls initView. initView sets up the title bar and attaches an adapter to the pager while
 * fragmentList is still empty, then requests the child list. On success each child gets a
 * fragment, the adapter is notified, and the first fragment's records are requested.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.fragment.InOutRecordFragment;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.Child;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ScheduleActivity extends BaseActivity {

    @Bind(R.id.tab_cursor)
    TabLayout tabCursor;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    /**
     * fragmentList and children stay in step: the i-th fragment is built from the i-th child, and
     * getPageTitle relies on that matching index.
     */
    private ArrayList<InOutRecordFragment> fragmentList = new ArrayList<>();
    private List<Child> children = new ArrayList<>();
    private IConfig config;
    private String userId;
    NetFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);
        config = CustomApplication.getInstance().getPreferenceConfig();
        // An empty string is used when no user id is stored, and it is sent as is in the child
        // list request.
        userId = config.getString("userid", "");
        initView();
    }

    private void initView() {
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitle.setTitle("出入校记录");
        adapter = new NetFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setNoScroll(true);
        // This runs while the adapter has zero pages. The tabs appear once notifyDataSetChanged
        // runs in the success callback.
        tabCursor.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Asks the fragment at the reported position to load its records. The pager only
                // reports positions after fragmentList has been filled.
                fragmentList.get(position).getRecord();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getChildList();
    }

    /**
     * 获取孩子列表
     */
    private void getChildList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        Call<BaseListDataModel<Child>> call = RetrofitClient.getApiInterface(me).getChildList(param);
        call.enqueue(new ResponseCallBack<BaseListDataModel<Child>>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<Child>> response) {
                // For example, two children give two fragments and two tabs, each titled with that
                // child's user name.
                children.addAll(response.body().data);
                for (int i = 0; i < children.size(); i++) {
                    InOutRecordFragment personalFragment = InOutRecordFragment.newInstance(children.get(i));
                    fragmentList.add(personalFragment);
                }
                // Without this notification the pager and tab bar would not show the newly added
                // pages.
                adapter.notifyDataSetChanged();
                // With no children, nothing is loaded and the pager stays empty.
                if (fragmentList.size() > 0) {
                    // The first page is loaded here directly, because otherwise records are
                    // requested only from onPageScrolled.
                    fragmentList.get(0).getRecord();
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

    //  *****************************************自定义FragmentAdapter
    public class NetFragmentAdapter extends FragmentPagerAdapter {

        public NetFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count follows fragmentList live, so it is zero until the child list arrives.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // This uses the same index as fragmentList, so each title belongs to the child its
            // fragment was built from.
            return children.get(position).getUserName();
        }

    }

}
