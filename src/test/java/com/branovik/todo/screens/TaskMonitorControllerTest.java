package com.branovik.todo.screens;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import java.util.List;
import java.util.Map;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

/**
 * Task monitors of TaskMonitorController: the saved list replaces the old one, and each monitor
 * comes with the number of its open todos.
 */
class TaskMonitorControllerTest extends TodoTestSupport {

    @Test
    void savedMonitorsReplaceTheOldOnesAndCountTheirOpenTasks() throws Exception {
        String first = unique("m");
        String second = unique("m");
        mvc.perform(postJson("/todo/task-monitor/users/save", "admin", List.of(
                Map.of("userId", first + "-id", "userAccount", first, "userName", "甲"),
                Map.of("userId", second + "-id", "userAccount", second, "userName", "乙"))));
        String inst = unique("i");
        // The first monitor gets three tasks: one matched by approver id, one matched by approver
        // account, and one deleted with IS_DELE_ 1. The count must therefore be 2.
        Rows.task(jdbc, inst, "x", "TASK_APPROVE_ID_", first + "-id");
        Rows.task(jdbc, inst, "x", "TASK_APPROVE_ACCOUNT_", first);
        Rows.task(jdbc, inst, "x", "TASK_APPROVE_ACCOUNT_", first, "IS_DELE_", "1");
        // accountOrName narrows the list to the first monitor.
        mvc.perform(get("/todo/task-monitor/countTasks?accountOrName=" + first))
                .andExpect(jsonPath("$[*].userAccount").value(Matchers.contains(first)))
                .andExpect(jsonPath("$[0].taskCount").value(2));
        // Saving only the second monitor drops the first, so the unfiltered list then holds the
        // second alone.
        mvc.perform(postJson("/todo/task-monitor/users/save", "admin", List.of(
                Map.of("userId", second + "-id", "userAccount", second, "userName", "乙"))));
        mvc.perform(get("/todo/task-monitor/countTasks"))
                .andExpect(jsonPath("$[*].userAccount").value(Matchers.contains(second)));
    }
}
