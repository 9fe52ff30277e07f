package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.todo.vo.CopyVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * <pre>
 * 描述：Copy实体对象（抄送表实体）
 * </pre>
 */
@TableName("todo_copy")
@ApiModel(value = "Copy对象", description = "抄送任务")
public class Copy extends AutoFillModel<Copy> {
    /**
     * Fixed serialization id, so stored or transmitted instances stay compatible while the value
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 抄送状态_待阅
     */
    public static final String STATUS_PENDING = "pending";
    /**
     * 抄送状态_已阅
     */
    public static final String STATUS_READ = "read";

    /**
     * Primary key in column ID_. The CopyVo constructor does not set it, so a key must be assigned
     * before or during insert.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_")
    private String id;

    /**
     * Optimistic-lock counter. With the MyBatis-Plus locker interceptor registered, an update
     * matches only when the row still has this value and then stores value plus one. The CopyVo
     * constructor leaves it null.
     */
    @ApiModelProperty(value = "乐观锁")
    @TableField(value = "VERSION_")
    @Version
    private Integer version;

    @ApiModelProperty(value = "系统编码")
    @TableField(value = "SYSTEM_CODE_")
    private String systemCode;

    /**
     * 系统名称
     */
    @ApiModelProperty(value = "系统名称")
    @TableField(value = "SYSTEM_NAME_")
    private String systemName;

    /**
     * Copy-task id taken from the source system, filled by the CopyVo constructor together with
     * systemCode.
     */
    @ApiModelProperty(value = "抄送任务ID")
    @TableField(value = "CALLY_ID_")
    private String callyId;

    @ApiModelProperty(value = "流程实例ID")
    @TableField(value = "INSTANCE_ID_")
    private String instanceId;

    @ApiModelProperty(value = "抄送任务标题")
    @TableField(value = "TITLE_")
    private String title;

    /**
     * The start and receive employee ids are not filled by the CopyVo constructor; only names,
     * accounts and numbers are.
     */
    @ApiModelProperty(value = "抄送发起人员工id")
    @TableField(value = "CALLY_START_ID_")
    private String callyStartId;

    @ApiModelProperty(value = "抄送发起人姓名")
    @TableField(value = "CALLY_START_NAME_")
    private String callyStartName;

    @ApiModelProperty(value = "抄送发起人员工编号")
    @TableField(value = "CALLY_START_NUM_")
    private String callyStartNum;

    @ApiModelProperty(value = "抄送发起人账号")
    @TableField(value = "CALLY_START_ACCOUNT_")
    private String callyStartAccount;

    @ApiModelProperty(value = "抄送接收人员工id")
    @TableField(value = "CALLY_RECEIVE_ID_")
    private String callyReceiveId;

    @ApiModelProperty(value = "抄送接收人姓名")
    @TableField(value = "CALLY_RECEIVE_NAME_")
    private String callyReceiveName;

    @ApiModelProperty(value = "抄送接收人员工编号")
    @TableField(value = "CALLY_RECEIVE_NUM_")
    private String callyReceiveNum;

    @ApiModelProperty(value = "抄送接收人账号")
    @TableField(value = "CALLY_RECEIVE_ACCOUNT_")
    private String callyReceiveAccount;

    /**
     * LocalDateTime carries no time zone, so the stored value is read as local wall-clock time.
     */
    @ApiModelProperty(value = "抄送任务到达时间")
    @TableField(value = "TASK_ARRIVE_DATE_")
    private LocalDateTime taskArriveDate;

    @ApiModelProperty(value = "抄送任务类型")
    @TableField(value = "TODO_TYPE_")
    private String todoType;

    @ApiModelProperty(value = "抄送任务类型")
    @TableField(value = "BUSINESS_TYPE_ID_")
    private String businessTypeId;
    @ApiModelProperty(value = "抄送任务类型")
    @TableField(value = "BUSINESS_TYPE_")
    private String businessType;

