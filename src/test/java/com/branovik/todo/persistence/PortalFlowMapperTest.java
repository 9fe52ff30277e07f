/*
 * Checks the permission and common-flow queries behind the portal flow lists, on rows whose ID_
 * starts with a per-instance key and instances under that key as system code. One test grants flow
 * permissions to an account, a department and a post; the other lists granted flows, the user's
 * pinned flows in sort order and the most started flows of a recent window. Teardown clears the
 * signed-in account and every row of the key.
 */
package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.CommonFlow;
import com.branovik.todo.model.Permission;
import com.branovik.todo.persistence.dao.CommonFlowMapper;
import com.branovik.todo.persistence.manager.IPermissionService;

import java.time.LocalDateTime;

import org.assertj.core.groups.Tuple;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * PermissionMapper and CommonFlowMapper: the flows granted to the user and its pinned and most
 * started flows (moreFlows, homeFlows, homeFlowsV1).
 */
class PortalFlowMapperTest extends TodoTestSupport {

    @Autowired
    IPermissionService permissionService;

    @Autowired
    CommonFlowMapper mapper;

    private final String key = unique("pf");
    private final LocalDateTime now = LocalDateTime.now();

    @AfterEach
    void removeRows() {
        Rows.signIn(null);
        for (String table : new String[] {"todo_permission", "todo_common_flow", "todo_common_flow_rel", "todo_common_flow_detail"}) {
            jdbc.update("delete from " + table + " where ID_ like ?", key + "%");
        }
        jdbc.update("delete from todo_flow_instance where SYSTEM_CODE_ = ?", key);
    }

    @Test
    void grantsToTheAccountItsDepartmentAndItsPosts() {
        String[] granted = {authorizeId("user", "zhangsan", Permission.FLOW), authorizeId("department", "unit01-office", Permission.FLOW),
            authorizeId("post", "office-head", Permission.FLOW)};
        // Left out: another account, the same account under another object type, and another post.
        String[] other = {authorizeId("user", "lisi", Permission.FLOW), authorizeId("user", "zhangsan", "carousel"),
            authorizeId("post", "business-head", Permission.FLOW)};
        Rows.signIn("zhangsan");
        assertThat(permissionService.getAuthorizeId("zhangsan", Permission.FLOW)).contains(granted).doesNotContain(other);
    }

    private String authorizeId(String type, String owner, String objType) {
        // Only the authorize id is returned; the permission row's own ID_ also carries the key for
        // cleanup.
        String id = key + unique("a");
        insert(jdbc, "todo_permission", "ID_", key + unique("p"), "AUTHORIZE_ID_", id, "OWNER_ID_", owner,
                "PERMISSION_TYPE_", type, "OBJ_TYPE_", objType);
        return id;
    }

    /**
     * Each flow is created that many minutes before now, and granted flows are expected oldest
     * first.
     */
    private String flow(String name, int minute) {
        return insert(jdbc, "todo_common_flow", "ID_", key + unique("f"), "FLOW_CODE_", unique("code"), "FLOW_NAME_", name,
                "TYPE_CODE_", "type1", "CREATE_TIME_", now.minusMinutes(minute));
    }

    /**
     * Links a new flow key to the flow through a detail row and records that many instances of it
     * started by the test user at the given time.
     */
    private void started(String flowId, String flowKey, int times, LocalDateTime at) {
        insert(jdbc, "todo_common_flow_detail", "ID_", key + unique("d"), "REF_ID_", flowId, "FLOW_CODE_", flowKey);
        for (int i = 0; i < times; i++) {
            insert(jdbc, "todo_flow_instance", "ID_", unique("i"), "SYSTEM_CODE_", key, "INSTANCE_ID_", unique("i"),
                    "FLOW_TYPE_", flowKey, "OWER_ID_", "u-" + key, "CREATE_TIME_", at);
        }
    }

    @Test
    void listsTheGrantedFlowsThePinnedOnesAndTheMostStarted() {
        String user = "u-" + key;
        String f1 = flow("报销", 3);
        String f2 = flow("请假", 2);
        String f3 = flow("出差", 1);
        String notGranted = flow("采购", 0);
        String ids = "'" + f1 + "','" + f2 + "','" + f3 + "'";
        assertThat(mapper.getRightFlowsByAuthId(ids, "")).extracting(CommonFlow::getId, CommonFlow::getTypeCode)
                .containsExactly(Tuple.tuple(f1, "type1"), Tuple.tuple(f2, "type1"), Tuple.tuple(f3, "type1"));
        // The second argument narrows by flow name; only f2's name contains it.
        assertThat(mapper.getRightFlowsByAuthId(ids, "假")).extracting(CommonFlow::getId).containsExactly(f2);

        String rel = insert(jdbc, "todo_common_flow_rel", "ID_", key + unique("r"), "USER_ID_", user, "FLOW_ID_", f3, "SORT_", 1);
        insert(jdbc, "todo_common_flow_rel", "ID_", key + unique("r"), "USER_ID_", user, "FLOW_ID_", f1, "SORT_", 2);
        insert(jdbc, "todo_common_flow_rel", "ID_", key + unique("r"), "USER_ID_", user, "FLOW_ID_", notGranted, "SORT_", 0);
        // Pinned flows come in SORT_ order, f3 before f1; notGranted has the lowest sort but is
        // missing, as its id is not in the list.
        assertThat(mapper.getAddedFlow(user, ids)).extracting(CommonFlow::getId).containsExactly(f3, f1);
        assertThat(mapper.getAddedFlowOwn(user, ids)).extracting(CommonFlow::getId, CommonFlow::getRelId, CommonFlow::getRelSort)
                .first().isEqualTo(Tuple.tuple(f3, rel, 1));

        started(f1, unique("k"), 1, now.minusDays(1));
        // Three of f1's starts lie 90 days back, before the 60-day window, so f1 counts one start.
        started(f1, unique("k"), 3, now.minusDays(90));
        started(f2, unique("k"), 2, now.minusDays(1));
        started(notGranted, unique("k"), 5, now.minusDays(1));
        String since = DateFormatUtil.formaDateTime(now.minusDays(60));
        // f2 with two recent starts ranks before f1 with one; notGranted's five are ignored.
        assertThat(mapper.getCommonFlow(user, ids, since)).extracting(CommonFlow::getId).containsExactly(f2, f1);
        assertThat(mapper.getCommonFlowNoAdd(user, ids, null, since)).extracting(CommonFlow::getId).containsExactly(f2, f1);
        // Flows named in the third argument are left out; null leaves none out.
        assertThat(mapper.getCommonFlowNoAdd(user, ids, "'" + f2 + "'", since)).extracting(CommonFlow::getId).containsExactly(f1);
    }
}
