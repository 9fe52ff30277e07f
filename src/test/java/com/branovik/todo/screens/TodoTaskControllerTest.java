package com.branovik.todo.screens;

import static com.branovik.todo.screens.Rows.filter;
import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import java.time.LocalDateTime;
import java.util.List;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * The users' todo screens of TodoTaskController: my todo lists, counts, to done by hand, my
 * applications (mobile), admin list and removal, ignore-low tagging.
 */
class TodoTaskControllerTest extends TodoTestSupport {

    @Test
    void myTodoListsShowOnlyTheSignedInApproversOpenTasks() throws Exception {
        // Every row of this test shares inst, and byInstance keeps the other tests' tasks out of
        // each page.
        String inst = unique("i");
        // TITLE_ is set here because the findPageTask check below matches on title, not id.
        String mine = Rows.task(jdbc, inst, "zhangsan", "TITLE_", "mine" + inst);
        // Neither this task (another approver) nor the next (IS_DELE_ 1) may appear, so a result
        // of exactly [mine] proves both are left out.
        Rows.task(jdbc, inst, "lisi");
        Rows.task(jdbc, inst, "zhangsan", "IS_DELE_", "1");
        String byInstance = filter("instanceId", inst, "EQUAL");
        mvc.perform(postJson("/todo/task/front/queryPage", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
        mvc.perform(postJson("/todo/task/mobile/myTask", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
        // This mobile route wraps its list under value and is checked by title.
        mvc.perform(postJson("/todo/task/mobile/findPageTask", "zhangsan", byInstance))
                .andExpect(jsonPath("$.value[*].title").value(Matchers.contains("mine" + inst)));
        // With no user passed, the page comes back empty rather than holding every approver's
        // tasks.
        mvc.perform(postJson("/todo/task/front/queryPage", null, byInstance))
                .andExpect(jsonPath("$.rows").isEmpty());
    }

    @Test
    void columnKeyNarrowsToTheDictionaryFlowsAndTheCommonFlowsKeys() throws Exception {
        String inst = unique("i");
        String column = unique("col");
        // The id returned here links the dictionary entry below to this type, whose TYPE_KEY_ is
        // the column key sent as flowDicKey.
        String typeId = insert(jdbc, "portal_sys_type", "ID_", Rows.id(), "TYPE_GROUP_KEY_", "DIC", "TYPE_KEY_", column);
        String flowA = unique("fa");
        String flowB = unique("fb");
        insert(jdbc, "portal_sys_dic", "ID_", Rows.id(), "TYPE_ID_", typeId, "KEY_", flowA);
        // flowB is in no dictionary: it qualifies only as a detail of the common flow whose
        // FLOW_CODE_ is flowA, joined by REF_ID_.
        String common = insert(jdbc, "todo_common_flow", "ID_", Rows.id(), "FLOW_CODE_", flowA);
        insert(jdbc, "todo_common_flow_detail", "ID_", Rows.id(), "REF_ID_", common, "FLOW_CODE_", flowB);
        String a = Rows.task(jdbc, inst, "zhangsan", "BUSINESS_TYPE_ID_", flowA);
        String b = Rows.task(jdbc, inst, "zhangsan", "BUSINESS_TYPE_ID_", flowB);
        // A business type reached by neither path must stay out of the result.
        Rows.task(jdbc, inst, "zhangsan", "BUSINESS_TYPE_ID_", unique("other"));
        String byInstance = filter("instanceId", inst, "EQUAL");
        mvc.perform(postJson("/todo/task/front/queryPage?flowDicKey=" + column, "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.containsInAnyOrder(a, b)));
        // An unknown key gives an empty page, not an unfiltered one.
        mvc.perform(postJson("/todo/task/front/queryPage?flowDicKey=" + unique("none"), "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows").isEmpty());
    }

    @Test
    void countsOfMyTasksCopiesAndApplications() throws Exception {
        // Counts are taken over all of zhangsan's rows, so rows from other tests would raise them.
        clean("todo_task", "todo_copy", "todo_flow_instance");
        String inst = unique("i");
        Rows.task(jdbc, inst, "zhangsan");
        Rows.copy(jdbc, inst, "zhangsan");
        // A read copy is not counted: two copies but a copyCount of 1 below.
        Rows.copy(jdbc, inst, "zhangsan", "STATUS_", "read");
        Rows.instance(jdbc, inst, "zhangsan");
        mvc.perform(get("/todo/task/getFlowMsgBox").header(USER_HEADER, "zhangsan"))
                .andExpect(jsonPath("$.taskCount").value(1)).andExpect(jsonPath("$.copyCount").value(1))
                .andExpect(jsonPath("$.myApplicationCount").value(1));
        // Deleted rows are added and the expected counts stay at 1, so deleted tasks, copies and
        // instances are not counted.
        Rows.task(jdbc, inst, "zhangsan", "IS_DELE_", "1");
        Rows.copy(jdbc, inst, "zhangsan", "IS_DELE_", "1");
        // A second instance id, so the deleted application is its own instance rather than a
        // second row of inst.
        Rows.instance(jdbc, unique("i"), "zhangsan", "IS_DELE_", "1");
        mvc.perform(get("/todo/flow-instance/getDefaultTodoInfoMap").header(USER_HEADER, "zhangsan"))
                .andExpect(jsonPath("$.taskCount").value(1)).andExpect(jsonPath("$.copyCount").value(1))
                .andExpect(jsonPath("$.myApplicationCount").value(1));
        // This route names the task count agencyCount.
        mvc.perform(get("/todo/task/findCountByUser").header(USER_HEADER, "zhangsan"))
                .andExpect(jsonPath("$.agencyCount").value(1)).andExpect(jsonPath("$.copyCount").value(1));
        mvc.perform(get("/todo/task/mobile/findTaskCount").header(USER_HEADER, "zhangsan"))
                .andExpect(jsonPath("$.value.agencyCount").value(1)).andExpect(jsonPath("$.value.copyCount").value(1));
        // Only the open task count, 1, under value.
        mvc.perform(get("/todo/task/mobile/myTaskCount").header(USER_HEADER, "zhangsan"))
                .andExpect(jsonPath("$.value").value(1));
    }

    @Test
    void toDoneTurnsTasksIntoDoneTasksOfTheirApprovers() throws Exception {
        String inst = unique("i");
        // Arrived two hours ago, so the cost should be 7200 seconds; the check allows up to 60
        // seconds more for the test's own running time.
        String id = Rows.task(jdbc, inst, "zhangsan", "TASK_ARRIVE_DATE_", LocalDateTime.now().minusHours(2));
        String taskId = jdbc.queryForObject("select TASK_ID_ from todo_task where ID_ = ?", String.class, id);
        mvc.perform(postJson("/todo/task/toDone?type=self", "zhangsan", List.of(id)))
                .andExpect(jsonPath("$.state").value(true));
        assertThat(jdbc.queryForObject("select count(*) from todo_task where ID_ = ?", Integer.class, id)).isZero();
        assertThat(jdbc.queryForMap("select TASK_APPROVE_ACCOUNT_ a, TASK_COST_SECOND_ c from todo_task_done"
                + " where TASK_ID_ = ?", taskId))
                .containsEntry("a", "zhangsan").hasEntrySatisfying("c", c -> assertThat((Long) c).isBetween(7200L, 7260L));
    }

    @Test
    void toDoneOfAMissingTaskUndoesTheWholeBatch() throws Exception {
        String inst = unique("i");
        String id = Rows.task(jdbc, inst, "zhangsan");
        // One real id and one that matches no row.
        mvc.perform(postJson("/todo/task/toDone", "zhangsan", List.of(id, "missing-" + inst)))
                .andExpect(jsonPath("$.state").value(false));
        // The real task is still open and no done row exists for the instance, so the failure
        // rolls back the whole batch and not only the missing id.
        assertThat(jdbc.queryForObject("select count(*) from todo_task where ID_ = ?", Integer.class, id)).isOne();
        assertThat(jdbc.queryForObject("select count(*) from todo_task_done where INSTANCE_ID_ = ?", Integer.class, inst))
                .isZero();
    }

    @Test
    void myApplicationsShowTheStateAndTheFirstApproverOfARunningFlow() throws Exception {
        // The tasks belong to the instance id, whatever the serial number.
        String inst = unique("i");
        Rows.instance(jdbc, inst, "zhangsan", "SERIAL_NUMBER_", "SN-" + inst);
        Rows.task(jdbc, inst, "lisi", "TASK_APPROVE_NAME_", "李四");
        // The application is found by a LIKE on its title with inst.
        mvc.perform(postJson("/todo/task/mobile/findPageApply", "zhangsan", filter("TITLE_", inst, "LIKE")))
                .andExpect(jsonPath("$.value.rows[*].serialNumber").value(Matchers.contains("SN-" + inst)))
                .andExpect(jsonPath("$.value.rows[0].state").value("1"))
                .andExpect(jsonPath("$.value.rows[0].taskApproveNum").value("李四"));
    }

    @Test
    void adminListLeavesOutDeletedTasksAndRemoveDeletesThem() throws Exception {
        String inst = unique("i");
        String open = Rows.task(jdbc, inst, "zhangsan");
        Rows.task(jdbc, inst, "lisi", "IS_DELE_", "1");
        // The admin list has no approver scope: zhangsan's task shows for admin, while lisi's
        // deleted task does not.
        mvc.perform(postJson("/todo/task/queryPage", "admin", filter("instanceId", inst, "EQUAL")))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(open)));
        mvc.perform(postJson("/todo/task/remove", "admin", List.of(open))).andExpect(jsonPath("$.state").value(true));
        // Remove deletes the row outright.
        assertThat(jdbc.queryForObject("select count(*) from todo_task where ID_ = ?", Integer.class, open)).isZero();
    }

    @Test
    void ignoreLowTagsTasksDoneTasksAndCopiesAndLogsTheReason() throws Exception {
        String inst = unique("i");
        String task = Rows.task(jdbc, inst, "zhangsan");
        // Seeded with IGNORE_LOW_ 1, so the ignore=false call below must write 0, not just leave a
        // flag alone.
        String done = Rows.done(jdbc, inst, "zhangsan", "IGNORE_LOW_", "1");
        String copy = Rows.copy(jdbc, inst, "zhangsan");
        // The reason goes in a plain-text body; the copy call below sends none.
        mvc.perform(post("/todo/task/ignoreLow?ignore=true&ids=" + task).header(USER_HEADER, "admin")
                .contentType(MediaType.TEXT_PLAIN).content("重复待办")).andExpect(jsonPath("$.state").value(true));
        mvc.perform(post("/todo/task-done/ignoreLow?ignore=false&ids=" + done).header(USER_HEADER, "admin")
                .contentType(MediaType.TEXT_PLAIN).content("误标")).andExpect(jsonPath("$.state").value(true));
        mvc.perform(post("/todo/copy/ignoreLow?ignore=true&ids=" + copy).header(USER_HEADER, "admin"))
                .andExpect(jsonPath("$.state").value(true));
        // Union all keeps the order task, done task, copy, so the list lines up with 1, 0, 1.
        assertThat(jdbc.queryForList("select IGNORE_LOW_ from todo_task where ID_ = ? union all select IGNORE_LOW_"
                + " from todo_task_done where ID_ = ? union all select IGNORE_LOW_ from todo_copy where ID_ = ?",
                String.class, task, done, copy)).containsExactly("1", "0", "1");
        // The log message holds the task id, which the LIKE filter finds it by, along with the
        // operator label, the action and the reason sent.
        mvc.perform(postJson("/todo/operate-log/query", "admin", filter("message", task, "LIKE")))
                .andExpect(jsonPath("$.rows[*].message").value(Matchers.contains(Matchers.allOf(
                        Matchers.containsString("管理员"), Matchers.containsString("待办设置不计超时"),
                        Matchers.containsString("重复待办")))));
        // Clearing the flag on the done task logs the cancel wording.
        mvc.perform(postJson("/todo/operate-log/query", "admin", filter("message", done, "LIKE")))
                .andExpect(jsonPath("$.rows[*].message").value(Matchers.contains(
                        Matchers.containsString("已办取消设置不计超时"))));
    }
}
