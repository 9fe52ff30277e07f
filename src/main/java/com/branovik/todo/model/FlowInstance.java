package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.base.util.JsonUtil;
import com.branovik.todo.vo.FlowInstanceVo;
import com.branovik.todo.vo.TaskVo;
import com.fasterxml.jackson.databind.JsonNode;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：FlowInstance实体对象（流程实例表实体）
 * </pre>
 * One row per systemCode and instanceId. taskList carries the tasks of a start or update
 * message and is never stored.
 */
@TableName("todo_flow_instance")
@ApiModel(value = "FlowInstance对象", description = "流程实例")
public class FlowInstance extends AutoFillModel<FlowInstance> {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key in ID_; the request constructor does not set it, so an entity built from a
     * request has a null id when it leaves the constructor.
     */
    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * With MyBatis-Plus's optimistic-lock interceptor active, an update by entity adds VERSION_ =
     * the held value to its WHERE clause and writes that value plus one, so an update made from a
     * stale copy changes no row.
     */
    @ApiModelProperty("乐观锁")
    @TableField("VERSION_")
    @Version
    private Integer version;

    /**
     * Unique only together with systemCode, so lookups need both values.
     */
    @ApiModelProperty("流程实例ID")
    @TableField("INSTANCE_ID_")
    private String instanceId;

    @ApiModelProperty("系统编码")
    @TableField("SYSTEM_CODE_")
    private String systemCode;

    @ApiModelProperty("系统名称")
    @TableField("SYSTEM_NAME_")
    private String systemName;

    @ApiModelProperty("流程实例标题")
    @TableField("TITLE_")
    private String title;

    @ApiModelProperty("流程定义编码")
    @TableField("FLOW_TYPE_")
    private String flowType;

    @ApiModelProperty("流程定义名称")
    @TableField("FLOW_TYPE_NAME_")
    private String flowTypeName;

    /**
     * A LocalDateTime carries no zone, so the value is stored and read as the wall-clock time it
     * was given.
     */
    @ApiModelProperty("流程发起时间")
    @TableField("FLOW_START_DATE_")
    private LocalDateTime flowStartDate;

    /**
     * Boxed, so an instance whose cost the source did not send keeps null rather than 0 seconds.
     */
    @ApiModelProperty("流程审批用时(秒)")
    @TableField("FLOW_COST_SECOND_")
    private Long flowCostSecond;

    @ApiModelProperty("待办类型说明")
    @TableField("TODO_TYPE_")
    private String todoType;

    /**
     * Copied from the request as given; nothing here checks that it forms a URL.
     */
    @ApiModelProperty("移动端流程实例查看地址")
    @TableField("MOBILE_TASK_URL_")
    private String mobileTaskUrl;

    @ApiModelProperty("PC端流程实例查看地址")
    @TableField("PC_TASK_URL_")
    private String pcTaskUrl;

    /**
     * draft, approving, complete or delete.
     */
    @ApiModelProperty("流程状态编码")
    @TableField("FLOW_STATUS_")
    private String flowStatus;

    @ApiModelProperty("流程状态名称")
    @TableField("FLOW_STATUS_NAME_")
    private String flowStatusName;

    /**
     * Not copied by the request constructor, unlike the other initiator fields, so it is null on a
     * freshly built instance.
     */
    @ApiModelProperty("流程实例发起人员工id")
    @TableField("OWER_ID_")
    private String owerId;

    @ApiModelProperty("流程实例发起人姓名")
    @TableField("OWER_NAME_")
    private String owerName;

    @ApiModelProperty("流程实例发起人员工编号")
    @TableField("OWER_NUM_")
    private String owerNum;

    @ApiModelProperty("流程实例发起人账号")
    @TableField("OWER_ACCOUNT_")
    private String owerAccount;

    @ApiModelProperty("发起人所属组织名称")
    @TableField("ORG_NAME_")
    private String orgName;

    @ApiModelProperty("发起人所属组织名称全路径")
    @TableField("ORG_FULL_NAME_")
    private String orgFullName;

    @ApiModelProperty("岗位编码，不传时默认为发起人的主岗")
    @TableField("POSITION_CODE_")
    private String positionCode;

    @ApiModelProperty("岗位组编码，不传时默认为发起人的主岗位组")
    @TableField("POST_GROUP_CODE_")
    private String postGroupCode;

    /**
     * Stored as the string "0" or "1"; the initializer makes an empty or row-mapped entity start
     * as not deleted, but the request constructor overwrites it.
     */
    @ApiModelProperty("是否已删除 0：未删除 1：已删除")
    @TableField("IS_DELE_")
    private String isDele = "0";

    /**
     * A free string; no set of allowed values is checked here.
     */
    @ApiModelProperty("紧急程度")
    @TableField("URGENCY_")
    private String urgency;

    @ApiModelProperty("备注")
    @TableField("REMARK_")
    private String remark;

    /**
     * The handlers fill it with the instance id.
     */
    @ApiModelProperty("流水号")
    @TableField("SERIAL_NUMBER_")
    private String serialNumber;

    @ApiModelProperty("数据来源")
    @TableField("FROM_")
    private String from;

    @ApiModelProperty("审批结果")
    @TableField("RESULT_")
    private String result;

    @ApiModelProperty("平台流程引擎的实例状态")
    @TableField("BPM_STATUS_")
    private String bpmStatus;

    /**
     * Extended attributes prop1..prop9 are written by TodoTaskManager.updateTaskExtendAttr.
     */
    @ApiModelProperty("扩展属性1")
    @TableField("PROP1_")
    private String prop1;

    @ApiModelProperty("扩展属性2")
    @TableField("PROP2_")
    private String prop2;

