package com.branovik.todo.mq;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.todo.constants.QueueNameConstants;
import com.branovik.todo.persistence.manager.TodoTaskManager;

import java.io.IOException;

import javax.annotation.Resource;

import org.springframework.jms.annotation.JmsListener;
import org.springframework.stereotype.Service;

@Service
public class TodoPushConsumer {
	@Resource
	TodoTaskManager todoTaskManager;
	
	/**
	 * Each queued task is sent with an empty requesting system code, and the returned future is
	 * not awaited here.
	 */
	@JmsListener(destination = QueueNameConstants.TODO_QUEUE, containerFactory = "jmsListenerContainerQueue")
    public void receiveTask(ObjectNode todoTask) throws IOException {
		todoTaskManager.sendTodo(todoTask, "");
    }

}
