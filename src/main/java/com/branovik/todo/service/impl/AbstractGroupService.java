/*
 * Shared base for the group services: getOrgListById asks UCFeignService for the organisations of
 * one user and converts the returned JSON array into a list of ObjectNode entries.
 */
package com.branovik.todo.service.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.JsonUtil;

import java.io.IOException;
import java.util.List;

public abstract class AbstractGroupService {
    public List<ObjectNode> getOrgListById(String userId) throws IOException {
        UCFeignService ucFeignService = AppUtil.getBean(UCFeignService.class);

        return JsonUtil.arrayToList(ucFeignService.getOrgListByUserId(userId));
    }
}
