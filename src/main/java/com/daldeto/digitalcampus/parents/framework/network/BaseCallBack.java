/*
 * Abstract callback with one hook that takes a Retrofit response and one hook with no arguments.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import retrofit2.Response;

public abstract class BaseCallBack<T> {

    public abstract void onSuccess(Response<T> response);
    public abstract void onField();
}
