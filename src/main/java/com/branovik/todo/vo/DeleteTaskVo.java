/*
 * Holds the parameters of a request to delete to-do tasks: the calling system's code and name, a
 * set of task ids and a process instance id. It is a plain serializable bean with getter and
 * setter pairs and no checks or derived values.
 */
package com.branovik.todo.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value="DeleteTaskVo", description="待办任务删除对象")
public class DeleteTaskVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "systemCode", value = "系统编码")
    private String systemCode;

    /**
     * All ids arrive as one String, not a list. Nothing in this class splits, trims or validates
     * it, so "a,b" and " a , b " are both stored exactly as given.
     */
    @ApiModelProperty(name = "taskIdList", value = "任务id多个id用,分割")
    private String taskIdList;

    @ApiModelProperty(name = "instanceId", value = "流程实例ID")
    private String instanceId;

    @ApiModelProperty(name = "systemName", value = "系统名称")
    private String systemName;

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getTaskIdList() {
        return taskIdList;
    }

    public void setTaskIdList(String taskIdList) {
        this.taskIdList = taskIdList;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
