/*
 * Shows two follow lists under one title bar: a two-button radio group inflated into the bar's
 * center switches the frame between them. Both fragments are created once in initView and swapped
 * in with replace, so switching back reuses the same instance. The first list is placed in the
 * frame directly on open, independent of any radio button state.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.fragment.FocusFriendsfragment;
import com.daldeto.digitalcampus.parents.code.fragment.FocusMefragment;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class FocusActivity extends BaseActivity {
    private RadioButton RBClassDynamic, RBPersonalDynamic;
    private RadioGroup radioGroup;
    FocusFriendsfragment focusFriendsfragment;
    FocusMefragment focusMefragment;
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.frame)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_focus);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //中间布局
        radioGroup = (RadioGroup) LayoutInflater.from(me).inflate(R.layout.layout_groups, null);
        titleHeaderBar.setCustomizedCenterView(radioGroup);
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RBClassDynamic = (RadioButton) titleHeaderBar.findViewById(R.id.class_dynamic);
        RBPersonalDynamic = (RadioButton) titleHeaderBar.findViewById(R.id.personal_dynamic);
        RBClassDynamic.setText("我的关注");
        RBPersonalDynamic.setText("关注我的");

        focusFriendsfragment = new FocusFriendsfragment();
        focusMefragment = new FocusMefragment();


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each check change replaces whatever is in the frame; ids other than the two
                // buttons are ignored.
                switch (checkedId) {
                    case R.id.class_dynamic://我的关注
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, focusFriendsfragment).commit();
                        break;
                    case R.id.personal_dynamic://关注我的
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, focusMefragment).commit();
                        break;
                    default:
                        break;
                }
            }
        });

        // Shows the first list on open without waiting for a check change.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, focusFriendsfragment).commit();

    }

}
