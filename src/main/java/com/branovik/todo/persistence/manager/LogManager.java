package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.todo.model.Log;

/**
 * 日志service类
 */
public interface LogManager extends BaseManager<Log> {
	/**
	 * 处理错误日志
	 * @param type 异常类型
	 * @return ignore
	 */
	CommonResult<String> handErrorLog(String type);

	/**
	 * 数据迁移
	 * @return ignore
	 */
	CommonResult<String> migratingData();
}
