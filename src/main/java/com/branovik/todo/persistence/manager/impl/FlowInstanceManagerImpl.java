package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.todo.model.Copy;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.Task;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.dao.FlowInstanceMapper;
import com.branovik.todo.persistence.manager.CopyManager;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.persistence.manager.TaskManager;
import com.branovik.todo.service.WebSocketMessageService;
import com.branovik.todo.vo.DingTalkInstanceVo;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
* 类功能说明： 流程实例管理实现类。
*/
@Service
public class FlowInstanceManagerImpl extends BaseManagerImpl<FlowInstanceMapper, FlowInstance> implements FlowInstanceManager {

    /**
     * System code of the instances and tasks taken from DingTalk's approval events; the home
     * boxes and PC lists leave this code out.
     */
    public static final String DINGTALK_SYSTEM_CODE = "dingtalk";
    public static final String DINGTALK_SYSTEM_NAME = "钉钉";

    private static final String STATUS_APPROVING = "approving";
    private static final String STATUS_COMPLETE = "complete";
    private static final String STATUS_DELETE = "delete";

    // TaskManagerImpl looks instances up through this manager, so both sides are injected lazily.
    @Resource
    @Lazy
    TaskManager taskManager;
    @Resource
    @Lazy
    TaskDoneManager taskDoneManager;
    @Resource
    @Lazy
    CopyManager copyManager;
    @Resource
    UCFeignService ucFeignService;
    @Resource
    WebSocketMessageService webSocketMessageService;

    @Override
    public FlowInstance getBySystemCodeAndInstanceId(String systemCode, String instanceId) {
        return baseMapper.getBySystemCodeAndInstanceId(systemCode, instanceId);
    }

    /**
     * Stores the instance of a start message (no id yet) or an update message (id of the stored
     * row) and brings its open tasks in line with the message: a task is the same when task id and
     * approver account match; tasks the message does not carry any more are removed, new ones are
     * created; a message without a task list leaves the tasks as they are. A complete or deleted
     * instance keeps no open task; a deleted one is flagged isDele "1" together with its copies and
     * done tasks. Missing owner and approver ids are looked up by account in the user centre.
     * users and startUser carry only the accounts and names that the instance and its tasks
     * already hold, so they are not read here.
     */
    @Override
    @Transactional
    public void handleInstance(FlowInstance instance, List<IUser> users, IUser user) {
        LocalDateTime now = LocalDateTime.now();
        String status = instance.getFlowStatus();
        boolean ended = STATUS_COMPLETE.equals(status) || STATUS_DELETE.equals(status);
        if (StringUtil.isEmpty(instance.getOwerId())) {
            instance.setOwerId(getUserId(instance.getOwerAccount()));
        }
        if (STATUS_DELETE.equals(status)) {
            instance.setIsDele("1");
        }
        // The cost is counted once, when the instance first reaches complete.
        if (STATUS_COMPLETE.equals(status) && instance.getFlowCostSecond() == null && instance.getFlowStartDate() != null) {
            instance.setFlowCostSecond(Duration.between(instance.getFlowStartDate(), now).getSeconds());
        }
        if (StringUtil.isEmpty(instance.getId())) {
            super.create(instance);
        } else {
            super.update(instance);
        }

        // A running instance whose message has no task list keeps its tasks.
        if (ended || instance.getTaskList() != null) {
            syncTasks(instance, ended ? new ArrayList<>() : instance.getTaskList(), now);
        }

        if (STATUS_DELETE.equals(status)) {
            copyManager.removeByInstanceId(now, instance.getSystemCode(), instance.getInstanceId());
            taskDoneManager.removeByInstanceId(now, instance.getSystemCode(), instance.getInstanceId());
        }
    }

    /**
     * Removes the stored open tasks of the instance that are not in carried and creates those of
     * carried that are not stored yet.
     */
    private void syncTasks(FlowInstance instance, List<Task> carried, LocalDateTime now) {
        List<Task> stored = taskManager.list(Wrappers.<Task>lambdaQuery()
                .eq(Task::getSystemCode, instance.getSystemCode())
                .eq(Task::getInstanceId, instance.getInstanceId()));
        List<String> removeIds = stored.stream()
                .filter(task -> carried.stream().noneMatch(item -> isSameTask(task, item)))
                .map(Task::getId)
                .collect(Collectors.toList());
        if (!removeIds.isEmpty()) {
            taskManager.removeByIds(removeIds);
        }
        for (Task task : carried) {
            if (stored.stream().anyMatch(item -> isSameTask(item, task))) {
                continue;
            }
            fillTask(task, instance, now);
            taskManager.create(task);
            webSocketMessageService.sendToWebSocketMessage("todo", StringUtil.isNotEmpty(task.getTaskApproveId()) ? task.getTaskApproveId() : task.getTaskApproveNum());
        }
    }

