package com.branovik.todo.external.model;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * @Description 计分考核--待办Model
 */
public class ExtTask implements Serializable {

    /**
     * Fixed serial version so serialized instances stay compatible while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 940931076541967876L;
    /**
     * 序号
     */
    private String xh;
    /**
     * 模板名称
     */
    private String wfName;
    /**
     * Becomes the title of both the to-do and the done task in transToBean.
     */
    private String createNote;
    /**
     * 填报状态名称
     */
    private String tjztMc;
    /**
     * 节点名称
     */
    private String stepName;
    /**
     * Copied into taskStartName of both the to-do and the done task.
     */
    private String createUser;
    /**
     * 重报文本
     */
    private String reFlag1;
    /**
     * In the to-do mapping this fills both taskStartTime and createTime; in the done mapping it
     * fills createTime only.
     */
    private LocalDateTime createTime;
    /**
     * Read only by the done mapping, where it becomes the task's arrival date.
     */
    private LocalDateTime reTime;
    /**
     * Read only by the done mapping, where it becomes the task's done date.
     */
    private LocalDateTime completeTime;
    /**
     * 重报部门
     */
    private String jqmc;
    private String fz;
    /**
     * 接收时间
     */
    private String rdyl;
    /**
     * 紧急程度
     */
    private String tknr;
    /**
     * 主键
     */
    private String taskOid;
    /**
     * 流程实例Id
     */
    private String wfId;
    /**
     * 填报状态
     */
    private String tjzt;
    /**
     * 重报标识
     */
    private String reFlag;
    /**
     * 发件部门编码
     */
    private String jqbm;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getWfName() {
        return wfName;
    }

    public void setWfName(String wfName) {
        this.wfName = wfName;
    }

    public String getCreateNote() {
        return createNote;
    }

    public void setCreateNote(String createNote) {
        this.createNote = createNote;
    }

    public String getTjztMc() {
        return tjztMc;
    }

    public void setTjztMc(String tjztMc) {
        this.tjztMc = tjztMc;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getReFlag1() {
        return reFlag1;
    }

    public void setReFlag1(String reFlag1) {
        this.reFlag1 = reFlag1;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public LocalDateTime getReTime() {
        return reTime;
    }

    public void setReTime(LocalDateTime reTime) {
        this.reTime = reTime;
    }

    public LocalDateTime getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(LocalDateTime completeTime) {
        this.completeTime = completeTime;
    }

    public String getJqmc() {
        return jqmc;
    }

    public void setJqmc(String jqmc) {
        this.jqmc = jqmc;
    }

    public String getFz() {
        return fz;
    }

    public void setFz(String fz) {
        this.fz = fz;
    }

    public String getRdyl() {
        return rdyl;
    }

    public void setRdyl(String rdyl) {
        this.rdyl = rdyl;
    }

    public String getTknr() {
        return tknr;
    }

    public void setTknr(String tknr) {
        this.tknr = tknr;
    }

    public String getTaskOid() {
        return taskOid;
    }

    public void setTaskOid(String taskOid) {
        this.taskOid = taskOid;
    }

    public String getWfId() {
        return wfId;
    }

    public void setWfId(String wfId) {
        this.wfId = wfId;
    }

    public String getTjzt() {
        return tjzt;
    }

    public void setTjzt(String tjzt) {
        this.tjzt = tjzt;
    }

    public String getReFlag() {
        return reFlag;
    }

    public void setReFlag(String reFlag) {
        this.reFlag = reFlag;
    }

    public String getJqbm() {
        return jqbm;
    }

    public void setJqbm(String jqbm) {
        this.jqbm = jqbm;
    }
}
