/*
 * Receives encrypted event callbacks over HTTP, decrypts them and forwards selected events to a
 * message queue. Each request builds its own DingCallbackCrypto from the three configured values,
 * hands it the query-string signature, timestamp and nonce together with the body's "encrypt"
 * field, then parses the plaintext as JSON. The callback endpoint queues only two approval-related
 * event types and answers with an encrypted "success" map. The test endpoint queues every
 * decrypted event and answers with an empty map.
 */
package com.branovik.todo.sim.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.jms.JmsProducer;
import com.branovik.base.util.JsonUtil;
import com.branovik.todo.listener.JmsListenerRegistrarEventListener;
import com.branovik.todo.model.DingCallbackCrypto;

import io.swagger.annotations.Api;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/todo/dingTalk/v1/")
@Api(tags = "钉钉回调地址")
@ApiGroup(group = "group_todo")
public class DingTalkController {
    protected final Logger logger = LoggerFactory.getLogger(DingTalkController.class);
    /**
     * These three settings are only read when a request arrives, so every request decrypts with
     * the values loaded at startup.
     */
    @Value("${dingTalk.token}")
    private String token;  //加解密需要用到的token
    @Value("${dingTalk.aesKey}")
    private String aesKey;  //加密密钥
    @Value("${dingTalk.agentKey}")
    private String agentKey; //agentid、appkey、appsecret 。
    @Resource
    JmsProducer jmsProducer;

    /**
     * 回调地址
     *
     * @param signature
     * @param timestamp
     * @param nonce
     * @param encrypt
     */
    @PostMapping("callBack")
    public Map<String, String> callBack(@RequestParam(value = "signature")String signature,
                               @RequestParam(value = "timestamp")String timestamp,
                               @RequestParam(value = "nonce")String nonce,
                               @RequestBody ObjectNode encrypt
    ) throws Exception {
        //加解密类型
        DingCallbackCrypto callbackCrypto = new DingCallbackCrypto(token, aesKey, agentKey);
        // 从post请求的body中获取回调信息的加密数据进行解密处理
        String encryptMsg = encrypt.get("encrypt").asText();
        // The body must contain an "encrypt" key; Jackson's get returns null when it is absent, so
        // asText would throw before any decryption happens.
        String decryptMsg = callbackCrypto.getDecryptMsg(signature, timestamp, nonce, encryptMsg);
        JsonNode eventJson = JsonUtil.toJsonNode(decryptMsg);
        // A decrypted payload without an EventType field makes get return null and asText throw,
        // so the exception leaves the handler and no success reply is sent.
        String eventType = eventJson.get("EventType").asText();
        // Only bpms_task_change and bpms_instance_change reach the queue, so a listener on
        // TOPIC_NAME never sees other event types from this endpoint.
        if ("bpms_task_change".equals(eventType) || "bpms_instance_change".equals(eventType)) {
            logger.error("发生了：" + eventType + "事件");
            //推送到消息队列
            jmsProducer.sendToQueue(eventJson, JmsListenerRegistrarEventListener.TOPIC_NAME);
        } else {
            System.out.println("发生了：" + eventType + "事件");
        }
        // The acknowledgement is encrypted with the same crypto object that decrypted the request.
        return callbackCrypto.getEncryptedMap("success");
    }

    @PostMapping("test")
    public Map<String, String> test(@RequestParam(value = "signature")String signature,
                                    @RequestParam(value = "timestamp")String timestamp,
                                    @RequestParam(value = "nonce")String nonce,
                                    @RequestBody ObjectNode encrypt) throws Exception {
        // The event is signed and encrypted as on the callback, and any event type is queued
        DingCallbackCrypto callbackCrypto = new DingCallbackCrypto(token, aesKey, agentKey);
        JsonNode eventJson = JsonUtil.toJsonNode(callbackCrypto.getDecryptMsg(signature, timestamp, nonce, encrypt.get("encrypt").asText()));
        //推送到消息队列
        jmsProducer.sendToQueue(eventJson, JmsListenerRegistrarEventListener.TOPIC_NAME);
        // Unlike callBack, this returns an empty map rather than an encrypted acknowledgement.
        return new HashMap<>();
    }

}
