/*
 * Shows a list of news items fetched once when the screen opens. onCreate binds the views, hands
 * myCources to a NewsAdapter and makes the back button finish the screen. getNews then requests
 * the items and, on a non-empty reply, appends them to myCources and redraws. There is no paging
 * or refresh, so the list holds only that first reply.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.adapter.NewsAdapter;
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.MyCource;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class NewsActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.rlv_my_course)
    ListView rlv_my_course;
    /**
     * Given to the adapter before any data exists; onSuccess fills it and then calls
     * notifyDataSetChanged.
     */
    ArrayList<MyCource> myCources  =new ArrayList<>();
    NewsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_list);
        ButterKnife.bind(this);
        titleHeaderBar.setTitle(getString(R.string.home_news));
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new NewsAdapter(me);
        adapter.setList(myCources);
        rlv_my_course.setAdapter(adapter);
        getNews();
    }

    private void getNews(){
       ApiInterface apiConfig = RetrofitClient.getClientNotice(me);
        Call<BaseListDataModel<MyCource>> call = apiConfig.grabNews();
        // The empty string is passed as the callback's message argument. onField does nothing, so
        // on that path the list simply stays empty.
        call.enqueue(new ResponseCallBack<BaseListDataModel<MyCource>>(call,me,true,""){
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseListDataModel<MyCource>> response) {
                // A reply with no items leaves both the list and the adapter untouched.
                if(response.body()!=null&&response.body().data.size()>0){
                    myCources.addAll(response.body().data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
