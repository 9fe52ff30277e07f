package com.branovik.base.conf;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Stand-in for the platform's base configuration: MyBatis-Plus paging (MySQL dialect) and
 * optimistic locking, the audit-field filler, and the executor of @Async("asyncExecutor").
 */
@Configuration
@EnableAsync
public class PlatformConfig {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
        return interceptor;
    }

    /**
     * Fills AutoFillModel's audit fields on insert and update: the time now, the signed-in user's
     * account and main org. A value already set is kept.
     */
    @Bean
    public MetaObjectHandler autoFillMetaObjectHandler() {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                LocalDateTime now = LocalDateTime.now();
                strictInsertFill(metaObject, "createTime", LocalDateTime.class, now);
                strictInsertFill(metaObject, "updateTime", LocalDateTime.class, now);
                IUser user = ContextUtil.getCurrentUser();
                if (user != null) {
                    strictInsertFill(metaObject, "createBy", String.class, user.getAccount());
                    strictInsertFill(metaObject, "updateBy", String.class, user.getAccount());
                    String orgId = user.getAttrbuite("orgId");
                    if (StringUtil.isNotEmpty(orgId)) {
                        strictInsertFill(metaObject, "createOrgId", String.class, orgId);
                    }
                }
            }

            @Override
            public void updateFill(MetaObject metaObject) {
                strictUpdateFill(metaObject, "updateTime", LocalDateTime.class, LocalDateTime.now());
                IUser user = ContextUtil.getCurrentUser();
                if (user != null) {
                    strictUpdateFill(metaObject, "updateBy", String.class, user.getAccount());
                }
            }
        };
    }

    /**
     * Request and response bodies read and write LocalDateTime as yyyy-MM-dd HH:mm:ss, like the
     * queue messages (JsonUtil).
     */
    @Bean
    public Jackson2ObjectMapperBuilderCustomizer dateTimeFormatCustomizer() {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(JsonUtil.DATE_TIME_PATTERN);
        return builder -> builder.serializerByType(LocalDateTime.class, new LocalDateTimeSerializer(formatter))
                .deserializerByType(LocalDateTime.class, new LocalDateTimeDeserializer(formatter));
    }

    @Bean(name = "asyncExecutor")
    public ThreadPoolTaskExecutor asyncExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(4);
        executor.setMaxPoolSize(16);
        executor.setQueueCapacity(1000);
        executor.setThreadNamePrefix("async-");
        return executor;
    }
}
