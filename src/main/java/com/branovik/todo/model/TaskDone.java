package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.todo.vo.TaskDoneVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * <pre>
 * 描述：TaskDone实体对象（已办任务表实体）
 * </pre>
 * A done task carries every column of the todo it came from (Task and TodoTask are copied into
 * it by property name), plus the done date and the seconds it took.
 */
@TableName("todo_task_done")
@ApiModel(value = "TaskDone对象", description = "已办任务")
public class TaskDone extends AutoFillModel<TaskDone> {

    /**
     * Fixed at 1, so the serialized form keeps one version id across rebuilds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A string key with no IdType given, so MyBatis-Plus's global id setting or the caller fills
     * it; the TaskDoneVo constructor leaves it null.
     */
    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * With MyBatis-Plus's optimistic-lock interceptor registered, an update puts "VERSION_ =
     * current" in its where clause and writes current + 1. For example, a row read at 3 is saved
     * as 4, and a second writer still holding 3 updates no rows. When the value is null, no
     * version condition is added.
     */
    @ApiModelProperty("乐观锁")
    @TableField("VERSION_")
    @Version
    private Integer version;

    @ApiModelProperty("系统编码")
    @TableField("SYSTEM_CODE_")
    private String systemCode;

    @ApiModelProperty("系统名称")
    @TableField("SYSTEM_NAME_")
    private String systemName;

    @ApiModelProperty("任务ID")
    @TableField("TASK_ID_")
    private String taskId;

    @ApiModelProperty("流程实例ID")
    @TableField("INSTANCE_ID_")
    private String instanceId;

    @ApiModelProperty("待办任务标题")
    @TableField("TITLE_")
    private String title;

    /**
     * A LocalDateTime carries no zone, so arrive and done times must be in the same local zone for
     * their difference to mean anything.
     */
    @ApiModelProperty("任务到达时间")
    @TableField("TASK_ARRIVE_DATE_")
    private LocalDateTime taskArriveDate;

    /**
     * Set from the request in the TaskDoneVo constructor; that constructor does not compute
     * taskCostSecond from it.
     */
    @ApiModelProperty("任务办理时间")
    @TableField("TASK_DONE_DATE_")
    private LocalDateTime taskDoneDate;

    /**
     * Whole seconds from taskArriveDate to taskDoneDate.
     */
    @ApiModelProperty("任务办理用时(秒)")
    @TableField("TASK_COST_SECOND_")
    private Long taskCostSecond;

    @ApiModelProperty("任务发起人员工id")
    @TableField("TASK_START_ID_")
    private String taskStartId;

    @ApiModelProperty("任务发起人姓名")
    @TableField("TASK_START_NAME_")
    private String taskStartName;

    @ApiModelProperty("任务发起人员工编号")
    @TableField("TASK_START_NUM_")
    private String taskStartNum;

    @ApiModelProperty("任务发起人账号")
    @TableField("TASK_START_ACCOUNT_")
    private String taskStartAccount;

    /**
     * The TaskDoneVo constructor copies the approver's name and account but not this id or the
     * employee number, so those two stay null on rows built that way.
     */
    @ApiModelProperty("任务审批人员工id")
    @TableField("TASK_APPROVE_ID_")
    private String taskApproveId;

    @ApiModelProperty("任务审批人姓名")
    @TableField("TASK_APPROVE_NAME_")
    private String taskApproveName;

    @ApiModelProperty("任务审批人员工编号")
    @TableField("TASK_APPROVE_NUM_")
    private String taskApproveNum;

    @ApiModelProperty("任务审批人账号")
    @TableField("TASK_APPROVE_ACCOUNT_")
    private String taskApproveAccount;

    /**
     * Starts at "0", so any new object, including one from the TaskDoneVo constructor, carries "0"
     * rather than null unless it is set.
     */
    @ApiModelProperty("待办任务是否超时预警")
    @TableField("OVERTIME_ALERT_")
    private String overtimeAlert = "0";

    /**
     * A free string copied from the request; no value is checked here.
     */
    @ApiModelProperty("待办任务类型")
    @TableField("TODO_TYPE_")
    private String todoType;

    @ApiModelProperty("移动端待办任务审批地址")
    @TableField("MOBILE_TASK_URL_")
    private String mobileTaskUrl;

    @ApiModelProperty("PC端待办任务审批地址")
    @TableField("PC_TASK_URL_")
    private String pcTaskUrl;

    /**
     * Not copied by the TaskDoneVo constructor, like the full org path, position and post group
     * codes below; each of them stays null unless set later.
     */
    @ApiModelProperty("发起人所属组织名称")
    @TableField("ORG_NAME_")
    private String orgName;

