package com.branovik.todo.msg.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.constants.MessageType;
import com.branovik.todo.model.MsgCenterLog;
import com.branovik.todo.msg.persistence.dao.MsgCenterLogMapper;
import com.branovik.todo.msg.persistence.manager.IMsgCenterLogService;
import com.branovik.todo.msg.service.TodoMessageService;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class MsgCenterLogServiceImpl extends BaseManagerImpl<MsgCenterLogMapper, MsgCenterLog> implements IMsgCenterLogService{

	// Lazy, because MessageServiceImpl injects this service in turn.
	@Resource
	@Lazy
	TodoMessageService messageService;
	@Resource(name="asyncExecutor")
	Executor executorService;
	
	@Override
	public void revoke(List<String> ids, boolean isMq) {
		// An id with no row throws, which leaves the later ids in the list unprocessed.
		ids.forEach(id->{
			MsgCenterLog log = get(id);
			if(BeanUtils.isEmpty(log)) {
				throw new BaseException("未找到该日志");
			}
			
			// Example: with retries 3 and isMq true, only this id is skipped and nothing is
			// written; the same row with isMq false is resent.
			if(log.getRetries() >=3 && isMq) {return;}
			
			try {
				// The stored type is upper-cased to match the enum constant names; an unknown name
				// throws IllegalArgumentException, which the IOException handler below does not
				// catch.
				MessageType type = MessageType.valueOf(log.getType().toUpperCase());
				Map<String,String> vars = JsonUtil.toBean(log.getVars(), Map.class);
				// With isLog false, a failed send returns null instead of throwing and writes no
				// failure row.
				String msgId = messageService.sendMessage(type, log.getDestination(), log.getTemplateId(), vars, false);
				// The row is updated whatever msgId came back, so a send that returns null still
				// counts as an attempt: retries 2 becomes 3. Only a sent message sets its id and
				// state 1.
				UpdateWrapper updateWrapper = new UpdateWrapper();
				updateWrapper.eq("id_", id);
				if(StringUtil.isNotEmpty(msgId)) {
					updateWrapper.set("MSG_ID_", msgId);
					updateWrapper.set("state_", 1);
				}
				int retries = log.getRetries()+1;
				updateWrapper.set("RETRIES_", retries);
				
				// With a null entity, only the wrapper's set clauses are written, to the row
				// matched by id_.
				baseMapper.update(null, updateWrapper);
			} catch (IOException e) {
				e.printStackTrace();
				throw new BaseException(e);
			}
		});
	}
	
	@Override
	public void confirmOk(String msgId) {
	}
}
