/*
 * Declares task-monitor record operations over BaseManager: a task count grouped by user, filtered
 * by account or name, and a batch save of monitors.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.TaskMonitor;

import java.util.List;

/**
* 类功能说明： 任务监控数据操作类。
*/
public interface TaskMonitorManager extends BaseManager<TaskMonitor> {

    List<TaskMonitor> countTaskGroupByUser(String accountOrName);

    void saveMonitors(List<TaskMonitor> taskMonitors);
}
