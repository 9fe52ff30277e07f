package com.branovik.base.enums;

/**
 * Stand-in for the platform's error codes: each carries a code and a default message.
 */
public enum ResponseErrorEnums {
    FAIL_OPTION(500, "操作失败"),
    MESSAGE_SHOULD_RETRY_EXCEPTION(600, "消息需要重试");

    private final int code;
    private final String message;

    ResponseErrorEnums(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
