/*
 * Generic source of ids: each call to next returns an id of type T.
 */
package com.daldeto.digitalcampus.parents.framework.baseutils;

public interface IdGenerator<T> {

    /**
     * 产生id
     *
     * @return
     */
    public T next();
}
