/*
 * Declares data operations for carbon-copy records on top of BaseManager: lookup by callyId,
 * system code and instance id, marking copies read singly or in bulk, removal by instance, an
 * ignore-low flag and a per-user pending count.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.Copy;
import com.branovik.todo.model.CopyDone;

import java.time.LocalDateTime;
import java.util.List;

/**
* 类功能说明： 抄送数据操作类。
*/
public interface CopyManager extends BaseManager<Copy> {

    Copy getByCallyId(String callyId,String systemCode,String instanceId);

    void copyToDone(CopyDone copyDone);

    void copyToDone(String id);

    void copyToDone(List<String> ids);

    void removeByInstanceId(LocalDateTime updateTime,String systemCode,String instanceId);

    /**
     * ids is one comma-separated string; the implementation splits it and stores the flag as "1"
     * or "0".
     */
    void ignoreLow(String ids, boolean ignore);

    /**
     * 获取用户待阅抄送数量
     * @param userCode 用户账号
     * @return 抄送数量
     */
    Integer findMyTaskCount(String userCode);
}
