/*
 * Shows and posts comments for one resource. newInstance stores the resource id in the arguments,
 * and onCreateView binds the views before initView reads that id and the saved user id, attaches
 * the adapter, records the edit box text and wires the send button. Tapping send posts the text. A
 * save with code 0 reloads the comments through getCommentData, which rebuilds the list shared
 * with the adapter, and then empties the box.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ResourcesCommentAdapter;
import com.daldeto.digitalcampus.parents.code.model.BaseCodeIntModel;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceResGradeModel;
import com.daldeto.digitalcampus.parents.code.model.SimpleCommentModel;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.ListResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

//资源内的评论
public class ResourcesCommentsFragment extends BaseFragment {
    @Bind(R.id.tv_comment_num)
    TextView commentNum;
    @Bind(R.id.rv_comment)
    RecyclerView recyclerView;
    @Bind(R.id.et_comment)
    ClearEditText clearEditText;
    @Bind(R.id.tv_send)
    TextView send;
    ResourcesCommentAdapter adapter;
    /**
     * The same list object is handed to the adapter in initView; getCommentData clears and refills
     * it in place rather than replacing it.
     */
    List<MobileResourceResGradeModel> list=new ArrayList<>();
    private Activity context;
    private String resId;
    private String userId;
    /**
     * Latest text of the edit box, kept current by the TextWatcher and read when send is tapped.
     */
    private String content;
    /**
     * Only the first 20 comments are requested, because nothing here changes page or size.
     */
    private int page=1;
    private int size=20;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity, or it throws ClassCastException; this
        // Activity is passed to every network call and callback.
        this.context= (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view= (ViewGroup) inflater.inflate(R.layout.fragment_resources_comments,null);
        // Binding has to happen before initView, which uses the bound views.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    /**
     * The key "resId" must match the key initView reads back.
     */
    public static ResourcesCommentsFragment newInstance(String resId){
        ResourcesCommentsFragment fragment=new ResourcesCommentsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("resId",resId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(){
        // userId becomes "" when no "userid" preference is stored; it is sent with each saved
        // comment.
        userId= CustomApplication.getInstance().getPreferenceConfig().getString("userid","");
        Bundle bundle=getArguments();
        if(bundle!=null){
            resId=bundle.getString("resId");
        }
        // The adapter is built over the shared list, which is still empty at this point.
        adapter=new ResourcesCommentAdapter(getActivity(),list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the full text after every edit, so clearing the box after a save also
                // resets content to "".
                content=s.toString();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting is skipped when StringUtils.isBlank reports the current text as blank.
                if(!StringUtils.isBlank(content)){
                    saveComments(content);
                }
            }
        });

    }

    public void getCommentData(){
        // The filter and sort go as plain strings, e.g. resId "42" gives condition "resId=42",
        // ordered newest first by createTime.
        String condition="resId="+resId;
        String order="createTime=desc";
        Call<BaseModel<SimpleCommentModel>> call= RetrofitClient.getApiInterface(context).findComments(page,size,condition,order);
        call.enqueue(new ListResponseCallBack<SimpleCommentModel>(call,context,true,"") {
            @Override
            public void onSuccess(Response<BaseModel<SimpleCommentModel>> response, List<SimpleCommentModel> datas) {
                if(datas!=null){
                    // The header shows the body's count field, not datas.size(), so count 35 with
                    // 20 rows returned reads "(评论35)".
                    commentNum.setText("(评论"+response.body().count+")");

                    // Clearing first makes each reload replace the shown comments instead of
                    // appending to them.
                    list.clear();
                    for(int i=0;i<datas.size();i++){
                        // Copies the five fields the adapter's model needs from each returned
                        // comment.
                        MobileResourceResGradeModel mobileResourceResGradeModel=new MobileResourceResGradeModel();
                        mobileResourceResGradeModel.resId=datas.get(i).resId;
                        mobileResourceResGradeModel.comments=datas.get(i).comments;
                        mobileResourceResGradeModel.createTime=datas.get(i).createTime;
                        mobileResourceResGradeModel.createUser=datas.get(i).createUser;
                        mobileResourceResGradeModel.idf=datas.get(i).idf;
                        list.add(mobileResourceResGradeModel);
                    }

                    // Notified once, after the whole list has been rebuilt.
                    adapter.notifyDataSetChanged();
                }

            }

            // Failures are ignored, so the previous list and count stay on screen.
            @Override
            public void onFailing() {
            }
        });


    }

    /**
     * The parameter shadows the field; the click handler passes the field's current value.
     */
    private void saveComments(String content){
        Call<BaseCodeIntModel<SimpleCommentModel>> call= RetrofitClient.getApiInterface(context).saveComments(content,userId,resId);
        call.enqueue(new ResponseCallBack<BaseCodeIntModel<SimpleCommentModel>>(call,context,true,"") {
            @Override
            public void onSuccess(Response<BaseCodeIntModel<SimpleCommentModel>> response) {
                // Only a body with code 0 counts as success: it shows the server's message,
                // reloads the comments and empties the box. Any other code does nothing.
                if(response!=null){
                    if(response.body()!=null){
                        if(response.body().code==0){
                            showToast(response.body().message);
                            getCommentData();
                            // setText("") fires the TextWatcher, which resets content to "", so
                            // tapping again sends nothing until new text is typed.
                            clearEditText.setText("");
                        }
                    }
                }
            }

            // Shows the fixed "评论失败" toast; the box keeps its text so it can be sent again.
            @Override
            public void onField() {
                showToast("评论失败");

            }
        });
    }


}
