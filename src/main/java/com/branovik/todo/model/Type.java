package com.branovik.todo.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * <pre>
 * 描述：Type实体对象（流程分类表实体）
 * </pre>
 */
@TableName("todo_type")
@ApiModel(value = "Type对象", description = "流程分类")
public class Type extends AutoFillModel<Type> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    @TableId("ID_")
    private String id;

    /**
     * Unique; CommonFlow.typeCode refers to it.
     */
    @ApiModelProperty("分类编码")
    @TableField("CODE_")
    private String code;

    @ApiModelProperty("分类名称")
    @TableField("NAME_")
    private String name;

    /**
     * The category kind is kept as an Integer, and the API doc describes only the value 1 (flow
     * category).
     */
    @ApiModelProperty("分类类型 1：流程分类")
    @TableField("TYPE_")
    private Integer type;

    @ApiModelProperty("排序")
    @TableField("SORT_")
    private Integer sort;

    /**
     * Left null on insert, the column default "1" applies.
     */
    @ApiModelProperty("是否有效 0：无效 1：有效")
    @TableField("IS_VALID_")
    private String isValid;

    @ApiModelProperty("分类下的流程")
    @TableField(exist = false)
    private List<CommonFlow> flows;

    public Type() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * The validity flag is the string "0" or "1", not a boolean, so callers compare text.
     */
    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * Returns the list itself, which stays null until setFlows is called, because no query column
     * fills it.
     */
    public List<CommonFlow> getFlows() {
        return flows;
    }

    public void setFlows(List<CommonFlow> flows) {
        this.flows = flows;
    }
}
