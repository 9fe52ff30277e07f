package com.branovik.todo.screens;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import java.util.List;
import java.util.Map;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

/**
 * The administrators of an access system, SystemManageController: saved once per user, listed
 * by system and removed.
 */
class SystemManageControllerTest extends TodoTestSupport {

    @Test
    void administratorsAreSavedOncePerUserListedBySystemAndRemoved() throws Exception {
        String sys = unique("sys");
        // The first save's answer is not checked; this call only sets up u2.
        mvc.perform(postJson("/todo/system-manage/saveBatch?sysCode=" + sys, "admin",
                List.of(Map.of("userId", "u2", "account", "zhangsan", "userName", "张三"))));
        // Saving u2 again with a new name, together with u3, must leave one row per user. The list
        // then holds the new name 张三丰 and 李四, with no second row for u2.
        mvc.perform(postJson("/todo/system-manage/saveBatch?sysCode=" + sys, "admin",
                List.of(Map.of("userId", "u2", "account", "zhangsan", "userName", "张三丰"),
                        Map.of("userId", "u3", "account", "lisi", "userName", "李四"))))
                .andExpect(jsonPath("$.state").value(true));
        mvc.perform(postJson("/todo/system-manage/queryList?sysCode=" + sys, "admin", "{}"))
                .andExpect(jsonPath("$.rows[*].userName").value(Matchers.containsInAnyOrder("张三丰", "李四")));
        // The ids come straight from the table because the remove route is given row ids, not user
        // ids.
        List<String> ids = jdbc.queryForList("select ID_ from todo_system_manage where SYS_CODE_ = ?", String.class, sys);
        mvc.perform(postJson("/todo/system-manage/remove", "admin", ids)).andExpect(jsonPath("$.state").value(true));
        // After removal, the system has no administrators left.
        mvc.perform(postJson("/todo/system-manage/queryList?sysCode=" + sys, "admin", "{}"))
                .andExpect(jsonPath("$.rows").isEmpty());
    }
}
