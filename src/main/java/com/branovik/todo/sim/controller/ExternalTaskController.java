package com.branovik.todo.sim.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.AuthenticationUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.handler.impl.AddCopyMessageHandler;
import com.branovik.todo.handler.impl.AddTaskMessageHandler;
import com.branovik.todo.handler.impl.DeleteTaskMessageHandler;
import com.branovik.todo.handler.impl.DoneCopyMessageHandler;
import com.branovik.todo.handler.impl.StartFlowMessageHandler;
import com.branovik.todo.handler.impl.TaskToDoneMessageHandler;
import com.branovik.todo.handler.impl.UpdateFlowMessageHandler;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.Copy;
import com.branovik.todo.model.CopyDone;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.model.Log;
import com.branovik.todo.model.Task;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.persistence.manager.CopyManager;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.LogManager;
import com.branovik.todo.persistence.manager.TaskDoneManager;
import com.branovik.todo.persistence.manager.TaskManager;
import com.branovik.todo.vo.CopyDoneVo;
import com.branovik.todo.vo.CopyVo;
import com.branovik.todo.vo.DeleteTaskVo;
import com.branovik.todo.vo.FlowInstanceVo;
import com.branovik.todo.vo.LockOrUnLockVo;
import com.branovik.todo.vo.TaskDoneVo;
import com.branovik.todo.vo.TaskVo;
import com.branovik.todo.vo.TodoQueryVo;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程推送控制器
 */
@RestController
@RequestMapping(value = "/${openApi.prefix}/todo/v1")
@Api(tags = "统一待办推送接口")
@ApiGroup(group = "group_todo_external")
@OpenApi(moduleName = "统一待办中心", function = "推送流程数据", serviceType = "todo", serviceTypeName = "统一待办接口")
public class ExternalTaskController {

    /**
     * Injected log store used only by recordLog, so every push endpoint writes through this one
     * manager.
     */
    @Resource
    LogManager logManager;

    /**
     * 外部系统发起的流程
     */
    @RequestMapping(value = "/startFlow", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "发起流程", provide = true)
    @ApiOperation(value = "发起流程", httpMethod = "POST", notes = "发起流程")
    public CommonResult startFlow(@ApiParam(name = "flowInstanceVo", value = "参数对象", required = true) @RequestBody FlowInstanceVo flowInstanceVo) throws IOException {
        // res starts true and is set to false only in the catch, so a request whose handler
        // returns normally reports success with an empty result string.
        boolean res = true;
        String msg = "成功";
        String result = "";
        // toJson starts empty so that, if serialization itself throws, the log row still gets an
        // empty message body.
        String toJson = "";
        // The handler is fetched before the try because the finally block needs its getType() as
        // the log's message type. A failure in this lookup happens outside the try, so it is
        // neither caught nor logged.
        StartFlowMessageHandler messageHandler = AppUtil.getBean(StartFlowMessageHandler.class);
        try {
            // Serializing first records the request exactly as received, before any model is built
            // from it.
            toJson = JsonUtil.toJson(flowInstanceVo);
            FlowInstance flowInstance = new FlowInstance(flowInstanceVo);
            AccessSystem accessSystem = new AccessSystem();
            // AccessSystem carries only the system name and code taken from the request body, and
            // it travels alongside the model into the handler.
            accessSystem.setSystemName(flowInstanceVo.getSystemName());
            accessSystem.setSystemCode(flowInstanceVo.getSystemCode());
            messageHandler.doHandler(flowInstance, accessSystem);
        } catch (Exception e) {
            msg = "失败";
            // The exception text goes only into the log's result column. The client sees just the
            // generic failure message set above.
            result = e.getMessage();
            res = false;
        } finally {
            // Runs on both the success and the failure path, so every push attempt past the
            // handler lookup leaves one Log row keyed by the body's instance id.
            recordLog(res, messageHandler.getType(), toJson, result,
                    flowInstanceVo.getSystemCode(), flowInstanceVo.getSystemName(), flowInstanceVo.getInstanceId());
        }
        // The response carries only the success flag and message, never the handler's output or
        // the exception text.
        return new CommonResult<>(res, msg);
    }

