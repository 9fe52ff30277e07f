/*
 * Records a new copy notice from a publishing system. It fills display and routing fields from the
 * flow instance and the AccessSystem, marks the copy pending, and saves it through CopyManager.
 */
package com.branovik.todo.handler.impl;

import com.branovik.base.util.StringUtil;
import com.branovik.todo.handler.MessageHandler;
import com.branovik.todo.handler.TodoMessageType;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.Copy;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.msg.service.TodoMessageService;
import com.branovik.todo.persistence.manager.CopyManager;
import com.branovik.todo.util.CacheRedisUtil;

import io.jsonwebtoken.lang.Assert;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/*
 * 新增抄送消息处理器
 */
@Service
public class AddCopyMessageHandler extends AbstractMessageHandler<Copy> implements MessageHandler {
	protected static final Logger logger = LoggerFactory.getLogger(AddCopyMessageHandler.class);
	@Resource
	CopyManager copyManager;
	@Resource
	TodoMessageService todoMessageService;
	@Resource
	CacheRedisUtil cacheRedisUtil;
	@Value("${dingTalk.corpId:YOUR_CORP_ID}")
	private String dingTalkCorpId;

	@Override
	public String getType() {
		return TodoMessageType.ADD_COPY.key();
	}

	@Override
	public void doHandler(Copy entity, AccessSystem accessSystem) {
		// With an instance id, the stored instance must exist (or the message is retried) and it
		// supplies the title. Without one, both business type fields become mandatory.
		if (StringUtil.isNotEmpty(entity.getInstanceId())) {
			FlowInstance flowInstance = isFlowInstanceExist(entity.getSystemCode(), entity.getInstanceId());
			entity.setTitle(flowInstance.getTitle());
		}else {
			Assert.isTrue(StringUtil.isNotEmpty(entity.getBusinessTypeId()),"businessTypeId不能为空");
			Assert.isTrue(StringUtil.isNotEmpty(entity.getBusinessType()),"businessType不能为空");
		}

		entity.setSystemName(accessSystem.getSystemName());
		// The number fields are filled from the account fields, overwriting any numbers sent in
		// the message.
		entity.setCallyReceiveNum(entity.getCallyReceiveAccount());
		entity.setCallyStartNum(entity.getCallyStartAccount());
		entity.setStatus(Copy.STATUS_PENDING);

		entity.setFrom(accessSystem.getFrom());

		// Runs last so the saved row already carries title, system name, status and origin.
		copyManager.create(entity);
	}
}