    @ApiModelProperty(value = "移动端抄送任务审批地址")
    @TableField(value = "MOBILE_TASK_URL_")
    private String mobileTaskUrl;

    @ApiModelProperty(value = "PC端抄送任务审批地址")
    @TableField(value = "PC_TASK_URL_")
    private String pcTaskUrl;

    /**
     * Starts as STATUS_PENDING for instances made by the no-arg constructor. The CopyVo
     * constructor overwrites it with the vo's status, even when that is null.
     */
    @ApiModelProperty(value = "状态（pending：待阅，read：已阅）")
    @TableField(value = "STATUS_")
    private String status = STATUS_PENDING;

    /**
     * Deletion flag kept as text, "0" for present and "1" for deleted, starting at "0". It is
     * protected rather than private, so subclasses and same-package classes can set it directly.
     */
    @ApiModelProperty(name = "isDele", notes = "是否已删除 0：未删除 1：已删除")
    @TableField(value = "IS_DELE_")
    protected String isDele = "0";

    @ApiModelProperty(name = "orgName", notes = "组织名称")
    @TableField(value = "ORG_NAME_")
    protected String orgName;

    @ApiModelProperty(name = "orgFullname", notes = "组织全名")
    @TableField(value = "ORG_FULLNAME_")
    protected String orgFullname;

    /**
     * Unlike AccessSystem's transient field, this one is the stored column FROM_. The CopyVo
     * constructor does not set it.
     */
    @TableField(value = "FROM_")
    @ApiModelProperty("数据来源")
    private String from;

    @TableField(value = "URGENCY_")
    @ApiModelProperty("紧急程度")
    private String urgency;

    /**
     * Text flag, "0" to keep and "1" to ignore. The CopyVo constructor does not touch it, so a
     * Copy built from a vo always starts with "0".
     */
    @ApiModelProperty(name = "ignoreLow", notes = "是否忽略低效 0：不忽略 1：忽略")
    @TableField(value = "IGNORE_LOW_")
    protected String ignoreLow = "0";
    /**
     * Declared explicitly because the Copy(CopyVo) constructor stops Java from supplying a default
     * one, and row mapping and frameworks need a no-arg constructor.
     */
    public Copy() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getSystemCode() {
        return this.systemCode;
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
        return this.callyId;
    }

