package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 *  todo_my_copy实体
 */
@ApiModel(value = "TodoMyCopy对象", description = "")
@TableName("todo_my_copy")
public class MyCopy extends AutoFillModel<MyCopy> {

    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID=1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;
    /**
     * 乐观锁
     */
    @ApiModelProperty(value = "乐观锁")
    @TableField("VERSION_")
    @JsonProperty("version")
    @Version
    private Integer version;
    /**
     * 系统编码
     */
    @ApiModelProperty(value = "系统编码")
    @TableField("SYSTEM_CODE_")
    @JsonProperty("systemCode")
    private String systemCode;
    /**
     * 系统名称
     */
    @ApiModelProperty(value = "系统名称")
    @TableField("SYSTEM_NAME_")
    @JsonProperty("systemName")
    private String systemName;
    /**
     * 抄送任务ID
     */
    @ApiModelProperty(value = "抄送任务ID")
    @TableField("CALLY_ID_")
    @JsonProperty("callyId")
    private String callyId;
    /**
     * 流程实例ID
     */
    @ApiModelProperty(value = "流程实例ID")
    @TableField("INSTANCE_ID_")
    @JsonProperty("instanceId")
    private String instanceId;
    /**
     * 抄送任务标题
     */
    @ApiModelProperty(value = "抄送任务标题")
    @TableField("TITLE_")
    @JsonProperty("title")
    private String title;
    /**
     * 抄送发起人员工编号
     */
    @ApiModelProperty(value = "抄送发起人员工编号")
    @TableField("CALLY_START_ID_")
    @JsonProperty("callyStartId")
    private String callyStartId;
    /**
     * 抄送发起人姓名
     */
    @ApiModelProperty(value = "抄送发起人姓名")
    @TableField("CALLY_START_NAME_")
    @JsonProperty("callyStartName")
    private String callyStartName;
    /**
     * 抄送接收人姓名
     */
    @ApiModelProperty(value = "抄送接收人姓名")
    @TableField("CALLY_RECEIVE_NAME_")
    @JsonProperty("callyReceiveName")
    private String callyReceiveName;
    /**
     * 抄送任务到达时间
     */
    @ApiModelProperty(value = "抄送任务到达时间")
    @TableField("TASK_ARRIVE_DATE_")
    @JsonProperty("taskArriveDate")
    private LocalDateTime taskArriveDate;
    /**
     * 移动端抄送任务审批地址
     */
    @ApiModelProperty(value = "移动端抄送任务审批地址")
    @TableField("MOBILE_TASK_URL_")
    @JsonProperty("mobileTaskUrl")
    private String mobileTaskUrl;
    /**
     * PC端抄送任务审批地址
     */
    @ApiModelProperty(value = "PC端抄送任务审批地址")
    @TableField("PC_TASK_URL_")
    @JsonProperty("pcTaskUrl")
    private String pcTaskUrl;
    /**
     * 是否已删，1已删除，0未删除
     */
    @ApiModelProperty(value = "是否已删，1已删除，0未删除")
    @TableField("IS_DELE_")
    @JsonProperty("isDele")
    private String isDele;

    /**
     * Copies ten shared fields from the Copy record. id, version, title and isDele are not set, so
     * id stays null until ASSIGN_ID generates one on insert, and title and isDele must be set by
     * the caller if they are wanted.
     */
    public MyCopy(Copy entity) {
        this.systemCode = entity.getSystemCode();
        this.systemName = entity.getSystemName();
        this.callyId = entity.getCallyId();
        this.instanceId = entity.getInstanceId();
        this.callyStartId = entity.getCallyStartId();
        this.callyStartName = entity.getCallyStartName();
        this.callyReceiveName = entity.getCallyReceiveName();
        this.taskArriveDate = entity.getTaskArriveDate();
        this.mobileTaskUrl = entity.getMobileTaskUrl();
        this.pcTaskUrl = entity.getPcTaskUrl();
    }

    /**
     * No-arg constructor, used when a row or JSON document is mapped into an instance and then
     * filled through the setters.
     */
    public MyCopy() {
    }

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

    public String getCallyId() {
        return callyId;
    }

    public void setCallyId(String callyId) {
        this.callyId = callyId;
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

    public String getCallyStartId() {
        return callyStartId;
    }

    public void setCallyStartId(String callyStartId) {
        this.callyStartId = callyStartId;
    }

    public String getCallyStartName() {
        return callyStartName;
    }

    public void setCallyStartName(String callyStartName) {
        this.callyStartName = callyStartName;
    }

    public String getCallyReceiveName() {
        return callyReceiveName;
    }

    public void setCallyReceiveName(String callyReceiveName) {
        this.callyReceiveName = callyReceiveName;
    }

    public LocalDateTime getTaskArriveDate() {
        return taskArriveDate;
    }

    /**
     * LocalDateTime carries no time zone, so the arrival time is kept and compared as local
     * wall-clock time.
     */
    public void setTaskArriveDate(LocalDateTime taskArriveDate) {
        this.taskArriveDate = taskArriveDate;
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

    public String getIsDele() {
        return isDele;
    }

    /**
     * The delete flag is a String, and nothing in this class sets it, so both constructors leave
     * it null.
     */
    public void setIsDele(String isDele) {
        this.isDele = isDele;
    }

    /**
     * Gives the MyBatis-Plus ActiveRecord methods their primary key, so calls such as updateById
     * or deleteById made on this instance act on id.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        return "TodoMyCopy{" +
        "id=" + id +
        ", version=" + version +
        ", systemCode=" + systemCode +
        ", systemName=" + systemName +
        ", callyId=" + callyId +
        ", instanceId=" + instanceId +
        ", title=" + title +
        ", callyStartId=" + callyStartId +
        ", callyStartName=" + callyStartName +
        ", callyReceiveName=" + callyReceiveName +
        ", taskArriveDate=" + taskArriveDate +
        ", mobileTaskUrl=" + mobileTaskUrl +
        ", pcTaskUrl=" + pcTaskUrl +
        ", isDele=" + isDele +
        "}";
    }
}
