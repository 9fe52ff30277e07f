/*
 * Resolves a role id to the organisation ids of the users UCFeignService returns for that role,
 * following the same per-user lookup as the job and position resolvers.
 */
package com.branovik.todo.service.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.JsonUtil;
import com.branovik.todo.service.GroupService;
import com.branovik.uc.api.constant.GroupTypeConstant;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("role")
public class RoleGroupServiceImpl extends AbstractGroupService implements GroupService {

    @Resource
    UCFeignService ucFeignService;

    @Override
    public String getType() {
        return GroupTypeConstant.ROLE.key();
    }

    @Override
    public List<String> getOrgIds(String id) throws Exception {
        List<String> orgIds = new ArrayList<>();
        List<ObjectNode> users = ucFeignService.getUsersByRoleId(id);

        for (ObjectNode user: users) {
            // One remote call per user: a role with 3 users in 2 organisations each makes 3 calls
            // and returns 6 ids, duplicates kept.
            List<ObjectNode> orgs = getOrgListById(JsonUtil.getString(user,"id"));
            for (ObjectNode org: orgs) {
                String orgId = JsonUtil.getString(org,"id");
                orgIds.add(orgId);
            }
        }

        return orgIds;
    }
}
