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
 * Every persisted field names its column, so the table layout is fixed by the annotation values
 * rather than the field names.
 */
@TableName("todo_log")
@ApiModel(value = "Log对象", description = "接入系统推送日志")
public class Log extends AutoFillModel<Log> {

    private static final long serialVersionUID=1L;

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
     * 消息类型
     */
    @ApiModelProperty(value = "消息类型")
    @TableField(value = "MESSAGE_TYPE_")
    private String messageType;

    /**
     * 消息体
     */
    @ApiModelProperty(value = "消息体")
    @TableField(value = "MESSAGE_BODY_")
    private String messageBody;

    /**
     * 来源系统编码
     */
    @ApiModelProperty(value = "来源系统编码")
    @TableField(value = "FROM_SYSTEM_CODE_")
    private String fromSystemCode;

    /**
     * 来源系统名称
     */
    @ApiModelProperty(value = "来源系统名称")
    @TableField(value = "FROM_SYSTEM_NAME_")
    private String fromSystemName;

    /**
     * 时间戳
     */
    @ApiModelProperty(value = "时间戳")
    @TableField(value = "TIMESTAMP_")
    private LocalDateTime timestamp;

    /**
     * 消息处理结果
     */
    @ApiModelProperty(value = "消息处理结果")
    @TableField(value = "RESULT_")
    private String result;

    /**
     * 状态：1（成功），0（失败）
     */
    @ApiModelProperty(value = "状态：1（成功），0（失败）")
    @TableField(value = "STATUS_")
    private String status;

    /**
     * 流程实例ID
     */
    @ApiModelProperty(value = "流程实例ID")
    @TableField(value = "INSTANCE_ID_")
    private String instanceId;

    /**
     * 消息ID
     */
    @ApiModelProperty(value = "消息ID")
    @TableField(value = "MESSAGE_ID_")
    private String messageId;
    
    /**
     * 数据来源
     */
    @ApiModelProperty(value = "数据来源")
    @TableField(value = "FROM_")
    private String from="MQ";


    /**
     * Primary key from ID_; null on a new instance until assigned or loaded.
     */
    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }


    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getMessageType() {
        return messageType;
    }


    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * The body is kept as one string as received, with no parsing or length check here.
     */
    public String getMessageBody() {
        return messageBody;
    }


    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getFromSystemCode() {
        return fromSystemCode;
    }


    public void setFromSystemCode(String fromSystemCode) {
        this.fromSystemCode = fromSystemCode;
    }

    public String getFromSystemName() {
        return fromSystemName;
    }


    public void setFromSystemName(String fromSystemName) {
        this.fromSystemName = fromSystemName;
    }

    /**
     * A LocalDateTime carries no zone or offset, so the writer and reader must agree on which
     * clock it was taken from.
     */
    public LocalDateTime getTimestamp() {
        return timestamp;
    }


    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Free-text outcome of handling the message, kept separate from the status flag below.
     */
    public String getResult() {
        return result;
    }


    public void setResult(String result) {
        this.result = result;
    }
    public String getInstanceId() {
        return instanceId;
    }


    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
    public String getMessageId() {
        return messageId;
    }


    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }


    /**
     * Status is a String, not a number, so compare it with "1" or "0" as text; any other string is
     * stored unchanged.
     */
    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


	/**
	 * Starts as "MQ" on every new instance, so an insert writes "MQ" unless this is overwritten,
	 * and passing null here clears that default.
	 */
	public String getFrom() {
		return this.from;
	}


	public void setFrom(String from) {
		this.from=from;
	}


	/**
	 * Joins the listed fields with their names; messageBody is printed in full, so a large body
	 * makes a long string.
	 */
	@Override
    public String toString() {
        return "Log{" +
            "id=" + id +
            ", version=" + version +
            ", messageType=" + messageType +
            ", messageBody=" + messageBody +
            ", fromSystemCode=" + fromSystemCode +
            ", fromSystemName=" + fromSystemName +
            ", timestamp=" + timestamp +
            ", result=" + result +
            ", status=" + status +
            ", instanceId=" + instanceId +
            ", messageId=" + messageId +
        "}";
    }
}
