/*
 * Shows a vertical list of function entries that the user toggles on and off. On confirm it posts
 * the picked entries on the EventBus and saves the entries that were not picked. The list is read
 * from a per-user JSON string in preferences, or from AllFunctions.addlist when nothing usable is
 * stored. list feeds the adapter, seletectList collects toggled-on items, and remainList starts as
 * a copy of list. The confirm handler strips the picked names from remainList and writes it back
 * under the same key, so the next opening offers only what remains.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.AddFunctionsAdapter;
import com.daldeto.digitalcampus.parents.code.event.AddFunctionEvent;
import com.daldeto.digitalcampus.parents.code.model.AllFunctions;
import com.daldeto.digitalcampus.parents.code.model.FunctionsInfo;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.DividerItemDecoration;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.OnRecyclerItemClickListener;
import com.daldeto.digitalcampus.parents.framework.baseutils.GsonUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddFunctionsActivity extends BaseActivity {


    @Bind(R.id.clv_add_functions)
    RecyclerView clvAddFunctions;
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;

    private LinearLayoutManager linearManager;
    private AddFunctionsAdapter adapter;
    /**
     * Backs the adapter. Item clicks index into it by layout position, so its order must match
     * what is on screen.
     */
    private ArrayList<FunctionsInfo> list = new ArrayList<>();
    /**
     * Items currently toggled on, in click order; this is what the AddFunctionEvent carries.
     */
    private ArrayList<FunctionsInfo> seletectList = new ArrayList<>();
    /**
     * Taken from list before any clicks. What gets saved is this list minus the picked names.
     */
    private ArrayList<FunctionsInfo> remainList = new ArrayList<>();
    private IConfig config;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_functions);
        ButterKnife.bind(this);
        titleHeadBar.setTitle("全部");

        config = CustomApplication.getInstance().getPreferenceConfig();
        // userId is appended to the storage key, so each account keeps its own saved list.
        userId = config.getString("userid", "");

        // A null or empty saved list falls back to AllFunctions.addlist.
        List<FunctionsInfo> addList = getSaveRemainList();
        if (addList != null && addList.size() > 0)
            list.addAll(addList);
        else  list.addAll(AllFunctions.addlist);

        adapter = new AddFunctionsAdapter(this);
        adapter.setList(list);

        remainList.addAll(list);

        clvAddFunctions.setHasFixedSize(true);
        linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        clvAddFunctions.setLayoutManager(linearManager);
        clvAddFunctions.addItemDecoration(
                new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        clvAddFunctions.setAdapter(adapter);

        titleHeadBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the picked items first. It then matches by name, not by identity, to drop
                // them from remainList.
                EventBus.getDefault().post(new AddFunctionEvent(seletectList));

                for(int j = 0; j < seletectList.size(); j++){
                    for(int i = 0; i < remainList.size(); i++){
                        if(seletectList.get(j).name.equals(remainList.get(i).name)){
                            remainList.remove(remainList.get(i));
                        }
                    }
                }

                // Overwrites the per-user entry, so the picked functions are absent from this
                // screen next time.
                saveRemainList(remainList);

                finish();
            }
        });

        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clvAddFunctions.addOnItemTouchListener(new OnRecyclerItemClickListener(clvAddFunctions) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // Relies on layout position lining up with list, the list handed to the adapter.
                FunctionsInfo item = list.get(position);
                if (!item.isAdded) {
                    seletectList.add(item);
                }else {
                    seletectList.remove(item);
                }
                // isAdded is flipped only after the selection update, so its old value decides add
                // versus remove. For example, an item with isAdded false is added to seletectList
                // and then becomes true.
                item.isAdded = !item.isAdded;
                adapter.notifyItemChanged(position);

                // "完成" is set once at least one item is picked. With none picked the right text is
                // hidden.
                if (seletectList.size() > 0) {
                    titleHeadBar.setRightText("完成");
                } else {
                    TextView rightTextView = titleHeadBar.getRightTextView();
                    rightTextView.setVisibility(View.GONE);

                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    private void saveRemainList(ArrayList<FunctionsInfo> list) {
        if (list != null) {
            String jsonStr = GsonUtil.objectToJson(list);
            config.setString("addfunctions"+userId,jsonStr);
        }
    }

    private ArrayList<FunctionsInfo> getSaveRemainList() {
        String saveJson = config.getString("addfunctions"+userId,"");

        ArrayList<FunctionsInfo> savelist = (ArrayList<FunctionsInfo>) GsonUtil.jsonToList(saveJson, FunctionsInfo.class);

        return savelist;
    }
}
