package com.branovik.todo.screens;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/**
 * The push-log screen of LogController: repair of failed task-to-done messages and the archive.
 */
class LogControllerTest extends TodoTestSupport {

    @Test
    void handErrorLogRedoesFailedTaskToDoneMessagesWhoseTaskHasArrived() throws Exception {
        clean("todo_log");
        String inst = unique("i");
        String taskId = unique("t");
        Rows.task(jdbc, inst, "zhangsan", "SYSTEM_CODE_", "sysA", "TASK_ID_", taskId,
                "TASK_ARRIVE_DATE_", LocalDateTime.now().minusHours(3));
        LocalDateTime arrived = LocalDateTime.now().minusHours(2).withNano(0);
        String redone = failedDoneLog(taskId, arrived);
        // The two failed logs differ in one way: the first names the task that exists, and the
        // second names a task id that was never inserted.
        String stillMissing = failedDoneLog(unique("t"), arrived);
        mvc.perform(get("/todo/log/handErrorLog?type=taskDoneByArriveDate"))
                .andExpect(jsonPath("$.message").value("共2条异常日志，处理成功1条，失败1条"));
        // The clause order by ID_ = ? sorts the stillMissing row last, because false sorts before
        // true. The list therefore reads redone's status and then stillMissing's: 1 for repaired
        // and 0 for still failed.
        assertThat(jdbc.queryForList("select STATUS_ from todo_log where ID_ in (?, ?) order by ID_ = ?", String.class,
                redone, stillMissing, stillMissing)).containsExactly("1", "0");
        // The repaired done row takes the log's time, arrived, two hours back, rather than the
        // task's arrival time three hours back.
        assertThat(jdbc.queryForObject("select TASK_DONE_DATE_ from todo_task_done where TASK_ID_ = ?",
                LocalDateTime.class, taskId)).isEqualTo(arrived);
        // Any type other than taskDoneByArriveDate is refused with state false.
        mvc.perform(get("/todo/log/handErrorLog?type=other")).andExpect(jsonPath("$.state").value(false));
    }

    @Test
    void migratingDataMovesLogsOlderThanThreeMonthsToTheHistory() throws Exception {
        clean("todo_log", "todo_log_hi");
        // Against a three-month cutoff, the row four months old must move and the one two months
        // old must stay.
        String old = insert(jdbc, "todo_log", "ID_", Rows.id(), "CREATE_TIME_", LocalDateTime.now().minusMonths(4));
        String recent = insert(jdbc, "todo_log", "ID_", Rows.id(), "CREATE_TIME_", LocalDateTime.now().minusMonths(2));
        mvc.perform(get("/todo/log/migratingData")).andExpect(jsonPath("$.state").value(true));
        assertThat(jdbc.queryForList("select ID_ from todo_log", String.class)).containsExactly(recent);
        assertThat(jdbc.queryForList("select ID_ from todo_log_hi", String.class)).containsExactly(old);
    }

    private String failedDoneLog(String taskId, LocalDateTime arrived) {
        // Inserts a failed log row with STATUS_ 0 and MESSAGE_TYPE_ 4 from sysA, whose body names
        // the task and the approver. Both of its times are set to arrived, and the new ID_ is
        // returned.
        return insert(jdbc, "todo_log", "ID_", Rows.id(), "MESSAGE_TYPE_", "4", "STATUS_", "0",
                "FROM_SYSTEM_CODE_", "sysA", "TIMESTAMP_", arrived, "CREATE_TIME_", arrived, "MESSAGE_BODY_",
                "{\"operatorType\":\"4\",\"systemCode\":\"sysA\",\"taskId\":\"" + taskId
                        + "\",\"taskApproveAccount\":\"zhangsan\"}");
    }
}
