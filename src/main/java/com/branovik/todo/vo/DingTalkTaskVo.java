/*
 * Holds one approval-task event as plain fields with accessors and no logic of its own. It mirrors
 * DingTalkInstanceVo, adding taskId for the single task. Its type has cancel where the instance
 * event has terminate, and its result may also be redirect. Times are epoch milliseconds in boxed
 * Long fields, so an absent key stays null, not 0.
 */
package com.branovik.todo.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * The decrypted DingTalk event bpms_task_change (an approval task started, finished or was
 * cancelled), as DingTalk's callback protocol sends it; keys not named here are ignored.
 */
@ApiModel(value = "DingTalkTaskVo", description = "钉钉审批任务事件")
public class DingTalkTaskVo implements Serializable {

    /**
     * Fixed at 1, so serialized copies stay readable after fields change.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "processInstanceId", value = "审批实例id")
    private String processInstanceId;

    @ApiModelProperty(name = "processCode", value = "审批模板编码")
    private String processCode;

    @ApiModelProperty(name = "title", value = "审批实例标题")
    private String title;

    @ApiModelProperty(name = "staffId", value = "发起人或处理人userid")
    private String staffId;

    /**
     * Names the task within the instance given by processInstanceId; several tasks can share one
     * instance.
     */
    @ApiModelProperty(name = "taskId", value = "任务id")
    private String taskId;

    /**
     * Kept as the raw string; a value other than start, finish or cancel is stored unchecked.
     */
    @ApiModelProperty(name = "type", value = "事件 start：开始 finish：结束 cancel：取消")
    private String type;

    /**
     * redirect marks a hand-over rather than a decision; nothing here checks result against type.
     */
    @ApiModelProperty(name = "result", value = "处理结果 agree：同意 refuse：拒绝 redirect：转交")
    private String result;

    @ApiModelProperty(name = "url", value = "审批任务地址")
    private String url;

    @ApiModelProperty(name = "createTime", value = "创建时间(毫秒)")
    private Long createTime;

    @ApiModelProperty(name = "finishTime", value = "结束时间(毫秒)")
    private Long finishTime;

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Unboxing this into a long without a null check throws NullPointerException when no finish
     * time was sent.
     */
    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }
}
