package com.daldeto.digitalcampus.parents.framework.network;

/**
 * Reports upload progress. done is true once the whole request body has been sent.
 */
public interface ProgressRequestListener {
    /**
     * Called when the package is processed
     *
     * @param currentBytes the number of bytes which totally has been transferred
     * @param contentLength the length of body
     * @param done if true, it means transfer completed
     */
    void onRequestProgress(long currentBytes, long contentLength, boolean done);
}
