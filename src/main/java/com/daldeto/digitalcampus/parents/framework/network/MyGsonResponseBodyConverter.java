/*
 * Retrofit converter that buffers the body into a string, reads "code" with org.json, and
 * deserializes that string through the Gson TypeAdapter only when the code is "0". Code "20003"
 * toasts the server message, finishes all activities through AppManager and starts LoginActivity;
 * other codes only toast the message. A missing or empty code, text that is not JSON and every
 * failure code all give null. An unreadable body becomes an IOException.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.content.Context;
import android.content.Intent;

import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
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

public final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    private Context mContext;

    /**
     * Package-private; the context serves only for toasts and for starting LoginActivity.
     */
    MyGsonResponseBodyConverter(Context context, Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        this.mContext = context;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = getStringFromInputStream(value.byteStream());
        // The finally below is not yet in force here, so the body is closed explicitly before
        // throwing.
        if (response == null) {
            value.close();
            throw new IOException("Failed to read response body");
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                // A missing "code" key throws JSONException and leads to null. getString also
                // turns a numeric 0 into "0".
                String statusCode = jsonObject.getString("code");
                if (StringUtils.isEmpty(statusCode)) {
                    return null;
                } else if (statusCode.equals("0")) {
                    JsonReader jsonReader = gson.newJsonReader(value.charStream());
                    jsonReader.setLenient(true);
                    // Because the buffered string is parsed, T maps the whole envelope, not just
                    // one data field.
                    return adapter.fromJson(response);
                } else if (statusCode.equals("20003")) {
                    ToastUtil.showShortMessage(mContext, jsonObject.getString("message"));
                    AppManager.getAppManager().finishAllActivity();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return null;
                } else {
                    // For example, code "500" toasts its message and then falls through to the
                    // final null.
                    ToastUtil.showShortMessage(mContext, jsonObject.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            value.close();
        }
        return null;
    }

    /**
     * Line breaks are dropped by readLine. Read errors are logged and null is returned.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            // No charset is given, so the reader decodes with the platform default.
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }
}
