/*
 * Exposes a single re-call endpoint for message-center log records, handing the posted id list to
 * IMsgCenterLogService.
 */
package com.branovik.todo.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.base.model.CommonResult;
import com.branovik.todo.model.MsgCenterLog;
import com.branovik.todo.msg.persistence.manager.IMsgCenterLogService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * 描述：消息中心日志 控制类
 * </pre>
 */
@RestController
@RequestMapping("/portal/msg-center-log/v1")
public class MsgCenterLogController extends BaseController<IMsgCenterLogService, MsgCenterLog> {

	@PostMapping("/revoke")
	@ApiOperation("重调")
	public CommonResult<String> revoke(@RequestBody List<String> ids) {
		// The false flag is fixed here. revoke returns nothing that is checked, so the success
		// reply goes out whenever the call does not throw.
		baseService.revoke(ids, false);
		return new CommonResult<String>(true, "重调成功");
	}
}
