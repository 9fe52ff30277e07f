package com.branovik.todo.screens;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.base.jms.JmsProducer;
import com.branovik.todo.TodoTestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Org backlog warnings: the queues todo.org.warning.add and .remove of OrgWarningConsumer and
 * the list of TodoOrgWarningController, which shows orgs with at least ten waiting todos.
 */
class TodoOrgWarningControllerTest extends TodoTestSupport {

    @Autowired
    JmsProducer jmsProducer;

    @Test
    void queuedTasksCountForTheirApproversOrgsUntilTheyAreRemoved() throws Exception {
        clean("todo_org_warning");
        String inst = unique("i");
        List<Map<String, Object>> tasks = new ArrayList<>();
        // Nine tasks are approved directly by u2.
        for (int i = 0; i < 9; i++) {
            tasks.add(Map.of("taskId", inst + "-" + i, "instanceId", inst, "taskApproveId", "u2"));
        }
        // post p201 is held by wangwu, a member of orgs 102 and 101
        tasks.add(Map.of("taskId", inst + "-9", "instanceId", inst,
                "executors", List.of(Map.of("id", "p201", "type", "group", "groupType", "position"))));
        jmsProducer.sendToQueue(tasks, "todo.org.warning.add");
        // Eleven rows are expected: nine for u2's tasks and two for the position task.
        await(() -> rows() == 11, Duration.ofSeconds(10));
        // Org 101 counts all ten tasks, and no other org reaches ten, so the list has one row.
        mvc.perform(postJson("/todo/org-warning/v1/queryPage", "admin", "{}"))
                .andExpect(jsonPath("$.rows.length()").value(1)).andExpect(jsonPath("$.rows[0].orgId").value("101"))
                .andExpect(jsonPath("$.rows[0].orgName").value("办公室")).andExpect(jsonPath("$.rows[0].taskCount").value(10));
        // Removing task -0 leaves ten rows, and org 101 falls to nine tasks, below ten, so the
        // list is empty.
        jmsProducer.sendToQueue(List.of(inst + "-0"), "todo.org.warning.remove");
        await(() -> rows() == 10, Duration.ofSeconds(10));
        mvc.perform(postJson("/todo/org-warning/v1/queryPage", "admin", "{}")).andExpect(jsonPath("$.rows").isEmpty());
    }

    private int rows() {
        // Counts every row in the table, which is why the test empties it first.
        return jdbc.queryForObject("select count(*) from todo_org_warning", Integer.class);
    }
}
