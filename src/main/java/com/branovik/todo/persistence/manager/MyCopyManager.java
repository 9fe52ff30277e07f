/*
 * Service contract for copy records that removes or resumes all copies of one process instance,
 * stamped with a caller-supplied time.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.MyCopy;

import java.time.LocalDateTime;

public interface MyCopyManager extends BaseManager<MyCopy> {

    void removeByInstanceId(LocalDateTime now, String systemCode, String instanceId);

    void resumeByInstanceId(LocalDateTime now, String systemCode, String instanceId);
    
}
