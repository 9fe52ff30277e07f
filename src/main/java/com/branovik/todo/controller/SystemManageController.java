/*
 * Manages the administrators of each connected business system. It lists them for one system code,
 * saves a batch under a system code, and deletes them by id. Listing and deleting go through the
 * inherited baseService, while batch saving goes through a separately injected
 * SystemManageManager.
 */
package com.branovik.todo.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.model.SystemManage;
import com.branovik.todo.persistence.manager.SystemManageManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * <pre> 
 * 描述：业务系统管理员 控制类
 * </pre>
 */

@RestController
@RequestMapping("/todo/system-manage")
@Api(tags = "接入系统管理员")
@ApiGroup(group = "group_todo")
public class SystemManageController extends BaseController<SystemManageManager,SystemManage>
{
	/**
	 * This field has the same type as the inherited baseService, but only saveBatch calls through
	 * it.
	 */
	@Resource
	SystemManageManager systemManageManager;
	@PostMapping(value ="/queryList")
	@ApiOperation(value = "数据列表", httpMethod = "POST",notes = "系统管理员列表（分页）")
	public PageList<SystemManage> queryList(@ApiParam(name="sysCode" , value="业务系统编码" , required=true)@RequestParam String sysCode,
											@ApiParam(name="queryFilter",value="查询对象") @RequestBody QueryFilter<SystemManage> queryFilter) throws Exception {
		// The required sysCode parameter is ANDed into the filter as an EQUAL condition in group
		// "system". Results are therefore confined to that system's administrators, whatever else
		// the body asks for.
		queryFilter.addFilter("sysCode", sysCode, QueryOP.EQUAL,FieldRelation.AND, "system");
		return baseService.query(queryFilter);
	}
	
	@RequestMapping(value="saveBatch",method = RequestMethod.POST, produces = { "application/json; charset=utf-8" })
    @ApiOperation(value = "批量保存业务系统管理员信息", httpMethod = "POST",notes = "批量保存业务系统管理员信息")
    public CommonResult<String> saveBatch(@ApiParam(name="sysCode" , value="业务系统编码" , required=true)@RequestParam String sysCode,
    		@ApiParam(name="systemManages" , value="系统管理员" , required=true)@RequestBody @Valid List<SystemManage> systemManages) throws Exception {
		// The sysCode goes with the whole list to saveUserBatch. That method's CommonResult,
		// success or failure, is returned as is.
		return systemManageManager.saveUserBatch(sysCode, systemManages);
    }

	@PostMapping("/remove")
	@ApiOperation(value = "管理员删除", httpMethod = "POST",notes = "管理员删除")
	public CommonResult<String> remove(@RequestBody List<String> ids){
		// All ids are removed in one call, and the success reply is sent whenever removeByIds
		// returns without throwing.
		baseService.removeByIds(ids);
		return new CommonResult<>(true,"待办删除成功");
	}
}
