package com.branovik.todo.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * An org of the user centre, read from its org JSON (other keys are ignored).
 */
@ApiModel(value = "Org", description = "组织")
public class Org implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "id", value = "组织id")
    private String id;

    @ApiModelProperty(name = "name", value = "组织名称")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
