/*
 * Retrofit converter that buffers the whole response body into a string, reads its "code" field
 * with org.json, and picks a result from that code. Only code "1" is deserialized, by passing the
 * same string to the Gson TypeAdapter. Code "20003" toasts the server message, finishes every
 * activity through AppManager and opens LoginActivity. Any other code only toasts the message.
 * Every path except success returns null, including an empty code or a body that is not JSON.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.content.Context;
import android.content.Intent;

import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
import com.daldeto.digitalcampus.parents.code.utils.StreamTools;
import com.daldeto.digitalcampus.parents.framework.baseutils.AppManager;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 使用Converter把ResponseBody转化为我们需要的Model。
 *
 * Converter用于实现对数据的解析
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    private Context mContext;

    /**
     * Package-private; the context is kept only for toasts and for starting LoginActivity.
     */
    GsonResponseBodyConverter(Context context, Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        this.mContext = context;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is read once here, and a read error escapes as a RuntimeException before the
        // try block is entered.
        String response = getStringFromInputStream(value.byteStream());
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                // getString throws JSONException when "code" is missing, which ends in the null
                // return. A numeric code such as 1 comes back as the text "1", so the equals
                // checks below still match.
                String statusCode = jsonObject.getString("code");
                if (StringUtils.isEmpty(statusCode)) {
                    return null;
                } else if (statusCode.equals("1")) {
                    JsonReader jsonReader = gson.newJsonReader(value.charStream());
                    jsonReader.setLenient(true);
                    // The adapter parses the buffered string, so T must describe the whole
                    // envelope, code field included.
                    return adapter.fromJson(response);
                } else if (statusCode.equals("20003")) {
                    ToastUtil.showShortMessage(mContext, jsonObject.getString("message"));
                    AppManager.getAppManager().finishAllActivity();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return null;
                } else {
                    ToastUtil.showShortMessage(mContext, jsonObject.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, including the returns above.
            value.close();
        }
        return null;
    }

    /**
     * Joins lines without their line breaks. An IOException is rethrown wrapped in a
     * RuntimeException.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            StreamTools.closeStream(br);
        }

        return sb.toString();

    }
}
