/*
 * Drives each push route of the open API with messages built by the helpers of OpenApiTestSupport.
 * Each test then reads the rows straight from the database through jdbc, to check what the handler
 * stored, removed or flagged. Every test starts from a fresh instance id made by unique, so rows
 * left by other tests do not match its queries. The boolean from ok tells an accepted push from a
 * refused one. The values of logs(n) match them: a "1" for each accepted push and a "0" for each
 * refused one in the same test.
 */
package com.branovik.todo.intake;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.todo.openapi.OpenApiTestSupport;

import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The seven message types through the open API push routes into the handlers, with their todo_log rows and refusals.
 */
class ExternalTaskIntakeTest extends OpenApiTestSupport {

    /**
     * queryForMap demands exactly one row and throws on zero or several, so each use also asserts
     * that the row is unique.
     */
    private Map<String, Object> row(String table, String instanceId) {
        return jdbc.queryForMap("select * from " + table + " where SYSTEM_CODE_ = ? and INSTANCE_ID_ = ?", system, instanceId);
    }

    @Test
    void startFlowStoresInstanceAndTasksAndRefusesASecondStart() throws Exception {
        String inst = unique("i");
        // Each "task:account" string gives a task id and its approver's account.
        assertThat(ok("/startFlow", flow(inst, "approving", "t1:lisi"))).isTrue();
        // The expected values put owner zhangsan as u2 and approver lisi as u3. The system name is
        // the code plus 系统, as accessSystem stores it.
        assertThat(row("todo_flow_instance", inst)).containsEntry("OWER_ID_", "u2")
                .containsEntry("SERIAL_NUMBER_", inst).containsEntry("SYSTEM_NAME_", system + "系统");
        assertThat(row("todo_task", inst)).containsEntry("TASK_ID_", "t1").containsEntry("TASK_APPROVE_ID_", "u3")
                .containsEntry("TASK_START_ACCOUNT_", "zhangsan").containsEntry("TITLE_", "标题" + system);

        // A second start of the same instance is refused, and its t2 is never stored.
        assertThat(ok("/startFlow", flow(inst, "approving", "t2:wangwu"))).isFalse();
        assertThat(taskIds(inst)).containsExactly("t1");
        assertThat(logs("1")).containsExactlyInAnyOrder("1", "0");
    }

    @Test
    void updateFlowReplacesDroppedTasksAndAnEndedInstanceKeepsNone() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving", "t1:lisi", "t2:wangwu"));

        // t1 is absent from this update, so it is removed, while t2 is kept and t3 added.
        assertThat(ok("/updateFlow", flow(inst, "approving", "t2:wangwu", "t3:admin"))).isTrue();
        assertThat(taskIds(inst)).containsExactlyInAnyOrder("t2", "t3");

        assertThat(ok("/updateFlow", flow(inst, "complete"))).isTrue();
        assertThat(taskIds(inst)).isEmpty();
        assertThat(row("todo_flow_instance", inst)).containsEntry("FLOW_STATUS_", "complete");