    private boolean isSameTask(Task stored, Task carried) {
        return Objects.equals(stored.getTaskId(), carried.getTaskId())
                && Objects.equals(stored.getTaskApproveAccount(), carried.getTaskApproveAccount());
    }

    /**
     * A task of the message takes what it leaves empty from its instance; it always belongs to the
     * instance and arrives now unless it says otherwise.
     */
    private void fillTask(Task task, FlowInstance instance, LocalDateTime now) {
        task.setInstanceId(instance.getInstanceId());
        task.setFrom(instance.getFrom());
        if (task.getTaskArriveDate() == null) {
            task.setTaskArriveDate(now);
        }
        if (StringUtil.isEmpty(task.getTitle())) {
            task.setTitle(instance.getTitle());
        }
        if (StringUtil.isEmpty(task.getMobileTaskUrl())) {
            task.setMobileTaskUrl(instance.getMobileTaskUrl());
        }
        if (StringUtil.isEmpty(task.getPcTaskUrl())) {
            task.setPcTaskUrl(instance.getPcTaskUrl());
        }
        if (StringUtil.isEmpty(task.getTodoType())) {
            task.setTodoType(instance.getTodoType());
        }
        // The flow key is what the column filters (businessTypeId IN flow keys) look for.
        if (StringUtil.isEmpty(task.getBusinessTypeId())) {
            task.setBusinessTypeId(instance.getFlowType());
            task.setBusinessType(instance.getFlowTypeName());
        }
        if (StringUtil.isEmpty(task.getTaskStartId())) {
            task.setTaskStartId(instance.getOwerId());
        }
        if (StringUtil.isEmpty(task.getTaskApproveId())) {
            task.setTaskApproveId(getUserId(task.getTaskApproveAccount()));
        }
    }

    /**
     * The user-centre id of an account, or null when the account is unknown.
     */
    private String getUserId(String account) {
        if (StringUtil.isEmpty(account)) {
            return null;
        }
        JsonNode node = ucFeignService.getUser(account, null);
        return BeanUtils.isEmpty(node) ? null : JsonUtil.getString(node, "id");
    }

