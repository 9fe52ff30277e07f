package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.Task;
import com.branovik.todo.persistence.manager.TaskManager;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * TaskMapper: the tasks of a task id, the removal by ids, the count, the ignore-low tag and the
 * user's list.
 */
class TaskMapperTest extends TodoTestSupport {

    @Autowired
    TaskManager taskManager;

    private final String system = unique("tk");

    @AfterEach
    void removeTasks() {
        jdbc.update("delete from todo_task where SYSTEM_CODE_ = ?", system);
    }

    /**
     * The approver string is the account, and with the suffix -id it is the approver id, so the
     * count can filter by id and the list by account.
     */
    private String task(String taskId, String instanceId, String approver, String isDele) {
        return insert(jdbc, "todo_task", "ID_", unique("t"), "SYSTEM_CODE_", system, "TASK_ID_", taskId,
                "INSTANCE_ID_", instanceId, "TASK_APPROVE_ACCOUNT_", approver, "TASK_APPROVE_ID_", approver + "-id", "IS_DELE_", isDele);
    }

    private List<String> taskIds() {
        // Sorting by the concatenated text gives a fixed order, so containsExactly can check
        // duplicates and order.
        return jdbc.queryForList("select concat(TASK_ID_, '/', INSTANCE_ID_) from todo_task where SYSTEM_CODE_ = ? order by 1",
                String.class, system);
    }

    @Test
    void findsOneTaskAnApproverAndRemovesByIdsNarrowedByTheInstanceWhenGiven() {
        String a = task("t1", "i1", "u1", "0");
        String b = task("t1", "i1", "u2", "0");
        task("t2", "i1", "u1", "0");
        task("t2", "i2", "u1", "0");
        task("t3", "i2", "u1", "0");
        assertThat(taskManager.getByTaskId(system, "t1")).extracting(Task::getId).containsExactlyInAnyOrder(a, b);
        // A fresh system code finds nothing, so the lookup is limited to the system code and does
        // not match on the task id alone.
        assertThat(taskManager.getByTaskId(unique("tk"), "t1")).isEmpty();

        // With an instance given, only t2 on i1 goes; t2 on i2 stays.
        taskManager.removeTaskByIds(system, "i1", List.of("t2"));
        assertThat(taskIds()).containsExactly("t1/i1", "t1/i1", "t2/i2", "t3/i2");
        // A null instance removes the listed task ids on every instance: t1 twice and t3, which
        // leaves t2/i2.
        taskManager.removeTaskByIds(system, null, List.of("t1", "t3"));
        assertThat(taskIds()).containsExactly("t2/i2");
    }

    @Test
    void countsListsAndTagsTheTasksOfAnApprover() {
        String account = unique("u");
        String a = task("t1", "i1", account, "0");
        String b = task("t2", "i1", account, "0");
        task("t3", "i1", account, "1");
        String other = task("t4", "i1", unique("u"), "0");

        QueryFilter<Task> count = new QueryFilter<>();
        count.addFilter("isDele", "0", QueryOP.EQUAL);
        count.addFilter("taskApproveId", account + "-id", QueryOP.EQUAL);
        // The deleted t3 is excluded by the isDele filter, not by the method, so 2 counts t1 and
        // t2.
        assertThat(taskManager.queryMyTaskCount(count)).isEqualTo(2);

        QueryFilter<Task> list = new QueryFilter<>();
        list.addFilter("isDele", "0", QueryOP.EQUAL);
        // The account is passed as a param, not as a filter, and the list still narrows to it.
        list.addParams("taskApproveAccount", account);
        assertThat(taskManager.queryPageList(list, false).getRows()).extracting(Task::getId).containsExactlyInAnyOrder(a, b);

        taskManager.ignoreLow(a + "," + b, true, "reason");
        // Only the two ids in the comma-separated string are tagged; the other approver's row
        // keeps its value.
        assertThat(jdbc.queryForList("select ID_ from todo_task where SYSTEM_CODE_ = ? and IGNORE_LOW_ = '1'", String.class, system))
                .containsExactlyInAnyOrder(a, b).doesNotContain(other);
    }
}
