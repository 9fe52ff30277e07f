package com.branovik.todo.screens;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import org.junit.jupiter.api.Test;

/**
 * The portal's permissions, PermissionController: one grant an owner of the comma list, a
 * grant already there updated in place.
 */
class PermissionControllerTest extends TodoTestSupport {

    @Test
    void savingOwnersCreatesTheNewGrantsAndUpdatesTheExistingOnes() throws Exception {
        String flow = unique("f");
        // ownerId and objName are comma lists that pair up by position, and each %s fills one of
        // them.
        String body = "{\"authorizeId\":\"" + flow + "\",\"objType\":\"common-flow\",\"permissionType\":\"user\","
                + "\"ownerId\":\"%s\",\"objName\":\"%s\"}";
        mvc.perform(postJson("/portal/permission/v1/save", "admin", String.format(body, "zhangsan", "张三")))
                .andExpect(jsonPath("$.state").value(true));
        // On the second save lisi is new and zhangsan already has a row, so lisi pairs with 李四 and
        // zhangsan with 张三丰.
        mvc.perform(postJson("/portal/permission/v1/save", "admin", String.format(body, "lisi,zhangsan", "李四,张三丰")))
                .andExpect(jsonPath("$.state").value(true));
        // Exactly two rows come back, so zhangsan's row was updated in place rather than
        // duplicated.
        assertThat(jdbc.queryForList("select concat(OWNER_ID_, '=', OBJ_NAME_) from todo_permission"
                + " where AUTHORIZE_ID_ = ? order by OWNER_ID_", String.class, flow))
                .containsExactly("lisi=李四", "zhangsan=张三丰");
    }
}
