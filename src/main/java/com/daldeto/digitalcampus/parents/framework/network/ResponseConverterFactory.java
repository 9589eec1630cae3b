/*
 * Builds the app's Retrofit converters around one shared Gson that carries
 * BaseModelAdapterFactory. For String targets the response converter returns the raw text. Other
 * types get an adapter from that Gson, wrapped in one of two custom converters chosen by
 * successCode, or fall back to GsonConverterFactory when successCode matches neither. Request
 * bodies always go through GsonConverterFactory with the same Gson. The converters receive the
 * application context, wrapped so that any activity started from it opens in a new task.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 转换器工厂。successCode 为 "0" 用 MyGsonResponseBodyConverter，为 "1" 用 GsonResponseBodyConverter，
 * 为 null 则按普通 Gson 解析（不带 code 的返回体）。Call&lt;String&gt; 直接得到响应文本；请求体按 Gson 序列化。
 */
public final class ResponseConverterFactory extends Converter.Factory {

    /**
     * 各服务、各次请求共用（RetrofitClient 每次请求都新建工厂），Gson 缓存的解析器得以复用。
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new BaseModelAdapterFactory()).create();
    /**
     * Built from the same Gson, so the fallback path applies BaseModelAdapterFactory as well.
     */
    private static final GsonConverterFactory gsonFactory = GsonConverterFactory.create(gson);

    private final Context context;
    private final String successCode;

    private ResponseConverterFactory(Context context, String successCode) {
        // Keeping only the application context means the factory never holds on to an Activity.
        this.context = launcherContext(context.getApplicationContext());
        this.successCode = successCode;
    }

    public static ResponseConverterFactory create(Context context, String successCode) {
        return new ResponseConverterFactory(context, successCode);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This check runs before any Gson lookup, so a String body is returned unparsed and its
        // success code is never checked.
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
        // Gson caches adapters per type, so new factory instances still reuse an adapter that was
        // built once.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Any other value, null included, takes the plain Gson path.
        if ("0".equals(successCode)) {
            return new MyGsonResponseBodyConverter<>(context, gson, adapter);
        } else if ("1".equals(successCode)) {
            return new GsonResponseBodyConverter<>(context, gson, adapter);
        }
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * 转换器在 OkHttp 线程上用应用 Context 打开登录页（20003），这里补上 NEW_TASK 标志。
     */
    private static Context launcherContext(Context app) {
        return new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }

    /**
     * BaseModel 解析：T 不是集合而 data（及同为 T 的 collectEntity、results）是 JSON 数组时，
     * 把数组解析进 BaseModel.list，这些字段留空。
     */
    private static final class BaseModelAdapterFactory implements TypeAdapterFactory {

        /**
         * BaseModel 中类型为 T 的字段，data 在前。
         */
        private static final String[] PAYLOAD_KEYS = {"data", "collectEntity", "results"};

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null lets Gson try its other factories for every type that is not
            // BaseModel.
            if (typeToken.getRawType() != BaseModel.class) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the delegate is the next matching adapter
            // and calling it does not recurse here.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // A raw BaseModel has no type argument, so dataType falls back to Object.
            Type dataType = typeToken.getType() instanceof ParameterizedType
                    ? ((ParameterizedType) typeToken.getType()).getActualTypeArguments()[0] : Object.class;
            Class<?> dataClass = TypeToken.get(dataType).getRawType();
            // No list adapter is made when T is Object, an array or a collection, since data
            // already fits T. Example: BaseModel<String> gets a List<String> adapter, while
            // BaseModel<List<String>> gets none.
            final TypeAdapter<List<?>> listAdapter = dataClass == Object.class || dataClass.isArray()
                    || Collection.class.isAssignableFrom(dataClass) ? null
                    : (TypeAdapter<List<?>>) gson.getAdapter(TypeToken.getParameterized(List.class, dataType));
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Reading into a tree first makes it possible to drop the array keys before
                    // the delegate sees them; otherwise the delegate would try to read an array as
                    // T.
                    JsonElement tree = elementAdapter.read(in);
                    List<?> list = null;
                    if (listAdapter != null && tree.isJsonObject()) {
                        for (String key : PAYLOAD_KEYS) {
                            JsonElement payload = tree.getAsJsonObject().get(key);
                            if (payload != null && payload.isJsonArray()) {
                                // Only the first array found, in PAYLOAD_KEYS order, fills the
                                // list; later array keys are still removed.
                                if (list == null) {
                                    list = listAdapter.fromJsonTree(payload);
                                }
                                tree.getAsJsonObject().remove(key);
                            }
                        }
                    }
                    // Example: for BaseModel<Foo>, {"code":"0","data":[{},{}]} gives data null and
                    // a list of two. If data is an object instead, list stays null and data is
                    // parsed as usual.
                    T model = delegate.fromJsonTree(tree);
                    // model is null for a JSON null body, and then there is nothing to attach the
                    // list to.
                    if (model != null) {
                        BaseModel<Object> baseModel = (BaseModel<Object>) model;
                        // Assigned even when null, so list reflects only this response.
                        baseModel.list = (List<Object>) list;
                    }
                    return model;
                }
            };
        }
    }
}
