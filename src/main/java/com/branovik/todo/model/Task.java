package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.todo.vo.TaskVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * The table name and every column name in the annotations must match the database schema exactly,
 * including the trailing underscores, or generated SQL will name columns that do not exist.
 */
@TableName("todo_task")
@ApiModel(value = "Task对象", description = "待办任务")
public class Task extends AutoFillModel<Task> {

    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */
    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;
    /**
     * 乐观锁
     */
	@ApiModelProperty("乐观锁")
	@TableField("VERSION_")
    @Version
    private Integer version;
    /**
     * 系统编码
     */
    @ApiModelProperty("系统编码")
    @TableField("SYSTEM_CODE_")
    private String systemCode;
    /**
     * 系统名称
     */
    @ApiModelProperty("系统名称")
    @TableField("SYSTEM_NAME_")
    private String systemName;
    /**
     * 任务ID
     */
    @ApiModelProperty("任务ID")
    @TableField("TASK_ID_")
    private String taskId;
    /**
     * 流程实例ID
     */
    @ApiModelProperty("流程实例ID")
	@TableField("INSTANCE_ID_")
    private String instanceId;
    /**
     * 待办任务标题
     */
    @ApiModelProperty("待办任务标题")
    @TableField("TITLE_")
    private String title;
    /**
     * 任务到达时间
     */
    @ApiModelProperty("任务到达时间")
    @TableField("TASK_ARRIVE_DATE_")
    private LocalDateTime taskArriveDate;
    /**
     * 任务发起人员工id
     */
    @ApiModelProperty("任务发起人员工id")
	@TableField("TASK_START_ID_")
    private String taskStartId;
    /**
     * 任务发起人姓名
     */
    @ApiModelProperty("任务发起人姓名")
    @TableField("TASK_START_NAME_")
    private String taskStartName;
    /**
     * 任务发起人员工编号
     */
    @ApiModelProperty("任务发起人员工编号")
    @TableField("TASK_START_NUM_")
    private String taskStartNum;
    /**
     * 任务发起人账号
     */
    @ApiModelProperty("任务发起人账号")
    @TableField("TASK_START_ACCOUNT_")
    private String taskStartAccount;
    /**
     * 任务审批人员工id
     */
    @ApiModelProperty("任务审批人员工id")
	@TableField("TASK_APPROVE_ID_")
    private String taskApproveId;
    /**
     * 任务审批人姓名
     */
    @ApiModelProperty("任务审批人姓名")
	@TableField("TASK_APPROVE_NAME_")
    private String taskApproveName;
    /**
     * 任务审批人员工编号
     */
    @ApiModelProperty("任务审批人员工编号")
    @TableField("TASK_APPROVE_NUM_")
    private String taskApproveNum;
    /**
     * 任务审批人账号
     */
    @ApiModelProperty("任务审批人账号")
    @TableField("TASK_APPROVE_ACCOUNT_")
    private String taskApproveAccount;
    
    /**
     * 待办任务是否超时预警
     */
    @ApiModelProperty("待办任务是否超时预警")
	@TableField("OVERTIME_ALERT_")
    private String overtimeAlert="0";
    
    /**
     * 待办任务类型
     */
    @ApiModelProperty("待办任务类型")
    @TableField("TODO_TYPE_")
    private String todoType;
    
    /**
     * 移动端待办任务审批地址
     */
    @ApiModelProperty("移动端待办任务审批地址")
    @TableField("MOBILE_TASK_URL_")
    private String mobileTaskUrl;
    
    /**
     * PC端待办任务审批地址
     */
    @ApiModelProperty("PC端待办任务审批地址")
	@TableField("PC_TASK_URL_")
    private String pcTaskUrl;
    /**
     * 发起人所属组织名称
     */
    @ApiModelProperty("发起人所属组织名称")
	@TableField("ORG_NAME_")
    private String orgName;
    /**
     * 发起人所属组织名称全路径
     */
    @ApiModelProperty("发起人所属组织名称全路径")
    @TableField("ORG_FULL_NAME_")
    private String orgFullName;
    /**
     * 岗位编码，不传时默认为发起人的主岗
     */
    @ApiModelProperty("岗位编码，不传时默认为发起人的主岗")
    @TableField("POSITION_CODE_")
    private String positionCode;
    /**
     * 岗位组编码，不传时默认为发起人的主岗位组
     */
    @ApiModelProperty("岗位组编码，不传时默认为发起人的主岗位组")
	@TableField("POST_GROUP_CODE_")
    private String postGroupCode;
    /**
     * Soft-delete marker held as a string, "0" for not deleted and "1" for deleted per its note.
     * The "0" initialiser only survives on objects built with the no-argument constructor, because
     * Task(TaskVo) replaces it with the vo's value, null included.
     */
    @ApiModelProperty(name="isDele", notes="是否已删除 0：未删除 1：已删除")
    @TableField("IS_DELE_")
    protected String isDele="0";
    /**
     * Not a column: exist=false makes MyBatis-Plus leave it out of generated inserts, updates and
     * selects. It therefore stays null unless a caller or a custom result mapping sets it, and it
     * is also left out of toString.
     */
    @TableField(exist=false)
    protected Integer taskCount;
    /**
     * 数据来源
     */
    @ApiModelProperty("数据来源")
	@TableField("FROM_")
    private String from;
    /**
     * 紧急程度
     */
    @ApiModelProperty("紧急程度")
    @TableField("URGENCY_")
    private String urgency;
    /**
     * 任务类型id
     */
    @ApiModelProperty("任务类型id")
    @TableField("BUSINESS_TYPE_ID_")
    private String businessTypeId;
    
