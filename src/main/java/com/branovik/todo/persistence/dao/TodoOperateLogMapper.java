package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.TodoOperateLog;

/**
 * <pre>
 * 描述：待办任务轨迹表 Dao接口
 * </pre>
 */
public interface TodoOperateLogMapper extends BaseMapper<TodoOperateLog> {

}
