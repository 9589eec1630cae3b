package com.daldeto.digitalcampus.parents.code.utils;

import android.content.Context;

import com.daldeto.digitalcampus.parents.code.model.UploadModel;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分片上传：把文件切成 1MB 的片，依次 POST 到 file/upload，最后一片的应答里带有文件信息。
 * <p>
 * Each part is a multipart form with the fields id (one random id per file), name, size (whole
 * file, bytes), chunks (part count), chunk (0-based index) and file (the part's bytes, with the
 * file name).
 */
public class ChunkUpLoadUtil {

    private static final long CHUNK_SIZE = 1024 * 1024;
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private Context mContext;

    public ChunkUpLoadUtil(Context context) {
        mContext = context;
    }

    /** 上传结果回调，运行在主线程；result 为 null 表示上传失败 */
    public interface OnReturn {
        void onReturn(UploadModel.ResultBean result);
    }

    /**
     * Uploads file part by part, each after the previous one succeeded. onReturn gets the result
     * of the last part's answer, or null as soon as a part fails or the file is missing or empty.
     */
    public void uploadFile(OnReturn onReturn, File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            onReturn.onReturn(null);
            return;
        }
        int chunks = (int) ((file.length() + CHUNK_SIZE - 1) / CHUNK_SIZE);
        uploadChunk(onReturn, file, UUID.randomUUID().toString(), chunks, 0);
    }

    private void uploadChunk(final OnReturn onReturn, final File file, final String uploadId,
                             final int chunks, final int chunk) {
        final long offset = chunk * CHUNK_SIZE;
        final long length = Math.min(CHUNK_SIZE, file.length() - offset);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", uploadId)
                .addFormDataPart("name", file.getName())
                .addFormDataPart("size", String.valueOf(file.length()))
                .addFormDataPart("chunks", String.valueOf(chunks))
                .addFormDataPart("chunk", String.valueOf(chunk))
                .addFormDataPart("file", file.getName(), new FilePartBody(file, offset, length))
                .build();
        Call<UploadModel> call = RetrofitClient.getFileSystemInerFace(mContext).chunkUpLoad(body);
        call.enqueue(new Callback<UploadModel>() {
            @Override
            public void onResponse(Call<UploadModel> call, Response<UploadModel> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    onReturn.onReturn(null);
                } else if (chunk + 1 < chunks) {
                    uploadChunk(onReturn, file, uploadId, chunks, chunk + 1);
                } else {
                    onReturn.onReturn(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<UploadModel> call, Throwable t) {
                t.printStackTrace();
                onReturn.onReturn(null);
            }
        });
    }

    /** length bytes of file from offset, read while the request is written. */
    private static class FilePartBody extends RequestBody {
        private final File file;
        private final long offset;
        private final long length;

        FilePartBody(File file, long offset, long length) {
            this.file = file;
            this.offset = offset;
            this.length = length;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                raf.seek(offset);
                byte[] buffer = new byte[8192];
                long left = length;
                while (left > 0) {
                    int read = raf.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (read == -1) {
                        throw new IOException("file shorter than expected: " + file);
                    }
                    sink.write(buffer, 0, read);
                    left -= read;
                }
            } finally {
                raf.close();
            }
        }
    }
}
