package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.annotation.AsyncThreadClean;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.DateUtil;
import com.branovik.sys.constants.MessageTemplateType;
import com.branovik.sys.constants.MessageType;
import com.branovik.sys.persistence.manager.CurrentUserService;
import com.branovik.sys.service.MessageService;
import com.branovik.todo.external.service.ExtTaskService;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.model.WarningSetting;
import com.branovik.todo.mq.MessageHandlerProcessor;
import com.branovik.todo.persistence.dao.TodoTaskMapper;
import com.branovik.todo.persistence.manager.AccessSystemManager;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.IWarningSettingService;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.persistence.manager.TodoTaskManager;
import com.branovik.todo.service.WebSocketMessageService;
import com.branovik.todo.utils.TodoUtil;
import com.branovik.todo.vo.UpdateTaskVo;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Fields are injected by Spring, while TaskDoneManager, MessageHandlerProcessor and
 * FlowInstanceManager are looked up through AppUtil.getBean at the moment they are used.
 */
@Service
public class TodoTaskManagerImpl extends BaseManagerImpl<TodoTaskMapper,TodoTask> implements TodoTaskManager {

	@Resource
	WebSocketMessageService webSocketMessageService;
	
	@Resource
	UCFeignService ucService;
	
	@Resource
	IWarningSettingService warningSettingService;
	
	@Resource
	MessageService messageService;
	
	@Resource
	ExtTaskService extTaskService;
	
	@Autowired
	CurrentUserService currentUserService;
	
