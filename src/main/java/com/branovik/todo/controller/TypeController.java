/*
 * REST endpoints under /portal/type/v1 save and query categories (Type) through the inherited
 * baseService. Both save endpoints first look up a row with the incoming code and refuse the
 * request if that row has a different id. They then insert when the id is empty and update
 * otherwise. saveWithFile reads the entity from a form field instead of a JSON body.
 */
package com.branovik.todo.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.todo.model.Type;
import com.branovik.todo.persistence.manager.ITypeService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 类型
 */
@RestController
@RequestMapping("/portal/type/v1")
public class TypeController extends BaseController<ITypeService, Type> {

    /**
     * 添加实体
     *
     * @param type 实体数据
     * @return 操作结果
     */
    @PostMapping("/save")
    @ApiOperation("添加权限的接口")
    public CommonResult<String> createOrUpdate(@ApiParam(name = "model", value = "实体信息") @RequestBody Type type) {
        LambdaQueryWrapper<Type> typeLambdaQueryWrapper = new LambdaQueryWrapper<>();
        typeLambdaQueryWrapper.eq(Type::getCode, type.getCode());
        // With throwEx set to false, MyBatis-Plus returns the first match instead of throwing when
        // several rows share the code.
        Type old = baseService.getOne(typeLambdaQueryWrapper, false);
        // Only a clash with another record is refused. If code X belongs to id 5, a request with
        // id 5 passes and updates itself, while a request with no id or with id 7 is rejected.
        if (BeanUtils.isNotEmpty(old) && !Objects.equals(old.getId(), type.getId())) {
            return new CommonResult<>(false, "保存失败，分类编码已存在");
        }
        if (BeanUtils.isEmpty(type.getId())) {
            // The catch still covers a row with the same code inserted between the lookup and this
            // save.
            try {
                baseService.save(type);
            } catch (DuplicateKeyException e) {
                return new CommonResult<>(false, "保存失败，分类编码已存在");
            }
        } else {
            baseService.update(type);
        }
        return new CommonResult<>(true, "保存成功");
    }

    /**
     * 保存数据（包含文件）
     *
     * @param request 请求信息
     */
    @PostMapping("/saveWithFile")
    @ApiOperation("保存数据（包含文件）")
    public CommonResult<String> saveWithFile(MultipartHttpServletRequest request) throws IOException {
        // The entity arrives as JSON text in the multipart field named json, and JsonUtil binds it
        // to Type.
        String json = request.getParameter("json");
        Type type = JsonUtil.toBean(json, Type.class);
        LambdaQueryWrapper<Type> typeLambdaQueryWrapper = new LambdaQueryWrapper<>();
        typeLambdaQueryWrapper.eq(Type::getCode, type.getCode());
        Type old = baseService.getOne(typeLambdaQueryWrapper, false);
        if (BeanUtils.isNotEmpty(old) && !Objects.equals(old.getId(),type.getId())) {
            return new CommonResult<>(false, "保存失败，分类编码已存在");
        }
        if (BeanUtils.isEmpty(type.getId())) {
            // Unlike createOrUpdate, this insert has no DuplicateKeyException catch, so a clash
            // here surfaces as an exception.
            baseService.save(type);
        } else {
            baseService.update(type);
        }
        return new CommonResult<>(true, "保存成功");
    }
    @GetMapping("/types")
    @ApiOperation("获取分类列表")
    public List<Type> getTypes(@RequestParam String type) {
        QueryWrapper<Type> wrapper = new QueryWrapper<>();
        // This filters on the raw column name type_, so renaming that column means changing this
        // string.
        wrapper.eq("type_", type);
        return baseService.list(wrapper);
    }
}
