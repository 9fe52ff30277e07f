/*
 * Service contract for access subsystems. It offers lookups by system code, by topic name or by a
 * list of codes. It also issues a portal token from a code and secret key, and refreshes an
 * existing token.
 */
package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.PortalToken;

import java.util.List;

/**
 * <pre> 
 * 描述：分站接入待办子系统 处理接口
 * </pre>
 */
public interface AccessSystemManager extends BaseManager<AccessSystem> {

    //add_sql_marker_do_not_remove_content_below
    AccessSystem getBySystemCode(String systemCode);

    AccessSystem getByTopicName(String topicName);

    PortalToken auth(String systemCode, String secretKey);

    PortalToken refresh(String token);

    List<AccessSystem> getListBySystemCodes(List<String> systemCodes);
    //add_sql_marker_do_not_remove_content_above

}
