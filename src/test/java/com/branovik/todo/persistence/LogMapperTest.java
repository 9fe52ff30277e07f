package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.Log;
import com.branovik.todo.persistence.dao.LogMapper;
import com.branovik.todo.persistence.manager.LogManager;

import java.time.LocalDateTime;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * LogMapper: the failed task-to-done logs of handErrorLog and the archive of migratingData.
 */
class LogMapperTest extends TodoTestSupport {

    @Autowired
    LogMapper logMapper;

    @Autowired
    LogManager logManager;

    private final String code = unique("log");

    @AfterEach
    void removeLogs() {
        jdbc.update("delete from todo_log where FROM_SYSTEM_CODE_ = ?", code);
        jdbc.update("delete from todo_log_hi where FROM_SYSTEM_CODE_ = ?", code);
    }

    private String log(String type, String status, LocalDateTime time) {
        // TIMESTAMP_ and CREATE_TIME_ get the same time, so the test holds whichever of them the
        // queries read.
        return insert(jdbc, "todo_log", "ID_", unique("l"), "FROM_SYSTEM_CODE_", code, "MESSAGE_TYPE_", type,
                "STATUS_", status, "TIMESTAMP_", time, "CREATE_TIME_", time);
    }

    @Test
    void listsFailedTaskToDoneLogsOldestFirst() {
        LocalDateTime now = LocalDateTime.now();
        // Inserted newest first, so the expected order can only come from the query.
        String late = log("4", "0", now.minusHours(1));
        String early = log("4", "0", now.minusHours(2));
        // A successful log of the same type and a failed log of another type must both stay out.
        log("4", "1", now.minusHours(3));
        log("3", "0", now.minusHours(3));
        assertThat(logMapper.getErroeByTaskDoneByArriveDate().stream().filter(item -> code.equals(item.getFromSystemCode()))
                .map(Log::getId).collect(Collectors.toList())).containsExactly(early, late);
    }

    @Test
    void migratingMovesLogsOlderThanThreeMonthsToTheHistoryTable() {
        LocalDateTime now = LocalDateTime.now();
        // One day either side of three months back puts the cut-off between the two rows.
        String old = log("1", "1", now.minusMonths(3).minusDays(1));
        String recent = log("1", "1", now.minusMonths(3).plusDays(1));
        assertThat(logManager.migratingData().getState()).isTrue();
        String sql = "select ID_ from %s where FROM_SYSTEM_CODE_ = ?";
        assertThat(jdbc.queryForList(String.format(sql, "todo_log"), String.class, code)).containsExactly(recent);
        assertThat(jdbc.queryForList(String.format(sql, "todo_log_hi"), String.class, code)).containsExactly(old);
    }
}
