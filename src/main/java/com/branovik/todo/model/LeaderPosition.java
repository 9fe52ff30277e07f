package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Columns are named explicitly per field, so the table layout depends only on the annotation
 * values.
 */
@TableName("todo_leader_position")
@ApiModel(value = "LeaderPosition对象", description = "待办忽略超时设置")
public class LeaderPosition extends AutoFillModel<LeaderPosition> {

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
     * 用户员工编号
     */
    @ApiModelProperty(value = "用户员工编号")
    @TableField(value = "USER_NO_")
    private String userNo;

    /**
     * 用户姓名
     */
    @ApiModelProperty(value = "用户姓名")
    @TableField(value = "USER_NAME_")
    private String userName;

    /**
     * 用户ID
     */
    @ApiModelProperty(value = "用户员工编号")
    @TableField(value = "USER_ID_")
    private String userId;

    /**
     * 用户账号
     */
    @ApiModelProperty(value = "用户姓名")
    @TableField(value = "USER_ACCOUNT_")
    private String userAccount;

    /**
     * 用户所属岗位编码
     */
    @ApiModelProperty(value = "用户所属岗位编码")
    @TableField(value = "USER_POSITION_CODE_")
    private String userPositionCode;

    /**
     * 用户所属岗位名称
     */
    @ApiModelProperty(value = "用户所属岗位名称")
    @TableField(value = "USER_POSITION_NAME_")
    private String userPositionName;


    /**
     * Primary key from ID_; null on a new instance until set or loaded.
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


    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * The user is stored under four separate keys (number, name, id and account). Nothing here
     * keeps them consistent with each other, so a lookup must use the same key the writer filled.
     */
    public String getUserNo() {
        return userNo;
    }


    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Position code and name are independent strings; changing one does not update the other.
     */
    public String getUserPositionCode() {
        return userPositionCode;
    }


    public void setUserPositionCode(String userPositionCode) {
        this.userPositionCode = userPositionCode;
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
    

    public String getUserPositionName() {
		return userPositionName;
	}
    
    public void setUserPositionName(String userPositionName) {
		this.userPositionName = userPositionName;
	}
	/**
	 * Lists all eight fields with their names; nulls print as null.
	 */
	@Override
    public String toString() {
        return "LeaderPosition{" +
            "id=" + id +
            ", version=" + version +
            ", userNo=" + userNo +
            ", userName=" + userName +
            ", userId=" + userId +
            ", userAccount=" + userAccount +
            ", userPositionCode=" + userPositionCode +
            ", userPositionName=" + userPositionName +
        "}";
    }
}
