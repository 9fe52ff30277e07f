package com.branovik.todo.constants;

/**
 * @Description 消息队列名称
 */
public class QueueNameConstants {

    /**
     * 待办队列名称
     */
    public static final String TODO_QUEUE = "todo.queue";
}
