package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the platform's two-level cache annotation. There is no cache server here: the
 * annotation is a plain marker and the method runs uncached.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cacheable {
    /**
     * Cache names.
     */
    String[] value() default {};

    /**
     * SpEL over the arguments, or a literal when pureKey is true.
     */
    String key() default "";

    boolean pureKey() default false;

    FirstCache firstCache() default @FirstCache;

    SecondaryCache secondaryCache() default @SecondaryCache;
}
