package com.branovik.todo.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.todo.model.TaskCheckLog;
import com.branovik.todo.persistence.dao.TaskCheckLogMapper;
import com.branovik.todo.persistence.manager.TaskCheckLogManager;

import org.springframework.stereotype.Service;

/**
 * 类功能说明： 任务校验日志数据操作实现类。
 * Rows are written by TaskCheckManagerImpl through the inherited create; the screen uses the
 * generic routes of TaskCheckLogController.
 */
@Service
public class TaskCheckLogManagerImpl extends BaseManagerImpl<TaskCheckLogMapper, TaskCheckLog> implements TaskCheckLogManager {

}
