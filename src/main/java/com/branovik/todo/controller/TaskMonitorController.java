/*
 * Saves the list of task monitors and reports how many tasks each monitor holds. Both operations
 * are delegated to TaskMonitorManager, the inherited baseService.
 */
package com.branovik.todo.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.todo.model.TaskMonitor;
import com.branovik.todo.persistence.manager.TaskMonitorManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：待办监控配置 控制类
 * </pre>
 */
@RestController
@RequestMapping("/todo/task-monitor")
@Api(tags = "待办监控配置")
@ApiGroup(group = "group_todo")
public class TaskMonitorController extends BaseController<TaskMonitorManager,TaskMonitor> {

	/**
	 * Both handlers are named countTaskGroupByUser and differ only by parameters. This one saves
	 * the posted monitors and counts nothing.
	 */
	@PostMapping("users/save")
	@ApiOperation(value = "保存监控人", httpMethod = "POST",notes = "保存监控人")
	public CommonResult<String> countTaskGroupByUser(@RequestBody List<TaskMonitor> users){
		// The success reply goes out whenever saveMonitors returns without throwing.
		baseService.saveMonitors(users);
		return new CommonResult<>(true,"保存成功");
	}

	@GetMapping("/countTasks")
	@ApiOperation(value = "获取监控人任务数量", httpMethod = "GET",notes = "获取监控人任务数量")
	public List<TaskMonitor> countTaskGroupByUser(@RequestParam(required = false) String accountOrName){
		// accountOrName is optional, and null reaches the manager when it is absent.
		return baseService.countTaskGroupByUser(accountOrName);
	}
	

}
