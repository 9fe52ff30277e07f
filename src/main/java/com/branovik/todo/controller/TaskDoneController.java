/*
 * Serves finished-task queries for admin, front-end and mobile views, and marks tasks to be
 * ignored in low-efficiency statistics. Most handlers add a fixed condition or the current user's
 * identity to the posted QueryFilter and pass it to TaskDoneManager. The mobile listing goes
 * further. It prefixes the client's fields with "done.", widens the keyword search to flow
 * instances whose serial number matches, through FlowInstanceManager, and turns each row into a
 * TaskDoneVo carrying its serial number.
 */
package com.branovik.todo.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.exception.BaseException;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.vo.TaskDoneVo;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：待办任务已办 控制类
 * </pre>
 */
@RestController
@RequestMapping("/todo/task-done")
@Api(tags = "待办任务已办")
@ApiGroup(group = "group_todo")
public class TaskDoneController extends BaseController<TaskDoneManager,TaskDone> {

	/**
	 * Used only by the mobile listing, for keyword matching on serial numbers and for looking up
	 * each row's serial number.
	 */
	@Resource
	private FlowInstanceManager flowInstanceManager;

	@PostMapping(value ="/queryPage")
	@ApiOperation(value = "流程任务数据列表", httpMethod = "POST",notes = "流程实例列表（分页）")
	public PageList<TaskDone> list(@ApiParam(name="queryFilter",value="查询对象") @RequestBody QueryFilter<TaskDone> queryFilter) throws Exception {
		// Only rows whose isDele equals "0" are returned. The condition is ANDed in group
		// "is_dele" beside the client's own filters.
		queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND,"is_dele");
		return baseService.query(queryFilter);
	}

	@PostMapping(value ="/front/queryPage")
	@ApiOperation(value = "流程任务数据列表", httpMethod = "POST",notes = "流程实例列表（分页）")
	public PageList<TaskDone> queryFrontPage(@ApiParam(name="queryFilter",value="查询对象") @RequestBody QueryFilter<TaskDone> queryFilter) throws Exception {
		// With no logged-in user, an empty page is returned and no query runs. Otherwise the
		// account scopes the query.
		IUser currentUser = ContextUtil.getCurrentUser();
		if(BeanUtils.isEmpty(currentUser)){
			return new PageList<>();
		}
		return baseService.queryPage(queryFilter,currentUser.getAccount());

	}

	@PostMapping(value ="/mobile/myTaskDone")
	@ApiOperation(value = "流程任务数据列表", httpMethod = "POST",notes = "流程实例列表（分页）")
	public PageList<TaskDone> myTaskDone(@ApiParam(name="queryFilter",value="查询对象") @RequestBody QueryFilter<TaskDone> queryFilter) throws Exception {
		// Same guard as queryFrontPage, but this one passes the user id where the front endpoint
		// passes the account.
		IUser currentUser = ContextUtil.getCurrentUser();
		if(BeanUtils.isEmpty(currentUser)){
			return new PageList<>();
		}
		return baseService.queryPage(queryFilter,currentUser.getUserId());

	}

	@PostMapping("/ignoreLow")
	@ApiOperation(value = "忽略低效统计", httpMethod = "POST",notes = "打忽略低效统计标签")
	public CommonResult<String> ignoreLow(@ApiParam(name="modifReason",value="原因对象")@RequestBody String modifReason,
										  @ApiParam(name="ids",value="任务主键(多个用逗号分隔)")@RequestParam String ids,
										  @ApiParam(name="ignore",value="true：忽略，false：忽略")@RequestParam boolean ignore){
		// An empty ids string returns a failure result and changes nothing. Otherwise the
		// comma-separated ids, the flag and the body text as the reason go to ignoreLow.
		if(StringUtil.isNotEmpty(ids)){
			baseService.ignoreLow(ids,ignore,modifReason);
			return new CommonResult<>(true,"操作成功");
		}else{
			return new CommonResult<>(false,"未传入忽略数据id");
		}
	}

	@PostMapping(value = "/queryOvertimePage")
	@ApiOperation(value = "低效统计列表", httpMethod = "POST",notes = "低效统计列表（分页）")
	public PageList<Map<String,Object>> queryOvertimePage(@ApiParam(name="queryFilter",value="查询对象") @RequestBody QueryFilter<TaskDone> queryFilter) throws Exception {
		// Unlike queryLowPage, no isDele condition is added here. The row maps take whatever shape
		// the manager's query gives them.
		return baseService.queryOvertimePage(queryFilter);
	}

	@PostMapping(value ="/queryLowPage")
	@ApiOperation(value = "流程任务数据列表", httpMethod = "POST",notes = "流程实例列表（分页）")
	public PageList<TaskDone> queryLowPage(@ApiParam(name="queryFilter",value="查询对象") @RequestBody QueryFilter<TaskDone> queryFilter) throws Exception {
		// Applies the same isDele "0" restriction as the plain list, then uses the low-efficiency
		// query.
		queryFilter.addFilter("isDele", "0",QueryOP.EQUAL,FieldRelation.AND,"is_dele");
		return baseService.queryLowPage(queryFilter);
	}

	@PostMapping(value ="/mobile/findPageTaskDone")
	@ApiOperation(value = "移动端-已办列表", httpMethod = "POST",notes = "移动端-已办列表")
	public CommonResult<PageList<TaskDoneVo>> findPageTaskDone(@ApiParam(name="queryFilter",value="查询对象") @RequestBody QueryFilter<TaskDone> queryFilter) throws Exception {
		PageList<TaskDoneVo> resultPage = new PageList<>();
		List<TaskDoneVo> voList = new ArrayList<>();
		// A missing user fails with BaseException before any filtering or querying happens.
		String account = Optional.ofNullable(ContextUtil.getCurrentUser()).map(IUser::getAccount).orElseThrow(() -> new BaseException("用户未登录"));
		// Runs before the account condition is added, so the "done." prefix and the keyword pick
		// act only on the client's own fields.
		getMobileQueryParams(queryFilter);
		queryFilter.addFilter("done.TASK_APPROVE_NUM_",account,QueryOP.EQUAL,FieldRelation.AND,"account");
		PageList<TaskDone> pageList = baseService.queryMobilePage(queryFilter);
		List<TaskDone> rows = pageList.getRows();
		// For an empty page the VO list stays empty, but the paging figures are still copied
		// below.
		if(rows!=null&&rows.size()>0){
			// A set means each instance is looked up once. For example, ten rows from three
			// instances give three ids.
			Set<String> instanceIdSet = rows.stream().map(TaskDone::getInstanceId).collect(Collectors.toSet());
			Map<String, String> serialNumberMap = flowInstanceManager.findSerialNumber(instanceIdSet);
			rows.forEach(item->{
				TaskDoneVo taskDoneVo = BeanUtil.copyProperties(item, TaskDoneVo.class);
				// A row whose instance has no entry in the map is kept, with a null serial number.
				String serialNumber = serialNumberMap.get(taskDoneVo.getInstanceId());
				taskDoneVo.setSerialNumber(serialNumber);
				voList.add(taskDoneVo);
			});
		}
		// The paging figures come from the TaskDone query, so total and page size stay consistent
		// with it even though the rows are now TaskDoneVo.
		resultPage.setPage(pageList.getPage());
		resultPage.setRows(voList);
		resultPage.setTotal(pageList.getTotal());
		resultPage.setPageSize(pageList.getPageSize());
		return new CommonResult<>(true, "移动端-代办列表", resultPage);
	}

	/**
	 * 给查询字段加上"done."前缀，并按关键字匹配流水号，将匹配到的流程实例id作为或条件加入查询
	 */
	private void getMobileQueryParams(QueryFilter<?> queryFilter){
		List<QueryField> querys = queryFilter.getQuerys();
		if(querys!=null&&querys.size()>0){
			// peek calls setProperty on each field object, so "subject" becomes "done.subject".
			// The collected list holds those same objects.
			querys = querys.stream().peek(item -> item.setProperty("done."+item.getProperty())).collect(Collectors.toList());
			// The first field's value is taken as the keyword; a field without a value gives none.
			// Its group is reused so the instance-id condition joins the same group.
			String keyword = Optional.ofNullable(querys.get(0).getValue()).map(Object::toString).orElse("");
			String group = querys.get(0).getGroup();
			// A blank keyword skips both setQuerys and the serial-number search.
			if(StringUtils.hasText(keyword)){
				queryFilter.setQuerys(querys);
				QueryWrapper<FlowInstance> queryWrapper = new QueryWrapper<>();
				// Matches serial numbers that contain the keyword anywhere, not only at the start.
				queryWrapper.lambda().like(FlowInstance::getSerialNumber,keyword);
				List<FlowInstance> list = flowInstanceManager.list(queryWrapper);
				List<String> insIdList = list.stream().map(FlowInstance::getInstanceId).collect(Collectors.toList());
				// When no serial number matches, the search stays as the client sent it, apart
				// from the prefix.
				if(insIdList.size()>0){
					QueryField queryField = new QueryField();
					queryField.setProperty("done.INSTANCE_ID_");
					queryField.setOperation(QueryOP.IN);
					// OR within the keyword's group lets a row match either the client's keyword
					// condition or one of the matching instance ids.
					queryField.setRelation(FieldRelation.OR);
					queryField.setGroup(group);
					queryField.setValue(insIdList);
					queryFilter.addQueryField(queryField);
				}
			}
		}
	}

}
