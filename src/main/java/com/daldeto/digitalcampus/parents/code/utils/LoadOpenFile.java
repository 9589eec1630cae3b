/*
 * Downloads a URL to a file in the app's download folder and hands it to another app. load shows a
 * progress dialog and enqueues an OkHttp call on a shared client. The body is streamed to disk on
 * OkHttp's callback thread, with percent changes posted to the main-thread handler. Every outcome
 * ends in finish, which closes the dialog and then either opens the file or shows a failure toast.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件（显示进度）并用其他应用打开。
 */
public class LoadOpenFile {

    /**
     * Created on first use by the synchronized getClient and then reused by every instance.
     */
    private static OkHttpClient sClient;

    private Context mContext;
    /**
     * Bound to the main looper, so dialog, progress and toast work posted from the network
     * callback thread runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public LoadOpenFile(Context context) {
        mContext = context;
    }

    /**
     * Downloads url into the app's "download" folder as fileName, showing a progress dialog, then
     * opens it with ACTION_VIEW. The MIME type follows the file ending (R.array.fileEnding*).
     */
    public void load(String url, final String fileName) {
        // Max 100 matches the percent values posted during the copy; since it is not cancelable,
        // only finish closes it.
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();

        File dir = new File(ImageUtils.downPathRootDir, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, fileName);
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the caller's
        // thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                finish(dialog, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; any body is closed first
                // so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    finish(dialog, null);
                    return;
                }
                // contentLength is -1 when the server sends no length; percent is only computed
                // for total > 0, so the dialog then stays at 0.
                long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = null;
                boolean ok = false;
                try {
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // Starting at -1 guarantees the first computed percent, even 0, gets posted.
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Multiplying in long before dividing keeps the integer result exact.
                            // Worked example: 40960 of 102400 bytes gives 4096000 / 102400 = 40. A
                            // post is made only when this number changes.
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.setProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                    // Set only after the whole body is written and flushed; any IOException leaves
                    // it false.
                    ok = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the file and network streams on success and
                    // failure alike; out is still null if opening the file threw.
                    StreamTools.closeStream(out);
                    StreamTools.closeStream(in);
                }
                if (!ok) {
                    // A partly written file is removed so no truncated content remains under the
                    // name.
                    file.delete();
                }
                finish(dialog, ok ? file : null);
            }
        });
    }

    /** On the main thread: closes the dialog, then opens file, or toasts when it is null. */
    private void finish(final ProgressDialog dialog, final File file) {
        // Posted because the network callbacks call this off the main thread, and the dialog and
        // toast must be touched on it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                        // 窗口已随页面销毁
                    }
                }
                if (file == null) {
                    ToastUtil.showShortMessage(mContext, "文件下载失败");
                } else {
                    openFile(file);
                }
            }
        });
    }

    private void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from a non-Activity context; the read grant lets the
        // receiving app read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUtil.getShareUri(mContext, file), getMimeType(file.getName()));
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortMessage(mContext, "没有可以打开该文件的应用");
        }
    }

    /** The first R.array.fileEnding* list containing the name's ending decides the type. */
    private String getMimeType(String name) {
        // Name and endings are lowercased with a fixed locale, so matching ignores case regardless
        // of device language. Example: "Notes.TXT" becomes "notes.txt"; with ".txt" in
        // fileEndingText it gets text/plain unless an earlier list also matches.
        String lower = name.toLowerCase(Locale.ENGLISH);
        if (endsWithAny(lower, R.array.fileEndingImage)) {
            return "image/*";
        } else if (endsWithAny(lower, R.array.fileEndingWebText)) {
            return "text/html";
        } else if (endsWithAny(lower, R.array.fileEndingAudio)) {
            return "audio/*";
        } else if (endsWithAny(lower, R.array.fileEndingVideo)) {
            return "video/*";
        } else if (endsWithAny(lower, R.array.fileEndingText)) {
            return "text/plain";
        } else if (endsWithAny(lower, R.array.fileEndingPdf)) {
            return "application/pdf";
        } else if (endsWithAny(lower, R.array.fileEndingWord)) {
            return "application/msword";
        } else if (endsWithAny(lower, R.array.fileEndingExcel)) {
            return "application/vnd.ms-excel";
        } else if (endsWithAny(lower, R.array.fileEndingPPT)) {
            return "application/vnd.ms-powerpoint";
        }
        return "*/*";
    }

    private boolean endsWithAny(String name, int arrayId) {
        for (String ending : mContext.getResources().getStringArray(arrayId)) {
            if (name.endsWith(ending.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    /**
     * synchronized so two threads calling at once cannot each build a separate client.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
