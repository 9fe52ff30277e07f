package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.persistence.manager.TodoTaskManager;

import java.time.LocalDateTime;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * TodoTaskMapper: the approvers of overtime todos and the todos a user may see with the open
 * API's task. filters (/task/page for a user).
 */
class TodoTaskMapperTest extends TodoTestSupport {

    @Autowired
    TodoTaskManager manager;

    private final String system = unique("tt");

    @AfterEach
    void removeRows() {
        // Signing out first keeps the request attributes on this thread from reaching later tests.
        Rows.signIn(null);
        jdbc.update("delete from todo_task_candidate where TASK_ID_ like ?", system + "%");
        jdbc.update("delete from todo_leader_position where USER_ID_ like ?", system + "%");
        jdbc.update("delete from todo_task where SYSTEM_CODE_ = ?", system);
    }

    private String task(String approverId, LocalDateTime arrive, String isDele) {
        // TASK_ID_ starts with the system code so the candidate cleanup can match it by prefix;
        // CREATE_TIME_ equals the arrival so a create-time sort follows arrival order.
        return insert(jdbc, "todo_task", "ID_", unique("t"), "SYSTEM_CODE_", system, "TASK_ID_", system + unique("-"),
                "INSTANCE_ID_", "i1", "TASK_APPROVE_ID_", approverId, "TASK_ARRIVE_DATE_", arrive, "IS_DELE_", isDele,
                "CREATE_TIME_", arrive);
    }

    @Test
    void listsTheApproversOfOvertimeTodosButLeadersOnce() {
        LocalDateTime cutoff = LocalDateTime.now().minusHours(42);
        String late = system + "late";
        task(late, cutoff.minusHours(1), "0");
        task(late, cutoff.minusHours(2), "0");
        task(system + "recent", cutoff.plusHours(1), "0");
        task(system + "deleted", cutoff.minusHours(1), "1");
        task(system + "leader", cutoff.minusHours(1), "0");
        insert(jdbc, "todo_leader_position", "ID_", unique("lp"), "USER_ID_", system + "leader");
        // The cutoff is passed as text with a space in place of T and cut to 19 characters,
        // dropping the fraction of a second. Rows of other data in the shared database are
        // filtered out by the id prefix.
        assertThat(manager.queryTaskOvertime(cutoff.toString().replace('T', ' ').substring(0, 19)))
                .filteredOn(row -> row.get("id").toString().startsWith(system))
                .extracting(row -> row.get("id")).containsExactly(late);
    }

    @Test
    void showsTheTodosOfTheUserAndOfItsCandidateGroups() {
        LocalDateTime now = LocalDateTime.now();
        String own = task("u2", now.minusMinutes(4), "0");
        String byUser = candidate(task("u9", now.minusMinutes(3), "0"), "user", "u2");
        String byOrg = candidate(task("u9", now.minusMinutes(2), "0"), "group", "101");
        candidate(task("u9", now.minusMinutes(1), "0"), "group", "r1");
        task("u9", now, "0");
        task("u2", now, "1");

        Rows.signIn("zhangsan");
        QueryFilter<TodoTask> filter = new QueryFilter<>();
        // Both conditions share the group is_dele; column names in mixed case with the alias are
        // accepted.
        filter.addFilter("task.system_code_", system, QueryOP.EQUAL, FieldRelation.AND, "is_dele");
        filter.addFilter("task.is_Dele_", "1", QueryOP.NOT_EQUAL, FieldRelation.AND, "is_dele");
        filter.withSorter(new FieldSort("task.create_time_", Direction.DESC));
        // Sorted by create time descending: byOrg (2 minutes back), byUser (3) and own (4). The
        // expected result needs the signed-in account to resolve to u2 in group 101.
        assertThat(manager.queryPage(filter).getRows()).extracting(TodoTask::getId).containsExactly(byOrg, byUser, own);
    }

    private String candidate(String id, String type, String executorId) {
        // Candidates link on TASK_ID_, not on the row ID_, so the task id is read back first; the
        // row id is returned so the call can wrap task().
        String taskId = jdbc.queryForObject("select TASK_ID_ from todo_task where ID_ = ?", String.class, id);
        insert(jdbc, "todo_task_candidate", "ID_", unique("c"), "TASK_ID_", taskId, "PROC_INST_ID_", "i1",
                "EXECUTOR_ID_", executorId, "TYPE_", type);
        return id;
    }
}
