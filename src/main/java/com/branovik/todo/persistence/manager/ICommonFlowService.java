/*
 * Service contract for reading common flows: grouped flow lists for the current user, a user's
 * added flows, and home-page shortlists that mix added and recently used flows.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.CommonFlow;
import com.branovik.todo.model.Type;

import java.util.List;

/**
 * <pre>
 *
 * 服务类
 * </pre>
 *
 */
public interface ICommonFlowService extends BaseManager<CommonFlow> {
    /**
     *
     * 获取门户流程列表和对应的右侧流程
     * @param flowName
     * @return
     */
    List<Type> getMoreFlows(String flowName,String postCode);

    /**
     * 获取已经添加到常用流程的分组
     */
    List<CommonFlow> getAddedFlow(String userId, String id);

    /**
     * authorizeId is the quoted id list and createTime is the lower time bound; both go straight
     * to the mapper.
     */
    List<CommonFlow> getCommonFlow(String userId, String authorizeId, String createTime);

    List<CommonFlow> getHomeFlows();

    /**
     * count is the target size of the list once recent flows are appended after the added ones.
     */
    List<CommonFlow> getHomeFlowsV1(Integer count);
}
