package com.daldeto.digitalcampus.parents.framework.network;

/**
 * 服务端返回码。
 */
public class ErrorCode {

    /**
     * 成功（BaseModel.code）。
     */
    public static final String SUCCESS = "0";
}
