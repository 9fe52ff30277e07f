package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the platform's settings of the second-level (shared) cache, nested in Cacheable and
 * CachePut.
 */
@Documented
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface SecondaryCache {
    long expireTime() default 10;

    /**
     * SpEL over the arguments; when set it overrides expireTime.
     */
    String expireTimeExp() default "";

    boolean forceRefresh() default false;

    TimeUnit timeUnit() default TimeUnit.MINUTES;
}
