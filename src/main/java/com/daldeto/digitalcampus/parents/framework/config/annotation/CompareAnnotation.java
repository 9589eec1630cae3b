/*
 * Runtime-retained annotation for fields, parameters or methods. It carries a single sort flag
 * that code can read by reflection, and the flag defaults to 0.
 */
package com.daldeto.digitalcampus.parents.framework.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface CompareAnnotation {
    /**
     * 搜排序，0-不排序，1-升序，2-降序
     * @return
     */
    int sortFlag() default 0;
}
