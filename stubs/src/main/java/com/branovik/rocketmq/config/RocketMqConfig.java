package com.branovik.rocketmq.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's RocketMQ settings: only the name-server address
 * (spring.rocketmq.name-server). No RocketMQ client is started.
 */
@Component
public class RocketMqConfig {

    @Value("${spring.rocketmq.name-server:}")
    private String namesrvAddr;

    public String getNamesrvAddr() {
        return namesrvAddr;
    }
}
