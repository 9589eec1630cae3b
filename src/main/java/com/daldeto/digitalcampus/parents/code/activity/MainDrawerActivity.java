/*
 * Builds the main screen in a fixed order: IM login, layout, title bar, drawer list, then the
 * bottom tabs, where the first check shows the home tab. Tab fragments are created when first
 * needed, stored in the fragments array, and switched by hide/show in one transaction, so each tab
 * keeps its state while another shows. The array index, the order of TAB_IDS, the fragment tag
 * suffix and newTab's switch all share the numbering 0 to 4. The title bar's right button is
 * re-wired for each tab, and its clicks reach the fragments only as EventBus events.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.MainDrawerAddEvent;
import com.daldeto.digitalcampus.parents.code.event.MainDrawerEditEvent;
import com.daldeto.digitalcampus.parents.code.event.ShowMailPopEvent;
import com.daldeto.digitalcampus.parents.code.fragment.MailFragment;
import com.daldeto.digitalcampus.parents.code.fragment.MainFragment;
import com.daldeto.digitalcampus.parents.code.fragment.MainFragment1;
import com.daldeto.digitalcampus.parents.code.fragment.MineFragment;
import com.daldeto.digitalcampus.parents.code.fragment.MsgGroupFragment;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.yunwang.YunWangInitHelper;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面: five tabs (首页 MainFragment1, 功能 MainFragment, 消息 MsgGroupFragment, 通讯录 MailFragment,
 * 我的 MineFragment) switched by the bottom bar, and a left drawer with more screens. The title bar
 * shows only on the functions tab (编辑/完成 and "+") and the contacts tab ("+" for the group popup);
 * the other tabs have their own titles. The user is logged in to IM before any tab is created.
 */
public class MainDrawerActivity extends BaseActivity {

    /**
     * A fragment's tag is this prefix plus its tab index, e.g. "main_tab3" for contacts; initTabs
     * uses the same scheme to find restored fragments.
     */
    private static final String TAB_TAG = "main_tab";
    /**
     * These are indices into TAB_IDS and must agree with the cases in newTab and the checks in
     * updateTitle.
     */
    private static final int TAB_FUNCTION = 1;
    private static final int TAB_MAIL = 3;
    /**
     * The position of each button here is its tab index, which fragments, the tags and newTab all
     * use.
     */
    private static final int[] TAB_IDS = {R.id.rb_tab_home, R.id.rb_tab_function, R.id.rb_tab_msg,
            R.id.rb_tab_mail, R.id.rb_tab_mine};
    /**
     * Drawer rows, in the order of R.array.main_drawer_items.
     */
    private static final Class[] DRAWER_TARGETS = {ClassGroupActivity.class, MailAddFriends.class,
            FocusActivity.class, PersonalPostActivity.class, ParentSchoolNewActivity.class,
            ScheduleActivity.class, InvestigationActivity.class};

    private DrawerLayout drawerLayout;
    private TitleHeaderBar headerTitle;
    /**
     * One slot per tab; it stays null until the tab is first shown or a fragment is found by its
     * tag.
     */
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Edit state of the functions tab, kept while other tabs show.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 登录IM: the messages tab reads the kit from CustomApplication when its view is created
        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        // This runs before setContentView, so the login has started before any tab fragment
        // exists.
        YunWangInitHelper.getInstance().initIMLogin(userId, null);

        setContentView(R.layout.activity_main_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        initTitle();
        initDrawer();
        initTabs();
    }

    private void initTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the title bar is padded down by the status bar's height, so its
            // content starts below the status bar.
            headerTitle.setPadding(0, MeasureUtils.getStatusHeight(me), 0, 0);
        }
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // The "+" image is set once here; updateTitle only changes which listener it fires.
        headerTitle.setRightImageResource(R.drawable.ic_add);
    }

    private void initDrawer() {
        ListView lvDrawer = (ListView) findViewById(R.id.lv_drawer);
        lvDrawer.setAdapter(new ArrayAdapter<>(me, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.main_drawer_items)));
        lvDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                // The row position indexes DRAWER_TARGETS directly, so the array needs one entry
                // for each row of R.array.main_drawer_items, in the same order.
                startActivity(DRAWER_TARGETS[position]);
            }
        });
    }

    private void initTabs() {
        FragmentManager fm = getSupportFragmentManager();
        // After a restart the tab fragments come back by themselves; find them again by tag
        for (int i = 0; i < fragments.length; i++) {
            // This is null for a tab that has never been shown; showTab creates it then.
            fragments[i] = fm.findFragmentByTag(TAB_TAG + i);
        }
        // Checked buttons get colorPrimary. The empty state set matches every state, so it must
        // come last; unchecked buttons therefore fall through to gray.
        ColorStateList tabColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.text_gray)});
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_main_tab);
        for (int id : TAB_IDS) {
            ((RadioButton) findViewById(id)).setTextColor(tabColors);
        }
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    // Turns the checked button's id into its index in TAB_IDS.
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Checking home fires the listener attached above, which shows tab 0 and sets the title.
        // The listener therefore has to be set before this call.
        rgTab.check(R.id.rb_tab_home);
    }

    /**
     * Shows tab index, creating its fragment the first time, and hides the others.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides every other existing tab, so after the commit at most one of this activity's tab
        // fragments is visible.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            // The tag is added so that initTabs can find this fragment again after a restart.
            ft.add(R.id.main_frame, fragments[index], TAB_TAG + index);
        } else {
            ft.show(fragments[index]);
        }
        // commit runs later, but updateTitle only touches the title bar, so it does not wait for
        // the commit.
        ft.commit();
        updateTitle(index);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new MainFragment1();
            case TAB_FUNCTION:
                return new MainFragment();
            case 2:
                return new MsgGroupFragment();
            case TAB_MAIL:
                return new MailFragment();
            default:
                // Index 4, and any other value, falls through to the mine tab.
                return new MineFragment();
        }
    }

    private void updateTitle(int index) {
        if (index == TAB_FUNCTION) {
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setTitle(getString(R.string.main_tab_function));
            // The remembered isEdit is reapplied, so leaving the functions tab in edit mode and
            // coming back still shows 完成.
            headerTitle.setRightText(getString(isEdit ? R.string.main_done : R.string.main_edit));
            headerTitle.setRightOnClickListener(editListener);
            headerTitle.setRightImageClickListener(addListener);
        } else if (index == TAB_MAIL) {
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setTitle(getString(R.string.main_tab_mail));
            // The contacts tab has no text button. Its listener is cleared so the edit toggle is
            // no longer wired to it.
            headerTitle.getRightTextView().setVisibility(View.GONE);
            headerTitle.setRightOnClickListener(null);
            headerTitle.setRightImageClickListener(mailListener);
        } else {
            // The remaining tabs show their own titles.
            headerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 编辑/完成: MainFragment turns deleting and dragging of its tiles on or off.
     */
    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the state, relabels the button, then sends the new state to MainFragment in
            // MainDrawerEditEvent.
            isEdit = !isEdit;
            headerTitle.setRightText(getString(isEdit ? R.string.main_done : R.string.main_edit));
            EventBus.getDefault().post(new MainDrawerEditEvent(isEdit));
        }
    };

    /**
     * "+" on the functions tab: MainFragment opens AddFunctionsActivity.
     */
    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new MainDrawerAddEvent(true));
        }
    };

    /**
     * "+" on the contacts tab: MailFragment drops its group popup below the title bar.
     */
    private View.OnClickListener mailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new ShowMailPopEvent(headerTitle));
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only the next press leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
