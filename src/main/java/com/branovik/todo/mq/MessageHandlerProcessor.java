package com.branovik.todo.mq;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.jms.JmsProducer;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.todo.exception.MessageShouldRetryException;
import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.Log;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.LogManager;
import com.branovik.todo.persistence.manager.TaskManager;
import com.branovik.todo.vo.DingTalkInstanceVo;
import com.branovik.todo.vo.DingTalkTaskVo;

import dm.jdbc.util.StringUtil;

import io.jsonwebtoken.lang.Assert;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MessageHandlerProcessor {
    protected static final Logger logger = LoggerFactory.getLogger(MessageHandlerProcessor.class);
    /**
     * Keyed by each handler's type, which is matched against a message's operatorType.
     */
    private static final Map<String, MessageHandler> messageHandlerMap = new HashMap<>();
    public static final Pattern RETRY_REGEX = Pattern.compile("^retry-(\\d+)-(.*)$");
    /**
     * Retries from process go here. The DingTalk topic below takes retries from dingTalkProcess
     * and is the one DingTalkMessageListener consumes.
     */
    public static final String RETRY_TOPIC_NAME = "delay-topic";
    public static final String RETRY_DING_TALK_TOPIC_NAME = "ding-talk-todo-topic";
    public static final String RETRY_DING_MSG_TOPIC_NAME = "ding-talk-msg-topic";

    @Resource
    JmsProducer jmsProducer;

    /**
     * Defaults to 3. retryHandler refuses once the parsed count reaches this value, so a message
     * is re-sent at most this many times.
     */
    @Value("${spring.rocketmq.max-retry-time:3}")
    Integer maxRetryTime;

    @Resource
    LogManager logManager;

    @Resource
    FlowInstanceManager flowInstanceManager;

    @Resource
    TaskManager taskManager;

    /**
     * Skipped once the map has any entry; threads wait on the map while another fills it. If two
     * handlers share a type, the later one in "messageHandlerList" replaces the earlier one.
     */
    public void initial() {
        synchronized (messageHandlerMap) {
            if (BeanUtils.isNotEmpty(messageHandlerMap)) {
                return;
            }
            // The unchecked cast assumes the bean is a List of MessageHandler.
            List<MessageHandler> messageHandlerList = (List<MessageHandler>) AppUtil.getBean("messageHandlerList");
            for (MessageHandler handler : messageHandlerList) {
                messageHandlerMap.put(handler.getType(), handler);
            }
        }
    }

    public void process(String key, String message, String topic, long timestamp) {
        initial();
        // These start as empty strings so the failure log can still be written when parsing fails
        // before they are set.
        String operatorType = "";
        String instanceId = "";
        String systemCode = "";
        String systemName = "";
        try {
            JsonNode jsonNode = JsonUtil.toJsonNode(message);
            // Arrays and scalars are rejected here. The BaseException falls to the generic catch
            // and is logged as a failure with empty fields.
            if (!jsonNode.isObject()) {
                throw new BaseException("消息不是有效的json格式");
            }
            ObjectNode obj = (ObjectNode) jsonNode;
            operatorType = JsonUtil.getString(obj, "operatorType");
            instanceId = JsonUtil.getString(obj, "instanceId");
            systemCode = JsonUtil.getString(obj, "systemCode");
            systemName = JsonUtil.getString(obj, "systemName");
            AccessSystem accessSystem = new AccessSystem();
            accessSystem.setSystemCode(systemCode);
            accessSystem.setSystemName(systemName);
            // An operatorType with no handler gives null here, so the next call throws
            // NullPointerException, which the generic catch records as a failed log.
            MessageHandler messageHandler = messageHandlerMap.get(operatorType);
            messageHandler.handler(obj, topic, accessSystem);
            recordLog(true, operatorType, message, timestamp, "", systemCode, systemName, instanceId);
        } catch (MessageShouldRetryException e) {
            // A successful re-send writes no log. Only a refused or failed retry is logged,
            // including one that hit the maximum, and the log keeps the handler's original error
            // text, not the retry error.
            try {
                retryHandler(key, message, topic, RETRY_TOPIC_NAME);
            } catch (Exception ex) {
                recordLog(false, operatorType, message, timestamp, e.getMessage(), systemCode, systemName, instanceId);
            }
        } catch (Exception e) {
            recordLog(false, operatorType, message, timestamp, e.getMessage(), systemCode, systemName, instanceId);
        }
    }

    /**
     * Unknown EventType values are ignored. Failures, and retries past the maximum, are logged
     * as errors with the message.
     */
    public void dingTalkProcess(String key, String message, String topic) {
        try {
            JsonNode eventJson = JsonUtil.toJsonNode(message);
            if (!eventJson.isObject()) {
                throw new BaseException("消息不是有效的json格式");
            }
            // A missing EventType gives null and then a NullPointerException, which is logged like
            // any other failure.
            String eventType = eventJson.get("EventType").asText();
            if ("bpms_task_change".equals(eventType)) {
                DingTalkTaskVo dingTalkTaskVo = JsonUtil.toBean(eventJson, DingTalkTaskVo.class);
                taskManager.handTask(dingTalkTaskVo);
            } else if ("bpms_instance_change".equals(eventType)) {
                DingTalkInstanceVo dingTalkInstanceVo = JsonUtil.toBean(eventJson, DingTalkInstanceVo.class);
                flowInstanceManager.saveInstance(dingTalkInstanceVo);
            }
        } catch (MessageShouldRetryException e) {
            try {
                retryHandler(key, message, topic, RETRY_DING_TALK_TOPIC_NAME);
            } catch (Exception ex) {
                logger.error("钉钉消息重试失败，消息内容：" + message, ex);
            }
        } catch (Exception e) {
            logger.error("钉钉消息处理失败，消息内容：" + message, e);
        }
    }

    /**
     * 校验消息中的systemCode不能为空，并据此构造接入系统
     *
     * @param message 消息
     * @param topic 主题
     */
    private AccessSystem isSystemExist(ObjectNode message, String topic) {
        // Assert.isTrue throws IllegalArgumentException with the given text when systemCode is
        // null or empty.
        String systemCode = JsonUtil.getString(message, "systemCode");
        Assert.isTrue(StringUtil.isNotEmpty(systemCode), "systemCode不能为空");
        AccessSystem accessSystem = new AccessSystem();
        accessSystem.setSystemCode(systemCode);
        Assert.isTrue(BeanUtils.isNotEmpty(accessSystem), String.format("systemCode为：%s的系统不存在", systemCode));
        return accessSystem;
    }

    /**
     * Example with maxRetryTime 3: a null key counts as 0 and sends "retry-1-orders" to the retry
     * topic, and "retry-2-orders" sends "retry-3-orders", but "retry-3-orders" throws. A key that
     * does not match the pattern also counts as 0. The new key always uses the topic the message
     * arrived on.
     */
    private void retryHandler(String key, String message, String topic, String retryTopicName) throws Exception {
        int retryTime = 0;
        if (StringUtil.isNotEmpty(key)) {
            Matcher regexMatcher = RETRY_REGEX.matcher(key);
            if (regexMatcher.find()) {
                String timeStr = regexMatcher.group(1);
                retryTime = Integer.parseInt(timeStr);
            }
        }
        if (retryTime >= maxRetryTime) {
            throw new BaseException("消息重试达到最大次数了");
        }
        retryTime++;
        String retryKey = String.format("retry-%s-%s", retryTime, topic);
        jmsProducer.sendToTopic(retryKey, message, retryTopicName);
    }

    private void recordLog(boolean isSuccess, String messageType, String message, long timestamp, String result, String systemCode, String systemName,
                           String instanceId) {
        Log log = new Log();
        // Status is "1" for success and "0" for failure. The stored time is the given
        // epoch-millisecond timestamp in the server's default zone, not the time of handling.
        log.setStatus(isSuccess ? "1" : "0");
        log.setVersion(1);
        log.setInstanceId(instanceId);
        log.setMessageType(messageType);
        log.setMessageBody(message);
        log.setTimestamp(LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault()));
        log.setResult(result);
        log.setFromSystemCode(systemCode);
        log.setFromSystemName(systemName);
        logManager.create(log);
    }
}
