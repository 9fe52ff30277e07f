package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.LeaderPosition;

/**
* 类功能说明： 领导职位数据操作类。
*/
public interface LeaderPositionManager extends BaseManager<LeaderPosition> {

}
