/*
 * Sends DingTalk callback events through MockMvc, each encrypted and signed by a
 * DingCallbackCrypto built from the dingTalk.token, aesKey and agentKey properties. Storing
 * happens later on a queue consumer, so each test polls the tables or the captured console output
 * with await. The callback route answers with an encrypted "success". An instance event must be
 * stored before the task event that refers to it. A forged signature fails with
 * DingTalkEncryptException. The test route refuses an unsigned body and logs an event that it
 * cannot handle.
 */
package com.branovik.todo.integration;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.branovik.base.util.JsonUtil;
import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.DingCallbackCrypto;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * DingTalk approval events: DingTalkController's callback (and its test route) decrypts a
 * signed event and puts it on the dingTalkTodo queue, whose consumer stores the instance and the task.
 */
@ExtendWith(OutputCaptureExtension.class)
class DingTalkControllerTest extends TodoTestSupport {

    @Value("${dingTalk.token}")
    String token;
    @Value("${dingTalk.aesKey}")
    String aesKey;
    @Value("${dingTalk.agentKey}")
    String agentKey;

    @Test
    void signedApprovalEventsStoreTheInstanceAndTheTask() throws Exception {
        String instanceId = unique("p");
        String taskId = unique("t");
        // The reply is itself encrypted, so the test decrypts it with the same crypto to read the
        // plain "success".
        JsonNode reply = JsonUtil.toJsonNode(callBack("callBack", "{\"EventType\":\"bpms_instance_change\",\"processInstanceId\":\""
                + instanceId + "\",\"title\":\"请假\",\"staffId\":\"ding-zhangsan\",\"type\":\"start\"}", null)
                .andReturn().getResponse().getContentAsString());
        assertThat(crypto().getDecryptMsg(reply.get("msg_signature").asText(), reply.get("timeStamp").asText(),
                reply.get("nonce").asText(), reply.get("encrypt").asText())).isEqualTo("success");
        // staffId "ding-zhangsan" must be stored as owner "zhangsan", so the "ding-" prefix is
        // dropped.
        await(() -> count("select count(*) from todo_flow_instance where SYSTEM_CODE_ = 'dingtalk' and INSTANCE_ID_ = ?"
                + " and OWER_ACCOUNT_ = 'zhangsan' and FLOW_STATUS_ = 'approving'", instanceId) == 1, Duration.ofSeconds(10));
        // The task event carries no title, yet TITLE_ must be '请假', so it takes the title of the
        // instance stored above and has to come after it.
        callBack("callBack", "{\"EventType\":\"bpms_task_change\",\"processInstanceId\":\"" + instanceId + "\",\"taskId\":\""
                + taskId + "\",\"staffId\":\"ding-lisi\",\"type\":\"start\"}", null);
        await(() -> count("select count(*) from todo_task where SYSTEM_CODE_ = 'dingtalk' and TASK_ID_ = ?"
                + " and TASK_APPROVE_ACCOUNT_ = 'lisi' and TITLE_ = '请假'", taskId) == 1, Duration.ofSeconds(10));
    }

    @Test
    void aWrongSignatureIsRefused() {
        // Only the signature is forged while timestamp, nonce and encrypt stay genuine, so the
        // refusal comes from the signature check alone. MockMvc wraps the exception, hence the
        // root-cause check.
        assertThatThrownBy(() -> callBack("callBack", "{\"EventType\":\"bpms_instance_change\"}", "forged"))
                .hasRootCauseInstanceOf(DingCallbackCrypto.DingTalkEncryptException.class);
    }

    @Test
    void theTestRouteTakesOnlySignedEventsAndAnEventItCannotHandleIsLogged(CapturedOutput output) throws Exception {
        // A plain JSON body with no signature parameters is refused with 400.
        mvc.perform(post("/todo/dingTalk/v1/test").contentType(MediaType.APPLICATION_JSON)
                .content("{\"EventType\":\"bpms_instance_change\"}")).andExpect(status().isBadRequest());
        String instanceId = unique("p");
        // A signed event with no EventType passes the signature check and gets 200; the consumer
        // then fails on it and prints the failure text with the body.
        callBack("test", "{\"processInstanceId\":\"" + instanceId + "\"}", null).andExpect(status().isOk());
        await(() -> output.getOut().contains("钉钉消息处理失败，消息内容：{\"processInstanceId\":\"" + instanceId),
                Duration.ofSeconds(10));
    }

    /**
     * Encrypts the event, sends msg_signature, timeStamp and nonce as request parameters and
     * encrypt in a JSON body; a non-null signature replaces the genuine one.
     */
    private ResultActions callBack(String route, String event, String signature) throws Exception {
        Map<String, String> signed = crypto().getEncryptedMap(event);
        return mvc.perform(post("/todo/dingTalk/v1/" + route)
                .param("signature", signature != null ? signature : signed.get("msg_signature"))
                .param("timestamp", signed.get("timeStamp")).param("nonce", signed.get("nonce"))
                .contentType(MediaType.APPLICATION_JSON).content("{\"encrypt\":\"" + signed.get("encrypt") + "\"}"));
    }

    /**
     * A new instance on each call; the constructor declares a checked exception.
     */
    private DingCallbackCrypto crypto() throws Exception {
        return new DingCallbackCrypto(token, aesKey, agentKey);
    }

    /**
     * count(*) always returns one row, so queryForObject never meets an empty result here.
     */
    private int count(String sql, String arg) {
        return jdbc.queryForObject(sql, Integer.class, arg);
    }
}
