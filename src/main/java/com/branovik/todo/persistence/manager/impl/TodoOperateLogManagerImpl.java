package com.branovik.todo.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.todo.model.OperateLog;
import com.branovik.todo.persistence.dao.OperateLogMapper;
import com.branovik.todo.persistence.manager.TodoOperateLogManager;

import org.springframework.stereotype.Service;

 /**
 * 对象功能:管理员干预日志 服务类
 */
@Service
public class TodoOperateLogManagerImpl extends BaseManagerImpl<OperateLogMapper,OperateLog> implements TodoOperateLogManager
{

}
