package com.branovik.todo.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.dao.CommonDao;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.dto.MobileProcessCountDto;
import com.branovik.base.jms.JmsProducer;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.vo.MobileProcessCountVo;
import com.branovik.todo.model.Copy;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.Task;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.manager.CopyManager;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.persistence.manager.TaskManager;
import com.branovik.todo.persistence.manager.impl.FlowInstanceManagerImpl;
import com.branovik.todo.service.WebSocketMessageService;
import com.branovik.todo.util.TodoUtil;
import com.branovik.todo.vo.MyApplyTaskVo;
import com.branovik.todo.vo.TaskVo;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *<pre>
 * 描述：todo-任务 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/todo/task")
@Api(tags = "待办任务")
@ApiGroup(group = "group_todo")
public class TodoTaskController extends BaseController<TaskManager, Task> {
    /**
     * Only getFlowKeyByDicKey writes to this logger, when either of its SQL lookups fails.
     */
    private static final Logger logger = LoggerFactory.getLogger(TodoTaskController.class);
    /**
     * Runs raw SQL: each call passes a map whose "sql" entry holds the full statement and gets
     * back one map per row, keyed by column alias.
     */
    @Resource
    CommonDao commonDao;
    /**
     * Serves the carbon-copy count on the mobile endpoint, the pending-copy count on the portal
     * and both PC copy listings.
     */
    @Resource
    CopyManager copyManager;

    /**
     * Supplies batch serial-number lookups, the mobile "my applications" page and the PC
     * flow-instance listing.
     */
    @Resource
    private FlowInstanceManager flowInstanceManager;

    /**
     * Backs only the PC done-task listing; every other task query goes through baseService.
     */
    @Resource
    TaskDoneManager taskDoneManager;

    @Resource
    JmsProducer jmsProducer;
    /**
     * Only the test endpoint calls this service.
     */
    @Resource
    WebSocketMessageService webSocketMessageService;

