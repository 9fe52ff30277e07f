/*
 * Builds the query for done tasks from optional request fields. toQueryFilter extends the base
 * QueryParam filter with one condition per non-empty field. Approver account, approver id,
 * instance id and flow key match exactly, the title matches partially, and the two times bound
 * TASK_DONE_DATE_.
 */
package com.branovik.todo.vo;

import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.query.QueryParam;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.TaskDone;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

@ApiModel("已办查询条件")
public class TodoDoneVo extends QueryParam<TaskDone> {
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
	 * This is the lower bound on when the task was done. Together with taskDoneEndTime it forms an
	 * inclusive range, and either bound may be left null to leave that end open.
	 */
	@ApiModelProperty(value = "开始时间",name = "taskDoneStartTime")
	private LocalDateTime taskDoneStartTime;
	@ApiModelProperty(value = "结束时间",name = "taskDoneEndTime")
	private LocalDateTime taskDoneEndTime;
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
	public LocalDateTime getTaskDoneStartTime() {
		return taskDoneStartTime;
	}
	public void setTaskDoneStartTime(LocalDateTime taskDoneStartTime) {
		this.taskDoneStartTime = taskDoneStartTime;
	}
	public LocalDateTime getTaskDoneEndTime() {
		return taskDoneEndTime;
	}
	public void setTaskDoneEndTime(LocalDateTime taskDoneEndTime) {
		this.taskDoneEndTime = taskDoneEndTime;
	}
	@Override
    public QueryFilter<TaskDone> toQueryFilter() {
        QueryFilter<TaskDone> queryFilter = super.toQueryFilter();
        // Strings are tested with StringUtil.isNotEmpty, so null and empty values add no
        // condition; the time bounds below use BeanUtils because they are not strings.
        if (StringUtil.isNotEmpty(account)) {
            queryFilter.addFilter("TASK_APPROVE_ACCOUNT_", account, QueryOP.EQUAL);
        }
        if (StringUtil.isNotEmpty(title)) {
            queryFilter.addFilter("TITLE_", title, QueryOP.LIKE);
        }
        if (StringUtil.isNotEmpty(userId)) {
            queryFilter.addFilter("TASK_APPROVE_ID_", userId, QueryOP.EQUAL);
        }
        if (StringUtil.isNotEmpty(instanceId)) {
        	queryFilter.addFilter("INSTANCE_ID_", instanceId, QueryOP.EQUAL);
        }
        if (StringUtil.isNotEmpty(flowKey)) {
        	queryFilter.addFilter("FLOW_KEY_", flowKey, QueryOP.EQUAL);
        }
        if (BeanUtils.isNotEmpty(taskDoneStartTime)) {
        	// Both bounds target the same column. With start and end both set, a task done exactly
        	// at either instant is included, because GREAT_EQUAL and LESS_EQUAL are inclusive.
        	// With only start set, everything done from that instant on matches.
        	queryFilter.addFilter("TASK_DONE_DATE_", taskDoneStartTime, QueryOP.GREAT_EQUAL, FieldRelation.AND);
        }
        if (BeanUtils.isNotEmpty(taskDoneEndTime)) {
        	queryFilter.addFilter("TASK_DONE_DATE_", taskDoneEndTime, QueryOP.LESS_EQUAL, FieldRelation.AND);
        }
        // The returned object is the one from super.toQueryFilter, now carrying the added
        // conditions.
        return queryFilter;
    }
}