    /**
     * 外部系统更新流程
     */
    @RequestMapping(value = "/updateFlow", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "更新流程", provide = true)
    @ApiOperation(value = "更新流程", httpMethod = "POST", notes = "更新流程")
    public CommonResult updateFlow(@ApiParam(name = "flowInstanceVo", value = "参数对象", required = true) @RequestBody FlowInstanceVo flowInstanceVo) throws IOException {
        boolean res = true;
        String msg = "成功";
        String result = "";
        String toJson = "";
        // Same sequence as startFlow, differing only in the handler bean, so the log's message
        // type distinguishes start events from update events.
        UpdateFlowMessageHandler messageHandler = AppUtil.getBean(UpdateFlowMessageHandler.class);
        try {
            toJson = JsonUtil.toJson(flowInstanceVo);
            FlowInstance flowInstance = new FlowInstance(flowInstanceVo);
            AccessSystem accessSystem = new AccessSystem();
            accessSystem.setSystemName(flowInstanceVo.getSystemName());
            accessSystem.setSystemCode(flowInstanceVo.getSystemCode());
            messageHandler.doHandler(flowInstance, accessSystem);
        } catch (Exception e) {
            msg = "失败";
            result = e.getMessage();
            res = false;
        } finally {
            recordLog(res, messageHandler.getType(), toJson, result,
                    flowInstanceVo.getSystemCode(), flowInstanceVo.getSystemName(), flowInstanceVo.getInstanceId());
        }
        return new CommonResult<>(res, msg);
    }

    /**
     * 外部系统删除待办
     */
    @RequestMapping(value = "/deleteTask", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "删除待办", provide = true)
    @ApiOperation(value = "删除待办", httpMethod = "POST", notes = "删除待办")
    public CommonResult deleteTask(@ApiParam(name = "vo", value = "参数", required = true) @RequestBody DeleteTaskVo vo) throws IOException {
        boolean res = true;
        String msg = "成功";
        String result = "";
        String toJson = "";
        // Delete uses the same log-and-catch pattern, but no model class is built from the body.
        DeleteTaskMessageHandler messageHandler = AppUtil.getBean(DeleteTaskMessageHandler.class);
        try {
            toJson = JsonUtil.toJson(vo);
            AccessSystem accessSystem = new AccessSystem();
            accessSystem.setSystemName(vo.getSystemName());
            accessSystem.setSystemCode(vo.getSystemCode());
            // The whole DeleteTaskVo is turned into a Jackson tree and cast to ObjectNode before
            // it reaches the handler. The cast holds because a bean serializes to a JSON object.
            messageHandler.doHandler((ObjectNode) JsonUtil.toJsonNode(vo), accessSystem);
        } catch (Exception e) {
            msg = "失败";
            result = e.getMessage();
            res = false;
        } finally {
            recordLog(res, messageHandler.getType(), toJson, result, vo.getSystemCode(),
                    vo.getSystemName(), vo.getInstanceId());
        }
        return new CommonResult<>(res, msg);
    }

