package com.branovik.todo.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.jms.JmsProducer;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.todo.constants.QueueNameConstants;
import com.branovik.todo.model.Copy;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.model.TodoTask;
import com.branovik.todo.persistence.manager.CopyManager;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.persistence.manager.TodoTaskManager;
import com.branovik.todo.vo.CopyDoneVo;
import com.branovik.todo.vo.CopyVo;
import com.branovik.todo.vo.InstanceQueryParam;
import com.branovik.todo.vo.TodoDoneVo;
import com.branovik.todo.vo.TodoTaskVo;
import com.branovik.todo.vo.UpdateTaskVo;
import com.branovik.uc.api.impl.model.UserFacade;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：待办任务
 * </pre>
 */
@RestController
@RequestMapping({"/${openApi.prefix}/todo/v1"})
@Api(tags = "待办任务")
@ApiGroup(group = "group_todo")
@OpenApi(moduleName = "todo模块", function = "任务发送接口")
public class TotalController{
    // Used only by send, to log each received payload at warn level.
    private static final Log logger = LogFactory.getLog(TotalController.class);
    @Resource
    TodoTaskManager taskManager;
    @Resource
    TaskDoneManager taskDoneManager;
    @Resource
    CopyManager copyManager;
    @Resource
    UCFeignService ucFeignService;
    @Resource
    JmsProducer jmsProducer;
    @Resource
    FlowInstanceManager flowInstanceManager;

