/*
 * Plain base mapper for CommonFlowRel, the per-user link to a flow that carries its sort order.
 */
package com.branovik.todo.persistence.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.todo.model.CommonFlowRel;

public interface CommonFlowRelMapper extends BaseMapper<CommonFlowRel> {
}
