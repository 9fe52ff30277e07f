/*
 * Saves a non-approval task from a publishing system and pushes a WebSocket notice to the
 * approver. For systems outside the message whitelist it also sends a DingTalk message built from
 * the task's title, starter, instance id and mobile URL. Unlike the copy and task-to-done
 * handlers, it does not check that a flow instance exists.
 */
package com.branovik.todo.handler.impl;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.constants.MessageType;
import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.handler.TodoMessageType;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.Task;
import com.branovik.todo.msg.service.TodoMessageService;
import com.branovik.todo.msg.service.impl.MessageServiceImpl;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.TaskManager;
import com.branovik.todo.service.WebSocketMessageService;
import com.branovik.todo.util.TodoUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class AddTaskMessageHandler extends AbstractMessageHandler<Task>  implements MessageHandler {

	@Resource
	TaskManager taskManager;
	@Resource
	FlowInstanceManager flowInstanceManager;
	@Resource
	WebSocketMessageService webSocketMessageService;
	@Resource
	TodoMessageService todoMessageService;
	@Resource
	UCFeignService ucFeignService;

	@Value("${msg.WhiteList:oa}")
	private String msgWhiteList;
	@Value("${dingTalk.corpId:YOUR_CORP_ID}")
	private String dingTalkCorpId;

	@Override
	public String getType() {
		return TodoMessageType.ADD_TASK.key();
	}

	@Override
	public void doHandler(Task entity, AccessSystem accessSystem) {

		entity.setSystemName(accessSystem.getSystemName());
		// Approver and starter numbers are replaced by their accounts before saving, so the push
		// fallback below also ends up using the approver account.
		entity.setTaskApproveNum(entity.getTaskApproveAccount());
		entity.setTaskStartNum(entity.getTaskStartAccount());

		// The origin comes from the topic and is set on accessSystem by handler before this method
		// runs.
		entity.setFrom(accessSystem.getFrom());
		//保存待办数据
		taskManager.create(entity);
		//推送消息，如果没有ID则直接用账号
		webSocketMessageService.sendToWebSocketMessage("todo",StringUtil.isNotEmpty(entity.getTaskApproveId())?entity.getTaskApproveId():entity.getTaskApproveNum());

		//不在消息白名单中的系统才发送消息
		if(!TodoUtil.isInMsgWhiteList(msgWhiteList,accessSystem.getSystemCode())){
            // Runs only for systems not listed in msg.WhiteList, which defaults to "oa";
            // whitelisted systems still get the WebSocket push above. The approver is told through
            // DingTalk.
            Map<String, String> vars = flowInstanceManager.getVars(entity.getTitle(), entity.getTaskStartName(),
                    entity.getInstanceId(), entity.getMobileTaskUrl());
            // The recipient is resolved from the approver account and number, and the template is
            // MessageServiceImpl.TASK_CREATE_DEFAULT filled with vars.
            todoMessageService.sendMessage(MessageType.DINGTALK, ucFeignService.getUser(entity.getTaskApproveAccount(), entity.getTaskApproveNum()),
                    MessageServiceImpl.TASK_CREATE_DEFAULT, vars, true);
        }

	}

}
