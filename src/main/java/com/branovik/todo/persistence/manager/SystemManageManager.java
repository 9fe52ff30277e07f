/*
 * Declares system-administrator record operations over BaseManager: a batch save of a user's
 * SystemManage entries that reports its outcome as a CommonResult, and a lookup of those entries
 * by user id.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.todo.model.SystemManage;

import java.util.List;

/**
* 类功能说明： 系统管理员数据操作类。
*/
public interface SystemManageManager extends BaseManager<SystemManage> {

	CommonResult<String> saveUserBatch(String userId, List<SystemManage> systemManageList);

	List<SystemManage> getByUserId(String userId);
}
