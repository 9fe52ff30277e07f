package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.OperateLog;

 /**
 * 对象功能:管理员干预日志 服务类
 */
public interface TodoOperateLogManager extends BaseManager<OperateLog>
{
	
}
