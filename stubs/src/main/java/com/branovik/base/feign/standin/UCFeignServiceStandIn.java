package com.branovik.base.feign.standin;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's user-centre service: answers {@link UCFeignService} from the
 * user-centre data file (see {@link UcStandInData}) instead of calling the remote service.
 */
@Service
public class UCFeignServiceStandIn implements UCFeignService {

    @Resource
    private UcStandInData data;

    @Override
    public JsonNode getUser(String account, String userNumber) {
        return data.userByAccount(account);
    }

    @Override
    public CommonResult<JsonNode> getUserById(String userId) {
        ObjectNode user = data.userById(userId);
        if (user == null) {
            return new CommonResult<>(false, "用户不存在：" + userId);
        }
        return new CommonResult<>(true, "", user);
    }

    @Override
    public ArrayNode getOrgListByUserId(String userId) {
        Set<String> orgIds = new HashSet<>(UcStandInData.ids(data.userById(userId), "orgIds"));
        return toArray(data.orgs(org -> orgIds.contains(JsonUtil.getString(org, "id"))));
    }

    @Override
    public ArrayNode getOrgsByIds(String ids) {
        Set<String> orgIds = splitToSet(ids);
        return toArray(data.orgs(org -> orgIds.contains(JsonUtil.getString(org, "id"))));
    }

    /**
     * The users among body.userIds that belong to one of body.orgIds; a missing or null list does
     * not restrict.
     */
    @Override
    public List<ObjectNode> getUserInOrgByIds(ObjectNode body) {
        List<String> userIds = UcStandInData.ids(body, "userIds");
        List<String> orgIds = UcStandInData.ids(body, "orgIds");
        return data.users(user -> (userIds.isEmpty() || userIds.contains(JsonUtil.getString(user, "id")))
                && (orgIds.isEmpty() || UcStandInData.ids(user, "orgIds").stream().anyMatch(orgIds::contains)));
    }

    @Override
    public List<ObjectNode> getChildOrg(String orgId) {
        return data.orgs(org -> isBelow(org, orgId));
    }

    @Override
    public ObjectNode getMainGroup(String userId) {
        ObjectNode org = data.orgById(JsonUtil.getString(data.userById(userId), "mainOrgId"));
        return org == null ? JsonUtil.getMapper().createObjectNode() : org;
    }

    @Override
    public ObjectNode getOrgByIdOrCode(String idOrCode) {
        ObjectNode org = data.orgById(idOrCode);
        return org != null ? org : data.find("orgs", "code", idOrCode);
    }

    @Override
    public List<String> getOrgListByCodeWord(String codeWord) {
        Set<String> ids = new LinkedHashSet<>();
        if (StringUtil.isEmpty(codeWord)) {
            return new ArrayList<>(ids);
        }
        for (ObjectNode org : data.orgs(org -> JsonUtil.getString(org, "code", "").contains(codeWord))) {
            String id = JsonUtil.getString(org, "id");
            ids.add(id);
            data.orgs(child -> isBelow(child, id)).forEach(child -> ids.add(JsonUtil.getString(child, "id")));
        }
        return new ArrayList<>(ids);
    }

    @Override
    public List<ObjectNode> getUsersByJobId(String jobId) {
        return data.users(user -> UcStandInData.ids(user, "jobIds").contains(jobId));
    }

    @Override
    public List<ObjectNode> getUsersByRoleId(String roleId) {
        return data.users(user -> UcStandInData.ids(user, "roleIds").contains(roleId));
    }

    @Override
    public List<ObjectNode> getUsersByPostId(String postId) {
        return data.users(user -> UcStandInData.ids(user, "postIds").contains(postId));
    }

    @Override
    public ObjectNode getUnitByUserId(String userId) {
        ObjectNode mainOrg = getMainGroup(userId);
        List<String> pathIds = new ArrayList<>(UcStandInData.pathIds(mainOrg));
        // From the main org upwards, the first org of type unit.
        for (int i = pathIds.size() - 1; i >= 0; i--) {
            ObjectNode org = data.orgById(pathIds.get(i));
            if (org != null && "unit".equals(JsonUtil.getString(org, "orgType"))) {
                return org;
            }
        }
        return JsonUtil.getMapper().createObjectNode();
    }

    @Override
    public JsonNode getDingtalkUserByFUserId(String fUserId) {
        return data.find("users", "fuserid", fUserId);
    }

    /**
     * True when the org lies below orgId: orgId is one of the ids of its path other than its own.
     */
    private static boolean isBelow(JsonNode org, String orgId) {
        List<String> pathIds = UcStandInData.pathIds(org);
        return orgId != null && !orgId.equals(JsonUtil.getString(org, "id")) && pathIds.contains(orgId);
    }

    private static Set<String> splitToSet(String commaList) {
        Set<String> set = new HashSet<>();
        if (StringUtil.isNotEmpty(commaList)) {
            Arrays.stream(commaList.split(",")).map(String::trim).filter(s -> !s.isEmpty()).forEach(set::add);
        }
        return set;
    }

    private static ArrayNode toArray(List<ObjectNode> nodes) {
        ArrayNode array = JsonUtil.getMapper().createArrayNode();
        array.addAll(nodes);
        return array;
    }
}
