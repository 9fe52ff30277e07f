/*
 * Saves flow types through the portal type routes as JSON or as a multipart form, checks that a
 * duplicate code is rejected while an update keeping its own code passes, and lists the saved
 * types by their kind.
 */
package com.branovik.todo.screens;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

/**
 * The portal's flow types, TypeController: saved with or without a file, codes unique, listed
 * by kind.
 */
class TypeControllerTest extends TodoTestSupport {

    @Test
    void typesAreSavedWithUniqueCodesAndListedByKind() throws Exception {
        String code = unique("ty");
        // A random kind from 100000 to 1099999 (Math.random() times 1000000, truncated, plus
        // 100000) keeps other tests' types out of the listing.
        String kind = String.valueOf(100000 + (int) (Math.random() * 1000000));
        mvc.perform(postJson("/portal/type/v1/save", "admin", "{\"code\":\"" + code + "\",\"name\":\"人事\",\"type\":" + kind + "}"))
                .andExpect(jsonPath("$.state").value(true));
        // The stored id is needed to send the update below.
        String id = jdbc.queryForObject("select ID_ from todo_type where CODE_ = ?", String.class, code);
        // A new type reusing the code fails with a message.
        mvc.perform(postJson("/portal/type/v1/save", "admin", "{\"code\":\"" + code + "\",\"name\":\"重复\",\"type\":" + kind + "}"))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.message").value("保存失败，分类编码已存在"));
        // The same code sent with its own id is an update, not a duplicate.
        mvc.perform(postJson("/portal/type/v1/save", "admin",
                "{\"id\":\"" + id + "\",\"code\":\"" + code + "\",\"name\":\"人事行政\",\"type\":" + kind + "}"))
                .andExpect(jsonPath("$.state").value(true));
        // The type goes as a form field named json with no file part, and its code differs from
        // the first.
        mvc.perform(multipart("/portal/type/v1/saveWithFile")
                .param("json", "{\"code\":\"" + code + "-f\",\"name\":\"财务\",\"type\":" + kind + "}"))
                .andExpect(jsonPath("$.state").value(true));
        // The first type shows under its updated name; the original name is gone.
        mvc.perform(get("/portal/type/v1/types?type=" + kind))
                .andExpect(jsonPath("$[*].name").value(Matchers.containsInAnyOrder("人事行政", "财务")));
    }
}
