/*
 * Manager contract for MsgCenterLog records: revoke resends logged messages by id, and confirmOk
 * takes a message id.
 */
package com.branovik.todo.msg.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.MsgCenterLog;

import java.util.List;

public interface IMsgCenterLogService extends BaseManager<MsgCenterLog>{

	void revoke(List<String> ids, boolean isMq);
	
	/**
	 * 确认已读
	 * @param msgId
	 */
	void confirmOk(String msgId);
}
