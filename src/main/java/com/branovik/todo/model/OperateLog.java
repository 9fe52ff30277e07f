package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Columns are named explicitly per field, so renaming a Java field does not move its data.
 */
@TableName("todo_operate_log")
@ApiModel(value = "OperateLog对象", description = "管理员干预日志")
public class OperateLog extends AutoFillModel<OperateLog> {

    private static final long serialVersionUID=1L;
    
    /**
     * One fixed operateType value; writing and querying through this constant keeps the stored
     * string identical on both sides.
     */
    public static final String OPERATE_TYPE_IGNORE_LOW="ignoreLow";

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_")
    private String id;

    /**
     * 乐观锁
     */
    @ApiModelProperty(value = "乐观锁")
    @TableField(value = "VERSION_")
    @Version
    private Integer version;
    
    /**
     * 干预人姓名
     */
    @ApiModelProperty(value = "干预人姓名")
    @TableField(value = "CREATOR_")
    private String creator;
    
    /**
     * 干预人编号
     */
    @ApiModelProperty(value = "干预人编号")
    @TableField(value = "CREATE_NUM_")
    private String createNum;
    
    /**
     * 干预人账号
     */
    @ApiModelProperty(value = "干预人账号")
    @TableField(value = "CREATE_ACCOUNT_")
    private String createAccount;

    /**
     * 干预类型
     */
    @ApiModelProperty(value = "干预类型")
    @TableField(value = "OPERATE_TYPE_")
    private String operateType;

    /**
     * 流程实例ID
     */
    @ApiModelProperty(value = "流程实例ID")
    @TableField(value = "INSTANCE_ID_")
    private String instanceId;

    /**
     * 任务ID
     */
    @ApiModelProperty(value = "任务ID")
    @TableField(value = "TASK_ID_")
    private String taskId;

    /**
     * 干预说明
     */
    @ApiModelProperty(value = "干预说明")
    @TableField(value = "MESSAGE_")
    private String message;


	/**
	 * Primary key from ID_; null on a new instance until assigned or loaded.
	 */
	public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    /**
     * The actor is stored under three independent strings (name, number, account), and nothing
     * here checks that they agree.
     */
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

    /**
     * Plain String with no check against known types, so any value, including one other than
     * OPERATE_TYPE_IGNORE_LOW, is stored as given.
     */
    public String getOperateType() {
        return operateType;
    }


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


    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Lists all nine persisted fields with their names; nulls print as null.
     */
    @Override
    public String toString() {
        return "OperateLog{" +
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
