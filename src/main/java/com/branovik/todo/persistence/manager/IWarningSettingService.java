package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.WarningSetting;

/**
* 类功能说明： 超时预警设置管理操作类。
*/
public interface IWarningSettingService extends BaseManager<WarningSetting> {

}
