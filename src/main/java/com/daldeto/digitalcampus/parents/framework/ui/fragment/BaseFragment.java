/*
 * Base for the app's fragments. Creating one restyles the host activity's status bar to
 * transparent with dark icons on API 23 and later. Its helpers build explicit intents, start
 * activities through a given Activity with a push-left transition, and show short toasts. Unlike
 * the activity base, it keeps no reference to its host and relies on getActivity() and
 * getContext() each time.
 */
package com.daldeto.digitalcampus.parents.framework.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;

public class BaseFragment extends Fragment {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatusBar();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void initStatusBar(){
		// Changes the host activity's window, so each fragment that is created applies the same
		// flags to that shared window again. The fragment is attached before onCreate, so
		// getActivity() is already set here.
		Window win = getActivity().getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//透明状态栏
			win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Lay out under the status bar and use dark status bar icons
			win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			// Let the window draw a transparent status bar itself
			win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			win.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * The transition is applied on act because overridePendingTransition belongs to Activity, not
	 * Fragment.
	 */
	public void startActivity(Activity act , Class<? extends Activity> activityClass,Bundle bd){
		act.startActivity(getLocalIntent(activityClass, bd));
		act.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void startActivity(Activity act , Class<? extends Activity> activityClass){
		act.startActivity(getLocalIntent(activityClass, null));
		act.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public Intent getLocalIntent(Class<? extends Context> targetClass, Bundle bd) {
		Intent intent = new Intent(getActivity(), targetClass);
		if (bd != null) {
			intent.putExtras(bd);
		}
		return intent;
	}

	public void showToast(String msg){
		ToastUtil.showShortMessage(getContext(),msg);
	}

}
