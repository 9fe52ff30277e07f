package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.todo.model.TodoTask;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：待办任务表 Dao接口
 * </pre>
 */
public interface TodoTaskMapper extends BaseMapper<TodoTask> {

    /**
     * Looks up by system code plus task id, so the same task id may exist under different systems.
     */
    List<TodoTask> getByTaskId(@Param("systemCode") String systemCode, @Param("taskId") String taskId);

    List<TodoTask> getListByTaskId(@Param("systemCode") String systemCode, @Param("taskId") String taskId);

    /**
     * The id list is bound as "taskList" and limited to one system code and instance id, so ids
     * belonging to another instance are not touched.
     */
    void removeTaskByIds(@Param("systemCode") String systemCode,
                         @Param("instanceId") String instanceId,
                         @Param("taskList") List<String> taskIds);

    /**
     * Takes an explicit update time so the caller decides the timestamp stamped on the removed
     * rows.
     */
    void removeByInstanceId(@Param("updateTime") LocalDateTime updateTime,
                            @Param("systemCode") String systemCode,
                            @Param("instanceId") String instanceId);

    List<TodoTask> getTaskByIds(@Param("systemCode") String systemCode,
                         @Param("instanceId") String instanceId,
                         @Param("taskList") List<String> taskIds);
    
    List<TodoTask> getTaskByInstanceId(@Param("systemCode") String systemCode, @Param("instanceId")String instId);

    /**
     * Counts the rows matching the wrapper, which is bound as "ew" like the other wrapper queries.
     */
    Integer queryMyTaskCount(@Param("ew") Wrapper<TodoTask> queryWrapper);

    List<Map<String, Object>> queryTaskOvertime(@Param("startTime") String startTime);

    List<TodoTask> countTaskByUser(String businessUserId);

    /**
     * Besides the wrapper conditions, the paged query receives rightMap as a separate named
     * parameter for the SQL to use.
     */
    IPage<TodoTask> queryPage(IPage<TodoTask> page,
                              @Param("ew") Wrapper<TodoTask> queryWrapper,
                              @Param("rightMap") Map<String, String> rightMap);

    /**
     * Returns one map per result row rather than entities, with the same wrapper and rights
     * parameters as queryPage.
     */
    List<Map<String, Object>> countGroupBySystem(@Param("ew") Wrapper<TodoTask> queryWrapper,
                                                 @Param("rightMap") Map<String, String> rights);

    /**
     * Sets one status on every task of the instance; the update time is passed in rather than
     * taken inside the statement.
     */
    void changeStatusByInstId(@Param("updateTime") LocalDateTime updateTime,
                               @Param("systemCode") String systemCode,
                              @Param("instanceId") String instanceId,
                              @Param("status") int status);

}
