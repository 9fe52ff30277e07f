package com.branovik.base.conf;

import com.branovik.base.exception.BaseException;
import com.branovik.base.model.CommonResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the platform's exception handler: a BaseException thrown by a controller reaches the
 * caller as a CommonResult with state false, the exception's message and code.
 */
@RestControllerAdvice
public class BaseExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(BaseExceptionHandler.class);

    @ExceptionHandler(BaseException.class)
    public CommonResult<String> handleBaseException(BaseException e) {
        logger.warn(e.getMessage(), e);
        CommonResult<String> result = new CommonResult<>(false, e.getMessage());
        result.setCode(e.getCode());
        return result;
    }
}
