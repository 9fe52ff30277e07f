package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.Copy;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Copy rows are found by callback id within a system and instance; removal goes by instance and
 * ignore marks go by id list.
 */
public interface CopyMapper extends BaseMapper<Copy>{

	/**
	 * 按照来回调id查询
	 * @param callyId
	 * @return
	 */
	Copy getByCallyId(@Param("callyId")String callyId,@Param("systemCode")String systemCode,@Param("instanceId")String instanceId);

	/**
	 * 按照流程实例id删除
	 * @param updateTime 
	 * @param systemCode 
	 * @param instanceId
	 */
	void removeByInstanceId(@Param("updateTime")LocalDateTime updateTime,@Param("systemCode")String systemCode,@Param("instanceId")String instanceId);

	/**
	 * 忽略低优先级的重复数据
	 * @param idList 需要被忽略的主键id
	 * @param ignore
	 */
	void ignoreLowTag(@Param("idList")List<String> idList,@Param("ignore")String ignore);
}
