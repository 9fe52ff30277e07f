package com.branovik.base.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the platform's settings of the first-level (local) cache, nested in Cacheable and
 * CachePut.
 */
@Documented
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface FirstCache {
    long expireTime() default 10;

    TimeUnit timeUnit() default TimeUnit.MINUTES;

    /**
     * SpEL over the arguments; when set it overrides expireTime.
     */
    String expireTimeExp() default "";
}