    /**
     * 外部流程待办取消，变成已办
     */
    @RequestMapping(value = "/taskToDone", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "待办转已办", provide = true)
    @ApiOperation(value = "待办转已办", httpMethod = "POST", notes = "待办转已办")
    public CommonResult taskToDone(@ApiParam(name = "filter", value = "查询参数", required = true) @RequestBody TaskDoneVo vo) throws IOException {
        boolean res = true;
        String msg = "成功";
        String result = "";
        String toJson = "";
        TaskToDoneMessageHandler messageHandler = AppUtil.getBean(TaskToDoneMessageHandler.class);
        // The creation time is defaulted before the try, so both the logged JSON and the TaskDone
        // carry the filled value. For example, a body without createTime is logged with the
        // server's current time.
        if (BeanUtils.isEmpty(vo.getCreateTime())) {
            vo.setCreateTime(LocalDateTime.now());
        }
        try {
            toJson = JsonUtil.toJson(vo);
            // TaskDone is built after the default is applied, so it never sees an empty creation
            // time from this path.
            TaskDone taskDone = new TaskDone(vo);
            AccessSystem accessSystem = new AccessSystem();
            accessSystem.setSystemName(vo.getSystemName());
            accessSystem.setSystemCode(vo.getSystemCode());
            messageHandler.doHandler(taskDone, accessSystem);
        } catch (Exception e) {
            msg = "失败";
            result = e.getMessage();
            res = false;
        } finally {
            recordLog(res, messageHandler.getType(), toJson, result, vo.getSystemCode(),
                    vo.getSystemName(), vo.getInstanceId());
        }
        return new CommonResult<>(res, msg);
    }

    /**
     * 新增抄送
     */
    @RequestMapping(value = "/addCopy", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "新增抄送", provide = true)
    @ApiOperation(value = "新增抄送", httpMethod = "POST", notes = "新增抄送")
    public CommonResult addCopy(@ApiParam(name = "copyVo", value = "查询参数", required = true) @RequestBody CopyVo copyVo) throws IOException {
        boolean res = true;
        String msg = "成功";
        String result = "";
        String toJson = "";
        AddCopyMessageHandler messageHandler = AppUtil.getBean(AddCopyMessageHandler.class);
        // The same default as in taskToDone: a missing createTime becomes the server's current
        // time before the copy is serialized and built.
        if (BeanUtils.isEmpty(copyVo.getCreateTime())) {
            copyVo.setCreateTime(LocalDateTime.now());
        }
        try {
            toJson = JsonUtil.toJson(copyVo);
            Copy copy = new Copy(copyVo);
            AccessSystem accessSystem = new AccessSystem();
            accessSystem.setSystemName(copyVo.getSystemName());
            accessSystem.setSystemCode(copyVo.getSystemCode());
            messageHandler.doHandler(copy, accessSystem);
        } catch (Exception e) {
            msg = "失败";
            result = e.getMessage();
            res = false;
        } finally {
            recordLog(res, messageHandler.getType(), toJson, result, copyVo.getSystemCode(),
                    copyVo.getSystemName(), copyVo.getInstanceId());
        }
        return new CommonResult<>(res, msg);
    }

    /**
     * 抄送处理
     */
    @RequestMapping(value = "/doneCopy", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "处理抄送", provide = true)
    @ApiOperation(value = "处理抄送", httpMethod = "POST", notes = "处理抄送")
    public CommonResult doneCopy(@ApiParam(name = "vo", value = "请求对象", required = true) @RequestBody CopyDoneVo vo) throws IOException {
        boolean res = true;
        String msg = "成功";
        String result = "";
        String toJson = "";
        // Unlike taskToDone and addCopy, this endpoint applies no createTime default, so the
        // CopyDone receives whatever the body holds.
        DoneCopyMessageHandler messageHandler = AppUtil.getBean(DoneCopyMessageHandler.class);
        try {
            toJson = JsonUtil.toJson(vo);
            CopyDone copyDone = new CopyDone(vo);
            AccessSystem accessSystem = new AccessSystem();
            accessSystem.setSystemName(vo.getSystemName());
            accessSystem.setSystemCode(vo.getSystemCode());
            messageHandler.doHandler(copyDone, accessSystem);
        } catch (Exception e) {
            msg = "失败";
            result = e.getMessage();
            res = false;
        } finally {
            recordLog(res, messageHandler.getType(), toJson, result, vo.getSystemCode(), vo.getSystemName(), vo.getInstanceId());
        }
        return new CommonResult<>(res, msg);
    }

