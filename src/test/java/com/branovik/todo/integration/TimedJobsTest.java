package com.branovik.todo.integration;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.todo.TodoTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The Quartz jobs, triggered through the scheduler: TaskCheckJob asks the subsystems whether
 * their tasks are done, TimeoutWarningJob warns the approvers of overtime tasks.
 */
@ExtendWith(OutputCaptureExtension.class)
class TimedJobsTest extends TodoTestSupport {

    @Autowired
    Scheduler scheduler;

    @Test
    void taskCheckTurnsTasksTheSubsystemFinishedIntoDoneTasksAndLogsEachCheck(CapturedOutput output) throws Exception {
        // One hour ago to the second, in the stored date format, so startsWith can compare it with
        // TASK_DONE_DATE_.
        String doneAt = LocalDateTime.now().minusHours(1).withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Port 0 takes any free port, which is read back below to build the root path.
        HttpServer subsystem = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        subsystem.createContext("/task/check", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // contains matches substrings, so "taskId=doneFrom…" also counts as done; a broken
            // task gets HTML with status 500.
            String answer = query.contains("taskId=done") ? "{\"state\":true,\"value\":true,\"doneTime\":\"" + doneAt + "\"}"
                    : query.contains("taskId=open") ? "{\"state\":true,\"value\":false}" : "<html>error</html>";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(query.contains("taskId=broken") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        subsystem.start();
        String inst = unique("i");
        try {
            String sys = unique("sys");
            // The last task came from a second subsystem through the first one's code.
            String from = unique("sys");
            // Both systems get the server as root path and the rest check mode, so a task can
            // reach it under either code.
            for (String code : new String[] {sys, from}) {
                accessSystem(code, unique("topic_a_"), "secret");
                jdbc.update("update todo_access_system set SYSTEM_ROOT_PATH_ = ?, TASK_CHECK_MODE_ = 'rest' where SYSTEM_CODE_ = ?",
                        "http://127.0.0.1:" + subsystem.getAddress().getPort(), code);
            }
            // All four tasks share one instance id, and each task id ends with it, so every query
            // below is limited to this run; FROM_ is set only for doneFrom.
            for (String taskId : new String[] {"done", "open", "broken", "doneFrom"}) {
                // They arrived three hours ago, so the done time of one hour ago falls between
                // arrival and now.
                jdbc.update("insert into todo_task (ID_, SYSTEM_CODE_, FROM_, INSTANCE_ID_, TASK_ID_, TASK_APPROVE_ACCOUNT_,"
                        + " TASK_APPROVE_NUM_, TASK_ARRIVE_DATE_, CREATE_TIME_) values (?, ?, ?, ?, ?, 'zhangsan', 'zhangsan', ?, ?)",
                        unique("id"), sys, taskId.equals("doneFrom") ? from : null, inst, taskId + inst,
                        LocalDateTime.now().minusHours(3), LocalDateTime.now());
            }
            scheduler.triggerJob(JobKey.jobKey("taskCheckJob", "todo"));
            // The open task writes no check log, so three rows are the full set: the done tasks
            // with status 1 and broken with 0.
            await(() -> jdbc.queryForList("select concat(TASK_ID_, STATUS_) from todo_task_check_log where INSTANCE_ID_ = ?",
                    String.class, inst).size() == 3, Duration.ofSeconds(20));
            assertThat(jdbc.queryForList("select concat(TASK_ID_, STATUS_) from todo_task_check_log where INSTANCE_ID_ = ?",
                    String.class, inst)).containsExactlyInAnyOrder("done" + inst + "1", "broken" + inst + "0", "doneFrom" + inst + "1");
            assertThat(jdbc.queryForList("select TASK_ID_ from todo_task where INSTANCE_ID_ = ?", String.class, inst))
                    .containsExactlyInAnyOrder("open" + inst, "broken" + inst);
            assertThat(jdbc.queryForObject("select TASK_DONE_DATE_ from todo_task_done where TASK_ID_ = ?", String.class,
                    "done" + inst)).startsWith(doneAt);
            await(() -> output.getOut().contains("TaskCheckJob执行了"), Duration.ofSeconds(20));
        } finally {
            subsystem.stop(0);
            // Removes the open and broken tasks that stay behind, so later runs of the job do not
            // check them again.
            jdbc.update("delete from todo_task where INSTANCE_ID_ = ?", inst);
        }
    }

    @Test
    void timeoutWarningGoesToTheOvertimeApproversOfTheWarnedOrgsButNotToLeaders(CapturedOutput output) throws Exception {
        // Deleting first lets the fixed ID '1' be inserted even if an earlier run left it.
        jdbc.update("delete from todo_warning_setting where ID_ = '1'");
        jdbc.update("insert into todo_warning_setting (ID_, STATUS_, MSG_TYPE_, ORG_ID_) values ('1', 'enable', 'dingtalk', '101')");
        String leader = unique("lp");
        // lisi (u3) holds a leader position, so lisi's overdue task must not bring a warning.
        jdbc.update("insert into todo_leader_position (ID_, USER_ID_, USER_ACCOUNT_) values (?, 'u3', 'lisi')", leader);
        String inst = unique("i");
        // Account and user id for each task; all three arrived three days ago, and only zhangsan
        // is expected to be warned.
        String[][] approvers = {{"admin", "u1"}, {"zhangsan", "u2"}, {"lisi", "u3"}};
        for (String[] approver : approvers) {
            jdbc.update("insert into todo_task (ID_, SYSTEM_CODE_, INSTANCE_ID_, TASK_ID_, TASK_APPROVE_ACCOUNT_, TASK_APPROVE_ID_,"
                    + " TASK_ARRIVE_DATE_, CREATE_TIME_) values (?, 'sys', ?, ?, ?, ?, ?, ?)", unique("id"), inst, unique("t"),
                    approver[0], approver[1], LocalDateTime.now().minusDays(3), LocalDateTime.now().minusDays(3));
        }
        try {
            scheduler.triggerJob(JobKey.jobKey("timeoutWarningJob2030", "todo"));
            // Waiting for zhangsan's warning first means the job has sent warnings before the
            // absent lines are checked.
            await(() -> output.getOut().contains("类型=DINGTALK 接收人=zhangsan 标题=待办超时预警"), Duration.ofSeconds(20));
            assertThat(output.getOut()).doesNotContain("接收人=admin 标题=待办超时预警").doesNotContain("接收人=lisi 标题=待办超时预警");
        } finally {
            jdbc.update("delete from todo_leader_position where ID_ = ?", leader);
            jdbc.update("delete from todo_task where INSTANCE_ID_ = ?", inst);
        }
    }
}
