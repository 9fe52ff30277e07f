package com.branovik.todo.mq;

import com.branovik.base.util.BeanUtils;
import com.branovik.todo.config.TodoRocketMqConfig;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.persistence.manager.AccessSystemManager;

import dm.jdbc.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.MQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.common.protocol.heartbeat.MessageModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CustomKafkaListenerRegistrar implements JmsListenerRegistrar {
    public final static String GROUP_ID = "todo_group";
    public static final Logger logger = LoggerFactory.getLogger(CustomKafkaListenerRegistrar.class);
    /**
     * Static, so every instance shares it. A topic becomes a key here only once its consumer has
     * started.
     */
    protected final static Map<String, MQPushConsumer> consumerContainers = new HashMap<>();

    @Resource
    MessageHandlerProcessor messageHandlerProcessor;
    @Resource
    TodoRocketMqConfig todoRocketMqConfig;
    @Resource
    AccessSystemManager accessSystemManager;
    @Value("${eip.topic.send_todo:q_from_bpm_todo}")
    String sendTaskTopic;

    @Override
    public void registerListener(String topic) throws MQClientException {
        if (consumerContainers.containsKey(topic)) {
            return;
        }

        // Each topic gets its own consumer group, so in clustering mode each message of a topic
        // goes to only one instance in that group.
        DefaultMQPushConsumer consumer = new DefaultMQPushConsumer("TodoGroup_" + topic);

//       设置监听topic
        consumer.subscribe(topic, "*");

//       设置nameserver地址
        consumer.setNamesrvAddr(todoRocketMqConfig.getNamesrvAddr());

//       设置消费者端消息模式为集群模式
        consumer.setMessageModel(MessageModel.CLUSTERING);

//       设置监听
        consumer.registerMessageListener(new MessageListenerConcurrently() {
            @Override
            public ConsumeConcurrentlyStatus consumeMessage(List<MessageExt> msgs,
                                                            ConsumeConcurrentlyContext context) {
                // 顺序处理消息
                for (MessageExt message : msgs) {
                    try {
                        // On a re-sent message this holds a retry key such as "retry-1-orders". It
                        // can be absent on a first delivery, and the processor then counts zero
                        // retries.
                        String topicKey = message.getProperty("topicKey");
                        messageHandlerProcessor.process(topicKey, new String(message.getBody()), topic,
                                message.getBornTimestamp());
                    } catch (Exception e) {
                        logger.error("消费消息失败=>{}", e);
                    }
                }
                // Always reports success, so the broker does not redeliver this batch even if a
                // message failed; retries go through the processor's delay topic instead.
                return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
            }
        });

        //调用start()方法启动consumer
        consumer.start();
        // Added only after start() returns, so if subscribe or start throws MQClientException the
        // topic stays unregistered and a later sync tries it again.
        consumerContainers.put(topic, consumer);
    }

    @Override
    public void initialRegisterAllListener() {
        // This is a live view of the map's keys, so the differences are copied into separate sets
        // before any consumer is added or removed.
        Set<String> oldTopics = consumerContainers.keySet();
        Set<String> newTopics = getAllTopicKeys();
        newTopics.add(sendTaskTopic);

        if (oldTopics.size() == 0 && newTopics.size() == 0) {
            return;
        }

        Set<String> toRemoves = new HashSet<>();
        Set<String> toAdds = new HashSet<>();

        // Example: running {a, b} and listed {b, c} gives toRemoves {a} and toAdds {c}; b is left
        // running.
        oldTopics.forEach(m -> {
            if (!newTopics.contains(m)) {
                toRemoves.add(m);
            }
        });
        newTopics.forEach(n -> {
            if (!oldTopics.contains(n)) {
                toAdds.add(n);
            }
        });
        //注册
        toAdds.forEach(o -> {
            try {
                registerListener(o);
            } catch (Exception e) {
                logger.error(String.format("注册topic【%s】失败：%s", o, e.getMessage()));
            }
        });
        //销毁
        toRemoves.forEach(p -> {
            destoryListener(p);
        });
    }

    @Override
    public void destoryListener(String topic) {
        if (!consumerContainers.containsKey(topic)) {
            return;
        }
        MQPushConsumer container = consumerContainers.get(topic);
        container.shutdown();
        consumerContainers.remove(topic);
    }

    /**
     * A null or empty list gives an empty set. Entries with an empty topic name or a queue status
     * other than valid are skipped, and duplicate names collapse into one.
     */
    private Set<String> getAllTopicKeys() {
        Set<String> topics = new HashSet<>();
        List<AccessSystem> allAS = accessSystemManager.getAll();
        if (BeanUtils.isEmpty(allAS)) {
            return topics;
        }
        allAS.forEach(as -> {
            String topicName = as.getTopicName();
            String queueStatus = as.getQueueStatus();
            if (StringUtil.isNotEmpty(topicName) && (AccessSystem.QUEUE_STATUS_VALID.equals(queueStatus))) {
                topics.add(topicName);
            }
        });
        return topics;
    }

}
