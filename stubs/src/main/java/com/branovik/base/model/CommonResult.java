/*
 * Response envelope whose state defaults to true and code to 200; the error constructor sets state
 * false and takes the error's code.
 */
package com.branovik.base.model;

import com.branovik.base.enums.ResponseErrorEnums;

/**
 * Stand-in for the platform's response envelope: state, message, value and code.
 */
public class CommonResult<T> {

    private Boolean state = true;
    private String message;
    private T value;
    private Integer code = 200;

    public CommonResult() {
    }

    public CommonResult(boolean state, String message) {
        this.state = state;
        this.message = message;
    }

    public CommonResult(boolean state, String message, T value) {
        this(state, message);
        this.value = value;
    }

    public CommonResult(ResponseErrorEnums error, String message) {
        this(false, message);
        this.code = error.getCode();
    }

    @SuppressWarnings("rawtypes")
    public static CommonResult ok() {
        return new CommonResult<>();
    }

    public CommonResult<T> message(String message) {
        this.message = message;
        return this;
    }

    public CommonResult<T> value(T value) {
        this.value = value;
        return this;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
