/*
 * Gathers the seven injected message-handler beans into one List<MessageHandler> bean, so code
 * that injects that list receives all of them in one fixed order. Each handler is a field filled
 * by @Resource, and the bean method only copies those references into a new list.
 */
package com.branovik.todo.config;

import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.handler.impl.AddCopyMessageHandler;
import com.branovik.todo.handler.impl.AddTaskMessageHandler;
import com.branovik.todo.handler.impl.DeleteTaskMessageHandler;
import com.branovik.todo.handler.impl.DoneCopyMessageHandler;
import com.branovik.todo.handler.impl.StartFlowMessageHandler;
import com.branovik.todo.handler.impl.TaskToDoneMessageHandler;
import com.branovik.todo.handler.impl.UpdateFlowMessageHandler;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 消息注册
 */
@Configuration
public class TodoMessageConfig {

    @Resource
    AddCopyMessageHandler addCopyMessageHandler;
    @Resource
    AddTaskMessageHandler addTaskMessageHandler;
    @Resource
    DeleteTaskMessageHandler deleteTaskMessageHandler;
    @Resource
    DoneCopyMessageHandler doneCopyMessageHandler;
    @Resource
    StartFlowMessageHandler startFlowMessageHandler;
    @Resource
    TaskToDoneMessageHandler taskToDoneMessageHandler;
    @Resource
    UpdateFlowMessageHandler updateFlowMessageHandler;

    @Bean
    public List<MessageHandler> messageHandlerList(){
        // A new ArrayList is built per call, but in a @Configuration class the container normally
        // calls this once and keeps the result as a singleton bean.
        List<MessageHandler> list = new ArrayList<>();
        // The order of these add calls is the order of the list bean. A handler type exists in the
        // list only if it has both a field above and an add call here.
        list.add(addCopyMessageHandler);
        list.add(addTaskMessageHandler);
        list.add(deleteTaskMessageHandler);
        list.add(doneCopyMessageHandler);
        list.add(startFlowMessageHandler);
        list.add(taskToDoneMessageHandler);
        list.add(updateFlowMessageHandler);
        return list;
    }
}
