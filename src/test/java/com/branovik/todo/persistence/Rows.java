package com.branovik.todo.persistence;

import com.branovik.uc.api.impl.util.ContextUtil;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Helpers of the mapper tests: a row inserted from column and value pairs, and a signed-in user
 * for manager calls made outside a request.
 */
final class Rows {

    private Rows() {
    }

    /**
     * Inserts one row; the pairs are column, value, column, value, ... Returns the first value.
     */
    static String insert(JdbcTemplate jdbc, String table, Object... pairs) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] values = new Object[pairs.length / 2];
        for (int i = 0; i < pairs.length; i += 2) {
            columns.append(i == 0 ? "" : ",").append(pairs[i]);
            marks.append(i == 0 ? "?" : ",?");
            values[i / 2] = pairs[i + 1];
        }
        jdbc.update("insert into " + table + " (" + columns + ") values (" + marks + ")", values);
        return String.valueOf(values[0]);
    }

    /**
     * Signs the account in for this thread (null: nobody), as the request header would.
     */
    static void signIn(String account) {
        if (account == null) {
            RequestContextHolder.resetRequestAttributes();
            return;
        }
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader(ContextUtil.USER_HEADER, account);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }
}
