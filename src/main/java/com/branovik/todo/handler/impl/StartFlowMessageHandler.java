/*
 * Creates a new flow instance from a start message. It rejects an instance that already exists,
 * copies owner and system details onto the instance and each of its tasks, and resolves the
 * approver and starter users. All of this is passed to flowInstanceManager.handleInstance. Task
 * fields are derived from instance fields, so the instance must be filled before handleTaskApprove
 * runs.
 */
package com.branovik.todo.handler.impl;

import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.handler.TodoMessageType;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.Task;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.util.TodoUtil;
import com.branovik.uc.api.model.IUser;

import io.jsonwebtoken.lang.Assert;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 发起流程消息处理器
 *
 */
@Service
public class StartFlowMessageHandler extends AbstractMessageHandler<FlowInstance> implements MessageHandler {

	@Resource
	FlowInstanceManager flowInstanceManager;
	@Value("${dingTalk.corpId:YOUR_CORP_ID}")
	private String dingTalkCorpId;

	@Override
	public String getType() {
		return TodoMessageType.START_FLOW.key();
	}

	@Override
	public void doHandler(FlowInstance entity, AccessSystem accessSystem) {
		Assert.isTrue(StringUtil.isNotEmpty(entity.getSystemCode()),"systemCode不能为空");
		Assert.isTrue(StringUtil.isNotEmpty(entity.getInstanceId()),"instanceId不能为空");
		FlowInstance flowInstance = flowInstanceManager.getBySystemCodeAndInstanceId(entity.getSystemCode(), entity.getInstanceId());
		// An existing instance fails this assertion rather than raising a retry, so a repeated
		// start message is rejected.
		Assert.isTrue(BeanUtils.isEmpty(flowInstance), String.format("systemCode为%s，instanceId为%s的实例已存在", entity.getSystemCode(), entity.getInstanceId()));

		entity.setSystemName(accessSystem.getSystemName());
		// Owner number and serial number are taken from the owner account and instance id,
		// discarding any values sent.
		entity.setOwerNum(entity.getOwerAccount());
		entity.setSerialNumber(entity.getInstanceId());

		// 待办关联数据处理.
		List<IUser> users = new ArrayList<>();
		handleTaskApprove(entity, users);
		// The origin is set on the instance only; handleTaskApprove does not copy it onto the
		// tasks.
		entity.setFrom(accessSystem.getFrom());
		//获取流程创建人信息
		IUser startUser = TodoUtil.getUser(entity.getOwerAccount(),entity.getOwerName());
		flowInstanceManager.handleInstance(entity, users,startUser);
	}

	/**
	 * 处理待办任务.
	 *
	 * @param flowInstance
	 * @param users
	 */
	private void handleTaskApprove(FlowInstance flowInstance, List<IUser> users) {
		List<Task> taskList = flowInstance.getTaskList();
		if (BeanUtils.isNotEmpty(taskList) && taskList.size() > 0) {
			for (Task task : taskList) {
				task.setSystemCode(flowInstance.getSystemCode());
				task.setSystemName(flowInstance.getSystemName());
				task.setTaskStartId(flowInstance.getOwerId());
				task.setTaskStartNum(flowInstance.getOwerNum());
				task.setTaskStartAccount(flowInstance.getOwerAccount());
				task.setTaskStartName(flowInstance.getOwerName());
				// users gets one entry per task, in task order. An empty or null task list leaves
				// it empty.
				IUser user = TodoUtil.getUser(task.getTaskApproveAccount(),task.getTaskApproveName());
				users.add(user);
			}
		}
	}

}
