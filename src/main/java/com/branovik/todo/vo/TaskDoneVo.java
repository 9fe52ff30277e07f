/*
 * Carries the data of a task that has moved from pending to done: system and process ids, arrival
 * and completion times, approver and initiator details, task links and a title. Fields are exposed
 * through getter and setter pairs that store values unchanged, with every field null until set.
 * Four initiator fields carry explicit MyBatis-Plus column names, while the rest rely on whatever
 * column naming is configured. It extends AutoFillModel with itself as type argument and is
 * Serializable.
 */
package com.branovik.todo.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 待办转已办
 * </p>
 *
 */
@ApiModel(value = "TaskDoneVo", description = "待办转已办")
public class TaskDoneVo extends AutoFillModel<TaskDoneVo> implements Serializable {

    /**
     * Fixed at 1L so serialized forms written before a field change still pass Java's version
     * check; added fields then read back as null and removed ones are ignored.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("系统编码")
    private String systemCode;

    @ApiModelProperty("系统名称")
    private String systemName;

    @ApiModelProperty("任务ID")
    private String taskId;

    @ApiModelProperty("流程实例ID")
    private String instanceId;

    @ApiModelProperty("任务到达时间")
    private LocalDateTime taskArriveDate;

    /**
     * Paired with taskArriveDate; nothing here checks that the done time is not earlier than the
     * arrival time, and both are zone-less LocalDateTime values.
     */
    @ApiModelProperty("任务办理时间")
    private LocalDateTime taskDoneDate;

    @ApiModelProperty("任务审批人姓名")
    private String taskApproveName;

    @ApiModelProperty("任务审批人账号")
    private String taskApproveAccount;

    @ApiModelProperty("移动端已办任务查看地址")
    private String mobileTaskUrl;

    @ApiModelProperty("PC端已办任务查看地址")
    private String pcTaskUrl;

    @ApiModelProperty("待办任务类型")
    private String todoType;

    @ApiModelProperty("流水号")
    private String serialNumber;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("任务发起人员工id")
    @TableField(value = "TASK_START_ID_")
    private String taskStartId;

    /**
     * Mapped explicitly to TASK_START_NAME_; the trailing underscore in these column names must
     * match the table exactly.
     */
    @ApiModelProperty("任务发起人姓名")
    @TableField(value = "TASK_START_NAME_")
    private String taskStartName;

    @ApiModelProperty("任务发起人员工编号")
    @TableField(value = "TASK_START_NUM_")
    private String taskStartNum;

    @ApiModelProperty("任务发起人账号")
    @TableField(value = "TASK_START_ACCOUNT_")
    private String taskStartAccount;

    /**
     * Stored as given; like every other field here it is not derived from mobileTaskUrl or
     * pcTaskUrl.
     */
    @ApiModelProperty("钉钉免登陆地址")
    private String dingtalkUrl;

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

    public LocalDateTime getTaskArriveDate() {
        return taskArriveDate;
    }

    public void setTaskArriveDate(LocalDateTime taskArriveDate) {
        this.taskArriveDate = taskArriveDate;
    }

    public LocalDateTime getTaskDoneDate() {
        return taskDoneDate;
    }

    /**
     * Accepts null, which leaves the completion time unset for readers of getTaskDoneDate.
     */
    public void setTaskDoneDate(LocalDateTime taskDoneDate) {
        this.taskDoneDate = taskDoneDate;
    }

    public String getTaskApproveName() {
        return taskApproveName;
    }

    public void setTaskApproveName(String taskApproveName) {
        this.taskApproveName = taskApproveName;
    }

    public String getTaskApproveAccount() {
        return taskApproveAccount;
    }

    public void setTaskApproveAccount(String taskApproveAccount) {
        this.taskApproveAccount = taskApproveAccount;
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

    public String getTodoType() {
        return todoType;
    }

    public void setTodoType(String todoType) {
        this.todoType = todoType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDingtalkUrl() {
        return dingtalkUrl;
    }

    public void setDingtalkUrl(String dingtalkUrl) {
        this.dingtalkUrl = dingtalkUrl;
    }
}