    /**
     * 新增非审批类型的任务
     */
    @RequestMapping(value = "/addTask", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "新增任务(非审批类型))", provide = true)
    @ApiOperation(value = "新增任务(非审批类型)", httpMethod = "POST", notes = "新增任务(非审批类型)")
    public CommonResult addTask(@ApiParam(name = "taskVo", value = "参数", required = true) @RequestBody TaskVo taskVo) throws IOException {
        boolean res = true;
        String msg = "成功";
        String result = "";
        String toJson = "";
        AddTaskMessageHandler messageHandler = AppUtil.getBean(AddTaskMessageHandler.class);
        try {
            toJson = JsonUtil.toJson(taskVo);
            // Task is built from the request body just as in the other push endpoints.
            Task task = new Task(taskVo);
            AccessSystem accessSystem = new AccessSystem();
            // The system name here comes from the authenticated caller rather than from the body.
            // The log row below still records the body's systemName.
            accessSystem.setSystemName(AuthenticationUtil.getSysName());
            accessSystem.setSystemCode(taskVo.getSystemCode());
            messageHandler.doHandler(task, accessSystem);

        } catch (Exception e) {
            msg = "失败";
            result = e.getMessage();
            res = false;
        } finally {
            recordLog(res, messageHandler.getType(), toJson, result, taskVo.getSystemCode(),
                    taskVo.getSystemName(), taskVo.getInstanceId());
        }
        return new CommonResult<>(res, msg);
    }

