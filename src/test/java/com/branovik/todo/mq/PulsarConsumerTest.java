package com.branovik.todo.mq;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.base.jms.JmsProducer;
import com.branovik.todo.openapi.OpenApiTestSupport;

import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Pushed messages over Pulsar: topic consumers from the access-system table, retries through the retry topic.
 */
class PulsarConsumerTest extends OpenApiTestSupport {

    @Autowired
    JmsProducer producer;

    /**
     * A status change takes effect only when the consumers are registered again, so every change
     * is followed by the initialConsumer call.
     */
    private void consume(String queueStatus) throws Exception {
        jdbc.update("update todo_access_system set QUEUE_STATUS_ = ? where SYSTEM_CODE_ = ?", queueStatus, system);
        mvc.perform(get("/todo/access-system/initialConsumer")).andExpect(jsonPath("$.state").value(true));
    }

    private void publish(Object message) throws Exception {
        producer.sendToTopic("", message.toString(), topic);
    }

    private boolean stored(String instanceId) {
        return !strings("select ID_ from todo_flow_instance where INSTANCE_ID_ = ?", instanceId).isEmpty();
    }

    @BeforeEach
    void subscribe() throws Exception {
        consume("1");
    }

    @AfterEach
    void unsubscribe() throws Exception {
        consume("0");
    }

    @Test
    void topicOfAnEnabledSystemIsConsumedAndAStoppedOneWaitsForItsNextRegistration() throws Exception {
        String first = unique("i");
        publish(flow(first, "approving", "t1:lisi").put("operatorType", "1"));
        await(() -> stored(first), Duration.ofSeconds(10));
        // The stored task's FROM_ is the sending system's code.
        assertThat(strings("select FROM_ from todo_task where INSTANCE_ID_ = ?", first)).containsExactly(system);

        // The system is stopped, so the next message waits on the topic.
        consume("0");
        String second = unique("i");
        publish(flow(second, "approving").put("operatorType", "1"));
        // A fixed wait long enough for a running consumer to store the message, so its absence
        // shows that no consumer is running.
        Thread.sleep(1500);
        assertThat(stored(second)).isFalse();

        consume("1");
        // The message published while stopped is consumed after registering again.
        await(() -> stored(second), Duration.ofSeconds(10));
    }

    @Test
    void aConsumerThatStopsIsSubscribedAgainOnTheNextRegistration() throws Exception {
        // While the log table is away, a message's log cannot be written and the consume loop ends.
        jdbc.execute("rename table todo_log to todo_log_away");
        try {
            publish(message("operatorType", "9"));
            // The registrar's static consumerContainers loses the topic once the loop has ended.
            await(() -> !CustomMqListenerRegistrar.consumerContainers.containsKey(topic), Duration.ofSeconds(10));
        } finally {
            // Restored in finally, so the table comes back even if the await times out.
            jdbc.execute("rename table todo_log_away to todo_log");
        }
        consume("1");
        String inst = unique("i");
        publish(flow(inst, "approving").put("operatorType", "1"));
        await(() -> stored(inst), Duration.ofSeconds(10));
    }

    @Test
    void updateBeforeItsStartComesBackAfterTheDelayAndSucceeds() throws Exception {
        String inst = unique("i");
        try (RetryWatch watch = watchRetries()) {
            publish(flow(inst, "approving", "t2:wangwu").put("operatorType", "2"));
            // An update for an instance not started yet goes to the retry topic once, with retry
            // count 1.
            assertThat(watch.keys(inst, 1)).containsExactly("retry-1-persistent://public/default/" + topic);
        }
        // The start arrives before the retried update comes back, so the update then finds the
        // instance.
        publish(flow(inst, "approving", "t1:lisi").put("operatorType", "1"));

        // A log status "1" for operatorType 2 shows that the retried update succeeded, and it
        // replaced t1 with t2.
        await(() -> logs("2").contains("1"), Duration.ofSeconds(15));
        assertThat(taskIds(inst)).containsExactly("t2");
        assertThat(logs("1")).containsExactly("1");
    }

    @Test
    void retriesStopAtTheMaximumWithAFailureLog() throws Exception {
        String inst = unique("i");
        String retried = "-persistent://public/default/" + topic;
        try (RetryWatch watch = watchRetries()) {
            publish(flow(inst, "approving").put("operatorType", "2"));
            // Counts 1 to 3 and no fourth, after which the failure log with status "0" appears.
            assertThat(watch.keys(inst, 3)).containsExactly("retry-1" + retried, "retry-2" + retried, "retry-3" + retried);
        }
        await(() -> !logs("2").isEmpty(), Duration.ofSeconds(10));
        assertThat(logs("2")).containsExactly("0");
    }
}
