/*
 * Carries one task record as a mutable bean: identifiers for the system, task and process
 * instance, the initiator and approver, task links, organisation and position codes, and status
 * fields. Each field is read and written only through its own getter and setter, which store and
 * return the value unchanged with no validation or conversion. The class passes itself as the type
 * argument of AutoFillModel, so any behaviour that superclass defines is typed to this class.
 * Three string flags start at "0" rather than null, while every other field stays null until set.
 * The @ApiModelProperty labels only describe properties for Swagger documentation and do not
 * change runtime behaviour.
 */
package com.branovik.todo.vo;

import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * 我的申请
 */
public class MyApplyTaskVo extends AutoFillModel<MyApplyTaskVo> {

	

	/**
	 * Key held as text; nothing here generates or checks it, so it stays null until setId is
	 * called.
	 */
	@ApiModelProperty("主键")
	private String id;
	
	/**
	 * 乐观锁
	 */
	@ApiModelProperty("乐观锁")
	@Version
	private Integer version ;
	
	@ApiModelProperty("系统编码")
	private String systemCode;

	@ApiModelProperty("系统名称")
	private String systemName;

	@ApiModelProperty("任务ID")
	private String taskId;

	@ApiModelProperty("流程实例ID")
	private String instanceId;

	@ApiModelProperty("待办任务标题")
	private String title;

	/**
	 * LocalDateTime carries no zone or offset, so the arrival time is read in whatever zone the
	 * writer used.
	 */
	@ApiModelProperty("任务到达时间")
	private LocalDateTime taskArriveDate;

	@ApiModelProperty("任务发起人员工id")
	private String taskStartId;

	@ApiModelProperty("任务发起人姓名")
	private String taskStartName;

	@ApiModelProperty("任务发起人员工编号")
	private String taskStartNum;

	@ApiModelProperty("任务发起人账号")
	private String taskStartAccount;

	@ApiModelProperty("任务审批人员工id")
	private String taskApproveId;

	@ApiModelProperty("任务审批人姓名")
	private String taskApproveName;

	@ApiModelProperty("任务审批人员工编号")
	private String taskApproveNum;

	@ApiModelProperty("任务审批人账号")
	private String taskApproveAccount;

	/**
	 * Defaults to "0" on construction so a new object never starts with a null flag;
	 * setOvertimeAlert can still replace it with null or any other string.
	 */
	@ApiModelProperty("待办任务是否超时预警")
	private String overtimeAlert="0";

	@ApiModelProperty("待办任务类型")
	private String todoType;

	@ApiModelProperty("移动端待办任务审批地址")
	private String mobileTaskUrl;

	@ApiModelProperty("PC端待办任务审批地址")
	private String pcTaskUrl;

	@ApiModelProperty("发起人所属组织名称")
	private String orgName;

	@ApiModelProperty("发起人所属组织名称全路径")
	private String orgFullName;

	/**
	 * Kept as a plain string; the fallback to the initiator's main position described in the label
	 * is not applied here and must happen wherever this value is consumed.
	 */
	@ApiModelProperty("岗位编码，不传时默认为发起人的主岗")
	private String positionCode;

	@ApiModelProperty("岗位组编码，不传时默认为发起人的主岗位组")
	private String postGroupCode;

    /**
     * Protected rather than private, so subclasses and classes in this package can read it
     * directly; starts at "0", the not-deleted value, and nothing here restricts it to "0" or "1".
     */
    @ApiModelProperty(name = "isDele", notes = "是否已删除 0：未删除 1：已删除")
    protected String isDele = "0";

	@ApiModelProperty("数据来源")
	private String from;

	@ApiModelProperty("紧急程度")
	private String urgency;

	@ApiModelProperty("任务类型id")
	private String businessTypeId;
	@ApiModelProperty("任务类型名称")
	private String businessType;

	/**
	 * Same pattern as isDele: protected, starts at "0", and accepts any string through
	 * setIgnoreLow.
	 */
	@ApiModelProperty(name = "ignoreLow", notes = "是否忽略低效 0：不忽略 1：忽略")
	protected String ignoreLow = "0";

	@ApiModelProperty("流程状态")
	private String state;

	@ApiModelProperty("钉钉任务ID 根据这个id删除待办或转已办")
	private String dingtalkId;

	@ApiModelProperty("钉钉免登陆地址")
	private String dingtalkUrl;

	/**
	 * Boolean wrapper, so null means unset and is distinct from false; unboxing a null value into
	 * a boolean throws NullPointerException.
	 */
	@ApiModelProperty("是否是已办  true已办")
	private Boolean done;

	/**
	 * Like done, null stays possible here until setEnd is called, so callers should test for null
	 * before treating it as a primitive.
	 */
	@ApiModelProperty("是否已经结束")
	private Boolean end;

