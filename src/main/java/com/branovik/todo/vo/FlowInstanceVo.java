/*
 * Describes one workflow process instance, including its starter, organisation, status, timing and
 * view addresses, mapped to table columns through MyBatis-Plus. Each persisted field carries a
 * @TableField naming its upper-case, underscore-suffixed column. taskList is marked as not
 * existing in the table and holds tasks as a Jackson JSON array instead. Apart from isDele, which
 * defaults to "0", every field starts null and changes only through its setter. No method combines
 * or derives fields.
 */
package com.branovik.todo.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.databind.node.ArrayNode;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

@ApiModel(value="FlowInstance对象", description="流程实例")
public class FlowInstanceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each column is named explicitly, so renaming a Java field keeps its mapping. INSTANCE_ID_ is
     * also the column that CopyVo's filter matches exactly by instance id.
     */
    @ApiModelProperty("流程实例ID")
    @TableField(value="INSTANCE_ID_")
    private String instanceId;

    @ApiModelProperty("系统编码")
    @TableField(value="SYSTEM_CODE_")
    private String systemCode;

    @ApiModelProperty("系统名称")
    @TableField(value="SYSTEM_NAME_")
    private String systemName;

    @ApiModelProperty("流程实例标题")
    @TableField(value="TITLE_")
    private String title;

    /**
     * flowType holds the code and flowTypeName the display name. They are set independently, so
     * nothing here keeps the two consistent.
     */
    @ApiModelProperty("流程定义编码")
    @TableField(value="FLOW_TYPE_")
    private String flowType;

    @ApiModelProperty("流程定义名称")
    @TableField(value="FLOW_TYPE_NAME_")
    private String flowTypeName;

    /**
     * LocalDateTime has no zone, so the start time is stored as the writer's wall-clock value.
     */
    @ApiModelProperty("流程发起时间")
    @TableField(value="FLOW_START_DATE_")
    private LocalDateTime flowStartDate;

    /**
     * The duration is a boxed Long, so it can be null, which differs from a recorded duration of
     * 0. The unit is seconds: a flow that took two hours holds 7200.
     */
    @ApiModelProperty("流程审批用时(秒)")
    @TableField(value="FLOW_COST_SECOND_")
    private Long flowCostSecond;

    @ApiModelProperty("待办类型说明")
    @TableField(value="TODO_TYPE_")
    private String todoType;

    @ApiModelProperty("移动端流程实例查看地址")
    @TableField(value="MOBILE_TASK_URL_")
    private String mobileTaskUrl;

    @ApiModelProperty("PC端流程实例查看地址")
    @TableField(value="PC_TASK_URL_")
    private String pcTaskUrl;

    /**
     * As with flowType, the status code and its name are separate fields with no link enforced
     * between them.
     */
    @ApiModelProperty("流程状态编码")
    @TableField(value="FLOW_STATUS_")
    private String flowStatus;

    @ApiModelProperty("流程状态名称")
    @TableField(value="FLOW_STATUS_NAME_")
    private String flowStatusName;

    @ApiModelProperty("流程实例发起人姓名")
    @TableField(value="OWER_NAME_")
    private String owerName;

    @ApiModelProperty("流程实例发起人员工编号")
    @TableField(value="OWER_NUM_")
    private String owerNum;

    @ApiModelProperty("流程实例发起人账号")
    @TableField(value="OWER_ACCOUNT_")
    private String owerAccount;

    @ApiModelProperty("发起人所属组织名称")
    @TableField(value="ORG_NAME_")
    private String orgName;

    /**
     * The column is ORG_FULL_NAME_ and the getter is getOrgFullName, unlike CopyVo's orgFullname,
     * so bean copying by name does not carry this value between the two classes.
     */
    @ApiModelProperty("发起人所属组织名称全路径")
    @TableField(value="ORG_FULL_NAME_")
    private String orgFullName;

    @ApiModelProperty("岗位编码，不传时默认为发起人的主岗")
    @TableField(value="POSITION_CODE_")
    private String positionCode;

    @ApiModelProperty("岗位组编码，不传时默认为发起人的主岗位组")
    @TableField(value="POST_GROUP_CODE_")
    private String postGroupCode;


    /** 是否已删除 0：未删除 1：已删除 */
    @ApiModelProperty(name = "isDele", notes = "是否已删除 0：未删除 1：已删除")
    @TableField(value="IS_DELE_")
    protected String isDele = "0";


    /**
     * 任务列表
     */
    @ApiModelProperty("任务列表")
    @TableField(exist = false)
    private ArrayNode taskList;
    /**
     * urgency is a free string, as in CopyVo; no set of allowed levels is enforced.
     */
    @ApiModelProperty("紧急程度")
    @TableField(value="URGENCY_")
    private String urgency;
    @ApiModelProperty("备注")
    @TableField(value="REMARK_")
    private String remark;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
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
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }
    public String getFlowTypeName() {
        return flowTypeName;
    }

    public void setFlowTypeName(String flowTypeName) {
        this.flowTypeName = flowTypeName;
    }
    public LocalDateTime getFlowStartDate() {
        return flowStartDate;
    }

    public void setFlowStartDate(LocalDateTime flowStartDate) {
        this.flowStartDate = flowStartDate;
    }
    /**
     * Callers that unbox the result into a long get a NullPointerException while the value is
     * unset.
     */
    public Long getFlowCostSecond() {
        return flowCostSecond;
    }

    public void setFlowCostSecond(Long flowCostSecond) {
        this.flowCostSecond = flowCostSecond;
    }
    public String getTodoType() {
        return todoType;
    }

    public void setTodoType(String todoType) {
        this.todoType = todoType;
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
    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }
    public String getFlowStatusName() {
        return flowStatusName;
    }

    public void setFlowStatusName(String flowStatusName) {
        this.flowStatusName = flowStatusName;
    }
    public String getOwerName() {
        return owerName;
    }

    public void setOwerName(String owerName) {
        this.owerName = owerName;
    }
    public String getOwerNum() {
        return owerNum;
    }

    public void setOwerNum(String owerNum) {
        this.owerNum = owerNum;
    }
    public String getOwerAccount() {
        return owerAccount;
    }

    public void setOwerAccount(String owerAccount) {
        this.owerAccount = owerAccount;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getPostGroupCode() {
        return postGroupCode;
    }

    public void setPostGroupCode(String postGroupCode) {
        this.postGroupCode = postGroupCode;
    }

    public String getIsDele() {
        return isDele;
    }

    /**
     * isDele is a string flag; any text is stored unchanged, not only "0" or "1".
     */
    public void setIsDele(String isDele) {
        this.isDele = isDele;
    }

    /**
     * Returns the held ArrayNode itself, so changes made through it alter this object's task list.
     */
    public ArrayNode getTaskList() {
        return taskList;
    }

    /**
     * Keeps a reference to the passed node, so later changes the caller makes to it show up here
     * too; null clears the list.
     */
    public void setTaskList(ArrayNode taskList) {
        this.taskList = taskList;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
