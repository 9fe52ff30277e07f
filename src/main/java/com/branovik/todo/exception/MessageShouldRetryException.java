/*
 * Signals that a message refers to data not yet stored and should be retried. Both constructors
 * use the MESSAGE_SHOULD_RETRY_EXCEPTION code, and the second also adds a detail text.
 */
package com.branovik.todo.exception;

import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.exception.BaseException;

/**
 * 消息重试异常类
 */
public class MessageShouldRetryException extends BaseException{

	private static final long serialVersionUID = -5812777470401022521L;

	public MessageShouldRetryException() {
        super(ResponseErrorEnums.MESSAGE_SHOULD_RETRY_EXCEPTION);
    }

    public MessageShouldRetryException(String detailMessage) {
        super(ResponseErrorEnums.MESSAGE_SHOULD_RETRY_EXCEPTION, detailMessage);
    }

}
