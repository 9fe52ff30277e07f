package com.branovik.todo.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.todo.model.WarningSetting;
import com.branovik.todo.persistence.dao.WarningSettingMapper;
import com.branovik.todo.persistence.manager.IWarningSettingService;

import org.springframework.stereotype.Service;

/**
 * <pre>
 *
 * 超时预警设置服务类实现
 * </pre>
 * Only the inherited CRUD is used: the reports and the timeout warning read the row with id "1",
 * and WarningSettingController edits it through its generic routes.
 */
@Service
public class WarningSettingServiceImpl extends BaseManagerImpl<WarningSettingMapper, WarningSetting> implements IWarningSettingService {

}
