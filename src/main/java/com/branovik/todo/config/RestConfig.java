/*
 * Registers one RestTemplate bean for outbound HTTP calls, built from Spring Boot's
 * RestTemplateBuilder.
 */
package com.branovik.todo.config;

import java.time.Duration;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * @Description restTemplate配置
 */
@Configuration
public class RestConfig {

    /**
     * Connecting gives up after one second if a host is unreachable, while reading a response may
     * wait up to one minute.
     */
    @Bean
    public RestTemplate todoRestTemplate(RestTemplateBuilder builder) {
        // restTemplate超时时间
        return builder.setReadTimeout(Duration.ofMinutes(1)).setConnectTimeout(Duration.ofSeconds(1)).build();
    }
}
