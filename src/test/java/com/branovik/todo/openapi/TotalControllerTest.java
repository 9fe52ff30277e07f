/*
 * Checks the open-API endpoints that act on the calling system's records as a whole: pushing
 * messages through the queue, the task, done, copy and instance pages, status and
 * extended-attribute updates, and deletion by instance or account. Rows of a second system code
 * are inserted straight into the tables under the same instance id, so each assertion also shows
 * those rows are left out or left untouched.
 */
package com.branovik.todo.openapi;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Push through todo.queue, and pages, status, attributes and deletions of the calling system.
 */
class TotalControllerTest extends OpenApiTestSupport {

    private final String otherSystem = unique("o");

    /**
     * The page endpoints answer with rows at the top level of the body, so the whole answer of
     * api() is passed in.
     */
    private List<String> column(JsonNode page, String field) {
        List<String> values = new ArrayList<>();
        page.get("rows").forEach(row -> values.add(row.get(field).asText()));
        return values;
    }

    private String byInstance(String instanceId, String... more) {
        // instanceId is set after the given pairs and the system code that message() adds, so it
        // overrides any instanceId among the pairs; the body is sent as a JSON string.
        return message(more).put("instanceId", instanceId).toString();
    }

    /**
     * A row of another system under the same instance id.
     */
    private void other(String table, String columns, String instanceId, Object... values) {
        // One placeholder per value after the three fixed columns: two values give "?, ?, ?, ?,
        // ?". The columns string must start with a comma and list the columns in the order of the
        // values.
        String marks = ", ?".repeat(values.length);
        Object[] args = new Object[values.length + 3];
        args[0] = unique("id");
        args[1] = otherSystem;
        args[2] = instanceId;
        System.arraycopy(values, 0, args, 3, values.length);
        jdbc.update("insert into " + table + " (ID_, SYSTEM_CODE_, INSTANCE_ID_" + columns + ") values (?, ?, ?" + marks + ")", args);
    }

    @Test
    void sendAndBatchSendReachTheHandlersThroughTheQueue() throws Exception {
        assertThat(ok("/send", flow(unique("i"), "approving", "t1:lisi").put("operatorType", "1"))).isTrue();
        ArrayNode batch = JsonUtil.getMapper().createArrayNode();
        batch.add(flow(unique("i"), "approving").put("operatorType", "1")).add(flow(unique("i"), "approving").put("operatorType", "1"));
        assertThat(ok("/batch/send", batch)).isTrue();

        // One message sent alone plus two in the batch make three success log rows to wait for,
        // with a ten-second limit.
        await(() -> logs("1").size() == 3, Duration.ofSeconds(10));
        assertThat(logs("1")).containsOnly("1");
        // FROM_ of each stored instance must be the system that pushed it.
        assertThat(strings("select FROM_ from todo_flow_instance where SYSTEM_CODE_ = ?", system)).containsOnly(system);

        // Appending 100 copies makes a batch of 102 messages, whose answer message is expected to
        // contain 100.
        for (int i = 0; i < 100; i++) {
            batch.add(batch.get(0));
        }
        assertThat(api("/batch/send", batch).get("message").asText()).contains("100");
    }

    @Test
    void taskPageListsTheSystemsVisibleTasksOfAnyOrOneUser() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving", "a:lisi", "b:wangwu", "c:lisi", "d:lisi"));
        // Task c is hidden, d is marked deleted and e belongs to the other system, so only a and b
        // count as visible tasks of this system.
        jdbc.update("update todo_task set HIDE_ = '1' where SYSTEM_CODE_ = ? and TASK_ID_ = 'c'", system);
        jdbc.update("update todo_task set IS_DELE_ = '1' where SYSTEM_CODE_ = ? and TASK_ID_ = 'd'", system);
        other("todo_task", ", TASK_ID_, TASK_APPROVE_ID_", inst, "e", "u3");

