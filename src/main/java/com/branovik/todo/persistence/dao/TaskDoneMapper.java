/*
 * MyBatis-Plus mapper for TaskDone rows, adding removal by process instance stamped with an update
 * time, paged queries and report queries. The paged queries take a query wrapper bound as ew next
 * to their own named parameters, and ignoreLowTag applies an ignore value to a list of ids. Each
 * @Param name must match the name the mapped statement uses.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.todo.model.TaskDone;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TaskDoneMapper extends BaseMapper<TaskDone>{

	/**
	 * 按照流程实例id删除
	 * @param updateTime 
	 * @param systemCode 
	 * @param instanceId
	 */
	void removeByInstanceId(@Param("updateTime")LocalDateTime updateTime,@Param("systemCode")String systemCode,@Param("instanceId")String instanceId);


	/**
	 * 已办查询 
	 * @param page
	 * @param ew
	 * @param account
	 * @return
	 */
	IPage<TaskDone> queryPage(IPage<TaskDone> page, @Param("ew")Wrapper<TaskDone> ew, @Param("account")String account);


	/**
	 * 查询已办信息 mobile
	 * 
	 * @param page
	 * @param ew
	 * @return
	 */
	IPage<TaskDone> queryMobilePage(IPage<TaskDone> page, @Param("ew")Wrapper<TaskDone> ew);
	
	/**
	 * 忽略低优先级的重复数据
	 * @param idList
	 * @param ignore
	 */
	void ignoreLowTag(@Param("idList")List<String> idList,@Param("ignore")String ignore);

	/**
	 * Returns rows as column-name maps instead of TaskDone entities; overSecond is a boxed Integer
	 * and may be passed as null.
	 */
	IPage<Map<String, Object>> getOvertimeReportPage(IPage<TaskDone> page, @Param("ew")Wrapper<TaskDone> ew, @Param("overSecond")Integer overSecond,
			@Param("startDate")String startDate,@Param("endDate")String endDate,@Param("orgRangeUserSql")String orgRangeUserSql,@Param("ignorUserSql")String ignorUserSql,@Param("sortSql")String sortSql,
			@Param("invalidUserIds")List<String> invalidUserIds);

	/**
	 * Takes the same filter strings and invalid-user list as the overtime report, plus
	 * invalidCondition, but returns TaskDone entities.
	 */
	IPage<TaskDone> queryLowPage(IPage<TaskDone> page, @Param("ew")Wrapper<TaskDone> ew, @Param("startDate")String startDate,@Param("orgRangeUserSql")String orgRangeUserSql,
			@Param("ignorUserSql") String ignorUserSql,@Param("invalidUserIds")List<String> invalidUserIds,@Param("invalidCondition")String invalidCondition);

	/**
	 * The result is boxed: MyBatis returns null when the statement yields no row, so unbox it with
	 * care.
	 */
	Integer getUserTaskDoneCount(@Param("instId")String instId,@Param("userNumber")String userNumber);
	
	/**
	 * OA系统查询待办信息使用
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<Map<String, String>> queryUserTaskDoneList(@Param("startTime")String startTime, @Param("endTime")String endTime);
}
