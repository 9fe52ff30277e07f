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
 * 描述：WarningSetting实体对象（超时预警设置表实体）
 * </pre>
 * The code reads a single row, the one with id "1".
 */
@TableName("todo_warning_setting")
@ApiModel(value = "WarningSetting对象", description = "超时预警设置")
public class WarningSetting extends AutoFillModel<WarningSetting> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * Only "enable" switches the overtime warnings on.
     */
    @ApiModelProperty("状态 enable：启用")
    @TableField("STATUS_")
    private String status;

    /**
     * Comma list of platform message type names, e.g. "inner,mail".
     */
    @ApiModelProperty("消息类型，多个用逗号隔开")
    @TableField("MSG_TYPE_")
    private String msgType;

    /**
     * Several organisation ids share this one column, joined by commas like msgType, so a single
     * id and a list look alike.
     */
    @ApiModelProperty("预警组织id，多个用逗号隔开")
    @TableField("ORG_ID_")
    private String orgId;

    /**
     * The threshold is counted in whole hours, so 24 means one day; a fraction of an hour can't be
     * stored.
     */
    @ApiModelProperty("超时时长(小时)")
    @TableField("DURATION_")
    private Integer duration;

    /**
     * LocalDateTime carries no zone, so the moment this names depends on the zone whoever reads it
     * assumes.
     */
    @ApiModelProperty("统计开始时间")
    @TableField("START_TIME_")
    private LocalDateTime startTime;

    /**
     * The group organisation holds a single id, unlike orgId, which may hold several.
     */
    @ApiModelProperty("集团组织id")
    @TableField("GROUP_ORG_ID_")
    private String groupOrgId;

    public WarningSetting() {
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

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public LocalDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(LocalDateTime startTime) {
        this.startTime = startTime;
    }

    public String getGroupOrgId() {
        return groupOrgId;
    }

    public void setGroupOrgId(String groupOrgId) {
        this.groupOrgId = groupOrgId;
    }
}
