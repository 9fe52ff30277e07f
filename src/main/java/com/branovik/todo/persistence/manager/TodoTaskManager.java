package com.branovik.todo.persistence.manager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.vo.UpdateTaskVo;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * <pre>
 * 描述：待办任务表 服务接口
 * </pre>
 */
public interface TodoTaskManager extends BaseManager<TodoTask> {

    /**
     * 删除
     * @param systemCode
     * @param instanceId
     * @param taskIds
     */
    void removeTaskByIds(String systemCode, String instanceId, List<String> taskIds);

    /**
     * 删除
     * @param updateTime
     * @param systemCode
     * @param instanceId
     */
    void removeByInstanceId(LocalDateTime updateTime, String systemCode, String instanceId);

    /**
     * 获取相同的待办
     * @param systemCode
     * @param taskId 
     * @return
     */
    List<TodoTask> getByTaskId(String systemCode, String taskId);

    /**
     * 待办转已办
     * @param ids
     */
    void task2Done(List<String> ids);

    /**
     * Returns the number of the caller's tasks matching the filter.
     */
    Integer queryMyTaskCount(QueryFilter<TodoTask> filter);

    List<Map<String, Object>> queryTaskOvertime(String startTime);

    /**
     * Takes the same start time as queryTaskOvertime and sends messages about overdue tasks.
     */
    void sendMsgForTaskOvertime(String startTime);

    List<TodoTask> countTaskByUser(String businessUserId);
    
    PageList<TodoTask> queryPage(QueryFilter<TodoTask> queryFilter);
    
    String getSysNameByTaskId(String taskId, String systemCode);
    
    /**
     * 根据systemCode和taskId获取TodoTask
     * @param systemCode
     * @param taskId
     * @return TodoTask
     */
    TodoTask getTask(String systemCode, String taskId);

    List<Map<String, Object>> countGroupBySystem(QueryFilter<TodoTask> queryFilter);

    void resumeByInstanceId(LocalDateTime now, String systemCode, String instanceId);

    /**
     * Takes the same scope as removeTaskByIds, with a name that marks it as a logical removal.
     */
    void removeTaskByIdsLogically(String systemCode, String instanceId, List<String> taskIds);
    
    /**
     * The request system code identifies the sender; the queue consumer passes an empty string.
     * The outcome is delivered through the returned future.
     */
    CompletableFuture<CommonResult> sendTodo(ObjectNode task, String requestSystemCode) throws IOException;
    
    /**
     * Batch form of sendTodo for several task objects at once.
     */
    CompletableFuture<CommonResult> sendTodos(List<ObjectNode> tasks) throws IOException;

    void updateTaskExtendAttr(UpdateTaskVo vo) throws Exception;

}
