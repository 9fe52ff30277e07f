/*
 * Builds the query for pending tasks from optional request fields, in the same shape as the
 * done-task query. Here every column is qualified with the task. alias, and the time range applies
 * to the task's creation time. toQueryFilter starts from the base QueryParam filter and adds a
 * condition for title, userId, instanceId, flowKey and each time bound when set.
 */
package com.branovik.todo.vo;

import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.query.QueryParam;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.TodoTask;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

@ApiModel("待办查询条件")
public class TodoTaskVo extends QueryParam<TodoTask> {
	@ApiModelProperty(value = "账号",name = "account")
    private String account;
    @ApiModelProperty(value = "用户ID",name = "userId")
    private String userId;
    @ApiModelProperty(value = "标题",name = "title")
    private String title;
    @ApiModelProperty(value = "实例ID",name = "instanceId")
    private String instanceId;
    @ApiModelProperty(value = "流程key",name = "flowKey")
    private String flowKey;
    /**
     * This is the inclusive lower bound on the task's creation time, and null leaves the range
     * open at the start. Unlike the string fields, its API doc text is given in notes rather than
     * value.
     */
    @ApiModelProperty(name = "taskStartTime",notes = "开始时间")
    private LocalDateTime taskStartTime;
    @ApiModelProperty(name = "taskEndTime",notes = "结束时间")
    private LocalDateTime taskEndTime;
    
    
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public String getFlowKey() {
		return flowKey;
	}
	public void setFlowKey(String flowKey) {
		this.flowKey = flowKey;
	}
	public LocalDateTime getTaskStartTime() {
		return taskStartTime;
	}
	public void setTaskStartTime(LocalDateTime taskStartTime) {
		this.taskStartTime = taskStartTime;
	}
	public LocalDateTime getTaskEndTime() {
		return taskEndTime;
	}
	public void setTaskEndTime(LocalDateTime taskEndTime) {
		this.taskEndTime = taskEndTime;
	}
	@Override
    public QueryFilter<TodoTask> toQueryFilter() {
        // Conditions are layered onto the base filter in place, and that same object is returned.
        QueryFilter<TodoTask> queryFilter = super.toQueryFilter();
        if (StringUtil.isNotEmpty(account)) {
            
        }
        if (StringUtil.isNotEmpty(title)) {
            // The task. prefix qualifies the column with a table alias, so this filter relies on
            // the task table being aliased task in the query it is applied to.
            queryFilter.addFilter("task.TITLE_", title, QueryOP.LIKE);
        }
        if (StringUtil.isNotEmpty(userId)) {
            // User id is an exact match on the approver id, while title above is matched
            // partially.
            queryFilter.addFilter("task.TASK_APPROVE_ID_", userId, QueryOP.EQUAL);
        }

        if (StringUtil.isNotEmpty(instanceId)) {
        	queryFilter.addFilter("task.INSTANCE_ID_", instanceId, QueryOP.EQUAL);
        }
        if (StringUtil.isNotEmpty(flowKey)) {
        	queryFilter.addFilter("task.FLOW_KEY_", flowKey, QueryOP.EQUAL);
        }
        if (BeanUtils.isNotEmpty(taskStartTime)) {
        	// This gives an inclusive range on CREATE_TIME_. Setting both taskStartTime and
        	// taskEndTime keeps tasks created at either instant and anything in between, while
        	// setting only taskEndTime keeps everything created up to that instant.
        	queryFilter.addFilter("task.CREATE_TIME_", taskStartTime, QueryOP.GREAT_EQUAL, FieldRelation.AND);
        }
        if (BeanUtils.isNotEmpty(taskEndTime)) {
        	queryFilter.addFilter("task.CREATE_TIME_", taskEndTime, QueryOP.LESS_EQUAL, FieldRelation.AND);
        }
        return queryFilter;
    }
}