    /**
     *  消息推送
     * @param task 消息
     */
    @RequestMapping(value = "/send", method = RequestMethod.POST)
    @ApiOperation(value = "发送任务", httpMethod = "POST", notes = "发送任务")
    @OpenApi(description = "发送任务")
    public CommonResult<String> send(@ApiParam( name = "queryFilter",value = "通用查询对象") @RequestBody ObjectNode task){
        // Logs the current time and the full JSON of the payload before enqueueing, so every
        // accepted message leaves a trace even if the queue send later fails.
        logger.warn("接受到日志---时间："+ TimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")+" --- 内容："+ JsonUtil.toJsonString(task));
        // The payload is not validated here; the success reply only confirms it was handed to the
        // producer.
        jmsProducer.sendToQueue(task, QueueNameConstants.TODO_QUEUE);
        return CommonResult.ok().message("发送成功");
    }

    /**
     *  消息推送
     * @param tasks 消息数组
     */
    @RequestMapping(value = "/batch/send", method = RequestMethod.POST)
    @ApiOperation(value = "批量发送任务", httpMethod = "POST", notes = "批量发送任务")
    @OpenApi(description = "批量发送任务")
    public CommonResult<String> batchSend(@ApiParam(name = "queryFilter", value = "通用查询对象") @RequestBody List<ObjectNode> tasks) {
        // The size check runs before any send, so a list of 101 tasks throws BaseException and
        // none of them are queued.
        int maxSize = 100;
        if(tasks.size() > maxSize){
            throw new BaseException("批量推送不可超过"+ maxSize + "条");
        }
        // Sends run in parallel, so queue order need not match list order, and if one send throws,
        // others may already have been queued.
        tasks.parallelStream().forEach(task-> jmsProducer.sendToQueue(task,QueueNameConstants.TODO_QUEUE));
        return CommonResult.ok().message("发送成功");
    }

    /**
    *  将当前系统下指定知会消息的删除标记更新为 "0"
    * @param taskIds 任务id列表
    */
    @RequestMapping(value = "/batch/updateStatus", method = RequestMethod.POST)
    @ApiOperation(value = "更新知会状态", httpMethod = "POST", notes = "更新知会状态")
    @OpenApi(description = "更新知会状态")
    public CommonResult<String> updateStatus(@ApiParam(name = "taskIds", value = "任务ID列表") @RequestBody List<String> taskIds) {
        // Restricting by the caller's system code means task ids that belong to another system are
        // left unchanged without error.
        String systemCode = ContextUtil.getCurrentSystemCode();
        LambdaUpdateWrapper<TodoTask> wrapper = Wrappers.lambdaUpdate();
        wrapper.in(TodoTask::getTaskId, taskIds).eq(TodoTask::getSystemCode, systemCode)
                .set(TodoTask::getIsDele, "0");
        taskManager.update(wrapper);
        // Reports success whatever number of rows the update matched, including zero.
        return new CommonResult<>(true, "更新知会状态成功");
    }

    /**
     *  待办分页
     * @param todoTaskVo 待办查询条件
     */
    @RequestMapping(value = "/task/page", method = RequestMethod.POST)
    @ApiOperation(value = "待办分页", httpMethod = "POST", notes = "待办分页")
    @OpenApi(description = "待办分页")
    public PageList<TodoTask> todoPage(@ApiParam(name = "todoTaskVo", value = "查询条件") @RequestBody TodoTaskVo todoTaskVo) throws IOException{
        QueryFilter<TodoTask> queryFilter = todoTaskVo.toQueryFilter();
        // These three filters share the "is_dele" group and are joined with AND. Together they
        // keep only this system's tasks whose is_Dele_ and hide_ are not "1", so soft-deleted or
        // hidden tasks never appear.
        queryFilter.addFilter("task.system_code_", ContextUtil.getCurrentSystemCode(), QueryOP.EQUAL, FieldRelation.AND,"is_dele");
        queryFilter.addFilter("task.is_Dele_","1",QueryOP.NOT_EQUAL,FieldRelation.AND,"is_dele");
        queryFilter.addFilter("task.hide_","1",QueryOP.NOT_EQUAL,FieldRelation.AND,"is_dele");

        // Newest tasks come first.
        queryFilter.withSorter(new FieldSort("task.create_time_", Direction.DESC));
        // userId takes precedence over account. If the user lookup reports failure, the current
        // user is not switched and queryPage still runs under the existing context user.
        if(StringUtil.isNotEmpty(todoTaskVo.getUserId())) {
            CommonResult<JsonNode>  userResult = ucFeignService.getUserById(todoTaskVo.getUserId());
            if(userResult.getState()) {
                UserFacade user = JsonUtil.toBean(userResult.getValue(), UserFacade.class);
                // The switch happens before queryPage, so the query runs with this user as the
                // ContextUtil current user.
                ContextUtil.switchCurrentUser(user);
            }
        }else if(StringUtil.isNotEmpty(todoTaskVo.getAccount())){
            //获取用户信息
            JsonNode jsonNode = ucFeignService.getUser(todoTaskVo.getAccount(), null);
            UserFacade user = JsonUtil.toBean(jsonNode, UserFacade.class);
            ContextUtil.switchCurrentUser(user);
        }else{
            // With neither userId nor account given, taskManager.query is used instead of
            // queryPage, with the same filters and sort.
            return taskManager.query(queryFilter);
        }
        return taskManager.queryPage(queryFilter);
    }


    /**
     *  更新待办扩展属性
     * @param vo 更新参数封装类（接收参数）
     */
    @RequestMapping(value = "/updateTaskExtendAttr", method = RequestMethod.POST)
    @ApiOperation(value = "更新待办的扩展属性", httpMethod = "POST", notes = "更新待办的扩展属性")
    @OpenApi(description = "更新待办的扩展属性")
    public CommonResult<String> showTaskByTaskIds(@ApiParam(name = "taskIds", value = "任务id数组") @RequestBody UpdateTaskVo vo) throws Exception {
        // All update logic and validation live in the manager; any exception it throws propagates
        // to the caller.
        taskManager.updateTaskExtendAttr(vo);
        return new CommonResult<>(true, "操作成功");
    }
    /**
     *  已办分页
     * @param todoDoneVo 已办查询条件
     */
    @RequestMapping(value = "/done/page", method = RequestMethod.POST)
    @ApiOperation(value = "已办分页", httpMethod = "POST", notes = "已办分页")
    @OpenApi(description = "已办分页")
    public PageList<TaskDone> donePage(@ApiParam(name = "todoDoneVo", value = "任务ID列表") @RequestBody TodoDoneVo todoDoneVo) {
        QueryFilter<TaskDone> queryFilter = todoDoneVo.toQueryFilter();
        queryFilter.addFilter("system_code_", ContextUtil.getCurrentSystemCode(), QueryOP.EQUAL);
        queryFilter.withSorter(new FieldSort("create_time_", Direction.DESC));
        return taskDoneManager.queryPage(queryFilter);
    }
    /**
     *  待阅分页
     * @param copyVo 待阅查询条件
     */
    @RequestMapping(value = "/copy/page", method = RequestMethod.POST)
    @ApiOperation(value = "待阅分页", httpMethod = "POST", notes = "待阅分页")
    @OpenApi(description = "待阅分页")
    public PageList<Copy> copyPage(@ApiParam(name = "taskIds", value = "任务ID列表") @RequestBody CopyVo copyVo) {
        QueryFilter<Copy> queryFilter = copyVo.toQueryFilter();
        // Pending copies are this system's rows with STATUS_PENDING, grouped under "system" and
        // sorted by arrival date, newest first.
        queryFilter.addFilter("system_code_", ContextUtil.getCurrentSystemCode(), QueryOP.EQUAL, FieldRelation.AND, "system");
        queryFilter.addFilter("status_", Copy.STATUS_PENDING, QueryOP.EQUAL, FieldRelation.AND, "system");
        queryFilter.withSorter(new FieldSort("TASK_ARRIVE_DATE_", Direction.DESC));
        return copyManager.query(queryFilter);
    }

    /**
     *  已阅分页
     * @param copyDoneVo 已阅查询条件
     */
    @RequestMapping(value = "/copy-done/page", method = RequestMethod.POST)
    @ApiOperation(value = "已阅分页", httpMethod = "POST", notes = "已阅分页")
    @OpenApi(description = "已阅分页")
    public PageList<Copy> copyDonePage(@ApiParam(name = "copyDoneVo", value = "已阅查询参数") @RequestBody CopyDoneVo copyDoneVo) {
        QueryFilter<Copy> queryFilter = copyDoneVo.toQueryFilter();
        queryFilter.addFilter("system_code_", ContextUtil.getCurrentSystemCode(), QueryOP.EQUAL, FieldRelation.AND, "system");
        // This is the same as copyPage except for the status constant, so read copies and pending
        // copies come from the same table through copyManager.query.
        queryFilter.addFilter("status_", Copy.STATUS_READ, QueryOP.EQUAL, FieldRelation.AND, "system");
        queryFilter.withSorter(new FieldSort("TASK_ARRIVE_DATE_", Direction.DESC));
        return copyManager.query(queryFilter);
    }

    /**
     *  待阅转已阅
     * @param ids 待阅id列表
     */
    @RequestMapping(value = "/toDone", method = RequestMethod.POST)
    @ApiOperation(value = "待阅转已阅", httpMethod = "POST", notes = "待阅转已阅")
    @OpenApi(description = "待阅转已阅")
    public CommonResult<String> task2Done(@RequestBody List<String> ids) {
        // Moving the listed copies to the read state is left entirely to the manager; the reply
        // reports success unless it throws.
        copyManager.copyToDone(ids);
        return new CommonResult<>(true, "待阅转已阅成功");
    }

    /**
     *  根据实例ID或审批人账号删除待办(共同作用，至少必填一项)
     * @param taskApproveAccount 任务审批账号
     * @param instanceId 流程实例id
     * @param systemCode 系统标识
     */
    @DeleteMapping("/deleteTaskByInstOrAccount")
    @ApiOperation(value = "根据实例id、审批人账号(共同作用，至少必填一项)删除待办", httpMethod = "DELETE", notes = "根据实例id、审批人账号(共同作用，至少必填一项)删除待办")
    @OpenApi(description = "根据实例id、审批人账号(共同作用，至少必填一项)删除待办")
    public CommonResult<String> deleteTaskByInstOrAccount(@RequestParam(value = "taskApproveAccount",required = false) String taskApproveAccount,
                                                          @RequestParam(value = "instId",required = false) String instanceId,
                                                          @RequestParam("systemCode") String systemCode) {
        // At least one of the account and instance id must be non-empty; otherwise the request
        // returns a failure result without touching the database.
        if (StringUtil.isEmpty(taskApproveAccount) && StringUtil.isEmpty(instanceId)) {
            return new CommonResult<>(false, "账号和实例id至少必填一项！");
        }
        LambdaQueryWrapper<TodoTask> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // The system-code condition comes from ContextUtil, not from the systemCode request
        // parameter.
        lambdaQueryWrapper.eq(TodoTask::getSystemCode, ContextUtil.getCurrentSystemCode());
        // When both are given, the conditions are ANDed. For example, account "a" with instId "i"
        // removes only this system's tasks that match both.
        if (StringUtil.isNotEmpty(taskApproveAccount)) {
            lambdaQueryWrapper.eq(TodoTask::getTaskApproveAccount, taskApproveAccount);
        }
        if (StringUtil.isNotEmpty(instanceId)) {
            lambdaQueryWrapper.eq(TodoTask::getInstanceId, instanceId);
        }
        // Success is reported regardless of how many rows were removed.
        taskManager.remove(lambdaQueryWrapper);
        return new CommonResult<>(true, "操作成功");
    }

    /**
     *  根据实例ID或待阅人账号删除待阅(共同作用，至少必填一项)
     * @param callyReceiveAccount 待阅人账号
     * @param instanceId 流程实例id
     * @param systemCode 系统标识
     */
    @DeleteMapping("/deleteCopyByInstOrAccount")
    @OpenApi(description = "根据实例id、待阅人账号(共同作用，至少必填一项)删除待阅")
    @ApiOperation(value = "根据实例id、待阅人账号(共同作用，至少必填一项)删除待阅", httpMethod = "DELETE", notes = "根据实例id、待阅人账号(共同作用，至少必填一项)删除待阅")
    public CommonResult<String> deleteCopyByInstOrAccount(@RequestParam(value = "callyReceiveAccount",required = false) String callyReceiveAccount,
                                                          @RequestParam(value = "instId",required = false) String instanceId,
                                                          @RequestParam("systemCode") String systemCode) {
        // Same rule as task deletion: an empty account and an empty instance id together are
        // rejected before any wrapper is built.
        if (StringUtil.isEmpty(callyReceiveAccount) && StringUtil.isEmpty(instanceId)) {
            return new CommonResult<>(false, "账号和实例id至少必填一项！");
        }

        LambdaQueryWrapper<Copy> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // The filter uses the context system code, and the optional account and instance
        // conditions below are ANDed with it.
        lambdaQueryWrapper.eq(Copy::getSystemCode, ContextUtil.getCurrentSystemCode());
        if (StringUtil.isNotEmpty(callyReceiveAccount)) {
            lambdaQueryWrapper.eq(Copy::getCallyReceiveAccount, callyReceiveAccount);
        }
        if (StringUtil.isNotEmpty(instanceId)) {
            lambdaQueryWrapper.eq(Copy::getInstanceId, instanceId);
        }
        // Removal goes through copyManager with the built wrapper; the reply does not reflect the
        // affected row count.
        copyManager.remove(lambdaQueryWrapper);
        return new CommonResult<>(true, "操作成功");
    }

    /**
     * 查询流程实例列表
     * @param param 查询流程实例列表参数
     */
    @RequestMapping(value = "/getInstDetailList", method = RequestMethod.POST)
    @ApiOperation(value = "查询流程实例列表", httpMethod = "POST", notes = "查询流程实例列表")
    @OpenApi(description = "查询流程实例列表")
    public  PageList<FlowInstance> getInstDetailList(@ApiParam(required = true,name = "param",value = "查询参数对象") @RequestBody InstanceQueryParam param)throws Exception{
        QueryFilter<FlowInstance> queryFilter = param.toQueryFilter();
        // Flow instances are limited to the caller's system, with creation time descending as the
        // default sort.
        queryFilter.addFilter("SYSTEM_CODE_",ContextUtil.getCurrentSystemCode(), QueryOP.EQUAL);
        queryFilter.setDefaultSort("CREATE_TIME_", Direction.DESC);
        //将 createOrgId 条件展开为组织id列表
        List<QueryField> querys = queryFilter.getQuerys();
        Iterator<QueryField> iterator = querys.iterator();
        // Every query field is scanned, so a filter with several createOrgId fields has each one
        // expanded independently.
        while (iterator.hasNext()) {
            QueryField queryField = iterator.next();
            // A createOrgId value is replaced by a list of organisation ids: "1", the given id,
            // then each child id. For example, "42" with children "43" and "44" becomes
            // ["1","42","43","44"].
            if ("createOrgId".equals(queryField.getProperty())) {
                List<String> orgIds = new ArrayList<>();
                //默认包含id为1的组织
                orgIds.add("1");
                List<ObjectNode> childOrg = new ArrayList<ObjectNode>();
                //添加查询值本身的组织id
                orgIds.add((String) queryField.getValue());
                try {
                    //添加子组织id
                    childOrg = ucFeignService.getChildOrg((String) queryField.getValue());
                } catch (Exception e) {
                    // The exception is rethrown unchanged, so a failed child lookup aborts the
                    // whole request.
                    throw e;
                }
                // A null or empty child list leaves just the two ids already added.
                if (BeanUtils.isNotEmpty(childOrg)) {
                    for (ObjectNode objectNode : childOrg) {
                        // Each child node is expected to carry an "id" field; a node without one
                        // makes get return null and the call fails.
                        orgIds.add(objectNode.get("id").asText());
                    }
                }
                // The value is replaced in place on the existing field, so the filter now compares
                // against a list instead of a single id.
                queryField.setValue(orgIds);
            }
        }
        // The mutated filter, with system code, sort and expanded organisation ids, is passed to
        // the paged query.
        return flowInstanceManager.queryPage(queryFilter);
    }
}
