package com.branovik.sys.persistence.manager;

import java.util.Map;

/**
 * Stand-in for the platform's current-user rights service. The bean answering here is
 * {@link com.branovik.sys.persistence.manager.impl.CurrentUserServiceStandIn}.
 */
public interface CurrentUserService {

    /**
     * A new, mutable map of the signed-in user's rights as SQL-ready quoted lists: "user" ('id'),
     * "org", "position", "role", "job" (e.g. 'o1','o2'); a key is absent when its list is empty, and
     * the map is empty when nobody is signed in.
     */
    Map<String, String> getUserRightMapString();
}
