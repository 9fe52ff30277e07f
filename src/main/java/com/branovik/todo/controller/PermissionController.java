/*
 * Exposes POST /portal/permission/v1/save, which hands the request body to the createOrUpdate
 * method of the inherited baseService.
 */
package com.branovik.todo.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.todo.model.Permission;
import com.branovik.todo.persistence.manager.IPermissionService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 权限
 */
@RestController
@RequestMapping("/portal/permission/v1")
public class PermissionController extends BaseController<IPermissionService, Permission> {

    /**
     * 添加实体
     *
     * @param permission 实体数据
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation("添加权限的接口")
    public CommonResult<String> createOrUpdate(@ApiParam(name = "model", value = "实体信息")  @RequestBody Permission permission) {
        // The service decides between insert and update and builds the result; the controller adds
        // no checks of its own.
        return baseService.createOrUpdate(permission);
    }

}
