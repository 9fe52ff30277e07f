/*
 * Moves a pending task to done. After an optional instance check that supplies the title, it loads
 * the stored tasks matching the message's systemCode and taskId. Tasks assigned to the message's
 * approver account are converted to done, and the rest are deleted.
 */
package com.branovik.todo.handler.impl;

import com.branovik.base.util.StringUtil;
import com.branovik.todo.exception.MessageShouldRetryException;
import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.handler.TodoMessageType;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.Task;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.persistence.manager.TaskManager;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 待办转已办 消息处理器
 */
@Service
public class TaskToDoneMessageHandler extends AbstractMessageHandler<TaskDone>  implements MessageHandler {

	@Resource
	TaskDoneManager taskDoneManager;
	@Resource
	TaskManager taskManager;
	@Value("${dingTalk.corpId:YOUR_CORP_ID}")
	private String dingTalkCorpId;
	@Override
	public String getType() {
		return TodoMessageType.TASK_TO_DONE.key();
	}

	@Override
	public void doHandler(TaskDone entity, AccessSystem accessSystem) {
		if(StringUtil.isNotEmpty(entity.getInstanceId())){
			FlowInstance flowInstance = isFlowInstanceExist(entity.getSystemCode(), entity.getInstanceId());
			entity.setTitle(flowInstance.getTitle());
		}

		entity.setSystemName(accessSystem.getSystemName());
		List<Task> taskList = taskManager.getByTaskId(entity.getSystemCode() ,entity.getTaskId());
		// An absent task is treated as retryable, not as an error.
		if(taskList.isEmpty()){
		    //待办不存在需要重试
            throw  new MessageShouldRetryException(String.format("systemCode为%s，taskId为%s的任务不存在",entity.getSystemCode(),entity.getTaskId()));
		}
		//删除执行账号不相同的待办（如会签已办）
		for(int i=0;i<taskList.size();i++){
			Task task = taskList.get(i);
			// Each matching task is converted using the same entity. If no task matches, every
			// task found is removed and nothing becomes done.
			if(task.getTaskApproveAccount().equals(entity.getTaskApproveAccount())){
				/**
				 * 代办转已办.
				 */
				entity.setFrom(accessSystem.getFrom());
				taskDoneManager.taskToDone(entity,task);
				continue;
			}
			taskManager.remove(task.getId());
		}
	}

}
