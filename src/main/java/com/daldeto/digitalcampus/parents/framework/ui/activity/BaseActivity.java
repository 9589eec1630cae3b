/*
 * Base for the app's screens. On creation it stores itself in `me`, makes the status bar
 * transparent on Android 6.0 and later, registers with AppManager, and then calls the
 * onAfterOnCreate hook. Its helpers build explicit intents, start activities with a left-push
 * transition and show toasts. finish() plays a right-push exit, while defaultFinish() closes
 * without it. On destroy it deregisters from AppManager, calls RequestManager.cancelAll and
 * unbinds ButterKnife before the framework teardown.
 */
package com.daldeto.digitalcampus.parents.framework.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.framework.baseutils.AppManager;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;

@SuppressLint("NewApi")
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Alias for this activity, set early in onCreate. The intent and toast helpers below all use
     * it, so they must not run before onCreate.
     */
    protected Activity me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me=this;
        initStatusBar();
        AppManager.getAppManager().addActivity(this);
        // Runs last, so subclasses find the status bar already styled and the activity already
        // registered.
        onAfterOnCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initStatusBar(){
        Window win = getWindow();
        // Below API 23 the window is left unchanged, because light status-bar icons need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lay out under the status bar and use dark status bar icons
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Let the window draw a transparent status bar itself
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status is cleared again because setStatusBarColor only applies when that
            // flag is off and the window draws the system bar backgrounds itself.
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void onAfterOnCreate(Bundle savedInstanceState) {

    }
    protected void onAfterSetContentView() {
    }

    public CustomApplication getGlobalApplication() {
        return (CustomApplication) this.getApplication();
    }

    /**
     * Builds an explicit intent from this activity to targetClass. The extras of bd are added only
     * when it is non-null, so a null bd gives an intent with no extras.
     */
    public Intent getLocalIntent(Class<? extends Context> targetClass, Bundle bd) {
        Intent intent = new Intent(me, targetClass);
        if (bd != null)
            intent.putExtras(bd);
        return intent;
    }

    /**
     * Same as the Bundle overload with no extras. The push-left animation must be set right after
     * startActivity to replace the default transition.
     */
    public void startActivity(Class<? extends Activity> activityClass){
        me.startActivity(getLocalIntent(activityClass, null));
        me.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivity(Class<? extends Activity> activityClass, Bundle bd) {
        me.startActivity(getLocalIntent(activityClass, bd));
        me.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * The object is turned into text by string concatenation, so null shows "null" and any other
     * object shows its toString().
     */
    public void showMessage(Object msg) {
        Toast.makeText(me, msg + "", Toast.LENGTH_SHORT).show();
    }

    public void showLongMessage(String msg) {
        ToastUtil.showLongMessage(me, msg);
    }

    public void showToast(String msg) {
        ToastUtil.showShortMessage(me, msg);
    }


    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves open a keyboard that the user opened explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * super.onDestroy() runs last, so the cleanup happens while the activity is still intact.
     */
    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        RequestManager.cancelAll();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Every finish through this override plays the push-right exit animation. Call defaultFinish()
     * to close with the system's default transition instead.
     */
    @Override
    @SuppressLint("NewApi")
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void defaultFinish() {
        super.finish();
    }
}
