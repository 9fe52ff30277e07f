package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.todo.model.Task;
import com.branovik.todo.model.TaskDone;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
* 类功能说明： 完成待办任务数据操作类。
*/
public interface TaskDoneManager extends BaseManager<TaskDone> {

    /**
     * Removes done tasks of one instance in one system. The Copy and Task managers take the same
     * updateTime, systemCode and instanceId arguments for their removals.
     */
    void removeByInstanceId(LocalDateTime updateTime, String systemCode, String instanceId);

    /**
     * 待办任务转为已办任务
     * @param doneTask 已办任务TaskDone
     * @param task 待办任务
     */
    void taskToDone(TaskDone doneTask, Task task);

    /**
     * 获取已办任务
     * @param queryFilter 过滤器
     * @param account 用户账号
     * @return 用户已办任务列表
     */
    PageList<TaskDone> queryPage(QueryFilter<TaskDone> queryFilter, String account);

    /**
     * 移动端已办任务查询
     * @param dto 查询条件
     * @return  page集合
     */
    PageList<TaskDone> queryMobilePage(QueryFilter<TaskDone> dto);

    /**
     * 已办记录忽略低代码操作
     *
     * @param ids    id集合
     * @param ignore true:开启忽略，false|不开启
     * @param modifReason 操作原因
     */
    void ignoreLow(String ids, boolean ignore, String modifReason);

    /**
     * 查询超时任务
     * @param queryFilter 分页数据，需要传入 待办任务id，任务名称
     * @return 超时任务列表
     */
    PageList<Map<String,Object>> queryOvertimePage(QueryFilter<TaskDone> queryFilter);

    /**
     * 查询低代码已办任务
     *
     * @param queryFilter 过滤器
     * @return TaskDone
     */
    PageList<TaskDone> queryLowPage(QueryFilter<TaskDone> queryFilter);

    /**
     * 获取已办数量，给工作台用的
     * @param instId 流程实例id
     * @param userNumber 用户工号
     * @return 已办数量
     */
    int getUserTaskDoneCount(String instId, String userNumber);

    /**
     * 获取已办任务列表，给工作台用的
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 已办列表
     */
    List<Map<String, String>> queryUserTaskDoneList(String startTime, String endTime);
}
