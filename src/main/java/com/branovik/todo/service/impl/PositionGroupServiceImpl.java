/*
 * Resolves a position id to organisation ids by fetching the position's users from UCFeignService
 * and making one getOrgListById call per user. Every org id is appended without deduplication, so
 * two users in one organisation give that id twice; no users gives an empty list.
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

@Service("position")
public class PositionGroupServiceImpl extends AbstractGroupService implements GroupService {

    @Resource
    UCFeignService ucFeignService;

    @Override
    public String getType() {
        return GroupTypeConstant.POSITION.key();
    }

    @Override
    public List<String> getOrgIds(String id) throws Exception {
        List<String> ids = new ArrayList<>();
        List<ObjectNode> users = ucFeignService.getUsersByPostId(id);

        for (ObjectNode node:users) {
            getOrgListById(JsonUtil.getString(node, "id")).forEach(org -> ids.add(JsonUtil.getString(org, "id")));
        }

        return ids;
    }


}
