package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.TaskMonitor;
import com.branovik.todo.persistence.manager.TaskMonitorManager;

import java.time.LocalDateTime;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * TaskMonitorMapper: the monitors with their open todo counts (countTasks).
 */
class TaskMonitorMapperTest extends TodoTestSupport {

    @Autowired
    TaskMonitorManager manager;

    private final String key = unique("mon");

    @AfterEach
    void removeRows() {
        jdbc.update("delete from todo_task_monitor where USER_ID_ like ?", key + "%");
        jdbc.update("delete from todo_task where SYSTEM_CODE_ = ?", key);
    }

    private void task(String approverId, String account, String isDele) {
        insert(jdbc, "todo_task", "ID_", unique("t"), "SYSTEM_CODE_", key, "TASK_APPROVE_ID_", approverId,
                "TASK_APPROVE_ACCOUNT_", account, "IS_DELE_", isDele);
    }

    @Test
    void countsTheOpenTodosOfEachMonitorFoundByAccountOrName() {
        LocalDateTime now = LocalDateTime.now();
        // Monitor 1 is created a minute earlier; its account starts with the key.
        insert(jdbc, "todo_task_monitor", "ID_", unique("m"), "USER_ID_", key + "1", "USER_ACCOUNT_", key + "-one",
                "USER_NAME_", "甲", "CREATE_TIME_", now.minusMinutes(1));
        // Monitor 2 has the key inside its account and at the start of its name, so a search for
        // the key finds it by account or name.
        insert(jdbc, "todo_task_monitor", "ID_", unique("m"), "USER_ID_", key + "2", "USER_ACCOUNT_", "x" + key,
                "USER_NAME_", key + "乙", "CREATE_TIME_", now);
        // One task matched by id only, one by account only, one by both, and one deleted: monitor
        // 1 counts 3, so a task matching both is counted once and the deleted one not at all.
        task(key + "1", null, "0");
        task(null, key + "-one", "0");
        task(key + "1", key + "-one", "0");
        task(key + "1", null, "1");
        // Monitor 2 has no tasks but is still listed, with a count of 0.
        assertThat(manager.countTaskGroupByUser(key)).extracting(TaskMonitor::getUserId, TaskMonitor::getTaskCount)
                .containsExactly(tuple(key + "1", 3), tuple(key + "2", 0));
        // The key plus the suffix 乙 appears only in monitor 2's name.
        assertThat(manager.countTaskGroupByUser(key + "乙")).extracting(TaskMonitor::getUserId).containsExactly(key + "2");
        // A null search applies no filter; contains is used because other monitors in the database
        // are listed too.
        assertThat(manager.countTaskGroupByUser(null)).extracting(TaskMonitor::getUserId).contains(key + "1", key + "2");
    }
}
