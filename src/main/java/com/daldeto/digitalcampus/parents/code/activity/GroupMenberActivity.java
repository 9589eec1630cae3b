/*
 * Shows a list of class group members passed in by the caller, with the screen title taken from
 * the "name" extra. The ButterKnife-bound views are filled in initView, and a row tap opens
 * ContactInfoActivity with the tapped student. The header swaps between a filter bar and a search
 * bar through searchClick. The list field is shared by the adapter and the row-click listener, so
 * row positions index directly into it.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.GroupMenberAdapter;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupInfo;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

import java.util.ArrayList;

public class GroupMenberActivity extends BaseActivity  {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_teach)
    TextView tvTeach;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.layout_filter)
    LinearLayout layoutFilter;
    @Bind(R.id.filter_teacher)
    ClearEditText filterTeacher;
    @Bind(R.id.layout_search)
    LinearLayout layoutSearch;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.lmlv_teacher)
    ListView lmlvTeacher;
    @Bind(R.id.empty)
    TextView empty;
    private IConfig config;
    private DisplayMetrics dm;
    private LayoutInflater inflater;
    private GroupMenberAdapter adapter;
    private String userId;
    /**
     * Holds the students given to the adapter; the click listener reads from it by position, so it
     * must stay the same list the adapter shows.
     */
    ArrayList<ClassGroupInfo.Student> list;
    /**
     * Created once and reused for every row tap; each tap overwrites the same keys, so only the
     * latest student is carried.
     */
    private Bundle bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_teacher);
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses them.
        ButterKnife.bind(me);
        initView();
    }

    private void initView() {
        //设置标题
        headerTitle.setTitle(getIntent().getStringExtra("name"));
        // The adapter is attached to the list view before any data is given to it; setList further
        // down supplies the rows.
        adapter = new GroupMenberAdapter(me);
        inflater = LayoutInflater.from(this);
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        lmlvTeacher.setOnItemClickListener(itemListener);
        lmlvTeacher.setAdapter(adapter);
        // The list is null when the caller passes no "list" extra.
        list = getIntent().getParcelableArrayListExtra("list");
        adapter.setList(list);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * A tap on row n opens the contact screen for list element n, using type "2" and the student
     * parcelable.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClassGroupInfo.Student data = (ClassGroupInfo.Student) list.get(position);
            if (bd == null) {
                bd = new Bundle();
            }
            bd.putString("type", "2");
            bd.putParcelable("student", data);
            startActivity(ContactInfoActivity.class, bd);
        }
    };

    /**
     * The search icon and the cancel button both land here and are told apart by view id.
     */
    @OnClick({R.id.iv_search, R.id.btn_cancel})
    void searchClick(View v) {
        switch (v.getId()) {
            //搜索按钮
            case R.id.iv_search:
                // Enters search mode: the search bar and cancel button appear, and the filter bar
                // and search icon are hidden.
                btnCancel.setVisibility(View.VISIBLE);
                layoutFilter.setVisibility(View.GONE);
                layoutSearch.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                break;
            //取消按钮
            case R.id.btn_cancel:
                // Leaves search mode by reversing each visibility change made above.
                btnCancel.setVisibility(View.GONE);
                layoutFilter.setVisibility(View.VISIBLE);
                layoutSearch.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                // Clears the typed text so the search bar is empty the next time it opens.
                filterTeacher.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the left side of the title bar closes this screen.
     */
    @OnClick(R.id.ly_title_bar_left)
    void backLeft(){
        finish();
    }
}
