package com.branovik.todo.screens;

import static com.branovik.todo.screens.Rows.filter;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

/**
 * The flow-instance screens of FlowInstanceController: my requests and the admin list.
 */
class FlowInstanceControllerTest extends TodoTestSupport {

    @Test
    void myRequestsShowOnlyTheSignedInOwnersLiveInstances() throws Exception {
        String title = unique("t");
        // Three instances share the title: the caller's live one, another owner's, and the
        // caller's own with IS_DELE_ set to 1. Only the first may come back.
        String mine = Rows.instance(jdbc, unique("i"), "zhangsan", "TITLE_", title);
        Rows.instance(jdbc, unique("i"), "lisi", "TITLE_", title);
        Rows.instance(jdbc, unique("i"), "zhangsan", "TITLE_", title, "IS_DELE_", "1");
        mvc.perform(postJson("/todo/flow-instance/front/queryPage", "zhangsan", filter("title", title, "EQUAL")))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
        mvc.perform(postJson("/todo/flow-instance/mobile/myRequest", "zhangsan", filter("title", title, "EQUAL")))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
    }

    @Test
    void adminListTurnsTheDeleteStatusIntoTheDeletedFlag() throws Exception {
        String title = unique("t");
        String running = Rows.instance(jdbc, unique("i"), "zhangsan", "TITLE_", title);
        String deleted = Rows.instance(jdbc, unique("i"), "lisi", "TITLE_", title, "IS_DELE_", "1");
        // This is a two-field filter with no operation given; %s is filled with the flowStatus to
        // look for.
        String both = "{\"querys\":[{\"property\":\"title\",\"value\":\"" + title + "\"},"
                + "{\"property\":\"flowStatus\",\"value\":\"%s\"}]}";
        // A flowStatus of delete picks only the row with IS_DELE_ 1, even though both rows keep
        // the default FLOW_STATUS_ approving.
        mvc.perform(postJson("/todo/flow-instance/queryList", "admin", String.format(both, "delete")))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(deleted)));
        // A flowStatus of approving returns only the undeleted row, although the deleted one's
        // stored status also reads approving.
        mvc.perform(postJson("/todo/flow-instance/queryList", "admin", String.format(both, "approving")))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(running)));
    }
}
