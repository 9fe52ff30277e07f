/*
 * Checks the task-candidate routes. A save without an id adds a row, a save with the stored id
 * updates it, and getDetail returns the updated fields.
 */
package com.branovik.todo.screens;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import org.junit.jupiter.api.Test;

/**
 * Task candidates of TodoTaskCandidateController: added, updated and read back by id.
 */
class TodoTaskCandidateControllerTest extends TodoTestSupport {

    /**
     * The route path begins with a non-ASCII segment, which is passed to MockMvc as it is.
     */
    private static final String BASE = "/任务候选对象/todoTaskCandidate/v1";

    @Test
    void savedCandidateIsUpdatedByIdAndReadBack() throws Exception {
        String taskId = unique("t");
        // The first %s is an optional id field with its trailing comma, and the second is the
        // executor id.
        String body = "{%s\"taskId\":\"" + taskId + "\",\"executorId\":\"%s\",\"type\":\"user\"}";
        mvc.perform(postJson(BASE + "/save", "admin", String.format(body, "", "u2")))
                .andExpect(jsonPath("$.message").value("添加任务候选人成功"));
        String id = jdbc.queryForObject("select ID_ from todo_task_candidate where TASK_ID_ = ?", String.class, taskId);
        mvc.perform(postJson(BASE + "/save", "admin", String.format(body, "\"id\":\"" + id + "\",", "u3")))
                .andExpect(jsonPath("$.message").value("更新任务候选人成功"));
        // The executor now reads u3, so the second save changed the existing row.
        mvc.perform(get(BASE + "/getDetail?id=" + id)).andExpect(jsonPath("$.value.taskId").value(taskId))
                .andExpect(jsonPath("$.value.executorId").value("u3"));
    }
}
