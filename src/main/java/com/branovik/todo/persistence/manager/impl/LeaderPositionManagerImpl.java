package com.branovik.todo.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.todo.model.LeaderPosition;
import com.branovik.todo.persistence.dao.LeaderPositionMapper;
import com.branovik.todo.persistence.manager.LeaderPositionManager;

import org.springframework.stereotype.Service;

/**
 * 类功能说明： 待办忽略超时设置（领导职位）数据操作实现类。
 * Only the inherited CRUD is used, through the generic routes of LeaderPositionController.
 */
@Service
public class LeaderPositionManagerImpl extends BaseManagerImpl<LeaderPositionMapper, LeaderPosition> implements LeaderPositionManager {

}