	/**
	 * Free-form string; agree and refuse are the documented values, but any text, or null, is
	 * stored as given.
	 */
	@ApiModelProperty("流程结束后的最终审批结果，agree=同意；refuse=拒绝")
	private String result;

	@ApiModelProperty("流水号")
	private String serialNumber;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * With MyBatis-Plus's optimistic-lock interceptor registered, an update by entity adds the
	 * current version to its WHERE clause and writes version + 1; for example, a row read at
	 * version 3 updates only if the stored value is still 3, becoming 4, otherwise zero rows
	 * change. A null version skips that check.
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * Stores whatever is passed; overwriting the value read from the database changes which row
	 * version an optimistic-lock update expects.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public LocalDateTime getTaskArriveDate() {
		return taskArriveDate;
	}

	public void setTaskArriveDate(LocalDateTime taskArriveDate) {
		this.taskArriveDate = taskArriveDate;
	}

	public String getTaskStartId() {
		return taskStartId;
	}

	public void setTaskStartId(String taskStartId) {
		this.taskStartId = taskStartId;
	}

	public String getTaskStartName() {
		return taskStartName;
	}

	public void setTaskStartName(String taskStartName) {
		this.taskStartName = taskStartName;
	}

	public String getTaskStartNum() {
		return taskStartNum;
	}

	public void setTaskStartNum(String taskStartNum) {
		this.taskStartNum = taskStartNum;
	}

	public String getTaskStartAccount() {
		return taskStartAccount;
	}

	public void setTaskStartAccount(String taskStartAccount) {
		this.taskStartAccount = taskStartAccount;
	}

	public String getTaskApproveId() {
		return taskApproveId;
	}

	public void setTaskApproveId(String taskApproveId) {
		this.taskApproveId = taskApproveId;
	}

	public String getTaskApproveName() {
		return taskApproveName;
	}

	public void setTaskApproveName(String taskApproveName) {
		this.taskApproveName = taskApproveName;
	}

	public String getTaskApproveNum() {
		return taskApproveNum;
	}

	public void setTaskApproveNum(String taskApproveNum) {
		this.taskApproveNum = taskApproveNum;
	}

	public String getTaskApproveAccount() {
		return taskApproveAccount;
	}

	public void setTaskApproveAccount(String taskApproveAccount) {
		this.taskApproveAccount = taskApproveAccount;
	}

	public String getOvertimeAlert() {
		return overtimeAlert;
	}

	/**
	 * Passing null here removes the "0" default, so readers can no longer assume the flag is
	 * non-null.
	 */
	public void setOvertimeAlert(String overtimeAlert) {
		this.overtimeAlert = overtimeAlert;
	}

	public String getTodoType() {
		return todoType;
	}

	public void setTodoType(String todoType) {
		this.todoType = todoType;
	}

	public String getMobileTaskUrl() {
		return mobileTaskUrl;
	}

	public void setMobileTaskUrl(String mobileTaskUrl) {
		this.mobileTaskUrl = mobileTaskUrl;
	}

	public String getPcTaskUrl() {
		return pcTaskUrl;
	}

	public void setPcTaskUrl(String pcTaskUrl) {
		this.pcTaskUrl = pcTaskUrl;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgFullName() {
		return orgFullName;
	}

	public void setOrgFullName(String orgFullName) {
		this.orgFullName = orgFullName;
	}

	public String getPositionCode() {
		return positionCode;
	}

	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	public String getPostGroupCode() {
		return postGroupCode;
	}

	public void setPostGroupCode(String postGroupCode) {
		this.postGroupCode = postGroupCode;
	}

	public String getIsDele() {
		return isDele;
	}

	public void setIsDele(String isDele) {
		this.isDele = isDele;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	public String getBusinessTypeId() {
		return businessTypeId;
	}

	public void setBusinessTypeId(String businessTypeId) {
		this.businessTypeId = businessTypeId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getIgnoreLow() {
		return ignoreLow;
	}

	public void setIgnoreLow(String ignoreLow) {
		this.ignoreLow = ignoreLow;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDingtalkId() {
		return dingtalkId;
	}

	public void setDingtalkId(String dingtalkId) {
		this.dingtalkId = dingtalkId;
	}

	public String getDingtalkUrl() {
		return dingtalkUrl;
	}

	public void setDingtalkUrl(String dingtalkUrl) {
		this.dingtalkUrl = dingtalkUrl;
	}

	public Boolean getDone() {
		return done;
	}

	public void setDone(Boolean done) {
		this.done = done;
	}

	public Boolean getEnd() {
		return end;
	}

	public void setEnd(Boolean end) {
		this.end = end;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
