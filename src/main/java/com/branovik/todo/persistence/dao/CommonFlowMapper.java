/*
 * MyBatis-Plus mapper for CommonFlow with extra queries: flows visible through permissions, flows
 * a user has added, and flows used since a given time.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.CommonFlow;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonFlowMapper extends BaseMapper<CommonFlow> {
    List<CommonFlow> getRightFlows(@Param("rights") Map<String, Object> rights, @Param("objType") String objType, @Param("flowName") String flowName);
    /**
     * In the callers here, id is a ready-quoted list such as 'a','b', built by joining authorize
     * ids with ',' and wrapping the result in single quotes.
     */
    List<CommonFlow> getAddedFlow(@Param("userId") String userId, @Param("id") String id);
    List<CommonFlow> getAddedFlowOwn(@Param("userId") String userId, @Param("id") String id);
    List<CommonFlow> getCommonFlow(@Param("userId")String userId, @Param("id") String id,@Param("createTime") String createTime);

    /**
     * addIds uses the same quoted form for flow ids the user already added, or is null when
     * nothing is excluded; createTime is a formatted timestamp sixty days back.
     */
    List<CommonFlow> getCommonFlowNoAdd(@Param("userId") String userId, @Param("id") String id, @Param("addIds") String addIds, @Param("createTime") String createTime );

    List<CommonFlow> getRightFlowsByAuthId(@Param("id") String id, @Param("flowName") String flowName);
}
