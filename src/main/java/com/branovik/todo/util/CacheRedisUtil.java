/*
 * Declares caching wrappers around user, message-template, external-unite and cookie lookups,
 * where the annotations decide whether a stored value or the method body supplies the result.
 * Bodies that return null act as pure cache reads: when no entry exists, the result is null.
 * getCookie and setCookie share one cache name and key expression. So a value written by setCookie
 * for a key is what getCookie can return for that key.
 */
package com.branovik.todo.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.cache.annotation.CachePut;
import com.branovik.base.cache.annotation.Cacheable;
import com.branovik.base.cache.annotation.FirstCache;
import com.branovik.base.cache.annotation.SecondaryCache;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.AppUtil;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 缓存redis相关
 */
@Component
public class CacheRedisUtil {

    @Cacheable(value = "eip:uc:dingtalkUser", key="#account", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.DAYS))
    public JsonNode getUser(String account) {
        // The body itself yields null, so a non-null result can only come from an entry already
        // stored under the account key.
        return null;
    }

    /**
     * On a miss the user is fetched through the UC Feign client by fUserId, and the result is
     * cached for one day under that id.
     */
    @Cacheable(value = "eip:uc:dingtalkFUserId", key="#fUserId", firstCache = @FirstCache(expireTime = 1, timeUnit = TimeUnit.DAYS))
    public JsonNode getUserById(String fUserId) {
        // The client is looked up from the application context on each uncached call rather than
        // injected into this component.
        UCFeignService bean = AppUtil.getBean(UCFeignService.class);
        return bean.getDingtalkUserByFUserId(fUserId);
    }

    @Cacheable(value = "eip:portal:msgTemplate", key="#templateKey")
    public JsonNode getMsgTemplateByKey(String templateKey) {
        PortalFeignService portalFeignService = AppUtil.getBean(PortalFeignService.class);
        return portalFeignService.getMsgTemplateByKey(templateKey);
    }

    @Cacheable(value = "eip:portal:sysExternalUnite", key="dingtalk", pureKey = true)
    public JsonNode getDingtalk() {
        return null;
    }

    @Cacheable(value = "eip:uc:oaCookie",key = "#key", firstCache = @FirstCache(expireTime = 10, expireTimeExp = "#expireTime"),
            secondaryCache = @SecondaryCache(expireTime = 10, expireTimeExp = "#expireTime", forceRefresh = true, timeUnit = TimeUnit.MINUTES))
    public String getCookie(String key) {
        return null;
    }

    /**
     * The expiry expression reads the time argument. The returned value is what gets stored, so
     * passing value through unchanged is required for getCookie to see it.
     */
    @CachePut(value = "eip:uc:oaCookie",key = "#key", firstCache = @FirstCache(expireTime = 10, expireTimeExp = "#time"),
            secondaryCache = @SecondaryCache(expireTime = 10, expireTimeExp = "#time", forceRefresh = true, timeUnit = TimeUnit.MINUTES))
    public String setCookie(String key, String value, Integer time) {
        return value;
    }
}
