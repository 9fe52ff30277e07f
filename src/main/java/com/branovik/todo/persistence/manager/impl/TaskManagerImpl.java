package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.feign.dto.MobileProcessCountDto;
import com.branovik.base.feign.dto.MyApplyTaskDto;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.exception.MessageShouldRetryException;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.OperateLog;
import com.branovik.todo.model.Task;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.dao.TaskMapper;
import com.branovik.todo.persistence.manager.CopyManager;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.persistence.manager.TaskManager;
import com.branovik.todo.service.WebSocketMessageService;
import com.branovik.todo.util.TodoUtil;
import com.branovik.todo.vo.DingTalkTaskVo;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
* 类功能说明： 用户待办任务操作实现类。
*/
@Service
public class TaskManagerImpl extends BaseManagerImpl<TaskMapper, Task> implements TaskManager {
    private static final Logger logger = LoggerFactory.getLogger(TaskManagerImpl.class);

    // TaskDoneManagerImpl and FlowInstanceManagerImpl inject this manager too, so these are lazy.
    @Resource
    @Lazy
    TaskDoneManager taskDoneManager;
    @Resource
    @Lazy
    FlowInstanceManager flowInstanceManager;
    @Resource
    CopyManager copyManager;
    @Resource
    UCFeignService ucFeignService;
    @Resource
    WebSocketMessageService webSocketMessageService;

    @Override
    public void removeTaskByIds(String systemCode, String instanceId, List<String> idList) {
        baseMapper.removeTaskByIds(systemCode, instanceId, idList);
    }

    @Override
    public void removeByInstanceId(LocalDateTime updateTime, String systemCode, String instanceId) {
        baseMapper.removeByInstanceId(updateTime, systemCode, instanceId);
    }

    /**
     * Every stored task of the system with that task id, one per approver.
     */
    @Override
    public List<Task> getByTaskId(String systemCode, String taskId) {
        return baseMapper.getByTaskId(systemCode, taskId);
    }

    /**
     * Turns the tasks with these ids into done tasks, done now. TodoTaskController /toDone passes
     * the request's type (e.g. "self"); it is only logged.
     */
    @Override
    @Transactional
    public void task2Done(List<String> ids, boolean isSendInadvance, String type) {
        for (String id : ids) {
            Task task = super.get(id);
            if (task == null) {
                // One transaction for all ids: a missing one undoes those already done.
                throw new BaseException(String.format("id为: %s的待办不存在", id));
            }
            task2Done(task, isSendInadvance, type, LocalDateTime.now());
        }
    }

    /**
     * The task becomes a done task of its approver, done at handleTime (now when null), and leaves
     * the todo list (TaskDoneManager.taskToDone removes it). The done table has no column for the
     * reason, so it is only logged; nothing is sent anywhere, so isSendInadvance changes nothing.
     */
    @Override
    @Transactional
    public void task2Done(Task task, boolean isSendInadvance, String deleteReason, LocalDateTime handleTime) {
        // taskToDone counts the cost from the arrival date; a task stored without one arrived when
        // it was created.
        if (task.getTaskArriveDate() == null) {
            task.setTaskArriveDate(task.getCreateTime());
        }
        TaskDone taskDone = new TaskDone();
        // taskToDone copies every other field from the task, but not these.
        taskDone.setTaskId(task.getTaskId());
        taskDone.setTaskApproveAccount(task.getTaskApproveAccount());
        taskDone.setTaskApproveName(task.getTaskApproveName());
        taskDone.setTaskArriveDate(task.getTaskArriveDate());
        taskDone.setTodoType(task.getTodoType());
        taskDone.setMobileTaskUrl(task.getMobileTaskUrl());
        taskDone.setPcTaskUrl(task.getPcTaskUrl());
        taskDone.setTaskDoneDate(handleTime != null ? handleTime : LocalDateTime.now());
        taskDoneManager.taskToDone(taskDone, task);
        logger.info(String.format("待办%s转已办，原因：%s", task.getId(), deleteReason));
    }

    @Override
    public Integer queryMyTaskCount(QueryFilter<Task> queryFilter) {
        return baseMapper.queryMyTaskCount(convert2Wrapper(queryFilter, currentModelClass()));
    }

    /**
     * TodoTaskController /ignoreLow passes the reason (request body); it goes into the operate
     * log.
     */
    @Override
    public void ignoreLow(String ids, boolean ignore, String modifReason) {
        List<String> idList = Arrays.asList(ids.split(","));
        // The ignore flag is stored as the string "1" or "0".
        baseMapper.ignoreLowTag(idList, ignore ? "1" : "0");
        TodoUtil.addOperatIgnoreLowLog(OperateLog.OPERATE_TYPE_IGNORE_LOW, "task", ids, ignore, modifReason);
    }

