package com.branovik.todo.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.todo.model.OperateLog;
import com.branovik.todo.persistence.manager.TodoOperateLogManager;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

 /**
 * 对象功能:管理员干预日志 控制器类
 */
@RestController
@RequestMapping("/todo/operate-log")
@Api(tags="管理员干预日志")
@ApiGroup(group="group_todo")
public class TodoOperateLogController extends BaseController<TodoOperateLogManager,OperateLog>
{
   
}
