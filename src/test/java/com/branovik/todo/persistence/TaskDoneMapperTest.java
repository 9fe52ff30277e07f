/*
 * Checks the done-task queries against rows written straight into the table, each tagged with a
 * per-instance system code so the tests read and delete only their own rows. The user list, the
 * mobile list, the ignore-low tag and the instance removal are checked by reading the two flag
 * columns back. The overtime and low reports are checked against cost seconds that sit on both
 * sides of the default threshold and of a configured duration. Cleanup after each test removes the
 * done rows, the exclusion grants and the shared warning-setting row.
 */
package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.manager.TaskDoneManager;

import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * TaskDoneMapper and the raw SQL of the ignored users: my done list, the mobile list, the
 * ignore-low tag, the deleted instance and the overtime and low reports.
 */
class TaskDoneMapperTest extends TodoTestSupport {

    @Autowired
    TaskDoneManager manager;

    /**
     * JUnit builds a new instance for every test, so every test gets a fresh system code; every
     * done row carries it and the ignored-user id is built from it, which lets the cleanup match
     * by equality and by prefix.
     */
    private final String system = unique("td");

    @AfterEach
    void removeRows() {
        jdbc.update("delete from todo_task_done where SYSTEM_CODE_ = ?", system);
        jdbc.update("delete from todo_permission where OWNER_ID_ like ?", system + "%");
        // The second test inserts the warning setting with the fixed id '1', so it must be removed
        // here or a later run would start with a duration already set.
        jdbc.update("delete from todo_warning_setting where ID_ = '1'");
    }

    /**
     * The approver string also builds the account (suffix -acct) and the number (suffix -num), so
     * one call yields a row that can be found by id, account or number; the returned value is the
     * ID_ the assertions compare with getId.
     */
    private String done(String approver, String instanceId, long cost, String ignoreLow, String isDele) {
        return insert(jdbc, "todo_task_done", "ID_", unique("d"), "SYSTEM_CODE_", system, "INSTANCE_ID_", instanceId,
                "TASK_APPROVE_ID_", approver, "TASK_APPROVE_ACCOUNT_", approver + "-acct", "TASK_APPROVE_NUM_", approver + "-num",
                "TASK_COST_SECOND_", cost, "TASK_DONE_DATE_", LocalDateTime.now(), "IGNORE_LOW_", ignoreLow, "IS_DELE_", isDele,
                "CREATE_TIME_", LocalDateTime.now());
    }

    private QueryFilter<TaskDone> ofSystem() {
        QueryFilter<TaskDone> filter = new QueryFilter<>();
        filter.addFilter("systemCode", system, QueryOP.EQUAL);
        return filter;
    }

    @Test
    void listsTagsAndRemovesTheDoneTasksOfAUser() {
        // Three open rows, plus a deleted one for u1 on instance i1 that must not be listed.
        String a = done("u1", "i1", 1, "0", "0");
        String b = done("u1", "i2", 1, "0", "0");
        done("u1", "i1", 1, "0", "1");
        String other = done("u2", "i1", 1, "0", "0");
        assertThat(manager.queryPage(ofSystem(), "u1-acct").getRows()).extracting(TaskDone::getId).containsExactlyInAnyOrder(a, b);
        // The user argument matches the bare id as well as the account, and the deleted row is
        // left out of the total.
        assertThat(manager.queryPage(ofSystem(), "u1").getTotal()).isEqualTo(2);

        QueryFilter<TaskDone> mobile = new QueryFilter<>();
        // Filter names may carry the alias: a property name (taskApproveNum) and a raw column name
        // (SYSTEM_CODE_) both work.
        mobile.addFilter("done.taskApproveNum", "u2-num", QueryOP.EQUAL);
        mobile.addFilter("done.SYSTEM_CODE_", system, QueryOP.EQUAL);
        mobile.withSorter(new FieldSort("done.createTime", Direction.DESC));
        assertThat(manager.queryMobilePage(mobile).getRows()).extracting(TaskDone::getId).containsExactly(other);

        // Ids go in as one comma-separated string.
        manager.ignoreLow(a + "," + b, true, "reason");
        manager.removeByInstanceId(LocalDateTime.now(), system, "i1");
        // Each string is IGNORE_LOW_ followed by IS_DELE_, and field() keeps the order a, b,
        // other. a is tagged and on i1 (11), b is tagged but on i2 (10), other is on i1 but not
        // tagged (01).
        assertThat(jdbc.queryForList("select concat(IGNORE_LOW_, IS_DELE_) from todo_task_done where ID_ in (?, ?, ?) order by field(ID_, ?, ?, ?)",
                String.class, a, b, other, a, b, other)).containsExactly("11", "10", "01");
    }

    @Test
    void reportsOvertimeApproversAndLowTasksAboveTheWarningDuration() {
        // With no setting row present, the default threshold applies.
        jdbc.update("delete from todo_warning_setting where ID_ = '1'");
        String a = system + "a";
        String e = system + "e";
        String ignored = system + "d";
        // A task-overtime grant owned by this user leaves its 300000-second row out of both
        // reports.
        insert(jdbc, "todo_permission", "ID_", unique("p"), "AUTHORIZE_ID_", "1", "OBJ_TYPE_", "task-overtime",
                "PERMISSION_TYPE_", "user", "OWNER_ID_", ignored);
        // Approver a has three rows, two of them over the threshold, which gives totalCount 3 and
        // overtimeCount 2.
        String a1 = done(a, "i1", 200000, "0", "0");
        done(a, "i1", 10, "0", "0");
        String a3 = done(a, "i1", 200000, "0", "0");
        // 5000 seconds is under the default threshold but over the configured duration set at the
        // end.
        String b = done(system + "b", "i1", 5000, "0", "0");
        // The ignore-low tag keeps c out of the overtime report, but c is still listed by the low
        // query.
        String c = done(system + "c", "i1", 300000, "1", "0");
        done(ignored, "i1", 300000, "0", "0");
        String e1 = done(e, "i1", 300000, "0", "0");

        QueryFilter<TaskDone> filter = ofSystem();
        filter.addParams("orgRange", "group");
        PageList<Map<String, Object>> report = manager.queryOvertimePage(filter);
        assertThat(report.getRows()).extracting(row -> row.get("userId")).containsExactly(a, e);
        assertThat(report.getRows().get(0)).containsEntry("userAccount", a + "-acct");
        assertThat(((Number) report.getRows().get(0).get("totalCount")).intValue()).isEqualTo(3);
        assertThat(((Number) report.getRows().get(0).get("overtimeCount")).intValue()).isEqualTo(2);
        filter.addParams("sortField", "userId");
        filter.addParams("sortOrder", "desc");
        // The sortField and sortOrder params reverse the default a-then-e order.
        assertThat(manager.queryOvertimePage(filter).getRows()).extracting(row -> row.get("userId")).containsExactly(e, a);

        QueryFilter<TaskDone> low = ofSystem();
        low.addParams("orgRange", "group");
        // The default threshold lies between 5000 and 200000 seconds: b and the 10-second row are
        // left out.
        assertThat(manager.queryLowPage(low).getRows()).extracting(TaskDone::getId).containsExactlyInAnyOrder(a1, a3, c, e1);
        insert(jdbc, "todo_warning_setting", "ID_", "1", "DURATION_", 1);
        // With DURATION_ 1, b at 5000 seconds joins the list, but the 10-second row still does
        // not; this call also works without the orgRange param.
        assertThat(manager.queryLowPage(ofSystem()).getRows()).extracting(TaskDone::getId).containsExactlyInAnyOrder(a1, a3, b, c, e1);
    }
}
