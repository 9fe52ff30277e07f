package com.branovik.base.feign.dto;

import java.time.LocalDateTime;

/**
 * Stand-in for the platform's row of "my applications": a flow instance the user started, with its
 * state and first current approver.
 */
public class MyApplyTaskDto {

    private String id;
    private String title;
    private String systemCode;
    private String serialNumber;
    private String taskStartName;
    private String taskApproveNum;
    private String mobileTaskUrl;
    /**
     * 0 complete, 1 approving, 2 draft.
     */
    private String state;
    private String result;
    private LocalDateTime createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTaskStartName() {
        return taskStartName;
    }

    public void setTaskStartName(String taskStartName) {
        this.taskStartName = taskStartName;
    }

    public String getTaskApproveNum() {
        return taskApproveNum;
    }

    public void setTaskApproveNum(String taskApproveNum) {
        this.taskApproveNum = taskApproveNum;
    }

    public String getMobileTaskUrl() {
        return mobileTaskUrl;
    }

    public void setMobileTaskUrl(String mobileTaskUrl) {
        this.mobileTaskUrl = mobileTaskUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }
}
