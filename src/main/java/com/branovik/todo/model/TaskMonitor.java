package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 描述：TaskMonitor实体对象（待办监控人表实体）
 * </pre>
 * A user whose open todos are counted on the monitor page.
 */
@TableName("todo_task_monitor")
@ApiModel(value = "TaskMonitor对象", description = "待办监控配置")
public class TaskMonitor extends AutoFillModel<TaskMonitor> {

    /**
     * Fixed at 1, so the serialized form keeps one version id across rebuilds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A string key with no IdType, so MyBatis-Plus's global id setting or the caller fills it.
     */
    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * Nothing in this class keeps user ids unique; two rows may name one user unless the table
     * forbids it.
     */
    @ApiModelProperty("监控人id")
    @TableField("USER_ID_")
    private String userId;

    @ApiModelProperty("监控人账号")
    @TableField("USER_ACCOUNT_")
    private String userAccount;

    @ApiModelProperty("监控人姓名")
    @TableField("USER_NAME_")
    private String userName;

    /**
     * Filled only by countTaskGroupByUser.
     */
    @ApiModelProperty("待办数量")
    @TableField(exist = false)
    private Integer taskCount;

    public TaskMonitor() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Null on rows read plainly from the table; callers that unbox it to int must check for null
     * first.
     */
    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }
}
