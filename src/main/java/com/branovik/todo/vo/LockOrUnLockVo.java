/*
 * Plain carrier with no validation and no defaults: every field is a String that stays null when
 * its key is omitted.
 */
package com.branovik.todo.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Request of /task/lockOrUnLockTask. type "1" locks the task for everyone but account, "2"
 * unlocks it.
 */
@ApiModel(value = "LockOrUnLockVo", description = "锁定或解锁任务对象")
public class LockOrUnLockVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "taskId", value = "任务ID")
    private String taskId;

    @ApiModelProperty(name = "instanceId", value = "流程实例ID")
    private String instanceId;

    /**
     * Compared as text: a type other than "1" or "2" is not rejected here.
     */
    @ApiModelProperty(name = "type", value = "类型 1：锁定 2：解锁")
    private String type;

    /**
     * The annotation names it the locking account; nothing here requires it.
     */
    @ApiModelProperty(name = "account", value = "锁定人账号")
    private String account;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
