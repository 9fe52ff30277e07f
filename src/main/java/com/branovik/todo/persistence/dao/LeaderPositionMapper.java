/*
 * MyBatis-Plus mapper giving inherited CRUD access to LeaderPosition rows.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.LeaderPosition;

public interface LeaderPositionMapper extends BaseMapper<LeaderPosition>{
}
