package com.branovik.todo.openapi;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.branovik.base.util.JsonUtil;
import com.branovik.todo.TodoTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.branovik.pulsar.config.PulsarProperties;
import com.branovik.todo.mq.MessageHandlerProcessor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.pulsar.client.api.Consumer;
import org.apache.pulsar.client.api.Message;
import org.apache.pulsar.client.api.PulsarClient;
import org.apache.pulsar.client.api.PulsarClientException;
import org.apache.pulsar.client.api.SubscriptionInitialPosition;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Helper of the T2 tests: an access system with token per test, its messages, the retry topic.
 */
public abstract class OpenApiTestSupport extends TodoTestSupport {

    protected static final String API = "/openapi/todo/v1";

    protected String system;
    protected String topic;
    protected String bearer;

    @Autowired
    PulsarProperties pulsarProperties;

    @BeforeEach
    void openAccessSystem() throws Exception {
        system = unique("s");
        topic = "q_from_" + system;
        bearer = register(system, topic, "0");
    }

    /**
     * Stores an access system with that queue status and returns its bearer token.
     */
    protected String register(String code, String topicName, String queueStatus) throws Exception {
        accessSystem(code, topicName, "secret");
        jdbc.update("update todo_access_system set QUEUE_STATUS_ = ? where SYSTEM_CODE_ = ?", queueStatus, code);
        return token(code, "secret");
    }

    /**
     * The answer of an open-API request sent with this test's token (200 expected).
     */
    protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        return JsonUtil.toJsonNode(mvc.perform(request.header("Authorization", bearer)).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected JsonNode api(String path, Object body) throws Exception {
        return call(postJson(API + path, null, body));
    }

    protected boolean ok(String path, Object body) throws Exception {
        return api(path, body).get("state").asBoolean();
    }

    /**
     * A flow message of this system; each task is "taskId:approverAccount". All flows of one test
     * share the title and flow type, both naming the system.
     */
    protected ObjectNode flow(String instanceId, String flowStatus, String... tasks) {
        ObjectNode flow = JsonUtil.getMapper().createObjectNode().put("systemCode", system)
                .put("systemName", system + "系统").put("instanceId", instanceId).put("title", "标题" + system)
                .put("flowType", "flow" + system).put("flowStatus", flowStatus).put("owerAccount", "zhangsan")
                .put("owerName", "张三").put("flowStartDate", "2024-01-01 09:00:00");
        ArrayNode list = flow.putArray("taskList");
        for (String task : tasks) {
            String[] parts = task.split(":");
            list.addObject().put("taskId", parts[0]).put("taskApproveAccount", parts[1]);
        }
        return flow;
    }

    protected ObjectNode message(String... fieldsAndValues) {
        ObjectNode node = JsonUtil.getMapper().createObjectNode().put("systemCode", system);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            node.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return node;
    }

    /**
     * A task-to-done message of the approver's task, done at a fixed time.
     */
    protected ObjectNode done(String instanceId, String taskId, String account) {
        return message("instanceId", instanceId, "taskId", taskId, "taskApproveAccount", account,
                "taskDoneDate", "2030-01-01 10:00:00");
    }

    protected ObjectNode copy(String instanceId, String callyId, String account) {
        return message("instanceId", instanceId, "callyId", callyId, "callyReceiveAccount", account);
    }

    protected List<String> strings(String sql, Object... args) {
        return jdbc.queryForList(sql, String.class, args);
    }

    /**
     * Task ids of this system's open tasks of the instance.
     */
    protected List<String> taskIds(String instanceId) {
        return strings("select TASK_ID_ from todo_task where SYSTEM_CODE_ = ? and INSTANCE_ID_ = ?", system, instanceId);
    }

    /**
     * Statuses ("1" success, "0" failure) of this system's log rows of that message type.
     */
    protected List<String> logs(String messageType) {
        return strings("select STATUS_ from todo_log where FROM_SYSTEM_CODE_ = ? and MESSAGE_TYPE_ = ?", system, messageType);
    }

    /**
     * Starts watching the retry topic; messages sent to it before this call are not seen.
     */
    protected RetryWatch watchRetries() throws PulsarClientException {
        return new RetryWatch();
    }

    /**
     * A consumer of its own subscription on the retry topic.
     */
    protected final class RetryWatch implements AutoCloseable {
        private final PulsarClient client;
        private final Consumer<byte[]> consumer;

        private RetryWatch() throws PulsarClientException {
            client = PulsarClient.builder().serviceUrl(pulsarProperties.getServiceurl()).build();
            consumer = client.newConsumer().topic(MessageHandlerProcessor.RETRY_TOPIC_NAME).subscriptionName(unique("watch"))
                    .subscriptionInitialPosition(SubscriptionInitialPosition.Latest).subscribe();
        }

        /**
         * The keys of the next n retry messages whose body contains the marker (fewer after 30 s).
         */
        public List<String> keys(String marker, int n) throws PulsarClientException {
            List<String> keys = new ArrayList<>();
            long end = System.currentTimeMillis() + 30_000;
            while (keys.size() < n && System.currentTimeMillis() < end) {
                Message<byte[]> message = consumer.receive(1, TimeUnit.SECONDS);
                if (message != null && new String(message.getData(), StandardCharsets.UTF_8).contains(marker)) {
                    keys.add(message.getKey());
                }
            }
            return keys;
        }

        @Override
        public void close() throws PulsarClientException {
            client.close();
        }
    }
}
