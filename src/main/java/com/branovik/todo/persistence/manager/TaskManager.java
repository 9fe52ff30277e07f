package com.branovik.todo.persistence.manager;

import com.branovik.base.feign.dto.MobileProcessCountDto;
import com.branovik.base.feign.dto.MyApplyTaskDto;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.todo.model.Task;
import com.branovik.todo.vo.DingTalkTaskVo;

import java.time.LocalDateTime;
import java.util.List;

/**
* 类功能说明： 用户代办待办任务接口类。
*/
public interface TaskManager extends BaseManager<Task> {

    /**
     * Removes only the tasks in idList that belong to the given system and instance.
     */
    void removeTaskByIds(String systemCode, String instanceId, List<String> idList);

    void removeByInstanceId(LocalDateTime updateTime,String systemCode,String instanceId);

    List<Task> getByTaskId(String systemCode,String taskId);

    /**
     * 更新待办任务为已办
     * @param ids 待办任务id列表
     * @param isSendInadvance 是否提前发送
     * @param type 类型
     */
    void task2Done(List<String> ids, boolean isSendInadvance,String type);

    /**
     * Single-task form of task2Done; it also takes a delete reason and an explicit handle time
     * instead of an account.
     */
    void task2Done(Task task, boolean isSendInadvance, String deleteReason, LocalDateTime handleTime);

    Integer queryMyTaskCount(QueryFilter<Task> queryFilter);

    /**
     * 忽略低代码操作
     * @param ids id集合
     * @param ignore true:开启忽略，false|不开启
     * @param modifReason 操作原因
     */
    void ignoreLow(String ids, boolean ignore, String modifReason);

    List<String> queryFlowCodesByFlowCode(String flowCode);

    PageList<Task> queryPageList(QueryFilter<Task> queryFilter, boolean initOa);

    void handTask(DingTalkTaskVo vo);

    /**
     * 获取移动端流程数量
     * @param account 用户账号
     * @return 流程数量列表
     */
    MobileProcessCountDto findCountByUser(String account);

    /**
     * 我的申请列表
     * @param queryFilter 过滤条件
     * @param account 用户账号
     * @return 我的申请列表
     */
    PageList<MyApplyTaskDto> findPageMyTask(QueryFilter<Task> queryFilter, String account);
}
