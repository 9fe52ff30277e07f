/*
 * Counts the current user's done tasks per system: it adds a taskApproveId match on the signed-in
 * user to the caller's filter and delegates to TaskDoneManager. No deletion flag is filtered here,
 * unlike the copy-based counts.
 */
package com.branovik.todo.service.impl;

import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.service.TodoInfoService;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TodoDoneInfoServiceImpl implements TodoInfoService<TaskDone> {
    @Resource
    TaskDoneManager taskDoneManager;

    @Override
    public List<Map<String, Object>> countGroupBySystem(QueryFilter<TaskDone> queryFilter) {
        queryFilter.addFilter("taskApproveId", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);

        return taskDoneManager.countGroupBySystem(queryFilter);
    }
}
