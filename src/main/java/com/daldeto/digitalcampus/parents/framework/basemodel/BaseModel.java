/*
 * Generic reply wrapper whose public fields are filled by JSON deserialization; the same parts can
 * come under different names (message or msg, data, results or collectEntity, totalCount or
 * count). isSuccess compares code with the string "0", so a null code counts as a failure.
 */
package com.daldeto.digitalcampus.parents.framework.basemodel;

import java.util.List;

/**
 * 服务端通用返回体：{code, message|msg, data|results|collectEntity, totalCount|count}，code 为 "0" 表示成功。
 */
public class BaseModel<T> {

    public String code;
    public String message;
    public String msg;
    public T data;
    public T collectEntity;
    public T results;
    public int totalCount;
    public int count;

    /**
     * data 为 JSON 数组而 T 不是集合时，由 ResponseConverterFactory 把数组解析到这里（ListResponseCallBack 使用）。
     */
    public transient List<T> list;

    public BaseModel() {
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return results;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }

    @Override
    public String toString() {
        // The label msg shows the message field, not the msg field.
        return "BaseModel{" +
                "code='" + code + '\'' +
                ", msg='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