    @PostMapping(value = "/queryPage")
    @ApiOperation(value = "流程任务数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<Task> list(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Task> queryFilter) throws Exception {
        //过滤掉已删除数据
        queryFilter.addFilter("IS_DELE_","0",QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        //如果为业务管理员则其有管理权限的分类
        List<String> authSysCodes = TodoUtil.getAuthSystem();
        //判断是否有权限分类
        if (null != authSysCodes){
            queryFilter.addFilter("SYSTEM_CODE_", authSysCodes, QueryOP.IN, FieldRelation.AND,"auth");
        }
        return baseService.query(queryFilter);
    }

    /**
     *
     * @param queryFilter 查询对象
     * @param flowDicKey 总裁门户栏目字典key
     * @param initOa 是否初始化oa补偿待办
     */
    @PostMapping(value = "/front/queryPage")
    @ApiOperation(value = "流程任务数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<Task> queryFrontPage(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Task> queryFilter,
                                         @ApiParam(name = "flowDicKey", value = "总裁门户栏目字典key") @RequestParam Optional<String> flowDicKey,
                                         @ApiParam(name = "initOa", value = "是否初始化oa补偿待办") @RequestParam Optional<Boolean> initOa)  throws Exception{
        // Unlike list(), this filter uses the property name isDele rather than the column
        // IS_DELE_.
        queryFilter.addFilter("isDele","0",QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        IUser currentUser = ContextUtil.getCurrentUser();
        // With no logged-in user this returns an empty page whose rows are set to an empty list,
        // so callers reading rows don't get null.
        if (BeanUtils.isEmpty(currentUser)){
            PageList<Task> page = new PageList<>();
            page.setRows(new ArrayList<>());
            return page;
        }
        // The account goes in twice: as a filter condition, and under the same key in the filter's
        // params map for anything that reads parameters by name.
        queryFilter.addFilter("taskApproveAccount",currentUser.getAccount(),QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        queryFilter.addParams("taskApproveAccount",currentUser.getAccount());

        // An absent or empty flowDicKey skips the column step, so every task of the user is
        // listed.
        String dicKey = flowDicKey.orElse("");
        if (StringUtil.isNotEmpty(dicKey)){
            List<String> flowKeys = getFlowKeyByDicKey(dicKey);
            // A null or empty key list means the column maps to no flows, so an empty page is
            // returned rather than running the query without the column restriction.
            if (!BeanUtils.isNotEmpty(flowKeys)){
                PageList<Task> page = new PageList<>();
                page.setRows(new ArrayList<>());
                return page;
            }
            // The group name "senior" keeps this IN condition apart from the deletion and account
            // groups.
            queryFilter.addFilter("businessTypeId",flowKeys, QueryOP.IN,FieldRelation.AND,"senior");
        }

        // initOa defaults to false when the request omits it.
        return baseService.queryPageList(queryFilter,initOa.orElse(false));
    }

    /**
     * 根据栏目字典key获取字典中的流程key及其关联的常用流程编码
     * @param flowDicKey 栏目字典key
     */
    private List<String> getFlowKeyByDicKey(String flowDicKey){
        // The key is spliced into the SQL text by String.format, so its quotes and backslashes are
        // doubled first.
        String safeDicKey = escapeSqlLiteral(flowDicKey);
        // GROUP_CONCAT folds every dictionary entry KEY_ under the matching type into one
        // comma-joined value aliased flowKeys, so the query yields a single row; with no match
        // that value is null.
        String dicSql = String.format("select GROUP_CONCAT(dic.KEY_) as 'flowKeys' from portal_sys_dic dic LEFT JOIN portal_sys_type type ON " +
                "dic.TYPE_ID_=type.ID_ AND type.TYPE_GROUP_KEY_='DIC' where type.TYPE_KEY_='%s'",safeDicKey);
        Map<String, Object> dicMap = new HashMap<>();
        dicMap.put("sql",dicSql);
        List<Map<String, Object>> list = commonDao.query(dicMap);
        // Null comes back in three cases: no row, an empty concatenated value, or any exception in
        // the second step, which is logged.
        if (BeanUtils.isNotEmpty(list)){
            try {
                String flowKeys = (String) list.get(0).get("flowKeys");
                if (!StringUtil.isNotEmpty(flowKeys)){
                    return null;
                }
                List<String> flowKeyList = new ArrayList<>();
                // Arrays.asList returns a fixed-size list, so its items are copied into an
                // ArrayList; the codes appended below would otherwise throw
                // UnsupportedOperationException.
                flowKeyList.addAll(Arrays.asList(flowKeys.split(",")));

                // The escaped copies are gathered into a HashSet, dropping repeats, only to build
                // the IN list; flowKeyList keeps the unescaped keys that are returned.
                HashSet<String> escapedKeys = flowKeyList.stream()
                        .map(TodoTaskController::escapeSqlLiteral)
                        .collect(Collectors.toCollection(HashSet::new));
                String likes = StringUtil.convertListToSingleQuotesString(escapedKeys);
                // Picks the distinct detail flow codes whose parent common flow has a code among
                // the dictionary keys. Example: keys "a,b" with detail rows c under flow a give
                // [a, b, c].
                String flowSql = String.format("select DISTINCT detail.FLOW_CODE_ as 'flowCode' from todo_common_flow_detail detail " +
                        "LEFT JOIN todo_common_flow flow on detail.REF_ID_=flow.ID_ where flow.FLOW_CODE_ in(%s)",likes);
                Map<String, Object> flowMap = new HashMap<>();
                flowMap.put("sql",flowSql);

                List<Map<String, Object>> commonFlowlist = commonDao.query(flowMap);
                if (BeanUtils.isNotEmpty(commonFlowlist)){
                    // Rows with an empty flowCode are skipped. A code equal to one of the
                    // dictionary keys is still appended, so the result can hold duplicates.
                    for (Map<String, Object> map : commonFlowlist) {
                        if (BeanUtils.isNotEmpty(map.get("flowCode"))){
                            flowKeyList.add(map.get("flowCode").toString());
                        }
                    }
                }
                return flowKeyList;
            }catch (Exception e){
                logger.error("总裁栏目获取字典数据失败："+e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Null becomes an empty string. Each backslash is doubled before each single quote is doubled,
     * so the backslashes added for quotes are not doubled again: O'Neil becomes O''Neil and a\b
     * becomes a\\b.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }


    /**
     * 待办转已办。
     *
     */
    @PostMapping(value = "/toDone")
    @ApiOperation(value = "待办转已办", httpMethod = "POST", notes = "待办转已办")
    public CommonResult<String> task2Done(@RequestBody List<String> ids,@ApiParam(name="type",value="类型：self（用户自己）") @RequestParam Optional<String> type) {
        // A missing type is passed as an empty string and the boolean argument is always false
        // here; what either changes is left to TaskManager.task2Done.
        baseService.task2Done(ids,false,type.orElse(""));
        return new CommonResult<String>(true, "待办转已办成功");
    }

    /**
     * 我的待办
     * @param queryFilter 查询对象
     */
    @PostMapping(value = "/mobile/myTask")
    @ApiOperation(value = "流程任务数据列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public PageList<Task> myTask(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Task> queryFilter,@ApiParam(name="initOa",value="是否初始化oa补偿待办") @RequestParam Optional<Boolean> initOa,
                                 @ApiParam(name="ignoreOa",value="忽略Oa待办") @RequestParam Optional<Boolean> ignoreOa) throws Exception {
        // When ignoreOa is true, tasks whose systemCode is "oa" are left out.
        queryFilter.addFilter("isDele","0",QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        //为true则忽略oa待办数据显示
        if(ignoreOa.orElse(false)){
            queryFilter.addFilter("systemCode","oa", QueryOP.NOT_EQUAL, FieldRelation.AND, "ignoreOa");
        }
        IUser currentUser = ContextUtil.getCurrentUser();
        // With no user, an empty PageList is returned and its rows are never set.
        if (BeanUtils.isEmpty(currentUser)){
            return new PageList<>();
        }
        // Unlike the account-based endpoints, this one matches the approver by user id.
        queryFilter.addFilter("taskApproveId",currentUser.getUserId(),QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        return baseService.queryPageList(queryFilter,initOa.orElse(false));
    }
    @PostMapping(value = "/mobile/findPageTask")
    @ApiOperation(value = "移动端-待办列表", httpMethod = "POST", notes = "流程实例列表（分页）")
    public CommonResult<List<TaskVo>> findPageTask(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Task> queryFilter,@ApiParam(name="initOa",value="是否初始化oa补偿待办") @RequestParam Optional<Boolean> initOa,
                                                   @ApiParam(name="ignoreOa",value="忽略Oa待办") @RequestParam Optional<Boolean> ignoreOa) throws Exception {
        queryFilter.addFilter("IS_DELE_","0",QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        //为true则忽略oa待办数据显示
        if(ignoreOa.orElse(false)){
            queryFilter.addFilter("systemCode","oa", QueryOP.NOT_EQUAL, FieldRelation.AND, "ignoreOa");
        }
        // A missing user throws BaseException here instead of returning an empty list.
        IUser user = Optional.ofNullable(ContextUtil.getCurrentUser()).orElseThrow(() -> new BaseException("用户未登录"));
        String account = user.getAccount();
        List<QueryField> querys = queryFilter.getQuerys();
        String title = "";
        if (querys != null && querys.size()>0){
            title = Optional.ofNullable(querys.get(0).getValue()).map(Object::toString).orElse("");
        }
        List<FieldSort> sorter = queryFilter.getSorter();
        // The default order is newest createTime first. reversed() also flips nullsLast, so tasks
        // with no create time come first in this order but last in the ascending one.
        Comparator<TaskVo> comparing = Comparator.comparing(TaskVo::getCreateTime, Comparator.nullsLast(LocalDateTime::compareTo)).reversed();
        // Only the first sorter entry is read, and only for its direction; its field is ignored
        // because ordering is always by createTime.
        if (sorter != null && sorter.size()>0 ){
            FieldSort fieldSort = sorter.get(0);
            Direction direction = fieldSort.getDirection();
            if (direction == Direction.ASC){
                comparing = Comparator.comparing(TaskVo::getCreateTime, Comparator.nullsLast(LocalDateTime::compareTo));
            }
        }

        queryFilter.addFilter("taskApproveAccount",account, QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        queryFilter.addParams("taskApproveAccount",account);
        // Sets a PageBean built from PageBean.WITHOUT_PAGE and a size of 50000, so the rows are
        // fetched together here and ordered in memory below rather than by the query.
        queryFilter.setPageBean(new PageBean(PageBean.WITHOUT_PAGE, 50000));
        PageList<Task> taskPageList = baseService.queryPageList(queryFilter,initOa.orElse(false));
        List<TaskVo> tempList = new ArrayList<>();
        List<Task> rows = taskPageList.getRows();
        if (rows != null && rows.size()>0){
            // Distinct instance ids allow one batch serial-number lookup instead of a query per
            // task.
            Set<String> instanceIdSet = rows.stream().map(Task::getInstanceId).collect(Collectors.toSet());
            Map<String, String> serialNumberMap = flowInstanceManager.findSerialNumber(instanceIdSet);
            taskPageList.getRows().forEach(item->{
                // Copies the Task's matching properties into a new TaskVo; a task whose instance
                // has no serial number gets null.
                TaskVo taskVo = BeanUtil.copyProperties(item, TaskVo.class);
                String serialNumber = serialNumberMap.get(taskVo.getInstanceId());
                taskVo.setSerialNumber(serialNumber);
                tempList.add(taskVo);
            });
        }
        // The response is a flat list, so the client gets no total or page information.
        List<TaskVo> voList = tempList.stream().sorted(comparing).collect(Collectors.toList());
        return new CommonResult<>(true,"移动端-代办列表",voList);
    }


    @GetMapping(value = "/mobile/myTaskCount")
    @ApiOperation(value ="流程任务数量", httpMethod ="GET", notes = "流程任务数量")
    public CommonResult<Integer> myTaskCount(@ApiParam(name="ignoreOa",value="忽略Oa待办") @RequestParam Optional<Boolean> ignoreOa) throws Exception{
        // Builds a new filter instead of taking one from the request, so the count ignores any
        // client conditions.
        QueryFilter<Task> queryFilter = QueryFilter.build();
        queryFilter.addFilter("isDele","0",QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        //为true则忽略oa待办数据显示
        if(ignoreOa.orElse(false)){
            queryFilter.addFilter("systemCode","oa", QueryOP.NOT_EQUAL, FieldRelation.AND, "ignoreOa");
        }
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)){
            // With no user the count is 0, returned as a success.
            return new CommonResult<>(true,"流程任务数量",0);
        }
        queryFilter.addFilter("taskApproveId",currentUser.getUserId(),QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        // Matches by user id, while findTaskCount below matches by account.
        Integer myTaskCount = baseService.queryMyTaskCount(queryFilter);
        return new CommonResult<>(true,"流程任务数量",myTaskCount);
    }

    @GetMapping(value = "/mobile/findTaskCount")
    @ApiOperation(value ="流程任务数量", httpMethod ="GET", notes = "流程任务数量")
    public CommonResult<MobileProcessCountVo> findTaskCount() throws Exception{
        MobileProcessCountVo mobileProcessCountVo = new MobileProcessCountVo();
        QueryFilter<Task> queryFilter = QueryFilter.build();
        // This uses the column name IS_DELE_, whereas myTaskCount uses the property isDele.
        queryFilter.addFilter("IS_DELE_","0",QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        Optional<IUser> currentUser =  Optional.ofNullable(ContextUtil.getCurrentUser());
        String account = currentUser.map(IUser::getAccount).orElseThrow(() -> new BaseException("用户未登录"));
        queryFilter.addFilter("taskApproveAccount",account,QueryOP.EQUAL,FieldRelation.AND,"is_dele");
        //待办任务数量
        int taskCount = Optional.ofNullable(baseService.queryMyTaskCount(queryFilter)).orElse(0);
        //抄送数量
        int copyCount = Optional.ofNullable(copyManager.findMyTaskCount(account)).orElse(0);
        mobileProcessCountVo.setAgencyCount(taskCount);
        mobileProcessCountVo.setCopyCount(copyCount);
        return new CommonResult<>(true,"流程任务数量",mobileProcessCountVo);
    }

    /**
     * 待办删除
     *
     */
    @PostMapping(value = "/remove")
    @ApiOperation(value = "待办删除", httpMethod = "POST", notes = "待办删除")
    public CommonResult<String> remove(@RequestBody List<String> ids)  {
        // The ids are passed to removeByIds as sent; nothing here checks that the tasks belong to
        // the caller.
        baseService.removeByIds(ids);
        return new CommonResult<String>(true, "待办删除成功");
    }


    /**
     * 忽略低效统计
     *
     */
    @PostMapping(value = "/ignoreLow")
    @ApiOperation(value = "忽略低效统计", httpMethod = "POST", notes = "打忽略低效统计标签")
    public CommonResult<String> ignoreLow(@ApiParam(name = "modifReason", value = "原因对象") @RequestBody() String modifReason,
                                          @ApiParam(name = "ids", value = "任务主键(多个用逗号分隔)") @RequestParam() String ids,
                                          @ApiParam(name = "ignore", value = "true：忽略，false：忽略") @RequestParam() boolean ignore) {

        // ids is one comma-separated string passed on unsplit; an empty string returns a failure
        // result without calling the service.
        if(StringUtil.isNotEmpty(ids)){
            baseService.ignoreLow(ids,ignore,modifReason);
            return new CommonResult<String>(true, "操作成功");
        }else{
            return new CommonResult<String>(false, "未传入忽略数据id");
        }
    }

    /**
     * 发送待办WebSocket测试消息
     *
     */
    @PostMapping(value = "/test")
    @ApiOperation(value = "获取待办任务分类树", httpMethod = "POST", notes = "获取待办任务分类树")
    public void test(@ApiParam(name = "topicName",value="topic名称") @RequestParam() String topicName,@RequestBody JsonNode node) throws Exception {
        webSocketMessageService.sendToWebSocketMessage("todo", "admin");
    }

    @GetMapping(value = "/findCountByUser")
    @ApiOperation(value = "获取流程任务数量", httpMethod = "GET", notes = "获取流程任务数量")
    public MobileProcessCountDto findCountByUser() {
        // A missing user throws BaseException rather than returning zero counts.
        String account = Optional.ofNullable(ContextUtil.getCurrentUser()).map(IUser::getAccount).orElseThrow(() -> new BaseException("用户未登录"));
        return baseService.findCountByUser(account);
    }

    @PostMapping(value = "/mobile/findPageApply")
    @ApiOperation(value = "我的申请列表", httpMethod = "POST", notes = "我的申请列表")
    public CommonResult<PageList<MyApplyTaskVo>> findPageApply(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Task> queryFilter) {
        PageList<MyApplyTaskVo> resultPage = new PageList<>();
        List<MyApplyTaskVo> resultList = new ArrayList<>();
        String account = Optional.ofNullable(ContextUtil.getCurrentUser()).map(IUser::getAccount).orElseThrow(() -> new BaseException("用户未登录"));
        QueryFilter<FlowInstance> instanceFilter = QueryFilter.build();
        // The client's paging and sorting are copied onto a FlowInstance filter, so the list pages
        // over flow instances the caller owns, not over tasks.
        instanceFilter.setPageBean(queryFilter.getPageBean());
        instanceFilter.setSorter(queryFilter.getSorter());
        instanceFilter.addFilter("OWER_ACCOUNT_", account, QueryOP.EQUAL, FieldRelation.AND,account);
        if (queryFilter.getQuerys() != null && queryFilter.getQuerys().size() > 0) {
            QueryField queryField = queryFilter.getQuerys().get(0);
            // The value is cast to String, so a search value of any other type throws
            // ClassCastException.
            String value = (String) queryField.getValue();
            // One search term is matched with LIKE against title, serial number and owner name,
            // each joined with OR.
            instanceFilter.addFilter("TITLE_",value,QueryOP.LIKE,FieldRelation.OR);
            instanceFilter.addFilter("SERIAL_NUMBER_",value,QueryOP.LIKE,FieldRelation.OR);
            instanceFilter.addFilter("OWER_NAME_",value,QueryOP.LIKE,FieldRelation.OR);
        }
        PageList<FlowInstance> pageList = flowInstanceManager.queryMobilePage(instanceFilter);
        List<FlowInstance> rows = pageList.getRows();
        if (rows != null && rows.size() > 0){
            rows.forEach(item->{
                String serialNumber = item.getSerialNumber();
                String systemCode = item.getSystemCode();
                String flowStatus = item.getFlowStatus();
                MyApplyTaskVo myApplyTaskVo = new MyApplyTaskVo();
                myApplyTaskVo.setTitle(item.getTitle());
                myApplyTaskVo.setCreateTime(item.getCreateTime());
                myApplyTaskVo.setTaskStartName(item.getOwerName());
                myApplyTaskVo.setSystemCode(item.getSystemCode());
                myApplyTaskVo.setId(item.getId());
                myApplyTaskVo.setSerialNumber(serialNumber);
                myApplyTaskVo.setMobileTaskUrl(item.getMobileTaskUrl());
                // The state starts as "1", so any flow status other than complete, approving or
                // draft is also reported as "1".
                String state = "1";
                // A completed flow maps to state "0" and is the only case that carries the
                // instance's result.
                if ("complete".equals(flowStatus)){
                    state = "0";
                    myApplyTaskVo.setResult(item.getResult());
                    if ("bpm".equals(systemCode)){
                    }
                }else if ("approving".equals(flowStatus)){
                    state = "1";
                    //取第一条待办的审批人
                    List<Task> list = baseService.list(new QueryWrapper<Task>().lambda().eq(Task::getInstanceId,item.getInstanceId()));
                    if (list != null && list.size()>0){
                        String taskApproveName = list.get(0).getTaskApproveName();
                        myApplyTaskVo.setTaskApproveNum(taskApproveName);
                    }
                }else if ("draft".equals(flowStatus)){
                    // A draft maps to state "2" and gets neither a result nor an approver.
                    state = "2";
                }
                myApplyTaskVo.setState(state);
                resultList.add(myApplyTaskVo);
            });
        }
        // Page, size and total come from the instance query, so they match the rows converted
        // above.
        resultPage.setPage(pageList.getPage());
        resultPage.setPageSize(pageList.getPageSize());
        resultPage.setTotal(pageList.getTotal());
        resultPage.setRows(resultList);
        return new CommonResult<>(true,"我的申请列表",resultPage);
    }

    @GetMapping(value = "/getFlowMsgBox")
    @ApiOperation(value = "获取门户首页流程相关数量", httpMethod = "GET", notes = "获取门户首页流程相关数量")
    public Map<String,Object> getFlowMsgBox() {
        Map<String,Object> map = new HashMap<>();
        IUser currentUser = ContextUtil.getCurrentUser();
        // With no user the map comes back empty and none of the three keys is present.
        if (BeanUtils.isEmpty(currentUser)) return map;
        String account = currentUser.getAccount();
        //获取待办任务数量
        LambdaQueryWrapper<Task> taskQueryWrapper = new LambdaQueryWrapper<>();
        taskQueryWrapper.eq(Task::getTaskApproveAccount,account);
        // All three counts leave out rows with the DingTalk system code.
        taskQueryWrapper.ne(Task::getSystemCode,FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE);
        int taskCount = baseService.count(taskQueryWrapper);
        map.put("taskCount",taskCount);
        //获取抄送数量
        LambdaQueryWrapper<Copy> copyLambdaQueryWrapper = new LambdaQueryWrapper<>();
        copyLambdaQueryWrapper.eq(Copy::getCallyReceiveAccount,account);
        // Only copies in the pending status are counted.
        copyLambdaQueryWrapper.eq(Copy::getStatus,Copy.STATUS_PENDING);
        copyLambdaQueryWrapper.ne(Copy::getSystemCode,FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE);
        int copyCount = copyManager.count(copyLambdaQueryWrapper);
        map.put("copyCount",copyCount);
        //获取我的申请数量
        FlowInstanceManager flowInstanceManager = AppUtil.getBean(FlowInstanceManager.class);
        LambdaQueryWrapper<FlowInstance> flowInstanceLambdaQueryWrapper = new LambdaQueryWrapper<>();
        flowInstanceLambdaQueryWrapper.eq(FlowInstance::getOwerAccount,account);
        flowInstanceLambdaQueryWrapper.ne(FlowInstance::getSystemCode,FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE);
        int myApplicationCount = flowInstanceManager.count(flowInstanceLambdaQueryWrapper);
        map.put("myApplicationCount",myApplicationCount);
        return map;
    }

    @GetMapping(value = "/getHomeTask")
    @ApiOperation(value = "获取门户首页我的待办", httpMethod = "GET", notes = "获取门户首页我的待办")
    public List<Task> getHomeTask(@ApiParam(name="pageSize",value="返回多少条 默认返回全部") @RequestParam() Optional<String> pageSize) {
        LambdaQueryWrapper<Task> taskQueryWrapper = new LambdaQueryWrapper<>();
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)) return new ArrayList<>();
        String account = currentUser.getAccount();
        taskQueryWrapper.eq(Task::getTaskApproveAccount,account);
        // Newest arrival date first. The system-code condition added after it still ends up in the
        // WHERE clause.
        taskQueryWrapper.orderByDesc(Task::getTaskArriveDate);
        taskQueryWrapper.ne(Task::getSystemCode,FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE);
        // An absent or empty pageSize returns every matching task.
        if (StringUtil.isNotEmpty(pageSize.orElse(""))){
            //分页
            taskQueryWrapper.last("limit 0," + Integer.parseInt(pageSize.get().trim()));
        }
        return baseService.list(taskQueryWrapper);
    }

    @PostMapping(value = "/pc/queryTask")
    @ApiOperation(value = "PC端我的待办", httpMethod = "POST", notes = "PC端我的待办（分页）")
    public PageList<Task> queryTask(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Task> queryFilter) throws Exception {
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)){
            return new PageList<>();
        }
        // These PC listings add only the user and system-code conditions with the three-argument
        // addFilter, and no deletion-flag condition.
        queryFilter.addFilter("taskApproveAccount",currentUser.getAccount(),QueryOP.EQUAL);
        queryFilter.addFilter("systemCode",FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE, QueryOP.NOT_EQUAL);
        return baseService.query(queryFilter);
    }

    @PostMapping(value = "/pc/queryTaskTodo")
    @ApiOperation(value = "PC端我的已办", httpMethod = "POST", notes = "PC端我的已办（分页）")
    public PageList<TaskDone> queryTaskTodo(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<TaskDone> queryFilter) throws Exception {
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)){
            return new PageList<>();
        }
        queryFilter.addFilter("taskApproveAccount",currentUser.getAccount(),QueryOP.EQUAL);
        queryFilter.addFilter("systemCode",FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE, QueryOP.NOT_EQUAL);
        // Done tasks come from taskDoneManager, filtered on the same two properties as the
        // pending-task listing.
        return taskDoneManager.query(queryFilter);
    }

    @PostMapping(value = "/pc/queryFlowInstance")
    @ApiOperation(value = "PC端我的申请", httpMethod = "POST", notes = "PC端我的申请（分页）")
    public PageList<FlowInstance> queryFlowInstance(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<FlowInstance> queryFilter) throws Exception {
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)){
            return new PageList<>();
        }
        // Flow instances are matched on the owner account, spelled OWER_ACCOUNT_ as in the column.
        queryFilter.addFilter("OWER_ACCOUNT_",currentUser.getAccount(),QueryOP.EQUAL);
        queryFilter.addFilter("SYSTEM_CODE_",FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE, QueryOP.NOT_EQUAL);
        return flowInstanceManager.query(queryFilter);
    }

    @PostMapping(value = "/pc/queryMyStartCopy")
    @ApiOperation(value = "PC端我发起的抄送", httpMethod = "POST", notes = "PC端我发起的抄送（分页）")
    public PageList<Copy> queryStartCopy(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Copy> queryFilter) throws Exception {
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)){
            return new PageList<>();
        }
        // Copies the user started are matched on the start account; queryMyCopy below matches
        // received copies on the receive account.
        queryFilter.addFilter("CALLY_START_ACCOUNT_",currentUser.getAccount(),QueryOP.EQUAL);
        queryFilter.addFilter("SYSTEM_CODE_",FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE, QueryOP.NOT_EQUAL);
        return copyManager.query(queryFilter);
    }

    @PostMapping(value = "/pc/queryMyCopy")
    @ApiOperation(value = "PC端我收到的的抄送", httpMethod = "POST", notes = "PC端我收到的的抄送（分页）")
    public PageList<Copy> queryMyCopy(@ApiParam(name = "queryFilter", value = "查询对象") @RequestBody QueryFilter<Copy> queryFilter) throws Exception {
        IUser currentUser = ContextUtil.getCurrentUser();
        if (BeanUtils.isEmpty(currentUser)){
            return new PageList<>();
        }
        queryFilter.addFilter("CALLY_RECEIVE_ACCOUNT_",currentUser.getAccount(),QueryOP.EQUAL);
        queryFilter.addFilter("SYSTEM_CODE_",FlowInstanceManagerImpl.DINGTALK_SYSTEM_CODE, QueryOP.NOT_EQUAL);
        return copyManager.query(queryFilter);
    }

}
