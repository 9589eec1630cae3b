package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Base of the full-screen image screens. The status bar is made translucent and tinted through
 * tintManager, which subclasses recolour (e.g. transparent while the image is shown alone).
 */
public class ImageBaseActivity extends BaseActivity {
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.status_bar);
    }
}
