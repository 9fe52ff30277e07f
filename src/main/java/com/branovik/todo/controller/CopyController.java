/*
 * Exposes REST endpoints over carbon-copy records: paged listings for admin, portal and mobile
 * callers, marking records read, tagging records to be ignored in low-efficiency statistics, and a
 * three-item home widget. Each paged listing appends system filters to the caller's QueryFilter
 * before querying. These filters always exclude soft-deleted rows and, depending on the endpoint,
 * restrict by status, authorised system codes or the current user. The mobile message list also
 * turns a serial-number keyword into matching flow-instance ids through FlowInstanceManager, and
 * attaches each instance's serial number to the returned view objects.
 */
package com.branovik.todo.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.exception.BaseException;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.Copy;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.persistence.manager.CopyManager;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.impl.FlowInstanceManagerImpl;
import com.branovik.todo.util.TodoUtil;
import com.branovik.todo.vo.CopyVo;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 抄送任务
 *
 */
@RestController
@RequestMapping("/todo/copy")
@Api(tags = "抄送任务")
@ApiGroup(group = {"group_todo"})
public class CopyController  extends BaseController<CopyManager, Copy> {

    // Used only by the two status listings; the other endpoints go through the inherited
    // baseService.
    @Resource
    CopyManager copyManager;

    @Resource
    private FlowInstanceManager flowInstanceManager;

    @PostMapping(value = "/queryCopyPage")
    @ApiOperation(value = "送阅数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<Copy> listCopy(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Copy> queryFilter) throws Exception {
        // Filters are appended to the caller's filter, so conditions sent by the client still
        // apply on top of the not-deleted and pending-status constraints.
        queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        queryFilter.addFilter("status", Copy.STATUS_PENDING, QueryOP.EQUAL, FieldRelation.AND, "system");
        return copyManager.query(queryFilter);
    }

    @PostMapping(value = "/queryCopyDonePage")
    @ApiOperation(value = "已阅数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<Copy> listCopyDone(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Copy> queryFilter) throws Exception {
        queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        // Same as the pending listing except for the status value, which selects copies already
        // read.
        queryFilter.addFilter("status", Copy.STATUS_READ, QueryOP.EQUAL, FieldRelation.AND, "system");
        return copyManager.query(queryFilter);
    }

    @PostMapping(value = "/queryPage")
    @ApiOperation(value = "已阅数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<Copy> queryPage(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Copy> queryFilter) throws Exception {
        queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        /**
         * 查询条件权限判断
         */
        List<String> authSysCodes = TodoUtil.getAuthSystem();
        if (authSysCodes != null) {
            queryFilter.addFilter("SYSTEM_CODE_", authSysCodes, QueryOP.IN, FieldRelation.AND, "auth");
        }
        return baseService.query(queryFilter);
    }

    @PostMapping(value = "/front/queryPage")
    @ApiOperation(value = "已阅数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<Copy> queryFrontPage(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Copy> queryFilter) throws Exception {
        queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        IUser currentUser = ContextUtil.getCurrentUser();
        // Without a logged-in user, an empty page is returned instead of running the query.
        if (BeanUtils.isEmpty(currentUser)) return new PageList<>();
        // Limits results to copies whose callyReceiveNum equals the current user's account.
        queryFilter.addFilter("callyReceiveNum", currentUser.getAccount(), QueryOP.EQUAL, FieldRelation.AND, "system");
        return baseService.query(queryFilter);
    }

    @PostMapping(value = "/toDone")
    @ApiOperation(value = "待办转已办", httpMethod = "POST", notes = "待办转已办")
    public CommonResult<String> task2Done(@RequestBody List<String> ids){
        // The ids are passed to copyToDone unchanged. The success result is returned whenever that
        // call does not throw.
        baseService.copyToDone(ids);
        return new CommonResult<>(true,"待阅转已阅成功");
    }

