/*
 * Screen that shows the installed version and lets the user check for an update. During setup it
 * binds to DownloadService and keeps the returned binder in downloadBinder. onDestroy unbinds that
 * same connection, so the bind in initView and the unbind in onDestroy must stay paired. The
 * version button hands the check to an Apkdetection built with the activity reference me.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.fragment.SystemUpdateDialogFragment;
import com.daldeto.digitalcampus.parents.code.update.DownloadService;
import com.daldeto.digitalcampus.parents.code.utils.AppInfoUtils;
import com.daldeto.digitalcampus.parents.code.widget.Apkdetection;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity {


    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.version_name)
    TextView versionName;
    @Bind(R.id.check_version)
    Button checkVersion;

    protected SystemUpdateDialogFragment systemUpdateDialogFragment;



    /**
     * 下载
     */
    protected DownloadService.DownloadBinder downloadBinder;
    /**
     * Only records the binder on connect; a disconnect leaves the previous binder in
     * downloadBinder.
     */
    protected ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleHeaderBar.setTitle(getString(R.string.about_us));
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        Intent intent = new Intent(this, DownloadService.class);
        //绑定服务
        bindService(intent, connection, BIND_AUTO_CREATE);
        // A version name of 1.2.0 is shown as JZD | V1.2.0.
        versionName.setText("JZD | V" + AppInfoUtils.getCurVersionName(this));
    }


    @OnClick(R.id.check_version)
    void onClickVersion(){
        //自带提示框方式实现apk检测更新
        Apkdetection apkdetection = new Apkdetection(me);
        apkdetection.detection();

    }


    /**
     * The dialog is dismissed only when it exists and is visible. unbindService releases the
     * connection that bindService opened in initView.
     */
    @Override
    protected void onDestroy() {
        if (systemUpdateDialogFragment != null && systemUpdateDialogFragment.isVisible()) {
            systemUpdateDialogFragment.dismiss();
        }
        unbindService(connection);

        super.onDestroy();

    }
}
