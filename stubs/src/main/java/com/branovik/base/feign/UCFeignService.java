package com.branovik.base.feign;

import com.branovik.base.model.CommonResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * Stand-in for the platform's user-centre client (a remote service). Users are JSON objects with
 * id, account, fullname, mobile, email; orgs carry id, code, name, parentId, path (dot-separated
 * ids from the top org) and orgType ("unit", "dept", ...). The bean answering here is
 * {@link com.branovik.base.feign.standin.UCFeignServiceStandIn}.
 */
public interface UCFeignService {

    /**
     * The user with this account, or null. The second argument (a user number, passed by the
     * callers as a start number, null or the account again) does not narrow the lookup.
     */
    JsonNode getUser(String account, String userNumber);

    /**
     * state true with the user as value; state false and a null value when the id is unknown.
     */
    CommonResult<JsonNode> getUserById(String userId);

    /**
     * The orgs the user belongs to; empty when none.
     */
    ArrayNode getOrgListByUserId(String userId);

    /**
     * The orgs of a comma list of ids; unknown ids are left out.
     */
    ArrayNode getOrgsByIds(String ids);

    /**
     * The users in the orgs of the body's "orgIds" (an array or a comma list); every user when the
     * body names no org.
     */
    List<ObjectNode> getUserInOrgByIds(ObjectNode body);

    /**
     * Every org below the org (children and their descendants); empty when none.
     */
    List<ObjectNode> getChildOrg(String orgId);

    /**
     * The user's main org; an empty object when none.
     */
    ObjectNode getMainGroup(String userId);

    /**
     * The org with this id or, failing that, this code; null when neither matches.
     */
    ObjectNode getOrgByIdOrCode(String idOrCode);

    /**
     * The ids of the orgs whose code contains the word, and of every org below them.
     */
    List<String> getOrgListByCodeWord(String codeWord);

    List<ObjectNode> getUsersByJobId(String jobId);

    List<ObjectNode> getUsersByRoleId(String roleId);

    List<ObjectNode> getUsersByPostId(String postId);

    /**
     * The unit (orgType "unit") of the user's main org: the org itself or the nearest one above
     * it; an empty object when none.
     */
    ObjectNode getUnitByUserId(String userId);

    /**
     * The user whose DingTalk id is fUserId, or null.
     */
    JsonNode getDingtalkUserByFUserId(String fUserId);
}
