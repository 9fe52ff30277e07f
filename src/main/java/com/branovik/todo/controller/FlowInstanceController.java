/*
 * Serves flow-instance listings for admin, portal and mobile callers, a three-item home widget of
 * the user's own requests, and the portal's to-do info box, all through the inherited
 * FlowInstanceManager service. Most listings extend the caller's QueryFilter with system
 * conditions. queryList instead rebuilds it, turning a flowStatus of delete into a soft-delete
 * filter. The user-scoped listings filter by the current user and pass that user's account or id
 * to queryPage. The admin listing passes null and applies the authorised-system restriction
 * instead.
 */
package com.branovik.todo.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.util.TodoUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/todo/flow-instance")
@Api(tags = "流程实例")
@ApiGroup(group = {"group_todo"})
public class FlowInstanceController extends BaseController<FlowInstanceManager, FlowInstance> {

    @PostMapping(value = "/queryList")
    @ApiOperation(value = "流程实例数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<FlowInstance> queryList(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<FlowInstance> queryFilter) throws Exception {
        // Rebuilds the query fields. A flowStatus field with value delete is replaced by isDele =
        // 1. Any other flowStatus field is kept and sets the flag to append isDele = 0. All other
        // fields pass through unchanged.
        List<QueryField> querys = queryFilter.getQuerys();
        List<QueryField> newQuerys = new ArrayList<>();
        boolean isDel = false;
        if(querys!=null){
            for (int i = 0; i < querys.size(); i++) {
                QueryField queryField = querys.get(i);
                if(queryField.getProperty().equals("flowStatus")){
                    if(Objects.equals("delete",queryField.getValue())){
                        newQuerys.add(new QueryField("isDele", "1", QueryOP.EQUAL, FieldRelation.AND, "system") );
                    }else{
                        newQuerys.add(queryField);
                        // For example, flowStatus=running yields [flowStatus=running, isDele=0],
                        // while flowStatus=delete yields only [isDele=1].
                        isDel = true;
                    }
                }else{
                    newQuerys.add(queryField);
                }
            }
        }
        // When no flowStatus field is sent at all, neither isDele condition is added, so deleted
        // and live instances are both listed.
        if(isDel){
            newQuerys.add( new QueryField("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system") );
        }
        // setQuerys replaces the caller's list, so the original flowStatus=delete field never
        // reaches the query.
        queryFilter.setQuerys(newQuerys);
        return baseService.query(queryFilter);
    }

    @PostMapping(value = "/queryPage")
    @ApiOperation(value = "流程实例数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<FlowInstance> list(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<FlowInstance> queryFilter) throws Exception {
        queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        /**
         * 查询条件权限判断
         */
        List<String> authSysCodes = TodoUtil.getAuthSystem();
        if (authSysCodes != null) {
            queryFilter.addFilter("SYSTEM_CODE_", authSysCodes, QueryOP.IN, FieldRelation.AND, "auth");
        }
        // The null second argument sets this admin listing apart from the user-scoped calls below,
        // which pass an account or user id.
        return baseService.queryPage(queryFilter, null);
    }

    @PostMapping(value = "/front/queryPage")
    @ApiOperation(value = "流程实例数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<FlowInstance> queryFrontPage(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<FlowInstance> queryFilter) throws Exception {
        queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)) return new PageList<>();
        queryFilter.addFilter("owerAccount", currentUser.getAccount(), QueryOP.EQUAL, FieldRelation.AND, "system");
        // The account serves both as the owner filter value and as the second argument to
        // queryPage.
        return baseService.queryPage(queryFilter, currentUser.getAccount());
    }

    @PostMapping(value = "/mobile/myRequest")
    @ApiOperation(value = "流程实例数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<FlowInstance> myRequest(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<FlowInstance> queryFilter) throws Exception {
        queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)) return new PageList<>();
        queryFilter.addFilter("owerId", currentUser.getUserId(), QueryOP.EQUAL, FieldRelation.AND, "system");
        // Matches by user id rather than account, and passes that id to queryPage.
        return baseService.queryPage(queryFilter, currentUser.getUserId());
    }

    /**
     * 获取门户首页上发起的请求
     *
     * @return 门户首页上我发起的请求
     */
    @GetMapping("/getHomeInstance")
    @ApiOperation(value = "获取门户首页我发起的请求", httpMethod = "GET", notes = "获取门户首页我发起的请求")
    public List<FlowInstance> getHomeInstance(){
        LambdaQueryWrapper<FlowInstance> taskQueryWrapper = new LambdaQueryWrapper<>();
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)) return new ArrayList<>();
        String account = currentUser.getAccount();
        taskQueryWrapper.eq(FlowInstance::getOwerAccount,account);
        taskQueryWrapper.orderByDesc(FlowInstance::getFlowStartDate);
        // Returns at most three instances owned by the current account, newest flowStartDate
        // first. Unlike the paged listings, no isDele condition is applied.
        taskQueryWrapper.last("limit 0,3");
        return baseService.list(taskQueryWrapper);
    }

    /**
     * 门户统一待办信息盒子
     * @return 门户统一待办信息盒子/首页门户统一待办栏目信息盒子
     */
    @RequestMapping(value = "/getDefaultTodoInfoMap", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "门户统一待办信息盒子", httpMethod = "GET", notes = "首页门户统一待办栏目信息盒子")
    public Map<String, Object> getDefaultTodoInfoMap() throws Exception {
        // The content of the info box comes entirely from the service; this endpoint performs no
        // user check of its own.
        return baseService.getDefaultTodoInfoMap();
    }
}