        // a completed instance cannot be deleted, an unknown one cannot be updated
        assertThat(ok("/updateFlow", flow(inst, "delete"))).isFalse();
        assertThat(row("todo_flow_instance", inst)).containsEntry("FLOW_STATUS_", "complete").containsEntry("IS_DELE_", "0");
        assertThat(ok("/updateFlow", flow(unique("i"), "approving"))).isFalse();
        // Two accepted updates and two refused ones.
        assertThat(logs("2")).containsExactlyInAnyOrder("1", "1", "0", "0");
    }

    @Test
    void deleteOfARunningInstanceFlagsItAndItsDoneTasksAndCopiesDeleted() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving", "t1:lisi", "t2:lisi"));
        ok("/taskToDone", done(inst, "t2", "lisi"));
        ok("/addCopy", copy(inst, "c1", "lisi"));

        // Even the listed t1 is gone afterwards. Rows are flagged rather than removed: the
        // instance, the done t2 and the copy each get IS_DELE_ "1".
        assertThat(ok("/updateFlow", flow(inst, "delete", "t1:lisi"))).isTrue();
        assertThat(taskIds(inst)).isEmpty();
        // union all keeps duplicates, so containsExactly needs exactly one row from each table, in
        // this order.
        assertThat(strings("select IS_DELE_ from todo_flow_instance where INSTANCE_ID_ = ? union all select IS_DELE_ "
                + "from todo_task_done where INSTANCE_ID_ = ? union all select IS_DELE_ from todo_copy where INSTANCE_ID_ = ?",
                inst, inst, inst)).containsExactly("1", "1", "1");
    }

    @Test
    void deleteTaskRemovesTheListedTasks() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving", "a:lisi", "b:lisi", "c:wangwu"));

        // taskIdList is one comma-separated string, not a JSON array.
        assertThat(ok("/deleteTask", message("instanceId", inst, "taskIdList", "a,b"))).isTrue();
        assertThat(taskIds(inst)).containsExactly("c");
        assertThat(logs("3")).containsExactly("1");
    }

    @Test
    void taskToDoneMovesTheApproversTaskAndDropsTheOthersAndRefusesAnUnknownTask() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving", "t1:lisi", "t1:wangwu"));

        assertThat(ok("/taskToDone", done(inst, "t1", "lisi"))).isTrue();
        assertThat(taskIds(inst)).isEmpty();
        assertThat(row("todo_task_done", inst)).containsEntry("TASK_APPROVE_ACCOUNT_", "lisi")
                .containsEntry("TASK_APPROVE_ID_", "u3").containsEntry("TITLE_", "标题" + system);

        // t9 was never started, so the push is refused.
        assertThat(ok("/taskToDone", done(inst, "t9", "lisi"))).isFalse();
        assertThat(logs("4")).containsExactlyInAnyOrder("1", "0");
    }

    @Test
    void addCopyStoresAPendingCopyAndNeedsABusinessTypeWithoutInstance() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving"));

        // The copy is stored as pending although the message says read. Its title comes from the
        // instance.
        assertThat(ok("/addCopy", message("instanceId", inst, "callyId", "c1", "callyReceiveAccount", "lisi",
                "callyStartAccount", "zhangsan", "status", "read"))).isTrue();
        assertThat(row("todo_copy", inst)).containsEntry("STATUS_", "pending").containsEntry("TITLE_", "标题" + system)
                .containsEntry("CALLY_RECEIVE_NUM_", "lisi");

        // A copy with neither an instanceId nor a business type is refused; supplying
        // businessTypeId and businessType lets it through.
        assertThat(ok("/addCopy", message("callyId", "c2", "callyReceiveAccount", "lisi"))).isFalse();
        assertThat(ok("/addCopy", message("callyId", "c3", "callyReceiveAccount", "lisi", "businessTypeId", "b",
                "businessType", "业务"))).isTrue();
        assertThat(logs("5")).containsExactlyInAnyOrder("1", "0", "1");
    }

    @Test
    void doneCopyMarksTheCopyReadAndRefusesAnUnknownCopy() throws Exception {
        String inst = unique("i");
        ok("/startFlow", flow(inst, "approving"));
        ok("/addCopy", message("instanceId", inst, "callyId", "c1", "callyReceiveAccount", "lisi", "pcTaskUrl", "/a"));

        // doneCopy both marks the copy read and replaces PC_TASK_URL_ with the URL it carries.
        assertThat(ok("/doneCopy", message("instanceId", inst, "callyId", "c1", "pcTaskUrl", "/read"))).isTrue();
        assertThat(row("todo_copy", inst)).containsEntry("STATUS_", "read").containsEntry("PC_TASK_URL_", "/read");

        assertThat(ok("/doneCopy", message("instanceId", inst, "callyId", "c9"))).isFalse();
        assertThat(logs("6")).containsExactlyInAnyOrder("1", "0");
    }

    @Test
    void addTaskStoresATaskUnderTheTokensSystemNameAndTellsTheApprover() throws Exception {
        String inst = unique("i");
        // No startFlow comes first: a task can be added without a stored flow instance.
        assertThat(ok("/addTask", message("instanceId", inst, "taskId", "t1", "title", "任务" + inst,
                "taskApproveAccount", "lisi", "taskStartAccount", "zhangsan", "taskStartName", "张三"))).isTrue();
        assertThat(row("todo_task", inst)).containsEntry("SYSTEM_NAME_", system + "系统")
                .containsEntry("TASK_APPROVE_NUM_", "lisi").containsEntry("TASK_START_NUM_", "zhangsan");
        assertThat(logs("7")).containsExactly("1");
        // The approver is told asynchronously. The test polls every 100 ms, for up to 10 seconds,
        // for a message-centre row sent to ding-lisi whose content holds the title.
        await(() -> !strings("select MSG_ID_ from todo_msg_center_log where DESTINATION_ = 'ding-lisi' and MSG_ID_ is not null"
                + " and CONTENT_ like ?", "%任务" + inst + "%").isEmpty(), Duration.ofSeconds(10));
    }
}
