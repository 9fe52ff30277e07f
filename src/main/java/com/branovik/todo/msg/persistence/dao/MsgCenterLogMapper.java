/*
 * MyBatis-Plus mapper for MsgCenterLog rows, adding createHi and removeBeforeMarch to the
 * inherited CRUD.
 */
package com.branovik.todo.msg.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.MsgCenterLog;

public interface MsgCenterLogMapper extends BaseMapper<MsgCenterLog>{

	void createHi();
	
	void removeBeforeMarch();
}
