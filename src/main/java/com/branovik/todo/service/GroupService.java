package com.branovik.todo.service;

import java.util.List;

/**
 * Maps a group of one kind to org ids; getType gives the key of that kind.
 */
public interface GroupService {
    /**
     * 获取类型
     * @return
     */
    String getType();

    /**
     * 根据组id获取组所在组织id
     * @param groupId
     * @return
     */
    List<String> getOrgIds(String groupId) throws Exception;
}