    @Override
    public PageList<FlowInstance> queryPage(QueryFilter<FlowInstance> queryFilter, String account) {
        return new PageList<>(baseMapper.queryPage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()), account));
    }

    /**
     * Template variables of the new-task notice (subject, creator, createTime, url, instanceId).
     * AddTaskMessageHandler passes the task's title, starter name, instance id and mobile url.
     */
    @Override
    public Map<String, String> getVars(String title, String startName, String instanceId, String mobileUrl) {
        Map<String, String> vars = new HashMap<>();
        vars.put("subject", title);
        vars.put("creator", startName);
        vars.put("createTime", TimeUtil.getDateTimeString(LocalDateTime.now()));
        vars.put("instanceId", instanceId);
        vars.put("url", mobileUrl);
        return vars;
    }

    /**
     * OA instances live in the OA system, an outside server whose tables this project does not
     * hold, so there are none to return.
     */
    @Override
    public List<FlowInstance> queryOaInstanceIds(String systemCode, String userToken) {
        return new ArrayList<>();
    }

    /**
     * Creates or updates the instance of a DingTalk bpms_instance_change event under the system
     * code "dingtalk": start is approving; finish (agree/refuse) and terminate (withdrawn, result
     * "terminate") are complete and leave no open task.
     */
    @Override
    @Transactional
    public void saveInstance(DingTalkInstanceVo vo) {
        FlowInstance instance = getBySystemCodeAndInstanceId(DINGTALK_SYSTEM_CODE, vo.getProcessInstanceId());
        if (instance == null) {
            instance = new FlowInstance();
            instance.setSystemCode(DINGTALK_SYSTEM_CODE);
            instance.setSystemName(DINGTALK_SYSTEM_NAME);
            instance.setInstanceId(vo.getProcessInstanceId());
            // The instance id doubles as the serial number, as for the instances of the start handler.
            instance.setSerialNumber(vo.getProcessInstanceId());
            instance.setFlowType(vo.getProcessCode());
            instance.setFrom(DINGTALK_SYSTEM_CODE);
            instance.setFlowStartDate(toDateTime(vo.getCreateTime()));
            JsonNode starter = ucFeignService.getDingtalkUserByFUserId(vo.getStaffId());
            if (BeanUtils.isNotEmpty(starter)) {
                instance.setOwerId(JsonUtil.getString(starter, "id"));
                instance.setOwerAccount(JsonUtil.getString(starter, "account"));
                instance.setOwerNum(instance.getOwerAccount());
                instance.setOwerName(JsonUtil.getString(starter, "fullname"));
            }
        }
        if (StringUtil.isNotEmpty(vo.getTitle())) {
            instance.setTitle(vo.getTitle());
        }
        if (StringUtil.isNotEmpty(vo.getUrl())) {
            instance.setMobileTaskUrl(vo.getUrl());
            instance.setPcTaskUrl(vo.getUrl());
        }
        if ("start".equals(vo.getType())) {
            instance.setFlowStatus(STATUS_APPROVING);
        } else {
            instance.setFlowStatus(STATUS_COMPLETE);
            instance.setResult("terminate".equals(vo.getType()) ? "terminate" : vo.getResult());
            LocalDateTime finish = vo.getFinishTime() != null ? toDateTime(vo.getFinishTime()) : LocalDateTime.now();
            if (instance.getFlowStartDate() != null) {
                instance.setFlowCostSecond(Duration.between(instance.getFlowStartDate(), finish).getSeconds());
            }
        }
        if (StringUtil.isEmpty(instance.getId())) {
            super.create(instance);
        } else {
            super.update(instance);
        }
        if (STATUS_COMPLETE.equals(instance.getFlowStatus())) {
            taskManager.remove(Wrappers.<Task>lambdaQuery()
                    .eq(Task::getSystemCode, DINGTALK_SYSTEM_CODE)
                    .eq(Task::getInstanceId, instance.getInstanceId()));
        }
    }

    /**
     * DingTalk sends times in epoch milliseconds; none means now.
     */
    static LocalDateTime toDateTime(Long millis) {
        return millis == null ? LocalDateTime.now() : LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    @Override
    public Map<String, String> findSerialNumber(Set<String> instanceIds) {
        Map<String, String> result = new HashMap<>();
        List<String> ids = instanceIds == null ? Collections.emptyList()
                : instanceIds.stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (ids.isEmpty()) {
            return result;
        }
        LambdaQueryWrapper<FlowInstance> wrapper = Wrappers.<FlowInstance>lambdaQuery()
                .select(FlowInstance::getInstanceId, FlowInstance::getSerialNumber)
                .in(FlowInstance::getInstanceId, ids);
        // Two systems may use the same instance id; the first row wins.
        baseMapper.selectList(wrapper).forEach(item -> result.putIfAbsent(item.getInstanceId(), item.getSerialNumber()));
        return result;
    }

    @Override
    public PageList<FlowInstance> queryMobilePage(QueryFilter<FlowInstance> queryFilter) {
        return new PageList<>(baseMapper.queryMobilePage(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass())));
    }

    /**
     * Deletes for good every instance of the flow key in the system, with its tasks, done tasks
     * and copies. ExternalTaskController passes (flowKey, sysCode).
     */
    @Override
    @Transactional
    public void physicsRemove(String flowKey, String systemCode) {
        List<FlowInstance> instances = baseMapper.selectList(Wrappers.<FlowInstance>lambdaQuery()
                .eq(FlowInstance::getSystemCode, systemCode)
                .eq(FlowInstance::getFlowType, flowKey));
        if (instances.isEmpty()) {
            return;
        }
        List<String> instanceIds = instances.stream().map(FlowInstance::getInstanceId).collect(Collectors.toList());
        taskManager.remove(Wrappers.<Task>lambdaQuery().eq(Task::getSystemCode, systemCode).in(Task::getInstanceId, instanceIds));
        taskDoneManager.remove(Wrappers.<TaskDone>lambdaQuery().eq(TaskDone::getSystemCode, systemCode).in(TaskDone::getInstanceId, instanceIds));
        copyManager.remove(Wrappers.<Copy>lambdaQuery().eq(Copy::getSystemCode, systemCode).in(Copy::getInstanceId, instanceIds));
        baseMapper.deleteBatchIds(instances.stream().map(FlowInstance::getId).collect(Collectors.toList()));
    }

    /**
     * Counts of the signed-in user: taskCount (open tasks), copyCount (unread copies) and
     * myApplicationCount (instances started). With nobody signed in the account is null and every
     * count is 0.
     */
    @Override
    public Map<String, Object> getDefaultTodoInfoMap() {
        IUser user = ContextUtil.getCurrentUser();
        String account = user == null ? null : user.getAccount();
        return new HashMap<>(baseMapper.getDefaultTodoInfoMap(account));
    }
}
