package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;
import com.branovik.todo.vo.CopyDoneVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

@TableName("todo_copy_done")
@ApiModel(value = "CopyDone对象", description = "抄送任务已办")
public class CopyDone extends AutoFillModel<CopyDone> {

    /**
     * A fixed serial version keeps Java serialization from deriving a new one on each recompile,
     * so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID=1L;

    /**
     * 主键
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_")
    private String id;

    /**
     * 乐观锁
     */
    @ApiModelProperty(value = "乐观锁")
    @TableField(value = "VERSION_")
    @Version
    private Integer version;

    /**
     * 系统编码
     */
    @ApiModelProperty(value = "系统编码")
    @TableField(value = "SYSTEM_CODE_")
    private String systemCode;

    /**
     * 系统名称
     */
    @ApiModelProperty(value = "系统名称")
    @TableField(value = "SYSTEM_NAME_")
    private String systemName;

    /**
     * 抄送任务ID
     */
    @ApiModelProperty(value = "抄送任务ID")
    @TableField(value = "CALLY_ID_")
    private String callyId;

    /**
     * 流程实例ID
     */
    @ApiModelProperty(value = "流程实例ID")
    @TableField(value = "INSTANCE_ID_")
    private String instanceId;

    /**
     * 抄送任务标题
     */
    @ApiModelProperty(value = "抄送任务标题")
    @TableField(value = "TITLE_")
    private String title;

    /**
     * 抄送发起人员工id
     */
    @ApiModelProperty(value = "抄送发起人员工id")
    @TableField(value = "CALLY_START_ID_")
    private String callyStartId;

    /**
     * 抄送发起人姓名
     */
    @ApiModelProperty(value = "抄送发起人姓名")
    @TableField(value = "CALLY_START_NAME_")
    private String callyStartName;

    /**
     * 抄送发起人员工编号
     */
    @ApiModelProperty(value = "抄送发起人员工编号")
    @TableField(value = "CALLY_START_NUM_")
    private String callyStartNum;

    /**
     * 抄送发起人账号
     */
    @ApiModelProperty(value = "抄送发起人账号")
    @TableField(value = "CALLY_START_ACCOUNT_")
    private String callyStartAccount;

    /**
     * 抄送接收人员工id
     */
    @ApiModelProperty(value = "抄送接收人员工id")
    @TableField(value = "CALLY_RECEIVE_ID_")
    private String callyReceiveId;

    /**
     * 抄送接收人姓名
     */
    @ApiModelProperty(value = "抄送接收人姓名")
    @TableField(value = "CALLY_RECEIVE_NAME_")
    private String callyReceiveName;

    /**
     * 抄送接收人员工编号
     */
    @ApiModelProperty(value = "抄送接收人员工编号")
    @TableField(value = "CALLY_RECEIVE_NUM_")
    private String callyReceiveNum;

    /**
     * 抄送接收人账号
     */
    @ApiModelProperty(value = "抄送接收人账号")
    @TableField(value = "CALLY_RECEIVE_ACCOUNT_")
    private String callyReceiveAccount;

    /**
     * 抄送任务到达时间
     */
    @ApiModelProperty(value = "抄送任务到达时间")
    @TableField(value = "TASK_ARRIVE_DATE_")
    private LocalDateTime taskArriveDate;

    /**
     * 抄送任务处理时间
     */
    @ApiModelProperty(value = "抄送任务处理时间")
    @TableField(value = "TASK_DISPOSE_DATE_")
    private LocalDateTime taskDisposeDate;

    /**
     * 抄送任务类型
     */
    @ApiModelProperty(value = "抄送任务类型")
    @TableField(value = "TODO_TYPE_")
    private String todoType;

    /**
     * 移动端抄送任务查看地址
     */
    @ApiModelProperty(value = "移动端抄送任务查看地址")
    @TableField(value = "MOBILE_TASK_URL_")
    private String mobileTaskUrl;

    /**
     * PC端抄送任务查看地址
     */
    @ApiModelProperty(value = "PC端抄送任务查看地址")
    @TableField(value = "PC_TASK_URL_")
    private String pcTaskUrl;

    /**
     * 数据来源
     */
    @ApiModelProperty(value = "数据来源")
    @TableField(value = "FROM_")
    private String from;

    /**
     * 紧急程度
     */
    @ApiModelProperty(value = "紧急程度")
    @TableField(value = "URGENCY_")
    private String urgency;