	@Resource
	AccessSystemManager accessSystemManager;
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeTaskByIds(String systemCode, String instanceId, List<String> taskList) {
		baseMapper.removeTaskByIds(systemCode, instanceId, taskList);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeByInstanceId(LocalDateTime updateTime, String systemCode, String instanceId) {
		baseMapper.removeByInstanceId(updateTime, systemCode, instanceId);
	}
	
	@Override
	public List<TodoTask> getByTaskId(String systemCode,String taskId) {
		return baseMapper.getByTaskId(systemCode,taskId);
	}

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void task2Done(List<String> ids) {
        List<TaskDone> taskDoneList = new ArrayList<>();
        ids.forEach(id -> {
            LambdaQueryWrapper<TodoTask> wrapper = new LambdaQueryWrapper<>();
            // Logically deleted rows (is_dele "1") are treated as missing, so a done or removed
            // task cannot be moved twice.
            wrapper.ne(TodoTask::getIsDele, "1").eq(TodoTask::getId, id);
            TodoTask task = getOne(wrapper);
            if (BeanUtils.isEmpty(task)) {
                // One missing id aborts the whole batch and rolls back the transaction, so no done
                // records are saved and no tasks are deleted.
                throw new BaseException("id为" + id + "的任务不存在");
            }
            TaskDone taskDone = new TaskDone();
            // Copies everything except the audit fields, so the done record keeps the task's id,
            // approver and arrival date.
            org.springframework.beans.BeanUtils.copyProperties(task, taskDone, "createTime", "createBy", "updateBy", "updateTime", "createOrgId");
            taskDone.setTaskDoneDate(LocalDateTime.now());
            // Cost is whole seconds from arrival to now: arrival at 09:00:00 and done at 09:02:30
            // gives 150.
            taskDone.setTaskCostSecond(Duration.between(task.getTaskArriveDate(), taskDone.getTaskDoneDate()).getSeconds());
            taskDoneList.add(taskDone);

            // The notice is sent per task inside the loop, before any record is saved.
            webSocketMessageService.sendToWebSocketMessage("done", task.getTaskApproveId());
        });
        TaskDoneManager taskDoneManager = AppUtil.getBean(TaskDoneManager.class);
        // Saving the done records before removing the tasks keeps both steps in the same
        // transaction.
        taskDoneManager.saveBatch(taskDoneList);
        removeByIds(ids);
    }

    /**
     * <pre>
     * 描述：查询我的有权限待办任务数量
     * </pre>
     */
	@Override
	public Integer queryMyTaskCount(QueryFilter<TodoTask> queryFilter) {
		return baseMapper.queryMyTaskCount(this.convert2Wrapper(queryFilter, currentModelClass()));
	}

	@Override
	public List<Map<String, Object>> queryTaskOvertime(String startTime) {
		return baseMapper.queryTaskOvertime(startTime);
	}

    /**
	 * <pre>
	 * 描述：发送超时预警信息
	 * </pre>
	 * @param startTime 
	 */
	@Override
	public void sendMsgForTaskOvertime(String startTime) {
		// Setting "1" is the only warning configuration read; nothing is sent unless it exists and
		// its status is exactly "enable".
		WarningSetting setting = warningSettingService.get("1");
		if(BeanUtils.isNotEmpty(setting)) {
			if("enable".equals(setting.getStatus())) {
				List<Map<String, Object>> overTimeTasks = baseMapper.queryTaskOvertime(startTime);
				if(BeanUtils.isNotEmpty(overTimeTasks)) {
					List<String> userIds = new ArrayList<>();
					Iterator<Map<String, Object>> iterator = overTimeTasks.iterator();
					while(iterator.hasNext()) {
						Map<String, Object> map = iterator.next();
						// Rows without an "id" key are skipped; the collected values are used as
						// user ids.
						if(map.containsKey("id")) {
							userIds.add(map.get("id").toString());
						}
					}
					if(BeanUtils.isNotEmpty(userIds)) {
					  List<String> orgIds = new ArrayList<>();
					  String msgType = setting.getMsgType();
					  	if(StringUtil.isNotEmpty(setting.getOrgId())) {
					  		// The org list is comma separated, so "a,b" becomes the two ids a and
					  		// b.
					  		orgIds = Arrays.asList(setting.getOrgId().split(","));
					  	}
					  	if(BeanUtils.isEmpty(orgIds)) {
					  		// When no org is configured, orgIds is sent as JSON null rather than
					  		// an empty array.
					  		orgIds = null;
					  	}
					  	// The overtime approvers, narrowed to the warned orgs when the setting names any.
					  	ObjectNode userQuery = JsonUtil.getMapper().createObjectNode();
					  	userQuery.set("userIds", JsonUtil.getMapper().valueToTree(userIds));
					  	userQuery.set("orgIds", JsonUtil.getMapper().valueToTree(orgIds));
					  	// Each returned user is reduced to its account, and those accounts are the
					  	// message recipients.
					  	List<String> users = ucService.getUserInOrgByIds(userQuery).parallelStream()
					  	.map(item -> JsonUtil.getString(item, "account")).collect(Collectors.toList());
					  	if(StringUtil.isNotEmpty(msgType) && BeanUtils.isNotEmpty(users)) {
					  		LocalDateTime now = LocalDateTime.now();
					  		// Fields are not zero-padded, so minute 5 is written as "5".
					  		String remindTime = String.format("%s年%s月%s日%s点%s", now.getYear(),now.getMonthValue(),now.getDayOfMonth(),
					  				now.getHour(),now.getMinute());
					  		Map<String, Object> vars = new HashMap<>(16);
					  		vars.put("createTime", remindTime);
					  		// msgType is comma separated and each part is upper-cased before
					  		// valueOf, so "a,b" sends with A and then with B; a part that is not a
					  		// MessageType throws and stops the remaining types.
					  		String[] types = msgType.split(",");
					  		for (String typeStr : types) {
					  			MessageType type = MessageType.valueOf(typeStr.toUpperCase());
					  			toSendMessage(type,users,vars);
							}
					  	}
					}
				}
			}
		}
	}
	
	/**
	 * Every warning uses the TIMEOUT_TO_WARNING template, filled from vars, which holds only
	 * createTime.
	 */
	private void toSendMessage(MessageType msgType,List<String> users,Map<String, Object> vars) {
		this.messageService.sendMessage(msgType, users, MessageTemplateType.TIMEOUT_TO_WARNING, vars, true);
	}

	/**
	 * <pre>
	 * 描述：统计用户待办任务数量
	 * </pre>
	 * @param accountOrName
	 * @return
	 */
	@Override
	public List<TodoTask> countTaskByUser(String accountOrName){
		return baseMapper.countTaskByUser(accountOrName);
	}

	@Override
	public PageList<TodoTask> queryPage(QueryFilter<TodoTask> queryFilter) {
		
		// A query filtering on this system code value is answered wholly by the external task
		// service and never reaches the local mapper.
		Optional<QueryField> first = queryFilter.getQuerys().stream().filter(item -> "task.system_code_".equals(item.getProperty()) && "jfkh20220527".equals(item.getValue())).findFirst();
		if(first.isPresent()) {
			return this.extTaskService.getTaskPage(queryFilter);
		}else{
			Map<String, String> userRightMapStr = currentUserService.getUserRightMapString();
			// The current user's id is added to the rights map that the mapper query receives with
			// the page and wrapper.
			userRightMapStr.put("userId", ContextUtil.getCurrentUserId());
			return new PageList<>(baseMapper.queryPage(this.convert2IPage(queryFilter.getPageBean()), this.convert2Wrapper(queryFilter, currentModelClass()),userRightMapStr));
		}
		
	}

	@Override
	public String getSysNameByTaskId(String taskId,String systemCode) {
		// Several rows may share the task id; the first row's system name is used, and an empty
		// string is returned when there is none.
		List<TodoTask> todoTaskList = baseMapper.getListByTaskId(systemCode, taskId);
		if (BeanUtils.isEmpty(todoTaskList)) {
			return "";
		}
		return todoTaskList.get(0).getSystemName();
	}

	@Override
	public TodoTask getTask(String systemCode,String taskId) {
		List<TodoTask> todoTaskList = baseMapper.getListByTaskId(systemCode, taskId);
		if (BeanUtils.isEmpty(todoTaskList)) {
			return null;
		}
		return todoTaskList.get(0);
	}

	@Override
	public List<Map<String, Object>> countGroupBySystem(QueryFilter<TodoTask> queryFilter) {
		Map<String,String> userRightMapStr = currentUserService.getUserRightMapString();
		userRightMapStr.put("userId", AuthenticationUtil.getCurrentUserId());
		List<Map<String, Object>> countGroupBySystem = baseMapper.countGroupBySystem(this.convert2Wrapper(queryFilter, currentModelClass()),userRightMapStr);
		// A default page from the external service is fetched to get its total.
		PageList<TodoTask> taskPage = this.extTaskService.getTaskPage(QueryFilter.build().withDefaultPage());
		List<Map<String, Object>> filterCountGroupBySystem = TodoUtil.filterCountGroupBySystem(countGroupBySystem);
		// When that page has rows, its total is appended as an extra group with a fixed system
		// code and name.
		if(BeanUtils.isNotEmpty(taskPage.getRows())) {
			Map<String, Object> extTaskMap  = new HashMap<>();
			extTaskMap.put("systemCode", "jfkh20220527");
			extTaskMap.put("count", taskPage.getTotal());
			extTaskMap.put("systemName", "计分考核");
			filterCountGroupBySystem.add(extTaskMap);
		}
		return filterCountGroupBySystem;
	}

	@Override
	public void resumeByInstanceId(LocalDateTime updateTime, String systemCode, String instId) {
		baseMapper.changeStatusByInstId(updateTime, systemCode, instId, 0);
	}

	/**
	 * 逻辑删除待办
	 */
	@Override
	public void removeTaskByIdsLogically(String systemCode, String instanceId, List<String> taskIds) {
		// The system code always restricts the update, and the instance id does so only when it is
		// non-empty.
		LambdaUpdateWrapper<TodoTask> updateWrapper = Wrappers.<TodoTask>lambdaUpdate()
                .set(TodoTask::getIsDele, 1)
                .eq(TodoTask::getSystemCode,systemCode)
                .eq(StringUtil.isNotEmpty(instanceId),TodoTask::getInstanceId,instanceId)
                .in(TodoTask::getTaskId,taskIds);
		update(updateWrapper);
	}

	@Override
	@Transactional
	public CompletableFuture<CommonResult> sendTodo(ObjectNode task, String logId) throws IOException {
		String message = JsonUtil.toJson(task);
		String systemCode = JsonUtil.getString(task, "systemCode");
		AccessSystem accessSystem = accessSystemManager.getBySystemCode(systemCode);
		// An unknown system code returns a failed result without processing the message.
		if(BeanUtils.isEmpty(accessSystem)) {
			return CompletableFuture.completedFuture(new CommonResult(false, "未发现该系统"));
		}
		MessageHandlerProcessor messageHandlerProcessor = AppUtil.getBean(MessageHandlerProcessor.class);
		// Processing runs synchronously on the calling thread with the system's topic and the
		// current time, so the returned future is already complete.
		messageHandlerProcessor.process("", message, accessSystem.getTopicName(), DateUtil.getCurrentTimeInMillis());
		return CompletableFuture.completedFuture(new CommonResult(true, "发送成功"));
	}

	@Override
	@Transactional
	@Async("asyncExecutor")
	@AsyncThreadClean
	public CompletableFuture<CommonResult> sendTodos(List<ObjectNode> tasks) throws IOException {
		// Starts as success; the loop replaces it with each failed result, so the last failure is
		// reported.
		CommonResult result = new CommonResult(true, "发送成功");
		for (ObjectNode task : tasks) {
			// Called on this instance, not through the proxy, so each call joins this method's
			// transaction. A failed task's result is what the batch reports.
			CommonResult sent = sendTodo(task, "").join();
			if (!sent.getState()) {
				result = sent;
			}
		}
		return CompletableFuture.completedFuture(result);
	}

	@Override
	public void updateTaskExtendAttr(UpdateTaskVo vo) throws Exception {
		// At least one of the two id lists must be present.
		if(BeanUtils.isEmpty(vo.getInstIds()) && BeanUtils.isEmpty(vo.getTaskIds())) {
			throw new BaseException("任务id和实例id必须要传一项");
		}
		// hide is only touched when the flag is given: true writes "1", false writes "0". Task ids
		// take precedence over instance ids for choosing rows.
		if(BeanUtils.isNotEmpty(vo.getHide())) {
			String hide = "0";
			if(vo.getHide()) {
				hide = "1";
			}
			UpdateWrapper<TodoTask> updateWrapper = new UpdateWrapper<>();
			updateWrapper.set("hide_", hide);
			if(BeanUtils.isNotEmpty(vo.getTaskIds())) {
				updateWrapper.in("TASK_ID_", vo.getTaskIds());
			}else{
				updateWrapper.in("INSTANCE_ID_", vo.getInstIds());
			}
			update(updateWrapper);
		}
		// The request is turned into JSON so prop1 to prop9 can be read by name; only non-null
		// ones are set, so prop2 = "x" writes prop2_ = 'x'.
		ObjectNode json = (ObjectNode)JsonUtil.toJsonNode(vo);
		UpdateWrapper<FlowInstance> instUpdateWrapper = new UpdateWrapper<>();
		boolean hasExtend = false;
		// extended attributes prop1..prop9 map to columns prop1_..prop9_
		for(int i = 1;i < 10; i++) {
			String fieldName = "prop"+i;
			if(json.hasNonNull(fieldName)) {
				hasExtend = true;
				instUpdateWrapper.set(fieldName + "_",json.get(fieldName).asText());
			}
		}
		if(!hasExtend) {
			// With no extended attribute there is nothing to write to the instance; any hide
			// change above is already applied.
			return;
		}
		if(BeanUtils.isNotEmpty(vo.getTaskIds())) {
			// Task ids are resolved to their distinct instance ids, which replace any instance ids
			// passed in when the task ids match any todo.
			Set<String> instIds = lambdaQuery().in(TodoTask::getTaskId, vo.getTaskIds()).list().stream().map(t -> t.getInstanceId()).collect(Collectors.toSet());
			if(BeanUtils.isNotEmpty(instIds)) {
				vo.setInstIds(new ArrayList<>(instIds));
			}
		}
		// No instance to update.
		if(BeanUtils.isEmpty(vo.getInstIds())) {
			return;
		}
		// The extended attributes are written to every flow instance in the final instance id
		// list.
		instUpdateWrapper.in("INSTANCE_ID_",vo.getInstIds());
		FlowInstanceManager instanceManager = AppUtil.getBean(FlowInstanceManager.class);
		instanceManager.update(instUpdateWrapper);
	}

}