    public void setCallyId(String callyId) {
        this.callyId = callyId;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCallyStartId() {
        return this.callyStartId;
    }

    public void setCallyStartId(String callyStartId) {
        this.callyStartId = callyStartId;
    }

    public String getCallyStartName() {
        return this.callyStartName;
    }

    public void setCallyStartName(String callyStartName) {
        this.callyStartName = callyStartName;
    }

    public String getCallyReceiveId() {
        return this.callyReceiveId;
    }

    public void setCallyReceiveId(String callyReceiveId) {
        this.callyReceiveId = callyReceiveId;
    }

    public String getCallyReceiveName() {
        return this.callyReceiveName;
    }

    public void setCallyReceiveName(String callyReceiveName) {
        this.callyReceiveName = callyReceiveName;
    }

    public String getCallyStartNum() {
        return callyStartNum;
    }

    public void setCallyStartNum(String callyStartNum) {
        this.callyStartNum = callyStartNum;
    }

    public String getCallyStartAccount() {
        return callyStartAccount;
    }

    public void setCallyStartAccount(String callyStartAccount) {
        this.callyStartAccount = callyStartAccount;
    }

    public String getCallyReceiveNum() {
        return callyReceiveNum;
    }

    public void setCallyReceiveNum(String callyReceiveNum) {
        this.callyReceiveNum = callyReceiveNum;
    }

    public String getCallyReceiveAccount() {
        return callyReceiveAccount;
    }

    public void setCallyReceiveAccount(String callyReceiveAccount) {
        this.callyReceiveAccount = callyReceiveAccount;
    }

    public LocalDateTime getTaskArriveDate() {
        return this.taskArriveDate;
    }

    public void setTaskArriveDate(LocalDateTime taskArriveDate) {
        this.taskArriveDate = taskArriveDate;
    }

    public String getTodoType() {
        return this.todoType;
    }

    public void setTodoType(String todoType) {
        this.todoType = todoType;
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

    public String getMobileTaskUrl() {
        return this.mobileTaskUrl;
    }

    public void setMobileTaskUrl(String mobileTaskUrl) {
        this.mobileTaskUrl = mobileTaskUrl;
    }

    public String getPcTaskUrl() {
        return this.pcTaskUrl;
    }

    public void setPcTaskUrl(String pcTaskUrl) {
        this.pcTaskUrl = pcTaskUrl;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsDele() {
        return isDele;
    }

    public void setIsDele(String isDele) {
        this.isDele = isDele;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgFullname() {
        return orgFullname;
    }

    public void setOrgFullname(String orgFullname) {
        this.orgFullname = orgFullname;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getIgnoreLow() {
        return ignoreLow;
    }

    public void setIgnoreLow(String ignoreLow) {
        this.ignoreLow = ignoreLow;
    }

    /**
     * Fields that are null print as "null", because string concatenation converts them that way.
     */
    @Override
    public String toString() {
        return "Copy{" +
                "id=" + id +
                ", version=" + version +
                ", systemCode=" + systemCode +
                ", systemName=" + systemName +
                ", callyId=" + callyId +
                ", instanceId=" + instanceId +
                ", title=" + title +
                ", callyStartId=" + callyStartId +
                ", callyStartName=" + callyStartName +
                ", callyStartNum=" + callyStartNum +
                ", callyStartAccount=" + callyStartAccount +
                ", callyReceiveId=" + callyReceiveId +
                ", callyReceiveName=" + callyReceiveName +
                ", callyReceiveNum=" + callyReceiveNum +
                ", callyReceiveAccount=" + callyReceiveAccount +
                ", taskArriveDate=" + taskArriveDate +
                ", todoType=" + todoType +
                ", mobileTaskUrl=" + mobileTaskUrl +
                ", pcTaskUrl=" + pcTaskUrl +
                ", status=" + status +
                ", isDele=" + isDele +
                ", ignoreLow=" + ignoreLow +
                "}";
    }

    /**
     * Copies the vo field by field; a null vo throws NullPointerException at the first getter. The
     * constructor does not set id, version, callyStartId, callyReceiveId or from, so they stay
     * null, and ignoreLow keeps "0". For example, a vo whose status is null yields a Copy with
     * status null, not "pending", and a later insert writes that null.
     */
    public Copy(CopyVo vo) {
        this.systemCode = vo.getSystemCode();
        this.systemName = vo.getSystemName();
        this.callyId = vo.getCallyId();
        this.instanceId = vo.getInstanceId();
        this.title = vo.getTitle();
        this.callyStartName = vo.getCallyStartName();
        this.callyStartAccount = vo.getCallyStartAccount();
        this.callyStartNum = vo.getCallyStartAccount();
        this.callyReceiveName = vo.getCallyReceiveName();
        this.callyReceiveAccount = vo.getCallyReceiveAccount();
        this.callyReceiveNum = vo.getCallyReceiveAccount();
        this.taskArriveDate = vo.getTaskArriveDate();
        this.todoType = vo.getTodoType();
        this.businessTypeId = vo.getBusinessTypeId();
        this.businessType = vo.getBusinessType();
        this.mobileTaskUrl = vo.getMobileTaskUrl();
        this.pcTaskUrl = vo.getPcTaskUrl();
        // Plain assignment replaces the STATUS_PENDING and "0" defaults even when the vo carries
        // null, so defaults apply only when the caller sets these after construction.
        this.status = vo.getStatus();
        this.isDele = vo.getIsDele();
        this.orgName = vo.getOrgName();
        this.orgFullname = vo.getOrgFullname();
        this.urgency = vo.getUrgency();
    }

}
