package com.branovik.todo.screens;

import com.branovik.todo.TodoTestSupport;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Rows the screen tests insert straight into the tables, and query filters for the routes.
 */
final class Rows {

    static final Map<String, String> USER_IDS = Map.of("admin", "u1", "zhangsan", "u2", "lisi", "u3", "wangwu", "u4");

    private Rows() {
    }

    static String id() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /**
     * An open task of the account (its approver) in the instance; more pairs add or replace columns.
     */
    static String task(JdbcTemplate jdbc, String instanceId, String account, Object... more) {
        return TodoTestSupport.insert(jdbc, "todo_task", merge(more, "ID_", id(), "SYSTEM_CODE_", "sys", "TASK_ID_", id(),
                "INSTANCE_ID_", instanceId, "TITLE_", "待办" + instanceId, "TASK_APPROVE_ACCOUNT_", account,
                "TASK_APPROVE_NUM_", account, "TASK_APPROVE_ID_", USER_IDS.get(account), "TASK_APPROVE_NAME_", account,
                "TASK_ARRIVE_DATE_", LocalDateTime.now().minusHours(1), "CREATE_TIME_", LocalDateTime.now()));
    }

    /**
     * A done task of the account in the instance.
     */
    static String done(JdbcTemplate jdbc, String instanceId, String account, Object... more) {
        return TodoTestSupport.insert(jdbc, "todo_task_done", merge(more, "ID_", id(), "SYSTEM_CODE_", "sys", "TASK_ID_", id(),
                "INSTANCE_ID_", instanceId, "TITLE_", "已办" + instanceId, "TASK_APPROVE_ACCOUNT_", account,
                "TASK_APPROVE_NUM_", account, "TASK_APPROVE_ID_", USER_IDS.get(account), "TASK_APPROVE_NAME_", account,
                "TASK_DONE_DATE_", LocalDateTime.now(), "TASK_COST_SECOND_", 60, "CREATE_TIME_", LocalDateTime.now()));
    }

    /**
     * A pending copy sent to the account in the instance.
     */
    static String copy(JdbcTemplate jdbc, String instanceId, String account, Object... more) {
        return TodoTestSupport.insert(jdbc, "todo_copy", merge(more, "ID_", id(), "SYSTEM_CODE_", "sys", "CALLY_ID_", id(),
                "INSTANCE_ID_", instanceId, "TITLE_", "抄送" + instanceId, "CALLY_RECEIVE_ACCOUNT_", account,
                "CALLY_RECEIVE_NUM_", account, "CALLY_RECEIVE_ID_", USER_IDS.get(account), "STATUS_", "pending",
                "CREATE_TIME_", LocalDateTime.now()));
    }

    /**
     * A running flow instance the account started.
     */
    static String instance(JdbcTemplate jdbc, String instanceId, String owner, Object... more) {
        return TodoTestSupport.insert(jdbc, "todo_flow_instance", merge(more, "ID_", id(), "SYSTEM_CODE_", "sys",
                "INSTANCE_ID_", instanceId, "TITLE_", "流程" + instanceId, "FLOW_STATUS_", "approving",
                "OWER_ACCOUNT_", owner, "OWER_ID_", USER_IDS.get(owner), "OWER_NAME_", owner,
                "FLOW_START_DATE_", LocalDateTime.now(), "CREATE_TIME_", LocalDateTime.now()));
    }

    /**
     * A query filter body with one field (operation EQUAL, LIKE, ...).
     */
    static String filter(String property, Object value, String operation) {
        return "{\"querys\":[{\"property\":\"" + property + "\",\"value\":\"" + value + "\",\"operation\":\""
                + operation + "\"}]}";
    }

    private static Object[] merge(Object[] more, Object... defaults) {
        Object[] all = new Object[defaults.length + more.length];
        System.arraycopy(defaults, 0, all, 0, defaults.length);
        System.arraycopy(more, 0, all, defaults.length, more.length);
        return all;
    }
}
