package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.todo.model.TaskMonitor;
import com.branovik.todo.persistence.dao.TaskMonitorMapper;
import com.branovik.todo.persistence.manager.TaskMonitorManager;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类功能说明： 待办监控配置数据操作实现类。
 */
@Service
public class TaskMonitorManagerImpl extends BaseManagerImpl<TaskMonitorMapper, TaskMonitor> implements TaskMonitorManager {

    /**
     * The argument is what the monitor page types: part of an account or of a name. Null or empty
     * lists every monitor, each with its count of open todos.
     */
    @Override
    public List<TaskMonitor> countTaskGroupByUser(String accountOrName) {
        return baseMapper.countTaskGroupByUser(accountOrName);
    }

    /**
     * The list is the whole monitor configuration: the stored monitors are replaced by it, so an
     * empty list clears them.
     */
    @Override
    @Transactional
    public void saveMonitors(List<TaskMonitor> taskMonitors) {
        super.remove(new QueryWrapper<>());
        saveBatch(taskMonitors);
    }
}
