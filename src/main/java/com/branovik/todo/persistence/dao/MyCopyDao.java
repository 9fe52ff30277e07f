/*
 * Mapper for copy records that adds two statements keyed by system code and process instance id to
 * the base CRUD; both stamp the given update time on the rows they change.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.MyCopy;

import java.time.LocalDateTime;

import org.apache.ibatis.annotations.Param;

public interface MyCopyDao extends BaseMapper<MyCopy> {
    void removeByInstanceId(@Param("updateTime") LocalDateTime updateTime,
                            @Param("systemCode") String systemCode,
                            @Param("instanceId") String instanceId);

    /**
     * Writes the given status to every row matching the system code and instance id; the manager's
     * resume path passes 0.
     */
    void changeByInstanceId(@Param("updateTime") LocalDateTime updateTime,
                            @Param("systemCode") String systemCode,
                            @Param("instanceId") String instanceId,
                            @Param("status") int status);
}
