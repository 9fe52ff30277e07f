/*
 * MyBatis-Plus mapper for access subsystem records. Beyond the inherited base operations, it adds
 * two single-record lookups: one by system code and one by topic name.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.AccessSystem;

/**
 * <pre> 
 * 描述：分站接入待办子系统 Mapper 接口
 * </pre>
 */
public interface AccessSystemMapper extends BaseMapper<AccessSystem> {
    //add_sql_marker_do_not_remove_content_below
    AccessSystem getBySystemCode(String systemCode);

    AccessSystem getByTopicName(String topicName);
    //add_sql_marker_do_not_remove_content_above
}
