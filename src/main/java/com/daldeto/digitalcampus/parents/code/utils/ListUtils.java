package com.daldeto.digitalcampus.parents.code.utils;

import java.util.List;

/**
 * List 辅助方法。
 */
public class ListUtils {

    /** Appends src to dst unless either is null. */
    public static <T> void addAllIfNotNull(List<T> dst, List<? extends T> src) {
        if (dst != null && src != null) {
            dst.addAll(src);
        }
    }
}
