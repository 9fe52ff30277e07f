/*
 * REST endpoints under /portal/common-flow/v1 save, list and delete common flows through the
 * baseService inherited from BaseController. Saving inserts or updates depending on whether the id
 * is set. The list endpoints pass straight through to service queries, filling in defaults.
 * Deleting also calls removeByAuthorizeId on the permission service for each deleted id.
 */
package com.branovik.todo.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.enums.ResponseErrorEnums;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.todo.model.CommonFlow;
import com.branovik.todo.model.Type;
import com.branovik.todo.persistence.manager.ICommonFlowService;
import com.branovik.todo.persistence.manager.IPermissionService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 常用流程
 */
@RestController
@RequestMapping("/portal/common-flow/v1")
public class CommonFlowController extends BaseController<ICommonFlowService, CommonFlow> {
    /**
     * Used only by deleteByIds, to remove the permission rows for each deleted flow id.
     */
    @Resource
    IPermissionService permissionService;

    /**
     * 添加实体
     *
     * @param commonFlow 实体数据
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation("添加权限的接口")
   public CommonResult<String> createOrUpdate(@ApiParam(name = "model", value = "实体信息")  @RequestBody CommonFlow commonFlow) {
        // An empty id means a new flow, so it is inserted; otherwise the body overwrites the row
        // with that id.
        if (BeanUtils.isEmpty(commonFlow.getId())) {
            try {
                baseService.save(commonFlow);
            }catch (DuplicateKeyException e) {
                // A unique-key clash on insert becomes a failure result saying the flow code
                // already exists, not an error response.
                return new CommonResult(false, "流程编码已存在！");
            }
        } else {
            // The update path has no catch, so a DuplicateKeyException here leaves the method as
            // an exception.
            baseService.update(commonFlow);
        }
        return new CommonResult(true, "保存成功");
    }

    @GetMapping("/moreFlows")
    @ApiOperation("获取更多系统")
    public List<Type> getMoreFlows(@RequestParam String flowName, @ApiParam(name = "postCode", value = "岗位编码",required = false) @RequestParam(required = false) Optional<String> postCode) {
        // An absent postCode reaches the service as null.
        return baseService.getMoreFlows(flowName, postCode.orElse(null));
    }

    @GetMapping("/homeFlows")
    @ApiOperation("获取首页系统")
    public List<CommonFlow> getHomeFlows() {
        return baseService.getHomeFlows();
    }

    @GetMapping("/homeFlowsV1")
    @ApiOperation("获取首页系统")
    public List<CommonFlow> getHomeFlowsV1(@ApiParam(name = "count", value = "数量",required = false) @RequestParam(required = false) Optional<Integer> count) {
        // Without a count parameter the service is asked for 10 flows, e.g. a plain GET
        // /homeFlowsV1 calls getHomeFlowsV1(10).
        return baseService.getHomeFlowsV1(count.orElse(10));
    }
    /**
     * 根据id集合批量删除
     *
     * @param ids 实体id集合；中间用逗号隔开。
     * @return CommonResult 操作结果
     */
    @DeleteMapping("/")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String... ids) {
        baseService.listByIds(Arrays.asList(ids));
        boolean result = baseService.removeByIds(Arrays.asList(ids));
        // This runs for every id before the removal result is checked, so permissions are cleared
        // even when removeByIds returns false.
        Stream.of(ids).forEach(id->permissionService.removeByAuthorizeId(id));
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult<>();
    }

}