    @PostMapping(value = "/mobile/myCopy")
    @ApiOperation(value = "已阅数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<Copy> myCopy(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Copy> queryFilter) throws Exception {
        queryFilter.addFilter("isDele", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)) return new PageList<>();
        // Matches on the user id, whereas the front endpoint matches on the account.
        queryFilter.addFilter("callyReceiveId", currentUser.getUserId(), QueryOP.EQUAL, FieldRelation.AND, "system");
        return baseService.query(queryFilter);
    }

    @PostMapping(value = "/ignoreLow")
    @ApiOperation(value = "忽略低效统计", httpMethod = "POST", notes = "打忽略低效统计标签")
    public CommonResult<String> ignoreLow(@ApiParam(name = "ids", value = "任务主键(多个用逗号分隔)") @RequestParam String ids, @ApiParam(name = "ignore", value = "true：忽略，false：忽略") @RequestParam boolean ignore){
        // A null or empty ids string skips the service and reports failure. Otherwise the raw
        // string and the flag are passed straight through.
        if(StringUtil.isNotEmpty(ids)){
            baseService.ignoreLow(ids,ignore);
            return new CommonResult<>(true,"操作成功");
        }
        return new CommonResult<>(false,"未传入忽略数据id");
    }

    @PostMapping("/mobile/findPageCopy")
    @ApiOperation(value = "移动端-消息列表",httpMethod = "POST",notes = "移动端-消息列表")
    public CommonResult<PageList<CopyVo>> findPageCopy(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Copy> queryFilter) throws Exception {
        PageList<CopyVo> resultPage = new PageList<>();
        List<CopyVo> voList = new ArrayList<>();
        // Unlike the other user-scoped endpoints, a missing user raises BaseException instead of
        // returning an empty page.
        String account = Optional.ofNullable(ContextUtil.getCurrentUser())
                .map(IUser::getAccount)
                .orElseThrow(()-> new BaseException("用户未登录"));
        // The keyword is the first field the caller sent, so the system filters come after it.
        getMobileQueryParams(queryFilter);
        queryFilter.addFilter("IS_DELE_", "0", QueryOP.EQUAL, FieldRelation.AND, "system");
        queryFilter.addFilter("callyReceiveAccount", account, QueryOP.EQUAL, FieldRelation.AND, "system");
        PageList<Copy> pageList = baseService.query(queryFilter);
        List<Copy> rows = pageList.getRows();
        // Lookups run only for a non-empty page. An empty page still returns its paging totals,
        // with an empty row list.
        if(rows!=null && rows.size()>0){
            // Collecting to a set looks each instance id up once, even when several copies share
            // it. findSerialNumber is then called once per page rather than once per row.
            Set<String> instanceIdSet = rows.stream().map(Copy::getInstanceId).collect(Collectors.toSet());
            Map<String, String> serialNumberMap = flowInstanceManager.findSerialNumber(instanceIdSet);
            rows.forEach(item->{
                CopyVo copyVo = BeanUtil.copyProperties(item, CopyVo.class);
                // An instance id with no entry in the map leaves serialNumber null on that view
                // object.
                String serialNumber = serialNumberMap.get(copyVo.getInstanceId());
                copyVo.setSerialNumber(serialNumber);
                voList.add(copyVo);
            });
        }
        // Paging metadata is copied from the entity page, so the totals count Copy rows.
        resultPage.setPage(pageList.getPage());
        resultPage.setRows(voList);
        resultPage.setTotal(pageList.getTotal());
        resultPage.setPageSize(pageList.getPageSize());
        return new CommonResult<>(true,"移动端-消息列表",resultPage);
    }


    /**
     * 获取门户首页上的我的消息
     *
     * @return 门户首页上的我的消息
     */
    @GetMapping("/getHomeCopy")
    @ApiOperation(value = "获取门户首页我的消息", httpMethod = "GET", notes = "获取门户首页我的消息")
    public List<Copy> getHomeCopy(){
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)) return new ArrayList<>();
        String account = currentUser.getAccount();
        LambdaQueryWrapper<Copy> copyLambdaQueryWrapper = new LambdaQueryWrapper<>();
        copyLambdaQueryWrapper.eq(Copy::getCallyReceiveAccount,account);
        copyLambdaQueryWrapper.eq(Copy::getStatus,Copy.STATUS_PENDING);
        // Rows whose system code equals FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE are left out
        // of the home widget.
        copyLambdaQueryWrapper.ne(Copy::getSystemCode,FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE);
        copyLambdaQueryWrapper.orderByDesc(Copy::getTaskArriveDate);
        // last() appends this text to the end of the SQL. The widget therefore shows at most the
        // three pending copies with the latest arrival date. No isDele condition is applied here.
        copyLambdaQueryWrapper.last("limit 0,3");
        return baseService.list(copyLambdaQueryWrapper);
    }

    // Reads the value of the first query field as a serial-number keyword. A missing query list or
    // a blank value leaves the filter unchanged.
    private void getMobileQueryParams(QueryFilter<?> queryFilter) {
        List<QueryField> querys = queryFilter.getQuerys();
        //按流水号查询流程实例,获取其实例id
        if(querys!=null&&querys.size()>0){
            Object value = querys.get(0).getValue();
            String keyword = Optional.ofNullable(value).map(Object::toString).orElse("");
            // The group is reused so that the added condition sits in the same group as the
            // keyword field.
            String group = querys.get(0).getGroup();
            if(!StringUtils.hasText(keyword)) return;
            QueryWrapper<FlowInstance> queryWrapper = new QueryWrapper<>();
            // like() wraps the keyword in wildcards. For example, keyword A12 matches serials A120
            // and XA12, which yields their two instance ids.
            queryWrapper.lambda().like(FlowInstance::getSerialNumber,keyword);
            List<FlowInstance> list = flowInstanceManager.list(queryWrapper);
            List<String> insIdList = list.stream().map(FlowInstance::getInstanceId).collect(Collectors.toList());
            // When no serial number matches, nothing is added and only the caller's own condition
            // on that field applies.
            if(insIdList.size()>0){
                QueryField queryField = new QueryField();
                queryField.setProperty("INSTANCE_ID_");
                queryField.setOperation(QueryOP.IN);
                // With OR inside the same group, the IN condition, for example INSTANCE_ID_ IN
                // [id1, id2], is joined to the keyword field rather than required in addition to
                // it.
                queryField.setRelation(FieldRelation.OR);
                queryField.setGroup(group);
                queryField.setValue(insIdList);
                queryFilter.addQueryField(queryField);
            }
        }
    }

}