    /**
     * Primary key read from ID_; it is null on a new instance, including one built from a
     * CopyDoneVo, until it is set or loaded.
     */
    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }


    /**
     * Keep the value last read from the row before issuing an update, because the lock check
     * compares against exactly this number.
     */
    public void setVersion(Integer version) {
        this.version = version;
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

    /**
     * The CopyDoneVo constructor does not copy this id, so it stays null unless the caller sets
     * it.
     */
    public String getCallyStartId() {
        return callyStartId;
    }


    public void setCallyStartId(String callyStartId) {
        this.callyStartId = callyStartId;
    }

    public String getCallyStartName() {
        return callyStartName;
    }


    public void setCallyStartName(String callyStartName) {
        this.callyStartName = callyStartName;
    }

    /**
     * Like the sender id, the receiver id is left null by the CopyDoneVo constructor and must be
     * set separately.
     */
    public String getCallyReceiveId() {
        return callyReceiveId;
    }


    public void setCallyReceiveId(String callyReceiveId) {
        this.callyReceiveId = callyReceiveId;
    }
    public String getCallyStartNum() {
        return callyStartNum;
    }


    public void setCallyStartNum(String callyStartNum) {
        this.callyStartNum = callyStartNum;
    }

    public String getCallyStartAccount() {
        return callyStartAccount;
    }


    public void setCallyStartAccount(String callyStartAccount) {
        this.callyStartAccount = callyStartAccount;
    }

    public String getCallyReceiveNum() {
        return callyReceiveNum;
    }


    public void setCallyReceiveNum(String callyReceiveNum) {
        this.callyReceiveNum = callyReceiveNum;
    }


    public String getCallyReceiveAccount() {
        return callyReceiveAccount;
    }


    public void setCallyReceiveAccount(String callyReceiveAccount) {
        this.callyReceiveAccount = callyReceiveAccount;
    }


    public String getCallyReceiveName() {
        return callyReceiveName;
    }


    public void setCallyReceiveName(String callyReceiveName) {
        this.callyReceiveName = callyReceiveName;
    }

    /**
     * Arrival time is copied from the CopyDoneVo, while the dispose time below is not, so a
     * freshly converted record has an arrival time and no processing time.
     */
    public LocalDateTime getTaskArriveDate() {
        return taskArriveDate;
    }


    public void setTaskArriveDate(LocalDateTime taskArriveDate) {
        this.taskArriveDate = taskArriveDate;
    }

    /**
     * Not filled by the CopyDoneVo constructor; null until set.
     */
    public LocalDateTime getTaskDisposeDate() {
        return taskDisposeDate;
    }


    public void setTaskDisposeDate(LocalDateTime taskDisposeDate) {
        this.taskDisposeDate = taskDisposeDate;
    }

    public String getTodoType() {
        return todoType;
    }


    public void setTodoType(String todoType) {
        this.todoType = todoType;
    }

    /**
     * Both task addresses are carried as plain strings; no format is checked before they are
     * stored.
     */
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
     * Not set by the CopyDoneVo constructor, so a converted instance holds null here until setFrom
     * is called.
     */
    public String getFrom() {
        return this.from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUrgency() {
        return this.urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    /**
     * Joins each listed field to its name; null fields appear as the text null, and LocalDateTime
     * values appear in their ISO-8601 form, such as 2020-01-02T08:30.
     */
    @Override
    public String toString() {
        return "CopyDone{" +
            "id=" + id +
            ", version=" + version +
            ", systemCode=" + systemCode +
            ", systemName=" + systemName +
            ", callyId=" + callyId +
            ", instanceId=" + instanceId +
            ", title=" + title +
            ", callyStartId=" + callyStartId +
            ", callyStartName=" + callyStartName +
            ", callyStartNum=" + callyStartNum +
            ", callyStartAccount=" + callyStartAccount +
            ", callyReceiveId=" + callyReceiveId +
            ", callyReceiveName=" + callyReceiveName +
            ", callyReceiveNum=" + callyReceiveNum +
            ", callyReceiveAccount=" + callyReceiveAccount +
            ", taskArriveDate=" + taskArriveDate +
            ", taskDisposeDate=" + taskDisposeDate +
            ", todoType=" + todoType +
            ", mobileTaskUrl=" + mobileTaskUrl +
            ", pcTaskUrl=" + pcTaskUrl +
        "}";
    }

    /**
     * Declared explicitly because adding the CopyDoneVo constructor removes Java's implicit
     * no-argument constructor, which reflection-based row mapping needs. Every field starts null.
     */
    public CopyDone() {

    }
    /**
     * Copies the VO values one getter at a time, so a null vo throws NullPointerException at the
     * first line before any field is set. Values are assigned as returned, with no trimming or
     * defaulting. A VO with title null and urgency "high" yields title null and urgency "high".
     */
    public CopyDone(CopyDoneVo vo) {
        this.systemCode=vo.getSystemCode();
        this.systemName=vo.getSystemName();
        this.callyId=vo.getCallyId();
        this.instanceId=vo.getInstanceId();
        this.title=vo.getTitle();
        this.callyStartName=vo.getCallyStartName();
        this.callyStartAccount=vo.getCallyStartAccount();
        this.callyStartNum=vo.getCallyStartAccount();
        this.callyReceiveName=vo.getCallyReceiveName();
        this.callyReceiveAccount=vo.getCallyReceiveAccount();
        this.callyReceiveNum=vo.getCallyReceiveAccount();
        this.taskArriveDate=vo.getTaskArriveDate();
        this.todoType=vo.getTodoType();
        this.mobileTaskUrl=vo.getMobileTaskUrl();
        this.pcTaskUrl=vo.getPcTaskUrl();
        this.urgency=vo.getUrgency();
    }

}
