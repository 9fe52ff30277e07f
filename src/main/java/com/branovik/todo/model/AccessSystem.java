package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 描述：AccessSystem实体对象(接入系统)
 * </pre>
 */
@TableName("todo_access_system")
@ApiModel(value = "AccessSystem对象", description = "接入系统")
public class AccessSystem extends AutoFillModel<AccessSystem> {
    /**
     * Fixed serialization id, so serialized instances stay readable after fields are added, as
     * long as the value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 队列状态_无效
     */
    public static final String QUEUE_STATUS_INVALID = "0";

    /**
     * 队列状态_有效
     */
    public static final String QUEUE_STATUS_VALID = "1";

    /**
     * 待办反查模式_rest
     */
    public static final String REST = "rest";

    /**
     * 待办反查模式_webservice
     */
    public static final String WEBSERVICE = "webservice";


    /**
     * Primary key in column ID_. No generation strategy is given on the annotation, so the key
     * comes from the caller or from the global MyBatis-Plus configuration.
     */
    @ApiModelProperty(value = "主键")
    @TableId(value = "ID_")
    private String id;

    /**
     * MyBatis-Plus optimistic lock. When its locker interceptor is registered, an update adds the
     * current value to the WHERE clause and writes value plus one, so an update through a stale
     * copy (version 3 while the row holds 4) changes no row.
     */
    @ApiModelProperty(value = "乐观锁")
    @TableField(value = "VERSION_")
    @Version
    private Integer version;

    @ApiModelProperty(value = "接入系统名称")
    @TableField(value = "SYSTEM_NAME_")
    private String systemName;

    @ApiModelProperty(value = "接入系统编码")
    @TableField(value = "SYSTEM_CODE_")
    private String systemCode;

    @ApiModelProperty(value = "消息队列名")
    @TableField(value = "TOPIC_NAME_")
    private String topicName;

    @ApiModelProperty(value = "消息队列密钥")
    @TableField(value = "TOPIC_SECRET_KEY_")
    private String topicSecretKey;

    /**
     * Boxed Integer, so an unset partition count stays null rather than 0.
     */
    @ApiModelProperty(value = "消息队列分区数")
    @TableField(value = "PARTITION_NUM_")
    private Integer partitionNum;

    /**
     * Holds QUEUE_STATUS_INVALID "0" or QUEUE_STATUS_VALID "1" as text; the setter accepts any
     * string.
     */
    @ApiModelProperty(value = "消息队列状态")
    @TableField(value = "QUEUE_STATUS_")
    private String queueStatus;

    @ApiModelProperty(value = "系统根路径")
    @TableField(value = "SYSTEM_ROOT_PATH_")
    private String systemRootPath;

    /**
     * The constants REST "rest" and WEBSERVICE "webservice" are the named values for this field;
     * the setter does not check its input against them.
     */
    @ApiModelProperty("待办反查模式")
    @TableField(value = "TASK_CHECK_MODE_")
    private String taskCheckMode;
    /**
     * exist = false keeps this field out of every SQL statement MyBatis-Plus generates, so it
     * lives only in memory and in API payloads; toString leaves it out as well.
     */
    @TableField(exist = false)
    @ApiModelProperty("数据来源")
    private String from;

    public AccessSystem() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getSystemName() {
        return this.systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemCode() {
        return this.systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicSecretKey() {
        return this.topicSecretKey;
    }

    public void setTopicSecretKey(String topicSecretKey) {
        this.topicSecretKey = topicSecretKey;
    }

    public Integer getPartitionNum() {
        return this.partitionNum;
    }

    public void setPartitionNum(Integer partitionNum) {
        this.partitionNum = partitionNum;
    }

    public String getQueueStatus() {
        return queueStatus;
    }

    public void setQueueStatus(String queueStatus) {
        this.queueStatus = queueStatus;
    }

    public String getSystemRootPath() {
        return systemRootPath;
    }

    public void setSystemRootPath(String systemRootPath) {
        this.systemRootPath = systemRootPath;
    }

    public String getTaskCheckMode() {
        return taskCheckMode;
    }

    public void setTaskCheckMode(String taskCheckMode) {
        this.taskCheckMode = taskCheckMode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Joins every persisted field into one string; string concatenation prints a null field as
     * "null".
     */
    @Override
    public String toString() {
        return "AccessSystem{" +
                "id=" + id +
                ", version=" + version +
                ", systemName=" + systemName +
                ", systemCode=" + systemCode +
                ", topicName=" + topicName +
                ", topicSecretKey=" + topicSecretKey +
                ", partitionNum=" + partitionNum +
                ", queueStatus=" + queueStatus +
                ", systemRootPath=" + systemRootPath +
                ", taskCheckMode=" + taskCheckMode +
                "}";
    }
}
