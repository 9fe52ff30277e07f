/*
 * Pure carrier of an extension-attribute update: nine parallel prop fields with their accessors
 * and no logic. Every field is a reference type, so an omitted JSON key stays null, and null is
 * what marks a value as not given. An empty string is not null, so it counts as given and is
 * written.
 */
package com.branovik.todo.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Request of /updateTaskExtendAttr. taskIds or instIds name the todos; hide, when given, hides
 * (true) or shows (false) them, and each non-null prop1..prop9 is written to the PROPn_ column of
 * their flow instances. The props are read by name from the JSON form of this object.
 */
@ApiModel(value = "UpdateTaskVo", description = "待办扩展属性更新对象")
public class UpdateTaskVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * When given, these win over instIds.
     */
    @ApiModelProperty(name = "taskIds", value = "任务id列表")
    private List<String> taskIds;

    /**
     * Read only as the fallback selector.
     */
    @ApiModelProperty(name = "instIds", value = "流程实例id列表")
    private List<String> instIds;

    @ApiModelProperty(name = "hide", value = "是否隐藏")
    private Boolean hide;

    /**
     * The JSON names prop1 to prop9 are what the props are read by, so renaming a field changes
     * which PROPn_ column it feeds or drops it.
     */
    @ApiModelProperty(name = "prop1", value = "扩展属性1")
    private String prop1;

    @ApiModelProperty(name = "prop2", value = "扩展属性2")
    private String prop2;

    @ApiModelProperty(name = "prop3", value = "扩展属性3")
    private String prop3;

    @ApiModelProperty(name = "prop4", value = "扩展属性4")
    private String prop4;

    @ApiModelProperty(name = "prop5", value = "扩展属性5")
    private String prop5;

    @ApiModelProperty(name = "prop6", value = "扩展属性6")
    private String prop6;

    @ApiModelProperty(name = "prop7", value = "扩展属性7")
    private String prop7;

    @ApiModelProperty(name = "prop8", value = "扩展属性8")
    private String prop8;

    @ApiModelProperty(name = "prop9", value = "扩展属性9")
    private String prop9;

    /**
     * Returns the list itself, not a copy; changes made through it reach this object.
     */
    public List<String> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<String> taskIds) {
        this.taskIds = taskIds;
    }

    public List<String> getInstIds() {
        return instIds;
    }

    public void setInstIds(List<String> instIds) {
        this.instIds = instIds;
    }

    /**
     * May return null; unboxing it into a boolean without a check throws NullPointerException.
     */
    public Boolean getHide() {
        return hide;
    }

    public void setHide(Boolean hide) {
        this.hide = hide;
    }

    public String getProp1() {
        return prop1;
    }

    public void setProp1(String prop1) {
        this.prop1 = prop1;
    }

    public String getProp2() {
        return prop2;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    public String getProp3() {
        return prop3;
    }

    public void setProp3(String prop3) {
        this.prop3 = prop3;
    }

    public String getProp4() {
        return prop4;
    }

    public void setProp4(String prop4) {
        this.prop4 = prop4;
    }

    public String getProp5() {
        return prop5;
    }

    public void setProp5(String prop5) {
        this.prop5 = prop5;
    }

    public String getProp6() {
        return prop6;
    }

    public void setProp6(String prop6) {
        this.prop6 = prop6;
    }

    public String getProp7() {
        return prop7;
    }

    public void setProp7(String prop7) {
        this.prop7 = prop7;
    }

    public String getProp8() {
        return prop8;
    }

    public void setProp8(String prop8) {
        this.prop8 = prop8;
    }

    public String getProp9() {
        return prop9;
    }

    public void setProp9(String prop9) {
        this.prop9 = prop9;
    }
}
