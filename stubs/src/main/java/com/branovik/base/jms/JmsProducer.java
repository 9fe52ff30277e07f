package com.branovik.base.jms;

import com.branovik.base.util.JsonUtil;
import com.branovik.pulsar.config.PulsarProperties;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.pulsar.client.api.Producer;
import org.apache.pulsar.client.api.PulsarClient;
import org.apache.pulsar.client.api.PulsarClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's message producer: JSON payloads to JMS queues of the embedded
 * ActiveMQ, and keyed text messages (optionally delayed) to Pulsar topics. One Pulsar client,
 * created on the first topic send, and one producer per topic.
 */
@Component
public class JmsProducer {
    private static final Logger log = LoggerFactory.getLogger(JmsProducer.class);

    @Resource
    JmsTemplate jmsTemplate;

    @Resource
    PulsarProperties pulsarProperties;

    private PulsarClient client;

    private final Map<String, Producer<byte[]>> producers = new HashMap<>();

    /**
     * Sends the payload as a JSON TextMessage to the queue.
     */
    public void sendToQueue(Object payload, String queue) {
        jmsTemplate.convertAndSend(queue, JsonUtil.toJsonString(payload));
    }

    /**
     * Sends the message to the Pulsar topic, with the key as message key.
     */
    public void sendToTopic(String key, String message, String topic) throws PulsarClientException {
        getProducer(topic).newMessage().key(key).value(message.getBytes(StandardCharsets.UTF_8)).send();
    }

    /**
     * Like {@link #sendToTopic(String, String, String)}, delivered to consumers after the delay.
     */
    public void sendToTopic(String key, String message, String topic, long delay, TimeUnit unit)
            throws PulsarClientException {
        getProducer(topic).newMessage().key(key).value(message.getBytes(StandardCharsets.UTF_8))
                .deliverAfter(delay, unit).send();
    }

    private synchronized Producer<byte[]> getProducer(String topic) throws PulsarClientException {
        Producer<byte[]> producer = producers.get(topic);
        if (producer == null) {
            if (client == null) {
                client = PulsarClient.builder().serviceUrl(pulsarProperties.getServiceurl()).build();
            }
            // One message per entry: delayed messages are never batched anyway.
            producer = client.newProducer().topic(topic).enableBatching(false).create();
            producers.put(topic, producer);
        }
        return producer;
    }

    @PreDestroy
    public synchronized void close() {
        if (client != null) {
            try {
                client.close();
            } catch (PulsarClientException e) {
                log.warn("Closing the Pulsar client failed: {}", e.getMessage());
            }
            client = null;
            producers.clear();
        }
    }
}
