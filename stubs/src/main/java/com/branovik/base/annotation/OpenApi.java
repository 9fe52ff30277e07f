package com.branovik.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the platform's open-API marker: a controller so marked serves access systems, which
 * call it with the token from /todo/access-system/auth.
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OpenApi {
    String moduleName() default "";

    String function() default "";

    String serviceType() default "";

    String serviceTypeName() default "";

    String description() default "";

    boolean provide() default false;
}
