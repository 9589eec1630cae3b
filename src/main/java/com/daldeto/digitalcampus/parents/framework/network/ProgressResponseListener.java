package com.daldeto.digitalcampus.parents.framework.network;

/**
 * Reports download progress of a response body. done is true on the final call.
 */
public interface ProgressResponseListener {
    /**
     * Called when the package is processed
     *
     * @param currentBytes the number of bytes which totally has been transferred
     * @param contentLength the length of body
     * @param done if true, it means transfer completed
     */
    void onResponseProgress(long currentBytes, long contentLength, boolean done);
}
