/*
 * Org-type resolver: an organisation group is its own organisation, so getOrgIds returns a new
 * one-element list holding the given id without any remote call; a null id yields a list
 * containing null.
 */
package com.branovik.todo.service.impl;

import com.branovik.todo.service.GroupService;
import com.branovik.uc.api.constant.GroupTypeConstant;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("org")
public class OrgGroupServiceImpl extends AbstractGroupService implements GroupService {
    @Override
    public String getType() {
        return GroupTypeConstant.ORG.key();
    }

    @Override
    public List<String> getOrgIds(String id) {
        List<String> orgIds = new ArrayList<>();

        orgIds.add(id);
        return orgIds;
    }
}
