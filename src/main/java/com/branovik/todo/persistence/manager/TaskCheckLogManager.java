package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.TaskCheckLog;

/**
* 类功能说明： 任务校验日志数据操作类。
*/
public interface TaskCheckLogManager extends BaseManager<TaskCheckLog> {

}
