package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the platform's annotation that stores a method's result under a Cacheable's name and
 * key. There is no cache server here: the annotation is a plain marker.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CachePut {
    String[] value() default {};

    String key() default "";

    FirstCache firstCache() default @FirstCache;

    SecondaryCache secondaryCache() default @SecondaryCache;
}
