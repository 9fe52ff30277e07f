package com.branovik.todo.handler.impl;

import com.branovik.base.util.BeanUtils;
import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.handler.TodoMessageType;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.Task;
import com.branovik.todo.util.TodoUtil;
import com.branovik.uc.api.model.IUser;

import io.jsonwebtoken.lang.Assert;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 更新流程消息处理器
 */
@Service
public class UpdateFlowMessageHandler extends AbstractMessageHandler<FlowInstance> implements MessageHandler {
	@Value("${dingTalk.corpId:YOUR_CORP_ID}")
	private String dingTalkCorpId;
	/**
	 * 获取支持的消息类型
	 */
	@Override
	public String getType() {
		return TodoMessageType.UPDATE_FLOW.key();
	}

	@Override
	public void doHandler(FlowInstance entity, AccessSystem accessSystem) {
		FlowInstance flowInstance = isFlowInstanceExist(entity.getSystemCode(), entity.getInstanceId());
		entity.setId(flowInstance.getId());
		entity.setFlowCostSecond(flowInstance.getFlowCostSecond());
		// Only the pair of a stored "complete" status with an incoming "delete" fails. For
		// example, a running instance may be deleted and a completed one may be updated.
		Assert.isTrue(!"complete".equals(flowInstance.getFlowStatus()) || !"delete".equals(entity.getFlowStatus()),String.format("id为: %s的实例已结束，不允许删除",entity.getInstanceId()));
		//处理账号和账号name不一致问题
        IUser startUser = TodoUtil.getUser(entity.getOwerAccount(),entity.getOwerName());
		// Owner number and account both become the resolved user's account, and the owner name
		// becomes the user's full name.
		entity.setOwerNum(startUser.getAccount());
		entity.setOwerName(startUser.getFullname());
		entity.setOwerAccount(startUser.getAccount());

		entity.setSystemName(accessSystem.getSystemName());
        // Organisation and position fields always come from the stored instance; any values in the
        // message are ignored.
        entity.setPositionCode(flowInstance.getPositionCode());
        entity.setPostGroupCode(flowInstance.getPostGroupCode());
        entity.setOrgName(flowInstance.getOrgName());
        entity.setOrgFullName(flowInstance.getOrgFullName());
        //唯一标识
        entity.setSerialNumber(flowInstance.getInstanceId());

		// 待办关联数据处理
		List<IUser> users = new ArrayList<>();
		// Runs after the owner is normalised, so the tasks get the resolved starter. Unlike
		// StartFlowMessageHandler, each task's approver number is also reset to the resolved
		// account.
		handleTaskApprove(entity, users);
		entity.setFrom(accessSystem.getFrom());
		flowInstanceManager.handleInstance(entity,users,startUser);
	}



	/**
	 * 处理待办任务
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
                IUser approve = TodoUtil.getUser(task.getTaskApproveAccount(),task.getTaskApproveName());
                task.setTaskApproveNum(approve.getAccount());

				users.add(approve);
			}
		}
	}

}
