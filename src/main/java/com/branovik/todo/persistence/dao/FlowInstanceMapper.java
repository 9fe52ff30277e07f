package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.todo.model.FlowInstance;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Lookup and removal take the system code together with the instance id.
 */
public interface FlowInstanceMapper extends BaseMapper<FlowInstance>{

	/**
	 * 按照系统编码和实例id查询
	 * @param systemCode
	 * @param instanceId
	 * @return
	 */
	FlowInstance getBySystemCodeAndInstanceId(@Param("systemCode")String systemCode,@Param("instanceId")String instanceId);
	
	/**
	 * 按照流程实例id删除
	 * @param updateTime 
	 * @param systemCode 
	 * @param instanceId
	 */
	void removeByInstanceId(@Param("updateTime")LocalDateTime updateTime,@Param("systemCode")String systemCode,@Param("instanceId")String instanceId);
	
	/**
	 * 查询流程实例，根据权限筛选
	 * @param page
	 * @param ew
	 * @param owerNum
	 * @return
	 */
	IPage<FlowInstance> queryPage(IPage<FlowInstance> page, @Param("ew")Wrapper<FlowInstance> ew,@Param("owerNum")String owerNum);

	/**
	 * 查询OA流程实例数据
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<FlowInstance> queryOaInstanceIds(@Param("startTime")String startTime,@Param("endTime")String endTime);

	/**
	 * The mobile page takes only the wrapper, without the owerNum argument that queryPage takes.
	 */
	IPage<FlowInstance> queryMobilePage(IPage<FlowInstance> page, @Param("ew")Wrapper<FlowInstance> ew);
	
	/**
	 * Returns named counts for one account as a single map.
	 */
	Map<String, Integer> getDefaultTodoInfoMap(@Param("account")String account);
}
