package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@TableName("todo_system_manage")
@ApiModel(value = "SystemManage对象", description = "接入系统管理员")
public class SystemManage extends AutoFillModel<SystemManage> {
	private static final long serialVersionUID = 1L;
	/**
	 * 主键
	 */
	@ApiModelProperty("主键")
	@TableId("ID_")
	private String id;
	/**
	 * 接入系统编码
	 */
	@ApiModelProperty("接入系统编码")
	@TableField("SYS_CODE_")
	private String sysCode;
	/**
	 * 用户id
	 */
	@ApiModelProperty("用户id")
	@TableField("USER_ID_")
	private String userId;
	/**
	 * 用户账号
	 */
	@ApiModelProperty("用户账号")
	@TableField("ACCOUNT_")
	private String account;
	/**
	 * 用户工号
	 */
	@ApiModelProperty("用户工号")
	@TableField("USER_NUMBER_")
	private Integer userNumber;
	/**
	 * 用户姓名
	 */
	@ApiModelProperty("用户姓名")
	@TableField("USER_NAME_")
	private String userName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * The employee number is an Integer here, unlike the String employee-number fields in Task, so
	 * a null column gives null rather than 0 and the two cannot be compared without conversion.
	 */
	public Integer getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(Integer userNumber) {
		this.userNumber = userNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Prints each field twice, once directly and once through its getter, and labels sysCode
		// as systemCode and getSystemCode(), so log searches must use those labels rather than the
		// field name.
		return "SystemManage [id=" + id + ", systemCode=" + sysCode + ", userId=" + userId + ", account=" + account
				+ ", userNumber=" + userNumber + ", userName=" + userName + ", getId()=" + getId() + ", getSystemCode()="
				+ getSysCode() + ", getUserId()=" + getUserId() + ", getAccount()=" + getAccount() + ", getUserNumber()="
				+ getUserNumber() + ", getUserName()=" + getUserName() + "]";
	}
}
