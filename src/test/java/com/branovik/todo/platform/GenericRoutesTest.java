/*
 * Drives the generic routes over MockMvc for a record screen and a settings screen, checking the
 * JSON result and the stored row. For the record screen, saved rows get their create-by, org and
 * update time filled from the posting account and the clock, while a sent create time is kept;
 * they can then be queried, fetched and removed. For the settings screen, a second save with the
 * same id updates the one row instead of adding another.
 */
package com.branovik.todo.platform;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The generic routes of the controllers without own routes: the record screens (operate log) and
 * the settings screens (warning setting), with the audit fields filled on insert.
 */
class GenericRoutesTest extends TodoTestSupport {

    @Test
    void recordScreenSavesQueriesGetsAndRemovesWithAuditFields() throws Exception {
        String type = unique("op");
        String other = unique("op");
        // Both rows share one operate type but differ in id, so the query should count 2 and
        // removeByIds gets two ids.
        for (String id : new String[] {type, other}) {
            mvc.perform(postJson("/todo/operate-log/saveOrUpdate", "zhangsan", "{\"id\":\"" + id + "\",\"operateType\":\""
                    + type + "\",\"message\":\"m\",\"createTime\":\"2020-01-02 03:04:05\"}"))
                    .andExpect(jsonPath("$.state").value(true));
        }
        Map<String, Object> row = jdbc.queryForMap("select * from todo_operate_log where ID_ = ?", type);
        assertThat(row.get("CREATE_BY_")).isEqualTo("zhangsan");
        assertThat(row.get("CREATE_ORG_ID_")).isEqualTo("101");
        // The create time given in the body is stored as sent, not replaced.
        assertThat(row.get("CREATE_TIME_")).isEqualTo(Timestamp.valueOf("2020-01-02 03:04:05"));
        // The update time is filled with the current time on insert, so it falls within the last
        // minute.
        assertThat(((Timestamp) row.get("UPDATE_TIME_")).toLocalDateTime()).isAfter(LocalDateTime.now().minusMinutes(1));

        mvc.perform(postJson("/todo/operate-log/query", "admin",
                "{\"querys\":[{\"property\":\"operateType\",\"value\":\"" + type + "\",\"operation\":\"EQUAL\"}]}"))
                .andExpect(jsonPath("$.total").value(2));
        mvc.perform(get("/todo/operate-log/get/" + type))
                .andExpect(jsonPath("$.state").value(true))
                .andExpect(jsonPath("$.value.message").value("m"));
        // Ids go as one comma-separated parameter.
        mvc.perform(delete("/todo/operate-log/removeByIds").param("ids", type + "," + other))
                .andExpect(jsonPath("$.state").value(true));
        assertThat(jdbc.queryForObject("select count(*) from todo_operate_log where OPERATE_TYPE_ = ?", Integer.class, type)).isZero();
        // Once a row is gone, get answers state false with the fixed not-found message instead of
        // an empty value.
        mvc.perform(get("/todo/operate-log/get/" + type))
                .andExpect(jsonPath("$.state").value(false))
                .andExpect(jsonPath("$.message").value("数据不存在"));
    }

    @Test
    void settingsScreenUpdatesTheRowWithTheSameId() throws Exception {
        String id = unique("ws");
        try {
            // The first save is not checked; it only creates the row that the second one must
            // update.
            mvc.perform(postJson("/todo/warning-setting/saveOrUpdate", "admin",
                    "{\"id\":\"" + id + "\",\"status\":\"enable\",\"duration\":48}"));
            mvc.perform(postJson("/todo/warning-setting/saveOrUpdate", "admin",
                    "{\"id\":\"" + id + "\",\"status\":\"disable\",\"duration\":24}"))
                    .andExpect(jsonPath("$.state").value(true));
            mvc.perform(get("/todo/warning-setting/get/" + id))
                    .andExpect(jsonPath("$.value.status").value("disable"))
                    .andExpect(jsonPath("$.value.duration").value(24));
            // One row proves the second save updated rather than inserted.
            assertThat(jdbc.queryForObject("select count(*) from todo_warning_setting where ID_ = ?", Integer.class, id)).isOne();
        } finally {
            // Done in finally because this table is not cleaned after each test.
            jdbc.update("delete from todo_warning_setting where ID_ = ?", id);
        }
    }
}
