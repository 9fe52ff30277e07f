/*
 * Exposes REST endpoints for access-system records and their message consumers: create or update
 * with uniqueness checks on system code and topic name, batch delete, a manual trigger that syncs
 * running consumers with the table, and token issue and refresh. Persistence and token work go to
 * AccessSystemManager, and consumer lifecycle goes to JmsListenerRegistrar. The controller keeps
 * no state of its own beyond these injected beans. Deleting records here does not touch the
 * registrar, so consumers for removed topics keep running until initialConsumer or another sync
 * runs.
 */
package com.branovik.todo.controller;

import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.exception.BaseException;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.PortalToken;
import com.branovik.todo.model.ServiceAuthVo;
import com.branovik.todo.mq.JmsListenerRegistrar;
import com.branovik.todo.persistence.manager.AccessSystemManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * <p>Title:AccessSystemController</p>
 * <p>Description: 对接系统服务控制器</p>
 */
@RestController
@RequestMapping("/todo/access-system")
@Api(tags = "接入系统")
@ApiGroup(group = "group_todo")
public class AccessSystemController extends BaseController<AccessSystemManager, AccessSystem> {
	private Logger logger = LoggerFactory.getLogger(getClass());

	@Resource
	JmsListenerRegistrar kafkaListenerRegistrar;
	@Resource
	AccessSystemManager accessSystemManager;

	@GetMapping("/initialConsumer")
	@ApiOperation(value = "初始化所有的consumer")
	public CommonResult<String> initialConsumer() throws InterruptedException {
		// With the primary registrar, this compares the topics of valid access systems with the
		// running consumers, starting missing ones and stopping stale ones; a topic that fails to
		// register is only logged, so this still reports success.
		kafkaListenerRegistrar.initialRegisterAllListener();
		return CommonResult.ok().value("初始化成功");
	}

	/**
	 * 添加，编辑对接系统记录.
	 *
	 * @param accessSystem
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "save", method = { RequestMethod.POST }, produces = { "application/json; charset=utf-8" })
	@ApiOperation(value = "保存对接系统信息", httpMethod = "POST", notes = "保存对接系统信息")
	public CommonResult<String> save(
			@ApiParam(name = "accessSystem", value = "对接系统", required = true) @RequestBody @Valid AccessSystem accessSystem)
			throws Exception {
		String resultMsg = null;
		String id = accessSystem.getId();
		// Both lookups run before the branch because the create and update paths check the same
		// two uniqueness rules; each finds the record that already owns that code or topic, if
		// any.
		AccessSystem codeAccessSystem = accessSystemManager.getBySystemCode(accessSystem.getSystemCode());
		AccessSystem topicNameAccessSystem = accessSystemManager.getByTopicName(accessSystem.getTopicName());
		// An empty id means a new record, so any existing record with the same code or topic is a
		// conflict.
		if (StringUtil.isEmpty(id)) {
			if (BeanUtils.isNotEmpty(codeAccessSystem)) {
				resultMsg = String.format("添加对接系统失败，编码为%s的对接系统已存在", accessSystem.getSystemCode());
				return new CommonResult<String>(false, resultMsg);
			}
			if (BeanUtils.isNotEmpty(topicNameAccessSystem)) {
				resultMsg = String.format("添加对接系统失败，队列编码为%s的对接系统已存在", accessSystem.getTopicName());
				return new CommonResult<String>(false, resultMsg);
			}
			// The id is assigned here, never taken from the request, before the record is
			// persisted.
			accessSystem.setId(UniqueIdUtil.getSuid());
			accessSystemManager.create(accessSystem);
			resultMsg = "添加对接系统成功";
		} else {
			// On update a match is a conflict only if it belongs to another record: editing record
			// A with code X passes when X is owned by A and fails when X is owned by B.
			if (BeanUtils.isNotEmpty(codeAccessSystem) && !id.equals(codeAccessSystem.getId())) {
				resultMsg = String.format("添加对接系统失败，编码为%s的对接系统已存在", accessSystem.getSystemCode());
				return new CommonResult<String>(false, resultMsg);
			}
			if (BeanUtils.isNotEmpty(topicNameAccessSystem) && !id.equals(topicNameAccessSystem.getId())) {
				resultMsg = String.format("添加对接系统失败，队列编码为%s的对接系统已存在", accessSystem.getTopicName());
				return new CommonResult<String>(false, resultMsg);
			}
			// Changes to topic name or queue status are saved here, but running consumers only
			// follow them on the next sync.
			accessSystemManager.update(accessSystem);
			resultMsg = "更新对接系统成功";
		}

		return new CommonResult<String>(true, resultMsg);
	}

	/**
	 * 	删除对接系统记录.
	 *
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "remove", method = { RequestMethod.DELETE }, produces = { "application/json; charset=utf-8" })
	@ApiOperation(value = "批量删除对接系统记录", httpMethod = "DELETE", notes = "批量删除对接系统记录1,2,3")
	public CommonResult<String> remove(
			@ApiParam(name = "id", value = "主键", required = true) @RequestParam String ids)
			throws Exception {
		// ids is a delimited list such as 1,2,3; it is split into an array and all of them are
		// removed in one call.
		String[] aryIds = StringUtil.getStringAryByStr(ids);
		accessSystemManager.removeByIds(aryIds);
		return new CommonResult<String>(true, "删除对接系统成功");
	}

	@ApiOperation(value = "获取Token", httpMethod = "POST")
	@PostMapping(value = "/auth", produces = "application/json")
	public PortalToken auth(@RequestBody ServiceAuthVo.ReqBody reqBody) {
		try {
			// Any failure from the manager is logged with its stack trace and rethrown as
			// BaseException, which keeps the original message after the prefix.
			return accessSystemManager.auth(reqBody.getSystemCode(), reqBody.getSecretKey());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new BaseException("获取token失败：" + e.getMessage());
		}
	}

	@ApiOperation(value = "刷新Token", httpMethod = "GET")
	@GetMapping("/refresh")
	public PortalToken refresh(@RequestHeader("Authorization") String authorization) {
		try {
			// Drops the first seven characters, the length of a "Bearer " prefix; a shorter header
			// throws StringIndexOutOfBoundsException, which the catch below turns into
			// BaseException.
			String token = authorization.substring(7);
			return accessSystemManager.refresh(token);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new BaseException("刷新token失败：" + e.getMessage());
		}
	}
}
