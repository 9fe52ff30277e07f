package com.branovik.base.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the platform's exception helper.
 */
public class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * The stack trace as printed, causes included.
     */
    public static String getFullStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }
}
