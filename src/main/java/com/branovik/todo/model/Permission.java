package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
* <pre>
 *
 * 数据类
 * </pre>
*/
@TableName("todo_permission")
@ApiModel(value = "Permission对象", description = "门户权限")
public class Permission extends AutoFillModel<Permission> {
    //版本号
    private static final long serialVersionUID = 1L;
    /**
     * Values stored in objType. The flow services pass FLOW to
     * PermissionServiceImpl.getAuthorizeId to find the flows a user may see.
     */
    public static final String SYSTEM = "common-system";
    public static final String CAROUSEL = "carousel";
    public static final String FLOW = "common-flow";
    /**
     * 主键
     */
	@ApiModelProperty(value = "主键")
    @TableId(value = "ID_")
    private String id;
    /**
     * 授权资源ID
     */
	@ApiModelProperty(value = "授权资源ID")
    @TableField(value = "AUTHORIZE_ID_")
    private String authorizeId;
    /**
     * 用户或岗位组等ID
     */
	@ApiModelProperty(value = "用户或岗位组等ID")
    @TableField(value = "OWNER_ID_")
    private String ownerId;
    /**
     * 对象类型
     */
	@ApiModelProperty(value = "对象类型（流程、系统、轮播图）")
    @TableField(value = "OBJ_TYPE_")
    private String objType;
    /**
     * 对象名称
     */
	@ApiModelProperty(value = "对象名称")
    @TableField(value = "OBJ_NAME_")
    private String objName;
    /**
     * 对象序列
     */
	@ApiModelProperty(value = "对象序列")
    @TableField(value = "OBJ_ORDER_")
    private Integer objOrder;
    /**
     * 权限类型
     */
	@ApiModelProperty(value = "权限类型（部门、岗位组、岗位、员工）")
    @TableField(value = "PERMISSION_TYPE_")
    private String permissionType;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorizeId() {
        return this.authorizeId;
    }

    public void setAuthorizeId(String authorizeId) {
        this.authorizeId = authorizeId;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    /**
     * createOrUpdate accepts a comma-separated list here and rewrites it to one id per saved row,
     * so a row written there holds a single owner.
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getObjName() {
        return objName;
    }

    /**
     * Like ownerId, this may arrive comma-separated; the name at position i is paired with the
     * owner at position i.
     */
    public void setObjName(String objName) {
        this.objName = objName;
    }

    public Integer getObjOrder() {
        return objOrder;
    }

    public void setObjOrder(Integer objOrder) {
        this.objOrder = objOrder;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }



}
