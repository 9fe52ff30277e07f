/*
 * MyBatis-Plus mapper for Log rows, adding the parameterless getErroeByTaskDoneByArriveDate,
 * createHi and removeBeforeMarch.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.Log;

import java.util.List;

public interface LogMapper extends BaseMapper<Log>{

	List<Log> getErroeByTaskDoneByArriveDate();
	
	void createHi();
	
	void removeBeforeMarch();
}
