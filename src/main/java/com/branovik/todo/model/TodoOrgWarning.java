package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 描述：TodoOrgWarning实体对象（待办挤压预警表实体）
 * </pre>
 * One row per org and waiting task; rows are removed by task id when the task is done.
 */
@TableName("todo_org_warning")
@ApiModel(value = "TodoOrgWarning对象", description = "待办挤压预警(按照部门来统计)")
public class TodoOrgWarning extends AutoFillModel<TodoOrgWarning> {

    /**
     * Fixed at 1, so the serialized form keeps one version id across rebuilds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A string key with no IdType; the three-argument constructor leaves it null for MyBatis-Plus
     * or the caller to fill.
     */
    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * Only the org's id is stored; its name is never written to the table.
     */
    @ApiModelProperty("组织id")
    @TableField("ORG_ID_")
    private String orgId;

    /**
     * The key by which warning rows are found and deleted.
     */
    @ApiModelProperty("任务ID")
    @TableField("TASK_ID_")
    private String taskId;

    @ApiModelProperty("流程实例ID")
    @TableField("INSTANCE_ID_")
    private String instanceId;

    /**
     * Looked up from the user centre after the page query.
     */
    @ApiModelProperty("组织名称")
    @TableField(exist = false)
    private String orgName;

    /**
     * The task_count_ of the page query, one row per org.
     */
    @ApiModelProperty("积压任务数量")
    @TableField(exist = false)
    private Integer taskCount;

    /**
     * Used to build objects from query results; leaves every field null.
     */
    public TodoOrgWarning() {
    }

    /**
     * Sets only the three stored ids and leaves id, orgName and taskCount null. For example,
     * ("o1", "t1", "i1") gives one row for org o1 and task t1 in instance i1.
     */
    public TodoOrgWarning(String orgId, String taskId, String instanceId) {
        this.orgId = orgId;
        this.taskId = taskId;
        this.instanceId = instanceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Null unless the grouped query filled it; unboxing a null here throws NullPointerException.
     */
    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }
}
