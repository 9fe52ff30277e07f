/*
 * Serves the push-log records over REST: a paged list limited to the caller's authorised source
 * systems, a trigger that handles error logs by type, and a trigger that moves old rows to the
 * history table. Each handler passes its input to the LogManager inherited as baseService and
 * returns that result.
 */
package com.branovik.todo.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.model.Log;
import com.branovik.todo.persistence.manager.LogManager;
import com.branovik.todo.util.TodoUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * <pre> 
 * 描述：接入系统推送日志 控制类
 * </pre>
 */
@RestController
@RequestMapping("/todo/log")
@Api(tags = "接入系统推送日志")
@ApiGroup(group = "group_todo")
public class LogController extends BaseController<LogManager,Log>
{

	@PostMapping(value ="/queryPage")
	@ApiOperation(value = "系统推送日志列表", httpMethod = "POST",notes = "系统推送日志列表（分页）")
	public PageList<Log> queryPage(@ApiParam(name="queryFilter",value="查询对象") @RequestBody QueryFilter<Log> queryFilter) throws Exception {
		// getAuthSystem gives the system codes the caller may see. A null result adds nothing, so
		// the query runs with only the client's filters. A list adds an IN condition on
		// FROM_SYSTEM_CODE_, ANDed in group "auth".
		List<String> authSysCodes = TodoUtil.getAuthSystem();
		if(authSysCodes!=null){
			queryFilter.addFilter("FROM_SYSTEM_CODE_", authSysCodes, QueryOP.IN, FieldRelation.AND, "auth");
		}
		return baseService.query(queryFilter);
	}

	/**
	 * 处理异常日志
	 * @param type 异常类型
	 * @return
	 */
	@GetMapping(value ="/handErrorLog")
	@ApiOperation(value="处理异常日志", httpMethod = "GET",notes = "处理异常日志")
	public CommonResult<String> handErrorLog(@ApiParam(name="type",value="异常类型：taskDoneByArriveDate")@RequestParam String type) throws Exception{
		// The type string is passed on as-is. The parameter text names taskDoneByArriveDate as a
		// value, and the manager decides what each type does.
		return baseService.handErrorLog(type);
	}

	@GetMapping(value ="/migratingData")
	@ApiOperation(value="日志表只保留3个月前至今的数据，转储3个月之前的数据到日志历史表", httpMethod = "GET",notes = "bpm_flow_message_log数据详情")
	public CommonResult<String> migratingData() throws Exception{
		// Takes no input. Which rows count as older and how they are moved is decided inside
		// migratingData, whose CommonResult is returned unchanged.
		return baseService.migratingData();
	}
}
