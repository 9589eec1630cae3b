/*
 * Downloads an update package and hands it to the system installer. A caller binds to the service
 * and calls startDownload on the binder with an activity and a URL. That method shows a
 * non-cancelable progress dialog and streams the response into a file on a worker thread. Every
 * dialog change is posted back to the main thread through a shared Handler. On success the dialog
 * closes and an install intent is started; on any exception the dialog closes and a failure toast
 * is shown.
 */
package com.daldeto.digitalcampus.parents.code.update;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.utils.FileUtil;
import com.daldeto.digitalcampus.parents.code.utils.StreamTools;
import com.daldeto.digitalcampus.parents.code.widget.LoadApkProgressDialog;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Bound service that downloads a new APK. Progress is shown in a LoadApkProgressDialog on the
 * given activity; when the file is complete the system installer is opened for it.
 */
public class DownloadService extends Service {
    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Bound to the main looper, so the worker thread touches the dialog and starts activities only
     * through posted runnables.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        /**
         * Downloads url to Download/update.apk in the app's external files dir on a worker
         * thread. Sizes are shown in MB.
         */
        public void startDownload(final Activity activity, final String url) {
            // Must be called on the main thread, because the dialog is created and shown here
            // directly. Being non-cancelable, it stays until the worker posts a dismiss.
            final LoadApkProgressDialog dialog = new LoadApkProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.show();
            // The file name is fixed, so each download replaces the previous file;
            // FileOutputStream without append truncates it.
            final File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Response response = null;
                    InputStream in = null;
                    FileOutputStream out = null;
                    try {
                        response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                        // A non-2xx status becomes an exception, so the catch path dismisses the
                        // dialog and shows the toast instead of saving the error body.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        ResponseBody body = response.body();
                        // contentLength is -1 when the server sends no length; in that case the
                        // total > 0 test below stops every progress post.
                        final long total = body.contentLength();
                        final String totalMb = toMb(total);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.numAllProgress.setText(getString(R.string.now_file_size, totalMb + "M"));
                            }
                        });
                        apk.getParentFile().mkdirs();
                        in = body.byteStream();
                        out = new FileOutputStream(apk);
                        byte[] buf = new byte[8192];
                        long done = 0;
                        // shown starts at -1, so the first chunk always posts an update. With
                        // 5242880 bytes in total, an 8192-byte chunk gives 8192*100/5242880 = 0,
                        // which differs from -1, so progress "0.01" of "5.00" is posted. After
                        // that a post happens only when the whole percent changes, at most 101 per
                        // download.
                        int shown = -1;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // done * 100 is computed in long arithmetic before the division, so
                            // the multiply stays far from overflow for any file size.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (total > 0 && percent != shown) {
                                shown = percent;
                                final String doneMb = toMb(done);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.setApkProgress(doneMb, totalMb);
                                    }
                                });
                            }
                        }
                        // Both streams are closed before the install runnable is posted, so the
                        // file is fully written when the installer opens it; the finally block
                        // closes them again.
                        out.close();
                        in.close();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                install(activity, apk);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastUtil.showShortMessage(activity, "下载失败");
                            }
                        });
                    } finally {
                        StreamTools.closeStream(out);
                        StreamTools.closeStream(in);
                        if (response != null) {
                            StreamTools.closeStream(response.body());
                        }
                    }
                }
            }).start();
        }
    }

    private static String toMb(long bytes) {
        // Divides by 1048576 bytes and formats with two decimals using Locale.US, so the separator
        // is always a dot; for example, 5242880 bytes gives "5.00".
        return String.format(Locale.US, "%.2f", bytes / 1048576.0);
    }

    private void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the URI from FileUtil.getShareUri, and NEW_TASK
        // is added with it. The package-archive MIME type makes the system route the intent to a
        // package installer.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUtil.getShareUri(activity, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
