/*
 * Mapper for org warning rows that adds a paged query to the base CRUD.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.todo.model.TodoOrgWarning;

import org.apache.ibatis.annotations.Param;

/**
 * <pre> 
 * 描述：OrgTaskWarning Dao接口
 * </pre>
 */
public interface TodoOrgWarningDao extends BaseMapper<TodoOrgWarning> {

    /**
     * The wrapper is bound as "ew" so the mapped SQL can render its conditions, and the page
     * argument carries the paging parameters for the query.
     */
    IPage<TodoOrgWarning> queryPage(IPage<TodoOrgWarning> page,@Param("ew") Wrapper<TodoOrgWarning> queryWrapper);

}
