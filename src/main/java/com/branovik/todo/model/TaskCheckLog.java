package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 描述：TaskCheckLog实体对象（待办校验日志表实体）
 * </pre>
 * One row per check of a stored todo against its access system.
 */
@TableName("todo_task_check_log")
@ApiModel(value = "TaskCheckLog对象", description = "待办校验日志")
public class TaskCheckLog extends AutoFillModel<TaskCheckLog> {

    /**
     * Fixed at 1, so the serialized form keeps one version id across rebuilds; change it only when
     * a field change breaks compatibility.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * Kept as a String, so compare it with "1" and "0" as strings; nothing here rejects other
     * values.
     */
    @ApiModelProperty("状态：1（成功），0（失败）")
    @TableField("STATUS_")
    private String status;

    @ApiModelProperty("系统编码")
    @TableField("SYSTEM_CODE_")
    private String systemCode;

    @ApiModelProperty("系统名称")
    @TableField("SYSTEM_NAME_")
    private String systemName;

    /**
     * The address the check was sent to, stored as given, with no format check in this class.
     */
    @ApiModelProperty("校验地址")
    @TableField("CHECK_URL_")
    private String checkUrl;

    @ApiModelProperty("流程实例ID")
    @TableField("INSTANCE_ID_")
    private String instanceId;

    @ApiModelProperty("任务ID")
    @TableField("TASK_ID_")
    private String taskId;

    /**
     * A free string; this class defines no set of modes and checks no value.
     */
    @ApiModelProperty("校验方式")
    @TableField("TASK_CHECK_MODE_")
    private String taskCheckMode;

    /**
     * The reply of the access system, or the stack trace of a failed check.
     */
    @ApiModelProperty("校验结果")
    @TableField("CHECK_RESULT_")
    private String checkResult;

    @ApiModelProperty("待办任务标题")
    @TableField("TITLE_")
    private String title;

    public TaskCheckLog() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getCheckUrl() {
        return checkUrl;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskCheckMode() {
        return taskCheckMode;
    }

    public void setTaskCheckMode(String taskCheckMode) {
        this.taskCheckMode = taskCheckMode;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
