package com.branovik.todo.screens;

import static com.branovik.todo.screens.Rows.filter;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

/**
 * The done-task screens of TaskDoneController: my done lists, overtime and low-efficiency
 * reports with the warning setting and the ignored approvers.
 */
class TaskDoneControllerTest extends TodoTestSupport {

    @Test
    void myDoneListsShowOnlyTheSignedInApproversDoneTasks() throws Exception {
        String inst = unique("i");
        String mine = Rows.done(jdbc, inst, "zhangsan");
        Rows.done(jdbc, inst, "lisi");
        String byInstance = filter("instanceId", inst, "EQUAL");
        mvc.perform(postJson("/todo/task-done/front/queryPage", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
        mvc.perform(postJson("/todo/task-done/mobile/myTaskDone", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
        // The pc queryTaskTodo route, given the same filter, also returns the caller's done task.
        mvc.perform(postJson("/todo/task/pc/queryTaskTodo", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
    }

    @Test
    void mobileSearchMatchesTitleOrSerialNumberAmongTheSignedInApproversDoneTasks() throws Exception {
        String keyword = unique("k");
        String inst = unique("i");
        // The serial number lives on the instance, which is owned by wangwu, and it contains the
        // keyword.
        Rows.instance(jdbc, inst, "wangwu", "SERIAL_NUMBER_", "SN-" + keyword);
        // This task's title lacks the keyword, so it can match only through its instance's serial
        // number.
        Rows.done(jdbc, inst, "zhangsan", "TITLE_", "出差");
        Rows.done(jdbc, unique("i"), "zhangsan", "TITLE_", "请假" + keyword);
        // This task matches by title but belongs to lisi, so it must be left out.
        Rows.done(jdbc, unique("i"), "lisi", "TITLE_", "报销" + keyword);
        // The title LIKE filter must match either the title or the serial number. The 出差 row must
        // come back with its instance's serial number filled in.
        mvc.perform(postJson("/todo/task-done/mobile/findPageTaskDone", "zhangsan", filter("title", keyword, "LIKE")))
                .andExpect(jsonPath("$.value.rows[*].title").value(Matchers.containsInAnyOrder("出差", "请假" + keyword)))
                .andExpect(jsonPath("$.value.rows[?(@.title == '出差')].serialNumber").value("SN-" + keyword));
    }

    @Test
    void overtimeAndLowReportsCountDoneTasksOverTheWarningDurationLeavingOutIgnoredApprovers() throws Exception {
        clean("todo_task_done");
        // The limit is 2 hours, so a cost of 3 hours is over it and a cost of 1 hour is under it.
        warningSettingOfHours(2);
        jdbc.update("delete from todo_permission where OBJ_TYPE_ = 'task-overtime'");
        // u3, the id of lisi, is put on the task-overtime ignore list.
        insert(jdbc, "todo_permission", "ID_", Rows.id(), "AUTHORIZE_ID_", "1", "OWNER_ID_", "u3",
                "OBJ_TYPE_", "task-overtime", "PERMISSION_TYPE_", "user");
        String inst = unique("i");
        String late = Rows.done(jdbc, inst, "zhangsan", "TASK_COST_SECOND_", 3 * 3600);
        Rows.done(jdbc, inst, "zhangsan", "TASK_COST_SECOND_", 3600);
        // This row lasts 5 hours but carries IGNORE_LOW_ 1.
        String tagged = Rows.done(jdbc, inst, "zhangsan", "TASK_COST_SECOND_", 5 * 3600, "IGNORE_LOW_", "1");
        Rows.done(jdbc, inst, "lisi", "TASK_COST_SECOND_", 5 * 3600);
        // Only u2 appears, since lisi is ignored. A total of 2 with 1 overtime gives 1/2 = 50.0
        // percent, so the IGNORE_LOW_ row is not counted in this report.
        mvc.perform(postJson("/todo/task-done/queryOvertimePage", "admin", "{}"))
                .andExpect(jsonPath("$.rows[*].userId").value(Matchers.contains("u2")))
                .andExpect(jsonPath("$.rows[0].totalCount").value(2))
                .andExpect(jsonPath("$.rows[0].overtimeCount").value(1))
                .andExpect(jsonPath("$.rows[0].overtimeRate").value(50.0));
        // The low list holds the over-limit rows late and tagged; lisi's row is left out and the
        // 1-hour task is under the limit.
        mvc.perform(postJson("/todo/task-done/queryLowPage", "admin", "{}"))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.containsInAnyOrder(late, tagged)));
        // The ignore list is emptied again so that later tests see no ignored approvers.
        jdbc.update("delete from todo_permission where OBJ_TYPE_ = 'task-overtime'");
    }

    @Test
    void reportsWithoutAWarningSettingTakeTwoDays() throws Exception {
        clean("todo_task_done");
        // With no setting row, the reports fall back to 48 hours, so 49 hours counts and 47 hours
        // does not.
        jdbc.update("delete from todo_warning_setting where ID_ = '1'");
        String inst = unique("i");
        String late = Rows.done(jdbc, inst, "zhangsan", "TASK_COST_SECOND_", 49 * 3600);
        Rows.done(jdbc, inst, "zhangsan", "TASK_COST_SECOND_", 47 * 3600);
        // Both reports are sent orgRange group as a parameter.
        String groupRange = "{\"params\":{\"orgRange\":\"group\"}}";
        mvc.perform(postJson("/todo/task-done/queryLowPage", "admin", groupRange))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(late)));
        mvc.perform(postJson("/todo/task-done/queryOvertimePage", "admin", groupRange))
                .andExpect(jsonPath("$.rows[0].overtimeCount").value(1));
    }

    private void warningSettingOfHours(int hours) {
        // Deleting first leaves exactly one setting with ID_ 1: an enabled one with the given
        // duration.
        jdbc.update("delete from todo_warning_setting where ID_ = '1'");
        insert(jdbc, "todo_warning_setting", "ID_", "1", "STATUS_", "enable", "DURATION_", hours);
    }
}
