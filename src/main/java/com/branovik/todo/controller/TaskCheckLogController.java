package com.branovik.todo.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.todo.model.TaskCheckLog;
import com.branovik.todo.persistence.manager.TaskCheckLogManager;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：待办反查日志 控制类
 * </pre>
 */
@RestController
@RequestMapping("/todo/task-check-log")
@Api(tags = "待办反查日志")
@ApiGroup(group = "group_todo")
public class TaskCheckLogController extends BaseController<TaskCheckLogManager,TaskCheckLog> {


    
}
