/*
 * Shows an APK download's progress in a dialog: a title, a message, a progress bar, a percent
 * label, the amount received so far and the total size. onCreate inflates the layout, binds the
 * views in initView and then resets them in initData. setMax only stores the total text, which
 * initData formats into the size label. Because setApkProgress writes straight into the bound
 * views, it can only run after onCreate, that is, after the dialog has been shown.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;

public class LoadApkProgressDialog extends Dialog {
    private Context mContext;
    public TextView title;
    public TextView massage;
    public ProgressBar progressBar;
    public TextView percentProgress;
    public TextView numProgress;
    public TextView numAllProgress;
    private String numSize = "";
    /**
     * 初始化
     *
     * @param context  上下文对象
     */
    public LoadApkProgressDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.mContext = context;
    }
    public LoadApkProgressDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.Dialog);
        this.mContext = context;
    }
    /**
     * Applies the cancelable flag and the cancel listener right after the fixed dialog style is
     * set.
     */
    protected LoadApkProgressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.Dialog);
        this.mContext = context;
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_apk_dialog);
        initView();
        initData();
    }

    /**
     * Puts the dialog into a zero-progress state. The total label shows whatever numSize held when
     * onCreate ran.
     */
    private void initData() {
        numAllProgress.setText(mContext.getResources().getString(R.string.now_file_size, numSize));
        progressBar.setProgress(0);
        percentProgress.setText(mContext.getResources().getString(R.string.now_progress, 0));
        numProgress.setText(mContext.getResources().getString(R.string.now_update_size, "0"));

    }

    /**
     * Binds the view fields. This has to come before initData and any setApkProgress call, because
     * both dereference these fields.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        massage = (TextView) findViewById(R.id.tv_download_info);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        percentProgress = (TextView) findViewById(R.id.tv_now_progress);
        numProgress = (TextView) findViewById(R.id.tv_update_size);
        numAllProgress = (TextView) findViewById(R.id.tv_file_size);
        if (getMax() == null) {
            setMax("100");
        }
        if (getApkProgress() == null) {
            setApkProgress("0","100");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * 设置当前进度
     */
    public void setApkProgress(String progressString , String progressSize) {
        // Both strings must parse as doubles, or this throws NumberFormatException. Example: "25"
        // of "200" gives 25*100/200 = 12.5, which is cut to 12 for the bar and the percent label.
        // The downloaded label shows the raw "25". With a total of "0" the division gives Infinity
        // or NaN, and the cast turns these into Integer.MAX_VALUE or 0.
        double progressValue = Double.parseDouble(progressString);
        double progressSizeValue = Double.parseDouble(progressSize);
        double num = progressValue*100 / progressSizeValue;;
        int progressInt = (int)num;
        progressBar.setProgress(progressInt);
        percentProgress.setText(mContext.getResources().getString(R.string.now_progress, progressInt));
        numProgress.setText(mContext.getResources().getString(R.string.now_update_size, progressString));
    }
    public String getApkProgress() {
        return numProgress.getText().toString();
    }
    /**
     * 设置最大进度
     */
    public void setMax(String max) {
        // numSize is only read by initData during onCreate, so a later call does not change the
        // total label on screen.
        this.numSize = max;
    }
    public String getMax() {

        // Returns the formatted label text, not the raw value stored by setMax.
        return numAllProgress.getText().toString();
    }

}
