/*
 * Consumes the DingTalk retry topic and holds each message until delay seconds after it was
 * produced, then sends it back to the topic named in its retry key. MessageHandlerProcessor's
 * retryHandler already raised the count when it wrote that key, so here the key is only parsed and
 * rebuilt, never incremented. Messages without a usable key are logged and dropped, while a failed
 * send asks the broker to deliver the whole batch again.
 */
package com.branovik.todo.mq;

import com.branovik.base.jms.JmsProducer;

import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;

import javax.annotation.Resource;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.MQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.message.MessageExt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DingTalkMessageListener {

    protected final static Logger logger = LoggerFactory.getLogger(DingTalkMessageListener.class);

    @Resource
    JmsProducer jmsProducer;

    @Value("${spring.rocketmq.delay-seconds:10}")
    Integer delay;

    public void Listener() throws MQClientException {
        // The group name is fixed, so every running instance joins the same clustered group for
        // this topic.
        MQPushConsumer consumer = new DefaultMQPushConsumer("rocketmqDingTalkRetryGroup");

        consumer.subscribe(MessageHandlerProcessor.RETRY_DING_TALK_TOPIC_NAME, "*");

        consumer.registerMessageListener(new MessageListenerConcurrently() {
            @Override
            public ConsumeConcurrentlyStatus consumeMessage(List<MessageExt> msgs,
                                                            ConsumeConcurrentlyContext context) {
                for (MessageExt message : msgs) {
                    // 等到消息产生后满delay秒再重新投递
                    long timestamp = message.getBornTimestamp();
                    int judgeMS = delay * 1000;
                    // This loops instead of sleeping once, so a wake-up from an interrupt sleeps
                    // again for the time left. Example: a message born at 1000 ms with delay 10
                    // has a deadline of 11000, so at 4000 it sleeps 7000 ms. The sleep holds this
                    // consumer thread, so later messages in the batch wait behind it.
                    while (System.currentTimeMillis() < timestamp + judgeMS) {
                        try {
                            // Clamped at zero in case the deadline passes between the loop test
                            // and this line.
                            long max = Math.max(0, (timestamp + judgeMS) - System.currentTimeMillis());
                            logger.info("时间间隔为:" + max);
                            Thread.sleep(max);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    String str = new String(message.getBody());
                    Optional<String> kafkaMessage = Optional.ofNullable(str);
                    if (kafkaMessage.isPresent()) {
                        String data = kafkaMessage.get();
                        Optional<String> keyVal = Optional.ofNullable(message.getProperty("topicKey"));
                        // Without the key there is no topic to send to. The message is skipped and
                        // still counts as consumed when the batch returns success.
                        if (!keyVal.isPresent()) {
                            logger.error("延时消息队列中的消息key为空，延时到期后无法通过key决定消息的投递topic，消息内容：{}", data);
                            continue;
                        }
                        String key = keyVal.get();
                        TopicAndRetryKey topicAndRetryKey = structureRetryKey(key);
                        if (topicAndRetryKey == null) {
                            logger.error("延时消息队列中的消息key不符合retry-{retryTime}-{topicName}的格式，消息内容：{}", data);
                            continue;
                        }
                        try {
                            // Sends the body to the original topic with the rebuilt retry key. The
                            // loop stops at the first failed send, so later messages in the batch
                            // are not sent in this pass.
                            jmsProducer.sendToTopic(topicAndRetryKey.getRetryKey(), data, topicAndRetryKey.getTopic());
                        } catch (Exception e) {
                            // A failed send has the batch consumed again later.
                            e.printStackTrace();
                            return ConsumeConcurrentlyStatus.RECONSUME_LATER;
                        }
                    }
                }
                return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
            }
        });

        consumer.start();
    }

    /**
     * 从key中解析出retryTime和真正的topicName
     */
    private TopicAndRetryKey structureRetryKey(String key) {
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
