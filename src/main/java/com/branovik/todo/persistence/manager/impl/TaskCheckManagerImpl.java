/*
 * Polls subsystems to find tasks finished there and completes them here. checkTask loads the tasks
 * created within the last duration hours and resolves each one's subsystem by its from value,
 * falling back to its system code. For each subsystem in REST check mode that has a root path, it
 * calls rootPath/task/check with the instance id, task id and approver number. When the reply
 * reports success, a true value and a done time that passes the comparison against a cutoff two
 * minutes in the past, the task is marked done and a success log is written. Any exception raised
 * while checking a task writes a failure log with the stack trace instead.
 */
package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.branovik.base.model.CheckResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.ExceptionUtil;
import com.branovik.base.util.FluentUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.Task;
import com.branovik.todo.model.TaskCheckLog;
import com.branovik.todo.persistence.manager.AccessSystemManager;
import com.branovik.todo.persistence.manager.TaskCheckLogManager;
import com.branovik.todo.persistence.manager.TaskCheckManager;
import com.branovik.todo.persistence.manager.TaskManager;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：待办检查服务实现类
 * </pre>
 */
@Service
public class TaskCheckManagerImpl implements TaskCheckManager {
    /**
     * Tasks are read and completed through taskManager, subsystems are resolved through
     * accessSystemManager, and outcomes are recorded through taskCheckLogManager.
     */
    @Resource
    TaskManager taskManager;
    @Resource
    AccessSystemManager accessSystemManager;
    @Resource
    TaskCheckLogManager taskCheckLogManager;
    /**
     * 待办的完成路由, 拼到系统基础路径后面
     */
    private static final String SUFFIX_URL = "/task/check";

    @Override
    public void checkTask(int duration) {
        LambdaUpdateWrapper<Task> wrapper = new LambdaUpdateWrapper<>();
        // This cutoff is two minutes before the current time and is compared with each reported
        // done time below.
        LocalDateTime nowDateTime = LocalDateTime.now().minusMinutes(2);
        // With duration 24, this selects tasks created since 24 hours before now.
        wrapper.ge(Task::getCreateTime, LocalDateTime.now().minusHours(duration));
        /* 检查创建时间在 duration 小时以内的待办 */
        List<Task> tasks = taskManager.list(wrapper);
        // With no recent tasks there is no subsystem lookup, no request and no log.
        if (tasks.size() == 0) {
            return;
        }
        /* 转成map,方便后续检查 */
        List<String> systemCodes = tasks.parallelStream().map(task -> Optional.ofNullable(task.getFrom()).orElse(task.getSystemCode())).distinct().collect(Collectors.toList());
        // The map is keyed by system code. toMap throws if two returned subsystems share a code,
        // and that would abort the whole run, because it sits outside the per-task try.
        Map<String, AccessSystem> systemMap = accessSystemManager.getListBySystemCodes(systemCodes).parallelStream().collect(Collectors.toMap(AccessSystem::getSystemCode, item -> item));
        tasks.forEach(task -> {
            // from takes precedence over the system code, as when the subsystems were loaded above.
            AccessSystem accessSystem = systemMap.get(Optional.ofNullable(task.getFrom()).orElse(task.getSystemCode()));
            // Tasks whose subsystem is unknown or has no root path are skipped without a log
            // entry.
            if (BeanUtils.isEmpty(accessSystem) || StringUtil.isEmpty(accessSystem.getSystemRootPath())) return;

            // Parameters are appended without URL encoding. For example, root "/sys" gives
            // "/sys/task/check?instanceId=…&taskId=…&userNum=…".
            String url = new StringBuilder()
                    .append(Optional.ofNullable( accessSystem.getSystemRootPath()).orElse(""))
                    .append(SUFFIX_URL)
                    .append("?instanceId=").append(task.getInstanceId())
                    .append("&taskId=").append(task.getTaskId())
                    .append("&userNum=").append(task.getTaskApproveNum())
                    .toString();

            // Check modes other than REST reach no branch, so they make no request and write no
            // log.
            try {
                CheckResult result ;
                // 检查方式为 rest 时请求子系统接口
                if (AccessSystem.REST.equals(accessSystem.getTaskCheckMode())) {
                    // A null reply, a false state or value, or a missing done time leaves the task
                    // open and writes nothing.
                    if ((result = requestByRest(url, task)) != null
                            && BeanUtils.isNotEmpty(result)
                            && result.getState()
                            && result.getValue()
                            && BeanUtils.isNotEmpty(result.getDoneTime())) {
                        // 如果是审批完成, 并且当前时间已经大于审批时间, 则触发完成按钮
                        long time = TimeUtil.getTime(result.getDoneTime(), nowDateTime);
                        if (time <= 0) {
                            // The subsystem's reported done time, not the current time, is passed
                            // as the completion time.
                            taskManager.task2Done(task, true, "taskCheck", result.getDoneTime());
                            // Status "1" marks a success row, which stores the reply serialized
                            // back to JSON.
                            createLog("1", accessSystem, task.getInstanceId(), task.getTaskId(),task.getTitle(), AccessSystem.REST, url, JsonUtil.toJson(result));
                        }
                    }
                }
            } catch (Exception e) {
                // 记录子系统响应异常情况
                createLog("0", accessSystem, task.getInstanceId(), task.getTaskId(),task.getTitle(), accessSystem.getTaskCheckMode(), url, ExceptionUtil.getFullStackTrace(e));
            }
        });
    }

    /**
     * 通过rest服务校验
     * @param url
     * @return
     * @throws IOException
     */
    private CheckResult requestByRest(String url, Task task) throws IOException {
        // Plain GET with no extra parameters. An IOException propagates to the per-task catch in
        // checkTask, which logs it with status "0".
        String result = FluentUtil.get(url, null);

        return JsonUtil.toBean(result, CheckResult.class);
    }

    /**
     * 创建校验日志
     * @param status
     * @param accessSystem
     * @param instanceId
     * @param taskId
     * @param title
     * @param taskCheckMode
     * @param url
     * @param result
     */
    private void createLog(String status, AccessSystem accessSystem, String instanceId, String taskId, String title, String taskCheckMode ,String url, String result) {
        // Builds one log row with a fresh id. System code and name are read from accessSystem, so
        // it must be non-null, and the guard in checkTask ensures that.
        TaskCheckLog log = new TaskCheckLog();
        log.setId(UniqueIdUtil.getSuid());
        log.setStatus(status);
        log.setSystemCode(accessSystem.getSystemCode());
        log.setSystemName(accessSystem.getSystemName());
        log.setCheckUrl(url);
        log.setInstanceId(instanceId);
        log.setTaskId(taskId);
        log.setTaskCheckMode(taskCheckMode);
        log.setCheckResult(result);
        log.setTitle(title);
        taskCheckLogManager.create(log);
    }
}
