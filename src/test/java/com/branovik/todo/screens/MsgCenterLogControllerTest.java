package com.branovik.todo.screens;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The message-centre log screen of MsgCenterLogController: resending a logged DingTalk message.
 */
@ExtendWith(OutputCaptureExtension.class)
class MsgCenterLogControllerTest extends TodoTestSupport {

    /**
     * An unsent DingTalk message to ding-zhangsan, tried once.
     */
    private String logRow(String templateId, String vars) {
        // STATE_ 0 and RETRIES_ 1 set the starting point, which a good resend moves to 1 and 2.
        return insert(jdbc, "todo_msg_center_log", "ID_", Rows.id(), "TYPE_", "dingtalk", "DESTINATION_", "ding-zhangsan",
                "TEMPLATE_ID_", templateId, "STATE_", 0, "RETRIES_", 1, "VARS_", vars);
    }

    @Test
    void revokeResendsTheLoggedMessageThroughDingTalkAndCountsTheAttempt(CapturedOutput output) throws Exception {
        String subject = unique("s");
        // VARS_ holds the template variables, and a unique subject lets the pattern below find
        // only this test's send.
        String id = logRow("taskcreate-default", "{\"subject\":\"" + subject + "\",\"creator\":\"李四\",\"createTime\":\"2024-01-02 10:00:00\"}");
        mvc.perform(postJson("/portal/msg-center-log/v1/revoke", "admin", List.of(id)))
                .andExpect(jsonPath("$.state").value(true));
        // Group 1 captures the taskId that the simulated send prints; the subject is placed into
        // the pattern as it is.
        Matcher sent = Pattern.compile("钉钉工作通知（模拟）taskId=(\\w+) 接收人=\\[ding-zhangsan\\] 标题=待办提醒：" + subject)
                .matcher(output.getOut());
        assertThat(sent.find()).isTrue();
        // The stored MSG_ID_ must equal the taskId from the output, STATE_ must turn to 1, and
        // RETRIES_ must go from 1 to 2.
        assertThat(jdbc.queryForMap("select MSG_ID_ m, STATE_ s, RETRIES_ r from todo_msg_center_log where ID_ = ?", id))
                .containsEntry("m", sent.group(1)).containsEntry("s", 1).containsEntry("r", 2);
        // An id with no row gives state false and a not-found message rather than an exception.
        mvc.perform(postJson("/portal/msg-center-log/v1/revoke", "admin", List.of("missing-" + id)))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("未找到该日志"));
    }

    @Test
    void aResendThatFailsStaysUnsentAndTheDefaultBodyTakesPercentSigns(CapturedOutput output) throws Exception {
        // The subject contains a percent sign, which the message body must carry through
        // unchanged.
        String subject = unique("完成100%");
        // This taskcreate row has only a subject, with no creator or createTime, and its resend is
        // expected to fail.
        String failing = logRow("taskcreate-default", "{\"subject\":\"" + subject + "\"}");
        String untemplated = logRow("processend-default", "{\"subject\":\"" + subject + "\",\"creator\":\"李四\",\"createTime\":\"2024-01-02 10:00:00\"}");
        // The route still answers state true when one message of the batch fails.
        mvc.perform(postJson("/portal/msg-center-log/v1/revoke", "admin", List.of(failing, untemplated)))
                .andExpect(jsonPath("$.state").value(true));
        // The failed row stays unsent, with no MSG_ID_ and STATE_ 0, yet RETRIES_ still rises from
        // 1 to 2, so the attempt is counted.
        assertThat(jdbc.queryForMap("select MSG_ID_ m, STATE_ s, RETRIES_ r from todo_msg_center_log where ID_ = ?", failing))
                .containsEntry("m", null).containsEntry("s", 0).containsEntry("r", 2);
        assertThat(jdbc.queryForMap("select STATE_ s from todo_msg_center_log where ID_ = ?", untemplated)).containsEntry("s", 1);
        // The processend message is printed with its title and default body, and the subject,
        // percent sign included, appears intact.
        assertThat(output.getOut()).contains("标题=办结提醒: 链接=null 内容=### **办结提醒:：" + subject + "**");
    }
}
