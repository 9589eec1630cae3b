/*
 * Shows a teaching-package resource on two tabs, one for the package and one for its comments.
 * onCreate applies AndroidBug5497Workaround to the content view, binds the views and calls
 * initView. initView sets the title and, only when the intent has extras, requests the package
 * detail by the resId extra. On success the model is stored, and initFragment builds both
 * fragments, attaches an adapter over fragmentList to the pager and links the tab bar to it. The
 * comments fragment loads its data when the pager reports position 1.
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
import com.daldeto.digitalcampus.parents.code.fragment.ResourceTeachPackageFragment;
import com.daldeto.digitalcampus.parents.code.fragment.ResourcesCommentsFragment;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.widget.AndroidBug5497Workaround;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ResourceTeachPackageDetailActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleBar;

    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tab)
    TabLayout tabLayout;

    /**
     * Tab captions are indexed by pager position, and getPageTitle reads them. So this array needs
     * as many entries as fragmentList holds, which is two.
     */
    private String[] mTitles = {"简介", "评论"};

    /**
     * This is set only in getDetail's success callback. initFragment calls model.getId, so it may
     * run only once this is non-null.
     */
    MobileResourceInfoModel model;

    /**
     * initFragment fills this list, and the adapter reads it live for the count and for each page.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private String resId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_teach_package_detail);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setTitle("教学包");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent, so the pager never gets an adapter and stays empty.
        if (bundle != null) {
            resId = bundle.getString("resId");
            //请求数据
            getDetail(resId);
        }

    }

    private void getDetail(String id) {
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(this).getPackageDetail(id);
        call.enqueue(new ResponseCallBack<BaseModel<MobileResourceInfoModel>>(this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<MobileResourceInfoModel>> response) {
                // If the payload's data is null, no fragments are built and the screen keeps only
                // its title bar.
                model = response.body().data;
                if (null != model) {
                    initFragment();
                }
            }

            @Override
            public void onField() {

            }
        });

    }

    /**
     * This appends to fragmentList without clearing it, so it should run once per activity,
     * keeping the list at two to match mTitles.
     */
    final void initFragment() {
        ResourceTeachPackageFragment primaryFragment = ResourceTeachPackageFragment.newInstance(model);
        // The same commentsFragment instance goes into the list and into the page listener below,
        // so the listener drives the page that is actually shown.
        final ResourcesCommentsFragment commentsFragment = ResourcesCommentsFragment.newInstance(model.getId());
        fragmentList.add(primaryFragment);
        fragmentList.add(commentsFragment);
        PackageFragmentAdapter adapter = new PackageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(true);
        // The tabs take their captions from the adapter's getPageTitle, so the adapter has to be
        // set before this call.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 1 is the comments tab. Scrolling on the first tab triggers no request.
                if (position == 1) {
                    commentsFragment.getCommentData();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //    自定义FragmentAdapter
    class PackageFragmentAdapter extends FragmentPagerAdapter {

        public PackageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // fragmentList is initialised where it is declared and never reassigned, so the list
            // lookup is the branch that runs.
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 map to the two captions. A position past the array's end would
            // throw.
            return mTitles[position];
        }
    }


}
