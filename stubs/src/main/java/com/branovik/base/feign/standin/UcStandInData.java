package com.branovik.base.feign.standin;

import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the user centre's and the portal's stores: the data of the user-centre and portal
 * stand-ins, read once from {@code classpath:standin/uc-data.json}
 * (stubs/src/main/resources/standin/uc-data.json).
 * <p>
 * The file holds a handful of users ("admin" and a few ordinary users in the two departments 101
 * and 102 of the unit 100), orgs (id, code, name, parentId, path of dot-separated ids from the top
 * org, orgType "group"/"unit"/"dept"), posts, roles, jobs, message templates by key (subject,
 * plain) and external API configs by code (apiUrl, apiToken, apiTokenPrefix, homeUrl). A user names
 * its main org, orgs, posts, roles and jobs by id (mainOrgId, orgIds, postIds, roleIds, jobIds).
 * <p>
 * Every answer is a copy, so callers may change what they get.
 */
@Component
public class UcStandInData {

    public static final String LOCATION = "standin/uc-data.json";

    private final JsonNode data;

    public UcStandInData() {
        try (InputStream in = new ClassPathResource(LOCATION).getInputStream()) {
            this.data = JsonUtil.getMapper().readTree(in);
        } catch (IOException e) {
            throw new UncheckedIOException("无法读取用户中心数据 " + LOCATION, e);
        }
    }

    public List<ObjectNode> users(Predicate<JsonNode> filter) {
        return select("users", filter);
    }

    public List<ObjectNode> orgs(Predicate<JsonNode> filter) {
        return select("orgs", filter);
    }

    public List<ObjectNode> posts(Predicate<JsonNode> filter) {
        return select("posts", filter);
    }

    /**
     * The first entry of the section whose field equals the value, or null.
     */
    public ObjectNode find(String section, String field, String value) {
        if (value == null) {
            return null;
        }
        List<ObjectNode> found = select(section, node -> value.equals(JsonUtil.getString(node, field)));
        return found.isEmpty() ? null : found.get(0);
    }

    public ObjectNode userById(String userId) {
        return find("users", "id", userId);
    }

    public ObjectNode userByAccount(String account) {
        return find("users", "account", account);
    }

    public ObjectNode orgById(String orgId) {
        return find("orgs", "id", orgId);
    }

    /**
     * The ids a user lists under the field (orgIds, postIds, roleIds, jobIds); empty when none.
     */
    public static List<String> ids(JsonNode user, String field) {
        List<String> ids = new ArrayList<>();
        JsonNode array = user == null ? null : user.get(field);
        if (array != null) {
            array.forEach(id -> ids.add(id.asText()));
        }
        return ids;
    }

    /**
     * The org ids of the path, top org first.
     */
    public static List<String> pathIds(JsonNode org) {
        String path = JsonUtil.getString(org, "path");
        return path == null || path.isEmpty() ? new ArrayList<>() : Arrays.asList(path.split("\\."));
    }

    private List<ObjectNode> select(String section, Predicate<JsonNode> filter) {
        List<ObjectNode> result = new ArrayList<>();
        JsonNode array = data.get(section);
        if (array != null) {
            for (JsonNode node : array) {
                if (filter.test(node)) {
                    result.add(((ObjectNode) node).deepCopy());
                }
            }
        }
        return result;
    }
}
