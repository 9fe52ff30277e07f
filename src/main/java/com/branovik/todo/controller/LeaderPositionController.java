package com.branovik.todo.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.todo.model.LeaderPosition;
import com.branovik.todo.persistence.manager.LeaderPositionManager;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 待办忽略超时设置
 *
 */
@RestController
@RequestMapping("/todo/leader-position")
@Api(tags = "待办忽略超时设置")
@ApiGroup(group = {"group_todo"})
public class LeaderPositionController extends BaseController<LeaderPositionManager, LeaderPosition> {

}