    @Override
    public List<String> queryFlowCodesByFlowCode(String flowCode) {
        return baseMapper.queryFlowCodesByFlowCode(flowCode);
    }

    /**
     * One page of tasks, narrowed to the approver account the callers put in the params
     * ("taskApproveAccount"; none: every approver). The OA compensation that initOa asks for needs
     * the OA system, an outside server whose tables this project does not hold, so the flag adds
     * nothing.
     */
    @Override
    public PageList<Task> queryPageList(QueryFilter<Task> queryFilter, boolean initOa) {
        Object account = queryFilter.getParams().get("taskApproveAccount");
        return new PageList<>(baseMapper.queryAllPage(convert2IPage(queryFilter.getPageBean()),
                convert2Wrapper(queryFilter, currentModelClass()), account == null ? null : account.toString()));
    }

    /**
     * A DingTalk bpms_task_change event on an instance stored under the system code "dingtalk":
     * start gives the staff member (the user-centre user with that DingTalk id) a todo, finish
     * makes it a done task, cancel removes it. An instance not stored yet asks for a retry.
     */
    @Override
    @Transactional
    public void handTask(DingTalkTaskVo vo) {
        FlowInstance instance = flowInstanceManager.getBySystemCodeAndInstanceId(FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE, vo.getProcessInstanceId());
        if (instance == null) {
            throw new MessageShouldRetryException(String.format("钉钉审批实例%s不存在", vo.getProcessInstanceId()));
        }
        JsonNode staff = ucFeignService.getDingtalkUserByFUserId(vo.getStaffId());
        if (BeanUtils.isEmpty(staff)) {
            throw new BaseException(String.format("钉钉用户%s不存在", vo.getStaffId()));
        }
        String account = JsonUtil.getString(staff, "account");
        Optional<Task> stored = getByTaskId(FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE, vo.getTaskId()).stream()
                .filter(task -> account.equals(task.getTaskApproveAccount()))
                .findFirst();
        if ("start".equals(vo.getType())) {
            // A repeated start event finds the todo already there.
            if (stored.isPresent()) {
                return;
            }
            Task task = new Task();
            task.setSystemCode(FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE);
            task.setSystemName(FlowInstanceManagerImpl.DINGTALK_SYSTEM_NAME);
            task.setFrom(FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE);
            task.setTaskId(vo.getTaskId());
            task.setInstanceId(instance.getInstanceId());
            task.setTitle(StringUtil.isNotEmpty(vo.getTitle()) ? vo.getTitle() : instance.getTitle());
            task.setTaskArriveDate(FlowInstanceManagerImpl.toDateTime(vo.getCreateTime()));
            task.setTaskStartId(instance.getOwerId());
            task.setTaskStartName(instance.getOwerName());
            task.setTaskStartAccount(instance.getOwerAccount());
            task.setTaskStartNum(instance.getOwerAccount());
            task.setTaskApproveId(JsonUtil.getString(staff, "id"));
            task.setTaskApproveName(JsonUtil.getString(staff, "fullname"));
            task.setTaskApproveAccount(account);
            task.setTaskApproveNum(account);
            String url = StringUtil.isNotEmpty(vo.getUrl()) ? vo.getUrl() : instance.getMobileTaskUrl();
            task.setMobileTaskUrl(url);
            task.setPcTaskUrl(url);
            task.setBusinessTypeId(StringUtil.isNotEmpty(vo.getProcessCode()) ? vo.getProcessCode() : instance.getFlowType());
            super.create(task);
            webSocketMessageService.sendToWebSocketMessage("todo", task.getTaskApproveId());
        } else if ("finish".equals(vo.getType())) {
            stored.ifPresent(task -> task2Done(task, false, vo.getResult(), FlowInstanceManagerImpl.toDateTime(vo.getFinishTime())));
        } else if ("cancel".equals(vo.getType())) {
            stored.ifPresent(task -> super.remove(task.getId()));
        }
    }

    /**
     * Open tasks (agencyCount) and unread copies (copyCount) of the account; TodoTaskController
     * passes the signed-in account, not a user id.
     */
    @Override
    public MobileProcessCountDto findCountByUser(String account) {
        MobileProcessCountDto dto = new MobileProcessCountDto();
        dto.setAgencyCount(super.count(Wrappers.<Task>lambdaQuery()
                .eq(Task::getTaskApproveAccount, account)
                .eq(Task::getIsDele, "0")));
        dto.setCopyCount(Optional.ofNullable(copyManager.findMyTaskCount(account)).orElse(0));
        return dto;
    }

    @Override
    public PageList<MyApplyTaskDto> findPageMyTask(QueryFilter<Task> queryFilter, String account) {
        return new PageList<>(baseMapper.findPageMyTask(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()), account));
    }
}
