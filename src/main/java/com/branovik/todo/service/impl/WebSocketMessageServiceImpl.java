package com.branovik.todo.service.impl;

import com.branovik.todo.service.WebSocketMessageService;

import javax.annotation.Resource;

import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Service;

/**
 * Sends the type as a plain-text STOMP message to /topic/{receiver} on the simple broker of
 * config.TodoWebSocketConfig. A page subscribes to /topic/ followed by whichever name the sender
 * uses for its user (user id, account or employee number, or "admin"); nobody subscribed means the
 * message is dropped.
 */
@Service
public class WebSocketMessageServiceImpl implements WebSocketMessageService {

    public static final String DESTINATION_PREFIX = "/topic/";

    @Resource
    SimpMessagingTemplate messagingTemplate;

    @Override
    public void sendToWebSocketMessage(String type, String receiver) {
        messagingTemplate.convertAndSend(DESTINATION_PREFIX + receiver, type);
    }
}
