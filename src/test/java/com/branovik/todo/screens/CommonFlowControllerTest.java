/*
 * Drives the portal's common-flow routes over MockMvc on flows, grants, pins and instances written
 * straight into the tables. The more-flows list shows, by type, the flows granted to the account
 * or to its department. The home list puts pinned flows first and fills the rest by how many
 * instances the account started, cut to the requested count. Saving a duplicate flow code is
 * refused, and deleting a flow also removes its grants.
 */
package com.branovik.todo.screens;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import java.time.LocalDateTime;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

/**
 * The portal's common flows, CommonFlowController: the flows granted to the user by type, the
 * home list of pinned and most used flows, duplicate codes and deletion with the grants.
 */
class CommonFlowControllerTest extends TodoTestSupport {

    @Test
    void moreFlowsListTheFlowsGrantedToTheUserOrItsDepartmentByType() throws Exception {
        String type = unique("ty");
        // A type row whose code the flows below use, so the response has a type entry the JSONPath
        // can pick out by code.
        insert(jdbc, "todo_type", "ID_", Rows.id(), "CODE_", type, "NAME_", "行政", "TYPE_", 1, "SORT_", 1);
        String own = flow(type, "user", "zhangsan");
        // Granted to a department, not a user; it is expected for the signed-in account, so that
        // account belongs to it.
        String dept = flow(type, "department", "unit01-office");
        flow(type, "user", "lisi");
        String typePath = "$[?(@.code == '" + type + "')].flows[*].id";
        // An empty flowName applies no name filter.
        mvc.perform(get("/portal/common-flow/v1/moreFlows?flowName=").header(USER_HEADER, "zhangsan"))
                .andExpect(jsonPath(typePath).value(Matchers.containsInAnyOrder(own, dept)));
        // The admin account has no grant on these flows, so the type's flow list is empty.
        mvc.perform(get("/portal/common-flow/v1/moreFlows?flowName=").header(USER_HEADER, "admin"))
                .andExpect(jsonPath(typePath).isEmpty());
    }

    @Test
    void homeFlowsPutThePinnedFlowsBeforeTheMostUsedUpToTheCount() throws Exception {
        // The account, the user id u4 and the grants on them are fixed values, not unique ones, so
        // rows left by earlier runs are deleted first.
        jdbc.update("delete from todo_permission where OWNER_ID_ = 'wangwu'");
        jdbc.update("delete from todo_common_flow_rel where USER_ID_ = 'u4'");
        String type = unique("ty");
        String pinned = flow(type, "user", "wangwu");
        String usedTwice = flow(type, "user", "wangwu");
        String usedOnce = flow(type, "user", "wangwu");
        // The pin is stored under user id u4, and the expected order needs it to be read for the
        // requesting account.
        insert(jdbc, "todo_common_flow_rel", "ID_", Rows.id(), "FLOW_ID_", pinned, "USER_ID_", "u4", "SORT_", 1);
        use(usedOnce, 1);
        use(usedTwice, 2);
        // The pinned flow is used most, three times, so its first place comes from the pin and not
        // from the count; usedTwice then comes before usedOnce.
        use(pinned, 3);
        mvc.perform(get("/portal/common-flow/v1/homeFlowsV1?count=3").header(USER_HEADER, "wangwu"))
                .andExpect(jsonPath("$[*].id").value(Matchers.contains(pinned, usedTwice, usedOnce)));
        // A count of 2 cuts off the least used flow, not the pinned one.
        mvc.perform(get("/portal/common-flow/v1/homeFlowsV1?count=2").header(USER_HEADER, "wangwu"))
                .andExpect(jsonPath("$[*].id").value(Matchers.contains(pinned, usedTwice)));
        // The route without a count returns the same three flows.
        mvc.perform(get("/portal/common-flow/v1/homeFlows").header(USER_HEADER, "wangwu"))
                .andExpect(jsonPath("$[*].id").value(Matchers.contains(pinned, usedTwice, usedOnce)));
    }

    @Test
    void aDuplicateCodeIsRefusedAndDeletionTakesTheGrantsAlong() throws Exception {
        String type = unique("ty");
        String id = flow(type, "user", "zhangsan");
        String code = jdbc.queryForObject("select FLOW_CODE_ from todo_common_flow where ID_ = ?", String.class, id);
        // Saving with the flow code of an existing flow is refused with the fixed message.
        mvc.perform(postJson("/portal/common-flow/v1/save", "admin", "{\"flowCode\":\"" + code + "\",\"flowName\":\"重复\"}"))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("流程编码已存在！"));
        mvc.perform(delete("/portal/common-flow/v1/?ids=" + id)).andExpect(jsonPath("$.state").value(true));
        assertThat(jdbc.queryForObject("select count(*) from todo_common_flow where ID_ = ?", Integer.class, id)).isZero();
        // Deleting the flow also removes the grants that point to it through AUTHORIZE_ID_.
        assertThat(jdbc.queryForObject("select count(*) from todo_permission where AUTHORIZE_ID_ = ?", Integer.class, id))
                .isZero();
    }

    /**
     * A flow of the type, with the flow key of the same code, granted to the owner.
     */
    private String flow(String type, String permissionType, String owner) {
        String code = unique("f");
        // The flow name is the same unique code, and the returned value is the new flow's id.
        String id = insert(jdbc, "todo_common_flow", "ID_", Rows.id(), "FLOW_CODE_", code, "FLOW_NAME_", code,
                "TYPE_CODE_", type, "CREATE_TIME_", LocalDateTime.now());
        // A detail row links back to the flow through REF_ID_ and repeats its code.
        insert(jdbc, "todo_common_flow_detail", "ID_", Rows.id(), "REF_ID_", id, "FLOW_CODE_", code);
        insert(jdbc, "todo_permission", "ID_", Rows.id(), "AUTHORIZE_ID_", id, "OWNER_ID_", owner,
                "OBJ_TYPE_", "common-flow", "PERMISSION_TYPE_", permissionType);
        return id;
    }

    /**
     * wangwu starts instances of the flow.
     */
    private void use(String flowId, int times) {
        // The flow code is read back because the instances refer to the flow by code in
        // FLOW_TYPE_, not by id.
        String code = jdbc.queryForObject("select FLOW_CODE_ from todo_common_flow where ID_ = ?", String.class, flowId);
        for (int i = 0; i < times; i++) {
            // Each inserted instance counts as one use of the flow for the home list.
            Rows.instance(jdbc, unique("i"), "wangwu", "FLOW_TYPE_", code);
        }
    }
}
