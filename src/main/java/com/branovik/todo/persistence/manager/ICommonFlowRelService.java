package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.CommonFlowRel;
import com.branovik.todo.vo.CommonFlowVo;

/**
* 类功能说明： 常用流程操作类。
*/
public interface ICommonFlowRelService extends BaseManager<CommonFlowRel> {

    /**
     * 新增和移除常用流程
     *
     * @param commonFlowVo 常用流程
     */
    void addAndRemoveCommonFlow(CommonFlowVo commonFlowVo);

}
