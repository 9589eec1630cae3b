package com.daldeto.digitalcampus.parents.code.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ApkUpdateInfo;
import com.daldeto.digitalcampus.parents.code.update.DownloadService;

/**
 * Update prompt showing the new version's notes. Its button ("立即更新" by default, relabelled
 * with changeUpdateButtonText) closes the prompt and has DownloadService download the APK.
 */
public class SystemUpdateDialogFragment extends DialogFragment {
    private ApkUpdateInfo info;
    private String buttonText = "立即更新";
    private Button btnUpdate;

    /**
     * The version travels in the arguments, so a re-created dialog still has it. The download
     * later runs on the activity hosting the dialog.
     */
    public static SystemUpdateDialogFragment getInstance(ApkUpdateInfo info, Activity activity) {
        SystemUpdateDialogFragment fragment = new SystemUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    public void changeUpdateButtonText(String text) {
        buttonText = text;
        if (btnUpdate != null) {
            btnUpdate.setText(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        info = (ApkUpdateInfo) getArguments().getSerializable("info");
        View view = inflater.inflate(R.layout.dialog_system_update, container, false);
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 V" + info.getVersionName());
        ((TextView) view.findViewById(R.id.tv_note)).setText(info.getNote());
        btnUpdate = (Button) view.findViewById(R.id.btn_update);
        btnUpdate.setText(buttonText);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                dismiss();
                startDownload(activity);
            }
        });
        return view;
    }

    /**
     * Binds DownloadService just long enough to hand it the download; the download itself runs
     * on its own thread.
     */
    private void startDownload(final Activity activity) {
        final Context app = activity.getApplicationContext();
        app.bindService(new Intent(app, DownloadService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadService.DownloadBinder) service).startDownload(activity, info.getUrl());
                app.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
