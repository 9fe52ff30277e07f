/*
 * Serializable, Swagger-documented data holder for a finished copy task. It carries the system,
 * the process instance and title, sender and receiver names and accounts, arrival and handling
 * times, type, PC and mobile view URLs, and urgency. Every field is a private value read and
 * written through a plain accessor pair, with no validation or derived state. toQueryFilter is the
 * only behaviour, and it hands four of these fields to CopyVo to build a query.
 */
package com.branovik.todo.vo;

import com.branovik.base.query.QueryFilter;
import com.branovik.todo.model.Copy;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 抄送对象
 *
 */
@ApiModel(value="CopyDoneVo对象", description="抄送完成对象")
public class CopyDoneVo implements Serializable {

	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 获取/设置 系统编码
	 */
	@ApiModelProperty(value="系统编码")
	private String systemCode;
	/**
	 * 获取/设置 系统名称
	 */
	@ApiModelProperty(value="系统名称")
	private String systemName;
	/**
	 * 获取/设置 抄送任务ID
	 */
	@ApiModelProperty(value="抄送任务ID")
	private String callyId;
	/**
	 * 获取/设置 流程实例ID
	 */
	@ApiModelProperty(value="流程实例ID")
	private String instanceId;
	/**
	 * 获取/设置 抄送任务标题
	 */
	@ApiModelProperty(value="抄送任务标题")
	private String title;
	/**
	 * 获取/设置 抄送发起人姓名
	 */
	@ApiModelProperty(value="抄送发起人姓名")
	private String callyStartName;
	/**
	 * 获取/设置 抄送发起人账号
	 */
	@ApiModelProperty(value="抄送发起人账号")
	private String callyStartAccount;
	/**
	 * 获取/设置 抄送接收人姓名
	 */
	@ApiModelProperty(value="抄送接收人姓名")
	private String callyReceiveName;
	/**
	 * 获取/设置 抄送接收人账号
	 */
	@ApiModelProperty(value="抄送接收人账号")
	private String callyReceiveAccount;
	/**
	 * 获取/设置 任务到达时间
	 */
	@ApiModelProperty(value="抄送任务到达时间")
	private LocalDateTime taskArriveDate;
	/**
	 * 获取/设置 任务处理时间
	 */
	@ApiModelProperty(value="抄送任务处理时间")
	private LocalDateTime taskDisposeDate;
	/**
	 * 获取/设置 待办类型
	 */
	@ApiModelProperty(value="抄送任务类型")
	private String todoType;
	/**
	 * 获取/设置 移动端抄送任务查看地址
	 */
	@ApiModelProperty(value="移动端抄送任务查看地址")
	private String mobileTaskUrl;
	/**
	 * 获取/设置 Pc端抄送任务查看地址
	 */
	@ApiModelProperty(value="PC端抄送任务查看地址")
	private String pcTaskUrl;
	/**
	 * 紧急程度
	 */
	@ApiModelProperty(value="紧急程度")
	private String urgency;

	/**
	 * Setters accept any value including null, and no field is derived from or checked against
	 * another.
	 */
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

	public String getCallyStartName() {
		return callyStartName;
	}

	public void setCallyStartName(String callyStartName) {
		this.callyStartName = callyStartName;
	}

	public String getCallyStartAccount() {
		return callyStartAccount;
	}

	public void setCallyStartAccount(String callyStartAccount) {
		this.callyStartAccount = callyStartAccount;
	}

	public String getCallyReceiveName() {
		return callyReceiveName;
	}

	public void setCallyReceiveName(String callyReceiveName) {
		this.callyReceiveName = callyReceiveName;
	}

	public String getCallyReceiveAccount() {
		return callyReceiveAccount;
	}

	public void setCallyReceiveAccount(String callyReceiveAccount) {
		this.callyReceiveAccount = callyReceiveAccount;
	}

	/**
	 * LocalDateTime carries no zone, so arrival and handling times are read in whatever zone the
	 * producer used. Nothing ensures handling comes after arrival.
	 */
	public LocalDateTime getTaskArriveDate() {
		return taskArriveDate;
	}

	public void setTaskArriveDate(LocalDateTime taskArriveDate) {
		this.taskArriveDate = taskArriveDate;
	}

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
	 * The mobile and PC URLs are stored independently; neither is built from or checked against
	 * the other.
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

	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	/**
	 * The open API's read-copy query over this object's fields, built as CopyVo builds its own.
	 */
	public QueryFilter<Copy> toQueryFilter() {
		return CopyVo.toQueryFilter(title, instanceId, callyReceiveAccount, callyStartAccount);
	}
}
