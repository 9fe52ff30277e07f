/*
 * Parses retry keys of the form retry-N-topic into the target topic and a rebuilt key. The class
 * also holds a producer and a delay in seconds, the same settings DingTalkMessageListener uses.
 */
package com.branovik.todo.mq;

import com.branovik.base.jms.JmsProducer;

import java.util.regex.Matcher;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DelayKafkaMessageListener {
    protected final static Logger logger = LoggerFactory.getLogger(DelayKafkaMessageListener.class);

    @Resource
    JmsProducer jmsProducer;

    @Value("${spring.rocketmq.delay-seconds:10}")
    Integer delay;

    /**
     * 从key中解析出retryTime和真正的topicName
     */
    private TopicAndRetryKey structureRetryKey(String key) {
        // Example: "retry-02-orders" gives count 2, topic "orders" and key "retry-2-orders". A key
        // that does not match returns null, and a count too large for an int throws
        // NumberFormatException.
        Matcher regexMatcher = MessageHandlerProcessor.RETRY_REGEX.matcher(key);
        if (regexMatcher.find()) {
            String timeStr = regexMatcher.group(1);
            String topicName = regexMatcher.group(2);
            int retryTime = Integer.parseInt(timeStr);
            String retryKey = String.format("retry-%s-%s", retryTime, topicName);
            return new TopicAndRetryKey(topicName, retryKey);
        }
        return null;
    }

    /**
     * Pairs the topic to send to with the key that goes with it.
     */
    class TopicAndRetryKey {
        private String topic;
        private String retryKey;

        public TopicAndRetryKey(String topic, String retryKey) {
            this.topic = topic;
            this.retryKey = retryKey;
        }

        public String getTopic() {
            return topic;
        }

        public String getRetryKey() {
            return retryKey;
        }
    }
}
