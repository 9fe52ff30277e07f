package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <pre>
 * 描述：CommonFlow实体对象（常用流程表实体）
 * </pre>
 * add, relId and relSort are not columns: the home-page queries fill them from the user's pinned
 * flows.
 */
@TableName("todo_common_flow")
@ApiModel(value = "CommonFlow对象", description = "常用流程")
public class CommonFlow extends AutoFillModel<CommonFlow> {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus uses this ID_ column for by-id reads, updates and deletes.
     */
    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * Unique; todo_common_flow_detail.REF_ID_ links the flow keys of this flow.
     */
    @ApiModelProperty("流程编码")
    @TableField("FLOW_CODE_")
    private String flowCode;

    @ApiModelProperty("流程名称")
    @TableField("FLOW_NAME_")
    private String flowName;

    @ApiModelProperty("分类编码")
    @TableField("TYPE_CODE_")
    private String typeCode;

    /**
     * A primitive, so a flow that no home-page query has marked reads false.
     */
    @ApiModelProperty("是否已添加到首页")
    @TableField(exist = false)
    private boolean add;

    @ApiModelProperty("首页关联id")
    @TableField(exist = false)
    private String relId;

    /**
     * Boxed, so a flow with no home-page link keeps null instead of 0.
     */
    @ApiModelProperty("首页排序")
    @TableField(exist = false)
    private Integer relSort;

    /**
     * MyBatis-Plus creates entities through this constructor and then sets each mapped column on
     * them.
     */
    public CommonFlow() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(String flowCode) {
        this.flowCode = flowCode;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public Integer getRelSort() {
        return relSort;
    }

    public void setRelSort(Integer relSort) {
        this.relSort = relSort;
    }
}
