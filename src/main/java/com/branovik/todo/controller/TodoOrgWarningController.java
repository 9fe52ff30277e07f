package com.branovik.todo.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.TodoOrgWarning;
import com.branovik.todo.persistence.manager.TodoOrgWarningManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 待办挤压预警(按照部门来统计)
 */
@RestController
@RequestMapping("/todo/org-warning/v1/")
public class TodoOrgWarningController extends BaseController<TodoOrgWarningManager, TodoOrgWarning> {

    /**
     * 保存待办挤压预警(按照部门来统计)
     *
     * @param todoOrgWarning 待办挤压预警(按照部门来统计)对象
     * @return 保存结果
     */
    @ApiOperation(value = "新增,更新待办挤压预警(按照部门来统计)数据", notes = "新增,更新待办挤压预警(按照部门来统计)数据", httpMethod = "POST")
    @PostMapping("/save")
    public CommonResult<String> save(@ApiParam(name = "todoOrgWarning", value = "待办挤压预警(按照部门来统计)对象", required = true) @RequestBody TodoOrgWarning todoOrgWarning) throws Exception {
        // The message is picked from the incoming id before saving: a missing or empty id counts
        // as a new record and gets the add text, and any other id gets the update text.
        String msg = StringUtil.isEmpty(todoOrgWarning.getId()) ? "添加待办挤压预警(按照部门来统计)成功" : "更新待办挤压预警(按照部门来统计)成功";
        // Whether to insert or update is left to the manager.
        baseService.createOrUpdate(todoOrgWarning);
        // Only the message is returned, not the saved record or its id.
        return CommonResult.ok().message(msg);
    }

    /**
     * 分页查询待办挤压预警(按照部门来统计) 列表数据
     *
     * @param filter 分页查询对象
     * @return 分页列表
     */
    @ApiOperation(value = "新增,更新待办挤压预警(按照部门来统计)数据", notes = "新增,更新待办挤压预警(按照部门来统计)数据", httpMethod = "POST")
    @PostMapping("/queryPage")
    public PageList<TodoOrgWarning> queryPage(@ApiParam(name = "filter", value = "查询对象", required = true) @RequestBody QueryFilter<TodoOrgWarning> filter) throws Exception {
        // Paging and filtering come entirely from the request body, and the manager's PageList is
        // returned directly instead of being wrapped in CommonResult.
        return baseService.queryPage(filter);
    }

}
