package com.branovik.todo.screens;

import static com.branovik.todo.screens.Rows.filter;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import java.util.List;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

/**
 * The copy screens of CopyController: my copies and marking them read.
 */
class CopyControllerTest extends TodoTestSupport {

    @Test
    void myCopiesListThePendingCopiesAndToDoneMarksThemRead() throws Exception {
        String inst = unique("i");
        // There is one copy for each of two accounts in the same instance, and only the first,
        // sent to zhangsan, may show in zhangsan's own lists.
        String mine = Rows.copy(jdbc, inst, "zhangsan");
        Rows.copy(jdbc, inst, "lisi");
        String byInstance = filter("instanceId", inst, "EQUAL");
        mvc.perform(postJson("/todo/copy/front/queryPage", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
        mvc.perform(postJson("/todo/copy/mobile/myCopy", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
        // Marking the copy done takes it out of the pending lists, so the done list that follows
        // holds exactly this one.
        mvc.perform(postJson("/todo/copy/toDone", "zhangsan", List.of(mine))).andExpect(jsonPath("$.state").value(true));
        mvc.perform(postJson("/todo/copy/queryCopyDonePage", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].id").value(Matchers.contains(mine)));
        // With the same filter, queryCopyPage returns only lisi's copy, which was never marked
        // done, so the done copy has left this list.
        mvc.perform(postJson("/todo/copy/queryCopyPage", "zhangsan", byInstance))
                .andExpect(jsonPath("$.rows[*].callyReceiveAccount").value(Matchers.contains("lisi")));
    }

    @Test
    void mobileMessageListWithoutAKeywordShowsOnlyMyCopies() throws Exception {
        String inst = unique("i");
        Rows.instance(jdbc, inst, "lisi", "SERIAL_NUMBER_", "SN0-" + inst);
        Rows.copy(jdbc, inst, "lisi");
        // The body has no keyword, only a page of up to 1000 rows. The copy to lisi must be left
        // out, so every row returned must belong to zhangsan; an empty list would also pass
        // everyItem.
        mvc.perform(postJson("/todo/copy/mobile/findPageCopy", "zhangsan", "{\"pageBean\":{\"page\":1,\"pageSize\":1000}}"))
                .andExpect(jsonPath("$.value.rows[*].callyReceiveAccount").value(Matchers.everyItem(Matchers.is("zhangsan"))));
    }

    @Test
    void toDoneOfAMissingCopyUndoesTheWholeBatch() throws Exception {
        String inst = unique("i");
        String copy = Rows.copy(jdbc, inst, "zhangsan");
        // The second id matches no row, so the request fails with an IllegalArgumentException at
        // its root.
        assertThatThrownBy(() -> mvc.perform(postJson("/todo/copy/toDone", "zhangsan", List.of(copy, "missing-" + inst))))
                .hasRootCauseInstanceOf(IllegalArgumentException.class);
        // The copy that did exist must still read pending afterwards, so no part of the failed
        // batch is kept.
        assertThat(jdbc.queryForObject("select STATUS_ from todo_copy where ID_ = ?", String.class, copy))
                .isEqualTo("pending");
    }
}
