/*
 * Checks how the base manager turns a QueryFilter into SQL, using the log and task managers on
 * rows they create themselves. Filters in one group become a bracketed block whose members join by
 * their own relation, and the block joins the rest by AND. An empty IN list matches nothing, and a
 * sorter overrides the default sort. Paging returns the requested page with the full total. Field
 * and sort names that are not plain or alias-qualified identifiers raise BaseException, which a
 * route turns into a failed result.
 */
package com.branovik.todo.platform;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.base.exception.BaseException;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.Log;
import com.branovik.todo.model.Task;
import com.branovik.todo.persistence.manager.LogManager;
import com.branovik.todo.persistence.manager.TaskManager;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The QueryFilter to SQL rules of the platform's base manager, which every list of the open API
 * and the screens rests on: groups, IN, property and alias names, refused names, sorting and paging.
 */
class QueryFilterRulesTest extends TodoTestSupport {

    @Autowired
    LogManager logManager;

    @Autowired
    TaskManager taskManager;

    /**
     * Logs are created with system codes built from this prefix, and the cleanup deletes them by
     * prefix, so the b and c variants are removed too.
     */
    private final String code = unique("qf");

    @AfterEach
    void removeLogs() {
        jdbc.update("delete from todo_log where FROM_SYSTEM_CODE_ like ?", code + "%");
    }

    /**
     * Going through the manager generates the id and sets it on the entity; the minute gives each
     * log its own timestamp so sorting is predictable.
     */
    private String log(String system, String type, int minute) {
        Log log = new Log();
        log.setFromSystemCode(system);
        log.setMessageType(type);
        log.setTimestamp(LocalDateTime.of(2024, 1, 1, 8, minute));
        logManager.create(log);
        return log.getId();
    }

    private static List<String> ids(PageList<Log> page) {
        return page.getRows().stream().map(Log::getId).collect(Collectors.toList());
    }

    @Test
    void groupsAreParenthesisedBlocksOrInsideAndBetween() {
        String a = log(code, "1", 1);
        String b = log(code, "2", 2);
        log(code, "3", 3);
        String d = log(code + "b", "1", 4);
        // Matches the type group alone, so a flat "... AND type=1 OR type=2" would list it.
        log(code + "c", "2", 5);
        QueryFilter<Log> filter = new QueryFilter<>();
        // The IN value is one comma-separated string holding two system codes.
        filter.addFilter("fromSystemCode", code + "," + code + "b", QueryOP.IN);
        filter.addFilter("messageType", "1", QueryOP.EQUAL, FieldRelation.AND, "type");
        // The property name and the raw column name both work in one group. The SQL comes out as
        // system IN (...) AND (type 1 OR type 2), so a, b and d match while type 3 and the c
        // system do not.
        filter.addFilter("MESSAGE_TYPE_", "2", QueryOP.EQUAL, FieldRelation.OR, "type");
        assertThat(ids(logManager.query(filter))).containsExactlyInAnyOrder(a, b, d);

        QueryFilter<Log> none = new QueryFilter<>();
        // An empty IN list gives zero rows, not all rows and not an error.
        none.addFilter("fromSystemCode", Collections.emptyList(), QueryOP.IN);
        assertThat(logManager.query(none).getTotal()).isZero();
    }

    @Test
    void sortsAndPages() {
        for (int minute = 1; minute <= 5; minute++) {
            log(code, String.valueOf(minute), minute);
        }
        QueryFilter<Log> filter = new QueryFilter<>();
        filter.addFilter("fromSystemCode", code, QueryOP.EQUAL);
        filter.setDefaultSort("timestamp", Direction.ASC);
        // The sorter wins over the default sort, giving the order 5, 4, 3, 2, 1.
        filter.withSorter(new FieldSort("timestamp", Direction.DESC));
        // Page 2 of size 2 skips 5 and 4 and returns 3 and 2, while the total still counts all 5.
        filter.setPageBean(new PageBean(2, 2));
        PageList<Log> page = logManager.query(filter);
        assertThat(page.getRows()).extracting(Log::getMessageType).containsExactly("3", "2");
        assertThat(page.getTotal()).isEqualTo(5);
        assertThat(page.getPage()).isEqualTo(2);
        assertThat(page.getPageSize()).isEqualTo(2);

        // With the sorter cleared, the default ascending sort applies again.
        filter.setSorter(null);
        // WITHOUT_PAGE returns every row despite the size of 2.
        filter.setPageBean(new PageBean(PageBean.WITHOUT_PAGE, 2));
        page = logManager.query(filter);
        assertThat(page.getRows()).extracting(Log::getMessageType).containsExactly("1", "2", "3", "4", "5");
        assertThat(page.getTotal()).isEqualTo(5);
    }

    @Test
    void anAliasIsKeptInCustomSqlAndDroppedOnTheOwnTable() {
        String account = unique("acct");
        Task task = new Task();
        task.setTaskApproveAccount(account);
        task.setSystemCode(code);
        taskManager.create(task);
        Task other = new Task();
        other.setTaskApproveAccount(unique("acct"));
        other.setSystemCode(code);
        taskManager.create(other);
        try {
            QueryFilter<Task> filter = new QueryFilter<>();
            // The task. prefix must be kept for queryPageList, whose SQL uses that alias, and
            // dropped by query, which reads the table directly; both calls return only the
            // matching task.
            filter.addFilter("task.taskApproveAccount", account, QueryOP.EQUAL);
            filter.withSorter(new FieldSort("task.createTime", Direction.DESC));
            assertThat(taskManager.queryPageList(filter, false).getRows()).extracting(Task::getId).containsExactly(task.getId());
            assertThat(taskManager.query(filter).getRows()).extracting(Task::getId).containsExactly(task.getId());
        } finally {
            // Tasks are not covered by the log cleanup, so they are removed here.
            jdbc.update("delete from todo_task where SYSTEM_CODE_ = ?", code);
        }
    }

    @Test
    void refusesFieldNamesThatAreNoIdentifiers() throws Exception {
        QueryFilter<Log> filter = new QueryFilter<>();
        // A name with spaces and operators is refused before any SQL runs.
        filter.addFilter("ID_ = ID_ or 1", "1", QueryOP.EQUAL);
        assertThatThrownBy(() -> logManager.query(filter)).isInstanceOf(BaseException.class);
        QueryFilter<Log> sorted = new QueryFilter<>();
        // A name with two dots is refused as well; one alias segment is the most a name may have.
        sorted.withSorter(new FieldSort("a.b.c", Direction.ASC));
        assertThatThrownBy(() -> logManager.query(sorted)).isInstanceOf(BaseException.class);

        // The thrown BaseException reaches the caller of a route as a failed result.
        mvc.perform(postJson("/todo/log/queryPage", "admin",
                "{\"querys\":[{\"property\":\"1=1 or ID_\",\"value\":\"1\",\"operation\":\"EQUAL\"}]}"))
                .andExpect(jsonPath("$.state").value(false))
                .andExpect(jsonPath("$.message").value("非法的查询字段：1=1 or ID_"));
    }
}
