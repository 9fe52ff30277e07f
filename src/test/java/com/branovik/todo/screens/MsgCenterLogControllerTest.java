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
 * The message-centre log screen of MsgCenterLogController: J26 resending a logged DingTalk message.
 */
@ExtendWith(OutputCaptureExtension.class)
class MsgCenterLogControllerTest extends TodoTestSupport {

    @Test
    void revokeResendsTheLoggedMessageThroughDingTalkAndCountsTheAttempt(CapturedOutput output) throws Exception {
        String subject = unique("s");
        String id = insert(jdbc, "todo_msg_center_log", "ID_", Rows.id(), "TYPE_", "dingtalk",
                "DESTINATION_", "ding-zhangsan", "TEMPLATE_ID_", "taskcreate-default", "STATE_", 0, "RETRIES_", 1,
                "VARS_", "{\"subject\":\"" + subject + "\",\"creator\":\"李四\",\"createTime\":\"2024-01-02 10:00:00\"}");
        mvc.perform(postJson("/portal/msg-center-log/v1/revoke", "admin", List.of(id)))
                .andExpect(jsonPath("$.state").value(true));
        Matcher sent = Pattern.compile("钉钉工作通知（模拟）taskId=(\\w+) 接收人=\\[ding-zhangsan\\] 标题=待办提醒：" + subject)
                .matcher(output.getOut());
        assertThat(sent.find()).isTrue();
        assertThat(jdbc.queryForMap("select MSG_ID_ m, STATE_ s, RETRIES_ r from todo_msg_center_log where ID_ = ?", id))
                .containsEntry("m", sent.group(1)).containsEntry("s", 1).containsEntry("r", 2);
        mvc.perform(postJson("/portal/msg-center-log/v1/revoke", "admin", List.of("missing-" + id)))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("未找到该日志"));
    }
}
