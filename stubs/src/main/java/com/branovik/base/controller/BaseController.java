package com.branovik.base.controller;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Stand-in for the platform's base controller: the manager of the entity, injected by its type,
 * and generic routes for a paged query, get by id, create or update, and remove by ids, relative to
 * the subclass's own mapping. Their paths and method names differ from every route and method a
 * subclass declares.
 */
public class BaseController<S extends BaseManager<T>, T> {

    @Autowired
    protected S baseService;

    @PostMapping("/query")
    @ApiOperation(value = "分页查询", httpMethod = "POST", notes = "按查询对象分页查询")
    public PageList<T> queryByFilter(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<T> queryFilter) {
        return baseService.query(queryFilter);
    }

    @GetMapping("/get/{id}")
    @ApiOperation(value = "按主键获取", httpMethod = "GET", notes = "按主键获取实体")
    public CommonResult<T> getById(@ApiParam(name = "id", value = "主键") @PathVariable("id") String id) {
        T entity = baseService.get(id);
        if (entity == null) {
            return new CommonResult<>(false, "数据不存在");
        }
        return new CommonResult<>(true, "获取成功", entity);
    }

    /**
     * An entity without an id, or with an id not yet stored, is created; otherwise it is updated.
     */
    @PostMapping("/saveOrUpdate")
    @ApiOperation(value = "新增或更新", httpMethod = "POST", notes = "没有主键或主键不存在时新增，否则更新")
    public CommonResult<String> saveOrUpdate(@ApiParam(name = "model", value = "实体信息") @RequestBody T entity) {
        baseService.saveOrUpdate(entity);
        return new CommonResult<>(true, "保存成功");
    }

    @DeleteMapping("/removeByIds")
    @ApiOperation(value = "按主键批量删除", httpMethod = "DELETE", notes = "主键用逗号分隔，如 1,2,3")
    public CommonResult<String> removeByIds(@ApiParam(name = "ids", value = "主键") @RequestParam("ids") String... ids) {
        baseService.removeByIds(ids);
        return new CommonResult<>(true, "删除成功");
    }
}
