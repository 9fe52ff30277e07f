/*
 * Deletes pending tasks named in a raw JSON message. The entity stays an ObjectNode, so its fields
 * are read directly and checked here.
 */
package com.branovik.todo.handler.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.BeanUtils;
import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.handler.TodoMessageType;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.persistence.manager.TaskManager;

import io.jsonwebtoken.lang.Assert;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 删除待办 消息处理器
 */
@Service
public class DeleteTaskMessageHandler extends AbstractMessageHandler<ObjectNode> implements MessageHandler {

	@Resource
    TaskManager taskManager;

	@Override
	public String getType() {
		return TodoMessageType.DELETE_TASK.key();
	}

	@Override
	public void doHandler(ObjectNode entity, AccessSystem accessSystem) {
		Assert.isTrue(BeanUtils.isNotEmpty(entity.get("systemCode")),"systemCode不能为空");
		Assert.isTrue(BeanUtils.isNotEmpty(entity.get("taskIdList")),"taskIdList不能为空");
		// taskIdList is one comma-separated string, e.g. "t1,t2" gives [t1, t2]. Parts are not
		// trimmed, so "t1, t2" yields " t2".
		String taskIdList = entity.get("taskIdList").asText();
		List<String> taskIds = Arrays.asList(taskIdList.split(","));
		// instanceId is optional. When it is absent or empty, null is passed to removeTaskByIds.
		String instanceId = BeanUtils.isNotEmpty(entity.get("instanceId"))? entity.get("instanceId").asText() : null;
		taskManager.removeTaskByIds(entity.get("systemCode").asText(),instanceId, taskIds);
	}

}
