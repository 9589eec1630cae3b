/*
 * Shows the activity_my_group_menber layout and nothing more; no views are bound and no data is
 * loaded.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class MemberListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_menber);
    }

}
