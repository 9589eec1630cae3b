/*
 * Runtime-retained annotation for fields only. It has no members, so reflection can only test
 * whether it is present.
 */
package com.daldeto.digitalcampus.parents.framework.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Transparent {

}
