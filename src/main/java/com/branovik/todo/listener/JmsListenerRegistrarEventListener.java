/*
 * On ApplicationReadyEvent, and only when jms.enable is true (default false), asks the
 * JmsListenerRegistrar bean to register all listeners. A Spring JMS listener on the dingTalkTodo
 * queue forwards each event as JSON text to MessageHandlerProcessor.dingTalkProcess. Two private
 * methods build RocketMQ push consumers. One, on dingTalkTodo, feeds the same processor along with
 * each message's topicKey property. The other, on dingTalkTodoMsg, passes each message body to
 * IMsgCenterLogService.confirmOk.
 */
package com.branovik.todo.listener;

import com.branovik.base.util.AppUtil;
import com.branovik.rocketmq.config.RocketMqConfig;
import com.branovik.todo.mq.JmsListenerRegistrar;
import com.branovik.todo.mq.MessageHandlerProcessor;
import com.branovik.todo.msg.persistence.manager.IMsgCenterLogService;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import javax.annotation.Resource;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.common.protocol.heartbeat.MessageModel;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.stereotype.Component;

/**
 * 初始化注册mq监听
 */
@Component
public class JmsListenerRegistrarEventListener implements ApplicationListener<ApplicationReadyEvent> {
    public static final String TOPIC_NAME = "dingTalkTodo";
    public static final String TOPIC_MSG_NAME = "dingTalkTodoMsg";

    /**
     * 是否开启jms消息处理
     */
    @Value("${jms.enable:false}")
    private boolean jmsEnable;

    @Resource
    RocketMqConfig config;

    @Resource
    MessageHandlerProcessor messageHandlerProcessor;

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        if (jmsEnable) {
            // The registrar is fetched from the application context at this point, after the
            // application has fully started, instead of being injected as a field.
            JmsListenerRegistrar registrar = event.getApplicationContext().getBean(JmsListenerRegistrar.class);
            registrar.initialRegisterAllListener();
        }
    }

    /**
     * DingTalk events that DingTalkController puts on the JMS queue dingTalkTodo.
     */
    @JmsListener(destination = TOPIC_NAME, containerFactory = "jmsListenerContainerQueue")
    public void receiveDingTalkEvent(ObjectNode event) {
        // The topic key is always null on this path, whereas the RocketMQ consumer passes the
        // topicKey message property. The ObjectNode is turned back into JSON text with toString.
        messageHandlerProcessor.dingTalkProcess(null, event.toString(), TOPIC_NAME);
    }

    /**
     * 初始化jms监听
     */
    private void initialTask() throws MQClientException {
        DefaultMQPushConsumer consumer = new DefaultMQPushConsumer("rocketmqDingTalkGroup");
        consumer.subscribe(TOPIC_NAME, "*");
        consumer.setNamesrvAddr(this.config.getNamesrvAddr());
        // Clustering mode shares messages across the instances in the rocketmqDingTalkGroup group,
        // so each message goes to one instance rather than to all of them.
        consumer.setMessageModel(MessageModel.CLUSTERING);
        consumer.registerMessageListener(new MessageListenerConcurrently() {
            @Override
            public ConsumeConcurrentlyStatus consumeMessage(List<MessageExt> msgs, ConsumeConcurrentlyContext context) {

                for (MessageExt message : msgs) {
                    String topicKey = message.getProperty("topicKey");
                    // The body bytes are decoded with the platform default charset.
                    messageHandlerProcessor.dingTalkProcess(topicKey, new String(message.getBody()), TOPIC_NAME);
                }
                // Reaching this return acknowledges every message in the batch.
                return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
            }
        });
        // The subscription, name-server address, message model and listener must all be set before
        // start.
        consumer.start();
    }
    /**
     * 初始化jms监听
     */
    private void initialMsg() throws MQClientException {
        DefaultMQPushConsumer consumer = new DefaultMQPushConsumer("rocketmqDingTalkMsgGroup");
        consumer.subscribe(TOPIC_MSG_NAME, "*");
        consumer.setNamesrvAddr(this.config.getNamesrvAddr());
        consumer.setMessageModel(MessageModel.CLUSTERING);
        // The service is fetched once, outside the listener, and reused for every batch.
        IMsgCenterLogService iMsgCenterLogService = AppUtil.getBean(IMsgCenterLogService.class);
        consumer.registerMessageListener(new MessageListenerConcurrently() {
            @Override
            public ConsumeConcurrentlyStatus consumeMessage(List<MessageExt> msgs, ConsumeConcurrentlyContext context) {
                for (MessageExt message : msgs) {
                    // Each message body is read as a message id and confirmed one at a time.
                    String msgId = new String(message.getBody());
                    iMsgCenterLogService.confirmOk(msgId);
                }
                return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
            }
        });
        consumer.start();
    }
}
