/*
 * MyBatis-Plus mapper for SystemManage rows; getByUserId returns the rows for one user id bound as
 * userId.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.SystemManage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SystemManageMapper extends BaseMapper<SystemManage>{

	List<SystemManage> getByUserId(@Param("userId")String userId);
}
