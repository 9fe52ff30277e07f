package com.branovik.todo.intake;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.todo.mq.MessageHandlerProcessor;
import com.branovik.todo.openapi.OpenApiTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The processor's failure log and the resend of early messages to the retry topic.
 */
class MessageHandlerProcessorTest extends OpenApiTestSupport {

    @Autowired
    MessageHandlerProcessor processor;

    /**
     * Passing toString lets ObjectNode builders and raw strings both go in as JSON text, stamped
     * with the current time.
     */
    private void process(String key, Object message, String topicName) {
        processor.process(key, message.toString(), topicName, System.currentTimeMillis());
    }

    @Test
    void messagesNoHandlerCanTakeLeaveAFailureLog() {
        String inst = unique("i");
        // "plain" is not the test topic, so this valid start message is not handled: its instance
        // stays unstored and its log status is "0".
        process("", flow(inst, "approving").put("operatorType", "1"), "plain");
        process("", message("operatorType", "9"), topic);
        // This is a JSON array, which parses but is not an object, so its log row is found by its
        // exact body.
        String notAnObject = "[\"" + system + "\"]";
        process("", notAnObject, topic);

        assertThat(strings("select ID_ from todo_flow_instance where INSTANCE_ID_ = ?", inst)).isEmpty();
        assertThat(logs("1")).containsExactly("0");
        assertThat(logs("9")).containsExactly("0");
        assertThat(strings("select STATUS_ from todo_log where MESSAGE_BODY_ = ?", notAnObject)).containsExactly("0");
    }

    @Test
    void messagesThatArriveTooEarlyGoToTheRetryTopicWithTheNextRetryCount() throws Exception {
        String inst = unique("i");
        try (RetryWatch watch = watchRetries()) {
            process("", flow(inst, "approving").put("operatorType", "2"), topic);
            // The key already says retry 1, so the next resend must carry retry 2.
            process("retry-1-" + topic, message("operatorType", "4", "taskId", inst, "taskApproveAccount", "lisi",
                    "taskDoneDate", "2030-01-01 10:00:00"), topic);
            process("", message("operatorType", "6", "callyId", inst), topic);

            // The update and the cancel had no retry key and go out with retry-1; the task message
            // goes out with retry-2, so two retry-1 keys are expected.
            assertThat(watch.keys(inst, 3)).containsExactlyInAnyOrder("retry-1-" + topic, "retry-2-" + topic, "retry-1-" + topic);
        }
        // Messages sent on to the retry topic write no log row.
        assertThat(strings("select STATUS_ from todo_log where FROM_SYSTEM_CODE_ = ?", system)).isEmpty();
    }
}
