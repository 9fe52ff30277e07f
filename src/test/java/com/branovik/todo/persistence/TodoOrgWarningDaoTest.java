package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.model.TodoOrgWarning;
import com.branovik.todo.persistence.manager.TodoOrgWarningManager;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * TodoOrgWarningDao: the orgs with at least ten waiting todos (queryPage).
 */
class TodoOrgWarningDaoTest extends TodoTestSupport {

    @Autowired
    TodoOrgWarningManager manager;

    private final String full = unique("org");
    private final String short9 = unique("org");

    @AfterEach
    void removeRows() {
        jdbc.update("delete from todo_org_warning where ORG_ID_ in (?, ?)", full, short9);
    }

    @Test
    void listsOrgsWithTenWaitingTodosAndTheirCount() {
        // The first org gets ten rows (t0 to t9); the second gets nine, because i = 0 is skipped.
        for (int i = 0; i < 10; i++) {
            insert(jdbc, "todo_org_warning", "ID_", unique("w"), "ORG_ID_", full, "TASK_ID_", "t" + i);
            if (i > 0) {
                insert(jdbc, "todo_org_warning", "ID_", unique("w"), "ORG_ID_", short9, "TASK_ID_", "t" + i);
            }
        }
        QueryFilter<TodoOrgWarning> filter = new QueryFilter<>();
        filter.addFilter("orgId", List.of(full, short9), QueryOP.IN);
        // The org with nine rows is left out, so the cut lies at exactly ten.
        assertThat(manager.queryPage(filter).getRows()).extracting(TodoOrgWarning::getOrgId, TodoOrgWarning::getTaskCount)
                .containsExactly(tuple(full, 10));
    }
}
