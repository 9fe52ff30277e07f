package com.branovik.todo.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.TodoTaskCandidate;
import com.branovik.todo.persistence.manager.TodoTaskCandidateManager;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 任务候选人
 */
@RestController
@RequestMapping("/任务候选对象/todoTaskCandidate/v1/")
public class TodoTaskCandidateController extends BaseController<TodoTaskCandidateManager, TodoTaskCandidate> {

    /**
     * 根据id获取任务候选人数据详情
     *
     * @param id 业务对象主键
     * @return 任务候选人对象
     */
    @ApiOperation(value = "根据id获取任务候选人数据详情", notes = "根据id获取任务候选人数据详情", httpMethod = "GET")
    @GetMapping("/getDetail")
    public CommonResult<TodoTaskCandidate> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The id parameter is required, so Spring rejects a request without it before this method
        // runs; whatever getDetail returns becomes the result value.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 保存任务候选人
     *
     * @param todoTaskCandidate 任务候选人对象
     * @return 保存结果
     */
    @ApiOperation(value = "新增,更新任务候选人数据", notes = "新增,更新任务候选人数据", httpMethod = "POST")
    @PostMapping("/save")
    public CommonResult<String> save(@ApiParam(name = "TodoTaskCandidate", value = "任务候选人对象", required = true) @RequestBody TodoTaskCandidate todoTaskCandidate) throws Exception {
        // An empty id selects the add message and any other id the update message, decided before
        // the save runs.
        String msg = StringUtil.isEmpty(todoTaskCandidate.getId()) ? "添加任务候选人成功" : "更新任务候选人成功";
        // The manager decides whether to insert or update.
        baseService.createOrUpdate(todoTaskCandidate);
        // Only the message goes back; the saved record is not returned.
        return CommonResult.ok().message(msg);
    }

}
