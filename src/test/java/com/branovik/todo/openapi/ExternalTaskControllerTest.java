package com.branovik.todo.openapi;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Account queries, lock and unlock, and physical removal on the open API.
 */
class ExternalTaskControllerTest extends OpenApiTestSupport {

    /**
     * Field values of the query's rows, asked by the signed-in user (null: nobody) for the
     * account (null: none) among this test's records.
     */
    private List<String> query(String path, String user, String account, String field) throws Exception {
        // The title filter carries the bare system code, which flow() also puts into every flow
        // title after a fixed prefix; the account goes in as given, null included.
        JsonNode body = message("title", system, "account", account);
        List<String> values = new ArrayList<>();
        // Only value.rows is read, so an answer without rows fails with a NullPointerException
        // rather than giving an empty list.
        call(postJson(API + path, user, body)).get("value").get("rows").forEach(row -> values.add(row.get(field).asText()));
        return values;
    }

    private boolean exists(String instanceId, String taskId) throws Exception {
        return call(get(API + "/task/exist").param("instanceId", instanceId).param("taskId", taskId)).get("value").asBoolean();
    }

    @Test
    void queriesListTheRecordsOfTheNamedOrSignedInAccount() throws Exception {
        String inst = unique("i");
        // Two tasks go to one approver and one to another; completing t2 next is what lets the
        // queries below tell open tasks from done ones.
        ok("/startFlow", flow(inst, "approving", "t1:lisi", "t2:lisi", "t3:wangwu"));
        ok("/taskToDone", done(inst, "t2", "lisi"));
        ok("/addCopy", copy(inst, "c1", "lisi"));

        assertThat(exists(inst, "t1")).isTrue();
        assertThat(exists(inst, "t2")).isFalse();
        // The account is the owner that flow() writes into every flow message, so the instance is
        // found by its starter.
        assertThat(query("/instanceQuery", null, "zhangsan", "instanceId")).containsExactly(inst);
        assertThat(query("/taskQuery", null, "lisi", "taskId")).containsExactly("t1");
        // With no account in the body, the signed-in user passed to postJson decides whose tasks
        // come back.
        assertThat(query("/taskQuery", "wangwu", null, "taskId")).containsExactly("t3");
        assertThat(query("/taskDoneQuery", null, "lisi", "taskId")).containsExactly("t2");
        assertThat(query("/copyQuery", null, "lisi", "callyId")).containsExactly("c1");
    }

    @Test
    void lockHidesTheTaskFromEveryoneButTheLockerAndUnlockShowsItAgain() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving", "t1:lisi", "t1:wangwu"));
        // Rows marked IS_DELE_ = '1' are the ones the lock hides, so this lists the accounts that
        // lost sight of the task.
        String locked = "select TASK_APPROVE_ACCOUNT_ from todo_task where INSTANCE_ID_ = ? and IS_DELE_ = '1'";

        ok("/task/lockOrUnLockTask", message("instanceId", inst, "taskId", "t1", "type", "1", "account", "lisi"));
        assertThat(strings(locked, inst)).containsExactly("wangwu");
        ok("/task/lockOrUnLockTask", message("instanceId", inst, "taskId", "t1", "type", "2"));
        assertThat(strings(locked, inst)).isEmpty();
    }

    @Test
    void physicsRemoveDeletesEveryRecordOfTheFlowKeyInTheSystem() throws Exception {
        String removed = unique("i");
        String kept = unique("i");
        ok("/startFlow", flow(removed, "approving", "t1:lisi", "t2:lisi"));
        // Overriding flowType gives this flow another flow key, so its rows must survive the
        // removal below.
        ok("/startFlow", flow(kept, "approving", "t3:lisi").put("flowType", "other"));
        ok("/taskToDone", done(removed, "t2", "lisi"));
        ok("/addCopy", copy(removed, "c1", "lisi"));

        assertThat(call(get(API + "/physicsRemove").param("flowKey", "flow" + system).param("sysCode", system))
                .get("state").asBoolean()).isTrue();
        // The kept flow has one instance row and one open task but no done task or copy, so it
        // appears exactly twice across the four tables.
        assertThat(strings("select INSTANCE_ID_ from todo_flow_instance where SYSTEM_CODE_ = ? union all "
                + "select INSTANCE_ID_ from todo_task where SYSTEM_CODE_ = ? union all "
                + "select INSTANCE_ID_ from todo_task_done where SYSTEM_CODE_ = ? union all "
                + "select INSTANCE_ID_ from todo_copy where SYSTEM_CODE_ = ?", system, system, system, system))
                .containsExactly(kept, kept);
    }
}
