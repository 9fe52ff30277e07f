/*
 * Runs FlowInstanceManager against instance, task and copy rows inserted under a system code
 * unique to the test instance: the instance of a message, an owner's requests, the mobile page and
 * the home counts. ofSystem() narrows every page to this code and sorts by instance id, so
 * expected lists compare in order. The teardown clears the signed-in account before deleting the
 * rows of the three tables.
 */
package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.persistence.manager.FlowInstanceManager;

import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * FlowInstanceMapper: the instance of a message, my requests, the mobile applications and the
 * home counts.
 */
class FlowInstanceMapperTest extends TodoTestSupport {

    @Autowired
    FlowInstanceManager manager;

    private final String system = unique("fi");

    @AfterEach
    void removeRows() {
        Rows.signIn(null);
        for (String table : new String[] {"todo_flow_instance", "todo_task", "todo_copy"}) {
            jdbc.update("delete from " + table + " where SYSTEM_CODE_ = ?", system);
        }
    }

    /**
     * The owner string also derives the number and id columns, "o1" giving "o1-num" and "o1-id",
     * so the owner filter can be tried with each.
     */
    private String instance(String instanceId, String title, String owner, String isDele) {
        return insert(jdbc, "todo_flow_instance", "ID_", unique("f"), "SYSTEM_CODE_", system, "INSTANCE_ID_", instanceId,
                "TITLE_", title, "OWER_ACCOUNT_", owner, "OWER_NUM_", owner + "-num", "OWER_ID_", owner + "-id",
                "IS_DELE_", isDele, "CREATE_TIME_", LocalDateTime.now());
    }

    private QueryFilter<FlowInstance> ofSystem() {
        QueryFilter<FlowInstance> filter = new QueryFilter<>();
        filter.addFilter("systemCode", system, QueryOP.EQUAL);
        filter.withSorter(new FieldSort("instanceId", Direction.ASC));
        return filter;
    }

    @Test
    void findsTheInstanceOfAMessageEvenWhenDeleted() {
        // i1 is marked deleted yet still found; another system code with the same instance id
        // finds nothing.
        String id = instance("i1", "t", "zhangsan", "1");
        instance("i2", "t", "zhangsan", "0");
        assertThat(manager.getBySystemCodeAndInstanceId(system, "i1").getId()).isEqualTo(id);
        assertThat(manager.getBySystemCodeAndInstanceId(unique("fi"), "i1")).isNull();
    }

    @Test
    void narrowsToTheOwnerByAccountNumberOrIdAndTheMobilePageLeavesDeletedOut() {
        instance("i1", "报销单", "o1", "0");
        instance("i2", "请假单", "o1", "1");
        instance("i3", "报销单", "o2", "0");
        // Any of the three owner columns selects o1's requests, the deleted i2 included.
        for (String owner : new String[] {"o1", "o1-num", "o1-id"}) {
            assertThat(manager.queryPage(ofSystem(), owner).getRows()).extracting(FlowInstance::getInstanceId)
                    .containsExactly("i1", "i2");
        }
        assertThat(manager.queryPage(ofSystem(), null).getTotal()).isEqualTo(3);

        QueryFilter<FlowInstance> mobile = ofSystem();
        // The mobile page drops the deleted i2 that the owner page above kept.
        mobile.addFilter("OWER_ACCOUNT_", "o1", QueryOP.EQUAL);
        assertThat(manager.queryMobilePage(mobile).getRows()).extracting(FlowInstance::getInstanceId).containsExactly("i1");
        mobile = ofSystem();
        // Both LIKE filters join by OR in the group "word", so a match in title or owner name is
        // enough; i1 and i3 match by title.
        mobile.addFilter("TITLE_", "报销", QueryOP.LIKE, FieldRelation.OR, "word");
        mobile.addFilter("OWER_NAME_", "报销", QueryOP.LIKE, FieldRelation.OR, "word");
        assertThat(manager.queryMobilePage(mobile).getRows()).extracting(FlowInstance::getInstanceId).containsExactly("i1", "i3");
    }

    @Test
    void countsTheOpenTasksUnreadCopiesAndRequestsOfTheSignedInUser() {
        Rows.signIn("lisi");
        // Counts are taken before and after because the account may already have rows; each must
        // rise by exactly one.
        Map<String, Object> before = manager.getDefaultTodoInfoMap();
        for (String isDele : new String[] {"0", "1"}) {
            // Of each pair only the row with IS_DELE_ '0' should count, and of the two copies only
            // the pending one.
            insert(jdbc, "todo_task", "ID_", unique("t"), "SYSTEM_CODE_", system, "TASK_APPROVE_ACCOUNT_", "lisi", "IS_DELE_", isDele);
            instance(unique("i"), "t", "lisi", isDele);
        }
        for (String status : new String[] {"pending", "read"}) {
            insert(jdbc, "todo_copy", "ID_", unique("c"), "SYSTEM_CODE_", system, "CALLY_RECEIVE_ACCOUNT_", "lisi", "STATUS_", status);
        }
        Map<String, Object> after = manager.getDefaultTodoInfoMap();
        assertThat(after).containsOnlyKeys("taskCount", "copyCount", "myApplicationCount");
        for (String key : after.keySet()) {
            assertThat(((Number) after.get(key)).longValue() - ((Number) before.get(key)).longValue()).as(key).isOne();
        }
    }
}