    /**
     * 判断待办是否存在
     */
    @RequestMapping(value = "/task/exist", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @OpenApi(description = "待办是否存在", provide = true)
    @ApiOperation(value = "待办是否存在", httpMethod = "GET", notes = "待办是否存在")
    public CommonResult<Boolean> exist(@ApiParam(name = "instanceId", value = "参数", required = true) @RequestParam String instanceId,
                                       @ApiParam(name = "taskId", value = "参数", required = true) @RequestParam String taskId) throws IOException {
        // The query matches on both task id and instance id, so a task id that exists under a
        // different instance does not count.
        LambdaQueryWrapper<Task> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(Task::getTaskId, taskId);
        lambdaQueryWrapper.eq(Task::getInstanceId, instanceId);

        TaskManager taskManager = AppUtil.getBean(TaskManager.class);
        // All matching rows are loaded and only their emptiness is used. The result is true when
        // at least one row matches, and the success flag is always true.
        List<Task> list = taskManager.list(lambdaQueryWrapper);
        return new CommonResult<>(true, "", !list.isEmpty());
    }

    /**
     * 我发起的流程查询
     */
    @RequestMapping(value = "/instanceQuery", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "我发起的流程", provide = true)
    @ApiOperation(value = "我发起的流程", httpMethod = "POST", notes = "我发起的流程")
    public CommonResult<PageList<FlowInstance>> instanceQuery(@ApiParam(name = "instanceId", value = "参数", required = true) @RequestBody TodoQueryVo queryVo) throws IOException {
        // Lists flow instances owned by one account, with optional date-range and title filters,
        // paged.
        FlowInstanceManager flowInstanceManager = AppUtil.getBean(FlowInstanceManager.class);
        QueryFilter<FlowInstance> queryFilter = QueryFilter.build();
        // A default page is set first, so the query is paged even when the caller sends no paging
        // fields.
        queryFilter.withDefaultPage();
        // The default is replaced only when both page and pageSize are present. A body with a page
        // but no pageSize keeps the default page.
        if (BeanUtils.isNotEmpty(queryVo.getPage()) && BeanUtils.isNotEmpty(queryVo.getPageSize())) {
            queryFilter.setPageBean(new PageBean(queryVo.getPage(), queryVo.getPageSize()));
        }
        if (BeanUtils.isNotEmpty(queryVo.getStartTime())) {
            // The start and end bounds use the same column with inclusive operators, so together
            // they form a closed range. Either bound alone gives an open-ended range.
            queryFilter.getQuerys().add(new QueryField("FLOW_START_DATE_", queryVo.getStartTime(), QueryOP.GREAT_EQUAL));
        }
        if (BeanUtils.isNotEmpty(queryVo.getEndTime())) {
            queryFilter.getQuerys().add(new QueryField("FLOW_START_DATE_", queryVo.getEndTime(), QueryOP.LESS_EQUAL));
        }
        if (BeanUtils.isNotEmpty(queryVo.getTitle())) {
            // The title is matched with LIKE on TITLE_.
            queryFilter.getQuerys().add(new QueryField("TITLE_", queryVo.getTitle(), QueryOP.LIKE));
        }
        String account = queryVo.getAccount();
        // With no account in the body, the current user's account from the login context is used.
        // A request with no logged-in user therefore depends on what ContextUtil returns.
        if (StringUtil.isEmpty(account)) {
            account = ContextUtil.getCurrentUser().getAccount();
        }
        // The owner filter is always added, so this endpoint never returns instances across all
        // accounts.
        queryFilter.getQuerys().add(new QueryField("OWER_ACCOUNT_", account, QueryOP.EQUAL));
        return new CommonResult<>(true, "", flowInstanceManager.query(queryFilter));
    }

    /**
     * 待办任务列表查询
     */
    @RequestMapping(value = "/taskQuery", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "待办查询接口", provide = true)
    @ApiOperation(value = "待办查询接口", httpMethod = "POST", notes = "待办查询接口")
    public CommonResult<PageList<Task>> taskQuery(@ApiParam(name = "instanceId", value = "参数", required = true) @RequestBody TodoQueryVo queryVo) throws IOException {
        // Same filter pattern as instanceQuery, applied to pending tasks: the dates bound the
        // arrival column and the account matches the approver.
        TaskManager taskManager = AppUtil.getBean(TaskManager.class);
        QueryFilter<Task> queryFilter = QueryFilter.build();
        queryFilter.withDefaultPage();
        if (BeanUtils.isNotEmpty(queryVo.getPage()) && BeanUtils.isNotEmpty(queryVo.getPageSize())) {
            queryFilter.setPageBean(new PageBean(queryVo.getPage(), queryVo.getPageSize()));
        }
        // For pending tasks the optional date range applies to TASK_ARRIVE_DATE_ rather than a
        // start date.
        if (BeanUtils.isNotEmpty(queryVo.getStartTime())) {
            queryFilter.getQuerys().add(new QueryField("TASK_ARRIVE_DATE_", queryVo.getStartTime(), QueryOP.GREAT_EQUAL));
        }
        if (BeanUtils.isNotEmpty(queryVo.getEndTime())) {
            queryFilter.getQuerys().add(new QueryField("TASK_ARRIVE_DATE_", queryVo.getEndTime(), QueryOP.LESS_EQUAL));
        }
        if (BeanUtils.isNotEmpty(queryVo.getTitle())) {
            queryFilter.getQuerys().add(new QueryField("TITLE_", queryVo.getTitle(), QueryOP.LIKE));
        }
        String account = queryVo.getAccount();
        if (StringUtil.isEmpty(account)) {
            account = ContextUtil.getCurrentUser().getAccount();
        }
        // Restricts results to tasks whose approver account is the given or current account.
        queryFilter.getQuerys().add(new QueryField("TASK_APPROVE_ACCOUNT_", account, QueryOP.EQUAL));
        return new CommonResult<>(true, "", taskManager.query(queryFilter));
    }

    /**
     * 已办任务列表查询
     */
    @RequestMapping(value = "/taskDoneQuery", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "已办查询接口", provide = true)
    @ApiOperation(value = "已办查询接口", httpMethod = "POST", notes = "已办查询接口")
    public CommonResult<PageList<TaskDone>> taskDoneQuery(@ApiParam(name = "instanceId", value = "参数", required = true) @RequestBody TodoQueryVo queryVo) throws IOException {
        // Same pattern for completed tasks: the date range applies to the completion column, and
        // the account again matches the approver.
        TaskDoneManager taskDoneManager = AppUtil.getBean(TaskDoneManager.class);
        QueryFilter<TaskDone> queryFilter = QueryFilter.build();
        queryFilter.withDefaultPage();
        if (BeanUtils.isNotEmpty(queryVo.getPage()) && BeanUtils.isNotEmpty(queryVo.getPageSize())) {
            queryFilter.setPageBean(new PageBean(queryVo.getPage(), queryVo.getPageSize()));
        }
        if (BeanUtils.isNotEmpty(queryVo.getStartTime())) {
            queryFilter.getQuerys().add(new QueryField("TASK_DONE_DATE_", queryVo.getStartTime(), QueryOP.GREAT_EQUAL));
        }
        if (BeanUtils.isNotEmpty(queryVo.getEndTime())) {
            queryFilter.getQuerys().add(new QueryField("TASK_DONE_DATE_", queryVo.getEndTime(), QueryOP.LESS_EQUAL));
        }
        if (BeanUtils.isNotEmpty(queryVo.getTitle())) {
            queryFilter.getQuerys().add(new QueryField("TITLE_", queryVo.getTitle(), QueryOP.LIKE));
        }
        String account = queryVo.getAccount();
        if (StringUtil.isEmpty(account)) {
            account = ContextUtil.getCurrentUser().getAccount();
        }
        // Completed tasks are filtered on the same approver column name as pending tasks.
        queryFilter.getQuerys().add(new QueryField("TASK_APPROVE_ACCOUNT_", account, QueryOP.EQUAL));

        return new CommonResult<>(true, "", taskDoneManager.query(queryFilter));
    }


    /**
     * 锁定或解锁任务
     */
    @RequestMapping(value = "/task/lockOrUnLockTask", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "锁定或解锁任务", provide = true)
    @ApiOperation(value = "锁定或解锁任务", httpMethod = "GET", notes = "锁定或解锁任务")
    public CommonResult<String> lockOrUnLockTask(@ApiParam(name = "instanceId", value = "参数", required = true) @RequestBody LockOrUnLockVo vo) throws IOException {
        // Update conditions always pin one task by task id plus instance id. The request type then
        // decides which value is written to the isDele field.
        TaskManager taskManager = AppUtil.getBean(TaskManager.class);
        LambdaUpdateWrapper<Task> lambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        lambdaUpdateWrapper.eq(Task::getTaskId, vo.getTaskId());
        lambdaUpdateWrapper.eq(Task::getInstanceId, vo.getInstanceId());
        // Type "1" writes isDele "1" only on matching rows whose approver account differs from
        // vo's account. The caller's own copy of the task is left unchanged.
        if (Objects.equals("1", vo.getType())) { // 锁定
            lambdaUpdateWrapper.set(Task::getIsDele, "1");
            // 防止自锁
            lambdaUpdateWrapper.ne(Task::getTaskApproveAccount, vo.getAccount());
        } else if (Objects.equals("2", vo.getType())) { // 解锁
            // Type "2" writes isDele "0" with no account condition, so every matching row is
            // reset, including the caller's own.
            lambdaUpdateWrapper.set(Task::getIsDele, "0");
        }
        // 修改
        taskManager.update(lambdaUpdateWrapper);
        // Success is returned without checking how many rows the update touched.
        return new CommonResult<>(true, "", "");
    }

    /**
     * 传阅查询接口
     */
    @RequestMapping(value = "/copyQuery", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @OpenApi(description = "传阅查询接口", provide = true)
    @ApiOperation(value = "传阅查询接口", httpMethod = "POST", notes = "传阅查询接口")
    public CommonResult<PageList<Copy>> copyQuery(@ApiParam(name = "todoQueryVo", value = "参数", required = true) @RequestBody TodoQueryVo queryVo) throws IOException {
        // Same paged filter pattern as taskQuery. Dates bound TASK_ARRIVE_DATE_, and the account
        // is matched against the receiver column.
        CopyManager copyManager = AppUtil.getBean(CopyManager.class);
        QueryFilter<Copy> queryFilter = QueryFilter.build();
        queryFilter.withDefaultPage();
        if (BeanUtils.isNotEmpty(queryVo.getPage()) && BeanUtils.isNotEmpty(queryVo.getPageSize())) {
            queryFilter.setPageBean(new PageBean(queryVo.getPage(), queryVo.getPageSize()));
        }
        if (BeanUtils.isNotEmpty(queryVo.getStartTime())) {
            queryFilter.getQuerys().add(new QueryField("TASK_ARRIVE_DATE_", queryVo.getStartTime(), QueryOP.GREAT_EQUAL));
        }
        if (BeanUtils.isNotEmpty(queryVo.getEndTime())) {
            queryFilter.getQuerys().add(new QueryField("TASK_ARRIVE_DATE_", queryVo.getEndTime(), QueryOP.LESS_EQUAL));
        }
        if (BeanUtils.isNotEmpty(queryVo.getTitle())) {
            queryFilter.getQuerys().add(new QueryField("TITLE_", queryVo.getTitle(), QueryOP.LIKE));
        }
        String account = queryVo.getAccount();
        if (StringUtil.isEmpty(account)) {
            account = ContextUtil.getCurrentUser().getAccount();
        }
        // The receiver filter is always added, using the given account or the current user's.
        queryFilter.getQuerys().add(new QueryField("CALLY_RECEIVE_ACCOUNT_", account, QueryOP.EQUAL));
        return new CommonResult<>(true, "", copyManager.query(queryFilter));
    }


    /**
     * 物理删除流程数据
     */
    @RequestMapping(value = "/physicsRemove", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @OpenApi(description = "删除流程数据", provide = true)
    @ApiOperation(value = "删除流程数据", httpMethod = "GET", notes = "删除流程数据")
    public CommonResult<String> physicsRemove(@ApiParam(name = "flowKey", value = "流程定义Key", required = true) @RequestParam String flowKey,
                                              @ApiParam(name = "sysCode", value = "系统编码", required = true) @RequestParam String sysCode) throws IOException {
        // Removal is delegated entirely to the manager, keyed by flow key and system code
        // together.
        FlowInstanceManager flowInstanceManager = AppUtil.getBean(FlowInstanceManager.class);
        flowInstanceManager.physicsRemove(flowKey, sysCode);
        // Returns success unconditionally once the manager call returns. Any exception from it
        // propagates instead.
        return new CommonResult<>(true, "", "");
    }

    /**
     * Builds and stores one Log row per push request. Called from each push endpoint's finally
     * block with that endpoint's handler type and request JSON.
     */
    private void recordLog(boolean isSuccess, String messageType, String message, String result, String systemCode, String systemName, String instanceId) {
        Log log = new Log();
        // Status is stored as the string "1" for success and "0" for failure.
        log.setStatus(isSuccess ? "1" : "0");
        // Every row written from here starts at version 1.
        log.setVersion(1);
        log.setInstanceId(instanceId);
        log.setMessageType(messageType);
        log.setMessageBody(message);
        // The timestamp is taken when the log is written, after the handler has finished or
        // failed, not when the request arrived.
        log.setTimestamp(LocalDateTime.now());
        log.setResult(result);
        log.setFromSystemCode(systemCode);
        log.setFromSystemName(systemName);
        // The source is fixed to "REST", marking rows written by these HTTP endpoints.
        log.setFrom("REST");
        // This runs inside a finally block, so an exception thrown here replaces the normal
        // response of the calling endpoint.
        logManager.create(log);
    }

}
