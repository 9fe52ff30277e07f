/*
 * Counts, per system, the copy records received by the current user that are not flagged deleted
 * and still carry the pending status. The three conditions are added to the caller's filter, the
 * first two under the "system" tag, before CopyManager.countGroupBySystem runs it.
 */
package com.branovik.todo.service.impl;

import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.todo.model.Copy;
import com.branovik.todo.persistence.manager.CopyManager;
import com.branovik.todo.service.TodoInfoService;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TodoPendingInfoServiceImpl implements TodoInfoService<Copy> {
    @Resource
    CopyManager copyManager;

    @Override
    public List<Map<String, Object>> countGroupBySystem(QueryFilter<Copy> queryFilter) {
        queryFilter.addFilter("isDele", "1", QueryOP.NOT_EQUAL, FieldRelation.AND,"system");
        queryFilter.addFilter("callyReceiveId", ContextUtil.getCurrentUserId(), QueryOP.EQUAL, FieldRelation.AND,"system");
        // Only this status condition differs from the read count, so pending and read totals split
        // the same received, undeleted records.
        queryFilter.addFilter("status_", Copy.STATUS_PENDING, QueryOP.EQUAL);

        return copyManager.countGroupBySystem(queryFilter);
    }
}
