package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.persistence.manager.CopyManager;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * CopyMapper: the copy of a callback id, the ignore-low tag and the logical delete of a deleted
 * instance's copies.
 */
class CopyMapperTest extends TodoTestSupport {

    @Autowired
    CopyManager copyManager;

    private final String system = unique("cp");

    @AfterEach
    void removeCopies() {
        jdbc.update("delete from todo_copy where SYSTEM_CODE_ = ?", system);
    }

    /**
     * The returned ID_ is what the manager's results are compared with.
     */
    private String copy(String callyId, String instanceId) {
        return insert(jdbc, "todo_copy", "ID_", unique("c"), "SYSTEM_CODE_", system, "CALLY_ID_", callyId,
                "INSTANCE_ID_", instanceId);
    }

    private Map<String, Object> row(String id) {
        return jdbc.queryForMap("select IS_DELE_, IGNORE_LOW_, UPDATE_TIME_ from todo_copy where ID_ = ?", id);
    }

    @Test
    void findsTheCopyOfACallbackIdNarrowedByTheInstanceWhenGiven() {
        String id = copy("cally1", "inst1");
        copy("cally2", "inst1");
        assertThat(copyManager.getByCallyId("cally1", system, "inst1").getId()).isEqualTo(id);
        // A null instance drops that condition, so callback id and system alone find the row;
        // another system code finds nothing.
        assertThat(copyManager.getByCallyId("cally1", system, null).getId()).isEqualTo(id);
        assertThat(copyManager.getByCallyId("cally1", system, "inst2")).isNull();
        assertThat(copyManager.getByCallyId("cally1", unique("cp"), null)).isNull();
    }

    @Test
    void tagsIgnoreLowAndRemovesTheCopiesOfAnInstance() {
        String a = copy("a", "inst1");
        String b = copy("b", "inst1");
        String c = copy("c", "inst2");
        // Both ids go in as one comma-separated string; c keeps '0'.
        copyManager.ignoreLow(a + "," + b, true);
        assertThat(List.of(row(a).get("IGNORE_LOW_"), row(b).get("IGNORE_LOW_"), row(c).get("IGNORE_LOW_")))
                .containsExactly("1", "1", "0");

        // Only inst1's copies get IS_DELE_ '1' and the given time as UPDATE_TIME_; inst2's copy
        // keeps '0'.
        copyManager.removeByInstanceId(LocalDateTime.of(2024, 5, 6, 7, 8, 9), system, "inst1");
        assertThat(row(a).get("IS_DELE_")).isEqualTo("1");
        assertThat(row(b).get("UPDATE_TIME_").toString()).startsWith("2024-05-06 07:08:09");
        assertThat(row(c).get("IS_DELE_")).isEqualTo("0");
    }
}