    /**
     * 任务类型名称
     */
    @ApiModelProperty("任务类型名称")
	@TableField("BUSINESS_TYPE_")
    private String businessType;

    /**
     * Follows the same string-flag pattern as isDele, "0" meaning do not ignore and "1" meaning
     * ignore per its note, and Task(TaskVo) likewise overwrites this default.
     */
    @ApiModelProperty(name="ignoreLow", notes="是否忽略低效 0：不忽略 1：忽略")
    @TableField("IGNORE_LOW_")
    protected String ignoreLow="0";

    /**
     * 流程状态
     */
    @ApiModelProperty("流程状态")
    @TableField("STATE_")
    private String state;
    /**
     * Like taskCount, typeId and typeName are not columns and are separate from the persisted
     * businessTypeId and businessType, so values set here are lost once the entity is saved and
     * reloaded.
     */
    @TableField(exist=false)
    protected String typeId;
    @TableField(exist=false)
    protected String typeName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getVersion() {
		return version;
	}

	/**
	 * When an update goes through MyBatis-Plus with the optimistic-lock interceptor, this value is
	 * added to the WHERE clause and the stored version is incremented. A stale value matches no
	 * row, so the update changes nothing. Task(TaskVo) never sets it.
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

	/**
	 * Starts as "0", but Task(TaskVo) overwrites it with the vo's value, so a task built from a vo
	 * holds "0" only if the vo supplies it.
	 */
	public String getOvertimeAlert() {
		return overtimeAlert;
	}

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

	public Integer getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(Integer taskCount) {
		this.taskCount = taskCount;
	}

	/**
	 * The Java field is named from and maps to column FROM_. The trailing underscore, shared by
	 * every column here, keeps the column name distinct from the SQL keyword FROM.
	 */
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

	public String getIgnoreLow() {
		return ignoreLow;
	}

	public void setIgnoreLow(String ignoreLow) {
		this.ignoreLow = ignoreLow;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	@Override
	public String toString() {
		// Lists most persisted fields but leaves out from, urgency and state, as well as the
		// non-column taskCount, typeId and typeName, so log lines built from it do not show those
		// values.
		return "Task{" +
				"id=" + id +
				", version=" + version +
				", systemCode=" + systemCode +
				", systemName=" + systemName +
				", taskId=" + taskId +
				", instanceId=" + instanceId +
				", title=" + title +
				", taskArriveDate=" + taskArriveDate +
				", taskStartId=" + taskStartId +
				", taskStartName=" + taskStartName +
				", taskStartNum=" + taskStartNum +
				", taskStartAccount=" + taskStartAccount +
				", taskApproveId=" + taskApproveId +
				", taskApproveName=" + taskApproveName +
				", taskApproveNum=" + taskApproveNum +
				", taskApproveAccount=" + taskApproveAccount +
				", overtimeAlert=" + overtimeAlert +
				", todoType=" + todoType +
				", mobileTaskUrl=" + mobileTaskUrl +
				", pcTaskUrl=" + pcTaskUrl +
				", orgName=" + orgName +
				", orgFullName=" + orgFullName +
				", positionCode=" + positionCode +
				", postGroupCode=" + postGroupCode +
				", isDele=" + isDele +
				", businessTypeId=" + businessTypeId +
				", businessType=" + businessType +
				", ignoreLow=" + ignoreLow +
				"}";
	}

	/**
	 * Declaring Task(TaskVo) removes Java's implicit default constructor, so this explicit one is
	 * what lets MyBatis-Plus and other reflection-based code create the entity.
	 */
	public Task(){}

	/**
	 * Copies request data from a TaskVo into a new entity. It never copies id, version,
	 * taskStartId, taskApproveId, postGroupCode, from or state, so those stay null until a caller
	 * sets them afterwards.
	 */
	public Task(TaskVo vo){
		// A null vo fails here with a NullPointerException before any field is assigned.
		this.systemCode = vo.getSystemCode();
		this.systemName = vo.getSystemName();
		this.taskId = vo.getTaskId();
		this.instanceId = vo.getInstanceId();
		this.title = vo.getTitle();
		this.taskArriveDate=vo.getTaskArriveDate();
		this.taskStartName = vo.getTaskStartName();
		this.taskStartAccount = vo.getTaskStartAccount();
		this.taskStartNum=vo.getTaskStartAccount();
		this.taskApproveName = vo.getTaskApproveName();
		this.taskApproveNum = vo.getTaskApproveAccount();
		this.taskApproveAccount = vo.getTaskApproveAccount();
		this.overtimeAlert=vo.getOvertimeAlert();
        this.todoType = vo.getTodoType();
		this.mobileTaskUrl = vo.getMobileTaskUrl();
		this.pcTaskUrl = vo.getPcTaskUrl();
		this.orgName = vo.getOrgName();
		this.orgFullName = vo.getOrgFullName();
		this.positionCode = vo.getPositionCode();
		// isDele, and ignoreLow below, take the vo's values as they are, replacing the "0" field
		// initialisers even when the vo holds null.
		this.isDele = vo.getIsDele();
		this.urgency = vo.getUrgency();
		this.businessTypeId = vo.getBusinessTypeId();
		this.businessType = vo.getBusinessType();
		this.ignoreLow = vo.getIgnoreLow();
	}
}
