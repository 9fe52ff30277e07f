package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 描述：TodoTaskCandidate实体对象（任务候选人表实体）
 * </pre>
 * One user or group that may handle a task, see TaskExecutor.transToCandidate.
 */
@TableName("todo_task_candidate")
@ApiModel(value = "TodoTaskCandidate对象", description = "任务候选人")
public class TodoTaskCandidate extends AutoFillModel<TodoTaskCandidate> {

    /**
     * Fixed at 1, so the serialized form keeps one version id across rebuilds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A string key with no IdType, so MyBatis-Plus's global id setting or the caller fills it.
     */
    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    @ApiModelProperty("任务ID")
    @TableField("TASK_ID_")
    private String taskId;

    @ApiModelProperty("流程实例ID")
    @TableField("PROC_INST_ID_")
    private String procInstId;

    /**
     * Holds the id of a user or a group, depending on type.
     */
    @ApiModelProperty("执行人id")
    @TableField("EXECUTOR_ID_")
    private String executorId;

    @ApiModelProperty("执行人编码")
    @TableField("EXECUTOR_CODE_")
    private String executorCode;

    /**
     * A free string; this class checks none of the listed kinds, so any other value is stored as
     * it is.
     */
    @ApiModelProperty("执行人类型 user、groupUser、group")
    @TableField("TYPE_")
    private String type;

    /**
     * Leaves every field null; it is used to build objects from query results.
     */
    public TodoTaskCandidate() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public String getExecutorCode() {
        return executorCode;
    }

    public void setExecutorCode(String executorCode) {
        this.executorCode = executorCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
