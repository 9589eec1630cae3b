/*
 * Runtime-retained annotation for methods or fields. It holds a name and a default value as
 * strings, and each is empty unless set.
 */
package com.daldeto.digitalcampus.parents.framework.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface TAField {
    String name() default "";
    String defaultValue() default "";
}
