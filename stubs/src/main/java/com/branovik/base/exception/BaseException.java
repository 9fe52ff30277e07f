package com.branovik.base.exception;

import com.branovik.base.enums.ResponseErrorEnums;

/**
 * Stand-in for the platform's unchecked business exception. A thrown BaseException reaches the
 * caller as a CommonResult with state false and its message (see the platform's exception handler).
 */
public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Integer code;

    public BaseException(String message) {
        super(message);
        this.code = ResponseErrorEnums.FAIL_OPTION.getCode();
    }

    public BaseException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = ResponseErrorEnums.FAIL_OPTION.getCode();
    }

    public BaseException(ResponseErrorEnums error) {
        this(error, error.getMessage());
    }

    /**
     * getMessage() returns the detail, not the enum's default message.
     */
    public BaseException(ResponseErrorEnums error, String detail) {
        super(detail);
        this.code = error.getCode();
    }

    public Integer getCode() {
        return code;
    }
}
