/*
 * Exposes a GET endpoint on the same /prod-api/api/grgzt/getTaskList path that ExtTaskService
 * calls on remote systems. It hands page number, page size and user name to the service and
 * returns the service's ExtResult as it comes back.
 */
package com.branovik.todo.external.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.todo.external.model.ExtResult;
import com.branovik.todo.external.service.ExtTaskService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 外部接口提供
 */
@RestController
@RequestMapping("/prod-api/api/grgzt")
@Api(tags = "ExtTaskController")
@ApiGroup(group = "group_todo")
public class ExtTaskController {

    /**
     * Injected service that does the configuration lookup, remote call and error wrapping for this
     * endpoint.
     */
    @Resource
    ExtTaskService extTaskService;

    /**
     * @Description 待办列表接口
     *
     * @param pageNum
     * @param pageSize
     * @param userName
     * @return
     */
    @GetMapping("getTaskList")
    public ExtResult getTaskList(@RequestParam int pageNum,
                                  @RequestParam int pageSize,
                                  @RequestParam String userName) {

        // The unit and config lookup inside the service uses the logged-in user's id from
        // ContextUtil, not userName; userName only fills the remote URL.
        return extTaskService.getTaskList(pageNum,pageSize,userName);
    }

}
