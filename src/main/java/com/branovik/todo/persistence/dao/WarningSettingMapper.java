/*
 * MyBatis-Plus mapper giving inherited CRUD access to WarningSetting rows.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.WarningSetting;

public interface WarningSettingMapper extends BaseMapper<WarningSetting>{

}
