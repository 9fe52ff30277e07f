/*
 * MyBatis-Plus mapper for Permission rows.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.Permission;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface PermissionMapper extends BaseMapper<Permission> {
    /**
     * rights holds user, and optionally department and post, each already wrapped in single quotes
     * by PermissionServiceImpl; the query returns matching authorize ids for objType.
     */
    List<String> getAuthorizeId(@Param("rights") Map<String,Object> rights, @Param("objType")String objType);
}
