package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.base.feign.dto.MyApplyTaskDto;
import com.branovik.todo.model.Task;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Queries that locate tasks take the system code along with the instance or task id. Methods with
 * Map results return rows keyed by column name.
 */
public interface TaskMapper extends BaseMapper<Task>{

	/**
	 * 按照任务id获取待办数据
	 * @param systemCode
	 * @param taskId
	 * @return
	 */
	List<Task> getByTaskId(@Param("systemCode")String systemCode,@Param("taskId")String taskId);

	/**
	 * 批量按照任务id删除
	 * @param systemCode
	 * @param instanceId
	 * @param taskList
	 */
	void removeTaskByIds(@Param("systemCode")String systemCode,@Param("instanceId")String instanceId,@Param("taskList")List<String> taskList);

	/**
	 * 按照流程实例id删除
	 * @param updateTime 
	 * @param systemCode 
	 * @param instanceId
	 */
	void removeByInstanceId(@Param("updateTime")LocalDateTime updateTime,@Param("systemCode")String systemCode,@Param("instanceId")String instanceId);

	/**
	 * 获取该节点下最后创建的待办数据
	 * @param systemCode
	 * @param instanceId
	 * @param taskList
	 * @return
	 */
	List<Task> getTaskByIds(@Param("systemCode")String systemCode,@Param("instanceId")String instanceId,@Param("taskList")List<String> taskList);

	/**
	 * 获取实例下的全部待办
	 * @param systemCode
	 * @param instanceId
	 * @return
	 */
	List<Task> getTaskByInstanceId(@Param("systemCode")String systemCode,@Param("instanceId")String instanceId);

	/**
	 * 执行执行统计当前人员待办数量 sql
	 * 
	 * @param ew
	 * @return
	 */
	Integer queryMyTaskCount(@Param("ew")Wrapper<Task> ew);
	
	/**
	 * 查询超时的待办
	 * 
	 * @param startTime
	 * @param sysCodeList
	 * @param arriveTime
	 */
	List<Map<String, Object>> queryTaskOvertime(@Param("startTime")String startTime,@Param("sysCodeList")List<String> sysCodeList, @Param("arriveTime")String arriveTime);

	List<Task> countTaskByUser(String userId);
	
	/**
	 * 同步待办清除备份表数据 
	 */
	void cleanTaskBak();
	
	/**
	 * 同步当天数据到待办备份表 
	 */
	void copyTotaskBak(@Param("startDate")String startDate,@Param("endDate")String endDate);
	
	/**
	 * 待办同步计算数据 
	 */
	void calcStayTime(@Param("endDate")String endDate);
	
	/**
	 * 待办同步计算数据  忽略低优先级的重复数据
	 * @param idList
	 * @param ignore
	 */
	void ignoreLowTag(@Param("idList")List<String> idList,@Param("ignore")String ignore);
	
	/**
	 * 待办同步计算数据  忽略低优先级的重复数据
	 * @param idList
	 * @param ignore
	 */
	void ignoreBakLowTag(@Param("idList")List<String> idList,@Param("ignore")String ignore);

	/**
	 * OA系统查询class1中流程key使用
	 * @param flowCode
	 * @return
	 */
	List<String> queryFlowCodesByFlowCode(@Param("flowCode")String flowCode);

	/**
	 * 查询当前登录人可见的OA流程实例数据
	 * @param userId 用户id
	 * @param arriveTime
	 * @return
	 */
	List<String> queryOaInstanceIds(@Param("userId")String userId,@Param("arriveTime")String arriveTime);

	/**
	 * 流程管理 - 任务列表 新增查询方法 判断是否有该权限
	 * 
	 * @param page
	 * @param ew
	 * @param taskApproveAccount
	 * @return
	 */
	IPage<Task> queryAllPage(IPage<Task> page, @Param("ew") Wrapper<Task> ew, @Param("taskApproveAccount") String taskApproveAccount);

	/**
	 * Each row is a column map; counts are read by column name.
	 */
	List<Map<String, Object>> queryOaTaskCounts(@Param("arriveTime")String arriveTime);

	/**
	 * 根据人员查询任务 
	 * 
	 * @param page
	 * @param ew
	 * @param account
	 * @return
	 */
	IPage<MyApplyTaskDto> findPageMyTask(IPage<Task> page, @Param("ew") Wrapper<Task> ew, @Param("account") String account);
}
