package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * <pre>
 * 描述：MsgCenterLog实体对象（消息中心发送日志表实体）
 * </pre>
 * One row per message sent through the message centre, or per failed send; a failed one can be
 * sent again (IMsgCenterLogService.revoke), which counts RETRIES_.
 */
@TableName("todo_msg_center_log")
@ApiModel(value = "MsgCenterLog对象", description = "消息中心发送日志")
public class MsgCenterLog extends AutoFillModel<MsgCenterLog> {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key in ID_, used by MyBatis-Plus for by-id reads and updates.
     */
    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * The key of a constants.MessageType, e.g. "dingtalk".
     */
    @ApiModelProperty("消息类型")
    @TableField("TYPE_")
    private String type;

    @ApiModelProperty("接收人")
    @TableField("DESTINATION_")
    private String destination;

    @ApiModelProperty("消息模板")
    @TableField("TEMPLATE_ID_")
    private String templateId;

    @ApiModelProperty("消息内容")
    @TableField("CONTENT_")
    private String content;

    /**
     * Held as JSON text, so the caller serialises the variables before setting it and parses them
     * after reading.
     */
    @ApiModelProperty("模板变量(JSON)")
    @TableField("VARS_")
    private String vars;

    /**
     * A LocalDateTime without a zone, stored as the wall-clock time it was given.
     */
    @ApiModelProperty("发送时间")
    @TableField("SEND_TIME_")
    private LocalDateTime sendTime;

    /**
     * Holds the failure text of a failed send, the case a re-send starts from.
     */
    @ApiModelProperty("失败原因")
    @TableField("ERROR_")
    private String error;

    @ApiModelProperty("消息id")
    @TableField("MSG_ID_")
    private String msgId;

    /**
     * Boxed, so a row that was never re-sent can keep null here rather than 0.
     */
    @ApiModelProperty("状态 1：已重发")
    @TableField("STATE_")
    private Integer state;

    /**
     * Left null on insert, the column default 0 applies.
     */
    @ApiModelProperty("重发次数")
    @TableField("RETRIES_")
    private Integer retries;

    /**
     * MyBatis-Plus creates entities for rows through this constructor; every field starts null.
     */
    public MsgCenterLog() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVars() {
        return vars;
    }

    public void setVars(String vars) {
        this.vars = vars;
    }

    public LocalDateTime getSendTime() {
        return sendTime;
    }

    public void setSendTime(LocalDateTime sendTime) {
        this.sendTime = sendTime;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * Reads null on an object not reloaded after insert, because the 0 default exists only in the
     * database.
     */
    public Integer getRetries() {
        return retries;
    }

    public void setRetries(Integer retries) {
        this.retries = retries;
    }
}
