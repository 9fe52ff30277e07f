/*
 * Builds the signed-in user's rights map from the user-centre data, quoting each id for SQL by
 * doubling its single quotes and joining the quoted ids with commas.
 */
package com.branovik.sys.persistence.manager.impl;

import com.branovik.base.feign.standin.UcStandInData;
import com.branovik.base.util.StringUtil;
import com.branovik.sys.persistence.manager.CurrentUserService;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's current-user rights service: the signed-in user's id and the ids of
 * its orgs, posts (positions), roles and jobs from the user-centre data (see {@link UcStandInData}).
 */
@Service
public class CurrentUserServiceStandIn implements CurrentUserService {

    @Resource
    private UcStandInData data;

    @Override
    public Map<String, String> getUserRightMapString() {
        Map<String, String> rights = new HashMap<>();
        String userId = ContextUtil.getCurrentUserId();
        if (StringUtil.isEmpty(userId)) {
            return rights;
        }
        JsonNode user = data.userById(userId);
        putQuoted(rights, "user", Collections.singletonList(userId));
        putQuoted(rights, "org", UcStandInData.ids(user, "orgIds"));
        putQuoted(rights, "position", UcStandInData.ids(user, "postIds"));
        putQuoted(rights, "role", UcStandInData.ids(user, "roleIds"));
        putQuoted(rights, "job", UcStandInData.ids(user, "jobIds"));
        return rights;
    }

    private static void putQuoted(Map<String, String> rights, String key, List<String> ids) {
        if (!ids.isEmpty()) {
            rights.put(key, ids.stream().map(id -> "'" + id.replace("'", "''") + "'").collect(Collectors.joining(",")));
        }
    }
}
