package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@TableName("todo_operate_log")
@ApiModel(value = "OperateLog对象", description = "管理员干预日志")
public class TodoOperateLog extends AutoFillModel<TodoOperateLog> {
    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty("主键")
    @TableId(value = "ID_")
    private String id;
    
    /**
     * 乐观锁
     */
    @ApiModelProperty("乐观锁")
    @TableField("VERSION_")
    @Version
    private Integer version;



    /**
     * 干预人姓名
     */
    @ApiModelProperty("干预人姓名")
    @TableField("CREATOR_")
    private String creator;


    /**
     * 干预人编号
     */
    @ApiModelProperty("干预人编号")
    @TableField("CREATE_NUM_")
    private String createNum;


    /**
     * 干预人账号
     */
    @ApiModelProperty("干预人账号")
    @TableField("CREATE_ACCOUNT_")
    private String createAccount;

    /**
     * 干预类型
     */
    @ApiModelProperty("干预类型")
    @TableField("OPERATE_TYPE_")
    private String operateType;

    /**
     * 流程实例ID
     */
    @ApiModelProperty("流程实例ID")
    @TableField("INSTANCE_ID_")
    private String instanceId;

    /**
     * 任务ID
     */
    @ApiModelProperty("任务ID")
    @TableField("TASK_ID_")
    private String taskId;

    /**
     * 干预说明
     */
    @ApiModelProperty("干预说明")
    @TableField("MESSAGE_")
    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateNum() {
        return createNum;
    }

    public void setCreateNum(String createNum) {
        this.createNum = createNum;
    }

    public String getCreateAccount() {
        return createAccount;
    }

    public void setCreateAccount(String createAccount) {
        this.createAccount = createAccount;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getOperateType() {
        return operateType;
    }

    /**
     * The type is a free string; this class enforces no set of allowed values.
     */
    public void setOperateType(String operateType) {
        this.operateType = operateType;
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

    /**
     * The task and instance ids are plain strings, and this class does not check that they belong
     * together.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints all nine fields, with message printed in full.
        return "TodoOperateLog{" +
        "id=" + id +
        ", version=" + version +
        ", creator=" + creator +
        ", createNum=" + createNum +
        ", createAccount=" + createAccount +
        ", operateType=" + operateType +
        ", instanceId=" + instanceId +
        ", taskId=" + taskId +
        ", message=" + message +
        "}";
    }
}
