/*
 * Implements the copy-record service by delegating each call to one mapper statement, so removal
 * and resumption are each a single SQL update for all copies of an instance.
 */
package com.branovik.todo.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.todo.model.MyCopy;
import com.branovik.todo.persistence.dao.MyCopyDao;
import com.branovik.todo.persistence.manager.MyCopyManager;

import java.time.LocalDateTime;

import org.springframework.stereotype.Service;

@Service
public class MyCopyManagerImpl extends BaseManagerImpl<MyCopyDao, MyCopy> implements MyCopyManager {

    @Override
    public void removeByInstanceId(LocalDateTime now, String systemCode, String instanceId) {
        baseMapper.removeByInstanceId(now, systemCode, instanceId);
    }
    
    @Override
	public void resumeByInstanceId(LocalDateTime now, String systemCode, String instanceId) {
    	// Resuming means writing status 0 to every copy of the instance through the generic status
    	// change.
    	baseMapper.changeByInstanceId(now, systemCode, instanceId, 0);
	}
}
