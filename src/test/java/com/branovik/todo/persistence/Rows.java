package com.branovik.todo.persistence;

import com.branovik.uc.api.impl.util.ContextUtil;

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