    @ApiModelProperty("扩展属性3")
    @TableField("PROP3_")
    private String prop3;

    @ApiModelProperty("扩展属性4")
    @TableField("PROP4_")
    private String prop4;

    @ApiModelProperty("扩展属性5")
    @TableField("PROP5_")
    private String prop5;

    @ApiModelProperty("扩展属性6")
    @TableField("PROP6_")
    private String prop6;

    @ApiModelProperty("扩展属性7")
    @TableField("PROP7_")
    private String prop7;

    @ApiModelProperty("扩展属性8")
    @TableField("PROP8_")
    private String prop8;

    @ApiModelProperty("扩展属性9")
    @TableField("PROP9_")
    private String prop9;

    /**
     * Not a column, so selects never fill it; it is non-null only after the request constructor
     * saw a task list or after setTaskList.
     */
    @ApiModelProperty("任务列表")
    @TableField(exist = false)
    private List<Task> taskList;

    /**
     * Used when MyBatis-Plus maps a row; leaves isDele at "0" and taskList null.
     */
    public FlowInstance() {
    }

    /**
     * Copies every field of the open-API request. Each element of the request's taskList is read
     * as a TaskVo and turned into a Task through Task(TaskVo), so a task gets the same defaults as
     * one pushed on its own.
     */
    public FlowInstance(FlowInstanceVo vo) throws IOException {
        // Each value is taken as the request's getter returns it, with no trimming or defaulting.
        this.instanceId = vo.getInstanceId();
        this.systemCode = vo.getSystemCode();
        this.systemName = vo.getSystemName();
        this.title = vo.getTitle();
        this.flowType = vo.getFlowType();
        this.flowTypeName = vo.getFlowTypeName();
        this.flowStartDate = vo.getFlowStartDate();
        this.flowCostSecond = vo.getFlowCostSecond();
        this.todoType = vo.getTodoType();
        this.mobileTaskUrl = vo.getMobileTaskUrl();
        this.pcTaskUrl = vo.getPcTaskUrl();
        this.flowStatus = vo.getFlowStatus();
        this.flowStatusName = vo.getFlowStatusName();
        // Initiator name, number and account come from the request, but owerId is left untouched.
        this.owerName = vo.getOwerName();
        this.owerNum = vo.getOwerNum();
        this.owerAccount = vo.getOwerAccount();
        this.orgName = vo.getOrgName();
        this.orgFullName = vo.getOrgFullName();
        this.positionCode = vo.getPositionCode();
        this.postGroupCode = vo.getPostGroupCode();
        // Replaces the "0" default with the request's value, so a null from the request leaves the
        // flag null rather than "0".
        this.isDele = vo.getIsDele();
        this.urgency = vo.getUrgency();
        this.remark = vo.getRemark();
        // A request without a task list leaves taskList null, while an empty list in the request
        // gives an empty list here.
        if (vo.getTaskList() != null) {
            this.taskList = new ArrayList<>();
            // Elements keep request order; an IOException from binding or converting any element
            // propagates out of the constructor, so no instance is returned with a partial task
            // list.
            for (JsonNode node : vo.getTaskList()) {
                this.taskList.add(new Task(JsonUtil.toBean(node, TaskVo.class)));
            }
        }
    }

    /**
     * Null until an id is assigned, for an instance built from a request.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null on an entity built from a request, since the constructor leaves it unset.
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * Set this to the value read with the row before an update by entity, or the version condition
     * cannot match the stored one.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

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
     * May return null, so unboxing it directly into a long throws NullPointerException.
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

    /**
     * A plain string; nothing here restricts it to the four codes listed on the field.
     */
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

    public String getOwerId() {
        return owerId;
    }

    public void setOwerId(String owerId) {
        this.owerId = owerId;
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

    /**
     * A string, not a boolean, so compare it with equals; it may be null when set from a request.
     */
    public String getIsDele() {
        return isDele;
    }

    public void setIsDele(String isDele) {
        this.isDele = isDele;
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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getBpmStatus() {
        return bpmStatus;
    }

    public void setBpmStatus(String bpmStatus) {
        this.bpmStatus = bpmStatus;
    }

    /**
     * Like prop2 to prop9, never set by the request constructor.
     */
    public String getProp1() {
        return prop1;
    }

    public void setProp1(String prop1) {
        this.prop1 = prop1;
    }

    public String getProp2() {
        return prop2;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    public String getProp3() {
        return prop3;
    }

    public void setProp3(String prop3) {
        this.prop3 = prop3;
    }

    public String getProp4() {
        return prop4;
    }

    public void setProp4(String prop4) {
        this.prop4 = prop4;
    }

    public String getProp5() {
        return prop5;
    }

    public void setProp5(String prop5) {
        this.prop5 = prop5;
    }

    public String getProp6() {
        return prop6;
    }

    public void setProp6(String prop6) {
        this.prop6 = prop6;
    }

    public String getProp7() {
        return prop7;
    }

    public void setProp7(String prop7) {
        this.prop7 = prop7;
    }

    public String getProp8() {
        return prop8;
    }

    public void setProp8(String prop8) {
        this.prop8 = prop8;
    }

    public String getProp9() {
        return prop9;
    }

    public void setProp9(String prop9) {
        this.prop9 = prop9;
    }

    /**
     * Returns the held list itself, so adding or removing tasks through it changes this instance.
     */
    public List<Task> getTaskList() {
        return taskList;
    }

    /**
     * Keeps the given reference rather than a copy, so later changes to the caller's list show
     * here.
     */
    public void setTaskList(List<Task> taskList) {
        this.taskList = taskList;
    }
}
