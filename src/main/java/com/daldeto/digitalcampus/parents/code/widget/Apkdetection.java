/*
 * Checks the server for a newer app build and, when one exists, shows an update dialog that cannot
 * be dismissed. All three entry points send the same apkUpdate request through RetrofitClient.
 * They read only the first ApkUpdateInfo in the returned list and compare its version code with
 * the installed one from AppInfoUtils. detection shows a progress dialog and toasts when the app
 * is current or the request fails. firstDetection and restartDetection stay silent unless an
 * update exists, and restartDetection relabels the dialog's button.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;

import com.daldeto.digitalcampus.parents.code.fragment.SystemUpdateDialogFragment;
import com.daldeto.digitalcampus.parents.code.model.ApkUpdateInfo;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.utils.AppInfoUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Apkdetection {


	/**
	 * Must be an Activity rather than a plain Context, because the update dialog is shown through
	 * its getFragmentManager().
	 */
	private Activity mContext;

	public Apkdetection(Activity context) {
		this.mContext = context;
	}

	public void detection() {
		// Local and final so both callbacks below can dismiss it; a success with a null body
		// dismisses it without showing any toast.
		final ProgressDialog mDialog =new ProgressDialog(mContext);
		mDialog.setMessage("版本检测中");
		mDialog.show();
		Call<BaseListDataModel<ApkUpdateInfo>> call = RetrofitClient.getApiInterface(mContext).apkUpdate(1, "phone","android","P");

		call.enqueue(new ResponseCallBack<BaseListDataModel<ApkUpdateInfo>>(call, mContext, false, "") {
			@Override
			public void onSuccess(Response<BaseListDataModel<ApkUpdateInfo>> response) {
				mDialog.dismiss();
				if (response.body() != null) {
					List<ApkUpdateInfo> mdata = response.body().data;
					// A null or empty list is treated the same as having no newer version; only
					// index 0 is read, so the server's first entry decides.
					if (mdata != null && mdata.size() > 0) {
						System.out.println("当前版本："+mdata.get(0).getVersionCode());
						int newVersionCode = mdata.get(0).getVersionCode();
						int oldVersionCode = AppInfoUtils.getCurVersionCode(mContext);
						// Strictly greater: server 12 against installed 11 opens the dialog, while
						// 11 against 11 falls through to the up-to-date toast.
						if (newVersionCode > oldVersionCode) {
							SystemUpdateDialogFragment systemUpdateDialogFragment = SystemUpdateDialogFragment.getInstance(mdata.get(0),mContext);

							FragmentManager fragmentManager  = mContext.getFragmentManager();
							//禁止点击外面消失对话框
							systemUpdateDialogFragment.setCancelable(false);
							systemUpdateDialogFragment.changeUpdateButtonText("立即更新");
							// The tag version_update names this dialog in the FragmentManager; all
							// three methods use the same tag.
							systemUpdateDialogFragment.show(fragmentManager, "version_update");

						} else {
							ToastUtil.showShortMessage(mContext, "当前已是最新版本");
						}
					} else {
						ToastUtil.showShortMessage(mContext, "当前已是最新版本");
					}


				}
			}

			@Override
			public void onField() {
				mDialog.dismiss();
				ToastUtil.showShortMessage(mContext, "更新失败！！！！！");
			}
		});

	}

	public void firstDetection() {
		// Same request as detection, but with no progress dialog, and nothing is shown when the
		// app is current, the list is empty or onField runs.
		Call<BaseListDataModel<ApkUpdateInfo>> call = RetrofitClient.getApiInterface(mContext).apkUpdate(1, "phone","android","P");
		call.enqueue(new ResponseCallBack<BaseListDataModel<ApkUpdateInfo>>(call, mContext, false, "") {
			@Override
			public void onSuccess(Response<BaseListDataModel<ApkUpdateInfo>> response) {

				if (response.body() != null) {
					List<ApkUpdateInfo> mdata = response.body().data;
					if (mdata != null && mdata.size() > 0) {
						int newVersionCode = mdata.get(0).getVersionCode();
						int oldVersionCode = AppInfoUtils.getCurVersionCode(mContext);
						if (newVersionCode > oldVersionCode) {
							SystemUpdateDialogFragment systemUpdateDialogFragment = SystemUpdateDialogFragment.getInstance(mdata.get(0),mContext);
							FragmentManager fragmentManager  = mContext.getFragmentManager();
							//禁止点击外面消失对话框
							systemUpdateDialogFragment.setCancelable(false);
							systemUpdateDialogFragment.show(fragmentManager, "version_update");

						}
					}
				}
			}

			@Override
			public void onField() {
			}
		});
	}

	/**
	 * 重新下载检测
	 */
	public void restartDetection() {
		Call<BaseListDataModel<ApkUpdateInfo>> call = RetrofitClient.getApiInterface(mContext).apkUpdate(1, "phone","android","P");
		call.enqueue(new ResponseCallBack<BaseListDataModel<ApkUpdateInfo>>(call, mContext, false, "") {
			@Override
			public void onSuccess(Response<BaseListDataModel<ApkUpdateInfo>> response) {

				if (response.body() != null) {
					List<ApkUpdateInfo> mdata = response.body().data;
					if (mdata != null && mdata.size() > 0) {
						int newVersionCode = mdata.get(0).getVersionCode();
						int oldVersionCode = AppInfoUtils.getCurVersionCode(mContext);
						if (newVersionCode > oldVersionCode) {
							SystemUpdateDialogFragment systemUpdateDialogFragment = SystemUpdateDialogFragment.getInstance(mdata.get(0),mContext);
							FragmentManager fragmentManager  = mContext.getFragmentManager();
							//禁止点击外面消失对话框
							systemUpdateDialogFragment.setCancelable(false);
							// Apart from this button label, the flow is identical to
							// firstDetection.
							systemUpdateDialogFragment.changeUpdateButtonText("重新下载");
							systemUpdateDialogFragment.show(fragmentManager, "version_update");

						}
					}
				}
			}

			@Override
			public void onField() {
			}
		});
	}
}
