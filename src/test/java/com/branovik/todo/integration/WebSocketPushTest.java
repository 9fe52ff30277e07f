package com.branovik.todo.integration;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.branovik.todo.TodoTestSupport;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

/**
 * The websocket push: /todo/task/test sends "todo" to the STOMP topic of "admin".
 */
class WebSocketPushTest extends TodoTestSupport {

    /**
     * The random port of the real server that the websocket client needs, since MockMvc alone
     * opens no socket.
     */
    @LocalServerPort
    int port;

    @Test
    void testPushReachesTheAdminTopic() throws Exception {
        WebSocketStompClient client = new WebSocketStompClient(new StandardWebSocketClient());
        client.setMessageConverter(new StringMessageConverter());
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        // The adapter overrides nothing, so a failed connect shows up only through the future,
        // which waits up to ten seconds.
        StompSession session = client.connect("ws://127.0.0.1:" + port + "/todo/websocket", new StompSessionHandlerAdapter() {
        }).get(10, TimeUnit.SECONDS);
        try {
            session.subscribe("/topic/admin", new StompFrameHandler() {
                @Override
                public Type getPayloadType(StompHeaders headers) {
                    return String.class;
                }

                @Override
                public void handleFrame(StompHeaders headers, Object payload) {
                    // handleFrame runs on a client thread, so frames go through a blocking queue
                    // to the polling test thread.
                    received.add(payload);
                }
            });
            // The subscription is not confirmed, so push until it has taken effect.
            Object[] first = new Object[1];
            // A push sent before the subscription takes effect is lost, so each attempt pushes
            // again and waits 200 ms; extra frames may stay queued, but only the first is checked.
            await(() -> {
                try {
                    mvc.perform(post("/todo/task/test?topicName=todo").contentType(MediaType.APPLICATION_JSON).content("{}"));
                    first[0] = received.poll(200, TimeUnit.MILLISECONDS);
                    return first[0] != null;
                } catch (Exception e) {
                    // The predicate cannot throw checked exceptions, so they are wrapped.
                    throw new IllegalStateException(e);
                }
            }, Duration.ofSeconds(10));
            assertThat(first[0]).isEqualTo("todo");
        } finally {
            // Disconnect the session before the client is stopped.
            session.disconnect();
            client.stop();
        }
    }
}
