/*
 * Holds a to-do task record as a flat set of private fields, all strings except one LocalDateTime,
 * each read and replaced through a plain getter and setter with no validation or conversion. It
 * extends AutoFillModel parameterized with its own type, so any shared fields or fill behavior
 * come from that base rather than from here. The Swagger annotations only feed generated API
 * documentation and do not change runtime behavior. Three flag fields start as the string "0" when
 * an instance is built, while every other field declared here starts as null.
 */
package com.branovik.todo.vo;

import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 用于接收待办任务实体类
 * </p>
 *
 */
@ApiModel(value = "TaskVo", description = "待办任务")
public class TaskVo extends AutoFillModel<TaskVo> implements Serializable {
    /**
     * Fixing the version at 1 lets Java serialization accept streams written before compatible
     * field changes; changing it makes those older streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "系统编码")
    private String systemCode;

    @ApiModelProperty(value = "系统名称")
    private String systemName;

    @ApiModelProperty(value = "任务ID")
    private String taskId;

    @ApiModelProperty(value = "流程实例ID")
    private String instanceId;

    @ApiModelProperty(value = "待办任务标题")
    private String title;

    /**
     * The only non-string field; LocalDateTime has no zone or offset, so it means whatever zone
     * the producer assumed when setting it.
     */
    @ApiModelProperty(value = "任务到达时间")
    private LocalDateTime taskArriveDate;

    @ApiModelProperty(value = "任务发起人姓名")
    private String taskStartName;

    @ApiModelProperty(value = "任务发起人账号")
    private String taskStartAccount;

    @ApiModelProperty(value = "任务审批人姓名")
    private String taskApproveName;

    @ApiModelProperty(value = "任务审批人账号")
    private String taskApproveAccount;

    /**
     * Defaults to "0" instead of null, so a caller that never sets it reads "0"; passing null to
     * the setter replaces the default and nothing restores it.
     */
    @ApiModelProperty(value = "待办任务是否超时预警")
    private String overtimeAlert = "0";

    @ApiModelProperty(value = "待办任务类型")
    private String todoType;
    @ApiModelProperty(value = "移动端待办任务审批地址")
    private String mobileTaskUrl;
    @ApiModelProperty(value = "PC端待办任务审批地址")
    private String pcTaskUrl;
    @ApiModelProperty(value = "发起人所属组织名称")
    private String orgName;
    @ApiModelProperty(value = "发起人所属组织名称全路径")
    private String orgFullName;
    /**
     * The annotation says the initiator's primary position applies when this is not supplied, but
     * nothing in this class fills it in, so it stays null unless set and any defaulting must
     * happen where the value is consumed.
     */
    @ApiModelProperty(value = "岗位编码，不传时默认为发起人的主岗")
    private String positionCode;

    /**
     * Protected rather than private, so subclasses can read or change it without the setter;
     * documented as 0 for not deleted and 1 for deleted, but as a String any other text is stored
     * unchanged.
     */
    @ApiModelProperty(name = "isDele", notes = "是否已删除 0：未删除 1：已删除")
    protected String isDele = "0";

    @ApiModelProperty(value = "紧急程度")
    private String urgency;

    @ApiModelProperty(value = "任务类型id")
    private String businessTypeId;

    @ApiModelProperty(value = "任务类型名称")
    private String businessType;

    /**
     * Like isDele it is protected and starts at "0"; documented as 0 to keep low-efficiency
     * handling and 1 to ignore it, with no check that only those two values are stored.
     */
    @ApiModelProperty(name = "ignoreLow", notes = "是否忽略低效 0：不忽略 1：忽略")
    protected String ignoreLow = "0";

    @ApiModelProperty(value = "流水号")
    private String serialNumber;

    @ApiModelProperty(value = "钉钉免登陆地址")
    private String dingtalkUrl;

    /**
     * Each accessor pair reads or overwrites one field directly, with no null checks and no
     * defensive copies.
     */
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

    /**
     * Handing out the stored reference is harmless here because LocalDateTime is immutable.
     */
    public LocalDateTime getTaskArriveDate() {
        return taskArriveDate;
    }

    public void setTaskArriveDate(LocalDateTime taskArriveDate) {
        this.taskArriveDate = taskArriveDate;
    }

    public String getTaskStartName() {
        return taskStartName;
    }

    public void setTaskStartName(String taskStartName) {
        this.taskStartName = taskStartName;
    }

    public String getTaskStartAccount() {
        return taskStartAccount;
    }

    public void setTaskStartAccount(String taskStartAccount) {
        this.taskStartAccount = taskStartAccount;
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

    /**
     * The getter name yields the bean property isDele, matching the annotation's name for JSON and
     * documentation tools that follow bean naming.
     */
    public String getIsDele() {
        return isDele;
    }

    public void setIsDele(String isDele) {
        this.isDele = isDele;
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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDingtalkUrl() {
        return dingtalkUrl;
    }

    /**
     * Like every other setter, stores the string as given without checking that it is a
     * well-formed address.
     */
    public void setDingtalkUrl(String dingtalkUrl) {
        this.dingtalkUrl = dingtalkUrl;
    }
}
