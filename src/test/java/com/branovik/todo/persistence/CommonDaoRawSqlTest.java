package com.branovik.todo.persistence;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * CommonDao with the raw SQL of TodoTaskController: the flow keys of a portal column (dictionary
 * keys and the flow keys of the common flows they name) narrow my todo list (front/queryPage).
 */
class CommonDaoRawSqlTest extends TodoTestSupport {

    private final String key = unique("cd");

    @AfterEach
    void removeRows() {
        for (String table : new String[] {"portal_sys_type", "portal_sys_dic", "todo_common_flow", "todo_common_flow_detail"}) {
            jdbc.update("delete from " + table + " where ID_ like ?", key + "%");
        }
        jdbc.update("delete from todo_task where SYSTEM_CODE_ = ?", key);
    }

    @Test
    void narrowsMyTodosToTheFlowKeysOfTheColumnDictionary() throws Exception {
        // The column key contains a single quote; the query below is still expected to find the
        // rows under it.
        String column = key + "'col";
        String typeId = insert(jdbc, "portal_sys_type", "ID_", key + "t", "TYPE_GROUP_KEY_", "DIC", "TYPE_KEY_", column);
        String flowCode = key + "flow";
        insert(jdbc, "portal_sys_dic", "ID_", key + "d1", "TYPE_ID_", typeId, "KEY_", key + "k1");
        // d2's key is the code of the common flow inserted next, which leads on to k2 through its
        // detail row; d1 names k1 directly.
        insert(jdbc, "portal_sys_dic", "ID_", key + "d2", "TYPE_ID_", typeId, "KEY_", flowCode);
        insert(jdbc, "todo_common_flow", "ID_", key + "f", "FLOW_CODE_", flowCode);
        insert(jdbc, "todo_common_flow_detail", "ID_", key + "fd", "REF_ID_", key + "f", "FLOW_CODE_", key + "k2");
        // k3 is reachable from neither dictionary entry, so its task must be left out.
        for (String flowKey : new String[] {"k1", "k2", "k3"}) {
            insert(jdbc, "todo_task", "ID_", unique("t"), "SYSTEM_CODE_", key, "TASK_APPROVE_ACCOUNT_", "lisi",
                    "BUSINESS_TYPE_ID_", key + flowKey, "IS_DELE_", "0");
        }
        mvc.perform(postJson("/todo/task/front/queryPage", "lisi", "{}").param("flowDicKey", column))
                .andExpect(jsonPath("$.rows[*].businessTypeId", containsInAnyOrder(key + "k1", key + "k2")));
        // An unknown column yields no rows, not the unfiltered list.
        mvc.perform(postJson("/todo/task/front/queryPage", "lisi", "{}").param("flowDicKey", key + "none"))
                .andExpect(jsonPath("$.rows", empty()));
    }
}
