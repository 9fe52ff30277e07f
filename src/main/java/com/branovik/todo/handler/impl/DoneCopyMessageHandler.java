/*
 * Marks a copy notice as handled. When the message names a flow instance, that instance must exist
 * (or the message is retried) and supplies its title. System name and origin are then set, and
 * CopyManager.copyToDone processes the entity.
 */
package com.branovik.todo.handler.impl;

import com.branovik.base.util.StringUtil;
import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.handler.TodoMessageType;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.CopyDone;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.persistence.manager.CopyManager;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/*
 * 处理抄送消息处理器
 */
@Service
public class DoneCopyMessageHandler extends AbstractMessageHandler<CopyDone> implements MessageHandler {

	@Resource
	CopyManager copyManager;

	@Override
	public String getType() {
		return TodoMessageType.DONE_COPY.key();
	}

	@Override
	public void doHandler(CopyDone entity, AccessSystem accessSystem) {

		// Without an instance id, no existence check is made and the message's own title is kept.
		if(StringUtil.isNotEmpty(entity.getInstanceId())){
			FlowInstance flowInstance = isFlowInstanceExist(entity.getSystemCode(), entity.getInstanceId());
			entity.setTitle(flowInstance.getTitle());
		}
		entity.setSystemName(accessSystem.getSystemName());

		entity.setFrom(accessSystem.getFrom());

		copyManager.copyToDone(entity);
	}
}
