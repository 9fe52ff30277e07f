package com.branovik.todo.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

/**
 * Holds the RocketMQ name-server address (spring.rocketmq.name-server, host:port) for
 * mq.CustomKafkaListenerRegistrar. Nothing here connects to RocketMQ.
 */
@Configuration
public class TodoRocketMqConfig {

    @Value("${spring.rocketmq.name-server:127.0.0.1:9876}")
    private String namesrvAddr;

    public String getNamesrvAddr() {
        return namesrvAddr;
    }
}