    @ApiModelProperty("发起人所属组织名称全路径")
    @TableField("ORG_FULL_NAME_")
    private String orgFullName;

    @ApiModelProperty("岗位编码")
    @TableField("POSITION_CODE_")
    private String positionCode;

    @ApiModelProperty("岗位组编码")
    @TableField("POST_GROUP_CODE_")
    private String postGroupCode;

    /**
     * Starts at "0", so a new done row counts as not deleted until the flag is set to "1".
     */
    @ApiModelProperty("是否已删除 0：未删除 1：已删除")
    @TableField("IS_DELE_")
    private String isDele = "0";

    /**
     * The Java name is from but the column is FROM_; conditions written by column name must use
     * FROM_.
     */
    @ApiModelProperty("数据来源")
    @TableField("FROM_")
    private String from;

    @ApiModelProperty("紧急程度")
    @TableField("URGENCY_")
    private String urgency;

    /**
     * This id and the business type name are not copied by the TaskDoneVo constructor.
     */
    @ApiModelProperty("任务类型id")
    @TableField("BUSINESS_TYPE_ID_")
    private String businessTypeId;

    @ApiModelProperty("任务类型名称")
    @TableField("BUSINESS_TYPE_")
    private String businessType;

    /**
     * Starts at "0"; as a String it must be compared with "0" or "1" as text.
     */
    @ApiModelProperty("是否忽略低效 0：不忽略 1：忽略")
    @TableField("IGNORE_LOW_")
    private String ignoreLow = "0";

    @ApiModelProperty("流程状态")
    @TableField("STATE_")
    private String state;

    /**
     * Not copied by the TaskDoneVo constructor; stays null on rows built from a request unless set
     * later.
     */
    @ApiModelProperty("流程定义Key")
    @TableField("FLOW_KEY_")
    private String flowKey;

    /**
     * Set on the low-efficiency report rows only: true when the approver is an invalid user.
     */
    @ApiModelProperty("审批人是否已离职")
    @TableField(exist = false)
    private Boolean leave;

    /**
     * Leaves every field null except the three flags that start at "0".
     */
    public TaskDone() {
    }

    /**
     * Copies the open-API request, including the create time the controller sets on it.
     */
    public TaskDone(TaskDoneVo vo) {
        // A null vo throws NullPointerException at this first read.
        this.systemCode = vo.getSystemCode();
        this.systemName = vo.getSystemName();
        this.taskId = vo.getTaskId();
        this.instanceId = vo.getInstanceId();
        this.title = vo.getTitle();
        // Both dates are copied as given and may be null; taskCostSecond is not derived here and
        // stays null.
        this.taskArriveDate = vo.getTaskArriveDate();
        this.taskDoneDate = vo.getTaskDoneDate();
        this.taskStartId = vo.getTaskStartId();
        this.taskStartName = vo.getTaskStartName();
        this.taskStartNum = vo.getTaskStartNum();
        this.taskStartAccount = vo.getTaskStartAccount();
        this.taskApproveName = vo.getTaskApproveName();
        this.taskApproveAccount = vo.getTaskApproveAccount();
        this.todoType = vo.getTodoType();
        this.mobileTaskUrl = vo.getMobileTaskUrl();
        this.pcTaskUrl = vo.getPcTaskUrl();
        // The setter is inherited from AutoFillModel; the create time is whatever the vo holds, so
        // a vo without one sets null.
        setCreateTime(vo.getCreateTime());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null on objects not read from the table, such as those built from a TaskDoneVo.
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

    public LocalDateTime getTaskDoneDate() {
        return taskDoneDate;
    }

    public void setTaskDoneDate(LocalDateTime taskDoneDate) {
        this.taskDoneDate = taskDoneDate;
    }

    /**
     * Null until something sets it; neither constructor fills it.
     */
    public Long getTaskCostSecond() {
        return taskCostSecond;
    }

    public void setTaskCostSecond(Long taskCostSecond) {
        this.taskCostSecond = taskCostSecond;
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

    /**
     * A string flag, "0" by default; compare with equals, not ==.
     */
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

    public String getFlowKey() {
        return flowKey;
    }

    public void setFlowKey(String flowKey) {
        this.flowKey = flowKey;
    }

    /**
     * Null on rows where the flag was never set; unboxing to boolean then throws
     * NullPointerException, so test with Boolean.TRUE.equals.
     */
    public Boolean getLeave() {
        return leave;
    }

    public void setLeave(Boolean leave) {
        this.leave = leave;
    }
}
