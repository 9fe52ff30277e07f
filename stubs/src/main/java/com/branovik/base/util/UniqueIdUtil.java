package com.branovik.base.util;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

/**
 * Stand-in for the platform's id generator, on MyBatis-Plus's snowflake IdWorker (the generator
 * that also fills ASSIGN_ID keys).
 */
public class UniqueIdUtil {

    private UniqueIdUtil() {
    }

    public static String getSuid() {
        return IdWorker.getIdStr();
    }
}
