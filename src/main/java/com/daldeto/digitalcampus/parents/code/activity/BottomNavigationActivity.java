/*
 * Shows the activity_a_test_bottom layout and finds its bottom_navigation view as a
 * BottomNavigationView; onCreate sets no listener or selection on it.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class BottomNavigationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_test_bottom);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

    }
}
