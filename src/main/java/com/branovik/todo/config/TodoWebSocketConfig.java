package com.branovik.todo.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

/**
 * STOMP over WebSocket for the todo push: clients connect to /todo/websocket and subscribe to
 * /topic/{receiver} (see WebSocketMessageServiceImpl). Spring's in-memory simple broker carries
 * the messages.
 */
@Configuration
@EnableWebSocketMessageBroker
public class TodoWebSocketConfig implements WebSocketMessageBrokerConfigurer {

    public static final String ENDPOINT = "/todo/websocket";

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        registry.addEndpoint(ENDPOINT);
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        registry.enableSimpleBroker("/topic");
    }
}
