/*
 * MyBatis-Plus mapper giving inherited CRUD access to TaskCheckLog rows.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.TaskCheckLog;

public interface TaskCheckLogMapper extends BaseMapper<TaskCheckLog>{
}
