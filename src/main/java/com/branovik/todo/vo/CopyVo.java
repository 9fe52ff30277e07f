/*
 * Describes one carbon-copy task sent to a receiver within a workflow instance, and can turn four
 * of its fields into a paged query filter over Copy rows. Most members are plain getter and setter
 * pairs with Swagger labels. Only toQueryFilter reads fields together: it hands the title,
 * instance id and the two accounts to the static helper, which adds one condition per non-empty
 * value. A new object starts with status pending and the isDele flag set to "0", so a caller that
 * sets only the identifying fields still gets an unread, not-deleted record.
 */
package com.branovik.todo.vo;

import com.branovik.base.entity.AutoFillModel;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.Copy;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

@ApiModel(value="CopyVo", description="抄送对象")
public class CopyVo  extends AutoFillModel<CopyVo> implements Serializable {

    /**
     * The serialVersionUID is fixed at 1L, so Java serialization treats every layout of this class
     * as the same version; adding or removing fields relies on the default serialization rules for
     * compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 待阅
     */
    public static final String STATUS_PENDING = "pending";
    /**
     * 已阅
     */
    public static final String STATUS_READ = "read";

    @ApiModelProperty("系统编码")
    private String systemCode;

    @ApiModelProperty("系统名称")
    private String systemName;

    /**
     * toQueryFilter never reads callyId, so the built filter cannot pick out a single copy task by
     * this id, only by instance and accounts.
     */
    @ApiModelProperty("抄送任务ID")
    private String callyId;

    @ApiModelProperty("流程实例ID")
    private String instanceId;

    @ApiModelProperty("抄送任务标题")
    private String title;

    /**
     * The start and receive names are never read by the filter; only the matching account fields
     * take part in queries.
     */
    @ApiModelProperty("抄送发起人姓名")
    private String callyStartName;

    @ApiModelProperty("抄送发起人账号")
    private String callyStartAccount;

    @ApiModelProperty("抄送接收人姓名")
    private String callyReceiveName;

    @ApiModelProperty("抄送接收人账号")
    private String callyReceiveAccount;

    /**
     * LocalDateTime carries no zone or offset, so the arrival time is kept as a wall-clock value
     * in whatever zone the writer used.
     */
    @ApiModelProperty("抄送任务到达时间")
    private LocalDateTime taskArriveDate;

    @ApiModelProperty("抄送任务类型")
    private String todoType;

    @ApiModelProperty("抄送任务类型")
    private String businessTypeId;

    @ApiModelProperty("抄送任务类型")
    private String businessType;

    @ApiModelProperty("移动端抄送任务审批地址")
    private String mobileTaskUrl;

    @ApiModelProperty("PC端抄送任务审批地址")
    private String pcTaskUrl;

    /**
     * Every new instance starts at STATUS_PENDING. setStatus stores any string unchanged, so
     * keeping the value to pending or read is up to the caller.
     */
    @ApiModelProperty("状态（pending：待阅，read：已阅）")
    private String status = STATUS_PENDING;

    /** 是否已删除 0：未删除 1：已删除 */
    @ApiModelProperty(name = "isDele", notes = "是否已删除 0：未删除 1：已删除")
    protected String isDele = "0";

    /**
     * Like isDele, orgName and orgFullname are protected rather than private, so subclasses can
     * read them directly. The getter here is getOrgFullname, while FlowInstanceVo uses
     * getOrgFullName, so copying between the two by property name would not pair these fields.
     */
    @ApiModelProperty(name = "orgName", notes = "组织名称")
    protected String orgName;
    @ApiModelProperty(name = "orgFullname", notes = "组织全名")
    protected String orgFullname;
    @ApiModelProperty("紧急程度")
    private String urgency;
    @ApiModelProperty("流水号")
    private String serialNumber;
    @ApiModelProperty("送阅任务发起人的岗位编码，不传时默认为发起人的主岗位编码")
    private String positionCode;
    /**
     * The DingTalk URL is held apart from pcTaskUrl and mobileTaskUrl; nothing here derives one
     * address from another.
     */
    @ApiModelProperty("钉钉免登陆地址")
    private String dingtalkUrl;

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
    public String getCallyStartName() {
        return callyStartName;
    }

    public void setCallyStartName(String callyStartName) {
        this.callyStartName = callyStartName;
    }
    public String getCallyStartAccount() {
        return callyStartAccount;
    }

    public void setCallyStartAccount(String callyStartAccount) {
        this.callyStartAccount = callyStartAccount;
    }
    public String getCallyReceiveName() {
        return callyReceiveName;
    }

    public void setCallyReceiveName(String callyReceiveName) {
        this.callyReceiveName = callyReceiveName;
    }
    public String getCallyReceiveAccount() {
        return callyReceiveAccount;
    }

    public void setCallyReceiveAccount(String callyReceiveAccount) {
        this.callyReceiveAccount = callyReceiveAccount;
    }
    public LocalDateTime getTaskArriveDate() {
        return taskArriveDate;
    }

    public void setTaskArriveDate(LocalDateTime taskArriveDate) {
        this.taskArriveDate = taskArriveDate;
    }
    public String getTodoType() {
        return todoType;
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
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsDele() {
        return isDele;
    }

    /**
     * isDele is a string flag. Any text, not just "0" or "1", is stored unchanged.
     */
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

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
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

    public void setDingtalkUrl(String dingtalkUrl) {
        this.dingtalkUrl = dingtalkUrl;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * The open API's copy query over this object's fields.
     */
    public QueryFilter<Copy> toQueryFilter() {
        // The arguments follow the helper's parameter order: title, instance, receiver, starter.
        // Swapping the two account arguments would match the receiver against the starter column
        // without any error.
        return toQueryFilter(title, instanceId, callyReceiveAccount, callyStartAccount);
    }

    /**
     * Shared with CopyDoneVo: the title matches in part, the instance id and the two accounts
     * exactly, and empty values add no condition. The first page of the default size is returned.
     */
    @SuppressWarnings("unchecked")
    static QueryFilter<Copy> toQueryFilter(String title, String instanceId, String callyReceiveAccount, String callyStartAccount) {
        // Paging is set before any condition, so with all four inputs empty the result is a filter
        // holding only the default page. For example, setting only callyReceiveAccount yields one
        // EQUAL condition on CALLY_RECEIVE_ACCOUNT_ plus that page. The unchecked suppression
        // covers assigning the built filter to QueryFilter<Copy>.
        QueryFilter<Copy> queryFilter = QueryFilter.build().withDefaultPage();
        if (StringUtil.isNotEmpty(title)) {
            // Conditions name database columns, upper case with a trailing underscore, not the
            // Java field names. Renaming a field here does not change which column is filtered.
            queryFilter.addFilter("TITLE_", title, QueryOP.LIKE);
        }
        if (StringUtil.isNotEmpty(instanceId)) {
            // The instance id and both accounts use EQUAL, so a partial value matches nothing
            // rather than a subset.
            queryFilter.addFilter("INSTANCE_ID_", instanceId, QueryOP.EQUAL);
        }
        if (StringUtil.isNotEmpty(callyReceiveAccount)) {
            queryFilter.addFilter("CALLY_RECEIVE_ACCOUNT_", callyReceiveAccount, QueryOP.EQUAL);
        }
        if (StringUtil.isNotEmpty(callyStartAccount)) {
            queryFilter.addFilter("CALLY_START_ACCOUNT_", callyStartAccount, QueryOP.EQUAL);
        }
        // No sort field is added in this method; the filter carries only the page and the
        // conditions added above.
        return queryFilter;
    }
}