        assertThat(column(api("/task/page", byInstance(inst)), "taskId")).containsExactlyInAnyOrder("a", "b");
        // With an account, only that approver's visible task a remains; c and d share the account
        // but stay out.
        assertThat(column(api("/task/page", byInstance(inst, "account", "lisi")), "taskId")).containsExactly("a");
        assertThat(column(api("/task/page", byInstance(inst, "userId", "u4")), "taskId")).containsExactly("b");
    }

    @Test
    void doneCopyAndInstancePagesListTheSystemsRecords() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving", "t1:lisi"));
        ok("/taskToDone", done(inst, "t1", "lisi"));
        ok("/addCopy", copy(inst, "c1", "lisi"));
        ok("/addCopy", copy(inst, "c2", "lisi"));
        // Finishing copy c2 moves it from the copy page to the copy-done page, which the two copy
        // assertions below tell apart.
        ok("/doneCopy", message("instanceId", inst, "callyId", "c2"));
        other("todo_task_done", ", TASK_ID_", inst, "t1");
        // The other system has a done task with the same id t1 and copies in both states, so a
        // match on instance id alone would show up in every page.
        other("todo_copy", ", CALLY_ID_, STATUS_", inst, "c3", "pending");
        other("todo_copy", ", CALLY_ID_, STATUS_", inst, "c4", "read");
        other("todo_flow_instance", "", inst);

        assertThat(column(api("/done/page", byInstance(inst)), "taskId")).containsExactly("t1");
        assertThat(column(api("/copy/page", byInstance(inst)), "callyId")).containsExactly("c1");
        assertThat(column(api("/copy-done/page", byInstance(inst)), "callyId")).containsExactly("c2");
        assertThat(column(api("/getInstDetailList", byInstance(inst)), "systemCode")).containsExactly(system);
    }

    @Test
    void statusChangesOnlyTheSystemsNamedTasksAndExtendedAttributesReachTheirInstance() throws Exception {
        String inst = unique("i");
        String t1 = unique("t");
        String t2 = unique("t");
        ok("/startFlow", flow(inst, "approving", t1 + ":lisi", t2 + ":wangwu"));
        // All of this system's tasks are first marked deleted, so the status update alone decides
        // which one is open afterwards.
        jdbc.update("update todo_task set IS_DELE_ = '1' where SYSTEM_CODE_ = ?", system);
        // The other system's deleted task shares the id t1 and must stay deleted when this system
        // updates t1.
        other("todo_task", ", TASK_ID_, IS_DELE_", inst, t1, "1");

        assertThat(ok("/batch/updateStatus", List.of(t1))).isTrue();
        assertThat(strings("select TASK_ID_ from todo_task where SYSTEM_CODE_ = ? and IS_DELE_ = '0'", system)).containsExactly(t1);
        assertThat(strings("select IS_DELE_ from todo_task where SYSTEM_CODE_ = ? and TASK_ID_ = ?", otherSystem, t1)).containsExactly("1");

        // One call hides the listed task and stores prop1 on that task's flow instance.
        assertThat(ok("/updateTaskExtendAttr", "{\"taskIds\":[\"" + t2 + "\"],\"hide\":true,\"prop1\":\"p1\"}")).isTrue();
        assertThat(strings("select TASK_ID_ from todo_task where INSTANCE_ID_ = ? and HIDE_ = '1'", inst)).containsExactly(t2);
        assertThat(strings("select PROP1_ from todo_flow_instance where INSTANCE_ID_ = ?", inst)).containsExactly("p1");
        // Without taskIds the update is expected to report failure.
        assertThat(ok("/updateTaskExtendAttr", "{\"hide\":true}")).isFalse();
    }

    @Test
    void deletionsByInstanceOrAccountRemoveOnlyTheSystemsRecords() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving", "t1:lisi", "t2:wangwu"));
        ok("/addCopy", copy(inst, "c1", "lisi"));
        ok("/addCopy", copy(inst, "c2", "wangwu"));
        other("todo_task", ", TASK_ID_, TASK_APPROVE_ACCOUNT_", inst, "t3", "lisi");
        other("todo_copy", ", CALLY_ID_", inst, "c3");

        // Only this system's tasks of that account and instance go; the other system's t3 has the
        // same account and survives.
        assertThat(call(delete(API + "/deleteTaskByInstOrAccount").param("taskApproveAccount", "lisi")
                .param("instId", inst).param("systemCode", system)).get("state").asBoolean()).isTrue();
        assertThat(strings("select TASK_ID_ from todo_task where INSTANCE_ID_ = ?", inst)).containsExactlyInAnyOrder("t2", "t3");
        // With neither instance nor account the delete is expected to report failure.
        assertThat(call(delete(API + "/deleteTaskByInstOrAccount").param("systemCode", system)).get("state").asBoolean()).isFalse();

        // Deleting copies by instance alone removes both of this system's copies whatever their
        // receiver.
        assertThat(call(delete(API + "/deleteCopyByInstOrAccount").param("instId", inst).param("systemCode", system))
                .get("state").asBoolean()).isTrue();
        assertThat(strings("select CALLY_ID_ from todo_copy where INSTANCE_ID_ = ?", inst)).containsExactly("c3");
    }
}
