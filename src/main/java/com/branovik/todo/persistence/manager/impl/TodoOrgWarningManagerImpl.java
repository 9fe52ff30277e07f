/*
 * Builds and queries org backlog warning rows. For each task it resolves the organisations that
 * should see the task: group executors go through the group service registered for their type,
 * while user executors, or the single approver when there are no executors, go through the user
 * centre to fetch their orgs. It then saves one row per org and task in one batch. Paged queries
 * keep only orgs with at least ten tasks and fill in org names from the user centre in one call
 * per page.
 */
package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.TaskExecutor;
import com.branovik.todo.model.TodoOrgWarning;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.persistence.dao.TodoOrgWarningDao;
import com.branovik.todo.persistence.manager.TodoOrgWarningManager;
import com.branovik.todo.service.GroupService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre> 
 * 描述：OrgTaskWarning 服务实现
 * </pre>
 */
@Service
public class TodoOrgWarningManagerImpl extends BaseManagerImpl<TodoOrgWarningDao, TodoOrgWarning> implements TodoOrgWarningManager {

	/**
	 * Remote client used here to resolve users by account, list a user's orgs, and fetch org names
	 * by id.
	 */
	@Resource
	UCFeignService ucFeignService;

	@Override
	@Transactional( rollbackFor = Exception.class)
	public void createOrUpdate(TodoOrgWarning todoOrgWarning) {
		saveOrUpdate(todoOrgWarning);
	}
	
	@Override
	public void createByTask(TodoTask task) throws Exception {
		// Collects rows from both the group branch and the user branch below, then saves them
		// together.
		List<TodoOrgWarning> warnings = new ArrayList<>();
		List<String> userIds = new ArrayList<>();
		if (BeanUtils.isNotEmpty(task.getExecutors())) {
			// Group services are looked up with the executor's group type as the map key, so each
			// type must match the key its service is held under.
			Map<String, GroupService> groupServiceMap = AppUtil.getBeansOfType(GroupService.class);
			for (TaskExecutor executor : task.getExecutors()) {
				if (TaskExecutor.TYPE_USER.equals(executor.getType())) {
					userIds.add(executor.getId());
				}else {
					GroupService groupService = groupServiceMap.get(executor.getGroupType());
					List<String> orgIds = groupService.getOrgIds(executor.getId());
					// A group executor adds one row per org the group maps to, and the same org
					// may be added more than once when several executors reach it.
					orgIds.forEach(orgId -> warnings.add(new TodoOrgWarning(orgId, task.getTaskId(), task.getInstanceId())));
				}
			}
		}else if (StringUtil.isNotZeroEmpty(task.getTaskApproveId())) {
			userIds.add(task.getTaskApproveId());
		}else if (StringUtil.isNotEmpty(task.getTaskApproveAccount())) {
			// The account is resolved to a user through the user centre together with the task
			// start number, and the "id" field of the reply is kept.
			JsonNode user = ucFeignService.getUser(task.getTaskApproveAccount(), task.getTaskStartNum());
			userIds.add(JsonUtil.getString(user, "id"));
		}
		
		// Each user's org list is fetched separately, so three users mean three remote calls.
		userIds.forEach(uid -> {
			try {
				List<ObjectNode> orgs = JsonUtil.arrayToList(ucFeignService.getOrgListByUserId(uid));
				orgs.forEach(org -> warnings.add(new TodoOrgWarning(JsonUtil.getString(org, "id"), task.getTaskId(), task.getInstanceId())));
			} catch (IOException e) {
				// Wrapped because the lambda cannot throw a checked exception; this aborts the
				// whole task and, under createByTasks, rolls back the batch.
				throw new RuntimeException(e);
			}
		});
		
		// One batch insert per task holding every row gathered from both branches.
		saveBatch(warnings);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void createByTasks(List<TodoTask> tasks) throws Exception {
		for (TodoTask task : tasks) {
			createByTask(task);
		}
	}
	
	@Override
	public PageList<TodoOrgWarning> queryPage(QueryFilter<TodoOrgWarning> f) {
		// Adds to the caller's filter so only orgs with task_count_ of at least 10 are returned;
		// an org with 9 counted tasks is left out.
		f.addFilter("task_count_", 10, QueryOP.GREAT_EQUAL);
		IPage<TodoOrgWarning> pageList = this.baseMapper.queryPage(this.convert2IPage(f.getPageBean()), this.convert2Wrapper(f, this.currentModelClass()));
		// Distinct org ids on the page are joined with commas, giving for example "o1,o2" when the
		// page holds o1, o2 and o1 again.
		String orgIds = pageList.getRecords().parallelStream().map(TodoOrgWarning::getOrgId).distinct().collect(Collectors.joining(","));
		// An empty page yields an empty string, which skips the remote name lookup.
		if (!orgIds.isEmpty()) {
			Map<String, String> orgNameMap = getOrgNameMap(orgIds);
			pageList.getRecords().forEach(item ->{
				// An org missing from the reply gets a null name.
				item.setOrgName(orgNameMap.get(item.getOrgId()));
			});
		}
		return new PageList<>(pageList);
	}
	
	/**
	 * Each returned org node must carry "id" and "name" fields; the map goes from id to name.
	 */
	private Map<String, String> getOrgNameMap(String orgIds) {
		Map<String, String> map = new HashMap<>();
		ArrayNode orgs = ucFeignService.getOrgsByIds(orgIds);
		orgs.forEach(org -> {
			map.put(org.get("id").asText(), org.get("name").asText());
		});
		return map;
	}
}
