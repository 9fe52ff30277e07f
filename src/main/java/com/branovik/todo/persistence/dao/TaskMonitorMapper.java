/*
 * MyBatis-Plus mapper for TaskMonitor rows, adding countTaskGroupByUser with one unannotated
 * string parameter.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.TaskMonitor;

import java.util.List;

public interface TaskMonitorMapper extends BaseMapper<TaskMonitor>{
	
	List<TaskMonitor> countTaskGroupByUser(String accountOrName);
}
