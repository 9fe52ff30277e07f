package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * Every field names its column explicitly, and each column name ends in an underscore, so renaming
 * a Java field leaves the SQL mapping unchanged.
 */
@TableName("todo_task_oa")
@ApiModel(value = "OA补偿Task对象", description = "OA补偿待办任务")
public class TaskOa extends AutoFillModel<TaskOa> {
  /**
   * A fixed serial id keeps serialized instances compatible as long as the field layout stays
   * readable.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The key column is ID_; no id type is given here, so the key strategy is whatever the
   * MyBatis-Plus global configuration sets.
   */
  @ApiModelProperty("主键")
  @TableId(value = "ID_")
  private String id;
  /**
   * This works when the optimistic-lock interceptor is registered: an update from an entity with
   * version 3 adds VERSION_ = 3 to the WHERE clause and writes 4. A result of zero affected rows
   * means another writer changed the row first.
   */
  @ApiModelProperty("乐观锁")
  @TableField(value = "VERSION_")
  @Version
  private Integer version;
  @ApiModelProperty("系统编码")
  @TableField(value = "SYSTEM_CODE_")
  private String systemCode;
  @ApiModelProperty("系统名称")
  @TableField(value = "SYSTEM_NAME_")
  private String systemName;
  @ApiModelProperty("任务ID")
  @TableField(value = "TASK_ID_")
  private String taskId;
  @ApiModelProperty("流程实例ID")
  @TableField(value = "INSTANCE_ID_")
  private String instanceId;
  @ApiModelProperty("待办任务标题")
  @TableField(value = "TITLE_")
  private String title;
  /**
   * LocalDateTime holds no zone, so the stored arrival time is read in whatever zone the writer
   * used.
   */
  @ApiModelProperty("任务到达时间")
  @TableField(value = "TASK_ARRIVE_DATE_")
  private LocalDateTime taskArriveDate;
  @ApiModelProperty("任务发起人员工id")
  @TableField(value = "TASK_START_ID_")
  private String taskStartId;
  @ApiModelProperty("任务发起人姓名")
  @TableField(value = "TASK_START_NAME_")
  private String taskStartName;
  @ApiModelProperty("任务发起人员工编号")
  @TableField(value = "TASK_START_NUM_")
  private String taskStartNum;
  @ApiModelProperty("任务发起人账号")
  @TableField(value = "TASK_START_ACCOUNT_")
  private String taskStartAccount;
  @ApiModelProperty("任务审批人员工id")
  @TableField(value = "TASK_APPROVE_ID_")
  private String taskApproveId;
  @ApiModelProperty("任务审批人姓名")
  @TableField(value = "TASK_APPROVE_NAME_")
  private String taskApproveName;
  @ApiModelProperty("任务审批人员工编号")
  @TableField(value = "TASK_APPROVE_NUM_")
  private String taskApproveNum;
  @ApiModelProperty("任务审批人账号")
  @TableField(value = "TASK_APPROVE_ACCOUNT_")
  private String taskApproveAccount;
  /**
   * A new object starts at "0", so an insert writes "0" here unless a caller overrides it.
   */
  @ApiModelProperty("待办任务是否超时预警")
  @TableField(value = "OVERTIME_ALERT_")
  private String overtimeAlert = "0";
  @ApiModelProperty("待办任务类型")
  @TableField(value = "TODO_TYPE_")
  private String todoType;
  @ApiModelProperty("移动端待办任务审批地址")
  @TableField(value = "MOBILE_TASK_URL_")
  private String mobileTaskUrl;
  @ApiModelProperty("PC端待办任务审批地址")
  @TableField(value = "PC_TASK_URL_")
  private String pcTaskUrl;
  @ApiModelProperty("发起人所属组织名称")
  @TableField(value = "ORG_NAME_")
  private String orgName;
  @ApiModelProperty("发起人所属组织名称全路径")
  @TableField(value = "ORG_FULL_NAME_")
  private String orgFullName;
  @ApiModelProperty("岗位编码，不传时默认为发起人的主岗")
  @TableField(value = "POSITION_CODE_")
  private String positionCode;
  @ApiModelProperty("岗位组编码，不传时默认为发起人的主岗位组")
  @TableField(value = "POST_GROUP_CODE_")
  private String postGroupCode;
  /**
   * This is an ordinary mapped column with no logical-delete annotation on it. Because it defaults
   * to "0", new rows are inserted as not deleted, and subclasses can read it directly because it
   * is protected.
   */
  @ApiModelProperty(name = "isDele", notes = "是否已删除 0：未删除 1：已删除")
  @TableField("IS_DELE_")
  protected String isDele = "0";
  /**
   * exist = false keeps this out of every generated SELECT, INSERT and UPDATE, so it stays null
   * unless code sets it, for example to carry a grouped count back to a caller.
   */
  @TableField(exist = false)
  protected Integer taskCount;

  /**
   * The property is named from, but the SQL only ever uses the column FROM_, so the keyword clash
   * never reaches the generated statements.
   */
  @ApiModelProperty("数据来源")
  @TableField("FROM_")
  private String from;
  @ApiModelProperty("紧急程度")
  @TableField("URGENCY_")
  private String urgency;
  @ApiModelProperty("任务类型id")
  @TableField("BUSINESS_TYPE_ID_")
  private String businessTypeId;
  @ApiModelProperty("任务类型名称")
  @TableField("BUSINESS_TYPE_")
  private String businessType;
  /**
   * This defaults to "0" in the same way as overtimeAlert and isDele, so inserts write an explicit
   * value.
   */
  @ApiModelProperty(name = "ignoreLow", notes = "是否忽略低效 0：不忽略 1：忽略")
  @TableField("IGNORE_LOW_")
  protected String ignoreLow = "0";
  @ApiModelProperty("流程状态")
  @TableField(value = "STATE_")
  private String state;

  /**
   * None of the accessors validate or convert anything, and every setter accepts null.
   */
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * This stays null on a freshly built object until it is loaded from the table or set. An update
   * carrying a null version adds no version condition, so the lock check is skipped.
   */
  public Integer getVersion() {
    return version;
  }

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
   * Under MyBatis-Plus's default not-null field strategy, setting null here makes an insert omit
   * the column instead of writing "0".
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

  /**
   * This is never filled from the table because the field is excluded from mapping, so it returns
   * null unless a setter call ran first.
   */
  public Integer getTaskCount() {
    return taskCount;
  }

  public void setTaskCount(Integer taskCount) {
    this.taskCount = taskCount;
  }

  /**
   * Serializers that follow getter names expose this value as "from", not under its column name.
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

  /**
   * This is filled like any other column on select, but toString leaves it out.
   */
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  @Override
  public String toString() {
    // The text starts with "Task{" and includes each mapped field except from, urgency and state,
    // plus it leaves out taskCount. Null fields print as "null" through string concatenation, so
    // the method never throws on an empty entity.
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
}
