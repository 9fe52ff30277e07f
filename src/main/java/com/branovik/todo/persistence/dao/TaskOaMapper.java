/*
 * MyBatis-Plus mapper for TaskOa rows plus read queries that return untyped column maps.
 * removeTaskByUserId deletes by user id and returns the number of affected rows. The queries take
 * dates and times as strings, and two of them also take the instIdInSql or instIdNotInSql string.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.TaskOa;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Dates and times are passed as strings, so callers must format them the way the mapped statements
 * compare them.
 */
public interface TaskOaMapper extends BaseMapper<TaskOa>{

	/**
	 * 按照用户id，清楚原有待办数据
	 * @param userId
	 */
	int removeTaskByUserId(@Param("userId")String userId);

	/** 根据用户id查询OA流程为该用户创建的待办任务 */
	List<Map<String, Object>> queryOaTasks(@Param("userNumber")String userNumber,
			@Param("instIdInSql")String instIdInSql,@Param("arriveDate") String arriveDate,
			@Param("arriveTime")String arriveTime,@Param("startDate")String startDate);
	
	/** 查询OA流程待办数据数量 */
	List<Map<String, Object>> queryOaTaskCount(@Param("arriveDate") String arriveDate,
			@Param("arriveTime")String arriveTime,@Param("startDate")String startDate);

	/** 查询OA的已办数据 */
	List<Map<String, Object>> queryOaTaskDones(@Param("startDate")String startDate, @Param("endDate")String endDate,
			@Param("endTime")String endTime);

	/** 查询OA流程数据 */
	List<Map<String, Object>> queryOaInstances(@Param("startDate")String startDate, @Param("endDate")String endDate, @Param("endTime")String endTime,
			@Param("instIdNotInSql")String instIdNotInSql);
}
