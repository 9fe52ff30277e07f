package com.branovik.todo.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.todo.handler.impl.TaskToDoneMessageHandler;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.Log;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.dao.LogMapper;
import com.branovik.todo.persistence.manager.LogManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类功能说明： 接入系统推送日志数据操作实现类。
 */
@Service
public class LogManagerImpl extends BaseManagerImpl<LogMapper, Log> implements LogManager {
    private static final Logger logger = LoggerFactory.getLogger(LogManagerImpl.class);

    /**
     * 异常类型：待办转已办失败，按消息到达时间补办
     */
    public static final String ERROR_TYPE_TASK_DONE_BY_ARRIVE_DATE = "taskDoneByArriveDate";

    /**
     * The argument is the error type the log screen sends (LogController passes type), not a log
     * id. Only "taskDoneByArriveDate" is handled: every failed task-to-done message is handled
     * again, oldest first, for instance once the task it names has arrived. A message without a
     * done date is done at the time it arrived (the log's timestamp). A log whose message now
     * succeeds is marked successful; one that fails again stays failed with the new error.
     */
    @Override
    public CommonResult<String> handErrorLog(String type) {
        if (!ERROR_TYPE_TASK_DONE_BY_ARRIVE_DATE.equals(type)) {
            return new CommonResult<>(false, String.format("不支持的异常类型：%s", type));
        }
        // Looked up here rather than injected: the handler's managers lead back to the message
        // processor, which needs this manager.
        TaskToDoneMessageHandler handler = AppUtil.getBean(TaskToDoneMessageHandler.class);
        List<Log> errorLogs = baseMapper.getErroeByTaskDoneByArriveDate();
        int success = 0;
        for (Log log : errorLogs) {
            try {
                TaskDone taskDone = JsonUtil.toBean(log.getMessageBody(), TaskDone.class);
                if (taskDone.getTaskDoneDate() == null) {
                    taskDone.setTaskDoneDate(log.getTimestamp());
                }
                AccessSystem accessSystem = new AccessSystem();
                accessSystem.setSystemCode(log.getFromSystemCode());
                accessSystem.setSystemName(log.getFromSystemName());
                handler.doHandler(taskDone, accessSystem);
                log.setStatus("1");
                log.setResult("异常日志已重新处理成功");
                success++;
            } catch (Exception e) {
                logger.warn("重新处理异常日志{}失败：{}", log.getId(), e.getMessage());
                log.setResult(e.getMessage());
            }
            super.update(log);
        }
        return new CommonResult<>(true, String.format("共%s条异常日志，处理成功%s条，失败%s条",
                errorLogs.size(), success, errorLogs.size() - success));
    }

    /**
     * Logs created more than 3 months before today are copied to todo_log_hi and then removed,
     * in one transaction, so a log is never lost nor kept twice.
     */
    @Override
    @Transactional
    public CommonResult<String> migratingData() {
        baseMapper.createHi();
        baseMapper.removeBeforeMarch();
        return new CommonResult<>(true, "日志迁移成功");
    }
}
