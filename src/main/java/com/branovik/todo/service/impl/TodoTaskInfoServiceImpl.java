package com.branovik.todo.service.impl;

import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.persistence.manager.TodoTaskManager;
import com.branovik.todo.service.TodoInfoService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TodoTaskInfoServiceImpl implements TodoInfoService<TodoTask> {

    @Resource
    TodoTaskManager todoTaskManager;

    @Override
    public List<Map<String, Object>> countGroupBySystem(QueryFilter<TodoTask> queryFilter) {
        //组装过滤参数
        handleQueryFilter(queryFilter);

        return todoTaskManager.countGroupBySystem(queryFilter);
    }

    private void handleQueryFilter(QueryFilter<TodoTask> queryFilter) {
        // 过滤已删除的数据
        queryFilter.addFilter("task.is_Dele_", "1", QueryOP.NOT_EQUAL, FieldRelation.AND,"is_dele");
        // 跳过交办类型的数据，类型为空的保留
        queryFilter.addFilter("task.todo_type_","交办", QueryOP.NOT_EQUAL,FieldRelation.AND,"is_dele1");
        // Added with OR and the same "is_dele1" tag as the filter above, while the deletion and
        // hidden filters share the other tag; the empty-string value accompanies the IS_NULL
        // operator.
        queryFilter.addFilter("task.todo_type_","", QueryOP.IS_NULL,FieldRelation.OR,"is_dele1");
        // 过滤被隐藏的数据
        queryFilter.addFilter("task.hide_", "1", QueryOP.NOT_EQUAL, FieldRelation.AND,"is_dele");
    }
}
