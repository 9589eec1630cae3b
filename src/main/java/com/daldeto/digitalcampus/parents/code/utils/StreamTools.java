/*
 * Closes any Closeable without throwing and only logs an IOException, so a finally block can close
 * several streams in a row.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流的关闭。
 */
public class StreamTools {

    /** Closes stream quietly; null is ignored. */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
